package ivy.news.adapter;

import android.view.ViewGroup;

class ItemAdapter$1 implements Runnable {
	final ItemAdapter owner;
	final ViewGroup container;

	ItemAdapter$1(ItemAdapter owner, ViewGroup container) {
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
