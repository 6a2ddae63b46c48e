/*
 * Hosts a checkout page in a web view and signs the user in with both a session cookie and a Basic
 * Authorization header. onCreate enables file-scheme cookies and runs clearAndSetupCookies before
 * loading url with the header, so the cookies exist for the first request. The page reports the
 * outcome through the JavaScript interface. Success removes the interface, returns RESULT_OK with
 * PURCHASE_SUCCESS set, logs analytics and finishes, while failure only logs. Back and the toolbar
 * home button remove the interface and finish, and onBackPressed sets no result itself.
 */
package se.valtatix.android.otg.features.settings

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.CookieSyncManager
import android.webkit.JavascriptInterface

import java.net.CookieManager
import java.util.HashMap

import org.jboss.resteasy.util.BasicAuthHelper
import org.slf4j.LoggerFactory

import se.valtatix.android.otg.R
import se.valtatix.android.otg.shared.utils.AccountUtils
import se.valtatix.android.otg.shared.utils.AnalyticsHelper
import se.valtatix.android.otg.shared.utils.Utils

class StripeWebview : BaseWebActivity() {
    
    /**
     * Target the session cookie is set on; on older devices BASE_WEBAPP gets the same cookie too.
     */
    private val BASE_URL = "home.example/stripecheckout.jsp"

    inner class AndroidJSHandler(private val mView: View) {

        @JavascriptInterface
        fun stripePaymentSuccess() {
            paymentSuccess();
        }

        /**
         * Failure is only recorded; the activity stays open on the checkout page.
         */
        @JavascriptInterface
        fun stripePaymentFailure() {
            paymentFailed();
        }

        inner class Error {
            var message: String? = null
        }
    }

    override fun addJsHandler() {
        val jsHandler = AndroidJSHandler(mWebView!!)
        mWebView!!.addJavascriptInterface(jsHandler, JS_INTERFACE_NAME)
    }

    fun clearAndSetupCookies() {
        // From API 22 the existing cookies are kept and third-party cookies are allowed for this
        // web view; flush writes the new session cookie to storage at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            var cookieManager = android.webkit.CookieManager.getInstance()
            cookieManager.setAcceptCookie(true)
            cookieManager.setAcceptThirdPartyCookies(mWebView,true)
            cookieManager.setCookie(BASE_URL, getSessionCookie())
            cookieManager.flush()
        } else {
            // Older devices: drop all existing cookies before setting the session cookie
            var cookieSyncMngr = CookieSyncManager.createInstance(this)
            cookieSyncMngr.startSync()
            var cookieManager = android.webkit.CookieManager.getInstance()
            cookieManager.setAcceptCookie(true)
            cookieManager.removeAllCookie()
            cookieManager.removeSessionCookie()
            cookieManager.setCookie(BASE_URL, getSessionCookie())
            cookieManager.setCookie(BASE_WEBAPP, getSessionCookie())
            cookieSyncMngr.stopSync()
            // stopSync followed by sync writes the pending cookie changes immediately rather than
            // waiting for the sync manager's timer.
            cookieSyncMngr.sync()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // File-scheme cookies are enabled before clearAndSetupCookies gets the CookieManager
        // instance, because this setting has to be applied before the manager is first used.
        android.webkit.CookieManager.setAcceptFileSchemeCookies(true);
        clearAndSetupCookies()
        // getAccount must find a stored username with a matching account; when it returns null,
        // the !! throws.
        mWebView!!.loadUrl(url, getBasicAuthAdditionalHeader())

        setToolbarTitle(getString(R.string.settings_pbxlicense_upgrade))
    }

    private fun getBasicAuthAdditionalHeader(): Map<String,String> {
        var result: MutableMap<String, String> = HashMap<String, String>()
        result.put("Authorization", getBasicAuthHeader(getAccount()!!))
        return result
    }

    /**
     * Builds a Basic credential from the account name and the password AccountManager holds for
     * it; for name user and password pw the value is Basic dXNlcjpwdw==.
     */
    private fun getBasicAuthHeader(account: Account): String {
        val header = BasicAuthHelper.createHeader(account.name,
                AccountManager.get(this).getPassword(account))
        return header
    }

    private fun getAccount(): Account? {
        val username = Utils.getPreferenceString(applicationContext, Utils.PREFERENCE_KEY_USERNAME, null)
        if (username != null)
            return AccountUtils.getAccount(applicationContext, username)
        return null
    }

    /**
     * Produces a cookie string of the form JSESSIONID=<id> from the session id stored under
     * PREFERENCE_KEY_SESSION_ID.
     */
    private fun getSessionCookie(): String {
        val sessionId = Utils.getMultiProcessSharedPreferences(this).getString(Utils.PREFERENCE_KEY_SESSION_ID, null)
        return "JSESSIONID=" + sessionId
    }

    override fun onBackPressed() {
        unregisterJSInterface()
        finish()
    }

    private fun paymentSuccess() {
        // Posted to the main thread because it is called from the JavaScript bridge thread.
        runOnUiThread(Runnable {
            unregisterJSInterface()
            var finishIntent = Intent();
            // The caller reads PURCHASE_SUCCESS from the result intent together with RESULT_OK.
            finishIntent.putExtra(PURCHASE_SUCCESS, true);
            setResult(Activity.RESULT_OK, finishIntent);

            AnalyticsHelper.trackEvent(
                    resources.getString(R.string.analytics_category_pro_license_upgrade),
                    resources.getString(R.string.analytics_label_click_pro_license_upgrade_complete),
                    resources.getString(R.string.analytics_action_click_pro_license_upgrade_complete))
            finish()
        })
    }

    private fun paymentFailed() {
        AnalyticsHelper.trackEvent(
                resources.getString(R.string.analytics_category_pro_license_upgrade),
                this.getString(R.string.analytics_label_click_pro_license_upgrade_failed),
                resources.getString(R.string.analytics_action_click_pro_license_upgrade_failed))
        LOG.warn("payment failed")
    }

    private fun unregisterJSInterface() {
        if (mWebView != null)
            mWebView!!.removeJavascriptInterface(JS_INTERFACE_NAME)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.getItemId()) {
            android.R.id.home -> {
                onBackPressed()
                return false
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    companion object {

        private val LOG = LoggerFactory.getLogger(StripeWebview::class.java)
        const val PURCHASE_SUCCESS = "PURCHASE_SUCCESS";

        var BASE_WEBAPP: String = "https://home.example"
        var msCookieManager : CookieManager = CookieManager();
    }
}
