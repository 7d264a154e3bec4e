/*
 * Contains nothing beyond the getRoot override needed to implement ViewBinding; no views are
 * stored.
 */
package locket.live.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class NotificationVolumeAlertBigBinding implements ViewBinding {

    @Override
    @NonNull
    public final View getRoot() {
        return null;
    }

}
