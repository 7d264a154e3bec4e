/*
 * Runs a drawing panel: the user picks a pen, its color, stroke width and opacity, and a
 * background, and the drawing is then rendered to a square JPEG and handed to the send screen.
 * getViewBinding builds the binding by hand, and onViewCreate wires the adapters and click
 * listeners to one shared BrushCanvasView helper, which holds the current path, the brushes keyed
 * by type and the done and undone stroke stacks. A pen click runs three steps in order. clickPen
 * moves the pen's tag through 0, 1 and 2, setCurrentPen copies that brush's style into the current
 * path and may show the stroke popup, and resetOtherPen lowers every other pen. Many steps must
 * measure views first, so they defer to global-layout listeners that remove themselves once the
 * view has a nonzero size. ViewHelperListener answers the helper's callbacks by syncing the pen
 * style, the background choice and the undo and redo buttons.
 */
package locket.live.ui.photo.panel

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.DecelerateInterpolator
import android.widget.ImageButton
import android.widget.SeekBar
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Group
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.viewbinding.ViewBindings
import app.brush2.BaseBrush
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import locket.live.base.LocketBackPressDispatcherFragment
import locket.live.data.db.friends.entity.FriendsEntity
import locket.live.databinding.FragmentPanelBinding
import locket.live.databinding.PopupStrokeSettingBinding
import locket.live.ui.history.SpaceItemDecoration
import locket.live.ui.photo.PhotoSendActivity
import locket.live.ui.photo.edit.painter.brush.BrushView
import locket.live.ui.photo.edit.painter.brush.Style
import locket.live.ui.photo.panel.color.ColorBgAdapter
import locket.live.ui.photo.panel.color.GridColorAdapter
import locket.live.ui.photo.panel.color.StrokeAdapter
import app.drawing.BrushCanvasView
import app.drawing.RestorePanelJob
import app.core.AppCoroutineScope
import app.core.MediaFiles
import util.DimenUtils
import app.core.getDimensionPixelSizeCompat
import app.core.isRtl
import app.core.UserPropertyTracker
import app.core.enable
import app.core.disable

/**
 * Owns the panel's UI state (adapters, pen tags, selection highlight) and forwards drawing state
 * to panelViewHelper. The companion functions and nested listeners reach into it through a
 * passed-in instance.
 */
class PanelFragment : LocketBackPressDispatcherFragment<FragmentPanelBinding>() {

    /**
     * Read from the fragment arguments in onCreate and passed unchanged to PhotoSendActivity on
     * done. It stays null when the arguments lack the key.
     */
    var friendsEntity: FriendsEntity? = null
        private set

    override fun hasMergeTitle(): Boolean {
        return false
    }

    /**
     * Public because ViewHelperListener and onDoneClick read its data and selectedPosition to pick
     * the background drawable and the logged background type.
     */
    val colorBgAdapter = ColorBgAdapter()
    private val gridColorAdapter = GridColorAdapter()
    /**
     * Created on the first grid color tap and then only moved. It is hidden whenever the color
     * panel opens, and shown again on the next color tap.
     */
    private var colorSelectedView: View? = null
    /**
     * A reused scratch pair for the highlight's left and top margins. Only the grid color click
     * listener writes it.
     */
    private val location = intArrayOf(0, 0)

    /**
     * Set only when the highlight view is first created. Later taps change the view's own layout
     * params instead.
     */
    private var params: ConstraintLayout.LayoutParams? = null

    val strokeAdapter = StrokeAdapter()
    /**
     * The pen buttons' resting translationY. expandPadding below is the raised offset that
     * clickPen animates a selected pen to.
     */
    val initPadding = getDimensionPixelSizeCompat(2131166208)
    private val expandPadding = getDimensionPixelSizeCompat(2131166173)
    private val animateTime = 200L
    private val interpolator = DecelerateInterpolator()
    /**
     * Posts to the main looper. Back press and done both cancel its pending clearRunnable and run
     * it at once, so the clear happens exactly once and right away.
     */
    val panelViewHelper = BrushCanvasView(Handler(Looper.getMainLooper()))

    /**
     * Removing the callback before running it keeps a queued clearRunnable from firing a second
     * time after the fragment starts to leave.
     */
    override fun onBackPressed(): Boolean {
        panelViewHelper.apply {
            handler.removeCallbacks(clearRunnable)
            clearRunnable.run()
        }
        return super.onBackPressed()
    }

    /**
     * Inflates the layout and resolves every child by ID, throwing through missingView if any is
     * absent. A few lookups are only checked for presence and are not passed into the binding.
     */
    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentPanelBinding {
        val view = inflater.inflate(2131558569, container, false)

        // Same failure as a generated binding when a required child is absent
        fun missingView(parent: View, id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))

        val brushView = ViewBindings.findChildViewById<BrushView>(view, 2131361958) ?: missingView(view, 2131361958)
        val colorPanel = ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362039) ?: missingView(view, 2131362039)
        val colorPanelClose = ViewBindings.findChildViewById<ImageButton>(view, 2131362040) ?: missingView(view, 2131362040)
        val colorPanelMask = ViewBindings.findChildViewById<View>(view, 2131362041) ?: missingView(view, 2131362041)
        val rvColor = ViewBindings.findChildViewById<RecyclerView>(view, 2131362297) ?: missingView(view, 2131362297)
        ViewBindings.findChildViewById<Group>(view, 2131362301) ?: missingView(view, 2131362301)
        val groupPen = ViewBindings.findChildViewById<Group>(view, 2131362308) ?: missingView(view, 2131362308)
        val ivPenType5 = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362403) ?: missingView(view, 2131362403)
        val ivBack = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362407) ?: missingView(view, 2131362407)
        val ivColor = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362410) ?: missingView(view, 2131362410)
        val ivPenType3 = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362414) ?: missingView(view, 2131362414)
        val tvDone = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131362417) ?: missingView(view, 2131362417)
        val ivPenType6 = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362422) ?: missingView(view, 2131362422)
        val ivRedo = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362455) ?: missingView(view, 2131362455)
        val ivPenType4 = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362464) ?: missingView(view, 2131362464)
        val ivUndo = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362476) ?: missingView(view, 2131362476)
        val strokePopupView = ViewBindings.findChildViewById<View>(view, 2131362507) ?: missingView(view, 2131362507)
        // The stroke popup's children are searched under the popup view, not under the root, so
        // IDs that repeat elsewhere in the layout do not collide.
        val sbAlpha = ViewBindings.findChildViewById<AppCompatSeekBar>(strokePopupView, 2131361893)
            ?: missingView(strokePopupView, 2131361893)
        val sbAlphaContainer = ViewBindings.findChildViewById<ConstraintLayout>(strokePopupView, 2131362017)
            ?: missingView(strokePopupView, 2131362017)
        ViewBindings.findChildViewById<ConstraintLayout>(strokePopupView, 2131362018)
            ?: missingView(strokePopupView, 2131362018)
        val strokeRv = ViewBindings.findChildViewById<RecyclerView>(strokePopupView, 2131362843)
            ?: missingView(strokePopupView, 2131362843)
        val strokeSelectedThumb = ViewBindings.findChildViewById<AppCompatImageView>(strokePopupView, 2131363152)
            ?: missingView(strokePopupView, 2131363152)
        val strokeSelectedThumbPad = ViewBindings.findChildViewById<View>(strokePopupView, 2131363153)
            ?: missingView(strokePopupView, 2131363153)
        // The popup root is cast to ConstraintLayout. If the layout ever gives it another view
        // type, the cast throws ClassCastException.
        val strokePopup = PopupStrokeSettingBinding(
            strokePopupView as ConstraintLayout,
            sbAlpha,
            sbAlphaContainer,
            strokeRv,
            strokeSelectedThumb,
            strokeSelectedThumbPad,
        )
        val rvBgColor = ViewBindings.findChildViewById<RecyclerView>(view, 2131362827) ?: missingView(view, 2131362827)
        val viewBg = ViewBindings.findChildViewById<View>(view, 2131363154) ?: missingView(view, 2131363154)
        val colorIndicator = ViewBindings.findChildViewById<View>(view, 2131363159) ?: missingView(view, 2131363159)
        ViewBindings.findChildViewById<View>(view, 2131363180) ?: missingView(view, 2131363180)
        return FragmentPanelBinding(
            view as ConstraintLayout,
            brushView,
            colorPanel,
            colorPanelClose,
            colorPanelMask,
            rvColor,
            groupPen,
            ivPenType5,
            ivBack,
            ivColor,
            ivPenType3,
            tvDone,
            ivPenType6,
            ivRedo,
            ivPenType4,
            ivUndo,
            strokePopup,
            rvBgColor,
            viewBg,
            colorIndicator,
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the friend under the "ext_friend_uid" key. If there are no arguments or no such
        // entry, the field stays null.
        friendsEntity = arguments?.getParcelable("ext_friend_uid")
    }

    override fun onViewCreate(binding: FragmentPanelBinding, savedInstanceState: Bundle?) {
        // If the fragment has no context, nothing below is wired up, including pen selection and
        // restoring the saved drawing.
        val context = context ?: return
        binding.rvBgColor.addItemDecoration(
            SpaceItemDecoration(
                context,
                2131166266
            )
        )
        (binding.rvBgColor.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        // A horizontal list of background choices. Change animations are turned off above so that
        // re-selecting a position does not flash.
        binding.rvBgColor.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.rvBgColor.adapter = colorBgAdapter
        // selectPosition marks the row and returns the drawable resource shown behind the brush
        // view. The raw position is stored in panel.bg so the helper can report it back through
        // onBrushChanged.
        colorBgAdapter.setOnItemClickListener { _, _, position ->
            val selectedColorResId = colorBgAdapter.selectPosition(position)
            binding.viewBg.setBackgroundResource(selectedColorResId)
            panelViewHelper.panel.bg = position
        }

        // A tap on the popup's backdrop re-clicks the pen whose tag is 2. clickPen turns 2 into 1,
        // and setCurrentPen then hides the popup because the tag is no longer 2.
        binding.strokePopup.root.setOnClickListener {
            binding.groupPen.referencedIds.forEach { id ->
                val pen = binding.root.findViewById<View>(id)
                if (pen.tag == 2) {
                    pen.callOnClick()
                }
            }
        }
        binding.strokePopup.strokeRv.apply {
            addItemDecoration(
                SpaceItemDecoration(
                    context,
                    2131166266
                )
            )
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = this@PanelFragment.strokeAdapter
        }
        // The alpha bar works in tenths. For example, progress 7 sets alpha 0.7f, and
        // updatePositions maps an alpha back to progress by multiplying by 10. Nothing happens
        // unless the helper's current brush is a BaseBrush.
        binding.strokePopup.sbAlpha.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                val brush = panelViewHelper.currentBrush
                if (brush is BaseBrush) {
                    setPenAlpha(brush, progress / 10.0f)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
        // selectStrokeAt returns the width for the tapped row, and that width goes to both the
        // current path and the brush.
        strokeAdapter.setOnItemClickListener { _, _, position ->
            val strokeValue = strokeAdapter.selectStrokeAt(position)
            val brush = panelViewHelper.currentBrush
            if (brush is BaseBrush) {
                setPenStroke(brush, strokeValue)
            }
        }

        binding.colorPanelClose.setOnClickListener {
            showColorPanel(binding.colorPanel, binding.colorPanelMask, show = false)
        }

        // The mask stays tappable after the panel is gone, so this check keeps a tap from running
        // the hide animation twice.
        binding.colorPanelMask.setOnClickListener {
            if (binding.colorPanel.isVisible) {
                showColorPanel(binding.colorPanel, it, show = false)
            }
        }

        // Nine columns, so grid child indexes map to rows of nine in adapter order.
        val lm = GridLayoutManager(context, 9, GridLayoutManager.VERTICAL, false)
        binding.rvColor.layoutManager = lm
        binding.rvColor.adapter = gridColorAdapter

        // The color panel is not opened for brush type 6. setPenColor likewise disables this
        // button and hides the indicator for that type.
        binding.ivColor.setOnClickListener {
            if (panelViewHelper.currentPath.style.brushType != 6) {
                showColorPanel(binding.colorPanel, binding.colorPanelMask, show = true)
            }
        }
        // Sets the pen color, then frames the tapped cell with a highlight view that is padding
        // larger on every side. Position 0 uses -1 as the color instead of the adapter's entry.
        // The cell is taken by child index from rvColor.
        gridColorAdapter.setOnItemClickListener { _, _, position ->
            val padding = resources.getDimensionPixelSize(2131165348)
            // Twice the padding, used for the frame size. For example, a padding of 4px turns a
            // 40px cell into a 48px frame.
            val doublePadding = padding shl 1
            val viewAt = binding.rvColor.getChildAt(position)
            val color = if (position == 0) -1 else gridColorAdapter.data[position]
            val brush = panelViewHelper.currentBrush
            if (brush is BaseBrush) {
                setPenColor(brush, color)
            }
            panelViewHelper.currentBrush
            // The margins are measured from colorPanel's origin. For example, rvColor.left 16,
            // cell left 50 and padding 4 give a left margin of 62.
            location[0] = binding.rvColor.left + viewAt.left - padding
            location[1] = binding.rvColor.top + viewAt.top - padding
            // On the first tap the highlight is added with a high elevation so it draws above the
            // cells. It is constrained to the parent's left and top, so its margins act as
            // absolute offsets.
            if (colorSelectedView == null) {
                colorSelectedView = View(context).apply {
                    setBackgroundResource(2131231934)
                    id = View.generateViewId()
                    elevation = 100f
                }
                params = ConstraintLayout.LayoutParams(viewAt.width + doublePadding, viewAt.height + doublePadding).apply {
                    leftMargin = location[0]
                    topMargin = location[1]
                }
                binding.colorPanel.addView(colorSelectedView, params)
                ConstraintSet().let {
                    it.clone(binding.colorPanel)
                    it.connect(colorSelectedView!!.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
                    it.connect(colorSelectedView!!.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                    it.applyTo(binding.colorPanel)
                }
            } else {
                // Later taps show the view again and only update its margins. Assigning
                // layoutParams back is what triggers the relayout.
                colorSelectedView?.isVisible = true
                colorSelectedView?.let {
                    val layoutParams = it.layoutParams as ConstraintLayout.LayoutParams
                    layoutParams.leftMargin = location[0]
                    layoutParams.topMargin = location[1]
                    it.layoutParams = layoutParams
                }
            }
        }

        // Gives the current path and every brush the same starting width and color before the
        // listener is attached, so the first callbacks see those values.
        initStyle(panelViewHelper.currentPath.style)
        panelViewHelper.brushesByType.values.forEach { initStyle(it.style) }
        panelViewHelper.listener = ViewHelperListener(binding, panelViewHelper, this@PanelFragment)

        // Tints the indicator with the starting color. setPenColor keeps this tint in sync
        // afterwards.
        binding.colorIndicator.backgroundTintList = ColorStateList.valueOf(panelViewHelper.currentPath.style.color)

        binding.brushView.viewHelper = panelViewHelper
        // Lowers each pen and sets its tag to 0, which clickPen needs to raise it on the first
        // tap. Pens not yet measured get the same treatment from InitPaddingListener after layout.
        binding.groupPen.referencedIds?.forEach {
            val view = binding.root.findViewById<View>(it)
            if (view.measuredWidth > 0 && view.measuredHeight > 0) {
                view.translationY = initPadding.toFloat()
                view.tag = 0
            } else {
                view.viewTreeObserver.addOnGlobalLayoutListener(InitPaddingListener(view, view, this@PanelFragment))
            }
        }

        // The order matters: clickPen updates the tag that setCurrentPen then reads, and
        // resetOtherPen lowers the other pens only after this one is selected.
        binding.ivPenType3.setOnClickListener {
            clickPen(it)
            setCurrentPen(it, 3)
            resetOtherPen(it)
        }
        binding.ivPenType4.setOnClickListener {
            clickPen(it)
            setCurrentPen(it, 4)
            resetOtherPen(it)
        }
        binding.ivPenType5.setOnClickListener {
            clickPen(it)
            setCurrentPen(it, 5)
            resetOtherPen(it)
        }
        binding.ivPenType6.setOnClickListener {
            clickPen(it)
            setCurrentPen(it, 6)
            resetOtherPen(it)
        }

        // Going through the activity means this fragment's onBackPressed runs its clearRunnable
        // before the screen closes.
        binding.ivBack.setOnClickListener { activity?.onBackPressed() }

        binding.tvDone.setOnClickListener {
            onDoneClick(binding, this@PanelFragment, it)
        }

        // Undo is handed to the helper. Redo goes through onBrushViewClick, which moves paths
        // between the helper's stacks itself.
        binding.ivUndo.setOnClickListener { panelViewHelper.undo(binding.brushView) }
        binding.ivRedo.setOnClickListener {
            onBrushViewClick(binding, this@PanelFragment, it)
        }

        // Pen 5 is selected by default. Its tag was set to 0 above, so this click raises it, sets
        // brush type 5 and lowers the others. If the pen is not measured yet,
        // ClickOnLayoutListener makes the same click later.
        if (binding.ivPenType5.measuredWidth > 0 && binding.ivPenType5.measuredHeight > 0) {
            binding.ivPenType5.callOnClick()
        } else {
            binding.ivPenType5.viewTreeObserver.addOnGlobalLayoutListener(ClickOnLayoutListener(binding.ivPenType5, binding))
        }
        // Saved strokes are restored on AppCoroutineScope, then the view is redrawn on Main. The
        // restore waits until the brush view has a size, through BrushReadyListener.
        if (binding.brushView.measuredWidth > 0 && binding.brushView.measuredHeight > 0) {
            AppCoroutineScope.launch {
                RestorePanelJob(panelViewHelper).restore()
                withContext(Dispatchers.Main) {
                    binding.brushView.invalidate()
                }
            }
        } else {
            binding.brushView.viewTreeObserver.addOnGlobalLayoutListener(
                BrushReadyListener(binding.brushView, this@PanelFragment, binding)
            )
        }
    }

    /**
     * Also sets alpha back to 1, so a pen that was faded ends fully opaque after any move.
     */
    private fun animateMove(view: View, targetY: Float) {
        view.animate()
            .translationY(targetY)
            .alpha(1f)
            .setDuration(animateTime)
            .setInterpolator(interpolator)
            .start()
    }

    // Pen tags: 0 lowered, 1 raised, 2 raised with the stroke settings shown
    private fun clickPen(view: View) {
        // Tag cycle: 0 raises the pen to 1. Tags 1 and 2 swap, and 2 means the stroke popup should
        // show. Any other tag, such as an unset null, lowers the pen to 0. clickPen never lowers a
        // pen from 1 or 2; only resetPen does.
        when (view.tag) {
            0 -> {
                // collapse -> expand
                animateMove(view, expandPadding.toFloat())
                view.tag = 1
            }
            1 -> {
                view.tag = 2
            }
            2 -> {
                view.tag = 1
            }
            else -> {
                animateMove(view, initPadding.toFloat())
                view.tag = 0
            }
        }
    }

    /**
     * Used for every pen except the one just tapped. The tag is set first, so a tap during the
     * animation already sees 0.
     */
    private fun resetPen(view: View) {
        view.tag = 0
        animateMove(view, initPadding.toFloat())
    }

    /**
     * Every style starts with a 12dp width and a fixed color parsed from a hex string.
     */
    private fun initStyle(style: Style) {
        style.strokeWidth = DimenUtils.dpToPx(12f)
        style.color = Color.parseColor("#F57C00")
    }

    /**
     * Hides the popup first, so only a pen with tag 2 ends with it showing. Tag 0 sets brushType 0
     * on the current path. Any other tag selects the given type, copies that brush's width, alpha
     * and color into the current path, and syncs the color UI through setPenColor.
     */
    private fun setCurrentPen(view: View, type: Int) {
        _binding?.let {
            it.strokePopup.root.visibility = View.GONE
            if (view.tag == 0) {
                panelViewHelper.currentPath.style.brushType = 0
            } else {
                val brush = panelViewHelper.brushesByType[type]
                panelViewHelper.currentPath.style.brushType = type

                if (brush != null) {
                    panelViewHelper.currentPath.style.let { currentStyle ->
                        val targetStyle = brush.style
                        currentStyle.strokeWidth = targetStyle.strokeWidth
                        currentStyle.alpha = targetStyle.alpha
                        currentStyle.color = targetStyle.color
                        setPenColor(brush, targetStyle.color)
                    }
                    if (view.tag == 2 && type != 6) {
                        // show panel
                        it.strokePopup.root.visibility = View.VISIBLE
                        brush.style.let { style ->

                            val lastColorState = ColorStateList.valueOf(style.color)
                            it.strokePopup.strokeSelectedThumb.imageTintList = lastColorState

                            // Places the popup so its thumb points at the pen's center. In
                            // left-to-right layouts, if the pen center is within half the popup's
                            // width of the left edge, the container is pinned 20dp in and the
                            // thumb pad is shifted instead. For example, with widthPx 150 and
                            // centerX 400, translationX is 250 and the pad stays at 0.
                            fun updatePositions() {
                                val widthPx = it.strokePopup.sbAlphaContainer.measuredWidth shr 1
                                val centerX = (view.left + view.right) shr 1

                                if (!isRtl()) {
                                    // Near-edge example: centerX 100 with 20dp equal to 60px gives
                                    // a container offset of 60 and a pad offset of 100 - 60 - 150
                                    // = -110.
                                    if (centerX < widthPx) {
                                        it.strokePopup.sbAlphaContainer.translationX = DimenUtils.dpToPx(20f)
                                        it.strokePopup.strokeSelectedThumbPad.translationX =
                                            centerX - it.strokePopup.sbAlphaContainer.translationX - widthPx
                                    } else {
                                        it.strokePopup.sbAlphaContainer.translationX = (centerX - widthPx).toFloat()
                                        it.strokePopup.strokeSelectedThumbPad.translationX = 0f
                                    }
                                } else {
                                    // The right-to-left branch mirrors the same placement, pinning
                                    // the container 20dp in from the other side when the pen is
                                    // too close to it.
                                    val distanceFromRight = view.right - centerX
                                    if (distanceFromRight < widthPx) {
                                        it.strokePopup.sbAlphaContainer.translationX = DimenUtils.dpToPx(-20f)
                                        it.strokePopup.strokeSelectedThumbPad.translationX =
                                            -(it.strokePopup.sbAlphaContainer.right - centerX - widthPx - DimenUtils.dpToPx(20f))
                                    } else {
                                        it.strokePopup.sbAlphaContainer.translationX = (widthPx - centerX).toFloat()
                                        it.strokePopup.strokeSelectedThumbPad.translationX = 0f
                                    }
                                }
                                // Sits the popup directly above the pen by subtracting the popup's
                                // height from the pen's top.
                                it.strokePopup.sbAlphaContainer.translationY = view.y - it.strokePopup.sbAlphaContainer.height

                                // Alpha back to tenths for the bar, truncated. For example, 0.55
                                // gives 5, and a negative result shows as 0.
                                val progress = (style.alpha * 10).toInt()
                                it.strokePopup.sbAlpha.progress = if (progress >= 0) progress else 0
                                strokeAdapter.selectByWidth(style.strokeWidth)
                            }

                            // updatePositions needs the container's measured width. Until the
                            // container has a size, PopupPositionListener does the same work after
                            // the next layout.
                            if (it.strokePopup.sbAlphaContainer.measuredWidth > 0 &&
                                it.strokePopup.sbAlphaContainer.measuredHeight > 0
                            ) {
                                updatePositions()
                            } else {
                                it.strokePopup.sbAlphaContainer.viewTreeObserver.addOnGlobalLayoutListener(
                                    PopupPositionListener(
                                        it.strokePopup.sbAlphaContainer,
                                        view,
                                        it.strokePopup.sbAlphaContainer,
                                        it.strokePopup,
                                        brush,
                                        this@PanelFragment
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * For type 6 the colors are left as they are and the color controls are disabled and hidden.
     * For any other type the color goes to both the current path and the brush, and the indicator
     * is re-tinted. Nothing happens once the binding is gone.
     */
    fun setPenColor(brush: BaseBrush, @ColorInt color: Int) {
        _binding?.let {
            when (brush.style.brushType) {
                6 -> {
                    it.ivColor.isEnabled = false
                    it.colorIndicator.isVisible = false
                }
                else -> {
                    panelViewHelper.currentPath.style.color = color
                    brush.style.color = color
                    it.ivColor.isEnabled = true
                    it.colorIndicator.backgroundTintList = ColorStateList.valueOf(color)
                    it.colorIndicator.isVisible = true
                }
            }
        }
    }

    /**
     * The width goes to both the current path and the brush. This only happens while the binding
     * exists.
     */
    fun setPenStroke(brush: BaseBrush, width: Float) {
        _binding?.let {
            panelViewHelper.currentPath.style.strokeWidth = width
            brush.style.strokeWidth = width
        }
    }

    /**
     * Type 6 always keeps full opacity, whatever the slider reports. Other types take the given
     * alpha.
     */
    fun setPenAlpha(brush: BaseBrush, alpha: Float) {
        _binding?.let {
            when (brush.style.brushType) {
                6 -> {
                    panelViewHelper.currentPath.style.alpha = 1f
                    brush.style.alpha = 1f
                }
                else -> {
                    panelViewHelper.currentPath.style.alpha = alpha
                    brush.style.alpha = alpha
                }
            }
        }
    }

    /**
     * Show makes the panel visible and slides it up from its own height to 0 over 400ms, after
     * layout if needed, then shows the mask and hides the color highlight. Hide removes the mask
     * and slides the panel down by its height over 200ms, then sets it gone.
     */
    private fun showColorPanel(rootView: View, shownView: View, show: Boolean) {
        if (show) {
            rootView.isVisible = true
            if (rootView.measuredWidth > 0 && rootView.measuredHeight > 0) {
                rootView.clearAnimation()
                rootView.animation = null
                // Hiding leaves the panel offset by its height, so the offset is reset here to
                // make every show start from the same point.
                rootView.translationY = rootView.height.toFloat()
                val animator = ValueAnimator.ofFloat(rootView.height.toFloat(), 0f).setDuration(400).apply {
                    addUpdateListener {
                        rootView.translationY = it.animatedValue as Float
                    }
                }
                animator.start()
            } else {
                rootView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        if (rootView.measuredWidth > 0 && rootView.measuredHeight > 0) {
                            rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            rootView.clearAnimation()
                            rootView.animation = null
                            rootView.translationY = rootView.height.toFloat()
                            val animator = ValueAnimator.ofFloat(rootView.height.toFloat(), 0f).setDuration(400).apply {
                                addUpdateListener {
                                    rootView.translationY = it.animatedValue as Float
                                }
                            }
                            animator.start()
                        }
                    }
                })
            }
            shownView.isVisible = true
            // The highlight is hidden on open and reappears on the next color tap.
            colorSelectedView?.isInvisible = true
        } else {
            shownView.isGone = true
            rootView.animate()
                .translationYBy(rootView.height.toFloat())
                .setDuration(200)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        rootView.isGone = true
                    }
                })
        }
    }

    /**
     * Lowers every pen in the group except the given one. Identity comparison is enough because
     * the views come from the same hierarchy.
     */
    private fun resetOtherPen(view: View) {
        _binding?.let { binding ->
            binding.groupPen.referencedIds?.forEach {
                val id = it
                val v = binding.root.findViewById<View>(id)
                if (v != view) resetPen(v)
            }
        }
    }

    companion object {
        /** The done button's click: renders the drawing to a JPEG and opens the send screen. */
        fun onDoneClick(binding: FragmentPanelBinding, fragment: PanelFragment, v: View) {
            with(fragment) {
                panelViewHelper.apply {
                    handler.removeCallbacks(clearRunnable)
                    clearRunnable.run()
                }

                UserPropertyTracker.logEvent("painting_done_click", null)
                // Logs the background choice as a 1-based position, so the first background is
                // logged as "1".
                UserPropertyTracker.logEvent("painting_background_color", "type", (colorBgAdapter.selectedPosition + 1).toString())
                // Rendering runs on Main, where the strokes change. Only the JPEG write runs on the
                // IO dispatcher, and the activity start and finish return to Main.
                AppCoroutineScope.launch(Dispatchers.Main) {
                    binding.brushView.let {
                        // Fits the brush view inside a 1080 square. For example, a 720x960 view
                        // gives min(1.5, 1.125) = 1.125, so the drawing covers 810x1080 and the
                        // background shows on the remaining width.
                        val ratio = kotlin.math.min(1080.0f / it.width, 1080.0f / it.height)
                        val bitmapScaled = Bitmap.createBitmap(1080, 1080, Bitmap.Config.ARGB_8888)
                        val canvas = Canvas(bitmapScaled)
                        // The background drawable fills the whole square first, so the drawing is
                        // composited over it.
                        ResourcesCompat.getDrawable(
                            resources,
                            colorBgAdapter.data[colorBgAdapter.selectedPosition],
                            null
                        )?.apply {
                            setBounds(0, 0, 1080, 1080)
                            draw(canvas)
                        }
                        // saveLayer confines the scale to the brush view's drawing, and restore
                        // undoes the scale and merges the layer back.
                        canvas.saveLayer(0f, 0f, 1080f, 1080f, null)
                        canvas.scale(ratio, ratio, 0f, 0f)
                        it.draw(canvas)
                        canvas.restore()

                        // Save to file
                        val path = withContext(Dispatchers.IO) {
                            // Writes JPEG at quality 90 to a fresh path from MediaFiles. The
                            // stream is closed by use before the path is returned.
                            val path = MediaFiles.newImagePath()
                            FileOutputStream(path).use { imageOutStream ->
                                bitmapScaled.compress(Bitmap.CompressFormat.JPEG, 90, imageOutStream)
                                imageOutStream.flush()
                            }
                            path
                        }
                        // End Save to file

                        withContext(Dispatchers.Main) {
                            // This runs on Main after the file is closed, so the next screen gets a
                            // complete image at this path. Nothing is started if the fragment is no
                            // longer attached by then.
                            activity?.let { host ->
                                PhotoSendActivity.start(host, path, null, "painting", friendsEntity)
                            }
                            // The panel's activity is finished after the send screen is started,
                            // so back from the send screen does not return here.
                            activity?.finish()
                        }
                    }
                }
            }
        }

        /** The redo button's click: moves the last undone stroke back onto the brush view. */
        fun onBrushViewClick(binding: FragmentPanelBinding, fragment: PanelFragment, v: View) {
            with(fragment) {
                panelViewHelper.apply {
                    // Moves one path from the undone stack back onto the done stack, then reports
                    // both stacks' state so the buttons enable or disable.
                    if (!undonePaths.empty()) {
                        donePaths.push(undonePaths.pop())
                        binding.brushView.invalidate()
                    }
                    val canRedo = !undonePaths.empty()
                    listener?.onUndoRedoStateChanged(!donePaths.isEmpty(), canRedo)
                }
            }
        }

        /** Same as the undo button's click. */
        fun onUndoClick(binding: FragmentPanelBinding, fragment: PanelFragment, v: View) {
            fragment.panelViewHelper.undo(binding.brushView)
        }

        /** A tap outside the pens closes the open pen's stroke popup. */
        fun onClearPenSelectionClick(binding: FragmentPanelBinding, v: View) {
            binding.strokePopup.root.visibility = View.GONE
        }

        /** Same as the third pen's click: select pen type 3 and lower the others. */
        @JvmStatic
        fun onPen3Click(fragment: PanelFragment, v: View) {
            fragment.clickPen(v)
            fragment.setCurrentPen(v, 3)
            fragment.resetOtherPen(v)
        }
    }

    /**
     * Forwards the helper's callbacks into the fragment. Note that viewHelper holds the binding
     * and view holds the helper.
     */
    private class ViewHelperListener(
        val viewHelper: FragmentPanelBinding,
        val view: BrushCanvasView,
        val fragment: PanelFragment,
    ) : BrushCanvasView.CanvasListener {
        /**
         * Reapplies the brush's color, width and alpha only when the reported type is the one the
         * current path already uses.
         */
        override fun onBrushSelected(selectedBrush: Int) {
            if (view.currentPath.style.brushType == selectedBrush) {
                view.brushesByType[selectedBrush]?.let {
                    val color = it.style.color
                    fragment.setPenColor(it, color)
                    fragment.setPenStroke(it, it.style.strokeWidth)
                    fragment.setPenAlpha(it, it.style.alpha)
                }
            }
        }

        /**
         * An index outside the background list falls back to 0. For example, 12 with 10 entries
         * selects the first background. The list scroll waits until the RecyclerView has a size.
         */
        override fun onBrushChanged(selectedBackground: Int) {
            val position = when {
                selectedBackground in 0 until fragment.colorBgAdapter.data.count() -> selectedBackground
                else -> 0
            }
            val resId = fragment.colorBgAdapter.selectPosition(position)
            viewHelper.viewBg.setBackgroundResource(resId)
            viewHelper.rvBgColor.let {
                if (it.measuredWidth > 0 && it.measuredHeight > 0) {
                    it.scrollToPosition(position)
                } else
                    it.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            if (it.measuredWidth > 0 && it.measuredHeight > 0) {
                                it.viewTreeObserver.removeOnGlobalLayoutListener(this)
                                it.scrollToPosition(position)
                            }
                        }
                    })
            }
        }

        /**
         * Keeps both buttons in step with the helper's done and undone stacks.
         */
        override fun onUndoRedoStateChanged(canUndo: Boolean, canRedo: Boolean) {
            viewHelper.ivUndo.apply {
                if (canUndo) enable(this) else disable(this)
            }
            viewHelper.ivRedo.apply {
                if (canRedo) enable(this) else disable(this)
            }
        }
    }

    /**
     * Clicks ivPenType5 from the binding once the watched view has a size. onViewCreate watches
     * that same button.
     */
    private class ClickOnLayoutListener(
        val view: View,
        val viewHelper: FragmentPanelBinding
    ) : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            if (view.measuredWidth > 0 && view.measuredHeight > 0) {
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                viewHelper.ivPenType5.callOnClick()
            }
        }
    }

    /**
     * Runs the saved-panel restore once the brush view has a size, then redraws it on Main. It
     * removes itself first so the restore is launched only once.
     */
    private class BrushReadyListener(
        val view: View,
        val panel: PanelFragment,
        val viewHelper: FragmentPanelBinding
    ) : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            if (view.measuredWidth > 0 && view.measuredHeight > 0) {
                panel.apply {
                    this@BrushReadyListener.view.viewTreeObserver.removeOnGlobalLayoutListener(this@BrushReadyListener)
                    AppCoroutineScope.launch {
                        RestorePanelJob(panelViewHelper).restore()
                        withContext(Dispatchers.Main) {
                            viewHelper.brushView.invalidate()
                        }
                    }
                }
            }
        }
    }

    /**
     * view is watched for size, and tag receives the lowered offset and tag 0. onViewCreate passes
     * the same pen for both.
     */
    private class InitPaddingListener(
        val view: View,
        val tag: View,
        val panel: PanelFragment
    ) : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            if (view.measuredWidth > 0 && view.measuredHeight > 0) {
                panel.apply {
                    this@InitPaddingListener.view.viewTreeObserver.removeOnGlobalLayoutListener(this@InitPaddingListener)
                    this@InitPaddingListener.tag.translationY = initPadding.toFloat()
                    this@InitPaddingListener.tag.tag = 0
                }
            }
        }
    }

    /**
     * Does the same work as updatePositions in setCurrentPen. view and c are the same container in
     * its only use, and centerView is the tapped pen.
     */
    private class PopupPositionListener(
        val view: ConstraintLayout,
        val centerView: View,
        val c: View,
        val u: PopupStrokeSettingBinding,
        val brush: BaseBrush,
        val panel: PanelFragment
    ) : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            if (view.measuredWidth > 0 && view.measuredHeight > 0) {
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)

                val widthPx = c.measuredWidth shr 1
                val centerX = (centerView.left + centerView.right) shr 1

                if (!isRtl()) {
                    if (centerX < widthPx) {
                        c.translationX = DimenUtils.dpToPx(20f)
                        u.strokeSelectedThumbPad.translationX = centerX - c.translationX - widthPx
                    } else {
                        c.translationX = (centerX - widthPx).toFloat()
                        u.strokeSelectedThumbPad.translationX = 0f
                    }
                } else {
                    val distanceFromRight = centerView.right - centerX
                    if (distanceFromRight < widthPx) {
                        c.translationX = DimenUtils.dpToPx(-20f)
                        u.strokeSelectedThumbPad.translationX = -(c.right - centerX - widthPx - DimenUtils.dpToPx(20f))
                    } else {
                        c.translationX = (widthPx - centerX).toFloat()
                        u.strokeSelectedThumbPad.translationX = 0f
                    }
                }
                c.translationY = centerView.y - c.height

                val progress = (brush.style.alpha * 10).toInt()
                u.sbAlpha.progress = if (progress >= 0) progress else 0
                panel.strokeAdapter.selectByWidth(brush.style.strokeWidth)
            }
        }
    }
    /**
     * Applies the width of the stroke row at position to the current path and brush, as the stroke
     * list's click listener does.
     */
    fun onStrokeSelected(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val strokeValue = strokeAdapter.selectStrokeAt(position)
        val brush = panelViewHelper.currentBrush
        if (brush is BaseBrush) {
            setPenStroke(brush, strokeValue)
        }
    }
}
