/*
 * Maps names to fixed int identifiers for images, shapes and state backgrounds named for action
 * bars, buttons, a crop view, a lock popup with number pad, password dots and pattern grid, and a
 * news feed. Each member is a public static final int set from a literal, so javac inlines the
 * number into every class that reads it and a value changed here reaches only recompiled callers.
 * The class keeps no state and has no methods. Members are listed in name order; values mostly
 * rise along that order but leave gaps and place eight names in a separate high run.
 */
package com.norvomex.module.locks;

/**
 * Final, so the constant set cannot be extended or shadowed through a subclass; R$drawable is an
 * ordinary legal identifier used as written in this package.
 */
public final class R$drawable {

	/**
	 * The abc_ values rise with name order from 2130837526 to 2130837600 but skip 2130837559 to
	 * 2130837562 and 2130837580 to 2130837581, so the value after a given name is not always one
	 * higher.
	 */
	public static final int abc_ab_share_pack_mtrl_alpha = 2130837526;
	public static final int abc_action_bar_item_background_material = 2130837527;
	public static final int abc_btn_borderless_material = 2130837528;
	public static final int abc_btn_check_material = 2130837529;
	/**
	 * The numeric suffixes _000 and _015 belong to the names only; the two values are 2130837530
	 * and 2130837531, one apart, not separated by the suffix gap.
	 */
	public static final int abc_btn_check_to_on_mtrl_000 = 2130837530;
	public static final int abc_btn_check_to_on_mtrl_015 = 2130837531;
	public static final int abc_btn_colored_material = 2130837532;
	public static final int abc_btn_default_mtrl_shape = 2130837533;
	public static final int abc_btn_radio_material = 2130837534;
	public static final int abc_btn_radio_to_on_mtrl_000 = 2130837535;
	public static final int abc_btn_radio_to_on_mtrl_015 = 2130837536;
	public static final int abc_btn_rating_star_off_mtrl_alpha = 2130837537;
	public static final int abc_btn_rating_star_on_mtrl_alpha = 2130837538;
	public static final int abc_btn_switch_to_on_mtrl_00001 = 2130837539;
	public static final int abc_btn_switch_to_on_mtrl_00012 = 2130837540;
	public static final int abc_cab_background_internal_bg = 2130837541;
	public static final int abc_cab_background_top_material = 2130837542;
	public static final int abc_cab_background_top_mtrl_alpha = 2130837543;
	public static final int abc_control_background_material = 2130837544;
	public static final int abc_dialog_material_background_dark = 2130837545;
	public static final int abc_dialog_material_background_light = 2130837546;
	public static final int abc_edit_text_material = 2130837547;
	public static final int abc_ic_ab_back_mtrl_am_alpha = 2130837548;
	public static final int abc_ic_clear_mtrl_alpha = 2130837549;
	public static final int abc_ic_commit_search_api_mtrl_alpha = 2130837550;
	public static final int abc_ic_go_search_api_mtrl_alpha = 2130837551;
	public static final int abc_ic_menu_copy_mtrl_am_alpha = 2130837552;
	public static final int abc_ic_menu_cut_mtrl_alpha = 2130837553;
	public static final int abc_ic_menu_moreoverflow_mtrl_alpha = 2130837554;
	public static final int abc_ic_menu_paste_mtrl_am_alpha = 2130837555;
	public static final int abc_ic_menu_selectall_mtrl_alpha = 2130837556;
	public static final int abc_ic_menu_share_mtrl_alpha = 2130837557;
	public static final int abc_ic_search_api_mtrl_alpha = 2130837558;
	/**
	 * The first gap falls here: the name before holds 2130837558 and this one 2130837563, leaving
	 * four numbers between them that no name in this class uses.
	 */
	public static final int abc_ic_voice_search_api_mtrl_alpha = 2130837563;
	public static final int abc_item_background_holo_dark = 2130837564;
	public static final int abc_item_background_holo_light = 2130837565;
	public static final int abc_list_divider_mtrl_alpha = 2130837566;
	public static final int abc_list_focused_holo = 2130837567;
	public static final int abc_list_longpressed_holo = 2130837568;
	public static final int abc_list_pressed_holo_dark = 2130837569;
	public static final int abc_list_pressed_holo_light = 2130837570;
	public static final int abc_list_selector_background_transition_holo_dark = 2130837571;
	public static final int abc_list_selector_background_transition_holo_light = 2130837572;
	public static final int abc_list_selector_disabled_holo_dark = 2130837573;
	public static final int abc_list_selector_disabled_holo_light = 2130837574;
	public static final int abc_list_selector_holo_dark = 2130837575;
	public static final int abc_list_selector_holo_light = 2130837576;
	public static final int abc_menu_hardkey_panel_mtrl_mult = 2130837577;
	public static final int abc_popup_background_mtrl_mult = 2130837578;
	public static final int abc_ratingbar_full_material = 2130837579;
	/**
	 * The second gap: abc_ratingbar_full_material holds 2130837579 and this name 2130837582, so
	 * 2130837580 and 2130837581 belong to no name in this class.
	 */
	public static final int abc_scrubber_control_off_mtrl_alpha = 2130837582;
	public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2130837583;
	public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2130837584;
	public static final int abc_scrubber_primary_mtrl_alpha = 2130837585;
	public static final int abc_scrubber_track_mtrl_alpha = 2130837586;
	public static final int abc_seekbar_thumb_material = 2130837587;
	public static final int abc_seekbar_track_material = 2130837588;
	public static final int abc_spinner_mtrl_am_alpha = 2130837589;
	public static final int abc_spinner_textfield_background_material = 2130837590;
	public static final int abc_switch_thumb_material = 2130837591;
	public static final int abc_switch_track_mtrl_alpha = 2130837592;
	public static final int abc_tab_indicator_material = 2130837593;
	public static final int abc_tab_indicator_mtrl_alpha = 2130837594;
	public static final int abc_text_cursor_material = 2130837595;
	public static final int abc_textfield_activated_mtrl_alpha = 2130837596;
	public static final int abc_textfield_default_mtrl_alpha = 2130837597;
	public static final int abc_textfield_search_activated_mtrl_alpha = 2130837598;
	public static final int abc_textfield_search_default_mtrl_alpha = 2130837599;
	public static final int abc_textfield_search_material = 2130837600;
	/**
	 * The twenty-two com_norvomex_module_cropview_ names hold the unbroken run 2130837609 to
	 * 2130837630 in name order; the last of them lacks the _drawable_ segment the others carry, so
	 * lookups by name must use it exactly as spelled.
	 */
	public static final int com_norvomex_module_cropview_drawable_crop_dialog_album = 2130837609;
	public static final int com_norvomex_module_cropview_drawable_crop_dialog_album_drawable = 2130837610;
	public static final int com_norvomex_module_cropview_drawable_crop_dialog_album_pressed = 2130837611;
	/**
	 * As with the album trio above, the camera image comes as base, _drawable and _pressed
	 * constants at 2130837612, 2130837613 and 2130837614; refresh and sure follow a base, _bt and
	 * _pressed pattern, each a separate constant one apart from its neighbour.
	 */
	public static final int com_norvomex_module_cropview_drawable_crop_dialog_camera = 2130837612;
	public static final int com_norvomex_module_cropview_drawable_crop_dialog_camera_drawable = 2130837613;
	public static final int com_norvomex_module_cropview_drawable_crop_dialog_camera_pressed = 2130837614;
	public static final int com_norvomex_module_cropview_drawable_picture_add = 2130837615;
	public static final int com_norvomex_module_cropview_drawable_picture_bk = 2130837616;
	public static final int com_norvomex_module_cropview_drawable_picture_choose = 2130837617;
	public static final int com_norvomex_module_cropview_drawable_picture_choose_pressed = 2130837618;
	public static final int com_norvomex_module_cropview_drawable_picture_default = 2130837619;
	public static final int com_norvomex_module_cropview_drawable_picture_edit_bt = 2130837620;
	public static final int com_norvomex_module_cropview_drawable_picture_frame = 2130837621;
	public static final int com_norvomex_module_cropview_drawable_picture_refresh = 2130837622;
	public static final int com_norvomex_module_cropview_drawable_picture_refresh_bt = 2130837623;
	public static final int com_norvomex_module_cropview_drawable_picture_refresh_pressed = 2130837624;
	public static final int com_norvomex_module_cropview_drawable_picture_sure = 2130837625;
	public static final int com_norvomex_module_cropview_drawable_picture_sure_bt = 2130837626;
	public static final int com_norvomex_module_cropview_drawable_picture_sure_pressed = 2130837627;
	public static final int com_norvomex_module_cropview_drawable_settingback = 2130837628;
	public static final int com_norvomex_module_cropview_drawable_superdialog_screenbottom_paper = 2130837629;
	public static final int com_norvomex_module_cropview_superdialog_screentop_paper = 2130837630;
	/**
	 * Every ivy_module_popup_ name except seven holds a value in the unbroken run 2130837719 to
	 * 2130837806 following name order; the seven, button_bg_clicked, button_bg_disabled,
	 * button_bg_normal, menu_bg_new, selected_dir, share_btnbg_clicked and share_btnbg_normal,
	 * hold 2130837995 to 2130838001 instead, so their place in the list does not predict their
	 * value.
	 */
	public static final int ivy_module_popup_abc_btn_borderless_material_green = 2130837719;
	public static final int ivy_module_popup_abc_btn_default_mtrl_shape_green_dark = 2130837720;
	public static final int ivy_module_popup_abc_btn_default_mtrl_shape_green_light = 2130837721;
	public static final int ivy_module_popup_abs__menu_dropdown_panel_holo_light = 2130837722;
	public static final int ivy_module_popup_applock_mode_save = 2130837723;
	public static final int ivy_module_popup_background = 2130837724;
	public static final int ivy_module_popup_beijing = 2130837725;
	public static final int ivy_module_popup_btn_check_off_holo_light = 2130837726;
	public static final int ivy_module_popup_btn_check_on_holo_light = 2130837727;
	/**
	 * button_bg holds 2130837728 inside the main run, but its _clicked, _disabled and _normal
	 * variants sit in the high run at 2130837995, 2130837996 and 2130837997, so the state variants
	 * are not reachable by adding small offsets to the base value.
	 */
	public static final int ivy_module_popup_button_bg = 2130837728;
	public static final int ivy_module_popup_button_bg_clicked = 2130837995;
	public static final int ivy_module_popup_button_bg_disabled = 2130837996;
	public static final int ivy_module_popup_button_bg_normal = 2130837997;
	public static final int ivy_module_popup_bv_battery = 2130837729;
	public static final int ivy_module_popup_bv_text_bg = 2130837730;
	public static final int ivy_module_popup_bv_text_bg_red = 2130837731;
	public static final int ivy_module_popup_bv_text_bg_yellow = 2130837732;
	public static final int ivy_module_popup_connect = 2130837733;
	public static final int ivy_module_popup_continuous = 2130837734;
	public static final int ivy_module_popup_ic_action_back_dark = 2130837735;
	public static final int ivy_module_popup_ic_action_overflow = 2130837736;
	public static final int ivy_module_popup_ic_dly = 2130837737;
	public static final int ivy_module_popup_icon = 2130837738;
	public static final int ivy_module_popup_indicator_code_lock_drag_direction_green_up = 2130837739;
	public static final int ivy_module_popup_indicator_code_lock_drag_direction_red_up = 2130837740;
	/**
	 * menu_bg_new is one of the high-run names at 2130837998; the next name, native_ad_go, takes
	 * 2130837741, directly after indicator_code_lock_drag_direction_red_up at 2130837740.
	 */
	public static final int ivy_module_popup_menu_bg_new = 2130837998;
	/**
	 * Same suffix as ivynews_native_ad_go but a separate constant, 2130837741 against 2130837877;
	 * changing one leaves the other as it is.
	 */
	public static final int ivy_module_popup_native_ad_go = 2130837741;
	public static final int ivy_module_popup_new_icon = 2130837742;
	public static final int ivy_module_popup_new_menu_close = 2130837743;
	public static final int ivy_module_popup_new_menu_open = 2130837744;
	public static final int ivy_module_popup_num_cha = 2130837745;
	public static final int ivy_module_popup_num_cha_passed = 2130837746;
	/**
	 * The ten num_normal_ digits hold consecutive values, so for a digit d the value is 2130837747
	 * + d; for d = 7 that gives 2130837754, matching num_normal_7. This holds only for the
	 * literals as written.
	 */
	public static final int ivy_module_popup_num_normal_0 = 2130837747;
	public static final int ivy_module_popup_num_normal_1 = 2130837748;
	public static final int ivy_module_popup_num_normal_2 = 2130837749;
	public static final int ivy_module_popup_num_normal_3 = 2130837750;
	public static final int ivy_module_popup_num_normal_4 = 2130837751;
	public static final int ivy_module_popup_num_normal_5 = 2130837752;
	public static final int ivy_module_popup_num_normal_6 = 2130837753;
	public static final int ivy_module_popup_num_normal_7 = 2130837754;
	public static final int ivy_module_popup_num_normal_8 = 2130837755;
	public static final int ivy_module_popup_num_normal_9 = 2130837756;
	/**
	 * Each num_passed_ digit sits exactly ten above the num_normal_ constant of the same digit,
	 * e.g. num_passed_3 = 2130837750 + 10 = 2130837760, and as a group they run 2130837757 to
	 * 2130837766.
	 */
	public static final int ivy_module_popup_num_passed_0 = 2130837757;
	public static final int ivy_module_popup_num_passed_1 = 2130837758;
	public static final int ivy_module_popup_num_passed_2 = 2130837759;
	public static final int ivy_module_popup_num_passed_3 = 2130837760;
	public static final int ivy_module_popup_num_passed_4 = 2130837761;
	public static final int ivy_module_popup_num_passed_5 = 2130837762;
	public static final int ivy_module_popup_num_passed_6 = 2130837763;
	public static final int ivy_module_popup_num_passed_7 = 2130837764;
	public static final int ivy_module_popup_num_passed_8 = 2130837765;
	public static final int ivy_module_popup_num_passed_9 = 2130837766;
	/**
	 * numpad_bg holds 2130837767 and its digit-suffixed variants follow, with suffixes 0 and 2
	 * through 9; for d from 2 to 9 the value is 2130837767 + d, as in numpad_bg_5 = 2130837772,
	 * while numpad_bg_0 holds 2130837768.
	 */
	public static final int ivy_module_popup_numpad_bg = 2130837767;
	public static final int ivy_module_popup_numpad_bg_0 = 2130837768;
	public static final int ivy_module_popup_numpad_bg_2 = 2130837769;
	public static final int ivy_module_popup_numpad_bg_3 = 2130837770;
	public static final int ivy_module_popup_numpad_bg_4 = 2130837771;
	public static final int ivy_module_popup_numpad_bg_5 = 2130837772;
	public static final int ivy_module_popup_numpad_bg_6 = 2130837773;
	public static final int ivy_module_popup_numpad_bg_7 = 2130837774;
	public static final int ivy_module_popup_numpad_bg_8 = 2130837775;
	public static final int ivy_module_popup_numpad_bg_9 = 2130837776;
	public static final int ivy_module_popup_numpad_bg_cha = 2130837777;
	/**
	 * The _create variants here and among the passwd_ names are constants distinct from their
	 * plain forms, e.g. numpad_bg_create 2130837778 against numpad_bg 2130837767.
	 */
	public static final int ivy_module_popup_numpad_bg_create = 2130837778;
	public static final int ivy_module_popup_numpad_normal_create = 2130837779;
	public static final int ivy_module_popup_numpad_pressed = 2130837780;
	public static final int ivy_module_popup_overflow = 2130837781;
	public static final int ivy_module_popup_passwd_dot = 2130837782;
	public static final int ivy_module_popup_passwd_dot_create = 2130837783;
	public static final int ivy_module_popup_passwd_normal = 2130837784;
	public static final int ivy_module_popup_passwd_normal_create = 2130837785;
	public static final int ivy_module_popup_passwd_right = 2130837786;
	public static final int ivy_module_popup_passwd_wrong = 2130837787;
	/**
	 * The pattern grid has two inner states, normal and right, at 2130837788 and 2130837789, and
	 * three outer states, normal, right and wrong, at 2130837790 to 2130837792.
	 */
	public static final int ivy_module_popup_pattern_inner_normal = 2130837788;
	public static final int ivy_module_popup_pattern_inner_right = 2130837789;
	public static final int ivy_module_popup_pattern_normal = 2130837790;
	public static final int ivy_module_popup_pattern_right = 2130837791;
	public static final int ivy_module_popup_pattern_wrong = 2130837792;
	public static final int ivy_module_popup_reddot = 2130837793;
	/**
	 * selected_dir is a high-run name at 2130837999; setting_bat after it resumes the main run at
	 * 2130837794, one past reddot.
	 */
	public static final int ivy_module_popup_selected_dir = 2130837999;
	public static final int ivy_module_popup_setting_bat = 2130837794;
	public static final int ivy_module_popup_setting_reset_password = 2130837795;
	public static final int ivy_module_popup_setting_reset_pattern = 2130837796;
	/**
	 * The shape_ colours green, red and yellow hold 2130837797, 2130837798 and 2130837801, with
	 * the two round shapes between them at 2130837799 and 2130837800.
	 */
	public static final int ivy_module_popup_shape_green = 2130837797;
	public static final int ivy_module_popup_shape_red = 2130837798;
	public static final int ivy_module_popup_shape_round = 2130837799;
	public static final int ivy_module_popup_shape_round_w = 2130837800;
	public static final int ivy_module_popup_shape_yellow = 2130837801;
	/**
	 * The two share_btnbg_ constants close this prefix's share of the high run at 2130838000 and
	 * 2130838001; slide resumes the main run at 2130837802.
	 */
	public static final int ivy_module_popup_share_btnbg_clicked = 2130838000;
	public static final int ivy_module_popup_share_btnbg_normal = 2130838001;
	public static final int ivy_module_popup_slide = 2130837802;
	public static final int ivy_module_popup_slide_new = 2130837803;
	public static final int ivy_module_popup_speed = 2130837804;
	public static final int ivy_module_popup_text_ic = 2130837805;
	public static final int ivy_module_popup_trickle = 2130837806;
	/**
	 * The twenty-six ivynews_ names hold the unbroken run 2130837865 to 2130837890 in name order,
	 * so the n-th name in the block holds 2130837864 + n; wifi_off, the twenty-sixth, holds
	 * 2130837890.
	 */
	public static final int ivynews_actionbar_bottom = 2130837865;
	public static final int ivynews_ad = 2130837866;
	public static final int ivynews_back_top = 2130837867;
	public static final int ivynews_background_card = 2130837868;
	public static final int ivynews_background_tab = 2130837869;
	public static final int ivynews_background_tabs = 2130837870;
	public static final int ivynews_btn_shape_green_dark = 2130837871;
	public static final int ivynews_btn_shape_green_light = 2130837872;
	public static final int ivynews_closebtn = 2130837873;
	/**
	 * The icons come in gray and white pairs for hot, share, source and time, and in each pair the
	 * white value is the gray value plus one, e.g. time_gray 2130837887 and time_white 2130837888.
	 */
	public static final int ivynews_hot_gray = 2130837874;
	public static final int ivynews_hot_white = 2130837875;
	public static final int ivynews_logo = 2130837876;
	public static final int ivynews_native_ad_go = 2130837877;
	public static final int ivynews_native_material_green = 2130837878;
	public static final int ivynews_progressbar_indeterminate_spinner_blue = 2130837879;
	public static final int ivynews_pull_down = 2130837880;
	public static final int ivynews_shape_round = 2130837881;
	public static final int ivynews_share_gray = 2130837882;
	public static final int ivynews_share_white = 2130837883;
	public static final int ivynews_source_gray = 2130837884;
	public static final int ivynews_source_white = 2130837885;
	public static final int ivynews_tabs_pattern_diagonal = 2130837886;
	public static final int ivynews_time_gray = 2130837887;
	public static final int ivynews_time_white = 2130837888;
	public static final int ivynews_video_count = 2130837889;
	public static final int ivynews_wifi_off = 2130837890;
	/**
	 * The last member and the largest value in the class, 2130838002, one above
	 * ivy_module_popup_share_btnbg_normal; the high run thus spans 2130837995 to 2130838002 across
	 * eight names from two prefixes.
	 */
	public static final int notification_template_icon_bg = 2130838002;
}
