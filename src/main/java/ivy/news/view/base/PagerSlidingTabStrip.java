/*
 * A horizontally scrolling tab strip for a ViewPager. setViewPager builds one TextView tab per
 * page from the adapter's titles and listens to the pager's scrolling. Each scroll event records
 * the page and fraction, scrolls the strip and redraws. onDraw paints an indicator placed between
 * the current and next tab, a full-width underline and dividers between tabs. Styling is read once
 * in the constructor, and the current position is saved and restored with the view state.
 */
package ivy.news.view.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvomex.news.R$styleable;

/**
 * One tab per pager page, named by the page title. A line under the tabs follows the pager as it
 * scrolls; the strip scrolls to keep the current tab in view.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

	/**
	 * The only child of the scroll view. Each tab's child index equals its page position.
	 */
	private final LinearLayout tabsContainer;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ViewPager pager;
	/**
	 * Page and fraction (0 to 1 toward the next page) from the latest onPageScrolled; onDraw
	 * places the indicator from these.
	 */
	private int currentPosition;
	private float currentPositionOffset;

	private final int indicatorColor;
	private final int underlineColor;
	private final int dividerColor;
	private final int indicatorHeight;
	private final int underlineHeight;
	private final int dividerPadding;
	private final int tabPadding;
	private final int scrollOffset;
	private final int tabBackground;
	private final boolean shouldExpand;
	private final boolean textAllCaps;

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Fill viewport stretches the tabs to the strip's width when they are narrower, which lets
		// shouldExpand weights fill it.
		setFillViewport(true);
		// A ViewGroup skips onDraw by default; without this the indicator and lines would not be
		// drawn.
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);
		tabsContainer = new LinearLayout(context);
		addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		// Each attribute falls back to the default given in its call when the layout doesn't set
		// it.
		TypedArray a = context.obtainStyledAttributes(attrs, R$styleable.PagerSlidingTabStrip);
		indicatorColor = a.getColor(R$styleable.PagerSlidingTabStrip_pstsIndicatorColor, Color.WHITE);
		underlineColor = a.getColor(R$styleable.PagerSlidingTabStrip_pstsUnderlineColor, 0x40FFFFFF);
		dividerColor = a.getColor(R$styleable.PagerSlidingTabStrip_pstsDividerColor, 0x40FFFFFF);
		// The dp defaults are converted to pixels for this display.
		indicatorHeight = a.getDimensionPixelSize(R$styleable.PagerSlidingTabStrip_pstsIndicatorHeight, dp(3));
		underlineHeight = a.getDimensionPixelSize(R$styleable.PagerSlidingTabStrip_pstsUnderlineHeight, dp(1));
		dividerPadding = a.getDimensionPixelSize(R$styleable.PagerSlidingTabStrip_pstsDividerPadding, dp(12));
		tabPadding = a.getDimensionPixelSize(R$styleable.PagerSlidingTabStrip_pstsTabPaddingLeftRight, dp(16));
		scrollOffset = a.getDimensionPixelSize(R$styleable.PagerSlidingTabStrip_pstsScrollOffset, dp(52));
		// 0 means tabs get no background resource.
		tabBackground = a.getResourceId(R$styleable.PagerSlidingTabStrip_pstsTabBackground, 0);
		shouldExpand = a.getBoolean(R$styleable.PagerSlidingTabStrip_pstsShouldExpand, false);
		textAllCaps = a.getBoolean(R$styleable.PagerSlidingTabStrip_pstsTextAllCaps, true);
		// A TypedArray must be recycled once read.
		a.recycle();
	}

	private int dp(int dp) {
		// applyDimension returns a float, and the cast truncates it: 3 dp at density 1.5 gives
		// 4.5, so 4 px.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				currentPosition = position;
				currentPositionOffset = positionOffset;
				// The pixel offset is the fraction times the current tab's width: 0.5 of a 200 px
				// tab gives 100 px.
				scrollToChild(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
				// Redraws so the indicator follows the scroll.
				invalidate();
			}
		});
		// Tabs are rebuilt from the adapter's count and titles at the time of this call.
		tabsContainer.removeAllViews();
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			addTab(i, pager.getAdapter().getPageTitle(i));
		}
	}

	private void addTab(final int position, CharSequence title) {
		TextView tab = new TextView(getContext());
		tab.setText(title);
		tab.setAllCaps(textAllCaps);
		tab.setTextColor(Color.WHITE);
		tab.setGravity(Gravity.CENTER);
		tab.setSingleLine();
		tab.setPadding(tabPadding, 0, tabPadding, 0);
		if (tabBackground != 0) {
			tab.setBackgroundResource(tabBackground);
		}
		tab.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Selecting the page makes the pager scroll, and those scroll events move the
				// indicator.
				pager.setCurrentItem(position);
			}
		});
		// With shouldExpand, equal weights split the width evenly. Otherwise each tab is as wide
		// as its text plus padding.
		tabsContainer.addView(tab, shouldExpand
				? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
				: new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	private void scrollToChild(int position, int offset) {
		int x = tabsContainer.getChildAt(position).getLeft() + offset;
		// Only the first tab at rest scrolls to 0. Otherwise scrollOffset keeps the tab that far
		// from the left edge: a tab at 400 px with a 156 px offset scrolls to 244.
		// HorizontalScrollView clamps the value to its scroll range.
		if (position > 0 || offset > 0) {
			x -= scrollOffset;
		}
		scrollTo(x, 0);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = tabsContainer.getChildCount();
		// There are no tabs before setViewPager, and getChildAt would return null.
		if (count == 0) {
			return;
		}
		int height = getHeight();
		// The indicator slides from the current tab towards the next one.
		View tab = tabsContainer.getChildAt(currentPosition);
		float left = tab.getLeft();
		float right = tab.getRight();
		// The indicator is interpolated toward the next tab: with tabs spanning 0–200 and 200–350
		// and a fraction of 0.5, it spans 100–275. The last tab has no next tab, so it is never
		// interpolated.
		if (currentPositionOffset > 0f && currentPosition < count - 1) {
			View next = tabsContainer.getChildAt(currentPosition + 1);
			left += currentPositionOffset * (next.getLeft() - left);
			right += currentPositionOffset * (next.getRight() - right);
		}
		paint.setColor(indicatorColor);
		// The indicator is indicatorHeight tall, drawn along the bottom edge.
		canvas.drawRect(left, height - indicatorHeight, right, height, paint);
		paint.setColor(underlineColor);
		// The underline spans the whole tab row, which can be wider than the view. The canvas
		// already follows the scroll position.
		canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, paint);
		paint.setColor(dividerColor);
		// There are count − 1 dividers, one at the right edge of every tab but the last, inset by
		// dividerPadding at top and bottom.
		for (int i = 0; i < count - 1; i++) {
			int x = tabsContainer.getChildAt(i).getRight();
			canvas.drawLine(x, dividerPadding, x, height - dividerPadding, paint);
		}
	}

	@Override
	public Parcelable onSaveInstanceState() {
		SavedState state = new SavedState(super.onSaveInstanceState());
		// Only the page index is saved; the scroll fraction is not.
		state.position = currentPosition;
		return state;
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		// The cast expects the state this view produced in onSaveInstanceState.
		SavedState saved = (SavedState) state;
		super.onRestoreInstanceState(saved.getSuperState());
		currentPosition = saved.position;
		// The indicator is drawn under the restored tab on the next layout and draw.
		requestLayout();
	}

	/**
	 * Saves the tab strip's position along with the superclass view state.
	 */
	static class SavedState extends View.BaseSavedState {
		int position;

		public SavedState(Parcelable superState) {
			super(superState);
		}

		private SavedState(Parcel in) {
			super(in);
			// Read in the same order that writeToParcel writes: superclass state first, then position.
			// Changing either side alone breaks restore.
			position = in.readInt();
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
			dest.writeInt(position);
		}

		/**
		 * Parcelable needs this static CREATOR so the framework can rebuild SavedState from a
		 * parcel.
		 */
		public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
			@Override
			public SavedState createFromParcel(Parcel in) {
				return new SavedState(in);
			}

			@Override
			public SavedState[] newArray(int size) {
				return new SavedState[size];
			}
		};
	}
}
