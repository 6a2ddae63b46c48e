/*
 * Shows a web settings page after putting the stored session id into a JSESSIONID cookie for that
 * URL, so the page opens in the user's session. A progress bar is shown from page start to page
 * finish. The page can call closeWebView on the bridge named by BaseWebActivity.JS_INTERFACE_NAME.
 * That call reaches the listener on the UI thread.
 */
package se.valtatix.android.otg.features.settings

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import se.valtatix.android.otg.databinding.FragmentWebAppSettingsBinding
import se.valtatix.android.otg.shared.fragments.ValtatixSecondLevelFragment
import se.valtatix.android.otg.shared.utils.Utils

/**
 * A settings page of the web app (the argument "URL") in a WebView, signed in with the app's
 * session cookie. The page closes it through the JavaScript bridge, which tells the listener.
 */
class WebAppFragment : ValtatixSecondLevelFragment() {

    interface WebappFragmentListener {
        fun onWebappSettingsFinish()
    }

    /**
     * When unset, a close request from the page has no effect.
     */
    private var listener: WebappFragmentListener? = null
    private var _binding: FragmentWebAppSettingsBinding? = null
    private val binding get() = checkNotNull(_binding)

    fun setListener(listener: WebappFragmentListener) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentWebAppSettingsBinding.inflate(inflater, container, false)
        fragmentRootView = binding.root
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a URL argument nothing is set up and the WebView stays empty.
        val url = requireArguments().getString("URL") ?: return
        val sessionId = Utils.getMultiProcessSharedPreferences(requireContext()).getString(Utils.PREFERENCE_KEY_SESSION_ID, null)
        // Set before loadUrl so the first request already carries the session cookie.
        CookieManager.getInstance().setCookie(url, "JSESSIONID=$sessionId")

        binding.webview.settings.javaScriptEnabled = true
        binding.webview.settings.domStorageEnabled = true
        binding.webview.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                // Uses _binding because page callbacks can arrive after onDestroyView has cleared
                // it.
                _binding?.progressbar?.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                _binding?.progressbar?.visibility = View.GONE
            }
        }
        binding.webview.addJavascriptInterface(object {
            @JavascriptInterface
            fun closeWebView() {
                // JavaScript interface methods run on a WebView background thread, so the listener
                // call is posted to the UI thread; it is skipped when the fragment has no
                // activity.
                activity?.runOnUiThread { listener?.onWebappSettingsFinish() }
            }
        }, BaseWebActivity.JS_INTERFACE_NAME)
        binding.webview.loadUrl(url)
    }

    override fun onDestroyView() {
        // Unhooks the bridge while the binding still exists, before it is cleared.
        _binding?.webview?.removeJavascriptInterface(BaseWebActivity.JS_INTERFACE_NAME)
        super.onDestroyView()
        _binding = null
    }
}
