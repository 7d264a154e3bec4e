// Stand-in for the unserved TikTok OpenSDK share-intent part: holds the activity and the file provider authority.
package shareintent;

import android.app.Activity;

public class ShareIntentFactory {
    public final Activity activity;
    public final String authority;

    public ShareIntentFactory(Activity activity, String authority) {
        this.activity = activity;
        this.authority = authority;
    }
}
