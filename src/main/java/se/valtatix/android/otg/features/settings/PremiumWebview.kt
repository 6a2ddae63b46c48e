/*
 * Shows the premium license upgrade page in a web view and lets that page's script close it.
 * onCreate sets the toolbar title and loads url, and addJsHandler registers an AndroidJSHandler
 * under JS_INTERFACE_NAME so the page can call closeWebView. When the page closes itself or the
 * user backs out, the interface is removed, a completed or cancelled analytics event is logged,
 * and the activity finishes.
 */
package se.valtatix.android.otg.features.settings

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.JavascriptInterface

import org.slf4j.LoggerFactory

import se.valtatix.android.otg.R
import se.valtatix.android.otg.shared.utils.AnalyticsHelper

class PremiumWebview : BaseWebActivity() {

    inner class AndroidJSHandler(private val mView: View) {

        @JavascriptInterface
        fun closeWebView() {
            closeActivity()
        }

        inner class Error {
            var message: String? = null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setToolbarTitle(getString(R.string.settings_pbxlicense_upgrade))

        mWebView!!.loadUrl(url)
    }

    override fun addJsHandler() {
        val jsHandler = AndroidJSHandler(mWebView!!)
        mWebView!!.addJavascriptInterface(jsHandler, JS_INTERFACE_NAME)
    }

    private fun closeActivity() {
        // JavaScript interface calls arrive on a WebView background thread, so the cleanup and
        // finish are posted to the main thread.
        runOnUiThread(Runnable {
            // Removed before finishing so the page cannot call into the handler again while the
            // activity closes.
            unregisterJSInterface()
            AnalyticsHelper.trackEvent(resources.getString(R.string.analytics_category_premium_license_upgrade),
                    this@PremiumWebview.getString(R.string.analytics_label_click_premium_license_upgrade_complete),
                    resources.getString(R.string.analytics_action_click_premium_license_upgrade_complete))
            finish()
        })
    }

    private fun unregisterJSInterface() {
        if (mWebView != null)
            mWebView!!.removeJavascriptInterface(JS_INTERFACE_NAME)
    }

    override fun onBackPressed() {
        AnalyticsHelper.trackEvent(resources.getString(R.string.analytics_category_premium_license_upgrade),
                this@PremiumWebview.getString(R.string.analytics_label_click_Premium_license_upgrade_cancelled),
                resources.getString(R.string.analytics_action_click_premium_license_upgrade_cancelled))
        unregisterJSInterface()
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar up arrow counts as a cancel and logs the same event as back.
            android.R.id.home -> {
                onBackPressed()
                return false
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    companion object {

        private val LOG = LoggerFactory.getLogger(PremiumWebview::class.java)

        const val PREMIUM_URL = "https://premium.example/sv-se/premium-features/"
    }
}
