/*
 * Integer resource IDs for the news screen's colors. As static final ints they are copied into
 * calling code at compile time, so changing a value requires rebuilding the classes that read it.
 */
package com.norvomex.news;

public final class R$color {
	public static final int ivynews_background_card = 0x7f100083;//新闻卡片背景颜色Rid
	public static final int ivynews_background_tab_pressed = 0x7f100084;//新闻标签控件点击时背景颜色Rid
	public static final int ivynews_background_window = 0x7f100085;//新闻页面背景颜色Rid
	public static final int ivynews_fab_green_light = 0x7f100086;
	public static final int ivynews_fab_green_normal = 0x7f100087;
	public static final int ivynews_item_title = 0x7f100088;//新闻列表标题字体颜色Rid
	public static final int ivynews_loading = 0x7f100089;//加载转圈进度条背景色Rid
	public static final int ivynews_title_color = 0x7f10008a;//新闻页面顶部标题文字颜色Rid
}
