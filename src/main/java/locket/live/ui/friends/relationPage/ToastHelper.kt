/*
 * Shows custom centred short toasts built from toast_layout with the application context, so no
 * Activity is needed. showToast picks a success or failure icon and text from its flag, and
 * showDefaultToast shows the invited message with the invite icon. Each call inflates a fresh
 * layout and creates a new Toast. A separate dirty flag is stored through setDirty.
 */
package locket.live.ui.friends.relationPage

import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import locket.live.LocketApplication
import locket.live.R
import app.core.getString2

object ToastHelper {
    /** Set once a note has been sent. */
    private var dirty = false

    /**
     * Replaces the stored flag with the given value.
     */
    fun setDirty(dirty: Boolean) {
        this.dirty = dirty
    }

    fun showToast(isSuccess:Boolean) {
        val toast = Toast(LocketApplication.appContext)
        // Inflated with no parent, so the root keeps no layout params from a container and the
        // Toast displays it as is.
        val rootLayout = LayoutInflater.from(LocketApplication.appContext).inflate(R.layout.toast_layout,null)
        // true gives the sent icon with success_request; false gives the invite icon with
        // resend_failed.
        if(isSuccess){
            rootLayout.findViewById<ImageView>(R.id.icon).setImageResource(R.drawable.ic_request_sent)
            rootLayout.findViewById<TextView>(R.id.text).text = getString2(R.string.success_request)
        }else{
            rootLayout.findViewById<ImageView>(R.id.icon).setImageResource(R.drawable.ic_request_invite)
            rootLayout.findViewById<TextView>(R.id.text).text = getString2(R.string.resend_failed)
        }
        toast.view = rootLayout
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.duration = Toast.LENGTH_SHORT
        toast.show()
    }

    /**
     * Uses the same icon as a failed showToast(false) but shows the invited text.
     */
    fun showDefaultToast() {
        val toast = Toast(LocketApplication.appContext)
        val rootLayout = LayoutInflater.from(LocketApplication.appContext).inflate(R.layout.toast_layout,null)
        rootLayout.findViewById<ImageView>(R.id.icon).setImageResource(R.drawable.ic_request_invite)
        rootLayout.findViewById<TextView>(R.id.text).text = getString2(R.string.invited)
        toast.view = rootLayout
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.duration = Toast.LENGTH_SHORT
        toast.show()
    }
}
