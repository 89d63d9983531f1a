/*
 * Builds one news list page and loads it only when the network is up. The constructor inflates the
 * list layout, creates an ItemAdapter and calls loadOrListen. If connected, loadIfConnected
 * attaches the adapter and listeners and asks for a refresh. Otherwise an error template with a
 * retry button is shown and a connectivity receiver waits to retry. The listening flag is shared
 * by these paths and the attach-state listener, so the receiver is only unregistered while it is
 * registered.
 */
package ivy.news.page;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;

import com.privacy.security.launcher.R;

import ivy.news.adapter.ItemAdapter;
import ivy.news.main.NewsBuilder;
import ivy.news.utils.HttpHelper;
import ivy.news.view.MyListView;

public class ListPager {

	View placeholderView;
	View contentView;
	Context context;

	private MyListView listView;
	private ItemAdapter adapter;
	/**
	 * Each connectivity change retries the load. The receiver stays registered until a load starts
	 * while connected, or the page leaves its window (the screen closes); an unloaded page that
	 * comes back checks again and registers anew.
	 */
	private final BroadcastReceiver networkReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			loadIfConnected(context);
		}
	};
	/**
	 * True while networkReceiver is registered.
	 */
	private boolean listening;
	private NewsBuilder newsBuilder;
	private int pageIndex;

	public ListPager(Context context, NewsBuilder newsBuilder, int pageIndex) {
		this.pageIndex = pageIndex;
		this.context = context;
		this.newsBuilder = newsBuilder;
		contentView = LayoutInflater.from(context).inflate(
				R.layout.ivynews_layout_list, null, false);
		listView = contentView.findViewById(R.id.ivynews_list);
		adapter = new ItemAdapter(this.context, newsBuilder, contentView,
				this.pageIndex);
		loadOrListen(context);
		contentView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
			@Override
			public void onViewAttachedToWindow(View v) {
				// A null adapter means no load has started yet, because loadIfConnected is the
				// only place that sets it.
				if (!listening && listView.getAdapter() == null) {
					loadOrListen(ListPager.this.context);
				}
			}

			@Override
			public void onViewDetachedFromWindow(View v) {
				// Unregistering a receiver that is not registered throws IllegalArgumentException,
				// so the flag guards this call.
				if (listening) {
					ListPager.this.context.unregisterReceiver(networkReceiver);
					listening = false;
				}
			}
		});
	}

	/**
	 * Returns false and changes nothing when offline, which lets loadOrListen choose the error
	 * path.
	 */
	final boolean loadIfConnected(Context context) {
		boolean loaded = false;
		if (HttpHelper.isNetworkConnected(context)) {
			showLoading();
			try {
				context.unregisterReceiver(networkReceiver);
			} catch (Exception e) {
				// Exception if we never registered.
			}
			listening = false;
			// Setting the adapter also marks the page as loaded for the attach check.
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(adapter);
			listView.setOnScrollListener(adapter);
			adapter.refreshIfStale();
			loaded = true;
		}
		return loaded;
	}

	final void loadOrListen(Context context) {

		if (!loadIfConnected(context)) {
			showError();
			IntentFilter filter = new IntentFilter();
			filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			// Registering with the pager's context keeps the receiver on the same context that the
			// detach listener later unregisters from.
			context.registerReceiver(networkReceiver, filter);
			listening = true;
		}
	}

	private void showError() {
		showLoading();
		newsBuilder.showTemplate(new ErrorTemplate() {

			@Override
			public void bindErrorListener(View v) {
				v.findViewById(R.id.retry_button)
						.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								loadOrListen(context);
							}

						});
			}
		});
	}

	private void showLoading() {
		newsBuilder.showTemplate(new LoadingTemplate());
	}

	public View getContentView() {
		return contentView;
	}

	public void resume() {
		if (adapter != null) {
			adapter.refreshIfStale();
		}
	}

	/**
	 * Cancelling loads here pairs with resume, which refreshes again only if the data is stale.
	 */
	public void pause() {
		if (adapter != null) {
			adapter.cancelLoads();
		}
	}
}
