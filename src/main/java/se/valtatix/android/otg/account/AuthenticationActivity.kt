package se.valtatix.android.otg.account

import android.accounts.Account
import android.accounts.AccountAuthenticatorResponse
import android.accounts.AccountManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.ws.rs.NotAuthorizedException
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.databinding.ActivityAuthenticationBinding
import se.valtatix.android.otg.db.usersettings.UserSettings.LoginMethod
import se.valtatix.android.otg.shared.utils.AccountUtils
import se.valtatix.android.otg.shared.utils.Utils
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.api.internal.dto.socialintegration.SyncSource
import se.valtatix.api.internal.util.RequestConfig
import se.valtatix.api.internal.util.RequestConfig.RequestParam

/**
 * The login screen of the account authenticator: username and password are checked by fetching
 * the session; on success the account is added (or its password updated) and the result handed
 * to the AccountManager caller with se.valtatix.android.otg.AUTH = true.
 * Google, Microsoft and other (OpenID) sign-in open the provider's page in the browser; its
 * callback (APIModel's valtatix+flow://ssoredirecturl) comes back here with a state and a token,
 * and the account is added with that token as its auth token.
 */
class AuthenticationActivity : AppCompatActivity() {

    private lateinit var binding: ActivityAuthenticationBinding
    private var response: AccountAuthenticatorResponse? = null
    private var resultBundle: Bundle? = null
    private var loginSubscription: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAuthenticationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        @Suppress("DEPRECATION")
        response = intent.getParcelableExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE)
        response?.onRequestContinued()

        val login = binding.loginLayoutView
        intent.getStringExtra(EXTRA_USERNAME)?.let { login.loginUsername.setText(it) }
        login.loginButton.setOnClickListener { signIn() }
        login.loginForgottenPassword.setOnClickListener {
            startActivity(Intent(this, ResetPasswordActivity::class.java)
                .putExtra(EXTRA_USERNAME, login.loginUsername.text?.toString()))
        }
        login.loginGoogleButton.setOnClickListener { startExternalSignIn(SyncSource.GOOGLE, null) }
        login.loginMicrosoftButton.setOnClickListener { startExternalSignIn(SyncSource.MICROSOFT, null) }
        login.loginOtherButton.setOnClickListener { showOtherSignIn(true) }
        login.otherSignInBack.setOnClickListener { showOtherSignIn(false) }
        login.loginOtherNextButton.setOnClickListener { signInWithOwnProvider() }
        intent.data?.let { finishExternalSignIn(it) }
    }

    private fun showOtherSignIn(show: Boolean) {
        binding.loginLayoutView.normalSignIn.visibility = if (show) View.GONE else View.VISIBLE
        binding.loginLayoutView.otherSignIn.visibility = if (show) View.VISIBLE else View.GONE
    }

    /** Other sign-in: the e-mail's domain names the customer's own OpenID provider registration. */
    private fun signInWithOwnProvider() {
        val login = binding.loginLayoutView
        val email = login.loginOtherUsername.text?.toString()?.trim().orEmpty()
        login.loginOtherUsernameWrapper.error = null
        if (email.isEmpty()) {
            login.loginOtherUsernameWrapper.error = getString(R.string.sso_empty_email)
            return
        }
        login.loginOtherNextButton.setIsLoading(true)
        startExternalSignIn(SyncSource.OIDC, email)
    }

    /**
     * Asks the server (without a session) for the provider's sign-in page, for other sign-in that of
     * the e-mail's registration; its URL carries the state the callback must bring back. Opens it.
     */
    private fun startExternalSignIn(source: SyncSource, email: String?) {
        val apiClient = ValtatixApplication.apiClient
        apiClient.setUpClient(applicationContext, null, null, null, "AuthenticationActivity startExternalSignIn")
        loginSubscription = (if (email == null) apiClient.getGoogleSignInToken(source, null)
            else apiClient.getAppOIDCRegistration(email).flatMap { apiClient.getGoogleSignInToken(source, it) })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ openSignInPage(it) }) { showExternalSignInError(source, it) }
    }

    private fun openSignInPage(signIn: HashMap<String, String>) {
        binding.loginLayoutView.loginOtherNextButton.setIsLoading(false)
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(signIn["url"])))
    }

    /** The provider's callback: its state must be the one the sign-in started with; its token signs the user in. */
    private fun finishExternalSignIn(callback: Uri) {
        val source = callback.getQueryParameter("syncSource")?.let { runCatching { SyncSource.valueOf(it) }.getOrNull() }
        val token = callback.getQueryParameter("token")
        val state = ValtatixApplication.apiClient.cache.googleSignInToken?.get("stateToken")
        if (source == null || token.isNullOrEmpty() || state == null || state != callback.getQueryParameter("state")) {
            showExternalSignInError(source, null)
            return
        }
        val method = when (source) {
            SyncSource.GOOGLE -> LoginMethod.Google
            SyncSource.MICROSOFT -> LoginMethod.Microsoft
            SyncSource.OIDC -> LoginMethod.OIDC
        }
        signIn(ValtatixApplication.apiClient.finishSignInWithToken(source, token), null, null, token, method) {
            showExternalSignInError(source, it)
        }
    }

    private fun showExternalSignInError(source: SyncSource?, t: Throwable?) {
        log(this).debug("External sign in failed", t)
        val login = binding.loginLayoutView
        login.loginOtherNextButton.setIsLoading(false)
        when (source) {
            SyncSource.MICROSOFT -> login.signinMicrosoftError.setText(R.string.login_failed)
            SyncSource.OIDC -> {
                showOtherSignIn(true)
                login.loginOtherUsernameWrapper.error = getString(R.string.login_failed)
            }
            else -> login.signinGoogleError.setText(R.string.login_failed)
        }
    }

    private fun signIn() {
        val login = binding.loginLayoutView
        val username = login.loginUsername.text?.toString()?.trim().orEmpty()
        val password = login.loginPassword.text?.toString().orEmpty()
        login.loginUsernameWrapper.error = null
        login.loginPasswordWrapper.error = null
        if (username.isEmpty() || password.isEmpty()) {
            login.loginPasswordWrapper.error = getString(R.string.login_empty_credentials)
            return
        }
        login.loginButton.setIsLoading(true)
        signIn(Completable.complete(), username, password, null, LoginMethod.UsernamePassword) { t ->
            log(this).debug("Sign in failed", t)
            login.loginPasswordWrapper.error = getString(
                if (t is NotAuthorizedException || t.cause is NotAuthorizedException) R.string.login_wrong_credentials
                else R.string.login_failed
            )
        }
    }

    /**
     * After first: sets up the client with the password or the token, fetches the session, adds the
     * account (named by the user's e-mail when signed in with a token) and stores how the user signed in.
     */
    private fun signIn(first: Completable, username: String?, password: String?, token: String?, method: LoginMethod,
                       onError: (Throwable) -> Unit) {
        val login = binding.loginLayoutView
        val apiClient = ValtatixApplication.apiClient
        loginSubscription = first.andThen(Single.fromCallable {
            apiClient.setUpClient(applicationContext, username, password, token, "AuthenticationActivity signIn")
            apiClient.getSession(RequestConfig(RequestParam.ALL, RequestParam.CONTACT, RequestParam.LIVE)).blockingGet()
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ session ->
                login.loginButton.setIsLoading(false)
                apiClient.cache.saveSession()
                session.extension?.key?.let { ValtatixApplication.userSettings.setLoginMethod(it, method) }
                addOrUpdateAccount(username ?: session.extension.contact.email, password, token, session.extension?.key?.key)
            }) { t ->
                login.loginButton.setIsLoading(false)
                onError(t)
            }
    }

    private fun addOrUpdateAccount(username: String, password: String?, token: String?, extensionKey: String?) {
        val accountManager = AccountManager.get(this)
        val account = Account(username, AuthenticationService.ACCOUNT_TYPE)
        if (accountManager.getAccountsByType(AuthenticationService.ACCOUNT_TYPE).any { it.name == username }) {
            accountManager.setPassword(account, password)
        } else {
            accountManager.addAccountExplicitly(account, password, null)
        }
        extensionKey?.let { accountManager.setUserData(account, ValtatixApplication.USER_ENTITY_KEY, it) }
        Utils.getSharedPreferencesEditor(this).putString(Utils.PREFERENCE_KEY_USERNAME, username).commit()
        // The start reads it back (a password sign-in clears a token an earlier sign-in left).
        AccountUtils.updateAccountToken(this, token)

        val result = Bundle()
        result.putString(AccountManager.KEY_ACCOUNT_NAME, username)
        result.putString(AccountManager.KEY_ACCOUNT_TYPE, AuthenticationService.ACCOUNT_TYPE)
        result.putBoolean("se.valtatix.android.otg.AUTH", true)
        resultBundle = result
        // Opened by the app itself (the cache loader failed), not through the AccountManager:
        // start again from the launcher.
        if (response == null) {
            startActivity(Utils.getStartupIntent(this))
        }
        finish()
    }

    override fun finish() {
        response?.let { r ->
            resultBundle?.let { r.onResult(it) } ?: r.onError(AccountManager.ERROR_CODE_CANCELED, "canceled")
            response = null
        }
        super.finish()
    }

    override fun onDestroy() {
        loginSubscription?.dispose()
        super.onDestroy()
    }

    companion object {
        const val EXTRA_USERNAME = "se.valtatix.android.otg.USERNAME"
    }
}
