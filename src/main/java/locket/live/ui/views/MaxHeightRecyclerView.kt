/*
 * Caps a RecyclerView's measured height at maxHeight by replacing the parent's height spec with an
 * AT_MOST spec. A value of zero or less keeps the parent's spec.
 */
package locket.live.ui.views

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.RecyclerView

class MaxHeightRecyclerView(
    context: Context, attrs: AttributeSet?
) : RecyclerView(context, attrs, 0) {
    var maxHeight: Int = 0

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        var maxHeightSpec = heightSpec
        if (maxHeight > 0) {
            // This replaces even an EXACTLY spec. For example, a cap of 600 under an exact 1000
            // measures at most 600.
            maxHeightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
        }
        super.onMeasure(widthSpec, maxHeightSpec)
    }
}
