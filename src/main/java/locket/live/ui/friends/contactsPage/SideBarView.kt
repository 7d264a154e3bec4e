/*
 * Wraps a WaveSideBar from an inflated layout and forwards each index it reports to one
 * replaceable IndexSelectListener.
 */
package locket.live.ui.friends.contactsPage

import android.content.Context
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.gjiazhe.wavesidebar.WaveSideBar
import locket.live.R

class SideBarView(context: Context) : RelativeLayout(context) {
    /**
     * Looked up lazily, so it must not be read before init has inflated the layout.
     */
    private val waveSideBar: WaveSideBar by lazy {
        findViewById<WaveSideBar>(R.id.side_bar)
    }
    private var listener: IndexSelectListener? = null

    init {
        LayoutInflater.from(getContext()).inflate(R.layout.view_side_bar, this, true)
        // Starts with no index items until setItem supplies them; selections made before
        // setSideBarLayout reach no listener.
        waveSideBar.setIndexItems()
        waveSideBar.setOnSelectIndexItemListener { index ->
            listener?.onIndexSelected(index)
        }
    }

    fun setItem(vararg indexItems: String) {
        waveSideBar.setIndexItems(*indexItems)
    }

    fun setSideBarLayout(listener: IndexSelectListener) {
        this.listener = listener
    }

    interface IndexSelectListener {
        fun onIndexSelected(word: String)
    }
}
