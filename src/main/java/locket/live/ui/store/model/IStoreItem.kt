package locket.live.ui.store.model

import android.os.Parcelable

interface IStoreItem : Parcelable {

    val uniqueId: Int

    val skuId: String?

    val title: String

    val iconUrl: String

    val resourceUrl: String

    var price: String

    val isOwned: Boolean

    var buyState: Int

    /** The default item (unique id -1) resets; any other item applies. */
    fun canApply(): Boolean = uniqueId != -1
}
