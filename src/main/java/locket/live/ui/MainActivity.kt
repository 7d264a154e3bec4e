/*
 * Hosts the home screen: a five-page ViewPager2 tied to a TabLayout, with extra fragments layered
 * in the container view above the pager. onCreate discards restored fragments and starts the
 * repository observers. It then either shows the widget guide or binds the pager, and routes the
 * launch intent through processOpenAction, which onNewIntent repeats for later intents. onResume
 * runs its checks in order: notification prompt, email-link and invite deep links, survey, then
 * clipboard search. The link, survey and clipboard checks each take a PriorityDialog from
 * DialogManager.showDialog, which their handler later fills or removes; when signed in, onResume
 * finally asks DialogManager for the next dialog. SharedFlowBus events drive page changes and
 * switch swiping and tab clicks on or off.
 */
package locket.live.ui

import account.AccountStore
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.google.firebase.auth.FirebaseAuth
import com.airbnb.lottie.LottieAnimationView
import com.renrafen.lib.appusage.AppUseInfo
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import contacts.ContactInfo
import app.core.ActivityUtils
import app.core.AppCoroutineScope
import app.core.UserPropertyTracker
import app.core.UserTypePrefs
import app.email.EmailPrefs
import app.event.FromPath
import app.event.FromPathEvent
import app.event.PageDataEvent
import app.event.ConsumableEvent
import repository.HistoryRepository
import api.SearchInviteCodeRequest
import app.keyboard.KeyboardHeightPopup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import java.net.URLDecoder
import java.util.Locale
import locket.live.LocketApplication
import locket.live.R
import locket.live.base.LocketBackPressDispatcherFragment
import locket.live.base.LocketBaseActivity
import locket.live.data.api.bean.Survey
import locket.live.data.db.cache.entity.CloudImgInfo
import locket.live.data.db.friends.FriendsRepository
import locket.live.databinding.ActivityMainBinding
import locket.live.ui.dialog.SurveyDialog
import locket.live.ui.dialog.priority.Page
import locket.live.ui.friends.relationPage.FriendsFragmentNew
import locket.live.ui.friends.relationPage.FriendsPageLockEvent
import locket.live.ui.history.alarmInitCoroutine
import locket.live.ui.history.HistoryPhotoFragment
import locket.live.ui.history.ImagePagerFragment
import locket.live.ui.history.PicpatPhotoFragment
import locket.live.ui.history.SingleBigPhotoFragment
import locket.live.ui.history.model.HistoryViewModel
import locket.live.ui.history.model.PageData
import locket.live.ui.login.LoginActivity
import locket.live.ui.notification.NotificationPermissionRequester
import locket.live.ui.photo.CaptureLongClickEvent
import locket.live.ui.photo.ClickCaptureEvent
import locket.live.ui.photo.FetchInterviewData
import locket.live.ui.photo.ScaleEvent
import locket.live.ui.photo.SquareCaptureFragment
import locket.live.ui.survey.SurveyFragment
import locket.live.ui.widget.WidgetGuideFragment
import locket.live.ui.widget.manage.WidgetManageFragment
import locket.live.utils.SharedFlowBus
import dialog2.DialogManager
import dialog2.PriorityDialog
import app.widget.util.WidgetPrefs
import app.upload.ShowPriorityDialogRunnable
import app.survey.SurveyUtils
import app.core.NetworkUtils
import app.core.getScreenHeight
import app.core.isValidCode
import app.core.isValidEmail
import app.core.showToast
import app.core.showToastText
import click.ClickDisabled
import lifecycle.ActivityHolder
import kotlin.jvm.internal.AndroidUtils

/**
 * binding is always the ActivityMainBinding made by createBinding, which is why each method casts
 * it before use.
 */
class MainActivity: LocketBaseActivity<ViewBinding>(), MainFragmentHost {
    /**
     * Set by the first onResume that reaches the clipboard check and never cleared, so the
     * clipboard search is tried at most once per activity instance.
     */
    private var clipboardHandled = false
    private var surveyDialog : SurveyDialog? = null
    /**
     * True once bindViewpager has run; onRestoreInstanceState uses it to rebind tabs only when a
     * pager exists.
     */
    private var tabsBound = false

    /**
     * Observed forever, since a lifecycle-bound observer would restart the sticky flow and replay
     * the last page change on a later start; removed in onDestroy.
     */
    private val changePagerData = SharedFlowBus.asStickyLiveData(ChangePager::class.java)
    /**
     * Each ChangePager event is handed to a new NavigationEventHandler bound to this activity.
     */
    private val changePagerObserver = Observer<ChangePager> { NavigationEventHandler(this)(it) }

    val historyViewModel by viewModels<HistoryViewModel>()
    private val notificationHelper = NotificationPermissionRequester(this)

    /**
     * Built on first use and then reused, so every onResume with notifications off enqueues this
     * same instance.
     */
    private val priorityDialog:PriorityDialog by lazy {
        val page = Page.NONE
        PriorityDialog(10, notificationHelper, 1, page, false)
    }

    // An empty code on the account counts as a match.
    suspend fun isOwnInviteCode(code: String): Boolean {
        if (AccountStore.getInviteCode().isEmpty()) {
            return true
        }
        return code == AccountStore.getInviteCode()
    }

    /**
     * While historyViewModel.loading is set, every touch is reported as handled and never reaches
     * the views.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        return if (historyViewModel.loading.get()) {
            true
        } else super.dispatchTouchEvent(event)
    }

    override fun getCurrentFragment(): Fragment? {
        // The container view holds fragments shown over the pager; null means only the pager page
        // is in view.
        return supportFragmentManager.findFragmentById(R.id.container)
    }


    override fun getPreviousFragment(): Fragment? {
        val binding = this.binding as ActivityMainBinding
        // Finds the visible pager page by the tag "f" plus the current index, e.g. "f1" while the
        // history page is shown.
        return supportFragmentManager.findFragmentByTag("f${binding.viewPager.currentItem}" )
    }

    override fun createBinding(): ViewBinding = ActivityMainBinding.inflate(layoutInflater)

    /**
     * Hides the iv_hint dot on the first tab whose pager fragment has exactly levelOnePage's
     * class; the search stops at that match even when the tab has no dot.
     */
    override fun showDialog(levelOnePage: ClickDisabled) {
        val binding = this.binding as ActivityMainBinding
        val adapter = binding.viewPager.adapter ?: return

        for (i in 0 until  adapter.itemCount) {
            val title = supportFragmentManager.findFragmentByTag("f${i}")
            // Exact class comparison, so a subclass instance does not match.
            if (title != null && title::class.java == levelOnePage::class.java) {
                val tab = binding.tabLayout.getTabAt(i)
                val customView = tab?.customView
                val viewById: View? = if (tab != null && customView != null) {
                    customView.findViewById<View>(R.id.iv_hint)
                } else {
                    null
                }
                if (viewById == null) {
                    return
                }
                viewById.visibility = View.GONE
                return
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Every fragment the manager restored is removed, so pages are rebuilt by the guide or
        // bindViewpager; state loss is allowed because these fragments are discarded anyway.
        supportFragmentManager.run {
            beginTransaction().apply {
                fragments.forEach { remove(it) }
            }.commitAllowingStateLoss()
        }
        setStatusBarAppearance(R.color.white, !ActivityUtils.isNightMode(this))
        setNavigationBarAppearance(R.color.white, !ActivityUtils.isNightMode(this))

        // Launched on AppCoroutineScope rather than lifecycleScope, so it is not tied to this
        // activity's lifecycle.
        AppCoroutineScope.launch (Dispatchers.IO){
            HistoryObserverCoroutine(this@MainActivity).run()
        }
        // Unlike the observers below, observeForever is not bound to this activity's lifecycle;
        // onDestroy removes it.
        changePagerData.observeForever(changePagerObserver)

        // Lifecycle-bound, so history rows for the current uid reach HistoryListUpdater only while
        // this activity is at least started.
        HistoryRepository.getInstance().dao.observeByUid(AccountStore.getCurrentUid()).observe(this, HistoryListUpdater(this@MainActivity))

        FriendsRepository.getInstance().observeFriends().observe(this, FriendsListUpdater(this@MainActivity))

        FriendsRepository.getInstance().observeFriendCount().observeForever(ConnectedFriendsObserver)

        // Only the size of the returned list is passed to RequestedFriendsObserver.
        FriendsRepository.getInstance().dao.observeFriends(3, AccountStore.getCurrentUid()).observe(this) { RequestedFriendsObserver(it.size) }

        KeyboardHeightPopup(this,0, KeyboardEventPublisher.instance).setFocusable(false)

        val prefs = UserTypePrefs.prefs
        // On first run the guide is shown instead of the pager, which is bound only when the guide
        // finishes (see refresh); bindViewpager then clears this flag.
        if (prefs.getBoolean("pref_first_guide_add_widget", true)) {
            ActivityRefreshAction(this).let {
                showFragment(this, WidgetGuideFragment().apply {
                    arguments = Bundle()
                    onFinished = it
                }, true)
            }
        } else {
            bindViewpager()
        }
        // Runs after the pager or guide is in place, because the open actions select tabs and pop
        // fragments.
        processOpenAction()

        // A signed-in service account with an empty uid is logged out and sent to LoginActivity in
        // a fresh task, carrying this intent's data URI so a pending link is not lost.
        if (AccountStore.isLoggedIn() && AccountStore.isLoginService() && AccountStore.getCurrentUid().isEmpty()) {
            UserPropertyTracker.logEvent("uid_empty", null)
            AccountStore.logout(true)
            val uri = intent.data
            startActivity(Intent(this, LoginActivity::class.java).apply {
                data = uri
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        changePagerData.removeObserver(changePagerObserver)
        // Resets the shared dialog queue under a lock on DialogManager, so queued dialogs are
        // dropped together with this activity.
        synchronized(DialogManager) {
            DialogManager.queue.clear()
            DialogManager.activeDialog = null
            DialogManager.currentPage = Page.NONE
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // processOpenAction and onResume read getIntent(), so the new intent must replace the old
        // one first.
        setIntent(intent)
        processOpenAction()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // Rebinds only if bindViewpager ran; bindTabSelection also returns early while the pager
        // has no adapter.
        if (tabsBound) {
            bindTabSelection()
        }
    }

    override fun onResume() {
        super.onResume()
        val data = intent.data
        val tag = data?.toString()
        // The notification runtime permission exists only from API 33, so below that no prompt is
        // queued.
        val needNotificationRequest = if (Build.VERSION.SDK_INT >= 33) {
            !NotificationManagerCompat.from(this).areNotificationsEnabled()
        } else {
            false
        }
        if (needNotificationRequest) {
            DialogManager.enqueue(priorityDialog)
        }
        if (tag != null) {
            // For a Firebase email sign-in link, a "synced" toast shows when the signed-in email
            // equals the one saved in email_logging_pref; every other case names the current user.
            if (FirebaseAuth.getInstance().isSignInWithEmailLink(tag)) {
                val userInfo = AccountStore.loginProvider.getServiceToken() ?: ""
                val isValidEmail =  isValidEmail(userInfo)
                val username = AccountStore.getCurrentUser()?.getFullName() ?: ""
                if (isValidEmail) {
                    if (userInfo == EmailPrefs.prefs.getString("email_logging_pref", null)) {
                        showToast(R.string.dynamic_link_has_synced, Toast.LENGTH_LONG)
                    } else {
                        val str2 = getString(R.string.current_logged_in,username)
                        showToastText(Toast.LENGTH_LONG, str2)
                    }
                } else {
                    val str2 = getString(R.string.current_logged_in,username)
                    showToastText(Toast.LENGTH_LONG, str2)
                }
            }
        }
        if (tag != null) {
            // Decoding first lets the sharecode prefix match even when the link arrived
            // percent-encoded.
            val url = URLDecoder.decode(tag, "UTF-8")
            // The PriorityDialog returned here goes to whichever handler resolves the link, and
            // each path with nothing to show removes it.
            val v = DialogManager.showDialog(3, 1, Page.NONE)
            if (url.startsWith(getString(R.string.reflect_link) + "?sharecode=")) {
                handleDeepLink(v, url)
            } else {
                // Links without the direct sharecode prefix are resolved through Firebase Dynamic
                // Links; listeners registered with this activity are dropped when it stops.
                synchronized(FirebaseDynamicLinks::class.java) {
                    FirebaseDynamicLinks.getInstance()
                }.getDynamicLink(intent).addOnSuccessListener(this, DeepLinkHandler(this, v)).addOnFailureListener(this, DynamicLinkFailureListener(this, v))
            }
        }
        val hasTakenSurvey = UserTypePrefs.prefs.getBoolean("pref_has_taken_survey", false)

        // The check repeats on each resume until pref_has_taken_survey is set, which
        // showSurveyDialog does once a survey is handed over.
        if (!hasTakenSurvey) {
            val v = DialogManager.showDialog(5, 3, Page.NONE)
            val surveyData = SurveyUtils.surveyData
            val l = AppUseInfo.getInstance().installDayCount
            // Survey data not yet loaded is fetched off the main thread by SurveyCoroutine, which
            // receives the placeholder dialog and the install day count.
            if (surveyData == null) {
                lifecycleScope.launch(Dispatchers.IO) {
                    SurveyCoroutine(this@MainActivity, v, l).run()
                }
            } else {
                val survey = surveyData.survey
                if (survey != null && survey.hasSurvey() == true) {
                    showSurveyDialog(v, l, surveyData.survey)
                } else {
                    DialogManager.removeDialog(v, true)
                }
            }
        }
        AndroidUtils.logWithLevel(this, "handleClipBoard: $clipboardHandled", 4)
        // Clipboard search is allowed only within three whole days of first_login_time; the very
        // first check records that time and allows it.
        if (!clipboardHandled) {
            val v = DialogManager.showDialog(4, 2, Page.NONE)
            val widgetPrefs = WidgetPrefs.prefs
            val firstTime = widgetPrefs.getLong("first_login_time", 0L)
            var canHandleClipboard = false
            if (firstTime != 0L) {
                // Integer division by 86,400,000 ms: 2 days 23 hours after first login gives 2 and
                // passes, exactly 3 days gives 3 and does not.
                val days = (System.currentTimeMillis() - firstTime) / (24 * 60 * 60 * 1000)
                if (days < 3) {
                    canHandleClipboard = true
                }
            } else {
                widgetPrefs.edit {
                    putLong("first_login_time", System.currentTimeMillis())
                }
                canHandleClipboard = true
            }
            clipboardHandled = true
            if (canHandleClipboard) {
                AppCoroutineScope.launch (Dispatchers.IO){
                    ClipBoardSearchCoroutine(this@MainActivity, v).run()
                }
            } else {
                DialogManager.removeDialog(v, true)
            }
        }
        // Clears the link data so a later onResume does not repeat the email-link and deep-link
        // handling for this intent.
        intent.data = null
        if (AccountStore.isLoggedIn() && AccountStore.isLoginService()) {
            // CheckUserInfoCoroutine is tied to this activity's lifecycleScope, while
            // alarmInitCoroutine runs on AppCoroutineScope.
            lifecycleScope.launch {
                CheckUserInfoCoroutine(this@MainActivity).run()
            }

            AppCoroutineScope.launch {
                alarmInitCoroutine(this@MainActivity)
            }
            val binding = this.binding as ActivityMainBinding
            // Posted to the root view, so the next queued dialog is shown after this onResume
            // returns, once the checks above have queued theirs.
            binding.rootLayout.post { DialogManager.showNext() }

            SharedFlowBus.getFlow(FetchInterviewData::class.java).tryEmit(FetchInterviewData())
        } else {
            UserPropertyTracker.logEvent("home_sign_out", null)
        }
    }

    fun processOpenAction() {
        // This value feeds only the log line; the when below reads the extra again with the same
        // -1 default.
        val openAction = intent?.getIntExtra("OPEN_ACTION", -1) ?: -1
        AndroidUtils.logWithLevel("TAG", "processOpenAction: $openAction", 4)
        // Action 11 does nothing; any other unlisted value, including the -1 default, picks the
        // friends tab when there are no friends and the camera tab otherwise.
        when(intent?.getIntExtra("OPEN_ACTION", -1) ?: -1) {
            1 -> {
                popBackTo(SquareCaptureFragment::class.java)
                selectCameraTab()
            }
            2 -> {
                popBackTo(FriendsFragmentNew::class.java)
                clearBackStack()
            }
            3 -> {
                popBackTo(WidgetManageFragment::class.java)
                (binding as ActivityMainBinding).tabLayout.selectTab((binding as ActivityMainBinding).tabLayout.getTabAt(3))
            }
            6 ->  {
                popBackTo(HistoryPhotoFragment::class.java)
                selectHistoryTab()
            }
            10 -> {
                val path = intent?.getStringExtra("ext_photo_path")
                if (path != null) {
                    popBackTo(HistoryPhotoFragment::class.java)
                    selectHistoryTab()
                    showFragment(this, PicpatPhotoFragment().apply { arguments = Bundle().apply { putString("arg_path", path) } }, true)
                }
            }
            11 -> {
            }
            12 -> {
                popBackTo(SquareCaptureFragment::class.java)
                selectCameraTab()
                SharedFlowBus.getStickyFlow(FromPathEvent::class.java).tryEmit(
                    FromPathEvent(
                    FromPath(intent?.getStringExtra("extra_from") ?: ""))
                )
            }
            // A missing ext_photo_path throws. A photo not among the loaded history items opens
            // alone in SingleBigPhotoFragment; otherwise the item is selected and either an open
            // ImagePagerFragment is moved to it or a new pager is shown over the history tab.
            7,8,9 -> {
                val path = intent?.getStringExtra("ext_photo_path")
                val fileType = intent?.getIntExtra("extra_file_type", -1) ?: -1
                val hasLike = intent?.getBooleanExtra("ext_like", false)?:false
                if (path == null) {
                    throw RuntimeException("path is null")
                }
                val pageData = PageData(-1,
                    path, intent?.getStringExtra("comment_id") ?: "", hasLike, fileType)
                val indexOfRemotePath = historyViewModel.indexOfRemotePath(path, historyViewModel.items)
                if (indexOfRemotePath == -1) {
                    popBackTo(HistoryPhotoFragment::class.java)
                    selectHistoryTab()
                    val bundle = Bundle()
                    bundle.putParcelable("arg_remote_path", pageData)
                    showFragment(this, SingleBigPhotoFragment().apply {
                        arguments = bundle
                    },true)
                } else {
                    pageData.pos = indexOfRemotePath
                    AndroidUtils.logWithLevel(this,"processOpenAction:pos: ${indexOfRemotePath}", 4)
                    historyViewModel.selectItem(indexOfRemotePath)
                    // An ImagePagerFragment already on top is reused: the sticky PageDataEvent and
                    // the position event move it to the item instead of stacking a second pager.
                    if (findTopBaseFragment() is ImagePagerFragment) {
                        val model = historyViewModel
                        val position = pageData.pos
                        // With an empty path and a working network, the item's remote path is
                        // dropped from failedPaths so it no longer counts as failed.
                        if (pageData.path.isEmpty()) {
                            val key = (model.items.getOrNull(position) as CloudImgInfo?)?.cacheEntity?.remotePath
                            if (key != null && NetworkUtils.checkNetwork(LocketApplication.appContext, false)) {
                                model.failedPaths.remove(key)
                            }
                        }
                        SharedFlowBus.getStickyFlow(PageDataEvent::class.java).tryEmit(PageDataEvent(pageData))
                        model.positionEvent.postValue(ConsumableEvent(position))
                    } else {
                        popBackTo(HistoryPhotoFragment::class.java)
                        selectHistoryTab()
                        historyViewModel.onPageSelected(pageData,false)
                        showFragment(this, ImagePagerFragment.newInstance(),true)
                    }
                }
            }
            else -> {
                // The friend count is read on IO, and the tab switch returns to the main thread
                // because views may only change there.
                AppCoroutineScope.launch (Dispatchers.IO){
                    val friendCount = FriendsRepository.getInstance().getFriendCount()
                    withContext(Dispatchers.Main) {
                        if (friendCount == 0) {
                            clearBackStack()
                        } else {
                            selectCameraTab()
                        }
                    }
                }
            }
        }
        // Reset so a later call on this same intent takes the default branch instead of repeating
        // this navigation.
        intent.putExtra("OPEN_ACTION", -1)
    }

    fun bindTabSelection() {
        val binding1 = binding as ActivityMainBinding
        if (binding1.viewPager.adapter == null) {
            return
        }
        val binding2 = binding as ActivityMainBinding
        val binding3 = this.binding as ActivityMainBinding
        // The mediator builds one tab per pager page, configured by HomeTabConfigurator.
        TabLayoutMediator(
            binding2.tabLayout,
            binding3.viewPager,
            HomeTabConfigurator(this)
        ).attach()

        val binding5 = binding as ActivityMainBinding
        // attach() adds the mediator's own tab-selected listener; clearing all listeners and
        // adding the one below replaces it, so this code decides the scroll behaviour.
        binding5.tabLayout.clearOnTabSelectedListeners()

        val binding6 = binding as ActivityMainBinding
        binding6.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                val binding7 = binding as ActivityMainBinding
                // Smooth scrolling is requested only when the pager already sits at that position,
                // so a tap on another tab jumps straight there.
                val smoothScroll = binding7.viewPager.currentItem == tab.position
                val binding8 = binding as ActivityMainBinding
                binding8.viewPager.setCurrentItem(tab.position, smoothScroll)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })
    }

    /**
     * True only when no fragment is layered in the container, the visible pager page has exactly
     * fragment's class, the activity is not destroyed and, if requireFocus is set, the window has
     * focus.
     */
    override fun isInBackFragment(fragment: Fragment, requireFocus: Boolean): Boolean {
        val current = getCurrentFragment()
        if(current != null) {
            return false
        }
        val prev = getPreviousFragment()
        val isShowing = prev?.let { it::class.java == fragment::class.java } == true
        val isExisting = !isDestroyed
        return isShowing && isExisting && (if (requireFocus) hasWindowFocus() else true)
    }


    /**
     * Called when the widget guide finishes: the pager is bound in its place.
     */
    fun refresh() {
        bindViewpager()
    }

    /**
     * Pops the top back stack entry; false when nothing could be popped now.
     */
    override fun popFragment(fragment: Fragment, animated: Boolean): Boolean {
        return popBackStackSafely(supportFragmentManager, true)
    }

    fun selectHistoryTab() {
        val binding9 = binding as ActivityMainBinding
        binding9.tabLayout.selectTab((binding as ActivityMainBinding).tabLayout.getTabAt(1))
    }

    fun selectCameraTab() {
        val binding10 = binding as ActivityMainBinding
        binding10.tabLayout.selectTab((binding as ActivityMainBinding).tabLayout.getTabAt(2))
    }

    /**
     * Only selects tab 0, the friends page; the fragment back stack is left untouched.
     */
    override fun clearBackStack() {
        val binding11 = binding as ActivityMainBinding
        binding11.tabLayout.selectTab((binding as ActivityMainBinding).tabLayout.getTabAt(0))
    }

    override fun addBackPressListener(fragment: LocketBackPressDispatcherFragment<*>) {
        showFragment(this, fragment, true)
    }

    override fun bindViewpager() {
        tabsBound = true
        val binding = this.binding as ActivityMainBinding
        // This order fixes every tab index used elsewhere: 0 friends, 1 history, 2 camera, 3
        // widgets, 4 me.
        val tabDescriptor = arrayOf(
            TabDescriptor(getString(R.string.friends), TabType.FRIENDS),
            TabDescriptor(getString(R.string.history), TabType.HISTORY),
            TabDescriptor(getString(R.string.camera), TabType.CAMERA),
            TabDescriptor(getString(R.string.my_widgets), TabType.WIDGET),
            TabDescriptor("Me", TabType.ME)
        )

        binding.viewPager.adapter = HomePageAdapter(this, listOf(*tabDescriptor))
        // Locals shared by the page callback and the tab-click listener; mIsUserScrolling turns on
        // when a drag starts and off on a tab click.
        var mCurrentPosition = -1
        var mIsUserScrolling = false

        binding.viewPager.registerOnPageChangeCallback(object: ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                if (state == ViewPager2.SCROLL_STATE_DRAGGING) mIsUserScrolling = true
            }

            // The parameter shadows the local mCurrentPosition and holds the left page of the
            // scroll. During a user drag the two neighbouring tab animations cross-fade and all
            // others reset: from page 1 at offset 0.3, tab 1 shows progress 0.7 and tab 2 shows
            // 0.3.
            override fun onPageScrolled(mCurrentPosition: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(mCurrentPosition, positionOffset, positionOffsetPixels)
                if (mIsUserScrolling) {
                    val view = binding.tabLayout.getTabAt(mCurrentPosition)?.customView
                    view?.let {
                        it.findViewById<LottieAnimationView>(R.id.iv_tab)?.run { progress = 1 - positionOffset }
                    }

                    val view2 = binding.tabLayout.getTabAt(mCurrentPosition + 1)?.customView
                    view2?.let {
                        it.findViewById<LottieAnimationView>(R.id.iv_tab)?.run { progress = positionOffset }
                    }

                    for (i in 0..binding.tabLayout.tabCount) {
                        if (i == mCurrentPosition || i == mCurrentPosition + 1) continue
                        val intView = binding.tabLayout.getTabAt(i)?.customView
                        intView?.let {
                            it.findViewById<LottieAnimationView>(R.id.iv_tab)?.run {
                                cancelAnimation()
                                progress = 0f
                            }

                        }
                    }
                }

            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // currentPage is the companion field, so it holds the last page selected by any
                // instance.
                currentPage = position

                SharedFlowBus.getFlow(PageChangeEvent::class.java).tryEmit(PageChangeEvent(position))
                // Position 4 logs no page-view event.
                when(position) {
                    0 -> UserPropertyTracker.logEvent("friends_pv", null)
                    1 -> UserPropertyTracker.logEvent("history_pv", null)
                    2 -> UserPropertyTracker.logEvent("camera_pv", null)
                    3 -> UserPropertyTracker.logEvent("widget_pv", null)
                }
            }
        })
        bindTabSelection()
        // A tab click stops drag tracking, resets every other tab's animation to 0 and plays the
        // clicked tab's animation at double speed; a null tab gives -1, so all tabs are reset and
        // nothing plays.
        binding.tabLayout.setClickTabListener { tab ->
            mCurrentPosition = tab?.position?:-1
            mIsUserScrolling = false
            for (i in 0..binding.tabLayout.tabCount) {
                if (i != mCurrentPosition) {
                    val r = binding.tabLayout.getTabAt(i)?.customView
                    r?.let {
                        it.findViewById<LottieAnimationView>(R.id.iv_tab)?.run {
                            cancelAnimation()
                            progress = 0f
                        }
                    }
                }
            }
            val findViewById = binding.tabLayout.getTabAt(mCurrentPosition)?.customView?.findViewById<LottieAnimationView>(R.id.iv_tab)
            findViewById?.let {
                    it.speed = 2f
                    it.playAnimation()
            }
        }

        SharedFlowBus.asLiveData(ClickCaptureEvent::class.java)
            .observe(this) {
                val event = it as ClickCaptureEvent
                if (event.isClicking) {
                    // While the capture button is held, the tab bar slides below the screen; on
                    // release it slides back after one second.
                    binding.tabLayout.animate().y(getScreenHeight().toFloat())
                } else {
                    binding.rootLayout.postDelayed({ binding.tabLayout.animate().translationY(0f) }, 1000L)
                }
            }
        // These observers are removed when this activity is destroyed. Scaling, long-click and
        // friend lock each turn off swiping; the last two also block tab clicks.
        SharedFlowBus.asLiveData(ScaleEvent::class.java)
            .observe(this) {
                val event = it as ScaleEvent
                binding.viewPager.isUserInputEnabled = !event.scaling
            }
        SharedFlowBus.asLiveData(CaptureLongClickEvent::class.java)
            .observe(this) {
                val event = it as CaptureLongClickEvent
                binding.viewPager.isUserInputEnabled = !event.longClicking
                binding.tabLayout.setCanClick(!event.longClicking)
            }
        SharedFlowBus.asLiveData(FriendsPageLockEvent::class.java)
            .observe(this) {
                val event = it as FriendsPageLockEvent
                binding.viewPager.isUserInputEnabled = !event.locked
                binding.tabLayout.setCanClick(!event.locked)
            }

        // First run only: the flag is cleared here, and the opening tab is chosen by friend count,
        // the friends tab with none and the camera tab otherwise.
        val prefsFirst = UserTypePrefs.prefs

        if (prefsFirst.getBoolean("pref_first_guide_add_widget", true)) {
            prefsFirst.edit { putBoolean("pref_first_guide_add_widget", false) }

            AppCoroutineScope.launch(Dispatchers.IO) {
                val count = FriendsRepository.getInstance().getFriendCount()
                withContext(Dispatchers.Main) {
                    if (count == 0) {
                        clearBackStack()
                    } else {
                        selectCameraTab()
                    }
                }
            }
        }
    }

    fun showSurveyDialog(v: PriorityDialog, l: Long, survey: Survey?) {
        val containerFragment = this.findTopBaseFragment()

        // A SurveyFragment already on top means the survey is open, so the placeholder is just
        // removed.
        if (containerFragment is SurveyFragment) {
            DialogManager.removeDialog(v, true)
            return
        } else {
            // One SurveyDialog is kept per activity and reused on later calls.
            if (this.surveyDialog == null) {
                surveyDialog = SurveyDialog(this, l, object : SurveyDialog.SurveyActions {
                    override fun setDismissCallback(listener: DialogInterface.OnDismissListener) {
                        UserPropertyTracker.logEvent("retention_surveys_take_click", null)
                        // Taking the survey marks the dialog as not requeueable and opens the
                        // survey link in a SurveyFragment that receives the dismiss listener.
                        v.requeueable = false
                        val url = survey!!.link
                        showFragment(this@MainActivity, SurveyFragment.newInstance(url).apply { this.listener = listener }, true)
                    }

                    override fun close() {
                        UserPropertyTracker.logEvent("retention_surveys_close_click", null)
                    }
                })
            }
            v.dialog = surveyDialog
            DialogManager.removeDialog(v, false)
            UserPropertyTracker.logEvent("retention_surveys_page", null)
            // Set as soon as the dialog is handed to DialogManager, so onResume skips the survey
            // from then on, even if the dialog is only closed.
            UserTypePrefs.prefs.edit { putBoolean("pref_has_taken_survey", true) }
        }
    }

    fun handleDeepLink(priorityDialog: PriorityDialog, url: String) {
        val parsedUri = Uri.parse(url)
        val codeValue = parsedUri.getQueryParameter("sharecode")
        // Example: sharecode=ab12cd becomes AB12CD; if that equals the account's own invite code,
        // or the raw value fails isValidCode, the placeholder is removed without a lookup.
        val codeUpper = codeValue?.uppercase(Locale.ROOT)
        val currentCode = AccountStore.getInviteCode()

        val isMatch = codeUpper == currentCode
        AndroidUtils.logWithLevel(this, "handleDeepLink: code $url, $codeValue", 4)
        if (codeValue != null && codeValue.isValidCode() && !isMatch) {
            AppCoroutineScope.launch (Dispatchers.IO){
                val userInfo = withContext(Dispatchers.IO) {
                    // The code is looked up on IO, and a null result removes the placeholder.
                    SearchInviteCodeRequest(codeValue.uppercase(Locale.ROOT))()
                }
                if (userInfo == null) {
                    DialogManager.removeDialog(priorityDialog, true)
                    return@launch
                }
                val contactInfo = ContactInfo(
                    -1L, "", "", userInfo.image_url,
                    userInfo.fname, userInfo.lname,
                    "${userInfo.fname} ${userInfo.lname}",
                    userInfo.firebase_id
                )
                val code = codeValue.uppercase(Locale.ROOT)
                // The invite dialog is posted to whichever activity ActivityHolder holds at this
                // point, on that activity's UI thread; if none is held, nothing is shown.
                val activity = ActivityHolder.activityRef?.get() as Activity?
                activity?.runOnUiThread(
                    ShowPriorityDialogRunnable(
                        activity,
                        contactInfo,
                        code,
                        priorityDialog
                    )
                )
            }
        } else {
            DialogManager.removeDialog(priorityDialog, true)
        }
    }

    fun popBackTo(clazz: Class<out Fragment>) {
        // Pops until the top fragment is an instance of clazz, the back stack cannot be popped
        // now, or a ClickDisabled fragment reaches the top; such a fragment counts as none, so it
        // is never popped here.
        var currentFragment: Fragment? = findTopBaseFragment()

        if (currentFragment is ClickDisabled) {
            currentFragment = null
        }

        if (!clazz.isInstance(currentFragment)) {
            while (currentFragment != null && !clazz.isInstance(currentFragment)) {
                val canPopBack = popBackStackSafely(supportFragmentManager, true)
                if (!canPopBack) {
                    break
                }
                currentFragment = findTopBaseFragment()
                if (currentFragment is ClickDisabled) {
                    currentFragment = null
                }
            }
        }
    }

    companion object {
        @JvmField
        var currentPage = 1

        /**
         * Lets code outside the activity, such as the tab badge updaters, reach the pager and tab
         * views.
         */
        fun getBinding(activity: MainActivity): ActivityMainBinding {
            return activity.binding as ActivityMainBinding
        }

        /**
         * True when this device's FCM token matches serverToken, or when no local token can be
         * had to compare.
         */
        suspend fun fetchAndCheckEmpty(activity: MainActivity, serverToken: String?): Boolean {
            val local = AccountStore.getFcmToken()
            return local.isEmpty() || local == serverToken
        }
    }
}
