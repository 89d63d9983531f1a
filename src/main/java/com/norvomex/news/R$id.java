/*
 * Integer resource IDs for the views of the news screens: item fields, list and load-more footer,
 * header, tabs and pager, refresh header, offline notice, and web view. A few further IDs without
 * the ivynews_ prefix sit alongside them.
 */
package com.norvomex.news;

public final class R$id {
    /**
     * fast, hit_block, battle_city, low, medium and BallGridPulse lack the ivynews_ prefix. Their
     * values lie outside the ivynews_ block.
     */
    public static final int fast=0x7f110042;
    public static final int hit_block=0x7f110041;
    public static final int ivynews_actionbar = 0x7f110160;
    public static final int ivynews_source = 0x7f110161;
    public static final int ivynews_time = 0x7f110162;
    public static final int ivynews_title = 0x7f110163;
    public static final int ivynews_desc = 0x7f110164;
    public static final int ivynews_image = 0x7f110165;
    /**
     * The two load-more footer IDs also drop the ivynews_ prefix.
     */
    public static final int progress_loadMoreFooter = 0x7f110166;
    public static final int text_loadMoreFooter_content = 0x7f110167;
    public static final int ivynews_pull_refresh = 0x7f110168;
    public static final int ivynews_list = 0x7f110169;
    public static final int ivynews_header_icon = 0x7f11016b;
    public static final int ivynews_header_title = 0x7f11016c;
    /**
     * ivynews_header is declared after its icon and title entries but has a lower value.
     * Declaration order does not set or reflect the values.
     */
    public static final int ivynews_header = 0x7f11016a;
    public static final int ivynews_tabs = 0x7f11016d;
    public static final int ivynews_pager = 0x7f11016e;
    public static final int ivynews_text_refreshHeader = 0x7f11016f;
    public static final int ivynews_progressBar =0x7f110170;
    public static final int ivynews_image_arrow = 0x7f110171;
    public static final int ivynews_wifi_off = 0x7f110172;
    public static final int ivynews_wifi_off_text = 0x7f110173;
    /**
     * This view ID has the same name as R$string.ivynews_retry, which is a different constant.
     */
    public static final int ivynews_retry = 0x7f110174;
    public static final int ivynews_webview_header = 0x7f110175;
    public static final int ivynews_webview_close = 0x7f110176;
    public static final int ivynews_webview = 0x7f110177;
    public static final int battle_city=0x7f110040;
    public static final int low=0x7f110043;
    public static final int medium=0x7f110044;
    public static final int BallGridPulse=0x7f110016;
}
