// Stand-in for ucrop's UCropFragmentCallback, which the served ucrop 2.2.0 lacks.
package com.yalantis.ucrop;

public interface UCropFragmentCallback {
    void loadingProgress(boolean showLoader);

    void onCropFinish(UCropFragment.UCropResult result);
}
