/*
 * Abstract base for handlers that apply, revert and restore edit operations, keeping the EditView
 * panel for subclasses to act on.
 */
package app.edit.handler

import android.os.Bundle

import app.edit.EditView

import locket.live.ui.photo.edit.IElement
import locket.live.ui.photo.edit.base.Operation

abstract class EditOperationHandler<Element : IElement?, Op : Operation?>(panel: EditView) {
    @JvmField
    var listener: OnHideListener? = null

    @JvmField
    val panel: EditView

    init {
        this.panel = panel
    }

    abstract fun apply(op: Operation)
    abstract fun revert(op: Operation)
    abstract fun restoreState(state: Bundle?)
}
