/*
 * Routes widget update requests to background work. dispatchUpdate runs each action on the IO
 * dispatcher, reads and rewrites each widget's saved state through WidgetPrefs, and resolves a
 * WidgetFactory from the @WidgetUpdaterBinding annotation on the widget's provider class. Timed
 * restores and delayed clicks go through restoreHandler on a dedicated HandlerThread, with
 * messages keyed by widget id; restoreWidget saves a state and redraws the menu or empty layout.
 * Video playback keeps one frame decoder in boundDecoder, bound to currentSource and mixIndex, and
 * notifyWidgetsChanged cancels that decoder whenever one of the changed widgets is the one it is
 * drawing.
 */
package app.widget.notify

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.os.Bundle
import android.os.HandlerThread
import androidx.core.os.bundleOf
import app.core.AppCoroutineScope
import app.widget.util.WidgetPrefs
import app.widget2.LikeAnimationUpdater
import app.widget2.VideoWidgetUpdater
import frames.FrameCallback
import frames.VideoFrameExtractor
import java.lang.annotation.AnnotationFormatError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.AndroidUtils
import locket.live.LocketApplication
import locket.live.ui.widget.MixWidget42
import locket.live.ui.widget.MixWidget44
import locket.live.ui.widget.internal.WidgetUtils
import locket.live.ui.widget.internal.data.Top3ViewData
import locket.live.ui.widget.internal.state.StateViewData
import locket.live.ui.widget.internal.state.WidgetState
import widget2.EmptyWidgetUpdater
import widget2.MenuUpdater
import widget3.WidgetUpdater as PartialUpdater
import widget3.WidgetUpdaterBinding
import widget3.WidgetFactory
import widget4.MixWidgetUpdater

object WidgetUpdater {
    /**
     * The frame decoder started by the latest play request. Each new play request cancels and
     * replaces it, and notifyWidgetsChanged and pause_action also cancel it.
     */
    @JvmField
    var boundDecoder: VideoFrameExtractor? = null
    /**
     * Mix index of the current play request, starting at 0; it is compared with a new request's
     * extra_mix_index to detect a repeat of the same task.
     */
    @JvmField
    var mixIndex = 0
    /**
     * Frame target of the current decoder; its sequence is compared with widget ids, so it
     * identifies the widget being drawn.
     */
    @JvmField
    var currentSource: FrameCallback? = null

    /**
     * Looper thread for restoreHandler; it is lazy, but it starts as soon as the object
     * initialises, because restoreHandler reads its looper.
     */
    private val restoreThread by lazy { HandlerThread("Restore").apply { start() } }
    /**
     * Receives the delayed restore messages (what 0) and click messages (what 1) posted by
     * restoreWidget and the menu path.
     */
    @JvmField
    val restoreHandler = WidgetActionHandler(restoreThread.looper)

    /**
     * Saves a copy of the state, schedules its expiry and redraws the widget. The copy keeps the
     * restore time, start time and both states, but passes 0 as its third constructor argument. If
     * restoreTime is positive, the delay runs to startTime plus restoreTime: start 1000, restore
     * 5000 and now 3000 give a message delayed by 3000 ms. A delay at or below 0 posts nothing.
     * The provider's factory then builds a renderer; the Menu state is drawn with MenuUpdater and
     * every other state with EmptyWidgetUpdater.
     */
    @JvmStatic
    fun restoreWidget(
        widgetId: Int,
        stateViewData: StateViewData,
        update: Bundle
    ) {
        AndroidUtils.logWithLevel(this, "restore update ${stateViewData.clickedTime}", 4)
        val currentState = stateViewData.currentState
        val newData = StateViewData(
            stateViewData.restoreTime,
            stateViewData.startTime,
            0,
            currentState,
            stateViewData.lastState
        )
        WidgetPrefs.saveState(widgetId, newData)

        var delay = if (stateViewData.restoreTime <= 0L) 0L
        else stateViewData.startTime + stateViewData.restoreTime - System.currentTimeMillis()
        if (delay > 0L) {
            // Post a delayed restore message keyed by the widget id
            val message = restoreHandler.obtainMessage()
            // The message object is the instance stored in pendingMessages under this widget id,
            // so the posted token and the table entry are the same value.
            val tokens = restoreHandler.pendingMessages
            tokens.put(widgetId.toLong(), widgetId)
            val token = tokens.get(widgetId.toLong())
            message.what = 0
            message.obj = token
            AndroidUtils.logWithLevel(restoreHandler, "post restore $widgetId, $delay, obj: $token", 4)
            restoreHandler.sendMessageDelayed(message, delay)
        }

        val context = LocketApplication.appContext
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val providerClass = WidgetUtils.findProviderClass(context, appWidgetManager, widgetId)
        val componentName = ComponentName(context, providerClass)
        // With a non-null component name, findRemoteViewsUpdater throws instead of returning null
        // when the annotation is missing, so the let block runs whenever this call returns.
        val updater = findRemoteViewsUpdater(componentName)
        updater?.let {
            val binding =
                it.createRenderer(context, appWidgetManager, widgetId)
            if (currentState == WidgetState.Menu) {
                MenuUpdater().update(
                    context,
                    appWidgetManager,
                    stateViewData,
                    binding,
                    update
                )
            } else {
                EmptyWidgetUpdater().update(
                    context,
                    appWidgetManager,
                    stateViewData,
                    binding,
                    update
                )
            }
        }
    }

    /**
     * Cancels the running decoder when its target widget is in the list. With
     * currentSource.sequence 12, a call with ids 7 and 12 cancels it, while ids 7 alone, or no
     * current source, leave it running.
     */
    @JvmStatic
    fun notifyWidgetsChanged(vararg widgetIds: Int) {
        val value = currentSource?.let { it.sequence in widgetIds }
        AndroidUtils.logWithLevel(this, "run $value", 4)
        if (value == true) {
            boundDecoder?.cancel()
        }
    }

    /**
     * Partial updates pass no component name, because that branch resolves each widget's provider
     * itself; the partial action name travels in the bundle under action.
     */
    fun updatePartial(context: Context, name: String, vararg widgetIds: Int) =
        dispatchUpdate("action_update_partial", null, bundleOf("action" to name), *widgetIds)

    fun updateRestore(context: Context, provider: Class<out AppWidgetProvider>, vararg ids: Int) =
        dispatchUpdate("action_update_restore", ComponentName(context, provider), bundleOf(), *ids)

    fun updatePush(
        context: Context,
        provider: AppWidgetProvider,
        bundle: Bundle,
        vararg widgetIds: Int
    ) = dispatchUpdate("action_update_push", ComponentName(context, provider::class.java), bundle, *widgetIds)

    /**
     * Runs one update action for the given widgets in a coroutine on the IO dispatcher and returns
     * at once. The menu action handles clicks widget by widget. Every other action first drops
     * widgets whose saved state is not updatable and promotes their temporary cached data, then
     * branches on the action name.
     */
    fun dispatchUpdate(
        action: String,
        name: ComponentName?,
        dataBundle: Bundle,
        vararg ids: Int
    ) {

        AppCoroutineScope.launch(Dispatchers.IO) {
            // Menu path: each widget is handled in turn, and widgets whose like animation is still
            // running are skipped.
            if (action == "action_update_menu") {
                notifyWidgetsChanged(*ids)
                for (widgetId in ids) {
                    val animator = LikeAnimationUpdater.animators[widgetId]

                    // 这里是确保LikeAnimationUpdater里面动画没有在执行
                    if (animator != null && animator.isRunning) {
                        continue
                    }
                    val stateViewData = WidgetPrefs.loadState(widgetId)
                    val type = dataBundle.getString("bundle_update_type", "")
                    when {
                        // A timeout request only restores the saved state; no new state is built.
                        type == "update_type_timeout" -> {
                            restoreWidget(widgetId, stateViewData, dataBundle)
                            continue
                        }
                        // If the current state refuses another click, the whole coroutine returns,
                        // so widgets later in ids are not processed either.
                        !stateViewData.currentState.canClickNext(stateViewData) -> {
                            AndroidUtils.logWithLevel(this@WidgetUpdater, "restore intercept $widgetId", 4)
                            return@launch
                        }
                    }

                    // Pending restore and wait-click messages for this widget are cancelled before
                    // the new state takes over.
                    restoreHandler.cancelRestore(widgetId)
                    restoreHandler.cancelWaitClick(widgetId)

                    // The target state is read from the bundle by enum name and defaults to
                    // Normal; valueOf throws IllegalArgumentException for a name that is not a
                    // WidgetState.
                    val stateName = dataBundle.getString("bundle_state_enum")
                        ?: WidgetState.Normal.name
                    val newData = WidgetState.valueOf(stateName)
                        .createStateViewData(stateViewData)
                    val lastState = newData.lastState
                    val currentState = newData.currentState
                    // A change of state sets clickedTime to 1, while staying in the same state
                    // keeps whatever count createStateViewData produced.
                    if (lastState !== currentState) {
                        newData.clickedTime = 1
                    }
                    WidgetPrefs.saveState(widgetId, newData)

                    // If the new state still accepts clicks, the redraw waits 300 ms in a what 1
                    // message that carries the request bundle; otherwise restoreWidget saves and
                    // draws the state at once.
                    val canWait = currentState.canClickNext(newData)
                    AndroidUtils.logWithLevel(this@WidgetUpdater, "restore can wait $canWait", 4)
                    if (canWait) {
                        // Post a delayed click message keyed by the widget id
                        val message = restoreHandler.obtainMessage()
                        val tokens = restoreHandler.pendingMessages
                        tokens.put(widgetId.toLong(), widgetId)
                        val token = tokens.get(widgetId.toLong())
                        message.what = 1
                        message.obj = token
                        message.data = dataBundle
                        AndroidUtils.logWithLevel(restoreHandler, "post click $widgetId, obj: $token", 4)
                        restoreHandler.sendMessageDelayed(message, 300L)
                    } else {
                        restoreWidget(widgetId, newData, dataBundle)
                    }
                }
                return@launch
            }

            //过滤掉不能更新的小部件
            val updatableIds = ids.filter {
                WidgetPrefs.loadState(it)
                    .let { data -> data.currentState.updatable(data) }
            }.toIntArray()
            if (updatableIds.isEmpty()) return@launch
            updatableIds.forEach { widgetId ->
                //把临时的数据复制给准确的数据
                val top3ViewData = WidgetPrefs
                    .loadObject(Top3ViewData::class.java, "top3_view_data_temp_$widgetId")
                top3ViewData?.let { WidgetPrefs.saveObject(it, "top3_view_data_$widgetId") }
            }
            when (action) {
                "action_update_push" -> {
                    updatableIds.forEach { widgetId ->
                        val newData = WidgetState.Normal.createStateViewData(
                            WidgetPrefs.loadState(widgetId)
                        )
                        newData.clickedTime = 0
                        WidgetPrefs.saveState(widgetId, newData)
                    }
                    notifyWidgetsChanged(*updatableIds)
                    // These actions need a non-null component name whose provider class carries
                    // @WidgetUpdaterBinding.
                    val factory = findRemoteViewsUpdater(name!!)!!
                    factory.loadWidgetData(LocketApplication.appContext, updatableIds)
                }

                "action_update_restore" -> {
                    // Restore works like push, but first cancels each widget's pending restore
                    // message.
                    updatableIds.forEach {
                        restoreHandler.cancelRestore(it)
                        val newData = WidgetState.Normal.createStateViewData(
                            WidgetPrefs.loadState(it)
                        )
                        newData.clickedTime = 0
                        WidgetPrefs.saveState(it, newData)
                    }
                    notifyWidgetsChanged(*updatableIds)
                    val factory = findRemoteViewsUpdater(name!!)!!
                    factory.loadWidgetData(LocketApplication.appContext, updatableIds)
                }

                "action_update_partial" -> {
                    // Each widget may belong to a different provider, so the factory is resolved
                    // per widget and asked for the updater named in the bundle; if the factory has
                    // no such updater, only a warning is logged.
                    notifyWidgetsChanged(*updatableIds)
                    val actionName = dataBundle.getString("action")
                    val appContext = LocketApplication.appContext
                    val appWidgetManager = AppWidgetManager.getInstance(appContext)
                    for (widgetId in updatableIds) {
                        val providerClass = WidgetUtils.findProviderClass(
                            appContext,
                            appWidgetManager,
                            widgetId
                        )
                        val componentName = ComponentName(appContext, providerClass)
                        val factory = findRemoteViewsUpdater(componentName)
                        val updater: PartialUpdater? = factory?.createUpdater(actionName!!)

                        if (updater != null) {
                            updater.update(appContext, appWidgetManager, widgetId)
                        } else {
                            AndroidUtils.logWarning(this@WidgetUpdater, "partialUpdate: ")
                        }
                    }
                }

                "action_update_video" -> {
                    // Video playback works on the first updatable widget only; a missing or empty
                    // video path throws RuntimeException inside the coroutine.
                    val firstWidgetId = updatableIds.first()
                    val providerClass =
                        Class.forName(name!!.className).asSubclass(AppWidgetProvider::class.java)
                    val videoPath = dataBundle.getString("extra_video_path")
                    if (videoPath.isNullOrEmpty()) throw RuntimeException("video path is null")
                    when (dataBundle.getString("action")) {
                        "play_action" -> {
                            // A missing extra_mix_index reads as -1, and a missing remote path as
                            // an empty string.
                            val newMixIndex = dataBundle.getInt("extra_mix_index", -1)
                            val remotePath = dataBundle.getString("extra_video_remote_path") ?: ""
                            // 说明是同一个小部件和同一张图片，同时还没有解码完成
                            synchronized(this@WidgetUpdater) {
                            // A request counts as a repeat only when the current source targets
                            // the same widget and mix index and the decoder thread is still alive;
                            // a repeat leaves the running decode untouched.
                            val exitSource =
                                currentSource?.let { firstWidgetId == it.sequence && newMixIndex == mixIndex } == true
                            val sameMixTask =
                                boundDecoder?.decodeThread?.isAlive == true
                            val sameTask = exitSource && sameMixTask
                            if (sameTask) return@launch
                            // Otherwise the old decoder is cancelled and replaced while the
                            // object's lock is held, so play requests swap decoder, source and mix
                            // index one at a time.
                            this@WidgetUpdater.mixIndex = newMixIndex
                            boundDecoder?.cancel()
                            val source = when {
                                // The providers MixWidget42 and MixWidget44 get a MixWidgetUpdater
                                // built with the mix index; any other provider gets a
                                // VideoWidgetTarget with both paths.
                                providerClass === MixWidget42::class.java || providerClass === MixWidget44::class.java ->
                                    MixWidgetUpdater(firstWidgetId, newMixIndex, providerClass)
                                else -> VideoWidgetUpdater.VideoWidgetTarget(
                                    providerClass,
                                    remotePath,
                                    videoPath,
                                    firstWidgetId
                                )
                            }
                            currentSource = source
                            val decoder =
                                VideoFrameExtractor(remotePath, videoPath, source)
                            boundDecoder = decoder
                            // The decode thread starts only when the new decoder has no thread yet
                            // and reports decoderReady; otherwise the decoder is stored but not
                            // started.
                            if (decoder.decodeThread == null && decoder.decoderReady) {
                                decoder.cancelled = false
                                val thread = Thread(decoder, "decode")
                                decoder.decodeThread = thread
                                thread.start()
                            }
                            }
                        }
                        "pause_action" -> {
                            // Pause cancels the current decoder without clearing currentSource or
                            // mixIndex.
                            boundDecoder?.cancel()
                        }
                    }
                }

                else -> {
                    // An unrecognised action ends with nothing more than a logged warning.
                    IllegalStateException(action)
                    AndroidUtils.logWarning(this@WidgetUpdater, "updateWidgets: ")
                }
            }
        }
    }

    @JvmStatic
    fun findRemoteViewsUpdater(name: ComponentName?): WidgetFactory? {
        if (name == null) return null
        val requiredType = WidgetUpdaterBinding::class.java
        val providerClass = Class.forName(name.className)
        for (annotation in providerClass.annotations) {
            if (annotation.annotationClass.java === requiredType) {
                return (annotation as WidgetUpdaterBinding).value.java.newInstance()
            }
        }
        throw AnnotationFormatError("${providerClass.name} doesn't contains annotation @WidgetUpdaterBinding")
    }
}
