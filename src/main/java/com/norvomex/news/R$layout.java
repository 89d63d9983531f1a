/*
 * Integer resource IDs for the news screen layouts: action bar, native ad and list items, footer,
 * list, loading, main page, refresh header, retry page and web view.
 */
package com.norvomex.news;

public final class R$layout {
    public static final int ivynews_item_actionbar=0x7f04006c;
    public static final int ivynews_item_nativead=0x7f04006d;
    public static final int 	ivynews_item_text=0x7f04006e;
    public static final int 	ivynews_item_title_image=0x7f04006f;
    /**
     * The stray tabs in these declarations do not affect the values.
     */
    public static final int	ivynews_layout_footer_content=0x7f040070;
    public static final int		ivynews_layout_list=0x7f040071;
    public static final int 		ivynews_layout_loading=0x7f040072;
    public static final int 	ivynews_layout_main=0x7f040073;
    public static final int 	ivynews_layout_refresh_header=0x7f040074;
    public static final int 	ivynews_layout_retry_connect=0x7f040075;
    public static final int 	ivynews_layout_webview=0x7f040076;
    public static final int 	ivynews_native_ad_view=0x7f040077;
}
