/*
 * Holds one integer resource ID for each of thirteen attribute names. R$styleable's arrays list
 * these same values in the same ascending order, so an ID can be matched to its array index.
 */
package com.galtaza.circle_round;

public final class R$attr {
    public static final int bottomLeft = 2130968705;
    public static final int bottomRight = 2130968707;
    public static final int is_bg_center_crop = 2130969248;
    public static final int is_circle = 2130969249;
    public static final int round_circle_background_color = 2130969641;
    public static final int round_circle_background_drawable = 2130969642;
    public static final int round_circle_shadowColor = 2130969643;
    public static final int round_circle_shadowOffsetX = 2130969644;
    public static final int round_circle_shadowOffsetY = 2130969645;
    public static final int round_circle_shadowSize = 2130969646;
    public static final int round_radius = 2130969647;
    public static final int topLeft = 2130969949;
    public static final int topRight = 2130969950;

    /**
     * The private constructor keeps this constant holder from being instantiated.
     */
    private R$attr() {}
}
