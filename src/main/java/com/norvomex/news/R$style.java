/*
 * Integer resource IDs for the news web view style and its dialog animation style.
 */
package com.norvomex.news;

public final class R$style {
    public static final int ivynew_webview_dialog_anim=0x7f0d0178;
    public static final int ivynews_webview=0x7f0d0179;
}
