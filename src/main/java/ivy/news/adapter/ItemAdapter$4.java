package ivy.news.adapter;

import android.util.Log;

import ivy.news.core.NewsLoader$ILoadedHandler;
import ivy.news.core.NewsModel;

import java.util.ArrayList;

class ItemAdapter$4 implements NewsLoader$ILoadedHandler {
	final ItemAdapter owner;

	ItemAdapter$4(ItemAdapter adapter) {
		owner = adapter;
	}

	public void onDataLoaded(final ArrayList<NewsModel> list) {
		if (list != null) {
			// The id is cleared before posting, so the footer can request the following page.
			owner.moreLoadRequestId = -1;
			owner.builder.post(new ItemAdapter$4$1(this, list));
		}
	}

	public void onLoadedFailure(String error) {
		Log.w("ItemAdapter", error);
		// Unlike the first-page failure, cleanup here is posted with no delay.
		owner.moreLoadRequestId = -1;
		owner.builder.post(new ItemAdapter$4$2(this));
	}
}
