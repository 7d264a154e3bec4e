/*
 * Supplies one full-size preview fragment for each CloudImgInfo in items, with the item's imageId
 * as its stable id. ViewPager2 checks whether a kept fragment is still valid through containsItem,
 * which reads itemIds. That set must therefore hold the imageId of every entry in items.
 */
package locket.live.ui.history

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import java.util.LinkedHashSet
import locket.live.data.db.cache.entity.CloudImgInfo
import locket.live.ui.history.preview.BigPhotoFragment

class PagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    val items = mutableListOf<CloudImgInfo>()
    val itemIds = LinkedHashSet<Long>()

    init {
        // Each new adapter resets the shared volume flag to off.
        BigPhotoFragment.volumeOpen = false
    }

    override fun containsItem(itemId: Long): Boolean {
        return itemIds.contains(itemId)
    }

    override fun createFragment(position: Int) =
        BigPhotoFragment().apply {
            arguments = Bundle().apply {
                // The whole item is handed over as a Parcelable under arg_model.
                putParcelable("arg_model", items[position])
            }
        }

    override fun getItemCount() = items.size
    override fun getItemId(position: Int): Long {
        return items[position].cacheEntity.imageId
    }
}
