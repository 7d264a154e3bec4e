/*
 * Callback interface whose single method, onHide, implementers run on hiding.
 */
package app.edit.handler

interface OnHideListener {
    fun onHide()
}
