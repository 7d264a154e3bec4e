/*
 * Holds named int constants for layout identifiers, one per field, with no methods or state beyond
 * them. Each field is a static final int set from a literal, so Java treats it as a compile-time
 * constant and copies the value into every class that reads it; a class compiled against an old
 * value keeps that value until it is recompiled too. Values rise in declaration order but are not
 * contiguous.
 */
package com.chad.library;

public final class R$layout
{

    /**
     * The fields sharing a prefix take consecutive values, one apart, from this line through
     * abc_tooltip, so within that run each value is the previous one plus one.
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
     * The run breaks here: abc_tooltip is 0x7f0d001d and this is 0x7f0d003c, a step of 0x1f (31).
     * Code must not derive one identifier from another by adding an offset.
     */
    public static final int brvah_quick_view_load_more = 0x7f0d003c;
    public static final int custom_dialog = 0x7f0d0050;
    /**
     * Later gaps vary, for example from 0x7f0d0148 to 0x7f0d0155 is thirteen, so only the named
     * field gives the right value.
     */
    public static final int notification_action = 0x7f0d0147;
    public static final int notification_action_tombstone = 0x7f0d0148;
    public static final int notification_template_custom_big = 0x7f0d0155;
    public static final int notification_template_icon_group = 0x7f0d0156;
    public static final int notification_template_part_chronometer = 0x7f0d015a;
    public static final int notification_template_part_time = 0x7f0d015b;
    public static final int select_dialog_item_material = 0x7f0d0167;
    public static final int select_dialog_multichoice_material = 0x7f0d0168;
    public static final int select_dialog_singlechoice_material = 0x7f0d0169;
    public static final int support_simple_spinner_dropdown_item = 0x7f0d0172;

    /**
     * The private constructor stops instantiation outside the class; every member is static, so no
     * instance is ever needed.
     */
    private R$layout()
    {
    }
}
