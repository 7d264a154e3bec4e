// Stand-in for the unserved TikTok OpenSDK client config: the client key and the app's file provider authority.
package shareconfig;

public class ShareConfig {
    public final Object key;
    public final Object authority;

    public ShareConfig(Object key) {
        this.key = key;
        this.authority = "locket.live.fileProvider";
    }
}
