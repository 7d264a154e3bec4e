/*
 * Declares a ViewBinding type that holds no view references and has no inflate or bind step.
 */
package locket.live.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class EmptyHistoryBinding implements ViewBinding {

    @NonNull
    @Override
    public final View getRoot() {
        return null;
    }
}
