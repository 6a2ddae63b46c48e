/*
 * Lets the system's AccountManager work with the app's accounts by binding to this service and
 * talking to the Authenticator behind its binder. Adding an account, updating its credentials, and
 * asking for a token when none is stored all answer with a bundle holding an intent for
 * AuthenticationActivity. That intent carries the caller's response object, so the activity can
 * report its result back to the AccountManager. A stored token is handed out directly, and the
 * remaining operations return null or false without showing any screen.
 */
package se.valtatix.android.otg.account

import android.accounts.AbstractAccountAuthenticator
import android.accounts.Account
import android.accounts.AccountAuthenticatorResponse
import android.accounts.AccountManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.IBinder

/**
 * The system account authenticator of the app's accounts (type se.valtatix.android.otg.account):
 * adding an account or updating its credentials opens AuthenticationActivity.
 */
class AuthenticationService : Service() {

    /**
     * One Authenticator is built per service instance, on the first bind, and is then reused for
     * every later bind.
     */
    private val authenticator by lazy { Authenticator(this) }

    /**
     * Only the authenticator action gets the binder; a bind with any other action returns null and
     * so does not connect.
     */
    override fun onBind(intent: Intent): IBinder? =
        if (intent.action == AccountManager.ACTION_AUTHENTICATOR_INTENT) authenticator.iBinder else null

    class Authenticator(private val context: Context) : AbstractAccountAuthenticator(context) {

        /**
         * The response goes into the intent so that AuthenticationActivity can later call its
         * onResult or onError; a null accountName leaves the username field empty.
         */
        private fun loginIntent(response: AccountAuthenticatorResponse?, accountName: String?): Bundle {
            val intent = Intent(context, AuthenticationActivity::class.java)
            intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response)
            intent.putExtra(AuthenticationActivity.EXTRA_USERNAME, accountName)
            val bundle = Bundle()
            bundle.putParcelable(AccountManager.KEY_INTENT, intent)
            return bundle
        }

        override fun addAccount(response: AccountAuthenticatorResponse?, accountType: String?, authTokenType: String?,
                                requiredFeatures: Array<out String>?, options: Bundle?): Bundle = loginIntent(response, null)

        override fun updateCredentials(response: AccountAuthenticatorResponse?, account: Account?, authTokenType: String?,
                                       options: Bundle?): Bundle = loginIntent(response, account?.name)

        /** Only a token the sign-in stored is handed out; otherwise the user signs in again. */
        override fun getAuthToken(response: AccountAuthenticatorResponse?, account: Account, authTokenType: String?,
                                  options: Bundle?): Bundle {
            // peekAuthToken only reads the token already stored for the account and type; it does
            // not call this authenticator again, so there is no recursion.
            val token = AccountManager.get(context).peekAuthToken(account, authTokenType)
            // A null or empty token counts as none, so the caller gets the login intent with the
            // account name filled in instead of a token.
            if (token.isNullOrEmpty()) return loginIntent(response, account.name)
            val bundle = Bundle()
            bundle.putString(AccountManager.KEY_ACCOUNT_NAME, account.name)
            bundle.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type)
            bundle.putString(AccountManager.KEY_AUTHTOKEN, token)
            return bundle
        }

        override fun getAuthTokenLabel(authTokenType: String?): String? = null

        override fun editProperties(response: AccountAuthenticatorResponse?, accountType: String?): Bundle? = null

        override fun confirmCredentials(response: AccountAuthenticatorResponse?, account: Account?, options: Bundle?): Bundle? = null

        /**
         * Every feature query gets false, whatever features are asked for, so callers that filter
         * accounts by feature never match one of these.
         */
        override fun hasFeatures(response: AccountAuthenticatorResponse?, account: Account?, features: Array<out String>?): Bundle {
            val bundle = Bundle()
            bundle.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false)
            return bundle
        }
    }

    companion object {
        /**
         * AuthenticationActivity adds accounts under this type, and getAuthToken answers for it;
         * ACCOUNT_TYPE_CONTACTS has the same value.
         */
        const val ACCOUNT_TYPE = "se.valtatix.android.otg.account"

        /** The account type of the raw contacts the app writes into the address book. */
        const val ACCOUNT_TYPE_CONTACTS = ACCOUNT_TYPE
    }
}
