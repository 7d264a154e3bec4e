/*
 * Binds nothing and exposes no inflate or bind methods; getRoot returns null.
 */
package locket.live.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CustomItemReplyBinding implements ViewBinding {
  @Override
  @NonNull
  public final View getRoot() {
    return null;
  }
}
