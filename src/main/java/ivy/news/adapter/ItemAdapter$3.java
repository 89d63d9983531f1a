package ivy.news.adapter;

import android.util.Log;

import ivy.news.core.NewsLoader$ILoadedHandler;
import ivy.news.core.NewsModel;

import java.util.ArrayList;

class ItemAdapter$3 implements NewsLoader$ILoadedHandler {
	final ItemAdapter owner;

	ItemAdapter$3(ItemAdapter adapter) {
		owner = adapter;
	}

	public void onDataLoaded(final ArrayList<NewsModel> list) {
		if (list != null) {
			// The id is cleared before the list is applied, so a new first load may start
			// meanwhile.
			owner.firstLoadRequestId = -1;
			owner.builder.post(new ItemAdapter$3$1(this, list));
		}
	}

	public void onLoadedFailure(String error) {
		Log.w("ItemAdapter", error);
		owner.firstLoadRequestId = -1;
		// Cleanup waits 1000 ms after a failure.
		owner.builder.postDelayed(1000L, new ItemAdapter$3$2(this));
	}
}
