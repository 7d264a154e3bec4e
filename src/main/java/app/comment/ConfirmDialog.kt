/*
 * Confirmation dialog built on the shared simple-dialog binding. onCreate fills the title,
 * positive button and message from string resources, hides tvTitle and zeroes titleText's top
 * margin. It then attaches click handlers to the positive button and the message text.
 */
package app.comment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import util.DimenUtils
import app.core.getString2
import app.support.ClickListener
import dialog.BindingDialog
import locket.live.databinding.DialogBaseSimpleBinding
import locket.live.ui.dialog.ClickHandler

class ConfirmDialog(activity: Activity, val confirmListener: () -> Unit) : BindingDialog<ViewBinding>(activity) {

  override fun createBinding(): ViewBinding {
    return DialogBaseSimpleBinding.inflate(LayoutInflater.from(context))
  }
  
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    
    setupWindow()
    
    (binding as DialogBaseSimpleBinding).titleText.text = getString2(2131951710)
    (binding as DialogBaseSimpleBinding).positiveButton.text = getString2(2131951845)
    (binding as DialogBaseSimpleBinding).messageText.text = getString2(2131951753)
    (binding as DialogBaseSimpleBinding).tvTitle.visibility = View.GONE
    val params = (binding as DialogBaseSimpleBinding).titleText.layoutParams as ViewGroup.MarginLayoutParams
    params.topMargin = DimenUtils.dpToPx(0)
    
    (binding as DialogBaseSimpleBinding).positiveButton.setOnClickListener(ClickListener(this, 6))
    (binding as DialogBaseSimpleBinding).messageText.setOnClickListener(ClickHandler(this, 4))
    // DismissListener with type 0 casts the target back to ConfirmDialog and dismisses it.
    setOnCancelListener(DismissListener(this, 0))
  }
}
