// Stand-in for the unserved TikTok OpenSDK share API: the TikTok app is never present here, so sharing is unsupported.
package sharedialog;

import android.app.Activity;
import android.content.Intent;
import share.IApiEventHandler;
import share.ShareResponse;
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

    // A share result comes back as an intent with type 4 and an error code; anything else is unreadable.
    public boolean handleIntent(Intent intent, IApiEventHandler handler) {
        if (intent == null || intent.getIntExtra("type", 0) != 4) {
            handler.onErrorIntent();
            return false;
        }
        ShareResponse response = new ShareResponse();
        response.errorCode = intent.getIntExtra("error_code", 0);
        handler.onResp(response);
        return true;
    }
}
