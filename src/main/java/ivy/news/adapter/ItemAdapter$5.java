package ivy.news.adapter;

class ItemAdapter$5 implements Runnable {
	final ItemAdapter owner;

	ItemAdapter$5(ItemAdapter adapter) {
		owner = adapter;
	}

	public void run() {
		// This runs through builder.post, which refreshIfStale issues only after ten minutes
		// without a refresh.
		owner.refreshLayout.a();
	}
}
