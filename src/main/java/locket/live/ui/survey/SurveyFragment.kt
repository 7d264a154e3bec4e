/*
 * Shows a web page in a WebView inside a fragment, taking its URL from the arguments bundle built
 * by newInstance. The web clients keep the title, back icon and progress bar in step with the
 * loaded page. A back press first walks back through the WebView history, unless the close button
 * has set forceExit. Destroying the fragment notifies the dismiss listener with a null dialog.
 */
package locket.live.ui.survey

import android.content.DialogInterface
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.zackratos.ultimatebarx.ultimatebarx.addStatusBarTopPadding
import locket.live.base.LocketBackPressDispatcherFragment
import locket.live.databinding.FragmentSurveyBinding

class SurveyFragment : LocketBackPressDispatcherFragment<FragmentSurveyBinding>() {

    companion object {
        private const val ARG_LINK = "arg_link"
        /**
         * Triggers the host activity's back press, and does nothing when the fragment is detached.
         */
        fun onBackClick(fragment: SurveyFragment, v: android.view.View) {
            fragment.activity?.onBackPressed()
        }
        fun newInstance(link: String): SurveyFragment {
            val arg = Bundle()
            arg.putString(ARG_LINK, link)
            val fragment = SurveyFragment()
            fragment.arguments = arg
            return fragment
        }
    }

    private var link: String? = null

    /**
     * Enables JavaScript and pinch zoom without on-screen zoom buttons, and uses a wide viewport
     * with overview mode so pages fit the screen width.
     */
    private fun setupWebView(webView: WebView) {
        val settings = webView.settings
        settings.javaScriptEnabled = true
        settings.builtInZoomControls = true
        settings.setSupportZoom(true)
        settings.displayZoomControls = false
        settings.useWideViewPort = true
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        settings.loadWithOverviewMode = true

        // Web View Client
        val webViewClient: WebViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // _binding is null once the view is gone, so late callbacks are dropped. The back
                // icon shows only when there is history to return to.
                _binding?.let { binding ->
                    binding.titleText.text = view?.title
                    binding.ivBack.visibility =
                        if (view?.canGoBack() == true) View.VISIBLE else View.INVISIBLE
                }
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                _binding?.titleText?.text = view?.title
            }

            // Loads every navigation in this same WebView and returns true to mark it handled, so
            // links do not open in another app.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                view.loadUrl(url)
                return true
            }
        }



        webView.webViewClient = webViewClient
        val webChromeClient: WebChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                // At 100 the bar hides; any lower value shows it at that progress, so 40 shows a
                // bar at 40.
                if (newProgress == 100) {
                    _binding?.progressBar?.let {
                        it.visibility = View.GONE
                    }
                } else {
                    _binding?.let { binding ->
                        binding.progressBar.let {
                            it.visibility = View.VISIBLE
                            it.progress = newProgress
                        }
                    }
                }
                super.onProgressChanged(view, newProgress)
            }
        }
        webView.webChromeClient = webChromeClient
    }

    override fun hasMergeTitle() = false

    /**
     * Set by the close button so that the next back press skips the WebView history and leaves the
     * fragment.
     */
    private var forceExit = false

    /**
     * Returns true when the WebView went back a page, which consumes the press; otherwise the base
     * class decides.
     */
    override fun onBackPressed(): Boolean {
        if (!forceExit) {
            _binding?.let { binding ->
                if (binding.webView.canGoBack()) {
                    binding.webView.goBack()
                    return true
                }
            }
        }
        return super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // link stays null without arguments, and then onViewCreate loads nothing.
        link = arguments?.getString(ARG_LINK)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passes null because no dialog is involved.
        listener?.onDismiss(null)
    }

    var listener: DialogInterface.OnDismissListener? = null

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentSurveyBinding {
        return FragmentSurveyBinding.inflate(inflater, container, false)
    }

    override fun onViewCreate(binding: FragmentSurveyBinding, savedInstanceState: Bundle?) {
        binding.root.addStatusBarTopPadding()
        // Reset on each new view so that a recreated view walks the history again.
        forceExit = false
        val webView = binding.webView
        setupWebView(webView)
        link?.let {
            webView.loadUrl(it)
        }
        // Goes through the activity's back press, so the WebView history is walked first.
        binding.ivBack.setOnClickListener {
            activity?.onBackPressed()
        }

        binding.closeButton.setOnClickListener {
            forceExit = true
            activity?.onBackPressed()
        }
    }
}
