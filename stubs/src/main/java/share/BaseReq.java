// Stand-in for the unserved TikTok OpenSDK base request.
package share;

public class BaseReq {
}
