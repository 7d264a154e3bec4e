/*
 * Holds 430 named int constants and no behaviour; nothing is computed at run time, and callers
 * only read a field by name and use its value. Every value shares the upper half 0x7f0d, while the
 * lower half counts up from 0x0000 to 0x01ad in the order the fields are written, so each value is
 * distinct within the class. The class is final and has a private constructor, so it serves only
 * as a holder for these static fields.
 */
package locket.live;

/**
 * Declared final and given only a private constructor, so it cannot be subclassed or instantiated
 * from outside and is reached only through its static fields. Each field is a compile-time
 * constant, so reading one does not initialize this class, and the number is copied into the
 * reading class when that class is compiled. Editing a value here therefore has no effect on
 * callers until they are recompiled.
 */
public final class R$layout {
    /**
     * Lowest value in the table: upper half 0x7f0d, lower half 0x0000, which is 2131558400 as a
     * decimal int. The listed names follow ascending character order, and the underscore (0x5F)
     * sorts ahead of every lowercase letter (0x61 and up), which puts the two underscore-led names
     * at entries 0 and 1, before any abc_ name.
     */
    public static final int _layout_privacy_desc_dialog = 0x7f0d0000;
    public static final int _layout_privacy_dialog = 0x7f0d0001;
    /**
     * The abc_ names fill a contiguous run of 28 entries, 0x0002 through 0x001d, because every
     * name with that prefix sorts together. The lower half of any value is its zero-based position
     * in the list: abc_action_bar_title_item is the third field, so its value is 0x7f0d0000 + 2.
     */
    public static final int abc_action_bar_title_item = 0x7f0d0002;
    public static final int abc_action_bar_up_container = 0x7f0d0003;
    public static final int abc_action_menu_item_layout = 0x7f0d0004;
    public static final int abc_action_menu_layout = 0x7f0d0005;
    public static final int abc_action_mode_bar = 0x7f0d0006;
    public static final int abc_action_mode_close_item_material = 0x7f0d0007;
    public static final int abc_activity_chooser_view = 0x7f0d0008;
    public static final int abc_activity_chooser_view_list_item = 0x7f0d0009;
    public static final int abc_alert_dialog_button_bar_material = 0x7f0d000a;
    public static final int abc_alert_dialog_material = 0x7f0d000b;
    public static final int abc_alert_dialog_title_material = 0x7f0d000c;
    public static final int abc_cascading_menu_item_layout = 0x7f0d000d;
    public static final int abc_dialog_title_material = 0x7f0d000e;
    public static final int abc_expanded_menu_layout = 0x7f0d000f;
    public static final int abc_list_menu_item_checkbox = 0x7f0d0010;
    public static final int abc_list_menu_item_icon = 0x7f0d0011;
    public static final int abc_list_menu_item_layout = 0x7f0d0012;
    public static final int abc_list_menu_item_radio = 0x7f0d0013;
    public static final int abc_popup_menu_header_item_layout = 0x7f0d0014;
    public static final int abc_popup_menu_item_layout = 0x7f0d0015;
    public static final int abc_screen_content_include = 0x7f0d0016;
    public static final int abc_screen_simple = 0x7f0d0017;
    public static final int abc_screen_simple_overlay_action_mode = 0x7f0d0018;
    public static final int abc_screen_toolbar = 0x7f0d0019;
    public static final int abc_search_dropdown_item_icons_2line = 0x7f0d001a;
    public static final int abc_search_view = 0x7f0d001b;
    public static final int abc_select_dialog_material = 0x7f0d001c;
    public static final int abc_tooltip = 0x7f0d001d;
    /**
     * Each step down the list adds exactly one: action_title_bar is entry 30, 0x1e, directly after
     * abc_tooltip at 0x1d. A new field placed by name order between two existing ones has no free
     * number, so every later field would have to move up by one to keep the values distinct and
     * without gaps.
     */
    public static final int action_title_bar = 0x7f0d001e;
    public static final int activity_container = 0x7f0d001f;
    public static final int activity_edit = 0x7f0d0020;
    public static final int activity_edit_crop = 0x7f0d0021;
    public static final int activity_interview = 0x7f0d0022;
    public static final int activity_login = 0x7f0d0023;
    public static final int activity_main = 0x7f0d0024;
    public static final int activity_note = 0x7f0d0025;
    public static final int activity_photo_send = 0x7f0d0026;
    public static final int activity_picker_media = 0x7f0d0027;
    public static final int activity_record_test = 0x7f0d0028;
    public static final int activity_recover = 0x7f0d0029;
    public static final int activity_splash = 0x7f0d002a;
    public static final int activity_video_send = 0x7f0d002b;
    public static final int activity_walkie_talkie = 0x7f0d002c;
    public static final int activity_widget_skin_config = 0x7f0d002d;
    /**
     * The fifteen activity_ fields above occupy 0x001f to 0x002d, and the add_ names begin at
     * 0x002e. Subtracting 0x7f0d0000 from any value gives its position: 0x7f0d002e - 0x7f0d0000 =
     * 46, so add_firends_search_layout is the forty-seventh field.
     */
    public static final int add_firends_search_layout = 0x7f0d002e;
    public static final int add_friend_page_empty_view = 0x7f0d002f;
    public static final int add_friends_main_layout = 0x7f0d0030;
    public static final int add_widget_item_store = 0x7f0d0031;
    public static final int add_widget_select_friend = 0x7f0d0032;
    public static final int ask_pic_flow_view = 0x7f0d0033;
    public static final int ask_pic_for_widget = 0x7f0d0034;
    public static final int ask_pic_for_widget_big = 0x7f0d0035;
    public static final int ask_pic_for_widget_mix = 0x7f0d0036;
    public static final int ask_pic_guide = 0x7f0d0037;
    public static final int botton_sheet_template = 0x7f0d0038;
    public static final int botton_sheet_template_warp_height = 0x7f0d0039;
    public static final int browser_actions_context_menu_page = 0x7f0d003a;
    public static final int browser_actions_context_menu_row = 0x7f0d003b;
    public static final int brvah_quick_view_load_more = 0x7f0d003c;
    /**
     * These five com_ fields hold 0x003d to 0x0041. Like every field here, each is a public static
     * final int with a literal initializer, so it can serve as a case label in a switch. Two
     * fields sharing a value would make such a switch fail to compile with a duplicate label.
     */
    public static final int com_facebook_activity_layout = 0x7f0d003d;
    public static final int com_facebook_device_auth_dialog_fragment = 0x7f0d003e;
    public static final int com_facebook_login_fragment = 0x7f0d003f;
    public static final int com_facebook_smart_device_dialog_fragment = 0x7f0d0040;
    public static final int com_facebook_tooltip_bubble = 0x7f0d0041;
    public static final int comment_like_real_view = 0x7f0d0042;
    public static final int commentview = 0x7f0d0043;
    public static final int commmt_info_pannel = 0x7f0d0044;
    public static final int common_container = 0x7f0d0045;
    public static final int common_loading = 0x7f0d0046;
    public static final int common_progress_loading = 0x7f0d0047;
    public static final int common_recycleview = 0x7f0d0048;
    public static final int common_search_bar = 0x7f0d0049;
    public static final int common_title_bar = 0x7f0d004a;
    public static final int common_title_search_layout = 0x7f0d004b;
    public static final int contact_indicator_view = 0x7f0d004c;
    public static final int crash_activity = 0x7f0d004d;
    public static final int crop_image_view = 0x7f0d004e;
    public static final int custom_comment = 0x7f0d004f;
    public static final int custom_dialog = 0x7f0d0050;
    public static final int custom_item_comment = 0x7f0d0051;
    public static final int custom_item_reply = 0x7f0d0052;
    public static final int custom_toast = 0x7f0d0053;
    /**
     * The design_ run spans fifteen entries, 0x0054 to 0x0062. Values come from the literals and
     * not from the names, so renaming a field so that it sorts elsewhere does not change its
     * number. Order and numbering stay in step only while both are edited together.
     */
    public static final int design_bottom_navigation_item = 0x7f0d0054;
    public static final int design_bottom_sheet_dialog = 0x7f0d0055;
    public static final int design_layout_snackbar = 0x7f0d0056;
    public static final int design_layout_snackbar_include = 0x7f0d0057;
    public static final int design_layout_tab_icon = 0x7f0d0058;
    public static final int design_layout_tab_text = 0x7f0d0059;
    public static final int design_menu_item_action_area = 0x7f0d005a;
    public static final int design_navigation_item = 0x7f0d005b;
    public static final int design_navigation_item_header = 0x7f0d005c;
    public static final int design_navigation_item_separator = 0x7f0d005d;
    public static final int design_navigation_item_subheader = 0x7f0d005e;
    public static final int design_navigation_menu = 0x7f0d005f;
    public static final int design_navigation_menu_item = 0x7f0d0060;
    public static final int design_text_input_end_icon = 0x7f0d0061;
    public static final int design_text_input_start_icon = 0x7f0d0062;
    /**
     * The dialog_ run is the longest block before the item_ names: 33 entries from 0x0063 to
     * 0x0083 (0x83 - 0x63 + 1 = 33). Its first entry, dialog_adjust, is decimal 2131558499, which
     * is 2131558400 + 99.
     */
    public static final int dialog_adjust = 0x7f0d0063;
    public static final int dialog_ask_share = 0x7f0d0064;
    public static final int dialog_base_simple = 0x7f0d0065;
    public static final int dialog_bottom_add_widget_first = 0x7f0d0066;
    public static final int dialog_bottom_emoji_select = 0x7f0d0067;
    public static final int dialog_bottom_send_to = 0x7f0d0068;
    public static final int dialog_bottom_status_friend_select = 0x7f0d0069;
    public static final int dialog_bottom_walkie_talkie = 0x7f0d006a;
    public static final int dialog_brush = 0x7f0d006b;
    public static final int dialog_capture = 0x7f0d006c;
    public static final int dialog_change_avatar = 0x7f0d006d;
    public static final int dialog_counrty_bottom_sheet = 0x7f0d006e;
    public static final int dialog_delete_alert = 0x7f0d006f;
    public static final int dialog_emoji = 0x7f0d0070;
    public static final int dialog_filter = 0x7f0d0071;
    public static final int dialog_language = 0x7f0d0072;
    public static final int dialog_like_info = 0x7f0d0073;
    public static final int dialog_loading = 0x7f0d0074;
    public static final int dialog_more_login = 0x7f0d0075;
    public static final int dialog_photo_del = 0x7f0d0076;
    public static final int dialog_photo_more = 0x7f0d0077;
    public static final int dialog_pick_widget = 0x7f0d0078;
    public static final int dialog_refuse_friends = 0x7f0d0079;
    public static final int dialog_request_permission = 0x7f0d007a;
    public static final int dialog_share_back = 0x7f0d007b;
    public static final int dialog_simple_input = 0x7f0d007c;
    public static final int dialog_status = 0x7f0d007d;
    public static final int dialog_store_item_apply = 0x7f0d007e;
    public static final int dialog_survey = 0x7f0d007f;
    public static final int dialog_text = 0x7f0d0080;
    public static final int dialog_update_inapp = 0x7f0d0081;
    public static final int dialog_widget_apply = 0x7f0d0082;
    public static final int dialog_widget_choose_size = 0x7f0d0083;
    public static final int emoji_img_for_photo = 0x7f0d0084;
    public static final int empty_history = 0x7f0d0085;
    /**
     * The eleven fields starting here hold 0x0086 through 0x0090. All values stay below
     * 0x80000000, so each is a positive signed int, and ordinary int comparison sorts them in the
     * same order as the list.
     */
    public static final int exo_list_divider = 0x7f0d0086;
    public static final int exo_player_control_view = 0x7f0d0087;
    public static final int exo_player_view = 0x7f0d0088;
    public static final int exo_styled_player_control_ffwd_button = 0x7f0d0089;
    public static final int exo_styled_player_control_rewind_button = 0x7f0d008a;
    public static final int exo_styled_player_control_view = 0x7f0d008b;
    public static final int exo_styled_player_view = 0x7f0d008c;
    public static final int exo_styled_settings_list = 0x7f0d008d;
    public static final int exo_styled_settings_list_item = 0x7f0d008e;
    public static final int exo_styled_sub_settings_list_item = 0x7f0d008f;
    public static final int exo_track_selection_dialog = 0x7f0d0090;
    public static final int flow_view = 0x7f0d0091;
    public static final int footer_layout = 0x7f0d0092;
    /**
     * The fragment_ run covers 37 entries, 0x0093 through 0x00b7. fragmnet_image_pager follows at
     * 0x00b8 because its spelling sorts after every fragment_ name: 'e' comes before 'n' at the
     * sixth character.
     */
    public static final int fragment_account_security = 0x7f0d0093;
    public static final int fragment_add_widgets = 0x7f0d0094;
    public static final int fragment_add_widgets_new = 0x7f0d0095;
    public static final int fragment_add_widgets_size_view = 0x7f0d0096;
    public static final int fragment_appearance = 0x7f0d0097;
    public static final int fragment_capture_pick = 0x7f0d0098;
    public static final int fragment_capture_square = 0x7f0d0099;
    public static final int fragment_crop_pick_media = 0x7f0d009a;
    public static final int fragment_email_resend = 0x7f0d009b;
    public static final int fragment_email_verify = 0x7f0d009c;
    public static final int fragment_friends_new = 0x7f0d009d;
    public static final int fragment_friends_pick = 0x7f0d009e;
    public static final int fragment_history_grid = 0x7f0d009f;
    public static final int fragment_how_add_widget = 0x7f0d00a0;
    public static final int fragment_liked_notice = 0x7f0d00a1;
    public static final int fragment_logging = 0x7f0d00a2;
    public static final int fragment_login_code = 0x7f0d00a3;
    public static final int fragment_login_email = 0x7f0d00a4;
    public static final int fragment_login_phone = 0x7f0d00a5;
    public static final int fragment_login_platform = 0x7f0d00a6;
    public static final int fragment_login_platform_mark = 0x7f0d00a7;
    public static final int fragment_me = 0x7f0d00a8;
    public static final int fragment_panel = 0x7f0d00a9;
    public static final int fragment_pick_media = 0x7f0d00aa;
    public static final int fragment_picpat_photo = 0x7f0d00ab;
    public static final int fragment_set_user_info = 0x7f0d00ac;
    public static final int fragment_setting = 0x7f0d00ad;
    public static final int fragment_setting_notice_item = 0x7f0d00ae;
    public static final int fragment_setting_walkie_talkie_item = 0x7f0d00af;
    public static final int fragment_share = 0x7f0d00b0;
    public static final int fragment_single_big_photo = 0x7f0d00b1;
    public static final int fragment_store = 0x7f0d00b2;
    public static final int fragment_survey = 0x7f0d00b3;
    public static final int fragment_widget_guide = 0x7f0d00b4;
    public static final int fragment_widget_manage = 0x7f0d00b5;
    public static final int fragment_widget_manage_new = 0x7f0d00b6;
    public static final int fragment_widget_manage_store = 0x7f0d00b7;
    public static final int fragmnet_image_pager = 0x7f0d00b8;
    public static final int friend_title_layout = 0x7f0d00b9;
    public static final int friends_main_view = 0x7f0d00ba;
    public static final int ime_base_split_test_activity = 0x7f0d00bb;
    public static final int ime_secondary_split_test_activity = 0x7f0d00bc;
    public static final int include_all_avatar = 0x7f0d00bd;
    public static final int invite_code_layout = 0x7f0d00be;
    public static final int invite_code_view = 0x7f0d00bf;
    /**
     * The item_ names form the largest run in the class, 49 entries from 0x00c0 to 0x00f0 (0xf0 -
     * 0xc0 + 1 = 49), more than a tenth of the 430 fields.
     */
    public static final int item_adjust_layout = 0x7f0d00c0;
    public static final int item_ask_share = 0x7f0d00c1;
    public static final int item_bg_color = 0x7f0d00c2;
    public static final int item_cmt_emoji = 0x7f0d00c3;
    public static final int item_color = 0x7f0d00c4;
    public static final int item_comment = 0x7f0d00c5;
    public static final int item_country = 0x7f0d00c6;
    public static final int item_email_suffix = 0x7f0d00c7;
    public static final int item_emoji = 0x7f0d00c8;
    public static final int item_emoji_for_status = 0x7f0d00c9;
    public static final int item_filter_layout = 0x7f0d00ca;
    public static final int item_font = 0x7f0d00cb;
    public static final int item_friends_pick = 0x7f0d00cc;
    public static final int item_grid_color = 0x7f0d00cd;
    public static final int item_history_photo = 0x7f0d00ce;
    public static final int item_history_share_video_photo = 0x7f0d00cf;
    public static final int item_history_slide = 0x7f0d00d0;
    public static final int item_language = 0x7f0d00d1;
    public static final int item_like_info = 0x7f0d00d2;
    public static final int item_loadmore = 0x7f0d00d3;
    public static final int item_login = 0x7f0d00d4;
    public static final int item_mgr_friend = 0x7f0d00d5;
    public static final int item_notice_liked = 0x7f0d00d6;
    public static final int item_notice_liked_shimmer = 0x7f0d00d7;
    public static final int item_picker_detail = 0x7f0d00d8;
    public static final int item_picker_folder_icon = 0x7f0d00d9;
    public static final int item_relation_contact = 0x7f0d00da;
    public static final int item_relation_contact_whith_index = 0x7f0d00db;
    public static final int item_relation_friend_request = 0x7f0d00dc;
    public static final int item_relation_friends = 0x7f0d00dd;
    public static final int item_relation_friends_with_invite = 0x7f0d00de;
    public static final int item_relation_friends_with_invite_for_search = 0x7f0d00df;
    public static final int item_relation_send_request = 0x7f0d00e0;
    public static final int item_relation_title = 0x7f0d00e1;
    public static final int item_reply = 0x7f0d00e2;
    public static final int item_send_to = 0x7f0d00e3;
    public static final int item_send_to_bottom = 0x7f0d00e4;
    public static final int item_sticker = 0x7f0d00e5;
    public static final int item_store = 0x7f0d00e6;
    public static final int item_stroke = 0x7f0d00e7;
    public static final int item_time_header = 0x7f0d00e8;
    public static final int item_walkie_talkie = 0x7f0d00e9;
    public static final int item_widget_manage = 0x7f0d00ea;
    /**
     * The size-tagged fields 2x2, 3x3, 4x2_mix, 4x4 and 4x4_mix take 0x00eb to 0x00ef in that
     * order. The digits in the names play no part in the values, which come only from position.
     */
    public static final int item_widget_manage_item_2x2 = 0x7f0d00eb;
    public static final int item_widget_manage_item_3x3 = 0x7f0d00ec;
    public static final int item_widget_manage_item_4x2_mix = 0x7f0d00ed;
    public static final int item_widget_manage_item_4x4 = 0x7f0d00ee;
    public static final int item_widget_manage_item_4x4_mix = 0x7f0d00ef;
    public static final int item_widget_manage_store = 0x7f0d00f0;
    /**
     * Six fields from here hold 0x00f1 to 0x00f6. The layout_ run that follows has nineteen
     * entries, 0x00f7 to 0x0109, and within it the lower half first passes 0xff:
     * layout_home_tab_add_friend is 0x00ff and the next field is 0x0100.
     */
    public static final int jz_dialog_brightness = 0x7f0d00f1;
    public static final int jz_dialog_progress = 0x7f0d00f2;
    public static final int jz_dialog_volume = 0x7f0d00f3;
    public static final int jz_layout_clarity = 0x7f0d00f4;
    public static final int jz_layout_clarity_item = 0x7f0d00f5;
    public static final int jz_layout_std = 0x7f0d00f6;
    public static final int layout_add_widget_guide1 = 0x7f0d00f7;
    public static final int layout_add_widget_guide2 = 0x7f0d00f8;
    public static final int layout_cmt_input = 0x7f0d00f9;
    public static final int layout_comment_like_tab = 0x7f0d00fa;
    public static final int layout_empty_mgr = 0x7f0d00fb;
    public static final int layout_empty_widget = 0x7f0d00fc;
    public static final int layout_flow_request = 0x7f0d00fd;
    public static final int layout_home_tab = 0x7f0d00fe;
    public static final int layout_home_tab_add_friend = 0x7f0d00ff;
    public static final int layout_jzstd_notitle = 0x7f0d0100;
    public static final int layout_jzstd_notitle_for_history = 0x7f0d0101;
    public static final int layout_mgr_more = 0x7f0d0102;
    public static final int layout_open_loading_view = 0x7f0d0103;
    public static final int layout_open_network_error_dialog = 0x7f0d0104;
    public static final int layout_open_web_authorize = 0x7f0d0105;
    public static final int layout_previously_logged = 0x7f0d0106;
    public static final int layout_sample_view = 0x7f0d0107;
    public static final int layout_share = 0x7f0d0108;
    public static final int layout_slide_guide = 0x7f0d0109;
    public static final int load_more_root = 0x7f0d010a;
    /**
     * The m3_, material_ and mtrl_ names sit in three runs of 5, 14 and 32 entries: 0x010b to
     * 0x010f, 0x0110 to 0x011d, and 0x0125 to 0x0144. The m3_ names come first because the digit 3
     * (0x33) sorts before any letter.
     */
    public static final int m3_alert_dialog = 0x7f0d010b;
    public static final int m3_alert_dialog_actions = 0x7f0d010c;
    public static final int m3_alert_dialog_title = 0x7f0d010d;
    public static final int m3_auto_complete_simple_item = 0x7f0d010e;
    public static final int m3_side_sheet_dialog = 0x7f0d010f;
    public static final int material_chip_input_combo = 0x7f0d0110;
    public static final int material_clock_display = 0x7f0d0111;
    public static final int material_clock_display_divider = 0x7f0d0112;
    public static final int material_clock_period_toggle = 0x7f0d0113;
    public static final int material_clock_period_toggle_land = 0x7f0d0114;
    public static final int material_clockface_textview = 0x7f0d0115;
    public static final int material_clockface_view = 0x7f0d0116;
    public static final int material_radial_view_group = 0x7f0d0117;
    public static final int material_textinput_timepicker = 0x7f0d0118;
    public static final int material_time_chip = 0x7f0d0119;
    public static final int material_time_input = 0x7f0d011a;
    public static final int material_timepicker = 0x7f0d011b;
    public static final int material_timepicker_dialog = 0x7f0d011c;
    public static final int material_timepicker_textinput_display = 0x7f0d011d;
    public static final int merge_title_bar = 0x7f0d011e;
    public static final int messenger_button_send_blue_large = 0x7f0d011f;
    public static final int messenger_button_send_blue_round = 0x7f0d0120;
    public static final int messenger_button_send_blue_small = 0x7f0d0121;
    public static final int messenger_button_send_white_large = 0x7f0d0122;
    public static final int messenger_button_send_white_round = 0x7f0d0123;
    public static final int messenger_button_send_white_small = 0x7f0d0124;
    /**
     * mtrl_alert_dialog heads the mtrl_ run at 0x0125, which ends at mtrl_search_view, 0x0144
     * (0x144 - 0x125 + 1 = 32). The seven fields between it and the material_ run hold 0x011e to
     * 0x0124.
     */
    public static final int mtrl_alert_dialog = 0x7f0d0125;
    public static final int mtrl_alert_dialog_actions = 0x7f0d0126;
    public static final int mtrl_alert_dialog_title = 0x7f0d0127;
    public static final int mtrl_alert_select_dialog_item = 0x7f0d0128;
    public static final int mtrl_alert_select_dialog_multichoice = 0x7f0d0129;
    public static final int mtrl_alert_select_dialog_singlechoice = 0x7f0d012a;
    public static final int mtrl_auto_complete_simple_item = 0x7f0d012b;
    public static final int mtrl_calendar_day = 0x7f0d012c;
    public static final int mtrl_calendar_day_of_week = 0x7f0d012d;
    public static final int mtrl_calendar_days_of_week = 0x7f0d012e;
    public static final int mtrl_calendar_horizontal = 0x7f0d012f;
    public static final int mtrl_calendar_month = 0x7f0d0130;
    public static final int mtrl_calendar_month_labeled = 0x7f0d0131;
    public static final int mtrl_calendar_month_navigation = 0x7f0d0132;
    public static final int mtrl_calendar_months = 0x7f0d0133;
    public static final int mtrl_calendar_vertical = 0x7f0d0134;
    public static final int mtrl_calendar_year = 0x7f0d0135;
    public static final int mtrl_layout_snackbar = 0x7f0d0136;
    public static final int mtrl_layout_snackbar_include = 0x7f0d0137;
    public static final int mtrl_navigation_rail_item = 0x7f0d0138;
    public static final int mtrl_picker_actions = 0x7f0d0139;
    public static final int mtrl_picker_dialog = 0x7f0d013a;
    public static final int mtrl_picker_fullscreen = 0x7f0d013b;
    public static final int mtrl_picker_header_dialog = 0x7f0d013c;
    public static final int mtrl_picker_header_fullscreen = 0x7f0d013d;
    public static final int mtrl_picker_header_selection_text = 0x7f0d013e;
    public static final int mtrl_picker_header_title_text = 0x7f0d013f;
    public static final int mtrl_picker_header_toggle = 0x7f0d0140;
    public static final int mtrl_picker_text_input_date = 0x7f0d0141;
    public static final int mtrl_picker_text_input_date_range = 0x7f0d0142;
    public static final int mtrl_search_bar = 0x7f0d0143;
    public static final int mtrl_search_view = 0x7f0d0144;
    public static final int no_comment_yet_layout = 0x7f0d0145;
    public static final int note_img_for_widget = 0x7f0d0146;
    /**
     * The notification_ names fill 24 consecutive entries, 0x0147 to 0x015e. Removing a field from
     * this run would leave either a gap or, if later fields were renumbered down, a new value for
     * every field after it. Callers compiled against the old numbers would not see that change.
     */
    public static final int notification_action = 0x7f0d0147;
    public static final int notification_action_tombstone = 0x7f0d0148;
    public static final int notification_big_photo_layout = 0x7f0d0149;
    public static final int notification_big_white_layout = 0x7f0d014a;
    public static final int notification_media_action = 0x7f0d014b;
    public static final int notification_media_cancel_action = 0x7f0d014c;
    public static final int notification_page_empty_view = 0x7f0d014d;
    public static final int notification_photo_layout = 0x7f0d014e;
    public static final int notification_received_become_friend_layout = 0x7f0d014f;
    public static final int notification_received_request_layout = 0x7f0d0150;
    public static final int notification_template_big_media = 0x7f0d0151;
    public static final int notification_template_big_media_custom = 0x7f0d0152;
    public static final int notification_template_big_media_narrow = 0x7f0d0153;
    public static final int notification_template_big_media_narrow_custom = 0x7f0d0154;
    public static final int notification_template_custom_big = 0x7f0d0155;
    public static final int notification_template_icon_group = 0x7f0d0156;
    public static final int notification_template_lines_media = 0x7f0d0157;
    public static final int notification_template_media = 0x7f0d0158;
    public static final int notification_template_media_custom = 0x7f0d0159;
    public static final int notification_template_part_chronometer = 0x7f0d015a;
    public static final int notification_template_part_time = 0x7f0d015b;
    public static final int notification_volume_alert = 0x7f0d015c;
    public static final int notification_volume_alert_big = 0x7f0d015d;
    public static final int notification_white_layout = 0x7f0d015e;
    /**
     * From photo_preview_menu_popup at 0x015f, the remaining fields before the widget_ names take
     * 0x015f to 0x0180, thirty-four entries, so the widget_ block begins at entry 385.
     */
    public static final int photo_preview_menu_popup = 0x7f0d015f;
    public static final int popup_menu_comment_long_click = 0x7f0d0160;
    public static final int popup_menu_friends = 0x7f0d0161;
    public static final int popup_stroke_setting = 0x7f0d0162;
    public static final int relative_page_empty_view = 0x7f0d0163;
    public static final int report_real_item_view = 0x7f0d0164;
    public static final int report_real_view = 0x7f0d0165;
    public static final int search_empty_invite_layout = 0x7f0d0166;
    public static final int select_dialog_item_material = 0x7f0d0167;
    public static final int select_dialog_multichoice_material = 0x7f0d0168;
    public static final int select_dialog_singlechoice_material = 0x7f0d0169;
    public static final int share_video_select_header_view = 0x7f0d016a;
    public static final int share_video_select_view = 0x7f0d016b;
    public static final int status_edit_view = 0x7f0d016c;
    public static final int status_for_widget = 0x7f0d016d;
    public static final int status_img_for_widget = 0x7f0d016e;
    public static final int status_item = 0x7f0d016f;
    public static final int status_view = 0x7f0d0170;
    public static final int status_viewpager_item = 0x7f0d0171;
    public static final int support_simple_spinner_dropdown_item = 0x7f0d0172;
    public static final int survey_activity = 0x7f0d0173;
    public static final int theme_title_layout = 0x7f0d0174;
    public static final int title_bar = 0x7f0d0175;
    /**
     * Seven fields from here hold 0x0176 to 0x017c, directly after title_bar at 0x0175. Their
     * shared prefix keeps them adjacent.
     */
    public static final int ucrop_activity_photobox = 0x7f0d0176;
    public static final int ucrop_aspect_ratio = 0x7f0d0177;
    public static final int ucrop_controls = 0x7f0d0178;
    public static final int ucrop_fragment_photobox = 0x7f0d0179;
    public static final int ucrop_layout_rotate_wheel = 0x7f0d017a;
    public static final int ucrop_layout_scale_wheel = 0x7f0d017b;
    public static final int ucrop_view = 0x7f0d017c;
    public static final int view_wavebar_layout = 0x7f0d017d;
    public static final int viewholder_shimmer = 0x7f0d017e;
    public static final int vk_webview_auth_dialog = 0x7f0d017f;
    public static final int walkie_talkie_record_btn = 0x7f0d0180;
    /**
     * The widget_ names close the table with 45 entries, 0x0181 to 0x01ad. The crop0 to crop2
     * fields take 0x0181 to 0x0183 and the normal0 to normal2 fields take 0x0184 to 0x0186, so a
     * trailing digit is not the low bits of the value: crop0 is entry 385, not 0.
     */
    public static final int widget_imageview_crop0 = 0x7f0d0181;
    public static final int widget_imageview_crop1 = 0x7f0d0182;
    public static final int widget_imageview_crop2 = 0x7f0d0183;
    public static final int widget_imageview_normal0 = 0x7f0d0184;
    public static final int widget_imageview_normal1 = 0x7f0d0185;
    public static final int widget_imageview_normal2 = 0x7f0d0186;
    public static final int widget_like_container = 0x7f0d0187;
    public static final int widget_like_frame_image = 0x7f0d0188;
    /**
     * widget_menu_22 through widget_mix44_fix take nine consecutive entries, 0x0189 to 0x0191.
     * Each base name and its _cover and _fix variants sit next to each other because the shared
     * stem sorts them together.
     */
    public static final int widget_menu_22 = 0x7f0d0189;
    public static final int widget_menu_33 = 0x7f0d018a;
    public static final int widget_menu_44 = 0x7f0d018b;
    public static final int widget_mix42 = 0x7f0d018c;
    public static final int widget_mix42_cover = 0x7f0d018d;
    public static final int widget_mix42_fix = 0x7f0d018e;
    public static final int widget_mix44 = 0x7f0d018f;
    public static final int widget_mix44_cover = 0x7f0d0190;
    public static final int widget_mix44_fix = 0x7f0d0191;
    /**
     * The fourteen widget_pendant_anim_ fields hold 0x0192 to 0x019f. widget_pendant_anim_no_anim
     * falls between the flicker and rotate names, at 0x0198, purely by character order.
     */
    public static final int widget_pendant_anim_fall_01 = 0x7f0d0192;
    public static final int widget_pendant_anim_fall_02 = 0x7f0d0193;
    public static final int widget_pendant_anim_fall_03 = 0x7f0d0194;
    public static final int widget_pendant_anim_flicker_01 = 0x7f0d0195;
    public static final int widget_pendant_anim_flicker_02 = 0x7f0d0196;
    public static final int widget_pendant_anim_flicker_03 = 0x7f0d0197;
    public static final int widget_pendant_anim_no_anim = 0x7f0d0198;
    public static final int widget_pendant_anim_rotate_01 = 0x7f0d0199;
    public static final int widget_pendant_anim_rotate_02 = 0x7f0d019a;
    public static final int widget_pendant_anim_scale_01 = 0x7f0d019b;
    public static final int widget_pendant_anim_scale_02 = 0x7f0d019c;
    public static final int widget_pendant_anim_scale_03 = 0x7f0d019d;
    public static final int widget_pendant_anim_scale_04 = 0x7f0d019e;
    public static final int widget_pendant_anim_shaking_01 = 0x7f0d019f;
    /**
     * Ten more widget_pendant_ fields, 0x01a0 to 0x01a9, sort after the anim_ block because 'b',
     * 'c', 'l', 'm', 'r' and 't' all follow 'a'.
     */
    public static final int widget_pendant_bottom_center = 0x7f0d01a0;
    public static final int widget_pendant_center = 0x7f0d01a1;
    public static final int widget_pendant_left_bottom = 0x7f0d01a2;
    public static final int widget_pendant_left_center = 0x7f0d01a3;
    public static final int widget_pendant_left_top = 0x7f0d01a4;
    public static final int widget_pendant_match_parent = 0x7f0d01a5;
    public static final int widget_pendant_right_bottom = 0x7f0d01a6;
    public static final int widget_pendant_right_center = 0x7f0d01a7;
    public static final int widget_pendant_right_top = 0x7f0d01a8;
    public static final int widget_pendant_top_center = 0x7f0d01a9;
    /**
     * widget_photo at 0x01aa is entry 426. widget_photo_image follows at 0x01ab because a name
     * that extends another sorts after it.
     */
    public static final int widget_photo = 0x7f0d01aa;
    public static final int widget_photo_image = 0x7f0d01ab;
    public static final int widget_video = 0x7f0d01ac;
    /**
     * Highest value in the class: 0x7f0d01ad, or decimal 2131558829, entry 429 and the last of
     * 430. The lower half never goes past 0x01ad, so this 0x7f0d range stays clear of the 0x7f0f
     * value in the menu table and the 0x7f10 values in the mipmap table.
     */
    public static final int widget_video_big = 0x7f0d01ad;

    /**
     * Empty private constructor: declaring it also stops the compiler from adding a public default
     * one, which would otherwise let callers write new R$layout().
     */
    private R$layout() {
    }
}
