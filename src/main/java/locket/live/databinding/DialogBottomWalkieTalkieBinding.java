/*
 * Implements ViewBinding without any view fields or factory methods, and its getRoot returns null
 * instead of a layout root.
 */
package locket.live.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogBottomWalkieTalkieBinding implements ViewBinding {

    @NonNull
    @Override
    public View getRoot() {
        return null;
    }
}
