package ivy.news.adapter;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvomex.news.R$id;
import com.norvomex.news.R$layout;
import com.selsatec.client.ClientNativeAd;
import com.selsatec.client.SelsaTec;

import ivy.news.core.NewsLoader;
import ivy.news.core.NewsModel;
import ivy.news.main.NewsBuilder;
import ivy.news.view.MyImageView;

import java.util.ArrayList;

import me.xiaopan.prl.PullRefreshLayout;

/**
 * NewsModel list view adapter 
 *
 */
public class ItemAdapter extends BaseAdapter implements
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener, PullRefreshLayout.OnRefreshListener {
	/**
	 * The loaded items list
	 */
	ArrayList<NewsModel> items = new ArrayList<NewsModel>();

	/**
	 * The first loadRequestId
	 */
	int firstLoadRequestId = -1;
	
	/**
	 * The more loadRequestId
	 */
	int moreLoadRequestId = -1;
	
	/**
	 * The pull down refresh Layout
	 */
	final PullRefreshLayout refreshLayout;
	
	/**
	 * Default NewsModel count to load
	 */
	final static int defaultSize = 30;
	
	/**
	 * The layout view at the end of the list,which has a progress indicator to tell the
	 * user we are loading
	 */
	final View footerView;
	
	/**
	 * A loading NewsModel view thats for first loading
	 */
	final View loadingView;
	
	/**
	 * The context
	 */
	private final Context context;
	/**
	 * The lastRefreshTime
	 */
	long lastRefreshTime = 0;
	/**
	 * The channelId
	 */
	private final int channelId;
	/**
	 * The parent container view
	 */
	private final ViewGroup container;
	
	/**
	 * The NewsBuilder
	 */
	final NewsBuilder builder;

	/**
	 * parentView must contain the pull-refresh layout. It also serves as the container for the
	 * first loading view, which is added through a posted task.
	 */
	public ItemAdapter(Context context, NewsBuilder builder, View parentView, int channelId) {
		super();
		this.context = context;
		this.channelId = channelId;
		this.builder = builder;
		this.footerView = LayoutInflater.from(context).inflate(
				R$layout.ivynews_layout_footer_content, null);
		this.loadingView = LayoutInflater.from(context).inflate(R$layout.ivynews_layout_loading, null);
		this.refreshLayout = parentView.findViewById(R$id.ivynews_pull_refresh);
		refreshLayout.setOnRefreshListener(this);
		this.container = (ViewGroup)parentView;
		
		// prepare native ad view
		SelsaTec.peekNativeAdViewWithLayout("news", 3, R$layout.ivynews_native_ad_view, null);
		
		addLoadingView(container);
	}
	
	/**
	 * remove loadingView from its parent view
	 */
	void removeLoadingView() {
		// The parent check makes repeated removal a no-op.
		if (loadingView != null && loadingView.getParent() != null) {
			((ViewGroup)loadingView.getParent()).removeView(loadingView);
		}
	}
	
	/**
	 * delayed add loadingView into proper parent view
	 */
	void addLoadingView(final ViewGroup container) {
		if (loadingView != null && container != null) {
			builder.post(new AddLoadingViewTask(this, container));
		}
	}
	
	/* (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		// From 20 loaded items on, one extra row is reported for the footer. For example, 30 items
		// give 31 rows, and row 30 is the footer. Below 20 there is no footer, so paging never
		// starts.
		return items.size() >= 20 ? items.size() + 1 : items.size();
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		return getModel(position);
	}
	
	/**
	 * get NewsModel by position
	 * @param position index to list items
	 * @return the NewsModel object, or null for the footer row
	 */
	public NewsModel getModel(int position) {
		// The footer row, at items.size(), has no model: null.
		return position < items.size() ? items.get(position) : null;
	}
	
	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	
	/**
	 * The native ad view layout params
	 */
	private LinearLayout.LayoutParams nativeAdLayoutParams = null;
	
	/* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The row at items.size() is the footer. Drawing it starts loadMore, so scrolling to the
		// end pages in more news.
		if (position >= items.size()) {
			// Show the footer at the bottom of the list
			if (items.size() >= 20) {
				Log.w("ItemAdapter", position + ", " + items.size());
				convertView = footerView;
				loadMore();
			}
		} else {
			// A normal ListView item
			NewsModel m = getModel(position);
			
			// Get the layout for the type of item it is
			int layoutResId = R$layout.ivynews_item_text;
			if (m.isAd()) {
				// a ad view
				layoutResId = R$layout.ivynews_item_nativead;
			} else if (m != null && m.imageUrl.length() > 0) {
				// title image view
				layoutResId = R$layout.ivynews_item_title_image;
			}
			
			// See if we can use the view being passed in
			// If it is not the correct view get a new one
			ViewHolder holder = null;
			// Holders are tagged under the layout resource id, which is a valid key for
			// setTag(int, Object). A recycled view of another row type has no tag under this key,
			// so a fresh view is inflated.
			boolean newView = convertView == null;
			if (!newView) {
				// We have a view, get the tag
				holder = (ViewHolder) convertView.getTag(layoutResId);
				if (holder == null) {
					newView = true;
				}
			}
			if (newView) {
				// Inflate a new view and create a new view holder
				convertView = LayoutInflater.from(context).inflate(
						layoutResId, parent, false);
				// Ad rows keep a holder with no child views. They are never bound.
				holder = new ViewHolder(this, convertView);
				
				if (m.isAd()) {
					// It's ad view now. we need add ad view into itme view
					View nativeAdView = SelsaTec.peekNativeAdViewWithLayout("news", 3, 
							R$layout.ivynews_native_ad_view, new AdClickListener(this));

					// When no ad view is available, the row stays as the bare inflated layout. The
					// ad layout's root must be a FrameLayout for the cast below.
					if (nativeAdView != null) {
						// One params object is created lazily and shared by every ad view.
						if (nativeAdLayoutParams == null) {
							nativeAdLayoutParams = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
							nativeAdLayoutParams.gravity = Gravity.CENTER;
						}
						((FrameLayout)convertView).addView(nativeAdView, nativeAdLayoutParams);
					}
				} else {
					// find the views of the ViewHolder
					holder.imageView = convertView.findViewById(R$id.ivynews_image);
					holder.titleView = convertView.findViewById(R$id.ivynews_title);
					holder.descView = convertView.findViewById(R$id.ivynews_desc);
					holder.sourceView = convertView.findViewById(R$id.ivynews_source);
					holder.timeView = convertView.findViewById(R$id.ivynews_time);
				}
				
				// Stash the VieHolder with the View
				convertView.setTag(layoutResId, holder);
			}
			
			// Bind holder to model
			if (holder != null && !m.isAd()) {
				// We have a ViewHolder and it is not a ad
				holder.bind(m);
			}
		} // End normal list item
		
		return convertView;
	}

	/**
	 * load first page from server
	 */
	public void loadFirstPage() {
		// A value of -1 means no request is in flight, so repeated calls do not start duplicate
		// loads.
		if (firstLoadRequestId < 0) {
			firstLoadRequestId = NewsLoader.load(channelId, 
					0, defaultSize, builder.getConfig().getLoadParams(), 
					new FirstLoadHandler(this));
		}
	}

	/**
	 * Load more
	 */
	public void loadMore() {
		if (moreLoadRequestId < 0) {
			// The offset counts ad placeholders too, since items holds both news and placeholders.
			// Pages are 20 items.
			moreLoadRequestId = NewsLoader.load(channelId,
					items.size(), 20, builder.getConfig().getLoadParams(),
					new MoreLoadHandler(this));
		}
	}

	// Called when the list has scrolled
	/* (non-Javadoc)
	 * @see android.widget.AbsListView.OnScrollListener#onScroll(android.widget.AbsListView, int, int, int)
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}
	
	// Called by the pull refresh layout when the user pulls down to refresh
	@Override
	public void onRefresh() {
		loadFirstPage();
	}
	
	/* (non-Javadoc)
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Get the item that was clicked
		NewsModel item = getModel(position);
		if (item != null) {
			builder.openNews((ViewGroup)view.getRootView(), item.getUrl(), builder.getConfig().getChannel(channelId));
		}
	}

	/**
	 * refresh news if it's stale
	 */
	public void refreshIfStale() {
		long currentTime  = System.currentTimeMillis();
		// 10 * 60 * 1000 = 600000 ms, which is ten minutes. With lastRefreshTime still 0, the
		// first call always refreshes.
		if (currentTime - lastRefreshTime >= 10 * 60 * 1000) {
			builder.post(new StartRefreshTask(this));
		}
	}
	
	/**
	 * Cancel loading
	 */
	public void cancelLoads() {
		NewsLoader.cancel(firstLoadRequestId);
		NewsLoader.cancel(moreLoadRequestId);
		builder.post(new StopRefreshTask(this));
		
		// The ids are reset so the next loadFirstPage or loadMore is not blocked.
		firstLoadRequestId = -1;
		moreLoadRequestId = -1;
	}

	/* (non-Javadoc)
	 * @see android.widget.AbsListView.OnScrollListener#onScrollStateChanged(android.widget.AbsListView, int)
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Dragging or flinging cancels in-flight loads. Idle does nothing; the footer's next
		// getView starts paging again.
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			// fast fling, cancel loading
			cancelLoads();
			break;

		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			// touch on the list view and drag, cancel loading
			cancelLoads();
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
		default:
			break;
		}
	}
	
	static class AddLoadingViewTask implements Runnable {
		final ItemAdapter owner;
		final ViewGroup container;

		AddLoadingViewTask(ItemAdapter owner, ViewGroup container) {
			this.owner = owner;
			this.container = container;
		}

		/**
		 * The loading view shows only while the list has no items.
		 */
		public void run() {
			if (owner.items.isEmpty() && owner.loadingView.getParent() == null) {
				container.addView(owner.loadingView);
			}
		}
	}

	static class AdClickListener implements ClientNativeAd.NativeAdClickListener {
		final ItemAdapter owner;

		AdClickListener(ItemAdapter owner) {
			this.owner = owner;
		}

		public void onNativeAdClicked(ClientNativeAd ad) {
			// The ad SDK opens the ad itself.
		}
	}

	static class FirstLoadHandler implements NewsLoader.ILoadedHandler {
		final ItemAdapter owner;

		FirstLoadHandler(ItemAdapter adapter) {
			owner = adapter;
		}

		public void onDataLoaded(final ArrayList<NewsModel> list) {
			if (list != null) {
				// The id is cleared before the list is applied, so a new first load may start
				// meanwhile.
				owner.firstLoadRequestId = -1;
				owner.builder.post(new ShowFirstPageTask(this, list));
			}
		}

		public void onLoadedFailure(String error) {
			Log.w("ItemAdapter", error);
			owner.firstLoadRequestId = -1;
			// Cleanup waits 1000 ms after a failure.
			owner.builder.postDelayed(1000L, new FirstLoadFailedTask(this));
		}

		static class ShowFirstPageTask implements Runnable {
			final FirstLoadHandler owner;
			final ArrayList<NewsModel> list;

			ShowFirstPageTask(FirstLoadHandler owner, ArrayList<NewsModel> list) {
				this.owner = owner;
				this.list = list;
			}

			public void run() {
				// A new list replaces items, so a first-page load discards any pages added by loadMore.
				owner.owner.items = new ArrayList();
				int period = owner.owner.builder.getConfig().getAdInterval();
				int i = 0;
				for (int z = list.size(); i < z; i++) {
					// Index 3 always holds an ad, then each multiple of period above period. With period 5
					// and 12 results, indexes 3 and 10 get ads, and the news at those indexes is dropped.
					boolean needAd = (i == 3) || ((i > period) && (i % period == 0));
					if (needAd) {
						owner.owner.items.add(NewsModel.AD_PLACEHOLDER);
					} else {
						owner.owner.items.add(list.get(i));
					}
				}
				owner.owner.refreshLayout.stopRefresh();
				owner.owner.removeLoadingView();
				owner.owner.notifyDataSetChanged();
				// This timestamp feeds the ten-minute check in refreshIfStale.
				owner.owner.lastRefreshTime = System.currentTimeMillis();

				owner.owner.addLoadingView(owner.owner.refreshLayout);

				owner.owner.builder.saveNews(owner.owner.items);
			}
		}

		static class FirstLoadFailedTask implements Runnable {
			final FirstLoadHandler owner;

			FirstLoadFailedTask(FirstLoadHandler owner) {
				this.owner = owner;
			}

			/**
			 * On the failure path the loading view is cleared and the list redrawn, while items stays
			 * unchanged.
			 */
			public void run() {
				owner.owner.refreshLayout.stopRefresh();
				owner.owner.removeLoadingView();
				owner.owner.notifyDataSetChanged();
			}
		}
	}

	static class MoreLoadHandler implements NewsLoader.ILoadedHandler {
		final ItemAdapter owner;

		MoreLoadHandler(ItemAdapter adapter) {
			owner = adapter;
		}

		public void onDataLoaded(final ArrayList<NewsModel> list) {
			if (list != null) {
				// The id is cleared before posting, so the footer can request the following page.
				owner.moreLoadRequestId = -1;
				owner.builder.post(new AppendPageTask(this, list));
			}
		}

		public void onLoadedFailure(String error) {
			Log.w("ItemAdapter", error);
			// Unlike the first-page failure, cleanup here is posted with no delay.
			owner.moreLoadRequestId = -1;
			owner.builder.post(new MoreLoadFailedTask(this));
		}

		static class AppendPageTask implements Runnable {
			final MoreLoadHandler owner;
			final ArrayList<NewsModel> list;

			AppendPageTask(MoreLoadHandler owner, ArrayList<NewsModel> list) {
				this.owner = owner;
				this.list = list;
			}

			/**
			 * The next page is appended after the loaded items.
			 */
			public void run() {
				owner.owner.items.addAll(list);
				owner.owner.notifyDataSetChanged();
			}
		}

		static class MoreLoadFailedTask implements Runnable {
			final MoreLoadHandler owner;

			MoreLoadFailedTask(MoreLoadHandler owner) {
				this.owner = owner;
			}

			/**
			 * The list is redrawn unchanged; drawing the footer again retries the page.
			 */
			public void run() {
				owner.owner.notifyDataSetChanged();
			}
		}
	}

	static class StartRefreshTask implements Runnable {
		final ItemAdapter owner;

		StartRefreshTask(ItemAdapter adapter) {
			owner = adapter;
		}

		public void run() {
			// This runs through builder.post, which refreshIfStale issues only after ten minutes
			// without a refresh.
			owner.refreshLayout.startRefresh();
		}
	}

	static class StopRefreshTask implements Runnable {
		final ItemAdapter owner;

		StopRefreshTask(ItemAdapter adapter) {
			owner = adapter;
		}

		/**
		 * Ends the refresh of a cancelled load, so that the next one can start.
		 */
		public void run() {
			owner.refreshLayout.stopRefresh();
		}
	}

	/**
	 * The views of one news row; imageView is null in rows without a picture.
	 */
	static class ViewHolder {
		MyImageView imageView;
		TextView titleView;
		TextView descView;
		TextView sourceView;
		TextView timeView;

		ViewHolder(ItemAdapter owner, View view) {
		}

		void bind(NewsModel m) {
			titleView.setText(m.title);
			descView.setText(m.description);
			sourceView.setText(m.source);
			timeView.setText(m.time);
			if (imageView != null) {
				imageView.setImageUrl(m.imageUrl);
			}
		}
	}
}
