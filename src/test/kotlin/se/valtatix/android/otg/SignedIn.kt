package se.valtatix.android.otg

import android.accounts.Account
import android.accounts.AccountManager
import androidx.test.core.app.ApplicationProvider
import se.valtatix.android.otg.shared.utils.AccountUtils
import se.valtatix.android.otg.shared.utils.PhoneAccountUtils
import se.valtatix.android.otg.shared.utils.Utils
import se.valtatix.api.internal.util.RequestConfig
import se.valtatix.stubs.server.StubServer

/**
 * The app signed in against the stub server as its own start leaves it: the account, the API
 * client, the session in the cache and the SIP credentials. One server for the JVM, because
 * APIClient reads its location once.
 */
object SignedIn {
    /** Started before the application (and APIClient) loads; tests that sign in through the UI use it alone. */
    val server: StubServer by lazy {
        StubServer().also {
            System.setProperty("valtatix.api.location", it.start())
            System.setProperty("valtatix.groupcall.location", it.groupCallLocation)
        }
    }

    fun start(): StubServer {
        val s = server
        val app = ApplicationProvider.getApplicationContext<ValtatixApplication>()
        AccountManager.get(app).addAccountExplicitly(Account(s.username, "se.valtatix.android.otg.account"), s.password, null)
        Utils.getSharedPreferencesEditor(app).putString(Utils.PREFERENCE_KEY_USERNAME, s.username).commit()
        app.initializeAPIClient(s.username, s.password, null, "test")
        val session = ValtatixApplication.apiClient
            .getSession(RequestConfig(RequestConfig.RequestParam.ALL, RequestConfig.RequestParam.CONTACT, RequestConfig.RequestParam.LIVE))
            .blockingGet()
        ValtatixApplication.loggedInKey = session.extension.key
        AccountUtils.updateAccountLoggedInKey(app, session.extension.key)
        ValtatixApplication.apiClient.getCustomer().blockingGet()
        ValtatixApplication.apiClient.cache.saveSession()
        PhoneAccountUtils.saveSipCredentialsWithFallback()
        return s
    }
}
