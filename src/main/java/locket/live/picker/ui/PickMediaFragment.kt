/*
 * Lets the user pick a photo: a three-column grid shows the photos of the chosen folder, and a
 * folder list opens over it from the title. Both lists are filled by observing the activity-scoped
 * VMMediaPicker, and pages are appended as the grid loads more. Tapping a photo pushes a crop
 * screen onto the nearest BackPressListener host, and a non-null crop result goes to pickCallback
 * through handleResult. mPhotoId and page hold the current folder key and the last page requested.
 */
package locket.live.picker.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import app.core.ActivityUtils
import app.core.getScreenHeight

import locket.live.R
import locket.live.base.LocketBackPressDispatcherFragment
import locket.live.base.LocketBaseActivity
import locket.live.databinding.FragmentPickMediaBinding
import locket.live.picker.crop.CropPickMediaFragment
import locket.live.picker.model.PhotoDirectory
import locket.live.picker.model.PhotoFile
import locket.live.picker.viewmodel.VMMediaPicker
import locket.live.ui.BackPressListener

import app.media.picker.CropResultCallback
import app.media.picker.PickCallback

class PickMediaFragment : LocketBackPressDispatcherFragment<FragmentPickMediaBinding>() {
    /**
     * Exposed as a plain field so Java callers can assign it directly.
     */
    @JvmField
    var pickCallback: PickCallback? = null
    private var mFolderAdapter: PickerFolderAdapter? = null
    private var mMediaAdapter: PickerPhotoAdapter? = null
    private var fromActivity = false
    private var page = 0
    /**
     * Null until a folder is tapped, so load-more requests before then pass a null key, like the
     * first unfiltered load.
     */
    private var mPhotoId: String? = null
    private val viewModel by activityViewModels<VMMediaPicker> {
        ViewModelProvider.AndroidViewModelFactory(requireActivity().application)
    }

    /**
     * The callback runs first. When the fragment was not opened with fromActivity, its removal is
     * then posted to rootLayout's message queue, so it runs after this call returns.
     */
    private fun handleResult(uri: String?) {
        pickCallback?.pickResult(uri)
        if (!fromActivity) {
            _binding?.rootLayout?.post(androidx.room.DispatchRunnable(this, 8))
        }
    }

    override fun onBackPressed(): Boolean {
        // The divider is visible only while the folder list is open, because showFolderView
        // toggles both together. Back therefore closes the list first and only then cancels the
        // picker with a null result.
        if (_binding?.divider?.isVisible == true) {
            showFolderView(false)
        } else {
            handleResult(null)
        }
        // Always consumes the back press.
        return true
    }

    private fun setupFolderRv(context: Context) {
        _binding?.apply {
            titleText.setOnClickListener { showFolderView(!mediaList.isVisible) }
            val layoutManager = LinearLayoutManager(context)
            mediaList.layoutManager = layoutManager
            mFolderAdapter = PickerFolderAdapter().apply {
                setOnItemClickListener { adapter, _, position ->
                    mFolderAdapter?.apply {
                        // Both the old row and the new row are refreshed so the highlight moves. A
                        // zero change duration below removes the fade between them.
                        val oldPosition = selectedIndex
                        selectedIndex = position
                        notifyItemChanged(oldPosition)
                        notifyItemChanged(selectedIndex)
                    }
                    val data = adapter.data[position] as PhotoDirectory
                    titleText.text = data.path
                    // The same key is kept for load-more, so later pages come from this folder.
                    mPhotoId = data.bucketId ?: data.name
                    // Resetting page and clearing the grid makes the observer treat the next
                    // result as a first page and redraw fully.
                    page = 0
                    showFolderView(false)
                    mMediaAdapter?.setList(mutableListOf())
                    _binding?.loadingView?.show()
                    viewModel.loadPhotos(data.bucketId ?: data.name)
                }
            }
            mediaList.adapter = mFolderAdapter
            mediaList.itemAnimator?.run {
                changeDuration = 0
            }
            // The folder list is capped at 70% of the screen height.
            mediaList.setMaxHeight((getScreenHeight() * 0.7f).toInt())
        }

    }

    private fun setupDataRv(context: Context) {
        _binding?.apply {
            val layoutManager = GridLayoutManager(context, 3)
            mediaListLoadMore.run {
                this.layoutManager = layoutManager
                addItemDecoration(GridItemDecoration(this@PickMediaFragment.resources.getDimensionPixelOffset(R.dimen.x1)))
                adapter = PickerPhotoAdapter().apply {
                    mMediaAdapter = this
                    setOnItemClickListener { adapter, _, position ->
                        onItemClick(adapter.data[position] as PhotoFile)
                    }
                }
                // This is a pre-increment: from page 0, the first load-more requests page 1.
                setLoadMoreListener { viewModel.loadPhotos(mPhotoId, page = ++page) }
            }
        }
    }

    fun onItemClick(photo: PhotoFile) {
        // Without a context the fragment is detached, so the pick is reported as cancelled.
        if (context == null) {
            handleResult(null)
        } else {
            ((parentFragment as? BackPressListener)
                ?: (parentFragment?.parentFragment as? BackPressListener)
                ?: (activity as? BackPressListener))?.addBackPressListener(
                CropPickMediaFragment.create(
                    photo.path,
                    CropResultCallback { if (it != null) handleResult(it) },
                    fromActivity
                )
            )
        }
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentPickMediaBinding =
        FragmentPickMediaBinding.inflate(inflater, container, false)

    override fun onViewCreate(binding: FragmentPickMediaBinding, savedInstanceState: Bundle?) {
        // Defaults to false when the argument or the bundle is missing.
        fromActivity = arguments?.getBoolean("fromActivity") ?: false
        _binding?.apply {
            context?.let {
                setStatusBar(R.color.color_background, !ActivityUtils.isNightMode(it))
                setNavigationBar(R.color.color_background, !ActivityUtils.isNightMode(it))
            }
            backButton.setOnClickListener { onBackPressed() }
            divider.apply {
                // INVISIBLE counts as not visible for onBackPressed, so the picker starts with the
                // folder list closed.
                visibility = View.INVISIBLE
                setOnClickListener { showFolderView(false) }
            }
            context?.let {
                // The adapters must exist before observers are registered, because the observers
                // skip their work when an adapter is still null.
                setupDataRv(it)
                setupFolderRv(it)
                setupViewModel()
            }
        }
    }

    private fun setupViewModel() {
        viewModel.photos.observe(viewLifecycleOwner) {
            // Append the loaded page to the photo list
            mMediaAdapter?.apply {
                data.addAll(it)
                // The insert starts at the old size, plus one when there is a header. For example,
                // 30 items plus a page of 30 gives 60, so the insert starts at 30, or 31 with a
                // header.
                notifyItemRangeInserted(data.size - it.size + if (hasHeaderLayout()) 1 else 0, it.size)
                // Equal sizes mean the list was empty before this page, as on a first load or
                // after a folder change, so the whole grid is refreshed.
                if (data.size == it.size) notifyDataSetChanged()
            }
            _binding?.loadingView?.hide()
            // The empty view follows the whole accumulated list, not just the latest page.
            if (mMediaAdapter?.data?.isEmpty() == true) {
                _binding?.emptyGroup?.isVisible = true
            } else {
                _binding?.emptyGroup?.isVisible = false
            }
        }
        viewModel.directories.observe(viewLifecycleOwner) {
            mFolderAdapter?.setList(it)
        }
        // The first load has no folder key, and the directory list loads alongside it.
        _binding?.loadingView?.show()
        viewModel.loadPhotos()
        viewModel.loadDirectories()
    }

    override fun hasMergeTitle(): Boolean = false

    override fun onDestroyView() {
        super.onDestroyView()
        context?.let {
            // The bar colours are set again on teardown in the same way as in onViewCreate.
            setStatusBar(R.color.color_background, !ActivityUtils.isNightMode(it))
            setNavigationBar(R.color.color_background, !ActivityUtils.isNightMode(it))
        }
    }

    fun onFolderCloseClick(view: View) = showFolderView(false)

    private fun showFolderView(isShow: Boolean) {
        _binding?.apply {
            if (isShow) {
                titleText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0, 0, R.drawable.ic_chevron_up, 0
                )
                // The chevron, the list and the divider change together. The closed state uses
                // GONE, unlike the INVISIBLE start state.
                mediaList.visibility = View.VISIBLE
                divider.visibility = View.VISIBLE
            } else {
                titleText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0, 0, R.drawable.chevron_down, 0
                )
                mediaList.visibility = View.GONE
                divider.visibility = View.GONE
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The ViewModel outlives this fragment, so both lists are emptied to keep this instance's
        // data from reaching a later observer.
        viewModel.photos.value = listOf()
        viewModel.directories.value = listOf()
    }

    companion object {
        /** The removal handleResult posts: takes the fragment out of the host that holds it. */
        @JvmStatic
        fun notifyHostResult(fragment: PickMediaFragment?) = fragment!!.run {
                // Uses the same parent, grandparent, then activity lookup order as onItemClick.
                val fragmentActivity = ((parentFragment as? LocketBaseActivity<*>)
                    ?: (parentFragment?.parentFragment as? LocketBaseActivity<*>)
                    ?: (activity as? LocketBaseActivity<*>))
                // When no host matches, nothing is removed.
                if (fragmentActivity != null) {
                    LocketBaseActivity.removeFragment(fragmentActivity, this)
                }
        }
    }
}
