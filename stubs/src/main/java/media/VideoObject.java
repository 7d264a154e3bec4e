// Stand-in for the unserved TikTok OpenSDK video object: the content URIs of the videos to share.
package media;

import java.util.ArrayList;

public class VideoObject {
    public ArrayList<String> videoPaths;
}
