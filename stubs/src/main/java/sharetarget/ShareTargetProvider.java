// Stand-in for the unserved TikTok OpenSDK share-target part: holds the activity and the file provider authority.
package sharetarget;

import android.app.Activity;

public class ShareTargetProvider {
    public final Activity activity;
    public final String authority;

    public ShareTargetProvider(Activity activity, String authority) {
        this.activity = activity;
        this.authority = authority;
    }
}
