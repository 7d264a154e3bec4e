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

}
