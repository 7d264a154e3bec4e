/*
 * Contract for a parcelable, serializable edit operation with ids, type and view flag.
 */
package locket.live.ui.photo.edit.base

import android.os.Parcelable
import java.io.Serializable

interface Operation : Parcelable, Serializable {

    var id: Int

    var type: Int

    var pointOpId: Int

    var hasView: Boolean

}
