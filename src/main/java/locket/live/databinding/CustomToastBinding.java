/*
 * A ViewBinding with no fields and no factory methods; getRoot returns null.
 */
package locket.live.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CustomToastBinding implements ViewBinding {
  @Override
  @NonNull
  public final View getRoot() {
    return null;
  }
}
