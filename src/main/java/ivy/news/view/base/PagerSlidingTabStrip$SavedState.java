package ivy.news.view.base;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * Saves the tab strip's position along with the superclass view state.
 */
class PagerSlidingTabStrip$SavedState extends View.BaseSavedState {
	int position;

	public PagerSlidingTabStrip$SavedState(Parcelable superState) {
		super(superState);
	}

	private PagerSlidingTabStrip$SavedState(Parcel in) {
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

	public static final Parcelable.Creator<PagerSlidingTabStrip$SavedState> CREATOR = new Parcelable.Creator<PagerSlidingTabStrip$SavedState>() {
		@Override
		public PagerSlidingTabStrip$SavedState createFromParcel(Parcel in) {
			return new PagerSlidingTabStrip$SavedState(in);
		}

		@Override
		public PagerSlidingTabStrip$SavedState[] newArray(int size) {
			return new PagerSlidingTabStrip$SavedState[size];
		}
	};
}
