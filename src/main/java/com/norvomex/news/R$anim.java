/*
 * Integer resource IDs for the news page's open and close slide animations.
 */
package com.norvomex.news;

public final class R$anim {
	//新闻页面打开关闭时动画
	public static final int ivynews_slide_in = 0x7f05001b;//页面打开时动画Rid
	public static final int ivynews_slide_out = 0x7f05001c;//页面关闭时动画Rid
}
