package se.valtatix.android.otg.account.utils

import android.accounts.AccountManager
import android.content.Context
import android.util.Base64
import se.valtatix.android.otg.shared.exceptions.AccountException
import se.valtatix.android.otg.shared.utils.AccountUtils
import se.valtatix.android.otg.shared.utils.Utils

/**
 * The headers that authenticate requests made outside APIModel (images, attachments, sounds):
 * the same Basic (or Bearer) credentials and JSESSIONID cookie as the API client sends.
 */
object AuthHeaderUtils {

    /** "Bearer <token>" when the account has a token, else "Basic <user:password>"; null without an account. */
    fun getBasicAuthHeaderAsString(context: Context): String? {
        return try {
            val account = AccountUtils.getAccount(context) ?: return null
            val accountManager = AccountManager.get(context)
            val token = accountManager.peekAuthToken(account, "se.valtatix.android.otg.authtokenType")
            if (!token.isNullOrEmpty()) {
                "Bearer $token"
            } else {
                val credentials = account.name + ":" + accountManager.getPassword(account)
                "Basic " + Base64.encodeToString(credentials.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
            }
        } catch (e: AccountException) {
            null
        }
    }

    fun getSessionCookie(context: Context): String {
        val sessionId = Utils.getMultiProcessSharedPreferences(context).getString(Utils.PREFERENCE_KEY_SESSION_ID, null)
        return "JSESSIONID=" + (sessionId ?: "")
    }
}
