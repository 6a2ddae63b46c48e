package se.valtatix.android.otg.shared.utils

import android.accounts.Account
import android.accounts.AccountManager
import android.accounts.AuthenticatorException
import android.accounts.OperationCanceledException
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle

import androidx.core.content.ContextCompat

import java.io.IOException

object UserUtils {

    /**
     * Any exception from the account lookup counts as not signed in.
     */
    fun isUserSignedIn(context: Context?): Boolean {
        return try {
            AccountUtils.getAccount(context) != null
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Adds an account of the app's type through AccountManager. The authenticator's screens run
     * from activity, and the callback comes back on the main thread because the handler is null.
     */
    fun signInUser(activity: Activity?, listener: SignInListener) {
        val am = AccountManager.get(activity)
        val options = Bundle()
        options.putBoolean("EXTRA_FROM_SHARE", true)
        am.addAccount("se.valtatix.android.otg.account", null, null, options, activity,
            {
                try {
                    // The future is already done inside the callback, so result does not block. A
                    // missing AUTH flag reads as false and counts as failure.
                    val success =
                        it.result.getBoolean("se.valtatix.android.otg.AUTH")
                    if (success) {
                        // Look up the newly added account by its name
                        val name = it.result.getString(AccountManager.KEY_ACCOUNT_NAME)
                        var account: Account? = null
                        // Without GET_ACCOUNTS the lookup is skipped and account stays null, so
                        // success(false) is reported even after a successful add.
                        if (ContextCompat.checkSelfPermission(
                                activity!!,
                                "android.permission.GET_ACCOUNTS"
                            ) == PackageManager.PERMISSION_GRANTED
                        ) {
                            val noLongerDeactivatedAccis =
                                am.getAccountsByType("se.valtatix.android.otg.account")
                            for (accountTmp in noLongerDeactivatedAccis) {
                                // Matches by name only among accounts of this one type; the first
                                // match is taken.
                                if (name == accountTmp.name) {
                                    account = accountTmp
                                    break
                                }
                            }
                        }
                        if (account != null) {
                            listener.success(true)
                        } else {
                            log(this).error("Unable to locate newly created account.")
                            listener.success(false)
                        }
                    } else {
                        log(this).error("Failed to add account. Closing application.")
                        listener.success(false)
                    }
                } catch (e: OperationCanceledException) {
                    log(this).trace("Error when adding account to phone (1)", e)
                    listener.success(false)
                } catch (e: AuthenticatorException) {
                    log(this).trace(
                        "Error when adding account to phone (2)  se.valtatix.android.otg.account",
                        e
                    )
                    listener.success(false)
                } catch (e: IOException) {
                    log(this).trace("Error when adding account to phone (3)", e)
                    listener.success(false)
                }
            }, null
        )
    }

    interface SignInListener {
        fun success(success: Boolean)
    }
}
