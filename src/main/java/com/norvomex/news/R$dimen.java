/*
 * Integer resource IDs for news screen sizes: text sizes, card margin, logo size, and the button
 * and control insets, padding and corner radius.
 */
package com.norvomex.news;

public final class R$dimen {
	/**
	 * These first two entries keep the abc_ prefix instead of ivynews_. Any lookup must use these
	 * exact names.
	 */
	public static final int abc_button_inset_horizontal_material=0x7f0c003d;
	public static final int abc_button_padding_vertical_material=0x7f0c0040;
	public static final int ivynews_button_inset_vertical_material = 0x7f0c00b5;
	public static final int ivynews_button_padding_horizontal_material = 0x7f0c00b6;
	public static final int ivynews_control_corner_material = 0x7f0c00b7;
	public static final int ivynews_control_inset_material = 0x7f0c00b8;
	public static final int ivynews_control_padding_material = 0x7f0c00b9;
	public static final int ivynews_desc_size = 0x7f0c00ba;//新闻描述字体尺寸Rid
	public static final int ivynews_item_margin = 0x7f0c00bb;//新闻标签选择卡片的外层距离Rid
	public static final int ivynews_logo_size = 0x7f0c00bc;//页面加载时显示的带圈Logo宽高尺寸Rid
	public static final int ivynews_title_size = 0x7f0c00bd;//新闻标题字体大小Rid
}
