/*
 * Lists widget models in a RecyclerView. Each row gets a photo preview sized by the widget and a
 * wrapping row of the friends linked to that widget. A full bind inflates the size-specific layout
 * and, for photo sizes, loads the skin preview through Glide. It then fills the friend container
 * from friendsByWidgetId, first loading that list on an IO coroutine from the widget and friend
 * DAOs if it is absent. updateItems resets the cache and friendCount, setSkins replaces the skins,
 * and both end in a full refresh. Subclasses finish every bind through bindWidgetItem.
 */
package locket.live.ui.widget.manage

import account.AccountStore
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.LayoutRes
import androidx.appcompat.content.res.AppCompatResources
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import app.core.AppCoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import locket.live.LocketApplication
import locket.live.R
import locket.live.data.api.bean.LocalSkin
import locket.live.data.db.friends.FriendsRepository
import locket.live.data.db.friends.entity.FriendsEntity
import locket.live.data.db.widget.WidgetRepository
import locket.live.databinding.ItemWidgetFriendBinding
import locket.live.databinding.ItemWidgetMemberBinding
import locket.live.ui.widget.internal.WidgetSize
import locket.live.ui.widget.manage.view.LineWrapContainer
import widget.WidgetModel
import com.bumptech.glide.signature.ObjectKey
import lifecycle.ActivityHolder
import app.core.avatarPrefs
import app.core.getString2
import app.core.loadImageWithPlaceholder

abstract class BaseWidgetAdapter(@LayoutRes layoutResId: Int) :
    BaseQuickAdapter<WidgetModel, BaseViewHolder>(layoutResId) {
    var friendCount = 0
    /**
     * Skins keyed by their id; convert looks them up by the widget entity's themeId.
     */
    val skins = LinkedHashMap<Any?, LocalSkin>()
    /**
     * Friends per widget id, written and read on the main thread. A present entry, even an empty
     * list, marks that widget as already loaded.
     */
    val friendsByWidgetId = LinkedHashMap<Int, List<FriendsEntity>>()

    final override fun convert(
        holder: BaseViewHolder,
        item: WidgetModel,
        payloads: List<Any>,
    ) {
        // A payload rebind rebuilds neither the photo layout nor the friend row; only the subclass
        // hook runs after the base call.
        super.convert(holder, item, payloads)
        bindWidgetItem(holder, item)
    }

    override fun convert(
        holder: BaseViewHolder,
        item: WidgetModel,
    ) {
        val container = holder.getView<LinearLayout>(R.id.container_photo)
        val layoutInflater = LayoutInflater.from(context)
        val resId =
            when (item.widgetSize) {
                WidgetSize.Photo2x2Widget -> R.layout.item_widget_photo_2x2
                WidgetSize.Photo3x3Widget -> R.layout.item_widget_photo_3x3
                WidgetSize.Photo4x4Widget -> R.layout.item_widget_photo_4x4
                WidgetSize.Mix4x2Widget -> R.layout.item_widget_photo_4x2
                WidgetSize.Mix4x4Widget -> R.layout.item_widget_photo_4x4_mix
            }
        val photoView = layoutInflater.inflate(resId, container, false)
        // Clearing first keeps a recycled holder from stacking the layout of an earlier widget
        // size on top of the new one.
        container.removeAllViews()
        container.addView(photoView)
        val ivDecorate = photoView.findViewById<ImageView>(R.id.iv_photo_decorate)
        val entity = item.widgetEntity
        // Only the photo widgets show a preview of the selected skin.
        if (item.widgetSize == WidgetSize.Photo4x4Widget || item.widgetSize == WidgetSize.Photo3x3Widget || item.widgetSize == WidgetSize.Photo2x2Widget) {
            val widgetPrefs =
                avatarPrefs
            val widgetSkinEntity =
                skins[entity.themeId]
            // With no skin for the themeId the URL is null, and Glide shows the
            // bg_widget_skin_default drawable instead.
            val photoUrl = widgetSkinEntity?.preview
            val appContext = LocketApplication.appContext
            Glide.with(appContext)
                .load(photoUrl)
                .signature(ObjectKey(0L))
                .error(
                    AppCompatResources.getDrawable(
                        (ActivityHolder.activityRef?.get() as Activity?) ?: LocketApplication.appContext,
                        R.drawable.bg_widget_skin_default,
                    ),
                ).into(ivDecorate)
            ivDecorate.setVisibility(View.VISIBLE)
        } else {
            ivDecorate.setVisibility(View.GONE)
        }
        val containerFriends = holder.getView<LineWrapContainer>(R.id.wrap_friend)
        // buildFriendViews reads this tag as an Int to find the cached friend list for this
        // container.
        containerFriends.tag = entity.widgetId
        // Friends of a widget are loaded once and cached until the items are replaced.
        if (friendsByWidgetId[entity.widgetId] == null) {
            // The DAO queries run on IO, and the cache write and view work switch back to Main
            // through withContext.
            AppCoroutineScope.launch(Dispatchers.IO) {
                val uid: String = AccountStore.getCurrentUid()
                val friends = ArrayList<FriendsEntity>()
                val friendsEntities =
                    WidgetRepository.getInstance().dao.getFriendsByWidgetId(
                        entity.widgetId,
                        AccountStore.getCurrentUid(),
                    )

                // Link rows with a null friendUid, or whose friend isn't found for the current
                // user, are dropped, so the list can be shorter than the links.
                for (fi in friendsEntities) {
                    val friend =
                        fi.friendUid?.let {
                            FriendsRepository.getInstance().dao.getFriendByFirebaseId(uid, it)
                        }
                    if (friend != null) {
                        friends.add(friend)
                    }
                }
                // This cache is written and read on the main thread.
                withContext(Dispatchers.Main) {
                    friendsByWidgetId.put(entity.widgetId, friends)
                    val friendViews =
                        buildFriendViews(
                            containerFriends,
                        )
                    // Refills the container captured when the load began, using the list just
                    // cached for its tagged widget id.
                    containerFriends.refillChildren(friendViews)
                }
            }
        } else {
            val friendViews = buildFriendViews(containerFriends)
            containerFriends.refillChildren(friendViews)
        }

        bindWidgetItem(holder, item)
    }

    fun buildFriendViews(parent: LineWrapContainer): ArrayList<View> {
        val friends: List<FriendsEntity>? =
            friendsByWidgetId[parent.tag as Int]
        val friendViews = ArrayList<View>()
        // A null or empty list gets one placeholder row instead. With friendCount 1 it uses
        // R.string.add_friend_plural, otherwise R.string.add_friend, each formatted with the
        // count.
        if (friends == null || friends.isEmpty()) {
            val root =
                LayoutInflater.from(context).inflate(R.layout.item_widget_member, parent, false)
            val bind = ItemWidgetMemberBinding.bind(root)
            bind.tvNum.text =
                getString2(
                    if (friendCount == 1) R.string.add_friend_plural else R.string.add_friend,
                    friendCount,
                )
            friendViews.add(bind.root)
        } else {
            val inflater = LayoutInflater.from(context)
            for (friend in friends) {
                val root = inflater.inflate(R.layout.item_widget_friend, parent, false)
                val bind = ItemWidgetFriendBinding.bind(root)
                loadImageWithPlaceholder(friend.avatar, bind.ivAvatar)
                bind.tvName.text = friend.fullName
                friendViews.add(root)
            }
        }
        return friendViews
    }

    abstract fun bindWidgetItem(
        holder: BaseViewHolder,
        item: WidgetModel,
    )

    /**
     * Null just empties the map, and a later skin with a repeated id replaces the earlier one. The
     * full notify rebinds every row so previews read the new map.
     */
    fun setSkins(skins: MutableList<LocalSkin>?) {
        this.skins.clear()
        if (skins != null) {
            for (i in skins) {
                this.skins.put(i.id, i)
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Clearing the cache forces each widget's friends to reload on its next bind. The list
     * refreshes at once and again when friendCount is fetched.
     */
    open fun updateItems(list: List<WidgetModel>) {
        // The cache is cleared before the notify, so the rebinds it triggers reload friends for
        // the new list.
        data.clear()
        friendsByWidgetId.clear()
        data.addAll(list)
        notifyDataSetChanged()
        AppCoroutineScope.launch(Dispatchers.IO) {
            // Until this count arrives friendCount keeps its previous value, 0 on first use, which
            // the placeholder row shows in the meantime.
            friendCount = FriendsRepository.getInstance().getFriendCount()
            withContext(Dispatchers.Main) {
                notifyDataSetChanged()
            }
        }
    }
}
