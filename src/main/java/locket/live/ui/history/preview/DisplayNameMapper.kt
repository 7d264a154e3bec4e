package locket.live.ui.history.preview

import kotlin.jvm.internal.Lambda

import locket.live.data.api.bean.LikeInfo

// Maps a like entry to its display name
object DisplayNameMapper : Lambda<Any?>(1), (Any?) -> Any? {
   override fun invoke(data: Any?): Any? = (data as LikeInfo).displayName
}
