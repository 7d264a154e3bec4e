/*
 * Presents the status picker: six status tiles and an emoji grid drawn over one of four randomly
 * picked backgrounds. Each tile opens the editor with the background index, its own index, the
 * isPro flag and the friend read from the launch intent. The emoji grid's click listener gets the
 * same background index. isPro follows a friend-count live value observed for the activity's
 * lifetime. A survey link opens in a fragment only when the network check passes.
 */
package locket.live.ui.photo.status

import account.AccountStore
import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.zackratos.ultimatebarx.ultimatebarx.addNavigationBarBottomPadding
import com.zackratos.ultimatebarx.ultimatebarx.addStatusBarTopPadding
import com.zackratos.ultimatebarx.ultimatebarx.navigationBar
import com.zackratos.ultimatebarx.ultimatebarx.statusBar
import app.core.LanguageConfig
import app.core.UserPropertyTracker
import dialog2.DialogManager
import statusedit.EmojiItemClickListener
import kotlinx.coroutines.launch
import locket.live.R
import locket.live.base.LocketBaseActivity
import locket.live.data.db.friends.FriendsRepository
import locket.live.data.db.friends.entity.FriendsEntity
import locket.live.databinding.StatusItemBinding
import locket.live.databinding.StatusViewBinding
import locket.live.ui.survey.SurveyFragment
import app.core.NetworkUtils
import app.core.setClickListener
import app.core.showToast

class StatusActivity : LocketBaseActivity<StatusViewBinding>() {


    companion object {
        private const val DEFAULT_INDEX = 0
    }


    /**
     * Holds the emoji drawable ids that the recycler view shows; one adapter per activity
     * instance.
     */
    private val emojiAdapter = StatusEmojiAdapter()


    /**
     * Read when a tile is clicked, so a click before the friend count first arrives passes false.
     */
    var isPro = false
    /**
     * Indexed by tile position, like labelResIds; both must keep the same length as statusItems,
     * because each of the six tiles reads entry [index] from both lists.
     */
    private val iconResIds = arrayListOf(
        R.drawable.status_icon_1,
        R.drawable.status_icon_2,
        R.drawable.status_icon_3,
        R.drawable.status_icon_4,
        R.drawable.status_icon_5,
        R.drawable.status_icon_6
    )

    /**
     * Four entries, matching the 0..3 random range in onCreate; adding a background means widening
     * that range as well.
     */
    private val backgroundResIds = arrayListOf(
        R.drawable.bg_status_1,
        R.drawable.bg_status_2,
        R.drawable.bg_status_3,
        R.drawable.bg_status_4
    )

    private val labelResIds = arrayListOf(
        R.string.photo_status_location_title,
        R.string.photo_status_activities_title,
        R.string.photo_status_music_title,
        R.string.photo_status_feeling_title,
        R.string.photo_status_travel_title,
        R.string.photo_status_eating_title
    )

    /**
     * Filled in onCreate in on-screen order, first to sixth; that order decides which icon, label
     * and event type each tile gets.
     */
    private val statusItems = arrayListOf<StatusItemBinding>()
    /**
     * Taken from the "ext_friend_uid" extra; null when the extra is absent, and handed to the
     * editor unchanged.
     */
    var friend: FriendsEntity? = null


    override fun createBinding(): StatusViewBinding {
        return StatusViewBinding.inflate(layoutInflater)
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        UserPropertyTracker.logEvent(
            "status_choose_pv",
            null
        )

        super.onCreate(savedInstanceState)
        friend = intent.getParcelableExtra("ext_friend_uid")

        // Portrait is locked on every API level except 26 (Android O), where no orientation is
        // requested.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        lifecycleScope.launch {
            FriendsRepository.getInstance().observeFriendCount()
                .observe(this@StatusActivity) {
                    // For example, a count of 0 gives false, a count of 3 gives true, and a null
                    // emission also gives true.
                    isPro = it == null || it != 0
                }
        }

        binding.apply {
            backView.setClickListener {
                onBackPressed()
            }

            statusBar { light = true }
            navigationBar { light = false }


            // With no connection, only a toast is shown. Otherwise the form link is picked by the
            // current language, and the account's invite code is appended to its end before the
            // survey fragment opens.
            tvSurvey.setClickListener {
                if (!NetworkUtils.checkNetwork(
                        this@StatusActivity,
                        false
                    )
                ) {
                    showToast(R.string.status_no_internet_message, 0)

                } else {
                    val url = if (LanguageConfig.getCurrentLanguage() != "ru") {
                        "https://docs.google.com/forms/d/e/SURVEY_FORM_ID/viewform?usp=pp_url&entry.913384065="
                    } else {
                        "https://docs.google.com/forms/d/e/SURVEY_FORM_ID_RU/viewform?usp=pp_url&entry.78946117="
                    }
                    val uidUrl = url + AccountStore.getInviteCode()
                    showFragment(
                        this@StatusActivity,
                        SurveyFragment.newInstance(
                            uidUrl
                        ), true
                    )
                }
            }

            statusBarView.addStatusBarTopPadding()
            navigationView.addNavigationBarBottomPadding()

            // One background per screen; this index goes to every tile's editor launch and to the
            // emoji listener, so whatever opens next gets the background shown here.
            val randomBackgroundIndex = (0..3).random()
            contentLayout.background = ContextCompat.getDrawable(
                this@StatusActivity,
                backgroundResIds[randomBackgroundIndex]
            )

            statusItems.add(firstItem)
            statusItems.add(secondItem)
            statusItems.add(thirdItem)
            statusItems.add(fourthItem)
            statusItems.add(fifthItem)
            statusItems.add(sixthItem)

            statusItems.forEachIndexed { index, item ->

                item.imageView.setImageResource(iconResIds[index])
                item.textView.text = getString(labelResIds[index])


                item.root.setClickListener {
                    // The event type is 1-based: the third tile (index 2) logs "3".
                    val type = (index + 1).toString()
                    UserPropertyTracker.logEvent(
                        "status_choose_click",
                        "type",
                        type
                    )

                    StatusEditActivity.start(
                        this@StatusActivity,
                        randomBackgroundIndex,
                        index,
                        isPro,
                        friend
                    )
                }
            }

            binding.recyclerView.adapter = emojiAdapter
            emojiAdapter.setOnItemClickListener(EmojiItemClickListener(this@StatusActivity, randomBackgroundIndex))
        }
    }

    override fun finish() {
        super.finish()

        // Called after super.finish so that these animations replace the default exit transition
        // for this activity.
        overridePendingTransition(
            R.anim.shrink_main_to_center,
            R.anim.grow_from_top
        )
    }


    override fun onResume() {
        super.onResume()
        // Runs each time this screen comes back to the front, including on return from the editor.
        DialogManager.resetPage()
    }
}
