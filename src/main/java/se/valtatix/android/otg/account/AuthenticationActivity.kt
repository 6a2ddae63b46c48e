package se.valtatix.android.otg.account

import android.accounts.Account
import android.accounts.AccountAuthenticatorResponse
import android.accounts.AccountManager
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.ws.rs.NotAuthorizedException
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.databinding.ActivityAuthenticationBinding
import se.valtatix.android.otg.shared.utils.Utils
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.api.internal.util.RequestConfig
import se.valtatix.api.internal.util.RequestConfig.RequestParam

/**
 * The login screen of the account authenticator: username and password are checked by fetching
 * the session; on success the account is added (or its password updated) and the result handed
 * to the AccountManager caller with se.valtatix.android.otg.AUTH = true.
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
        val apiClient = ValtatixApplication.apiClient
        loginSubscription = Single.fromCallable {
            apiClient.setUpClient(applicationContext, username, password, null, "AuthenticationActivity signIn")
            apiClient.getSession(RequestConfig(RequestParam.ALL, RequestParam.CONTACT, RequestParam.LIVE)).blockingGet()
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ session ->
                login.loginButton.setIsLoading(false)
                apiClient.cache.saveSession()
                addOrUpdateAccount(username, password, session.extension?.key?.key)
            }) { t ->
                login.loginButton.setIsLoading(false)
                log(this).debug("Sign in failed", t)
                login.loginPasswordWrapper.error = getString(
                    if (t is NotAuthorizedException || t.cause is NotAuthorizedException) R.string.login_wrong_credentials
                    else R.string.login_failed
                )
            }
    }

    private fun addOrUpdateAccount(username: String, password: String, extensionKey: String?) {
        val accountManager = AccountManager.get(this)
        val account = Account(username, AuthenticationService.ACCOUNT_TYPE)
        if (accountManager.getAccountsByType(AuthenticationService.ACCOUNT_TYPE).any { it.name == username }) {
            accountManager.setPassword(account, password)
        } else {
            accountManager.addAccountExplicitly(account, password, null)
        }
        extensionKey?.let { accountManager.setUserData(account, ValtatixApplication.USER_ENTITY_KEY, it) }
        Utils.getSharedPreferencesEditor(this).putString(Utils.PREFERENCE_KEY_USERNAME, username).commit()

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
