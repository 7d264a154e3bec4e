/*
 * Gives every drawable resource of the app a named int constant, so that Java code can pass a name
 * such as ic_close to platform calls that take a drawable resource ID, for example
 * ImageView.setImageResource or Context.getDrawable. Each value follows the Android resource ID
 * layout: the top byte 0x7f marks the app's own package, the next byte 0x08 is the type field
 * shared by every entry listed, and the low 16 bits are the entry index. No method runs and no
 * state changes; the class only groups the numbers, and its private constructor blocks instances.
 * Entry indexes climb by one per line in plain character order of the names, from 0x003b on the
 * first constant to 0x056b on the last.
 */
package locket.live;

/**
 * Final, and its only constructor is private, so it can be neither subclassed nor instantiated,
 * and members are read only as R$drawable.name. Each field is a static final int set from a
 * constant expression, which Java treats as a compile-time constant: the number is copied into
 * every class that reads it. A class compiled against one set of values keeps those numbers until
 * it is recompiled itself. Being constants, the fields can also serve as case labels in a switch
 * over a resource ID.
 */
public final class R$drawable {

    /**
     * Splitting this first value shows the layout: 0x7f08003b >>> 24 gives 0x7f, (0x7f08003b >>
     * 16) & 0xff gives 0x08, and 0x7f08003b & 0xffff gives 0x003b, which is 59. In decimal the ID
     * is 2130706432 (0x7f000000) plus 524288 (0x080000) plus 59, giving 2131230779. The top byte
     * is below 0x80, so every ID here is a positive int, and none equals 0, the value the platform
     * uses to mean no resource.
     */
    public static final int _do = 0x7f08003b;

    /**
     * Entry index 0x003c, which is 60, one past _do. Names that start with an underscore sort
     * ahead of every lowercase name, since '_' is 0x5F and 'a' is 0x61. That is why the two
     * underscore names come before the abc_ run, and why their indexes are the lowest listed.
     */
    public static final int _ic_recorver_notifacation_icon = 0x7f08003c;

    /**
     * Start of the abc_ run at index 0x003d, or 61. Within the run the order is plain character
     * order. abc_btn_check_material (0x40) comes before abc_btn_check_material_anim (0x41) because
     * a name that is a prefix of a longer name always sorts first; the same rule places bg before
     * bg_add_emoji_radius_black_30 further down.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f08003d;
    public static final int abc_action_bar_item_background_material = 0x7f08003e;
    public static final int abc_btn_borderless_material = 0x7f08003f;
    public static final int abc_btn_check_material = 0x7f080040;
    public static final int abc_btn_check_material_anim = 0x7f080041;
    /**
     * abc_btn_check_to_on_mtrl_000 and abc_btn_check_to_on_mtrl_015 differ only in their digit
     * tail. The digits are compared as characters, not as numbers: '0' equals '0', then '0' is
     * below '1', so the first gets 0x42 (66) and the second 0x43 (67).
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f080042;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f080043;
    public static final int abc_btn_colored_material = 0x7f080044;
    public static final int abc_btn_default_mtrl_shape = 0x7f080045;
    public static final int abc_btn_radio_material = 0x7f080046;
    public static final int abc_btn_radio_material_anim = 0x7f080047;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080048;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080049;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f08004a;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f08004b;

    /**
     * abc_cab_background_internal_bg gets 0x4c (76), ahead of abc_cab_background_top_material at
     * 0x4d (77), because after the shared prefix 'i' sorts before 't'. Nothing but spelling
     * decides where a name lands, so renaming a drawable can move it, and every name between its
     * old and new places, to different numbers.
     */
    public static final int abc_cab_background_internal_bg = 0x7f08004c;

    public static final int abc_cab_background_top_material = 0x7f08004d;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f08004e;
    public static final int abc_control_background_material = 0x7f08004f;

    public static final int abc_dialog_material_background = 0x7f080050;

    public static final int abc_edit_text_material = 0x7f080051;
    /**
     * Passing an ID to Resources.getDrawable looks the entry up in the running app's resource
     * table. If no entry has that ID it throws Resources.NotFoundException. If an entry exists
     * under a different name, the wrong image is drawn with no error at all. Values copied into a
     * class compiled against another set of these constants can hit either outcome.
     */
    public static final int abc_ic_ab_back_material = 0x7f080052;

    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f080053;

    public static final int abc_ic_clear_material = 0x7f080054;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f080055;
    /**
     * To turn a constant back into its name, Resources.getResourceEntryName(id) returns the text
     * after the type. For example, ic_close, which is 0x7f080283, yields "ic_close". This helps
     * when logging which drawable a view was given, since the raw decimal 2131231363 says nothing
     * by itself.
     */
    public static final int abc_ic_go_search_api_material = 0x7f080056;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080057;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080058;
    public static final int abc_ic_menu_overflow_material = 0x7f080059;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f08005a;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f08005b;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f08005c;
    public static final int abc_ic_search_api_material = 0x7f08005d;
    public static final int abc_ic_voice_search_api_material = 0x7f08005e;
    public static final int abc_item_background_holo_dark = 0x7f08005f;
    public static final int abc_item_background_holo_light = 0x7f080060;
    public static final int abc_list_divider_material = 0x7f080061;
    public static final int abc_list_divider_mtrl_alpha = 0x7f080062;
    public static final int abc_list_focused_holo = 0x7f080063;
    public static final int abc_list_longpressed_holo = 0x7f080064;
    public static final int abc_list_pressed_holo_dark = 0x7f080065;
    public static final int abc_list_pressed_holo_light = 0x7f080066;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f080067;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f080068;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f080069;
    public static final int abc_list_selector_disabled_holo_light = 0x7f08006a;
    public static final int abc_list_selector_holo_dark = 0x7f08006b;
    public static final int abc_list_selector_holo_light = 0x7f08006c;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f08006d;
    public static final int abc_popup_background_mtrl_mult = 0x7f08006e;
    public static final int abc_ratingbar_indicator_material = 0x7f08006f;
    public static final int abc_ratingbar_material = 0x7f080070;
    public static final int abc_ratingbar_small_material = 0x7f080071;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080072;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080073;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080074;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080075;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f080076;
    public static final int abc_seekbar_thumb_material = 0x7f080077;
    public static final int abc_seekbar_tick_mark_material = 0x7f080078;
    public static final int abc_seekbar_track_material = 0x7f080079;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f08007a;
    public static final int abc_spinner_textfield_background_material = 0x7f08007b;
    public static final int abc_star_black_48dp = 0x7f08007c;
    public static final int abc_star_half_black_48dp = 0x7f08007d;
    public static final int abc_switch_thumb_material = 0x7f08007e;
    public static final int abc_switch_track_mtrl_alpha = 0x7f08007f;
    public static final int abc_tab_indicator_material = 0x7f080080;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f080081;
    public static final int abc_text_cursor_material = 0x7f080082;
    public static final int abc_text_select_handle_left_mtrl = 0x7f080083;
    public static final int abc_text_select_handle_middle_mtrl = 0x7f080084;
    public static final int abc_text_select_handle_right_mtrl = 0x7f080085;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f080086;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f080087;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080088;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080089;
    public static final int abc_textfield_search_material = 0x7f08008a;
    /**
     * abc_vector_test takes 0x8b (139), the last of the abc_ names. The next line, ad, follows at
     * 0x8c (140) because at the second character 'b' is below 'd'. A run of names with a shared
     * prefix stays unbroken only while no other name sorts inside it.
     */
    public static final int abc_vector_test = 0x7f08008b;
    /**
     * ad has index 0x8c (140). add_emoji follows at 0x8d because ad is its prefix. ae comes after
     * add_widget_first_3 because at the second character 'd' sorts before 'e'. Short and long
     * names thus interleave purely by spelling, and a name's neighbours in this listing tell
     * nothing about how the drawables relate.
     */
    public static final int ad = 0x7f08008c;
    public static final int add_emoji = 0x7f08008d;
    public static final int add_friend_bg = 0x7f08008e;
    public static final int add_widget_first_3 = 0x7f08008f;
    public static final int ae = 0x7f080090;
    public static final int af = 0x7f080091;
    public static final int ag = 0x7f080092;
    public static final int ai = 0x7f080093;
    public static final int al = 0x7f080094;
    /**
     * alpha_bg sits at 0x95 (149), between al at 0x94 (148) and am at 0x96 (150). al is a prefix
     * of alpha_bg, and "alpha_bg" is below "am" because at the second character 'l' is below 'm'.
     */
    public static final int alpha_bg = 0x7f080095;
    public static final int am = 0x7f080096;
    public static final int an = 0x7f080097;
    public static final int ao = 0x7f080098;
    public static final int aq = 0x7f080099;
    public static final int ar = 0x7f08009a;
    public static final int arrow_down = 0x7f08009b;
    public static final int as = 0x7f08009c;
    public static final int ask_pic_btn = 0x7f08009d;
    public static final int ask_pic_cam = 0x7f08009e;
    public static final int ask_pic_guide = 0x7f08009f;
    public static final int ask_pic_notify = 0x7f0800a0;
    public static final int ask_share_notice = 0x7f0800a1;
    public static final int at = 0x7f0800a2;
    public static final int au = 0x7f0800a3;
    /**
     * avd_hide_password is 0x7f0800a4 (index 164) and avd_show_password is 0x7f0800a5 (165). Their
     * order comes from 'h' sorting before 's'. Code that switches between a pair like this picks
     * each by name, and no arithmetic links the two values beyond this one-step gap.
     */
    public static final int avd_hide_password = 0x7f0800a4;
    public static final int avd_show_password = 0x7f0800a5;
    public static final int aw = 0x7f0800a6;
    public static final int ax = 0x7f0800a7;
    public static final int az = 0x7f0800a8;
    public static final int ba = 0x7f0800a9;
    public static final int bb = 0x7f0800aa;
    public static final int bd = 0x7f0800ab;
    public static final int be = 0x7f0800ac;
    /**
     * beta takes 0xad (173). It falls between be (0xac) and bf (0xae) because be is its prefix and
     * "beta" is below "bf", since 'e' sorts before 'f' at the second character.
     */
    public static final int beta = 0x7f0800ad;
    public static final int bf = 0x7f0800ae;
    public static final int bg = 0x7f0800af;
    /**
     * The bg_ run begins at 0xb0 (176), right after bg at 0xaf (175). bg is a prefix of every name
     * in the run, so it sorts ahead of all of them, and the run ends at
     * bg_widget_menu_root_radius_16 (0xe6, 230) before bh.
     */
    public static final int bg_add_emoji_radius_black_30 = 0x7f0800b0;
    public static final int bg_ask_pic = 0x7f0800b1;
    public static final int bg_ask_pic_notice = 0x7f0800b2;
    public static final int bg_ask_pic_widget = 0x7f0800b3;
    public static final int bg_chose_emoji = 0x7f0800b4;
    public static final int bg_comment_dialog = 0x7f0800b5;
    public static final int bg_custom_scrollbar = 0x7f0800b6;
    public static final int bg_custom_toast = 0x7f0800b7;
    public static final int bg_emoji_dialog = 0x7f0800b8;
    public static final int bg_gradient_colorful = 0x7f0800b9;
    public static final int bg_me_fragment = 0x7f0800ba;
    public static final int bg_me_invitation_code = 0x7f0800bb;
    /**
     * bg_note_0, bg_note_1 and bg_note_2 hold 0xbc, 0xbd and 0xbe (188 to 190). Here the digit
     * equals the offset from bg_note_0: for example, 0x7f0800bc + 2 = 0x7f0800be, which is
     * bg_note_2. That holds only because no other name sorts between them. Code that builds these
     * IDs by adding to bg_note_0 depends on that staying true.
     */
    public static final int bg_note_0 = 0x7f0800bc;
    public static final int bg_note_1 = 0x7f0800bd;
    public static final int bg_note_2 = 0x7f0800be;
    /**
     * bg_note_chose_0 to bg_note_chose_2 hold 0xbf to 0xc1 (191 to 193). Each one currently sits
     * exactly 3 above the bg_note_ entry with the same digit. For example, bg_note_chose_1 at 0xc0
     * is bg_note_1 at 0xbd plus 3. The offset holds only because the three bg_note_ names sort
     * directly before these three.
     */
    public static final int bg_note_chose_0 = 0x7f0800bf;
    public static final int bg_note_chose_1 = 0x7f0800c0;
    public static final int bg_note_chose_2 = 0x7f0800c1;
    public static final int bg_picker_folder = 0x7f0800c2;
    public static final int bg_picker_list_folder = 0x7f0800c3;
    /**
     * bg_privacy_btn_ok (0xc4, 196) precedes bg_privacy_btn_ok_normal and bg_privacy_btn_ok_press
     * by the prefix rule. normal sorts before press because 'n' is below 'p'.
     */
    public static final int bg_privacy_btn_ok = 0x7f0800c4;
    public static final int bg_privacy_btn_ok_normal = 0x7f0800c5;
    public static final int bg_privacy_btn_ok_press = 0x7f0800c6;
    public static final int bg_privacy_dialog = 0x7f0800c7;
    public static final int bg_privacy_dialog_btn_agree = 0x7f0800c8;
    public static final int bg_privacy_dialog_btn_agree_selector = 0x7f0800c9;
    public static final int bg_privacy_dialog_btn_agree_unselect = 0x7f0800ca;
    public static final int bg_privacy_dialog_btn_refused = 0x7f0800cb;
    public static final int bg_privacy_dialog_btn_refused_selector = 0x7f0800cc;
    public static final int bg_privacy_dialog_btn_refused_unselect = 0x7f0800cd;
    public static final int bg_privacy_dialog_scrollview = 0x7f0800ce;
    public static final int bg_privacy_init = 0x7f0800cf;
    public static final int bg_privacy_webview_load = 0x7f0800d0;
    public static final int bg_radius4_black = 0x7f0800d1;
    public static final int bg_radius8_black = 0x7f0800d2;
    public static final int bg_rect_black = 0x7f0800d3;
    public static final int bg_rect_white = 0x7f0800d4;
    public static final int bg_status_item = 0x7f0800d5;
    public static final int bg_tap_notice = 0x7f0800d6;
    public static final int bg_top_radius = 0x7f0800d7;
    public static final int bg_top_radius_black_30 = 0x7f0800d8;
    public static final int bg_top_radius_for_add_the_widget_first = 0x7f0800d9;
    public static final int bg_top_radius_for_chose_emoji = 0x7f0800da;
    public static final int bg_top_radius_page = 0x7f0800db;
    public static final int bg_update_dialog = 0x7f0800dc;
    /**
     * The six bg_walkie_talkie names run from 0xdd to 0xe2 (221 to 226). The bare name takes the
     * lowest value as a prefix of the other five. After it, the suffixes order as functioning,
     * low_voice, not_functioning, touch_in_area, touch_not_in_area, by their first differing
     * characters.
     */
    public static final int bg_walkie_talkie = 0x7f0800dd;
    public static final int bg_walkie_talkie_functioning = 0x7f0800de;
    public static final int bg_walkie_talkie_low_voice = 0x7f0800df;
    public static final int bg_walkie_talkie_not_functioning = 0x7f0800e0;
    public static final int bg_walkie_talkie_touch_in_area = 0x7f0800e1;
    public static final int bg_walkie_talkie_touch_not_in_area = 0x7f0800e2;
    public static final int bg_widget_menu_radius_10 = 0x7f0800e3;
    public static final int bg_widget_menu_radius_16 = 0x7f0800e4;
    public static final int bg_widget_menu_root_radius_10 = 0x7f0800e5;
    public static final int bg_widget_menu_root_radius_16 = 0x7f0800e6;
    public static final int bh = 0x7f0800e7;
    public static final int bi = 0x7f0800e8;
    public static final int bj = 0x7f0800e9;
    public static final int bl = 0x7f0800ea;
    public static final int bm = 0x7f0800eb;
    public static final int bn = 0x7f0800ec;
    public static final int bo = 0x7f0800ed;
    public static final int bq = 0x7f0800ee;
    public static final int br = 0x7f0800ef;
    public static final int brush = 0x7f0800f0;
    public static final int brvah_sample_footer_loading = 0x7f0800f1;
    public static final int brvah_sample_footer_loading_progress = 0x7f0800f2;
    public static final int bs = 0x7f0800f3;
    public static final int bt = 0x7f0800f4;
    /**
     * btn_checkbox_checked_mtrl (0xf5, 245) comes before
     * btn_checkbox_checked_to_unchecked_mtrl_animation (0xf6). After "btn_checkbox_checked_" the
     * next characters are 'm' and 't', and 'm' is lower.
     */
    public static final int btn_checkbox_checked_mtrl = 0x7f0800f5;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0800f6;
    public static final int btn_checkbox_unchecked_mtrl = 0x7f0800f7;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0800f8;
    public static final int btn_radio_off_mtrl = 0x7f0800f9;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0800fa;
    public static final int btn_radio_on_mtrl = 0x7f0800fb;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0800fc;
    public static final int bv = 0x7f0800fd;
    public static final int bw = 0x7f0800fe;
    /**
     * by holds 0xff, which is 255, the last index that fits in one byte. The next line shows the
     * index carrying over into the second byte of the 16-bit entry field.
     */
    public static final int by = 0x7f0800ff;
    /**
     * bz holds 0x100, which is 256. The entry index has carried past 0xff, but the type byte stays
     * 0x08, because the entry field spans the whole low 16 bits and has room for indexes 0 to
     * 65535. Masking with 0xff instead of 0xffff would turn this into 0 and give a wrong entry.
     */
    public static final int bz = 0x7f080100;
    public static final int ca = 0x7f080101;
    public static final int camera = 0x7f080102;
    public static final int camera_dot = 0x7f080103;
    public static final int cc = 0x7f080104;
    public static final int cd = 0x7f080105;
    public static final int cf = 0x7f080106;
    public static final int cg = 0x7f080107;
    public static final int ch = 0x7f080108;
    public static final int change_focus_bg = 0x7f080109;
    /**
     * The chose_ group runs from 0x10a (266) for chose_2x2 to 0x113 (275) for chose_4x4_h.
     * chose_4x4, chose_4x4_2, chose_4x4_2_h and chose_4x4_h land in that order because the bare
     * name is a prefix, and '2' (0x32) sorts before 'h' (0x68).
     */
    public static final int chose_2x2 = 0x7f08010a;
    public static final int chose_2x2_h = 0x7f08010b;
    public static final int chose_2x4 = 0x7f08010c;
    public static final int chose_3x3 = 0x7f08010d;
    public static final int chose_3x3_h = 0x7f08010e;
    public static final int chose_4x2_h = 0x7f08010f;
    public static final int chose_4x4 = 0x7f080110;
    public static final int chose_4x4_2 = 0x7f080111;
    public static final int chose_4x4_2_h = 0x7f080112;
    public static final int chose_4x4_h = 0x7f080113;
    /**
     * chosen2x2 gets 0x114 (276), right after chose_4x4_h. The two names part at their sixth
     * character, where '_' (0x5F) sorts below 'n' (0x6E), so every chose_ name precedes both
     * chosen names.
     */
    public static final int chosen2x2 = 0x7f080114;
    public static final int chosen4x4 = 0x7f080115;
    public static final int ci = 0x7f080116;
    public static final int ck = 0x7f080117;
    public static final int cl = 0x7f080118;
    public static final int close = 0x7f080119;
    public static final int close_walkie_talkie = 0x7f08011a;
    public static final int close_walkie_talkie_night = 0x7f08011b;
    public static final int cm = 0x7f08011c;
    public static final int cn = 0x7f08011d;
    public static final int co = 0x7f08011e;
    public static final int colored_bg = 0x7f08011f;
    /**
     * The com_facebook_ names span 0x120 to 0x136 (288 to 310), 23 entries in a row. Within them,
     * tooltip_black names come before tooltip_blue names because after "bl" the letter 'a' sorts
     * below 'u'.
     */
    public static final int com_facebook_auth_dialog_background = 0x7f080120;
    public static final int com_facebook_auth_dialog_cancel_background = 0x7f080121;
    public static final int com_facebook_auth_dialog_header_background = 0x7f080122;
    public static final int com_facebook_button_background = 0x7f080123;
    public static final int com_facebook_button_icon = 0x7f080124;
    public static final int com_facebook_button_like_background = 0x7f080125;
    public static final int com_facebook_button_like_icon_selected = 0x7f080126;
    public static final int com_facebook_button_send_background = 0x7f080127;
    public static final int com_facebook_button_send_icon_blue = 0x7f080128;
    public static final int com_facebook_button_send_icon_white = 0x7f080129;
    public static final int com_facebook_close = 0x7f08012a;
    public static final int com_facebook_favicon_blue = 0x7f08012b;
    public static final int com_facebook_profile_picture_blank_portrait = 0x7f08012c;
    public static final int com_facebook_profile_picture_blank_square = 0x7f08012d;
    public static final int com_facebook_send_button_icon = 0x7f08012e;
    public static final int com_facebook_tooltip_black_background = 0x7f08012f;
    public static final int com_facebook_tooltip_black_bottomnub = 0x7f080130;
    public static final int com_facebook_tooltip_black_topnub = 0x7f080131;
    public static final int com_facebook_tooltip_black_xout = 0x7f080132;
    public static final int com_facebook_tooltip_blue_background = 0x7f080133;
    public static final int com_facebook_tooltip_blue_bottomnub = 0x7f080134;
    public static final int com_facebook_tooltip_blue_topnub = 0x7f080135;
    public static final int com_facebook_tooltip_blue_xout = 0x7f080136;
    public static final int comment_more = 0x7f080137;
    public static final int common_full_open_on_phone = 0x7f080138;
    /**
     * The common_google_signin_btn_ names span 0x139 to 0x14a (313 to 330), 18 entries. icon names
     * precede text names, and within each, dark comes before disabled, which comes before light,
     * by the letters after the shared prefix.
     */
    public static final int common_google_signin_btn_icon_dark = 0x7f080139;
    public static final int common_google_signin_btn_icon_dark_focused = 0x7f08013a;
    public static final int common_google_signin_btn_icon_dark_normal = 0x7f08013b;
    public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f08013c;
    public static final int common_google_signin_btn_icon_disabled = 0x7f08013d;
    public static final int common_google_signin_btn_icon_light = 0x7f08013e;
    public static final int common_google_signin_btn_icon_light_focused = 0x7f08013f;
    public static final int common_google_signin_btn_icon_light_normal = 0x7f080140;
    public static final int common_google_signin_btn_icon_light_normal_background = 0x7f080141;
    public static final int common_google_signin_btn_text_dark = 0x7f080142;
    public static final int common_google_signin_btn_text_dark_focused = 0x7f080143;
    public static final int common_google_signin_btn_text_dark_normal = 0x7f080144;
    public static final int common_google_signin_btn_text_dark_normal_background = 0x7f080145;
    public static final int common_google_signin_btn_text_disabled = 0x7f080146;
    public static final int common_google_signin_btn_text_light = 0x7f080147;
    public static final int common_google_signin_btn_text_light_focused = 0x7f080148;
    public static final int common_google_signin_btn_text_light_normal = 0x7f080149;
    public static final int common_google_signin_btn_text_light_normal_background = 0x7f08014a;
    public static final int contact = 0x7f08014b;
    public static final int contact_num_bg = 0x7f08014c;
    public static final int contact_tip = 0x7f08014d;
    public static final int contacts = 0x7f08014e;
    public static final int contacts_indicator = 0x7f08014f;
    public static final int cr = 0x7f080150;
    public static final int crayon = 0x7f080151;
    public static final int cu = 0x7f080152;
    public static final int cursor_color = 0x7f080153;
    public static final int cv = 0x7f080154;
    public static final int cw = 0x7f080155;
    public static final int cx = 0x7f080156;
    public static final int cy = 0x7f080157;
    public static final int cz = 0x7f080158;
    public static final int dash_rect = 0x7f080159;
    public static final int de = 0x7f08015a;
    /**
     * default_avatar is 0x7f08015b (index 347). Because indexes follow name order, adding a
     * drawable whose name sorts earlier would move this value. A raw number stored where it
     * outlives the app binary, such as saved state or settings, can therefore point at a different
     * image later. Storing the name and resolving it with Resources.getIdentifier(name,
     * "drawable", packageName), which returns 0 for an unknown name, avoids that.
     */
    public static final int default_avatar = 0x7f08015b;
    public static final int design_fab_background = 0x7f08015c;
    public static final int design_ic_visibility = 0x7f08015d;
    public static final int design_ic_visibility_off = 0x7f08015e;
    public static final int design_password_eye = 0x7f08015f;
    public static final int design_snackbar_background = 0x7f080160;
    public static final int dj = 0x7f080161;
    public static final int dk = 0x7f080162;
    public static final int dm = 0x7f080163;
    public static final int done = 0x7f080164;
    public static final int download_img = 0x7f080165;
    public static final int dz = 0x7f080166;
    public static final int ec = 0x7f080167;
    public static final int ee = 0x7f080168;
    public static final int eg = 0x7f080169;
    public static final int eh = 0x7f08016a;
    /**
     * emoji_1 is 0x16b (363), but emoji_10 follows at 0x16c (364) and emoji_2 is only at 0x176
     * (374), because the suffixes compare as text. So emoji_1 + 1 gives emoji_10, not emoji_2.
     * Mapping a number n to its image takes a lookup by name or an explicit table, not addition on
     * emoji_1.
     */
    public static final int emoji_1 = 0x7f08016b;
    public static final int emoji_10 = 0x7f08016c;
    public static final int emoji_11 = 0x7f08016d;
    public static final int emoji_12 = 0x7f08016e;
    public static final int emoji_13 = 0x7f08016f;
    public static final int emoji_14 = 0x7f080170;
    public static final int emoji_15 = 0x7f080171;
    public static final int emoji_16 = 0x7f080172;
    public static final int emoji_17 = 0x7f080173;
    public static final int emoji_18 = 0x7f080174;
    public static final int emoji_19 = 0x7f080175;
    /**
     * emoji_2 lands at 0x176 (374), just after emoji_19 at 0x175 (373). After "emoji_" the first
     * character is '1' against '2', so all ten of emoji_1 and emoji_10 to emoji_19 come first.
     */
    public static final int emoji_2 = 0x7f080176;
    public static final int emoji_20 = 0x7f080177;
    public static final int emoji_21 = 0x7f080178;
    public static final int emoji_22 = 0x7f080179;
    public static final int emoji_23 = 0x7f08017a;
    public static final int emoji_24 = 0x7f08017b;
    public static final int emoji_25 = 0x7f08017c;
    public static final int emoji_26 = 0x7f08017d;
    public static final int emoji_27 = 0x7f08017e;
    public static final int emoji_28 = 0x7f08017f;
    public static final int emoji_29 = 0x7f080180;
    public static final int emoji_3 = 0x7f080181;
    public static final int emoji_30 = 0x7f080182;
    public static final int emoji_31 = 0x7f080183;
    public static final int emoji_32 = 0x7f080184;
    public static final int emoji_33 = 0x7f080185;
    public static final int emoji_34 = 0x7f080186;
    public static final int emoji_35 = 0x7f080187;
    public static final int emoji_36 = 0x7f080188;
    public static final int emoji_37 = 0x7f080189;
    public static final int emoji_38 = 0x7f08018a;
    public static final int emoji_39 = 0x7f08018b;
    public static final int emoji_4 = 0x7f08018c;
    public static final int emoji_40 = 0x7f08018d;
    public static final int emoji_41 = 0x7f08018e;
    public static final int emoji_42 = 0x7f08018f;
    public static final int emoji_43 = 0x7f080190;
    public static final int emoji_44 = 0x7f080191;
    public static final int emoji_45 = 0x7f080192;
    public static final int emoji_46 = 0x7f080193;
    public static final int emoji_47 = 0x7f080194;
    public static final int emoji_48 = 0x7f080195;
    public static final int emoji_49 = 0x7f080196;
    /**
     * emoji_5 is at 0x197 (407), after emoji_49 (0x196). The text ordering seen earlier repeats
     * for each leading digit: emoji_5, then emoji_50 to emoji_59, then emoji_6.
     */
    public static final int emoji_5 = 0x7f080197;
    public static final int emoji_50 = 0x7f080198;
    public static final int emoji_51 = 0x7f080199;
    public static final int emoji_52 = 0x7f08019a;
    public static final int emoji_53 = 0x7f08019b;
    public static final int emoji_54 = 0x7f08019c;
    public static final int emoji_55 = 0x7f08019d;
    public static final int emoji_56 = 0x7f08019e;
    public static final int emoji_57 = 0x7f08019f;
    public static final int emoji_58 = 0x7f0801a0;
    public static final int emoji_59 = 0x7f0801a1;
    public static final int emoji_6 = 0x7f0801a2;
    public static final int emoji_60 = 0x7f0801a3;
    public static final int emoji_61 = 0x7f0801a4;
    public static final int emoji_62 = 0x7f0801a5;
    public static final int emoji_63 = 0x7f0801a6;
    public static final int emoji_64 = 0x7f0801a7;
    public static final int emoji_65 = 0x7f0801a8;
    public static final int emoji_66 = 0x7f0801a9;
    public static final int emoji_67 = 0x7f0801aa;
    public static final int emoji_68 = 0x7f0801ab;
    public static final int emoji_69 = 0x7f0801ac;
    public static final int emoji_7 = 0x7f0801ad;
    public static final int emoji_70 = 0x7f0801ae;
    public static final int emoji_71 = 0x7f0801af;
    public static final int emoji_72 = 0x7f0801b0;
    public static final int emoji_73 = 0x7f0801b1;
    public static final int emoji_74 = 0x7f0801b2;
    public static final int emoji_75 = 0x7f0801b3;
    public static final int emoji_76 = 0x7f0801b4;
    public static final int emoji_77 = 0x7f0801b5;
    public static final int emoji_78 = 0x7f0801b6;
    /**
     * emoji_8 and emoji_9 take 0x1b7 (439) and 0x1b8 (440). emoji_9 is the last numbered one even
     * though emoji_78 is the largest number, since '9' is the highest leading digit. emoji_78 sits
     * at 0x1b6 (438).
     */
    public static final int emoji_8 = 0x7f0801b7;
    public static final int emoji_9 = 0x7f0801b8;
    /**
     * emoji_none comes at 0x1b9 (441), after every numbered emoji_ name, because 'n' (0x6E) sorts
     * above all the digits (0x30 to 0x39).
     */
    public static final int emoji_none = 0x7f0801b9;
    public static final int empty_notification = 0x7f0801ba;
    public static final int empty_pic = 0x7f0801bb;
    public static final int er = 0x7f0801bc;
    public static final int eraser = 0x7f0801bd;
    public static final int es = 0x7f0801be;
    public static final int et = 0x7f0801bf;
    public static final int eu = 0x7f0801c0;
    /**
     * The exo_ names start at 0x1c1 (449). Within them, controls comes before edit, which comes
     * before ic, then icon, notification, rounded and styled, by the characters after "exo_".
     * exo_ic_ names precede exo_icon_ names because '_' is below 'o'.
     */
    public static final int exo_controls_fastforward = 0x7f0801c1;
    public static final int exo_controls_fullscreen_enter = 0x7f0801c2;
    public static final int exo_controls_fullscreen_exit = 0x7f0801c3;
    public static final int exo_controls_next = 0x7f0801c4;
    public static final int exo_controls_pause = 0x7f0801c5;
    public static final int exo_controls_play = 0x7f0801c6;
    public static final int exo_controls_previous = 0x7f0801c7;
    public static final int exo_controls_repeat_all = 0x7f0801c8;
    public static final int exo_controls_repeat_off = 0x7f0801c9;
    public static final int exo_controls_repeat_one = 0x7f0801ca;
    public static final int exo_controls_rewind = 0x7f0801cb;
    public static final int exo_controls_shuffle_off = 0x7f0801cc;
    public static final int exo_controls_shuffle_on = 0x7f0801cd;
    public static final int exo_controls_vr = 0x7f0801ce;
    public static final int exo_edit_mode_logo = 0x7f0801cf;
    public static final int exo_ic_audiotrack = 0x7f0801d0;
    public static final int exo_ic_check = 0x7f0801d1;
    public static final int exo_ic_chevron_left = 0x7f0801d2;

    public static final int exo_ic_chevron_right = 0x7f0801d3;

    public static final int exo_ic_default_album_image = 0x7f0801d4;
    public static final int exo_ic_forward = 0x7f0801d5;
    public static final int exo_ic_fullscreen_enter = 0x7f0801d6;
    public static final int exo_ic_fullscreen_exit = 0x7f0801d7;

    public static final int exo_ic_pause_circle_filled = 0x7f0801d8;
    public static final int exo_ic_play_circle_filled = 0x7f0801d9;
    public static final int exo_ic_rewind = 0x7f0801da;
    public static final int exo_ic_settings = 0x7f0801db;
    public static final int exo_ic_skip_next = 0x7f0801dc;
    public static final int exo_ic_skip_previous = 0x7f0801dd;
    public static final int exo_ic_speed = 0x7f0801de;
    public static final int exo_ic_subtitle_off = 0x7f0801df;
    public static final int exo_ic_subtitle_on = 0x7f0801e0;
    public static final int exo_icon_circular_play = 0x7f0801e1;
    public static final int exo_icon_fastforward = 0x7f0801e2;
    public static final int exo_icon_fullscreen_enter = 0x7f0801e3;
    public static final int exo_icon_fullscreen_exit = 0x7f0801e4;
    public static final int exo_icon_next = 0x7f0801e5;
    public static final int exo_icon_pause = 0x7f0801e6;
    public static final int exo_icon_play = 0x7f0801e7;
    public static final int exo_icon_previous = 0x7f0801e8;
    public static final int exo_icon_repeat_all = 0x7f0801e9;
    public static final int exo_icon_repeat_off = 0x7f0801ea;
    public static final int exo_icon_repeat_one = 0x7f0801eb;
    public static final int exo_icon_rewind = 0x7f0801ec;
    public static final int exo_icon_shuffle_off = 0x7f0801ed;
    public static final int exo_icon_shuffle_on = 0x7f0801ee;
    public static final int exo_icon_stop = 0x7f0801ef;
    public static final int exo_icon_vr = 0x7f0801f0;
    /**
     * exo_notification_small_icon takes 0x1f7 (503). It sits between exo_notification_previous and
     * exo_notification_stop because "sm" sorts before "st".
     */
    public static final int exo_notification_fastforward = 0x7f0801f1;
    public static final int exo_notification_next = 0x7f0801f2;
    public static final int exo_notification_pause = 0x7f0801f3;
    public static final int exo_notification_play = 0x7f0801f4;
    public static final int exo_notification_previous = 0x7f0801f5;
    public static final int exo_notification_rewind = 0x7f0801f6;
    public static final int exo_notification_small_icon = 0x7f0801f7;
    public static final int exo_notification_stop = 0x7f0801f8;
    public static final int exo_rounded_rectangle = 0x7f0801f9;
    public static final int exo_styled_controls_audiotrack = 0x7f0801fa;
    public static final int exo_styled_controls_check = 0x7f0801fb;
    public static final int exo_styled_controls_fastforward = 0x7f0801fc;
    public static final int exo_styled_controls_fullscreen_enter = 0x7f0801fd;
    public static final int exo_styled_controls_fullscreen_exit = 0x7f0801fe;
    public static final int exo_styled_controls_next = 0x7f0801ff;
    /**
     * exo_styled_controls_overflow_hide takes 0x200, which is 512. As at bz, the carry into the
     * high byte of the entry field leaves the type byte 0x08 unchanged, so (0x7f080200 >> 16) &
     * 0xff is still 0x08.
     */
    public static final int exo_styled_controls_overflow_hide = 0x7f080200;
    public static final int exo_styled_controls_overflow_show = 0x7f080201;
    public static final int exo_styled_controls_pause = 0x7f080202;
    public static final int exo_styled_controls_play = 0x7f080203;
    public static final int exo_styled_controls_previous = 0x7f080204;
    public static final int exo_styled_controls_repeat_all = 0x7f080205;
    public static final int exo_styled_controls_repeat_off = 0x7f080206;
    public static final int exo_styled_controls_repeat_one = 0x7f080207;
    public static final int exo_styled_controls_rewind = 0x7f080208;
    public static final int exo_styled_controls_settings = 0x7f080209;
    public static final int exo_styled_controls_shuffle_off = 0x7f08020a;
    public static final int exo_styled_controls_shuffle_on = 0x7f08020b;
    public static final int exo_styled_controls_speed = 0x7f08020c;
    public static final int exo_styled_controls_subtitle_off = 0x7f08020d;
    public static final int exo_styled_controls_subtitle_on = 0x7f08020e;
    public static final int exo_styled_controls_vr = 0x7f08020f;
    /**
     * fail is at 0x210 (528) and faild at 0x211 (529). fail is a prefix of faild, so it gets the
     * lower value. Each name is its own resource with its own ID.
     */
    public static final int fail = 0x7f080210;
    public static final int faild = 0x7f080211;
    public static final int fi = 0x7f080212;
    /**
     * The filter_ names run from 0x213 (531) to 0x22a (554), 24 entries in alphabetical order of
     * the words after "filter_". For example, filter_original comes after filter_negative and
     * before filter_posterize.
     */
    public static final int filter_auto_fix = 0x7f080213;
    public static final int filter_b_n_w = 0x7f080214;
    public static final int filter_brightness = 0x7f080215;
    public static final int filter_contrast = 0x7f080216;
    public static final int filter_cross_process = 0x7f080217;
    public static final int filter_documentary = 0x7f080218;
    public static final int filter_dual_tone = 0x7f080219;
    public static final int filter_fill_light = 0x7f08021a;
    public static final int filter_fish_eye = 0x7f08021b;
    public static final int filter_flip_horizental = 0x7f08021c;
    public static final int filter_flip_vertical = 0x7f08021d;
    public static final int filter_grain = 0x7f08021e;
    public static final int filter_gray_scale = 0x7f08021f;
    public static final int filter_lomish = 0x7f080220;
    public static final int filter_negative = 0x7f080221;
    public static final int filter_original = 0x7f080222;
    public static final int filter_posterize = 0x7f080223;
    public static final int filter_rotate = 0x7f080224;
    public static final int filter_saturate = 0x7f080225;
    public static final int filter_sepia = 0x7f080226;
    public static final int filter_sharpen = 0x7f080227;
    public static final int filter_temprature = 0x7f080228;
    public static final int filter_tint = 0x7f080229;
    public static final int filter_vignette = 0x7f08022a;
    public static final int fj = 0x7f08022b;
    public static final int fk = 0x7f08022c;
    public static final int flow_bg = 0x7f08022d;
    public static final int flow_close = 0x7f08022e;

    public static final int flower = 0x7f08022f;

    public static final int fm = 0x7f080230;
    public static final int fo = 0x7f080231;
    /**
     * font_1 to font_7 run from 0x232 (562) to 0x238 (568). With single-digit suffixes the text
     * order matches the numbers, so font_k is font_1 plus k minus 1. For example, 0x7f080232 + 6 =
     * 0x7f080238, which is font_7. A two-digit name such as font_10 would sort straight after
     * font_1 and end that match.
     */
    public static final int font_1 = 0x7f080232;
    public static final int font_2 = 0x7f080233;
    public static final int font_3 = 0x7f080234;
    public static final int font_4 = 0x7f080235;
    public static final int font_5 = 0x7f080236;
    public static final int font_6 = 0x7f080237;
    public static final int font_7 = 0x7f080238;
    public static final int fr = 0x7f080239;
    public static final int ga = 0x7f08023a;
    public static final int gb = 0x7f08023b;
    public static final int gd = 0x7f08023c;
    public static final int ge = 0x7f08023d;
    public static final int gf = 0x7f08023e;
    public static final int gg = 0x7f08023f;
    public static final int gh = 0x7f080240;
    public static final int gi = 0x7f080241;
    public static final int gift = 0x7f080242;
    public static final int gl = 0x7f080243;
    public static final int gm = 0x7f080244;
    public static final int gn = 0x7f080245;
    public static final int googleg_disabled_color_18 = 0x7f080246;
    public static final int googleg_standard_color_18 = 0x7f080247;
    public static final int gp = 0x7f080248;
    public static final int gq = 0x7f080249;
    public static final int gr = 0x7f08024a;
    /**
     * gradient_0 to gradient_3 take 0x24b to 0x24e (587 to 590), so gradient_k is gradient_0 plus
     * k here. gradient_alpha follows at 0x24f (591), because letters sort above digits.
     */
    public static final int gradient_0 = 0x7f08024b;
    public static final int gradient_1 = 0x7f08024c;
    public static final int gradient_2 = 0x7f08024d;
    public static final int gradient_3 = 0x7f08024e;
    public static final int gradient_alpha = 0x7f08024f;
    public static final int gradient_back = 0x7f080250;
    public static final int gradient_blue = 0x7f080251;
    public static final int gradient_blur_back = 0x7f080252;
    public static final int gradient_ff_f5 = 0x7f080253;
    public static final int gradient_green = 0x7f080254;
    public static final int gradient_orange = 0x7f080255;
    public static final int gradient_orange_mix = 0x7f080256;
    public static final int gradient_purple = 0x7f080257;
    public static final int gs = 0x7f080258;
    public static final int gt = 0x7f080259;
    public static final int gu = 0x7f08025a;

    public static final int guide_slide_gesture = 0x7f08025b;

    public static final int gw = 0x7f08025c;
    public static final int gy = 0x7f08025d;

    public static final int have_volume = 0x7f08025e;

    public static final int hk = 0x7f08025f;
    public static final int hm = 0x7f080260;
    public static final int hn = 0x7f080261;

    /**
     * how_to_add_step_1 (0x262, 610) and how_to_add_step_2 (0x263) precede how_to_add_widget
     * (0x264). At the shared position after "how_to_add_", 's' sorts below 'w'.
     */
    public static final int how_to_add_step_1 = 0x7f080262;
    public static final int how_to_add_step_2 = 0x7f080263;
    public static final int how_to_add_widget = 0x7f080264;

    public static final int hr = 0x7f080265;
    public static final int ht = 0x7f080266;
    public static final int hu = 0x7f080267;
    /**
     * The ic_ names span 0x268 (616) to 0x320 (800), 185 consecutive entries. ic_ is the largest
     * single prefix run. Its members keep the plain character order, so grouping by meaning, such
     * as all on and off pairs, does not hold across the run.
     */
    public static final int ic_accept = 0x7f080268;
    public static final int ic_action_bar_back = 0x7f080269;
    public static final int ic_add_friend = 0x7f08026a;
    public static final int ic_all = 0x7f08026b;
    public static final int ic_amico = 0x7f08026c;
    public static final int ic_arrow_back_black_24 = 0x7f08026d;
    public static final int ic_arrow_down = 0x7f08026e;
    public static final int ic_arrow_right = 0x7f08026f;
    public static final int ic_brightness = 0x7f080270;
    public static final int ic_brightness_off = 0x7f080271;
    public static final int ic_brightness_on = 0x7f080272;
    public static final int ic_brush = 0x7f080273;
    public static final int ic_brush_bold = 0x7f080274;
    public static final int ic_brush_light = 0x7f080275;
    public static final int ic_brush_undo = 0x7f080276;
    /**
     * The six ic_call_ names run from 0x277 to 0x27c. ic_call_answer comes before
     * ic_call_answer_low, then ic_call_answer_video, then ic_call_answer_video_low, because each
     * shorter name is a prefix of the next. Both decline names follow, since 'a' sorts below 'd'.
     */
    public static final int ic_call_answer = 0x7f080277;
    public static final int ic_call_answer_low = 0x7f080278;
    public static final int ic_call_answer_video = 0x7f080279;
    public static final int ic_call_answer_video_low = 0x7f08027a;
    public static final int ic_call_decline = 0x7f08027b;
    public static final int ic_call_decline_low = 0x7f08027c;
    public static final int ic_camera_reply = 0x7f08027d;

    public static final int ic_capture = 0x7f08027e;

    public static final int ic_check = 0x7f08027f;

    public static final int ic_clear_black_24 = 0x7f080280;

    public static final int ic_clear_text = 0x7f080281;

    public static final int ic_clock_black_24dp = 0x7f080282;

    /**
     * ic_close (0x283, 643) precedes ic_close_10 (0x284) and ic_close_black (0x285). '1' sorts
     * below 'b' after the shared "ic_close_". In decimal, ic_close is 2131230720 + 643 =
     * 2131231363.
     */
    public static final int ic_close = 0x7f080283;
    public static final int ic_close_10 = 0x7f080284;

    public static final int ic_close_black = 0x7f080285;

    public static final int ic_close_survey = 0x7f080286;
    public static final int ic_cmt_send = 0x7f080287;
    public static final int ic_cmt_sending = 0x7f080288;
    public static final int ic_color_temp_off = 0x7f080289;
    public static final int ic_color_temp_on = 0x7f08028a;
    public static final int ic_contrast_off = 0x7f08028b;
    public static final int ic_contrast_on = 0x7f08028c;

    public static final int ic_country_down_arrow = 0x7f08028d;

    public static final int ic_crop = 0x7f08028e;
    /**
     * ic_default_1_avatar to ic_default_3_avatar take 0x28f to 0x291 (655 to 657), and
     * ic_default_avatar follows at 0x292 (658). After "ic_default_", the digits sort below 'a'.
     */
    public static final int ic_default_1_avatar = 0x7f08028f;
    public static final int ic_default_2_avatar = 0x7f080290;
    public static final int ic_default_3_avatar = 0x7f080291;
    public static final int ic_default_avatar = 0x7f080292;
    public static final int ic_delete = 0x7f080293;
    public static final int ic_delete_widget = 0x7f080294;
    public static final int ic_diamond = 0x7f080295;
    public static final int ic_done = 0x7f080296;

    public static final int ic_done_black = 0x7f080297;

    public static final int ic_down_arrow = 0x7f080298;
    public static final int ic_download = 0x7f080299;
    public static final int ic_download_small = 0x7f08029a;
    public static final int ic_edit = 0x7f08029b;
    public static final int ic_edit_avatar = 0x7f08029c;
    public static final int ic_email = 0x7f08029d;
    public static final int ic_email_pick = 0x7f08029e;
    public static final int ic_emoji = 0x7f08029f;
    public static final int ic_empty_widget = 0x7f0802a0;
    public static final int ic_expansion = 0x7f0802a1;
    public static final int ic_filter = 0x7f0802a2;
    public static final int ic_flash_off = 0x7f0802a3;
    public static final int ic_flash_on = 0x7f0802a4;
    public static final int ic_flash_status = 0x7f0802a5;
    public static final int ic_friends = 0x7f0802a6;
    public static final int ic_from_camera = 0x7f0802a7;

    public static final int ic_from_photo = 0x7f0802a8;

    public static final int ic_gradient = 0x7f0802a9;
    public static final int ic_gravity_center = 0x7f0802aa;
    public static final int ic_gravity_left = 0x7f0802ab;
    public static final int ic_gravity_right = 0x7f0802ac;
    public static final int ic_how_add = 0x7f0802ad;
    public static final int ic_invite_code_copy = 0x7f0802ae;
    public static final int ic_invite_code_share = 0x7f0802af;
    public static final int ic_item_down_arrow = 0x7f0802b0;
    public static final int ic_item_more = 0x7f0802b1;
    public static final int ic_item_up_arrow = 0x7f0802b2;
    public static final int ic_key_emoji = 0x7f0802b3;
    public static final int ic_keyboard = 0x7f0802b4;
    public static final int ic_keyboard_black_24dp = 0x7f0802b5;
    public static final int ic_launcher_background = 0x7f0802b6;
    public static final int ic_launcher_foreground = 0x7f0802b7;
    public static final int ic_like = 0x7f0802b8;
    public static final int ic_like_fill = 0x7f0802b9;
    public static final int ic_like_grey = 0x7f0802ba;
    public static final int ic_list = 0x7f0802bb;
    public static final int ic_loading_small = 0x7f0802bc;
    public static final int ic_login_facebook = 0x7f0802bd;
    public static final int ic_login_google = 0x7f0802be;
    public static final int ic_login_phone = 0x7f0802bf;
    public static final int ic_logo = 0x7f0802c0;
    public static final int ic_m3_chip_check = 0x7f0802c1;
    public static final int ic_m3_chip_checked_circle = 0x7f0802c2;
    public static final int ic_m3_chip_close = 0x7f0802c3;
    public static final int ic_manage = 0x7f0802c4;
    public static final int ic_me = 0x7f0802c5;
    public static final int ic_me_copy = 0x7f0802c6;
    public static final int ic_me_share = 0x7f0802c7;
    public static final int ic_menu_camera = 0x7f0802c8;
    /**
     * ic_menu_fullscreen (0x2c9, 713) and ic_menu_un_fullscreen (0x2cb, 715) are two apart, with
     * ic_menu_like between them. Pairs that seem related are not always adjacent, so each one is
     * referenced by its own name.
     */
    public static final int ic_menu_fullscreen = 0x7f0802c9;
    public static final int ic_menu_like = 0x7f0802ca;

    public static final int ic_menu_un_fullscreen = 0x7f0802cb;

    public static final int ic_menu_un_like = 0x7f0802cc;

    public static final int ic_more_close = 0x7f0802cd;
    public static final int ic_more_dark = 0x7f0802ce;
    public static final int ic_more_delete = 0x7f0802cf;
    public static final int ic_more_download = 0x7f0802d0;
    public static final int ic_more_share = 0x7f0802d1;
    public static final int ic_mosaic = 0x7f0802d2;
    public static final int ic_mtrl_checked_circle = 0x7f0802d3;
    public static final int ic_mtrl_chip_checked_black = 0x7f0802d4;
    public static final int ic_mtrl_chip_checked_circle = 0x7f0802d5;
    public static final int ic_mtrl_chip_close_circle = 0x7f0802d6;
    public static final int ic_new = 0x7f0802d7;
    public static final int ic_new_dark = 0x7f0802d8;
    public static final int ic_new_pic = 0x7f0802d9;
    public static final int ic_no_photo = 0x7f0802da;
    public static final int ic_no_widgets = 0x7f0802db;
    public static final int ic_note = 0x7f0802dc;
    public static final int ic_other_sign_in = 0x7f0802dd;
    public static final int ic_outline = 0x7f0802de;
    public static final int ic_outline_bg = 0x7f0802df;
    public static final int ic_outline_text = 0x7f0802e0;
    public static final int ic_paint = 0x7f0802e1;
    public static final int ic_panel = 0x7f0802e2;
    public static final int ic_panel_close = 0x7f0802e3;
    public static final int ic_passkey = 0x7f0802e4;
    public static final int ic_password = 0x7f0802e5;
    public static final int ic_photo_picker = 0x7f0802e6;
    public static final int ic_pic_deleted = 0x7f0802e7;
    public static final int ic_pic_none = 0x7f0802e8;
    public static final int ic_pick_crop_close = 0x7f0802e9;
    public static final int ic_pick_crop_done = 0x7f0802ea;
    public static final int ic_pick_crop_reset = 0x7f0802eb;
    public static final int ic_pick_crop_rotate = 0x7f0802ec;
    public static final int ic_picker_down = 0x7f0802ed;

    public static final int ic_picker_select_folder = 0x7f0802ee;

    public static final int ic_picker_up = 0x7f0802ef;

    public static final int ic_play = 0x7f0802f0;
    public static final int ic_plus = 0x7f0802f1;
    public static final int ic_popup_bg = 0x7f0802f2;
    public static final int ic_privacy = 0x7f0802f3;
    public static final int ic_privacy_close = 0x7f0802f4;
    public static final int ic_redo = 0x7f0802f5;
    public static final int ic_refuse = 0x7f0802f6;
    public static final int ic_remove = 0x7f0802f7;
    public static final int ic_remove_emoji = 0x7f0802f8;
    public static final int ic_revert = 0x7f0802f9;
    public static final int ic_ring = 0x7f0802fa;
    public static final int ic_ring_selected = 0x7f0802fb;
    public static final int ic_saturation_off = 0x7f0802fc;
    public static final int ic_saturation_on = 0x7f0802fd;
    public static final int ic_save = 0x7f0802fe;
    public static final int ic_search = 0x7f0802ff;
    public static final int ic_search_black_24 = 0x7f080300;
    public static final int ic_select_none = 0x7f080301;
    public static final int ic_selected = 0x7f080302;
    public static final int ic_send = 0x7f080303;
    public static final int ic_send_small = 0x7f080304;
    public static final int ic_shape_rounded_gray = 0x7f080305;
    public static final int ic_shape_selected = 0x7f080306;
    public static final int ic_share = 0x7f080307;
    public static final int ic_share_download = 0x7f080308;
    public static final int ic_share_ins = 0x7f080309;
    public static final int ic_share_more = 0x7f08030a;
    public static final int ic_share_tiktok = 0x7f08030b;
    public static final int ic_share_vk = 0x7f08030c;
    public static final int ic_share_youtube = 0x7f08030d;
    public static final int ic_sign_out = 0x7f08030e;
    public static final int ic_status = 0x7f08030f;
    public static final int ic_stroke_setting = 0x7f080310;
    public static final int ic_survey_bg = 0x7f080311;
    public static final int ic_terms = 0x7f080312;
    public static final int ic_text = 0x7f080313;

    public static final int ic_text_error = 0x7f080314;

    public static final int ic_theme_selected = 0x7f080315;
    public static final int ic_themes = 0x7f080316;
    public static final int ic_tiktok = 0x7f080317;
    public static final int ic_triangle = 0x7f080318;
    public static final int ic_twitter = 0x7f080319;
    public static final int ic_undo = 0x7f08031a;
    public static final int ic_unselected = 0x7f08031b;
    public static final int ic_vk = 0x7f08031c;
    public static final int ic_walkie_talkie = 0x7f08031d;
    public static final int ic_widget_like = 0x7f08031e;
    public static final int ic_widget_video_big = 0x7f08031f;
    public static final int ic_widget_video_small = 0x7f080320;
    /**
     * ico gets 0x321 (801), right after ic_widget_video_small at 0x320 (800). "ic_" and "ico" part
     * at the third character, where '_' (0x5F) sorts below 'o' (0x6F), so the whole ic_ run
     * precedes ico.
     */
    public static final int ico = 0x7f080321;

    /**
     * icon_web_authorize_titlebar_back follows ico at 0x322 (802) because ico is its prefix. The
     * name with a near match further down, selector_web_authorize_titlebar_back (0x497), is a
     * separate entry with its own value.
     */
    public static final int icon_web_authorize_titlebar_back = 0x7f080322;

    public static final int id = 0x7f080323;
    public static final int ie = 0x7f080324;
    public static final int il = 0x7f080325;
    public static final int im = 0x7f080326;

    public static final int in = 0x7f080327;

    public static final int indeterminate_static = 0x7f080328;
    public static final int indicator_tab = 0x7f080329;
    public static final int indictor_functioning = 0x7f08032a;
    public static final int indictor_low_voice = 0x7f08032b;
    public static final int indictor_not_functioning = 0x7f08032c;
    public static final int interview_back = 0x7f08032d;
    public static final int invite_avatar = 0x7f08032e;
    public static final int invite_error = 0x7f08032f;
    public static final int io = 0x7f080330;
    public static final int iq = 0x7f080331;
    public static final int ir = 0x7f080332;
    public static final int is = 0x7f080333;
    public static final int is_friend = 0x7f080334;
    public static final int it = 0x7f080335;
    public static final int je = 0x7f080336;
    public static final int jm = 0x7f080337;
    public static final int jo = 0x7f080338;
    public static final int jp = 0x7f080339;
    public static final int jump_arrow = 0x7f08033a;
    /**
     * The jz_ names span 0x33b (827) to 0x368 (872). As with the other prefix groups, every member
     * sits inside that range only because no name outside the prefix sorts among them.
     */
    public static final int jz_add_volume = 0x7f08033b;
    public static final int jz_back_normal = 0x7f08033c;
    public static final int jz_back_pressed = 0x7f08033d;
    public static final int jz_back_tiny_normal = 0x7f08033e;
    public static final int jz_back_tiny_pressed = 0x7f08033f;
    public static final int jz_backward_icon = 0x7f080340;
    /**
     * jz_battery_level_10 is 0x341 (833), jz_battery_level_100 is 0x342 (834) and
     * jz_battery_level_30 is 0x343 (835). "10" is a prefix of "100", so 100 comes before 30.
     * Choosing a level image by adding to jz_battery_level_10 would follow this text order, not
     * the numbers.
     */
    public static final int jz_battery_level_10 = 0x7f080341;
    public static final int jz_battery_level_100 = 0x7f080342;
    public static final int jz_battery_level_30 = 0x7f080343;
    public static final int jz_battery_level_50 = 0x7f080344;
    public static final int jz_battery_level_70 = 0x7f080345;
    public static final int jz_battery_level_90 = 0x7f080346;
    public static final int jz_bottom_bg = 0x7f080347;
    public static final int jz_bottom_progress = 0x7f080348;
    public static final int jz_bottom_seek_poster = 0x7f080349;
    public static final int jz_bottom_seek_progress = 0x7f08034a;
    public static final int jz_brightness_video = 0x7f08034b;
    public static final int jz_clarity_popwindow_bg = 0x7f08034c;
    public static final int jz_click_back_selector = 0x7f08034d;
    public static final int jz_click_back_tiny_selector = 0x7f08034e;
    public static final int jz_click_pause_selector = 0x7f08034f;
    public static final int jz_click_play_selector = 0x7f080350;
    public static final int jz_click_replay_selector = 0x7f080351;
    public static final int jz_click_share_selector = 0x7f080352;
    public static final int jz_close_volume = 0x7f080353;
    public static final int jz_dialog_progress = 0x7f080354;
    public static final int jz_dialog_progress_bg = 0x7f080355;
    public static final int jz_enlarge = 0x7f080356;
    public static final int jz_forward_icon = 0x7f080357;
    public static final int jz_loading = 0x7f080358;
    public static final int jz_loading_bg = 0x7f080359;
    public static final int jz_pause_normal = 0x7f08035a;
    public static final int jz_pause_pressed = 0x7f08035b;
    public static final int jz_play_normal = 0x7f08035c;
    public static final int jz_play_pressed = 0x7f08035d;
    public static final int jz_restart_normal = 0x7f08035e;
    public static final int jz_restart_pressed = 0x7f08035f;
    public static final int jz_retry = 0x7f080360;
    public static final int jz_seek_poster_normal = 0x7f080361;
    public static final int jz_seek_poster_pressed = 0x7f080362;
    public static final int jz_share_normal = 0x7f080363;
    public static final int jz_share_pressed = 0x7f080364;
    public static final int jz_shrink = 0x7f080365;
    public static final int jz_title_bg = 0x7f080366;
    public static final int jz_volume_icon = 0x7f080367;
    public static final int jz_volume_progress_bg = 0x7f080368;
    public static final int ke = 0x7f080369;
    public static final int kg = 0x7f08036a;
    public static final int kh = 0x7f08036b;
    public static final int ki = 0x7f08036c;
    public static final int km = 0x7f08036d;
    public static final int kn = 0x7f08036e;
    public static final int kp = 0x7f08036f;
    public static final int kr = 0x7f080370;
    public static final int kw = 0x7f080371;
    public static final int ky = 0x7f080372;
    public static final int kz = 0x7f080373;
    public static final int la = 0x7f080374;
    public static final int language_arrow_right = 0x7f080375;
    public static final int lb = 0x7f080376;
    public static final int lc = 0x7f080377;
    public static final int leaf = 0x7f080378;
    public static final int li = 0x7f080379;
    /**
     * like_frame_0 is 0x37a (890). The 41 frame names, 0 to 40, sort as text: 0, 1, 10 to 19, 2,
     * 20 to 29, 3, 30 to 39, 4, 40, then 5 to 9. So like_frame_0 + n equals like_frame_n only for
     * n = 0 and n = 1. For example, like_frame_0 + 2 is 0x37c (892), which is like_frame_10.
     */
    public static final int like_frame_0 = 0x7f08037a;
    public static final int like_frame_1 = 0x7f08037b;
    public static final int like_frame_10 = 0x7f08037c;
    public static final int like_frame_11 = 0x7f08037d;
    public static final int like_frame_12 = 0x7f08037e;
    public static final int like_frame_13 = 0x7f08037f;
    public static final int like_frame_14 = 0x7f080380;
    public static final int like_frame_15 = 0x7f080381;
    public static final int like_frame_16 = 0x7f080382;
    public static final int like_frame_17 = 0x7f080383;
    public static final int like_frame_18 = 0x7f080384;
    public static final int like_frame_19 = 0x7f080385;
    /**
     * like_frame_2 is 0x386 (902), which is like_frame_0 plus 12, after the eleven names
     * like_frame_1 and like_frame_10 to like_frame_19.
     */
    public static final int like_frame_2 = 0x7f080386;
    public static final int like_frame_20 = 0x7f080387;
    public static final int like_frame_21 = 0x7f080388;
    public static final int like_frame_22 = 0x7f080389;
    public static final int like_frame_23 = 0x7f08038a;
    public static final int like_frame_24 = 0x7f08038b;
    public static final int like_frame_25 = 0x7f08038c;
    public static final int like_frame_26 = 0x7f08038d;
    public static final int like_frame_27 = 0x7f08038e;
    public static final int like_frame_28 = 0x7f08038f;
    public static final int like_frame_29 = 0x7f080390;
    public static final int like_frame_3 = 0x7f080391;
    public static final int like_frame_30 = 0x7f080392;
    public static final int like_frame_31 = 0x7f080393;
    public static final int like_frame_32 = 0x7f080394;
    public static final int like_frame_33 = 0x7f080395;
    public static final int like_frame_34 = 0x7f080396;
    public static final int like_frame_35 = 0x7f080397;
    public static final int like_frame_36 = 0x7f080398;
    public static final int like_frame_37 = 0x7f080399;
    public static final int like_frame_38 = 0x7f08039a;
    public static final int like_frame_39 = 0x7f08039b;
    public static final int like_frame_4 = 0x7f08039c;
    public static final int like_frame_40 = 0x7f08039d;
    public static final int like_frame_5 = 0x7f08039e;
    public static final int like_frame_6 = 0x7f08039f;
    public static final int like_frame_7 = 0x7f0803a0;
    public static final int like_frame_8 = 0x7f0803a1;
    /**
     * like_frame_9 closes the frame run at 0x3a2 (930), after like_frame_40 at 0x39d (925). The
     * highest index belongs to the frame named 9, not 40, so a loop from like_frame_0 to
     * like_frame_9 by ID would visit every frame, but in text order.
     */
    public static final int like_frame_9 = 0x7f0803a2;
    public static final int like_notice = 0x7f0803a3;
    public static final int like_notice_bg = 0x7f0803a4;
    public static final int lk = 0x7f0803a5;
    public static final int loading_icon = 0x7f0803a6;
    public static final int loading_send = 0x7f0803a7;
    /**
     * The six login_ names run from 0x3a8 (936) to 0x3ad. Separate ic_login_ names exist at 0x2bd
     * to 0x2bf. Matching words in two names do not make them share or mirror values.
     */
    public static final int login_facebook = 0x7f0803a8;
    public static final int login_google = 0x7f0803a9;
    public static final int login_mail = 0x7f0803aa;
    public static final int login_phone = 0x7f0803ab;
    public static final int login_tiktok = 0x7f0803ac;
    public static final int login_vk = 0x7f0803ad;
    public static final int lr = 0x7f0803ae;
    public static final int ls = 0x7f0803af;

    public static final int lt = 0x7f0803b0;

    public static final int lu = 0x7f0803b1;
    public static final int lv = 0x7f0803b2;
    public static final int ly = 0x7f0803b3;
    /**
     * The m3_ names span 0x3b4 (948) to 0x3be. They come after ly because 'm' follows 'l', and
     * before ma because '3' (0x33) sorts below 'a'.
     */
    public static final int m3_avd_hide_password = 0x7f0803b4;
    public static final int m3_avd_show_password = 0x7f0803b5;
    public static final int m3_bottom_sheet_drag_handle = 0x7f0803b6;
    public static final int m3_password_eye = 0x7f0803b7;
    public static final int m3_popupmenu_background_overlay = 0x7f0803b8;
    public static final int m3_radiobutton_ripple = 0x7f0803b9;
    public static final int m3_selection_control_ripple = 0x7f0803ba;
    public static final int m3_tabs_background = 0x7f0803bb;
    public static final int m3_tabs_line_indicator = 0x7f0803bc;
    public static final int m3_tabs_rounded_line_indicator = 0x7f0803bd;
    public static final int m3_tabs_transparent_background = 0x7f0803be;
    public static final int ma = 0x7f0803bf;
    public static final int mark = 0x7f0803c0;
    /**
     * material_cursor_drawable opens the material_ group at 0x3c1 (961). The group ends at 0x3ca
     * with material_ic_menu_arrow_up_black_24dp, before mc, because "mat" is below "mc".
     */
    public static final int material_cursor_drawable = 0x7f0803c1;
    public static final int material_ic_calendar_black_24dp = 0x7f0803c2;
    public static final int material_ic_clear_black_24dp = 0x7f0803c3;
    public static final int material_ic_edit_black_24dp = 0x7f0803c4;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f0803c5;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f0803c6;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f0803c7;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f0803c8;
    public static final int material_ic_menu_arrow_down_black_24dp = 0x7f0803c9;
    public static final int material_ic_menu_arrow_up_black_24dp = 0x7f0803ca;
    public static final int mc = 0x7f0803cb;
    public static final int md = 0x7f0803cc;
    public static final int me = 0x7f0803cd;
    /**
     * The messenger_ names span 0x3ce (974) to 0x3d6 (982). bubble names precede button names,
     * since 'l' sorts below 't' after "messenger_bu".
     */
    public static final int messenger_bubble_large_blue = 0x7f0803ce;
    public static final int messenger_bubble_large_white = 0x7f0803cf;
    public static final int messenger_bubble_small_blue = 0x7f0803d0;
    public static final int messenger_bubble_small_white = 0x7f0803d1;
    public static final int messenger_button_blue_bg_round = 0x7f0803d2;
    public static final int messenger_button_blue_bg_selector = 0x7f0803d3;
    public static final int messenger_button_send_round_shadow = 0x7f0803d4;
    public static final int messenger_button_white_bg_round = 0x7f0803d5;
    public static final int messenger_button_white_bg_selector = 0x7f0803d6;
    public static final int mf = 0x7f0803d7;
    public static final int mg = 0x7f0803d8;
    public static final int mh = 0x7f0803d9;
    public static final int mk = 0x7f0803da;
    public static final int ml = 0x7f0803db;
    public static final int mm = 0x7f0803dc;
    public static final int mn = 0x7f0803dd;
    public static final int mo = 0x7f0803de;
    public static final int mp = 0x7f0803df;
    public static final int mq = 0x7f0803e0;
    public static final int mr = 0x7f0803e1;
    public static final int ms = 0x7f0803e2;
    public static final int mt = 0x7f0803e3;
    /**
     * The mtrl_ names run from 0x3e4 (996) to 0x408 (1032). The switch_thumb names show the prefix
     * rule several times: mtrl_switch_thumb, then _checked, then _checked_pressed, then
     * _checked_unchecked, each shorter name first.
     */
    public static final int mtrl_bottomsheet_drag_handle = 0x7f0803e4;
    public static final int mtrl_checkbox_button = 0x7f0803e5;
    public static final int mtrl_checkbox_button_checked_unchecked = 0x7f0803e6;
    public static final int mtrl_checkbox_button_icon = 0x7f0803e7;
    public static final int mtrl_checkbox_button_icon_checked_indeterminate = 0x7f0803e8;
    public static final int mtrl_checkbox_button_icon_checked_unchecked = 0x7f0803e9;
    public static final int mtrl_checkbox_button_icon_indeterminate_checked = 0x7f0803ea;
    public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 0x7f0803eb;
    public static final int mtrl_checkbox_button_icon_unchecked_checked = 0x7f0803ec;
    public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 0x7f0803ed;
    public static final int mtrl_checkbox_button_unchecked_checked = 0x7f0803ee;
    public static final int mtrl_dialog_background = 0x7f0803ef;
    public static final int mtrl_dropdown_arrow = 0x7f0803f0;
    public static final int mtrl_ic_arrow_drop_down = 0x7f0803f1;
    public static final int mtrl_ic_arrow_drop_up = 0x7f0803f2;
    public static final int mtrl_ic_cancel = 0x7f0803f3;
    public static final int mtrl_ic_check_mark = 0x7f0803f4;
    public static final int mtrl_ic_checkbox_checked = 0x7f0803f5;
    public static final int mtrl_ic_checkbox_unchecked = 0x7f0803f6;
    public static final int mtrl_ic_error = 0x7f0803f7;
    public static final int mtrl_ic_indeterminate = 0x7f0803f8;
    public static final int mtrl_navigation_bar_item_background = 0x7f0803f9;
    public static final int mtrl_popupmenu_background = 0x7f0803fa;
    public static final int mtrl_popupmenu_background_overlay = 0x7f0803fb;
    public static final int mtrl_switch_thumb = 0x7f0803fc;
    public static final int mtrl_switch_thumb_checked = 0x7f0803fd;
    public static final int mtrl_switch_thumb_checked_pressed = 0x7f0803fe;
    public static final int mtrl_switch_thumb_checked_unchecked = 0x7f0803ff;
    /**
     * mtrl_switch_thumb_pressed lands on 0x400, which is 1024. Again only the entry field grows,
     * and 0x7f080400 >>> 16 is still 0x7f08.
     */
    public static final int mtrl_switch_thumb_pressed = 0x7f080400;
    public static final int mtrl_switch_thumb_pressed_checked = 0x7f080401;
    public static final int mtrl_switch_thumb_pressed_unchecked = 0x7f080402;
    public static final int mtrl_switch_thumb_unchecked = 0x7f080403;
    public static final int mtrl_switch_thumb_unchecked_checked = 0x7f080404;
    public static final int mtrl_switch_thumb_unchecked_pressed = 0x7f080405;
    public static final int mtrl_switch_track = 0x7f080406;
    public static final int mtrl_switch_track_decoration = 0x7f080407;
    public static final int mtrl_tabs_default_indicator = 0x7f080408;
    public static final int mu = 0x7f080409;
    public static final int mv = 0x7f08040a;
    public static final int mw = 0x7f08040b;
    public static final int mx = 0x7f08040c;
    public static final int my = 0x7f08040d;
    public static final int my_widgets = 0x7f08040e;
    public static final int mz = 0x7f08040f;
    public static final int na = 0x7f080410;
    public static final int navigation_empty_icon = 0x7f080411;
    public static final int nc = 0x7f080412;
    public static final int ne = 0x7f080413;
    public static final int new_like_notice = 0x7f080414;

    public static final int nf = 0x7f080415;

    public static final int ng = 0x7f080416;
    public static final int ni = 0x7f080417;

    public static final int night_checked = 0x7f080418;

    public static final int nl = 0x7f080419;
    public static final int no = 0x7f08041a;
    public static final int no_comment_yet = 0x7f08041b;
    public static final int no_friends_btn = 0x7f08041c;
    public static final int no_like_yet = 0x7f08041d;
    public static final int no_volume = 0x7f08041e;
    /**
     * note_0 to note_2 take 0x41f to 0x421 (1055 to 1057), so note_k is note_0 plus k. They are
     * separate entries from bg_note_0 to bg_note_2 (0xbc to 0xbe) and from selector_note_check_0
     * to selector_note_check_2 (0x48c to 0x48e).
     */
    public static final int note_0 = 0x7f08041f;
    public static final int note_1 = 0x7f080420;
    public static final int note_2 = 0x7f080421;
    public static final int notice_default = 0x7f080422;
    /**
     * notification is at 0x423 (1059), ahead of notification_action_background at 0x424 (1060) and
     * the other notification_ names that share it as a prefix. notify_panel_notification_icon_bg
     * follows the whole run because after "notif", 'i' sorts below 'y'.
     */
    public static final int notification = 0x7f080423;
    public static final int notification_action_background = 0x7f080424;
    public static final int notification_bg = 0x7f080425;
    public static final int notification_bg_low = 0x7f080426;
    public static final int notification_bg_low_normal = 0x7f080427;
    public static final int notification_bg_low_pressed = 0x7f080428;
    public static final int notification_bg_normal = 0x7f080429;
    public static final int notification_bg_normal_pressed = 0x7f08042a;
    public static final int notification_icon_background = 0x7f08042b;
    public static final int notification_oversize_large_icon_bg = 0x7f08042c;
    public static final int notification_template_icon_bg = 0x7f08042d;
    public static final int notification_template_icon_low_bg = 0x7f08042e;
    public static final int notification_tile_bg = 0x7f08042f;
    public static final int notification_white_service = 0x7f080430;
    public static final int notify_panel_notification_icon_bg = 0x7f080431;
    public static final int np = 0x7f080432;

    public static final int nr = 0x7f080433;

    public static final int nu = 0x7f080434;
    public static final int nz = 0x7f080435;
    public static final int om = 0x7f080436;
    public static final int open_walkie_talkie = 0x7f080437;
    public static final int open_walkie_talkie_night = 0x7f080438;
    public static final int pa = 0x7f080439;
    public static final int pe = 0x7f08043a;
    public static final int pf = 0x7f08043b;
    public static final int pg = 0x7f08043c;
    public static final int ph = 0x7f08043d;
    public static final int photo = 0x7f08043e;
    public static final int pk = 0x7f08043f;
    public static final int pl = 0x7f080440;
    public static final int play_btn_history = 0x7f080441;
    public static final int play_btn_notice = 0x7f080442;
    public static final int play_btn_notice_big = 0x7f080443;
    public static final int pm = 0x7f080444;
    public static final int pn = 0x7f080445;
    public static final int pr = 0x7f080446;
    public static final int progress_alpha_progress = 0x7f080447;
    public static final int progress_seekbar = 0x7f080448;
    public static final int ps = 0x7f080449;

    public static final int pt = 0x7f08044a;

    public static final int push_icon = 0x7f08044b;
    public static final int pw = 0x7f08044c;
    /**
     * pxjh has 0x44d (1101). Its value follows the same rule as the rest: "px" sorts after "pw"
     * and before "py".
     */
    public static final int pxjh = 0x7f08044d;
    public static final int py = 0x7f08044e;
    public static final int qa = 0x7f08044f;

    public static final int radio_selected = 0x7f080450;
    public static final int radio_unselected = 0x7f080451;

    public static final int rainbow = 0x7f080452;

    public static final int re = 0x7f080453;
    public static final int recovery_action_bg = 0x7f080454;
    /**
     * The ripple_ names span 0x455 (1109) to 0x466 (1126). ripple_grey (0x457) precedes
     * ripple_grey_borderless and then the ripple_grey_corner names by the prefix rule.
     */
    public static final int ripple_bg_white = 0x7f080455;
    public static final int ripple_black50_oval = 0x7f080456;
    public static final int ripple_grey = 0x7f080457;

    public static final int ripple_grey_borderless = 0x7f080458;

    public static final int ripple_grey_corner = 0x7f080459;
    public static final int ripple_grey_corner_bottom = 0x7f08045a;
    public static final int ripple_grey_corner_top = 0x7f08045b;
    public static final int ripple_grey_oval = 0x7f08045c;
    public static final int ripple_grey_oval_light = 0x7f08045d;
    public static final int ripple_invite_code_bt_bg = 0x7f08045e;
    public static final int ripple_login_button_bg = 0x7f08045f;

    public static final int ripple_no_friend_dialog = 0x7f080460;

    public static final int ripple_round_corner_download_and_send = 0x7f080461;
    public static final int ripple_round_corner_no_friend = 0x7f080462;
    public static final int ripple_round_corner_orange = 0x7f080463;
    public static final int ripple_round_corner_white = 0x7f080464;
    public static final int ripple_white_borderless = 0x7f080465;
    public static final int ripple_white_oval = 0x7f080466;
    public static final int ro = 0x7f080467;
    public static final int rs = 0x7f080468;
    public static final int ru = 0x7f080469;
    public static final int rw = 0x7f08046a;
    public static final int sa = 0x7f08046b;
    public static final int sb = 0x7f08046c;
    public static final int sc = 0x7f08046d;
    public static final int sd = 0x7f08046e;
    public static final int se = 0x7f08046f;
    public static final int search_img = 0x7f080470;
    public static final int select_friend_arrow = 0x7f080471;
    /**
     * The selector_ names run from 0x472 (1138) to 0x497 (1175). selector_button_enable_76_23_bg
     * precedes selector_button_enable_76_bg because '2' sorts below 'b', and both precede
     * selector_button_enable_bg because '7' sorts below 'b'.
     */
    public static final int selector_adjust_brightness_light = 0x7f080472;
    public static final int selector_bg_selected = 0x7f080473;
    public static final int selector_button_apply_bg = 0x7f080474;
    public static final int selector_button_blue_bg = 0x7f080475;
    public static final int selector_button_enable_76_23_bg = 0x7f080476;
    public static final int selector_button_enable_76_bg = 0x7f080477;
    public static final int selector_button_enable_bg = 0x7f080478;
    public static final int selector_button_enable_color = 0x7f080479;
    public static final int selector_button_gradient_bg = 0x7f08047a;
    public static final int selector_button_not_enable_bg = 0x7f08047b;
    public static final int selector_button_stroke_bg = 0x7f08047c;

    public static final int selector_check = 0x7f08047d;

    public static final int selector_check_ring = 0x7f08047e;

    public static final int selector_cmt_send = 0x7f08047f;
    public static final int selector_color_bg_selected = 0x7f080480;
    public static final int selector_color_rv_bg = 0x7f080481;
    public static final int selector_color_wheel = 0x7f080482;
    public static final int selector_contrast_light = 0x7f080483;
    public static final int selector_dot_selected = 0x7f080484;
    public static final int selector_edittext_bg = 0x7f080485;
    public static final int selector_edittext_bg_friends = 0x7f080486;
    public static final int selector_edittext_cmt = 0x7f080487;
    public static final int selector_element_selected = 0x7f080488;
    public static final int selector_emoji_keyboard = 0x7f080489;
    public static final int selector_hue_light = 0x7f08048a;

    public static final int selector_like_fill = 0x7f08048b;

    /**
     * selector_note_check_0 to selector_note_check_2 take 0x48c to 0x48e. Each one currently sits
     * 0x6d (109) above the note_ entry with the same digit, for example 0x48c minus 0x41f. That
     * gap depends on every name sorting between the two groups, so it is not a fixed relation.
     */
    public static final int selector_note_check_0 = 0x7f08048c;
    public static final int selector_note_check_1 = 0x7f08048d;
    public static final int selector_note_check_2 = 0x7f08048e;
    public static final int selector_open_walkie_talkie = 0x7f08048f;

    public static final int selector_radio = 0x7f080490;
    public static final int selector_radio_color = 0x7f080491;
    public static final int selector_radio_language = 0x7f080492;
    public static final int selector_ripple_blue_bg = 0x7f080493;
    public static final int selector_saturation_light = 0x7f080494;
    public static final int selector_tab_text_color = 0x7f080495;
    public static final int selector_text_selected = 0x7f080496;

    public static final int selector_web_authorize_titlebar_back = 0x7f080497;

    public static final int send_failed = 0x7f080498;
    public static final int send_feedback = 0x7f080499;
    public static final int send_to_friend = 0x7f08049a;
    public static final int setting_icon = 0x7f08049b;
    public static final int sg = 0x7f08049c;
    public static final int sh = 0x7f08049d;

    /**
     * The shape_ names run from 0x49e (1182) to 0x4c4 (1220). shape_tab_indicator,
     * shape_tab_indicator_add_friend and shape_tab_indicator_comment_like close the run in prefix
     * order, followed by share at 0x4c5.
     */
    public static final int shape_add_widget_guide_index_bg = 0x7f08049e;

    public static final int shape_avatar_bg = 0x7f08049f;
    public static final int shape_border_white = 0x7f0804a0;
    public static final int shape_bottom_sheet_dialog_bg = 0x7f0804a1;
    public static final int shape_circle_bf = 0x7f0804a2;
    public static final int shape_circle_blue = 0x7f0804a3;
    public static final int shape_circle_mask = 0x7f0804a4;
    public static final int shape_circle_orange_stroke = 0x7f0804a5;
    public static final int shape_circle_solid = 0x7f0804a6;
    public static final int shape_circle_stroke = 0x7f0804a7;
    public static final int shape_circle_white = 0x7f0804a8;
    public static final int shape_circle_white30 = 0x7f0804a9;
    public static final int shape_dialog_bg = 0x7f0804aa;
    public static final int shape_dialog_bg_6 = 0x7f0804ab;

    public static final int shape_edit_cursor = 0x7f0804ac;

    public static final int shape_grid_time_bg = 0x7f0804ad;
    public static final int shape_how_to_add_bg = 0x7f0804ae;
    public static final int shape_indicator_bg = 0x7f0804af;
    public static final int shape_invitation_bg = 0x7f0804b0;

    public static final int shape_invite_code_bg = 0x7f0804b1;

    public static final int shape_loading_bg = 0x7f0804b2;

    public static final int shape_login_bg = 0x7f0804b3;

    public static final int shape_negative_button_bg = 0x7f0804b4;

    public static final int shape_rect_blue = 0x7f0804b5;
    public static final int shape_rect_diamond = 0x7f0804b6;
    public static final int shape_rect_gray = 0x7f0804b7;
    public static final int shape_rect_orange = 0x7f0804b8;
    public static final int shape_rect_round_10 = 0x7f0804b9;
    public static final int shape_rect_round_20 = 0x7f0804ba;
    public static final int shape_rect_round_50 = 0x7f0804bb;
    public static final int shape_rect_round_orange = 0x7f0804bc;
    public static final int shape_rect_stroke_20 = 0x7f0804bd;
    public static final int shape_selected_rect = 0x7f0804be;
    public static final int shape_shimmer_bg = 0x7f0804bf;
    public static final int shape_simple_input_et_bg = 0x7f0804c0;
    public static final int shape_step_bg = 0x7f0804c1;
    public static final int shape_tab_indicator = 0x7f0804c2;
    public static final int shape_tab_indicator_add_friend = 0x7f0804c3;
    public static final int shape_tab_indicator_comment_like = 0x7f0804c4;
    public static final int share = 0x7f0804c5;
    public static final int share_video_btn = 0x7f0804c6;
    public static final int share_video_select = 0x7f0804c7;
    public static final int share_video_unselect = 0x7f0804c8;
    public static final int shoot = 0x7f0804c9;
    public static final int si = 0x7f0804ca;
    public static final int sj = 0x7f0804cb;
    public static final int sk = 0x7f0804cc;
    public static final int sky = 0x7f0804cd;
    public static final int sl = 0x7f0804ce;
    public static final int sm = 0x7f0804cf;
    public static final int smile = 0x7f0804d0;
    public static final int sn = 0x7f0804d1;
    public static final int so = 0x7f0804d2;
    public static final int splash_background = 0x7f0804d3;
    public static final int sr = 0x7f0804d4;
    public static final int ss = 0x7f0804d5;
    public static final int st = 0x7f0804d6;
    public static final int statue_widget_bundle = 0x7f0804d7;
    /**
     * status_0 to status_5 take 0x4d8 to 0x4dd (1240 to 1245), so status_k is 0x7f0804d8 + k for k
     * from 0 to 5. For example, status_3 is 0x7f0804db. status_back follows at 0x4de (1246)
     * because letters sort above digits.
     */
    public static final int status_0 = 0x7f0804d8;
    public static final int status_1 = 0x7f0804d9;
    public static final int status_2 = 0x7f0804da;
    public static final int status_3 = 0x7f0804db;
    public static final int status_4 = 0x7f0804dc;

    public static final int status_5 = 0x7f0804dd;

    public static final int status_back = 0x7f0804de;
    public static final int status_back_ic = 0x7f0804df;
    public static final int status_edit_bg = 0x7f0804e0;
    public static final int status_img_edit_bg = 0x7f0804e1;
    public static final int status_img_widget_bg = 0x7f0804e2;
    public static final int status_indicator = 0x7f0804e3;
    public static final int status_triangle = 0x7f0804e4;
    public static final int steel_pen = 0x7f0804e5;
    /**
     * sticker_10_svg is the first sticker, at 0x4e6 (1254). After "sticker_1", the character '0'
     * (0x30) sorts below '_' (0x5F), so sticker_10_svg to sticker_19_svg all come before
     * sticker_1_svg.
     */
    public static final int sticker_10_svg = 0x7f0804e6;

    public static final int sticker_11_svg = 0x7f0804e7;

    public static final int sticker_12_svg = 0x7f0804e8;

    public static final int sticker_13_svg = 0x7f0804e9;

    public static final int sticker_14_svg = 0x7f0804ea;

    public static final int sticker_15_svg = 0x7f0804eb;

    public static final int sticker_16_svg = 0x7f0804ec;

    public static final int sticker_17_svg = 0x7f0804ed;

    public static final int sticker_18_svg = 0x7f0804ee;

    public static final int sticker_19_svg = 0x7f0804ef;

    /**
     * sticker_1_svg is at 0x4f0 (1264), which is sticker_10_svg plus 10, just after sticker_19_svg
     * at 0x4ef (1263). sticker_20_svg follows at 0x4f1.
     */
    public static final int sticker_1_svg = 0x7f0804f0;

    public static final int sticker_20_svg = 0x7f0804f1;

    public static final int sticker_21_svg = 0x7f0804f2;

    public static final int sticker_22_svg = 0x7f0804f3;

    public static final int sticker_23_svg = 0x7f0804f4;

    public static final int sticker_24_svg = 0x7f0804f5;

    public static final int sticker_25_svg = 0x7f0804f6;

    public static final int sticker_26_svg = 0x7f0804f7;
    public static final int sticker_27_svg = 0x7f0804f8;

    public static final int sticker_28_svg = 0x7f0804f9;
    public static final int sticker_29_svg = 0x7f0804fa;
    /**
     * sticker_2_svg lands at 0x4fb (1275), after sticker_29_svg at 0x4fa (1274), by the same
     * comparison of '9' against '_' as with sticker_1_svg.
     */
    public static final int sticker_2_svg = 0x7f0804fb;
    public static final int sticker_30_svg = 0x7f0804fc;
    public static final int sticker_31_svg = 0x7f0804fd;
    public static final int sticker_32_svg = 0x7f0804fe;
    public static final int sticker_33_svg = 0x7f0804ff;
    public static final int sticker_34_svg = 0x7f080500;
    public static final int sticker_35_svg = 0x7f080501;
    public static final int sticker_36_svg = 0x7f080502;
    public static final int sticker_3_svg = 0x7f080503;
    public static final int sticker_4_svg = 0x7f080504;
    public static final int sticker_5_svg = 0x7f080505;
    public static final int sticker_6_svg = 0x7f080506;
    public static final int sticker_7_svg = 0x7f080507;
    public static final int sticker_8_svg = 0x7f080508;
    /**
     * sticker_9_svg holds 0x509 (1289), the highest sticker value, while sticker_36_svg sits at
     * 0x502. The stickers cover 0x4e6 to 0x509 with no other name among them, so a range check
     * between those two IDs tells whether an ID is a sticker. Their numbers cannot be found by
     * offset.
     */
    public static final int sticker_9_svg = 0x7f080509;
    public static final int survey_for_note = 0x7f08050a;

    public static final int survey_for_status = 0x7f08050b;

    public static final int sv = 0x7f08050c;
    public static final int sx = 0x7f08050d;

    public static final int sy = 0x7f08050e;

    public static final int sz = 0x7f08050f;
    public static final int tc = 0x7f080510;
    public static final int td = 0x7f080511;
    public static final int telegram_group = 0x7f080512;
    public static final int test_level_drawable = 0x7f080513;
    public static final int tf = 0x7f080514;
    public static final int tg = 0x7f080515;
    public static final int th = 0x7f080516;
    public static final int thumb_alpha = 0x7f080517;
    public static final int thumb_seekbar = 0x7f080518;
    public static final int tj = 0x7f080519;

    public static final int tk = 0x7f08051a;
    public static final int tl = 0x7f08051b;
    public static final int tm = 0x7f08051c;
    public static final int tn = 0x7f08051d;
    public static final int to = 0x7f08051e;
    public static final int tooltip_frame_dark = 0x7f08051f;
    public static final int tooltip_frame_light = 0x7f080520;
    public static final int tr = 0x7f080521;
    public static final int triangle_login = 0x7f080522;
    public static final int tt = 0x7f080523;
    public static final int tv = 0x7f080524;
    public static final int tw = 0x7f080525;
    public static final int tz = 0x7f080526;
    public static final int ua = 0x7f080527;
    /**
     * The ucrop_ names run from 0x528 (1320) to 0x53a (1338). ucrop_crop precedes all the
     * ucrop_ic_ names because 'c' sorts below 'i'.
     */
    public static final int ucrop_crop = 0x7f080528;
    public static final int ucrop_ic_angle = 0x7f080529;
    public static final int ucrop_ic_crop = 0x7f08052a;
    public static final int ucrop_ic_crop_unselected = 0x7f08052b;
    public static final int ucrop_ic_cross = 0x7f08052c;
    public static final int ucrop_ic_done = 0x7f08052d;
    public static final int ucrop_ic_next = 0x7f08052e;
    public static final int ucrop_ic_reset = 0x7f08052f;
    public static final int ucrop_ic_rotate = 0x7f080530;
    public static final int ucrop_ic_rotate_unselected = 0x7f080531;
    public static final int ucrop_ic_scale = 0x7f080532;
    public static final int ucrop_ic_scale_unselected = 0x7f080533;
    public static final int ucrop_rotate = 0x7f080534;
    public static final int ucrop_scale = 0x7f080535;
    public static final int ucrop_shadow_upside = 0x7f080536;
    public static final int ucrop_vector_ic_crop = 0x7f080537;
    public static final int ucrop_vector_loader = 0x7f080538;
    public static final int ucrop_vector_loader_animated = 0x7f080539;
    public static final int ucrop_wrapper_controls_shape = 0x7f08053a;
    public static final int ug = 0x7f08053b;
    public static final int um = 0x7f08053c;
    /**
     * unchosen2x2 is at 0x53d and unchosen4x4 at 0x53e, far from chosen2x2 (0x114) and chosen4x4
     * (0x115). Names that pair up by meaning are only as close as their spelling puts them.
     */
    public static final int unchosen2x2 = 0x7f08053d;
    public static final int unchosen4x4 = 0x7f08053e;
    public static final int us = 0x7f08053f;
    public static final int uy = 0x7f080540;
    public static final int uz = 0x7f080541;
    public static final int va = 0x7f080542;
    public static final int vc = 0x7f080543;
    public static final int ve = 0x7f080544;
    public static final int verification_edit_bg_focus = 0x7f080545;
    public static final int verification_edit_bg_normal = 0x7f080546;
    public static final int vg = 0x7f080547;
    public static final int vi = 0x7f080548;
    public static final int video_loading = 0x7f080549;

    public static final int video_loading_img = 0x7f08054a;

    public static final int video_play_start = 0x7f08054b;
    public static final int vn = 0x7f08054c;
    public static final int voice_send_failed_close = 0x7f08054d;
    public static final int voice_send_failed_retry = 0x7f08054e;
    public static final int vu = 0x7f08054f;
    /**
     * walkie_talkie is at 0x550 (1360) and is a prefix of the eight walkie_talkie_ names that
     * follow. walkie_tallie_chose_circle comes at 0x55a (1370), after them all, because
     * "walkie_talk" and "walkie_tall" part at 'k' and 'l'.
     */
    public static final int walkie_talkie = 0x7f080550;
    public static final int walkie_talkie_cancel = 0x7f080551;
    public static final int walkie_talkie_cancel_active = 0x7f080552;
    public static final int walkie_talkie_help = 0x7f080553;
    public static final int walkie_talkie_indictor = 0x7f080554;
    public static final int walkie_talkie_record = 0x7f080555;

    public static final int walkie_talkie_recording = 0x7f080556;

    public static final int walkie_talkie_recording_cancel = 0x7f080557;

    public static final int walkie_talkie_recording_content = 0x7f080558;

    public static final int walkie_talkie_sending_img = 0x7f080559;

    public static final int walkie_tallie_chose_circle = 0x7f08055a;

    public static final int wf = 0x7f08055b;

    /**
     * The widget_ names run from 0x55c (1372) to 0x564 (1380). widget_preview440 (0x562) sorts
     * before widget_preview_42 (0x563), because after "widget_preview" the character '4' (0x34) is
     * below '_' (0x5F).
     */
    public static final int widget_cover42 = 0x7f08055c;
    public static final int widget_cover443 = 0x7f08055d;
    public static final int widget_default = 0x7f08055e;
    public static final int widget_preview22 = 0x7f08055f;
    public static final int widget_preview33 = 0x7f080560;
    public static final int widget_preview44 = 0x7f080561;
    public static final int widget_preview440 = 0x7f080562;
    public static final int widget_preview_42 = 0x7f080563;
    public static final int widget_preview_44 = 0x7f080564;
    public static final int ws = 0x7f080565;
    public static final int xk = 0x7f080566;
    public static final int ye = 0x7f080567;
    public static final int yt = 0x7f080568;
    public static final int za = 0x7f080569;

    public static final int zm = 0x7f08056a;

    /**
     * zw holds the last value, 0x7f08056b. Its entry index is 0x56b, which is 1387, and its
     * decimal ID is 2131230720 + 1387 = 2131232107. No constant in this class has a higher value.
     */
    public static final int zw = 0x7f08056b;

    /**
     * With this private, empty constructor the class declares no other, so Java adds no public
     * default constructor. Only code inside R$drawable could create an instance, and none does, so
     * the fields are reachable only statically.
     */
    private R$drawable() {
    }
}
