/*
 * Wraps a BottomSheetDialog. showDialog registers a lifecycle observer before showing, and
 * dismissDialog unregisters it; the buttons, the cancel button and the owner's destruction all
 * close the sheet through dismissDialog. Each action button closes the sheet before calling the
 * listener.
 */
package locket.live.ui.history.preview

import android.content.Context
import android.view.LayoutInflater
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.google.android.material.bottomsheet.BottomSheetDialog
import locket.live.databinding.DialogPhotoMoreBinding

/**
 * The "more" sheet of a photo: share, save to the gallery, delete. It closes with its owner.
 */
class PhotoMoreDialog(
    private val lifecycle: Lifecycle,
    context: Context,
    val listener: Listener
) {
    interface Listener {
        fun onShare()
        fun onSave()
        fun onDelete()
    }

    val bottomSheetDialog = BottomSheetDialog(context)
    /**
     * Closes the sheet when the owner is destroyed, so a destroyed owner does not leave it open.
     */
    private val observer = LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_DESTROY) dismissDialog()
    }

    init {
        val binding = DialogPhotoMoreBinding.inflate(LayoutInflater.from(context))
        binding.shareButton.setOnClickListener { dismissDialog(); listener.onShare() }
        binding.saveButton.setOnClickListener { dismissDialog(); listener.onSave() }
        binding.deleteButton.setOnClickListener { dismissDialog(); listener.onDelete() }
        binding.cancelButton.setOnClickListener { dismissDialog() }
        bottomSheetDialog.setContentView(binding.root)
        bottomSheetDialog.setOnShowListener(PhotoMoreShowListener(this))
        bottomSheetDialog.setOnCancelListener(DialogCancelListener(this, 0))
    }

    fun showDialog() {
        // Showing again adds no second registration, because Lifecycle keeps one entry per
        // observer.
        lifecycle.addObserver(observer)
        bottomSheetDialog.show()
    }

    fun dismissDialog() {
        lifecycle.removeObserver(observer)
        // When the sheet is already closed, only the observer removal happens.
        if (bottomSheetDialog.isShowing) bottomSheetDialog.dismiss()
    }
}
