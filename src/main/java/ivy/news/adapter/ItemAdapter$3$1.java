package ivy.news.adapter;

import ivy.news.core.NewsModel;

import java.util.ArrayList;

class ItemAdapter$3$1 implements Runnable {
	final ItemAdapter$3 owner;
	final ArrayList<NewsModel> list;

	ItemAdapter$3$1(ItemAdapter$3 owner, ArrayList<NewsModel> list) {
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
		owner.owner.refreshLayout.b();
		owner.owner.removeLoadingView();
		owner.owner.notifyDataSetChanged();
		// This timestamp feeds the ten-minute check in refreshIfStale.
		owner.owner.lastRefreshTime = System.currentTimeMillis();

		owner.owner.addLoadingView(owner.owner.refreshLayout);

		owner.owner.builder.saveNews(owner.owner.items);
	}
}
