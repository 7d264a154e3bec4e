// Stand-in for the unserved TikTok OpenSDK media content: the media object a share request carries.
package media;

public class MediaContent {
    public VideoObject mediaObject;
}
