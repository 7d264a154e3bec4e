// Stand-in for the unserved TikTok OpenSDK result handler: gets requests, responses and unreadable intents.
package share;

public interface IApiEventHandler {
    void onReq(BaseReq request);

    void onResp(BaseResp response);

    void onErrorIntent();
}
