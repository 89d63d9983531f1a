package ivy.news.adapter;

import ivy.news.core.NewsModel;

import java.util.ArrayList;

class ItemAdapter$4$1 implements Runnable {
	final ItemAdapter$4 owner;
	final ArrayList<NewsModel> list;

	ItemAdapter$4$1(ItemAdapter$4 owner, ArrayList<NewsModel> list) {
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
