// Stand-in for the unserved TikTok OpenSDK share API: the TikTok app is never present here, so sharing is unsupported.
package sharedialog;

import android.app.Activity;
import shareintent.ShareIntentFactory;
import sharetarget.ShareTargetProvider;

public class ShareDialog {
    public final Activity activity;
    public final ShareIntentFactory intentFactory;
    public final ShareTargetProvider targetProvider;

    public ShareDialog(Activity activity, ShareIntentFactory intentFactory, ShareTargetProvider targetProvider) {
        this.activity = activity;
        this.intentFactory = intentFactory;
        this.targetProvider = targetProvider;
    }

    public boolean isShareSupported() {
        return false;
    }

    public boolean share(Object request) {
        return false;
    }
}
