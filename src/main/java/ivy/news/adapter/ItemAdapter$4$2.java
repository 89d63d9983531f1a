package ivy.news.adapter;

class ItemAdapter$4$2 implements Runnable {
	final ItemAdapter$4 owner;

	ItemAdapter$4$2(ItemAdapter$4 owner) {
		this.owner = owner;
	}

	/**
	 * The list is redrawn unchanged; drawing the footer again retries the page.
	 */
	public void run() {
		owner.owner.notifyDataSetChanged();
	}
}
