/*
 * Integer resource IDs for news screen images, covering the action bar, card and tab backgrounds,
 * buttons, item icons, the loading spinner and the offline picture. Each value is a compile-time
 * constant that is inlined wherever it is read.
 */
package com.norvomex.news;

public final class R$drawable {
	public static final int ivynews_ad = 0x7f02016a;
	public static final int ivynews_actionbar_bottom = 0x7f020169;
	public static final int ivynews_back_top = 0x7f02016b;
	public static final int ivynews_background_card = 0x7f02016c;
	public static final int ivynews_background_tab = 0x7f02016d;
	public static final int ivynews_background_tabs = 0x7f02016e;
	/**
	 * Dark and light green button shapes, declared as a pair.
	 */
	public static final int ivynews_btn_shape_green_dark = 0x7f02016f;
	public static final int ivynews_btn_shape_green_light = 0x7f020170;
	public static final int ivynews_closebtn = 0x7f020171;
	/**
	 * The hot, share, source and time icons each come in a gray and a white form, declared as
	 * paired constants.
	 */
	public static final int ivynews_hot_gray = 0x7f020172;
	public static final int ivynews_hot_white = 0x7f020173;
	public static final int ivynews_logo = 0x7f020174;
	public static final int ivynews_native_ad_go = 0x7f020175;
	public static final int ivynews_native_material_green = 0x7f020176;
	public static final int ivynews_progressbar_indeterminate_spinner_blue = 0x7f020177;
	public static final int ivynews_pull_down = 0x7f020178;
	public static final int ivynews_shape_round = 0x7f020179;
	public static final int ivynews_share_gray = 0x7f02017a;
	public static final int ivynews_share_white = 0x7f02017b;
	public static final int ivynews_source_gray = 0x7f02017c;
	public static final int ivynews_source_white = 0x7f02017d;
	public static final int ivynews_tabs_pattern_diagonal = 0x7f02017e;
	public static final int ivynews_time_gray = 0x7f02017f;
	public static final int ivynews_time_white = 0x7f020180;
	public static final int ivynews_video_count = 0x7f020181;
	/**
	 * This name is shared with R$id.ivynews_wifi_off, but the two are separate constants with
	 * different values. Keep the class qualifier so the drawable is not confused with the view ID.
	 */
	public static final int ivynews_wifi_off = 0x7f020182;
}
