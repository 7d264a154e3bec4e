/*
 * Holds named int constants for string identifiers in the same form as the layout constants beside
 * it: static final fields set from literals, so their values are inlined into each reader at
 * compile time. The values are distinct and rise in declaration order, with gaps between runs.
 */
package com.chad.library;

public final class R$string
{

    /**
     * From here through abc_toolbar_collapse_description the values run one apart, 0x7f130015 up
     * to 0x7f13002f.
     */
    public static final int abc_action_bar_home_description = 0x7f130015;
    public static final int abc_action_bar_up_description = 0x7f130016;
    public static final int abc_action_menu_overflow_description = 0x7f130017;
    public static final int abc_action_mode_done = 0x7f130018;
    public static final int abc_activity_chooser_view_see_all = 0x7f130019;
    public static final int abc_activitychooserview_choose_application = 0x7f13001a;
    public static final int abc_capital_off = 0x7f13001b;
    public static final int abc_capital_on = 0x7f13001c;
    public static final int abc_menu_alt_shortcut_label = 0x7f13001d;
    public static final int abc_menu_ctrl_shortcut_label = 0x7f13001e;
    public static final int abc_menu_delete_shortcut_label = 0x7f13001f;
    public static final int abc_menu_enter_shortcut_label = 0x7f130020;
    public static final int abc_menu_function_shortcut_label = 0x7f130021;
    public static final int abc_menu_meta_shortcut_label = 0x7f130022;
    public static final int abc_menu_shift_shortcut_label = 0x7f130023;
    public static final int abc_menu_space_shortcut_label = 0x7f130024;
    public static final int abc_menu_sym_shortcut_label = 0x7f130025;
    public static final int abc_prepend_shortcut_label = 0x7f130026;
    public static final int abc_search_hint = 0x7f130027;
    public static final int abc_searchview_description_clear = 0x7f130028;
    public static final int abc_searchview_description_query = 0x7f130029;
    public static final int abc_searchview_description_search = 0x7f13002a;
    public static final int abc_searchview_description_submit = 0x7f13002b;
    public static final int abc_searchview_description_voice = 0x7f13002c;
    public static final int abc_shareactionprovider_share_with = 0x7f13002d;
    public static final int abc_shareactionprovider_share_with_application = 0x7f13002e;
    public static final int abc_toolbar_collapse_description = 0x7f13002f;
    /**
     * A new run starts here after a jump of 0x7c minus 0x2f, which is 77, and its four fields
     * again step by one up to 0x7f13007f.
     */
    public static final int brvah_load_complete = 0x7f13007c;
    public static final int brvah_load_end = 0x7f13007d;
    public static final int brvah_load_failed = 0x7f13007e;
    public static final int brvah_loading = 0x7f13007f;
    /**
     * The step from brvah_loading is 0x28c minus 0x7f, which is 525, so neighbouring names do not
     * imply neighbouring values.
     */
    public static final int search_menu_title = 0x7f13028c;
    public static final int status_bar_notification_info_overflow = 0x7f1302cb;

    /**
     * No instance can be created from outside the class, and none is needed, since all fields are
     * static.
     */
    private R$string()
    {
    }
}
