// Stand-in for the unserved TikTok OpenSDK share request: the media to share and the activity that gets the result.
package share;

import media.MediaContent;

public class ShareRequest extends BaseReq {
    public MediaContent mediaContent;
    public String callerActivity;
}
