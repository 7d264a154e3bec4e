// Stand-in for the unserved TikTok OpenSDK share response (type 4).
package share;

public class ShareResponse extends BaseResp {
    public ShareResponse() {
        super(4);
    }
}
