/*
 * Declares a supplier of the current path list, and a nested callback that receives replacement
 * paths or a mosaic update together with the view size.
 */
package brushdialog

import locket.live.ui.photo.edit.painter.brush.StyledPath

interface PathSource {
    fun getPaths(): ArrayList<StyledPath>

    interface PathCallback {
        fun setPaths(paths: List<StyledPath>)
        fun updateMosaic(width: Int, height: Int, paths: List<StyledPath>)
    }

}
