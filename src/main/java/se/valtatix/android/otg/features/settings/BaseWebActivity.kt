package se.valtatix.android.otg.features.settings

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import se.valtatix.android.otg.databinding.ActivityWebviewBinding
import se.valtatix.android.otg.shared.activity.ValtatixActivity

/**
 * A screen with the toolbar over a WebView that loads the page the intent names under "URL" (its
 * title under "TITLE"). Subclasses register their JavaScript bridge in addJsHandler under
 * JS_INTERFACE_NAME and load the page.
 */
abstract class BaseWebActivity : ValtatixActivity() {

    protected var mWebView: WebView? = null
    protected val url: String? get() = intent.getStringExtra("URL")
    private lateinit var binding: ActivityWebviewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWebviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initToolbar()
        intent.getStringExtra("TITLE")?.let { setToolbarTitle(it) }

        mWebView = binding.webview
        mWebView!!.settings.javaScriptEnabled = true
        mWebView!!.settings.domStorageEnabled = true
        mWebView!!.webViewClient = WebViewClient()
        addJsHandler()
    }

    abstract fun addJsHandler()

    override fun initToolbar() {
        mValtatixToolbarView = binding.valtatixToolbarView
        mValtatixToolbarView?.setUp(this, true)
    }

    override fun displayActiveMeeting() {}

    companion object {
        const val JS_INTERFACE_NAME = "Android"
    }
}
