/*
 * Holds integer constants that name string resources, one field per string, which code reads as
 * R$string.name to look up text through the Android resource APIs. The class keeps no state and
 * has no methods. Every value is a compile-time constant, so the compiler copies each number into
 * any class that uses it. Callers therefore pick up a changed value only when they are recompiled
 * too.
 */
package com.norvomex.module.locks;

/**
 * The class is final and has only static fields, so it is never subclassed and needs no instance
 * for a lookup. Fields are sorted by name and not by value, and every value begins with 0x7f0a.
 */
public final class R$string {
    /**
     * These abc_ identifiers run in a gapless series from 0x7f0a0004 to 0x7f0a0016, one step per
     * field in name order. A new name added among them would shift none of the shown values.
     */
    public static final int abc_action_bar_home_description = 0x7f0a0004;
    public static final int abc_action_bar_home_description_format = 0x7f0a0005;
    public static final int abc_action_bar_home_subtitle_description_format = 0x7f0a0006;
    public static final int abc_action_bar_up_description = 0x7f0a0007;
    public static final int abc_action_menu_overflow_description = 0x7f0a0008;
    public static final int abc_action_mode_done = 0x7f0a0009;
    public static final int abc_activity_chooser_view_see_all = 0x7f0a000a;
    public static final int abc_activitychooserview_choose_application = 0x7f0a000b;
    public static final int abc_capital_off = 0x7f0a000c;
    public static final int abc_capital_on = 0x7f0a000d;
    public static final int abc_search_hint = 0x7f0a000e;
    public static final int abc_searchview_description_clear = 0x7f0a000f;
    public static final int abc_searchview_description_query = 0x7f0a0010;
    public static final int abc_searchview_description_search = 0x7f0a0011;
    public static final int abc_searchview_description_submit = 0x7f0a0012;
    public static final int abc_searchview_description_voice = 0x7f0a0013;
    public static final int abc_shareactionprovider_share_with = 0x7f0a0014;
    public static final int abc_shareactionprovider_share_with_application = 0x7f0a0015;
    public static final int abc_toolbar_collapse_description = 0x7f0a0016;
    /**
     * Here name order and number order part ways: app_name is 0x7f0a006e, far above the 0x7f0a0016
     * just before it. Code must not assume the next field is the previous value plus one.
     */
    public static final int app_name = 0x7f0a006e;
    /**
     * The two auth_ values are adjacent, 0x7f0a008c and 0x7f0a008d, even though nearby fields sit
     * in the 0x7f0a007x range.
     */
    public static final int auth_google_play_services_client_facebook_display_name = 0x7f0a008c;
    public static final int auth_google_play_services_client_google_display_name = 0x7f0a008d;
    public static final int back = 0x7f0a0072;
    public static final int choose_picture_first = 0x7f0a0073;
    /**
     * This value, 0x7f0a0030, is lower than every neighbour, another case where name order and
     * number order disagree.
     */
    public static final int common_google_play_services_unknown_issue = 0x7f0a0030;
    /**
     * from_album (0x7f0a0094) and from_camera (0x7f0a0074) sit next to each other by name but are
     * 0x20 apart by value.
     */
    public static final int from_album = 0x7f0a0094;
    public static final int from_camera = 0x7f0a0074;
    public static final int hot_words_text = 0x7f0a0077;
    /**
     * The month names take consecutive values in alphabetical order, from Apr at 0x7f0a00ac to Sep
     * at 0x7f0a00b7. Calendar order is not kept: Jan is 0x7f0a00b0 and Feb is 0x7f0a00af. Adding a
     * month index to Jan's value would pick the wrong string, so map months to fields one by one.
     */
    public static final int ivy_module_popup_Apr = 0x7f0a00ac;
    public static final int ivy_module_popup_Aug = 0x7f0a00ad;
    public static final int ivy_module_popup_Dec = 0x7f0a00ae;
    public static final int ivy_module_popup_Feb = 0x7f0a00af;
    public static final int ivy_module_popup_Jan = 0x7f0a00b0;
    public static final int ivy_module_popup_Jul = 0x7f0a00b1;
    public static final int ivy_module_popup_Jun = 0x7f0a00b2;
    public static final int ivy_module_popup_Mar = 0x7f0a00b3;
    public static final int ivy_module_popup_May = 0x7f0a00b4;
    public static final int ivy_module_popup_Nov = 0x7f0a00b5;
    public static final int ivy_module_popup_Oct = 0x7f0a00b6;
    public static final int ivy_module_popup_Sep = 0x7f0a00b7;
    /**
     * From Apr through wednesday, the ivy_module_popup fields form one gapless run of 76 values,
     * 0x7f0a00ac to 0x7f0a00f7, in name order.
     */
    public static final int ivy_module_popup_app_name = 0x7f0a00b8;
    public static final int ivy_module_popup_app_security_question = 0x7f0a00b9;
    public static final int ivy_module_popup_battery_huadong = 0x7f0a00ba;
    public static final int ivy_module_popup_battery_left = 0x7f0a00bb;
    public static final int ivy_module_popup_block_ads_for_days = 0x7f0a00bc;
    public static final int ivy_module_popup_bv_continue = 0x7f0a00bd;
    public static final int ivy_module_popup_bv_no_plug_tip = 0x7f0a00be;
    public static final int ivy_module_popup_bv_slide_to_unlock = 0x7f0a00bf;
    public static final int ivy_module_popup_bv_speed = 0x7f0a00c0;
    public static final int ivy_module_popup_bv_trickle = 0x7f0a00c1;
    public static final int ivy_module_popup_confirm_pass = 0x7f0a00c2;
    public static final int ivy_module_popup_confirm_passwd_tip = 0x7f0a00c3;
    public static final int ivy_module_popup_day = 0x7f0a00c4;
    public static final int ivy_module_popup_draw_graphical_passwd = 0x7f0a00c5;
    public static final int ivy_module_popup_draw_graphical_passwd_again = 0x7f0a00c6;
    public static final int ivy_module_popup_enter_you_answer = 0x7f0a00c7;
    public static final int ivy_module_popup_error_message = 0x7f0a00c8;
    public static final int ivy_module_popup_every_time = 0x7f0a00c9;
    public static final int ivy_module_popup_finger = 0x7f0a00ca;
    public static final int ivy_module_popup_five_min = 0x7f0a00cb;
    public static final int ivy_module_popup_forgot_passwd = 0x7f0a00cc;
    /**
     * Weekdays are also in alphabetical order: friday is 0x7f0a00cd, monday 0x7f0a00cf and sunday
     * 0x7f0a00ee. Their values do not follow the order of the week.
     */
    public static final int ivy_module_popup_friday = 0x7f0a00cd;
    public static final int ivy_module_popup_hide_path = 0x7f0a00ce;
    public static final int ivy_module_popup_monday = 0x7f0a00cf;
    public static final int ivy_module_popup_month = 0x7f0a00d0;
    public static final int ivy_module_popup_next = 0x7f0a00d1;
    public static final int ivy_module_popup_overf_brief = 0x7f0a00d2;
    public static final int ivy_module_popup_overf_unlock_me = 0x7f0a00d3;
    public static final int ivy_module_popup_passwd_empty = 0x7f0a00d4;
    public static final int ivy_module_popup_passwd_is_set = 0x7f0a00d5;
    public static final int ivy_module_popup_passwd_is_set_fail = 0x7f0a00d6;
    public static final int ivy_module_popup_passwd_not_match = 0x7f0a00d7;
    public static final int ivy_module_popup_pattern_too_small = 0x7f0a00d8;
    public static final int ivy_module_popup_question_about_born = 0x7f0a00d9;
    public static final int ivy_module_popup_question_about_kiss = 0x7f0a00da;
    public static final int ivy_module_popup_question_about_movies = 0x7f0a00db;
    public static final int ivy_module_popup_question_about_pet = 0x7f0a00dc;
    public static final int ivy_module_popup_question_ans_wrong = 0x7f0a00dd;
    /**
     * The field names keep their spelling as written, for example cancle and secutiry. Code refers
     * to these exact identifiers, so renaming one means changing every caller.
     */
    public static final int ivy_module_popup_question_button_cancle = 0x7f0a00de;
    public static final int ivy_module_popup_question_button_submit = 0x7f0a00df;
    public static final int ivy_module_popup_question_choose = 0x7f0a00e0;
    public static final int ivy_module_popup_question_secutiry_question = 0x7f0a00e1;
    public static final int ivy_module_popup_question_set_ans_empty = 0x7f0a00e2;
    public static final int ivy_module_popup_random_keyboard = 0x7f0a00e3;
    public static final int ivy_module_popup_reset_code = 0x7f0a00e4;
    public static final int ivy_module_popup_reset_passwd_2_btn = 0x7f0a00e5;
    public static final int ivy_module_popup_saturday = 0x7f0a00e6;
    public static final int ivy_module_popup_screen_lock = 0x7f0a00e7;
    public static final int ivy_module_popup_set_graph = 0x7f0a00e8;
    public static final int ivy_module_popup_set_pass = 0x7f0a00e9;
    public static final int ivy_module_popup_set_passwd_tip = 0x7f0a00ea;
    public static final int ivy_module_popup_setting_category_pattern = 0x7f0a00eb;
    public static final int ivy_module_popup_setting_digital_code = 0x7f0a00ec;
    public static final int ivy_module_popup_setting_vibrate_feedback = 0x7f0a00ed;
    public static final int ivy_module_popup_sunday = 0x7f0a00ee;
    public static final int ivy_module_popup_theme = 0x7f0a00ef;
    public static final int ivy_module_popup_thursday = 0x7f0a00f0;
    public static final int ivy_module_popup_tuesday = 0x7f0a00f1;
    public static final int ivy_module_popup_until_screen_off = 0x7f0a00f2;
    public static final int ivy_module_popup_use_graphic = 0x7f0a00f3;
    public static final int ivy_module_popup_use_normal = 0x7f0a00f4;
    public static final int ivy_module_popup_use_normal_passwd = 0x7f0a00f5;
    public static final int ivy_module_popup_use_pattern = 0x7f0a00f6;
    public static final int ivy_module_popup_wednesday = 0x7f0a00f7;
    /**
     * The ivynews fields form a gapless run of seven, 0x7f0a0078 to 0x7f0a007e.
     */
    public static final int ivynews_check_wifi_off = 0x7f0a0078;
    public static final int ivynews_load_more = 0x7f0a0079;
    public static final int ivynews_pull_to_refresh = 0x7f0a007a;
    public static final int ivynews_refreshing = 0x7f0a007b;
    public static final int ivynews_release_to_refresh = 0x7f0a007c;
    public static final int ivynews_retry = 0x7f0a007d;
    public static final int ivynews_title = 0x7f0a007e;
    /**
     * loading (0x7f0a007f) and market_net_data_ok (0x7f0a0080) carry on directly after the ivynews
     * run.
     */
    public static final int loading = 0x7f0a007f;
    public static final int market_net_data_ok = 0x7f0a0080;
    /**
     * set_picture_success (0x7f0a0075) falls between from_camera (0x7f0a0074) and toolbar_text
     * (0x7f0a0076) in value, though not in name order.
     */
    public static final int set_picture_success = 0x7f0a0075;
    /**
     * 0x7f0a005e is separate from every run above, so the file has no single increasing range.
     */
    public static final int status_bar_notification_info_overflow = 0x7f0a005e;
    /**
     * The last field by name, 0x7f0a0076, completes the 0x7f0a0074 to 0x7f0a0076 group with
     * from_camera and set_picture_success.
     */
    public static final int toolbar_text = 0x7f0a0076;
}
