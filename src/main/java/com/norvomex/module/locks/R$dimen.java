/*
 * Maps names to fixed int identifiers for sizes, margins, paddings, insets, text sizes and alpha
 * levels, so other code can ask for one by name instead of by number. Every member is a public
 * static final int set from a literal, which makes it a compile-time constant that javac copies
 * into each class reading it. A value changed here reaches only callers that are recompiled. There
 * are no methods or mutable state, and members are ordered by name, not by value.
 */
package com.norvomex.module.locks;

/**
 * Final, so no subclass can add or hide constants; the dollar sign is a legal character in a Java
 * identifier, so R$dimen is an ordinary top-level class name that code in this package uses
 * exactly as written.
 */
public final class R$dimen {
	 /**
	  * Values in the abc_ block do not follow name order: abc_alert_dialog_button_bar_height holds
	  * 2131492864, the smallest value in the class, while this first name holds 2131492885, so
	  * neighbouring lines give no hint of a value's position.
	  */
	 public static final int abc_action_bar_content_inset_material = 2131492885;
	 public static final int abc_action_bar_default_height_material = 2131492865;
	 public static final int abc_action_bar_default_padding_end_material = 2131492886;
	 public static final int abc_action_bar_default_padding_start_material = 2131492887;
	 public static final int abc_action_bar_icon_vertical_padding_material = 2131492915;
	 public static final int abc_action_bar_overflow_padding_end_material = 2131492916;
	 public static final int abc_action_bar_overflow_padding_start_material = 2131492917;
	 public static final int abc_action_bar_progress_bar_size = 2131492866;
	 public static final int abc_action_bar_stacked_max_height = 2131492918;
	 public static final int abc_action_bar_stacked_tab_max_width = 2131492919;
	 public static final int abc_action_bar_subtitle_bottom_margin_material = 2131492920;
	 public static final int abc_action_bar_subtitle_top_margin_material = 2131492921;
	 public static final int abc_action_button_min_height_material = 2131492922;
	 public static final int abc_action_button_min_width_material = 2131492923;
	 public static final int abc_action_button_min_width_overflow_material = 2131492924;
	 public static final int abc_alert_dialog_button_bar_height = 2131492864;
	 public static final int abc_button_inset_horizontal_material = 2131492925;
	 public static final int abc_button_inset_vertical_material = 2131492926;
	 public static final int abc_button_padding_horizontal_material = 2131492927;
	 public static final int abc_button_padding_vertical_material = 2131492928;
	 public static final int abc_config_prefDialogWidth = 2131492871;
	 public static final int abc_control_corner_material = 2131492929;
	 public static final int abc_control_inset_material = 2131492930;
	 public static final int abc_control_padding_material = 2131492931;
	 public static final int abc_dialog_fixed_height_major = 2131492872;
	 public static final int abc_dialog_fixed_height_minor = 2131492873;
	 public static final int abc_dialog_fixed_width_major = 2131492874;
	 public static final int abc_dialog_fixed_width_minor = 2131492875;
	 public static final int abc_dialog_list_padding_vertical_material = 2131492932;
	 public static final int abc_dialog_min_width_major = 2131492876;
	 public static final int abc_dialog_min_width_minor = 2131492877;
	 public static final int abc_dialog_padding_material = 2131492933;
	 public static final int abc_dialog_padding_top_material = 2131492934;
	 public static final int abc_disabled_alpha_material_dark = 2131492935;
	 public static final int abc_disabled_alpha_material_light = 2131492936;
	 public static final int abc_dropdownitem_icon_width = 2131492937;
	 public static final int abc_dropdownitem_text_padding_left = 2131492938;
	 public static final int abc_dropdownitem_text_padding_right = 2131492939;
	 public static final int abc_edit_text_inset_bottom_material = 2131492940;
	 public static final int abc_edit_text_inset_horizontal_material = 2131492941;
	 public static final int abc_edit_text_inset_top_material = 2131492942;
	 public static final int abc_floating_window_z = 2131492943;
	 public static final int abc_list_item_padding_horizontal_material = 2131492944;
	 public static final int abc_panel_menu_list_width = 2131492945;
	 public static final int abc_search_view_preferred_width = 2131492946;
	 public static final int abc_search_view_text_min_width = 2131492878;
	 public static final int abc_seekbar_track_background_height_material = 2131492947;
	 public static final int abc_seekbar_track_progress_height_material = 2131492948;
	 public static final int abc_select_dialog_padding_start_material = 2131492949;
	 public static final int abc_switch_padding = 2131492913;
	 /**
	  * The fifteen text sizes without a _toolbar suffix hold the consecutive values 2131492950
	  * through 2131492964, while the two _toolbar variants sit apart at 2131492867 and 2131492868;
	  * code must look each one up by its own name rather than stepping from a related constant.
	  */
	 public static final int abc_text_size_body_1_material = 2131492950;
	 public static final int abc_text_size_body_2_material = 2131492951;
	 public static final int abc_text_size_button_material = 2131492952;
	 public static final int abc_text_size_caption_material = 2131492953;
	 public static final int abc_text_size_display_1_material = 2131492954;
	 public static final int abc_text_size_display_2_material = 2131492955;
	 public static final int abc_text_size_display_3_material = 2131492956;
	 public static final int abc_text_size_display_4_material = 2131492957;
	 public static final int abc_text_size_headline_material = 2131492958;
	 public static final int abc_text_size_large_material = 2131492959;
	 public static final int abc_text_size_medium_material = 2131492960;
	 public static final int abc_text_size_menu_material = 2131492961;
	 public static final int abc_text_size_small_material = 2131492962;
	 public static final int abc_text_size_subhead_material = 2131492963;
	 public static final int abc_text_size_subtitle_material_toolbar = 2131492867;
	 public static final int abc_text_size_title_material = 2131492964;
	 public static final int abc_text_size_title_material_toolbar = 2131492868;
	 /**
	  * These unprefixed alpha entries jump to 2131493010 and above, past every abc_ value, so the
	  * size of a value says nothing about which name prefix it carries.
	  */
	 public static final int disabled_alpha_material_dark = 2131493010;
	 public static final int disabled_alpha_material_light = 2131493011;
	 public static final int highlight_alpha_material_colored = 2131493025;
	 public static final int highlight_alpha_material_dark = 2131493026;
	 public static final int highlight_alpha_material_light = 2131493027;
	 /**
	  * Of the ivy_module_popup_ entries, four (numpad font size, margin and size, and password dot
	  * size) hold low values between 2131492879 and 2131492884, while the rest lie between
	  * 2131493034 and 2131493042.
	  */
	 public static final int ivy_module_popup_clock_margintop = 2131493034;
	 public static final int ivy_module_popup_numpad_font_size = 2131492884;
	 public static final int ivy_module_popup_numpad_margin = 2131492879;
	 public static final int ivy_module_popup_numpad_size = 2131492880;
	 public static final int ivy_module_popup_numpad_stroke_width = 2131493035;
	 public static final int ivy_module_popup_numpad_vertical_margin = 2131493036;
	 public static final int ivy_module_popup_passwd_dot_size = 2131492881;
	 public static final int ivy_module_popup_passwd_stroke_width = 2131493037;
	 public static final int ivy_module_popup_pattern_circle_size = 2131493038;
	 public static final int ivy_module_popup_pattern_inner_circle_size = 2131493039;
	 public static final int ivy_module_popup_pattern_line_size = 2131493040;
	 public static final int ivy_module_popup_pattern_margin = 2131493041;
	 public static final int ivy_module_popup_pattern_outer_stroke_width = 2131493042;
	 /**
	  * The nine ivynews_ entries rise by exactly one in name order from 2131493045 to 2131493053,
	  * so logo_size, eighth in the list, holds 2131493045 + 7 = 2131493052.
	  */
	 public static final int ivynews_button_inset_vertical_material = 2131493045;
	 public static final int ivynews_button_padding_horizontal_material = 2131493046;
	 public static final int ivynews_control_corner_material = 2131493047;
	 public static final int ivynews_control_inset_material = 2131493048;
	 public static final int ivynews_control_padding_material = 2131493049;
	 public static final int ivynews_desc_size = 2131493050;
	 public static final int ivynews_item_margin = 2131493051;
	 public static final int ivynews_logo_size = 2131493052;
	 public static final int ivynews_title_size = 2131493053;
	 /**
	  * The notification_ entries end the class with 2131493057, 2131493058 and 2131493059, the
	  * three largest values in it; being compile-time constants, these and all other fields here
	  * may serve as case labels in a switch over an int.
	  */
	 public static final int notification_large_icon_height = 2131493057;
	 public static final int notification_large_icon_width = 2131493058;
	 public static final int notification_subtext_size = 2131493059;
}
