/*
 * Holds six int constants, numbered 0x7f100000 through 0x7f100005 in list order, in a final class
 * whose private constructor blocks instantiation.
 */
package locket.live;

public final class R$mipmap {
    public static final int ic_launcher = 0x7f100000;
    public static final int ic_launcher_background = 0x7f100001;
    public static final int ic_launcher_foreground = 0x7f100002;
    public static final int ic_launcher_round = 0x7f100003;
    public static final int ic_loading = 0x7f100004;
    public static final int ic_notication_small = 0x7f100005;

    private R$mipmap() {
    }
}
