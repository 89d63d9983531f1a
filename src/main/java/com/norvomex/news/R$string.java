/*
 * Integer resource IDs for the news screen texts, such as the title, loading, refresh, retry and
 * Wi-Fi notices.
 */
package com.norvomex.news;

public final class R$string {
	public static final int app_name = 0x7f0a006e;
	public static final int hot_words_text = 0x7f0a0077;//"最近热点"文字Rid
	public static final int ivynews_check_wifi_off = 0x7f0a0078;//"仅在WIFI联网的情况下看新闻"文字Rid
	public static final int ivynews_load_more = 0x7f0a0079;//分页加载回调显示文本Rid
	/**
	 * These three refresh strings have no notes of their own. Their names tie them to the
	 * pull-refresh header entries in R$layout and R$id.
	 */
	public static final int ivynews_pull_to_refresh = 0x7f0a007a;
	public static final int ivynews_refreshing = 0x7f0a007b;
	public static final int ivynews_release_to_refresh = 0x7f0a007c;
	public static final int ivynews_retry = 0x7f0a007d;
	public static final int ivynews_title = 0x7f0a007e;
	public static final int loading = 0x7f0a007f;//载圈时报显示的文字Rid
	public static final int market_net_data_ok = 0x7f0a0080;
}
