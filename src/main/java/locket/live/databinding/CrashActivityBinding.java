/*
 * Implements ViewBinding without fields or inflate and bind methods; getRoot returns null.
 */
package locket.live.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CrashActivityBinding implements ViewBinding {
  @Override
  @NonNull
  public final View getRoot() {
    return null;
  }
}
