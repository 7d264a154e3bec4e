/*
 * Holds int constants keyed by string names, built like the layout holder: a final class, a
 * private constructor, and static final int literals that the compiler inlines into every reader,
 * so callers must be recompiled to see a changed value. The values rise in declaration order with
 * no duplicates, so each name maps to its own number.
 */
package com.bumptech.glide;

public final class R$string {
    /**
     * Private so the class is never instantiated.
     */
    private R$string() {}

    /**
     * The abc_ fields are contiguous from 2131951637 to 2131951663, 27 values one apart.
     */
    public static final int abc_action_bar_home_description = 2131951637;
    public static final int abc_action_bar_up_description = 2131951638;
    public static final int abc_action_menu_overflow_description = 2131951639;
    public static final int abc_action_mode_done = 2131951640;
    public static final int abc_activity_chooser_view_see_all = 2131951641;
    public static final int abc_activitychooserview_choose_application = 2131951642;
    public static final int abc_capital_off = 2131951643;
    public static final int abc_capital_on = 2131951644;
    public static final int abc_menu_alt_shortcut_label = 2131951645;
    public static final int abc_menu_ctrl_shortcut_label = 2131951646;
    public static final int abc_menu_delete_shortcut_label = 2131951647;
    public static final int abc_menu_enter_shortcut_label = 2131951648;
    public static final int abc_menu_function_shortcut_label = 2131951649;
    public static final int abc_menu_meta_shortcut_label = 2131951650;
    public static final int abc_menu_shift_shortcut_label = 2131951651;
    public static final int abc_menu_space_shortcut_label = 2131951652;
    public static final int abc_menu_sym_shortcut_label = 2131951653;
    public static final int abc_prepend_shortcut_label = 2131951654;
    public static final int abc_search_hint = 2131951655;
    public static final int abc_searchview_description_clear = 2131951656;
    public static final int abc_searchview_description_query = 2131951657;
    public static final int abc_searchview_description_search = 2131951658;
    public static final int abc_searchview_description_submit = 2131951659;
    public static final int abc_searchview_description_voice = 2131951660;
    public static final int abc_shareactionprovider_share_with = 2131951661;
    public static final int abc_shareactionprovider_share_with_application = 2131951662;
    public static final int abc_toolbar_collapse_description = 2131951663;
    /**
     * After the abc_ block the values skip ahead, from 2131951663 to 2131952268 and then
     * 2131952331, so the sequence is ordered but not dense.
     */
    public static final int search_menu_title = 2131952268;
    public static final int status_bar_notification_info_overflow = 2131952331;
}
