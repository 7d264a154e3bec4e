/*
 * Holds one store entry with its purchase state and flattens it to and from a Parcel. A factory
 * builds entries from local skins, working out buyState from the free flag and billing records.
 * isOwned treats an entry as owned when its state is bought or free, or when it has no skuId.
 */
package locket.live.ui.store.model

import android.os.Parcel
import android.os.Parcelable
import com.renrafen.lib.billing.BillingManager
import locket.live.data.api.bean.LocalSkin

data class StoreItem(
    override val uniqueId: Int,
    override val skuId: String?,
    override val title: String,
    override val iconUrl: String,
    override val resourceUrl: String,
    override var price: String,
    override var buyState: Int
) : IStoreItem {

    override fun describeContents() = 0

    /**
     * The write order must match the read order in createFromParcel. The four non-null strings
     * come back with !!, which is safe only because they are never written as null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeInt(uniqueId)
            writeString(skuId)
            writeString(title)
            writeString(iconUrl)
            writeString(resourceUrl)
            writeString(price)
            writeInt(buyState)
        }
    }

    // buyState: 2 = bought, 3 = not bought, 4 = free
    override val isOwned: Boolean
        get() = buyState == 2 || buyState == 4 || skuId.isNullOrEmpty()

    override fun toString() =
        "StoreItem(uniqueId=$uniqueId$skuId, title=$title, iconUrl=$iconUrl, resourceUrl=$resourceUrl, price=$price, buyState=$buyState"

    class ParcelCreator : Parcelable.Creator<StoreItem> {
        override fun createFromParcel(parcel: Parcel) = StoreItem(
            parcel.readInt(),
            parcel.readString(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt()
        )

        override fun newArray(size: Int) = arrayOfNulls<StoreItem>(size)

    }

    object LocalSkinFactory {
        /**
         * Price always starts empty. buyState is 4 when skuId is null or the skin is free;
         * otherwise it is 2 if billing reports the sku bought and 3 if not. For example, skuId
         * "a", not free and not bought gives 3.
         */
        fun fromLocalSkin(skin: LocalSkin): StoreItem {
            return StoreItem(
                skin.id, skin.skuId,
                skin.name,
                skin.preview,
                skin.resource,
                "",
                skin.skuId?.let {
                    if (skin.free) 4
                    else if (BillingManager.getInstance().isSkuBought(it)) 2 else 3
                } ?: 4
            )
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StoreItem> = ParcelCreator()
    }
}
