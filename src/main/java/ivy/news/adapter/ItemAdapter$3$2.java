package ivy.news.adapter;

class ItemAdapter$3$2 implements Runnable {
	final ItemAdapter$3 owner;

	ItemAdapter$3$2(ItemAdapter$3 owner) {
		this.owner = owner;
	}

	/**
	 * On the failure path the loading view is cleared and the list redrawn, while items stays
	 * unchanged.
	 */
	public void run() {
		owner.owner.refreshLayout.b();
		owner.owner.removeLoadingView();
		owner.owner.notifyDataSetChanged();
	}
}
