/*
 * Declares no fields and offers only an empty constructor, so instances carry no views and need no
 * layout to be created.
 */
package locket.live.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class AddWidgetSelectFriendBinding implements ViewBinding {


    public AddWidgetSelectFriendBinding() {}

    @NonNull
    @Override
    public final View getRoot() {
        return null;
    }
}
