/*
 * Lays children out left to right and wraps to a new line whenever the next child would pass the
 * width inside the padding, with a limit of maxLines lines and an inflated label that shows how
 * many items did not fit. onMeasure walks the children in order and fills lineCounts (slots per
 * line) and lineHeights (tallest item per line). It sets children beyond the last allowed line to
 * GONE and computes the vertical start offset top. onLayout then replays those arrays to place the
 * children, so it relies on a measure pass having run first. refillChildren replaces the children
 * and always appends the more label as the last, hidden child.
 */
package locket.live.ui.widget.manage.view

import android.content.Context
import android.util.AttributeSet
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kotlin.jvm.internal.AndroidUtils
import kotlin.math.max
import kotlin.math.min
import locket.live.R
import locket.live.databinding.LayoutMgrMoreBinding
import app.core.getString2

class LineWrapContainer(context: Context, attrs: AttributeSet?) : ViewGroup(context, attrs) {

    /**
     * Inflated with this container as parent but not attached; it becomes a child only when
     * refillChildren adds it.
     */
    private val moreBinding: LayoutMgrMoreBinding

    /**
     * Pixel gap between neighbouring items in a line; verticalSpace is the gap between lines.
     */
    var horizontalSpace = 0
    var verticalSpace = 0

    /**
     * Maps line index to slot count; the more label counts as one slot in line maxLines - 1.
     */
    private val lineCounts = SparseIntArray()
    /**
     * Maps line index to the tallest height in that line, vertical margins included.
     */
    private val lineHeights = SparseIntArray()

    /**
     * Set once the last allowed line is closed, after which onMeasure turns every later child
     * GONE.
     */
    private var endLine = false
    /**
     * Y position of the first line, written at the end of onMeasure and read by onLayout.
     */
    private var top = 0
    var maxLines = Int.MAX_VALUE
        private set

    init {
        // Attributes are read only when the view is inflated with attributes; otherwise the
        // defaults stay.
        attrs?.let {
            val a = context.obtainStyledAttributes(it, R.styleable.LineWrapContainer)
            maxLines = a.getInteger(R.styleable.LineWrapContainer_max_lines, Int.MAX_VALUE)
            horizontalSpace =
                a.getDimensionPixelSize(R.styleable.LineWrapContainer_horizontal_space, 0)
            verticalSpace =
                a.getDimensionPixelSize(R.styleable.LineWrapContainer_vertical_space, 0)
            a.recycle()
        }
        val moreLabel = LayoutInflater.from(context).inflate(R.layout.layout_mgr_more, this, false)
        moreBinding = LayoutMgrMoreBinding.bind(moreLabel)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        AndroidUtils.logWithLevel(this, "onLayout start, top: $top", 4)

        var childIndex = 0
        var cumX = paddingStart
        // Starts at the offset from measure rather than paddingTop, so an exact height keeps the
        // content centred.
        var cumY = top
        val lines = lineCounts.size()

        for (lineNum in 0 until lines) {
            val cnt = lineCounts.get(lineNum)
            val height = lineHeights.get(lineNum)
            AndroidUtils.logWithLevel(
                this,
                "onLayout lines: $lines，lineNum $lineNum, cnt: $cnt, height: $height",
                4
            )

            // Children are taken in order through childIndex, which carries over from one line to
            // the next.
            for (i in 0 until cnt) {
                // Skips GONE children, which hold no slot, and stops if the line counts list more
                // slots than there are children.
                while (childIndex < childCount && getChildAt(childIndex).visibility == GONE) childIndex++
                if (childIndex >= childCount) break
                val child = getChildAt(childIndex)
                // The last slot of the last line also places the more label, if visible, at the
                // current x.
                if (lineNum == lines - 1 && i == cnt - 1) {
                    if (moreBinding.root.visibility == VISIBLE) {
                        val view = moreBinding.root
                        val width = view.measuredWidth
                        val height = view.measuredHeight
                        val lp = view.layoutParams
                        var leftMargin = 0
                        var topMargin = 0
                        if (lp is MarginLayoutParams) {
                            leftMargin = lp.leftMargin
                            topMargin = lp.topMargin
                        }
                        view.layout(
                            leftMargin + cumX,
                            topMargin + cumY,
                            leftMargin + cumX + width,
                            topMargin + cumY + height
                        )
                    }
                } else if (child.visibility == GONE) continue

                val width = child.measuredWidth
                val height = child.measuredHeight
                val lp = child.layoutParams
                var leftMargin = 0
                var rightMargin = 0
                var topMargin = 0
                if (lp is MarginLayoutParams) {
                    leftMargin = lp.leftMargin
                    rightMargin = lp.rightMargin
                    topMargin = lp.topMargin
                }
                AndroidUtils.logWithLevel(this, "layout, $lineNum, $i, $cumX, $cumY", 4)
                child.layout(
                    leftMargin + cumX,
                    topMargin + cumY,
                    leftMargin + cumX + width,
                    topMargin + cumY + height
                )
                // Example: width 80, margins 4 and 4, horizontalSpace 8 move cumX right by 96.
                cumX += width + leftMargin + rightMargin + horizontalSpace
                childIndex++
            }
            AndroidUtils.logWithLevel(this, "line: $lineNum, x: $cumX, y: $cumY", 4)
            cumX = paddingStart
            // The next line starts below the height recorded for this one, plus the gap.
            cumY += height + verticalSpace
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The super call's measured size is replaced by setMeasuredDimension at the end.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        AndroidUtils.logWithLevel(this, "onMeasure start $widthSize, $heightSize", 4)

        var childIndex = 0
        var lineNum = 0
        var isLineStart = true
        var y = 0
        var realWidth = 0
        var cnt = 0
        // State is cleared on each pass so that layout sees only this pass's lines.
        endLine = false
        lineCounts.clear()
        lineHeights.clear()

        val realWidthLimit = widthSize - paddingStart - paddingEnd

        val total = childCount
        // Total height of the lines closed so far, passed to child measurement as the height
        // already used.
        var height = 0

        while (childIndex < total) {
            val needHidden = visibility == GONE
            AndroidUtils.logWithLevel(
                this,
                "child index $childIndex, cnt; $total, endLine: $endLine, $needHidden",
                4
            )
            val child = getChildAt(childIndex)
            // The label's width is not added to any line here; only its slot and height go to line
            // maxLines - 1.
            if (child == moreBinding.root) {
                // the more label is counted in the last allowed line
                if (child.visibility == VISIBLE) {
                    if (lineCounts.size() < maxLines) {
                        height += child.measuredHeight + verticalSpace
                    }
                    val count = lineCounts.get(maxLines - 1) + 1
                    lineCounts.put(maxLines - 1, count)
                    var h = lineHeights.get(maxLines - 1)
                    h = max(h, child.measuredHeight)
                    lineHeights.put(maxLines - 1, h)
                }
                childIndex++
                continue
            } else if (endLine) {
                child.visibility = GONE
                childIndex++
                continue
            } else if (child.visibility == GONE) {
                childIndex++
                continue
            }

            val end = lineNum == maxLines - 1
            // The gap is charged only before items that are not first in their line.
            val offset = if (isLineStart) 0 else horizontalSpace
            val array = measureChildSize(
                child,
                widthMeasureSpec,
                heightMeasureSpec,
                height
            )
            val childWidth = array[0] + offset
            // A child that overflows a line that already has items does not raise that line's
            // height, because it moves to the next line.
            if (isLineStart || realWidth + childWidth <= realWidthLimit) y = max(y, array[1])
            if (realWidth + childWidth > realWidthLimit) {
                AndroidUtils.logWithLevel(this, "$childIndex, over", 4)
                moreBinding.apply {
                    if (isLineStart) { // first child, over width
                        // Subtracting 2 leaves out this child and the label, which is the last
                        // child. Example: total 10, childIndex 3 gives remain 5.
                        val remain = total - childIndex - 2
                        cnt++
                        if (end) {
                            if (remain > 0) { // add more label
                                root.visibility = VISIBLE
                                labelText.text = getString2(R.string.mgr_more_label, remain)
                                val moreWidth = measureChildSize(
                                    root,
                                    widthMeasureSpec,
                                    heightMeasureSpec,
                                    height
                                )[0]
                                // Reserves the label's width so that the oversized child is
                                // squeezed beside it.
                                realWidth = moreWidth
                            }
                            height = y + height + verticalSpace
                            endLine = true
                        } else height = y + height + verticalSpace

                        // Remeasures the oversized child at an exact width. Example: limit 300,
                        // label 60, gap 8 gives 232; with no label it gets 292.
                        measureChildSize(
                            child,
                            MeasureSpec.makeMeasureSpec(
                                realWidthLimit - realWidth - horizontalSpace,
                                MeasureSpec.EXACTLY
                            ),
                            heightMeasureSpec,
                            height
                        )
                        // The oversized child keeps this line to itself.
                        childIndex++
                    } else { // not first child, add more label and reset child index
                        // Here childIndex is not advanced, so unless the line is the last one, the
                        // child is tried again as the first item of the next line.
                        if (end) { // end line
                            // Counts this child and every one after it, excluding the label.
                            val remain = total - childIndex - 1
                            root.visibility = VISIBLE
                            labelText.text = getString2(R.string.mgr_more_label, remain)
                            val more = measureChildSize(
                                root,
                                widthMeasureSpec,
                                heightMeasureSpec,
                                height
                            )
                            val childWidth = realWidth + more[0] + horizontalSpace
                            // Example: limit 300, realWidth 260 and a label 50 wide give 260 + 50
                            // + 8 = 318 > 300.
                            if (childWidth > realWidthLimit) {
                                labelText.text = getString2(R.string.mgr_more_label, remain + 1)
                                height = y + height + verticalSpace
                                endLine = true
                                // Steps back so that the child before this one, now behind
                                // endLine, is hidden on the next iteration; that is why the
                                // label's count goes up by one.
                                childIndex--
                            } else {
                                height = y + height + verticalSpace
                                cnt++
                                endLine = true
                            }
                        } else {
                            height = y + height + verticalSpace
                        }
                    }
                    AndroidUtils.logWithLevel(
                        this@LineWrapContainer,
                        "put over $lineNum, cnt: $cnt, height: $height, end line:$endLine",
                        4
                    )
                    // Closes the current line with its slot count and its height.
                    lineCounts.put(lineNum, cnt)
                    lineHeights.put(lineNum, y)

                    lineNum++
                    isLineStart = true
                    y = 0
                    realWidth = 0
                    cnt = 0 // new line
                }
            } else {
                // The child fits, so the line grows by its width plus any gap in front of it.
                realWidth += childWidth
                cnt++
                lineCounts.put(lineNum, cnt)
                AndroidUtils.logWithLevel(
                    this,
                    "put $lineNum, cnt: $cnt, height: $height, end line:$endLine",
                    4
                )
                lineHeights.put(lineNum, y)

                // Adds the open line's height when this child is the last one before the label.
                if (total - childIndex - 2 == 0) height += y

                childIndex++
                isLineStart = false
            }
        } // end of while

        // Example: two lines of 40, verticalSpace 8 and padding 10 and 10 give 40+8+40+8-8+20 =
        // 108.
        lineHeights.run {
            var contentHeight = 0
            val cnt = size()
            for (i in 0 until cnt) {
                contentHeight += valueAt(i) + verticalSpace
            }
            contentHeight -= verticalSpace
            contentHeight += paddingBottom
            contentHeight += paddingTop
            AndroidUtils.logWithLevel(this@LineWrapContainer, "measure: end $heightSize, $contentHeight", 4)

            // The height is capped at the spec size unless the spec mode is unspecified, and for an
            // exact spec top centres the leftover space. Example: heightSize 200, content 120,
            // paddingTop 10 gives top = 10 + 40 = 50.
            val heightMode = MeasureSpec.getMode(heightMeasureSpec)
            val realSize =
                if (heightMode == MeasureSpec.UNSPECIFIED) contentHeight else min(contentHeight, heightSize)
            val spare = if (heightMode == MeasureSpec.EXACTLY) heightSize - realSize else 0
            top = (paddingTop + (spare shr 1)).takeIf { it >= 0 } ?: 0
            // For an exact spec this equals heightSize, because spare fills the gap.
            setMeasuredDimension(widthSize, realSize + spare)
        }
    }

    /**
     * Returns width and height with margins. With margin params, height is passed as the height
     * already used and the width used is 0. Otherwise measureChild ignores the space already used
     * and any margins.
     */
    fun measureChildSize(
        view: View,
        ws: Int,
        hs: Int,
        height: Int
    ): IntArray {
        val lp = view.layoutParams
        var extraWidth = 0
        var extraHeight = 0
        if (lp is MarginLayoutParams) {
            measureChildWithMargins(view, ws, 0, hs, height)
            extraWidth = lp.leftMargin + lp.rightMargin
            extraHeight = lp.topMargin + lp.bottomMargin
        } else measureChild(view, ws, hs)
        return intArrayOf(view.measuredWidth + extraWidth, view.measuredHeight + extraHeight)
    }

    /**
     * The new limit takes effect on the next measure pass, because onMeasure reads maxLines.
     */
    fun setMaxLins(lins: Int) {
        maxLines = lins
    }

    /**
     * Children without params get plain WRAP_CONTENT params, so they are measured without margins.
     * addViewInLayout skips a layout request for each child, while the final addView of the label
     * does request one. The label always ends up last, which the subtractions of 1 and 2 in
     * onMeasure depend on.
     */
    fun refillChildren(children: ArrayList<View>) {
        removeAllViews()
        for (child in children) {
            var lp = child.layoutParams
            if (lp == null) {
                lp = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
            addViewInLayout(child, -1, lp, true)
        }
        with(moreBinding) {
            root.visibility = GONE
            addView(root)
        }
    }
}
