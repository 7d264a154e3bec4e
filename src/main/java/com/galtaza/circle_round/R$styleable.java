/*
 * Lists, for seven styleable groups, an array of attribute resource IDs plus one index constant
 * per attribute. A view reading its layout attributes passes one array to obtainStyledAttributes
 * and then uses that group's index constants to pick values from the returned TypedArray, whose
 * slots follow the array's order. All seven arrays hold the same thirteen IDs in the same order,
 * so every group numbers its attributes identically, 0 through 12.
 */
package com.galtaza.circle_round;

public final class R$styleable {
    /**
     * Index constants are positions in the RoundCircleConstraintLayout array, not resource IDs.
     * For example, RoundCircleConstraintLayout_round_radius = 10 selects element 10, 2130969647,
     * which equals R$attr.round_radius. Using an ID where an index is expected, or an index from
     * an unrelated array, reads the wrong slot or none.
     */
    public static final int RoundCircleConstraintLayout_bottomLeft = 0;
    public static final int RoundCircleConstraintLayout_bottomRight = 1;
    public static final int RoundCircleConstraintLayout_is_bg_center_crop = 2;
    public static final int RoundCircleConstraintLayout_is_circle = 3;
    public static final int RoundCircleConstraintLayout_round_circle_background_color = 4;
    public static final int RoundCircleConstraintLayout_round_circle_background_drawable = 5;
    public static final int RoundCircleConstraintLayout_round_circle_shadowColor = 6;
    public static final int RoundCircleConstraintLayout_round_circle_shadowOffsetX = 7;
    public static final int RoundCircleConstraintLayout_round_circle_shadowOffsetY = 8;
    public static final int RoundCircleConstraintLayout_round_circle_shadowSize = 9;
    public static final int RoundCircleConstraintLayout_round_radius = 10;
    public static final int RoundCircleConstraintLayout_topLeft = 11;
    /**
     * Index 12 is the last slot, one less than the array length of 13. Indices run 0 to 12 with no
     * gaps, in alphabetical order of the attribute names, and that order also matches the
     * ascending IDs.
     */
    public static final int RoundCircleConstraintLayout_topRight = 12;
    /**
     * The FrameLayout group uses the same 0 to 12 numbering. Its array matches the
     * ConstraintLayout one element by element, so both groups' constants read the same attribute
     * from either array.
     */
    public static final int RoundCircleFrameLayout_bottomLeft = 0;
    public static final int RoundCircleFrameLayout_bottomRight = 1;
    public static final int RoundCircleFrameLayout_is_bg_center_crop = 2;
    public static final int RoundCircleFrameLayout_is_circle = 3;
    public static final int RoundCircleFrameLayout_round_circle_background_color = 4;
    public static final int RoundCircleFrameLayout_round_circle_background_drawable = 5;
    public static final int RoundCircleFrameLayout_round_circle_shadowColor = 6;
    public static final int RoundCircleFrameLayout_round_circle_shadowOffsetX = 7;
    public static final int RoundCircleFrameLayout_round_circle_shadowOffsetY = 8;
    public static final int RoundCircleFrameLayout_round_circle_shadowSize = 9;
    public static final int RoundCircleFrameLayout_round_radius = 10;
    public static final int RoundCircleFrameLayout_topLeft = 11;
    public static final int RoundCircleFrameLayout_topRight = 12;
    /**
     * LinearLayout indices mirror the groups above; for example, index 3 (is_circle) points at
     * 2130969249, the same as R$attr.is_circle.
     */
    public static final int RoundCircleLinearLayout_bottomLeft = 0;
    public static final int RoundCircleLinearLayout_bottomRight = 1;
    public static final int RoundCircleLinearLayout_is_bg_center_crop = 2;
    public static final int RoundCircleLinearLayout_is_circle = 3;
    public static final int RoundCircleLinearLayout_round_circle_background_color = 4;
    public static final int RoundCircleLinearLayout_round_circle_background_drawable = 5;
    public static final int RoundCircleLinearLayout_round_circle_shadowColor = 6;
    public static final int RoundCircleLinearLayout_round_circle_shadowOffsetX = 7;
    public static final int RoundCircleLinearLayout_round_circle_shadowOffsetY = 8;
    public static final int RoundCircleLinearLayout_round_circle_shadowSize = 9;
    public static final int RoundCircleLinearLayout_round_radius = 10;
    public static final int RoundCircleLinearLayout_topLeft = 11;
    public static final int RoundCircleLinearLayout_topRight = 12;
    /**
     * NestedScrollView indices again run 0 to 12 over the shared thirteen-entry layout.
     */
    public static final int RoundCircleNestedScrollView_bottomLeft = 0;
    public static final int RoundCircleNestedScrollView_bottomRight = 1;
    public static final int RoundCircleNestedScrollView_is_bg_center_crop = 2;
    public static final int RoundCircleNestedScrollView_is_circle = 3;
    public static final int RoundCircleNestedScrollView_round_circle_background_color = 4;
    public static final int RoundCircleNestedScrollView_round_circle_background_drawable = 5;
    public static final int RoundCircleNestedScrollView_round_circle_shadowColor = 6;
    public static final int RoundCircleNestedScrollView_round_circle_shadowOffsetX = 7;
    public static final int RoundCircleNestedScrollView_round_circle_shadowOffsetY = 8;
    public static final int RoundCircleNestedScrollView_round_circle_shadowSize = 9;
    public static final int RoundCircleNestedScrollView_round_radius = 10;
    public static final int RoundCircleNestedScrollView_topLeft = 11;
    public static final int RoundCircleNestedScrollView_topRight = 12;
    /**
     * RecyclerView indices follow the same order, so topLeft is 11 and reads 2130969949, matching
     * R$attr.topLeft.
     */
    public static final int RoundCircleRecyclerView_bottomLeft = 0;
    public static final int RoundCircleRecyclerView_bottomRight = 1;
    public static final int RoundCircleRecyclerView_is_bg_center_crop = 2;
    public static final int RoundCircleRecyclerView_is_circle = 3;
    public static final int RoundCircleRecyclerView_round_circle_background_color = 4;
    public static final int RoundCircleRecyclerView_round_circle_background_drawable = 5;
    public static final int RoundCircleRecyclerView_round_circle_shadowColor = 6;
    public static final int RoundCircleRecyclerView_round_circle_shadowOffsetX = 7;
    public static final int RoundCircleRecyclerView_round_circle_shadowOffsetY = 8;
    public static final int RoundCircleRecyclerView_round_circle_shadowSize = 9;
    public static final int RoundCircleRecyclerView_round_radius = 10;
    public static final int RoundCircleRecyclerView_topLeft = 11;
    public static final int RoundCircleRecyclerView_topRight = 12;
    /**
     * RelativeLayout indices repeat the shared numbering; any attribute added to one array would
     * have to keep every group's indices aligned with its own array.
     */
    public static final int RoundCircleRelativeLayout_bottomLeft = 0;
    public static final int RoundCircleRelativeLayout_bottomRight = 1;
    public static final int RoundCircleRelativeLayout_is_bg_center_crop = 2;
    public static final int RoundCircleRelativeLayout_is_circle = 3;
    public static final int RoundCircleRelativeLayout_round_circle_background_color = 4;
    public static final int RoundCircleRelativeLayout_round_circle_background_drawable = 5;
    public static final int RoundCircleRelativeLayout_round_circle_shadowColor = 6;
    public static final int RoundCircleRelativeLayout_round_circle_shadowOffsetX = 7;
    public static final int RoundCircleRelativeLayout_round_circle_shadowOffsetY = 8;
    public static final int RoundCircleRelativeLayout_round_circle_shadowSize = 9;
    public static final int RoundCircleRelativeLayout_round_radius = 10;
    public static final int RoundCircleRelativeLayout_topLeft = 11;
    public static final int RoundCircleRelativeLayout_topRight = 12;
    /**
     * ScrollView indices complete the seventh group with the same 0 to 12 positions.
     */
    public static final int RoundCircleScrollView_bottomLeft = 0;
    public static final int RoundCircleScrollView_bottomRight = 1;
    public static final int RoundCircleScrollView_is_bg_center_crop = 2;
    public static final int RoundCircleScrollView_is_circle = 3;
    public static final int RoundCircleScrollView_round_circle_background_color = 4;
    public static final int RoundCircleScrollView_round_circle_background_drawable = 5;
    public static final int RoundCircleScrollView_round_circle_shadowColor = 6;
    public static final int RoundCircleScrollView_round_circle_shadowOffsetX = 7;
    public static final int RoundCircleScrollView_round_circle_shadowOffsetY = 8;
    public static final int RoundCircleScrollView_round_circle_shadowSize = 9;
    public static final int RoundCircleScrollView_round_radius = 10;
    public static final int RoundCircleScrollView_topLeft = 11;
    public static final int RoundCircleScrollView_topRight = 12;
    /**
     * Each element k is the R$attr ID named by index constant k. For example, element 0,
     * 2130968705, is R$attr.bottomLeft, and element 12, 2130969950, is R$attr.topRight. The values
     * rise strictly, so position and ID order agree.
     */
    public static final int[] RoundCircleConstraintLayout = new int[]{2130968705, 2130968707, 2130969248, 2130969249, 2130969641, 2130969642, 2130969643, 2130969644, 2130969645, 2130969646, 2130969647, 2130969949, 2130969950};
    /**
     * The FrameLayout array has the same thirteen values in the same order as the ConstraintLayout
     * array.
     */
    public static final int[] RoundCircleFrameLayout = new int[]{2130968705, 2130968707, 2130969248, 2130969249, 2130969641, 2130969642, 2130969643, 2130969644, 2130969645, 2130969646, 2130969647, 2130969949, 2130969950};
    public static final int[] RoundCircleLinearLayout = new int[]{2130968705, 2130968707, 2130969248, 2130969249, 2130969641, 2130969642, 2130969643, 2130969644, 2130969645, 2130969646, 2130969647, 2130969949, 2130969950};
    public static final int[] RoundCircleNestedScrollView = new int[]{2130968705, 2130968707, 2130969248, 2130969249, 2130969641, 2130969642, 2130969643, 2130969644, 2130969645, 2130969646, 2130969647, 2130969949, 2130969950};
    /**
     * The RecyclerView array also repeats the shared list, which is why its index constants equal
     * those of every other group.
     */
    public static final int[] RoundCircleRecyclerView = new int[]{2130968705, 2130968707, 2130969248, 2130969249, 2130969641, 2130969642, 2130969643, 2130969644, 2130969645, 2130969646, 2130969647, 2130969949, 2130969950};
    public static final int[] RoundCircleRelativeLayout = new int[]{2130968705, 2130968707, 2130969248, 2130969249, 2130969641, 2130969642, 2130969643, 2130969644, 2130969645, 2130969646, 2130969647, 2130969949, 2130969950};
    public static final int[] RoundCircleScrollView = new int[]{2130968705, 2130968707, 2130969248, 2130969249, 2130969641, 2130969642, 2130969643, 2130969644, 2130969645, 2130969646, 2130969647, 2130969949, 2130969950};

    /**
     * The private constructor keeps this holder of static arrays and indices from being
     * instantiated.
     */
    private R$styleable() {}
}
