// Stand-in for the unserved TikTok OpenSDK base response: its type code and error code (0 is success).
package share;

public class BaseResp {
    public int errorCode;
    private final int type;

    public BaseResp(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
