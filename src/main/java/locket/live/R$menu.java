/*
 * Holds a single int constant, 0x7f0f0000, in a final class that cannot be instantiated.
 */
package locket.live;

public final class R$menu {
    public static final int ucrop_menu_activity = 0x7f0f0000;

    private R$menu() {
    }
}
