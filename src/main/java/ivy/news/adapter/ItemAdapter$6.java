package ivy.news.adapter;

class ItemAdapter$6 implements Runnable {
	final ItemAdapter owner;

	ItemAdapter$6(ItemAdapter adapter) {
		owner = adapter;
	}

	/**
	 * Ends the refresh of a cancelled load, so that the next one can start.
	 */
	public void run() {
		owner.refreshLayout.b();
	}
}
