package ivy.news.adapter;

import com.selsatec.client.ClientNativeAd;

class ItemAdapter$2 implements ClientNativeAd.NativeAdClickListener {
	final ItemAdapter owner;

	ItemAdapter$2(ItemAdapter owner) {
		this.owner = owner;
	}

	public void onNativeAdClicked(ClientNativeAd ad) {
		// The ad SDK opens the ad itself.
	}
}
