/*
 * Resolves the app's Android account and writes data to it. getAccount(context) matches the
 * username stored in preferences to an account of the app's type. When no username is stored, it
 * falls back to the only such account, and otherwise throws AccountException. The two update
 * methods run that lookup first and then write user data or an auth token through AccountManager,
 * so they fail in the same way when no account resolves.
 */
package se.valtatix.android.otg.shared.utils

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context
import java.util.Locale
import se.valtatix.android.otg.shared.exceptions.AccountException
import se.valtatix.api.internal.entity.ExtensionEntityKey

class AccountUtils {
    companion object {
        @JvmStatic
        @Throws(AccountException::class)
        fun getAccount(context: Context?): Account {
            // A null context fails here with a NullPointerException before any account lookup.
            val username =
                Utils.getPreferenceString(context!!, Utils.PREFERENCE_KEY_USERNAME, null)
            // A stored username with no matching account throws and does not fall back to the
            // single-account case.
            if (username != null) {
                return getAccount(context, username)
                    ?: // This is honestly a huge huge problem, and seems to be in need of more information...
                    throw AccountException("Could not fetch account for: *$username*")
            } else {
                val accountsOfValtatix = AccountManager.get(context).getAccountsByType(
                    "se.valtatix.android.otg.account"
                )
                // With no stored username and zero or several accounts, control falls through to
                // the throw below.
                if (accountsOfValtatix.size == 1) {
                    log().trace("username was null in sharedpreferences, so returning the only existing account")
                    return accountsOfValtatix[0]
                }
            }
            throw AccountException("Failed to find account username, user not logged in?")
        }

        @JvmStatic
        fun getAccount(context: Context?, username: String?): Account? {
            if (null == username) {
                return null
            }
            val accountsOfValtatix =
                AccountManager.get(context).getAccountsByType("se.valtatix.android.otg.account")
            // On devices where Utils.isSonySmartPhone is set, a looser match runs first: an
            // account is accepted if its name occurs, ignoring case, anywhere in the username plus
            // a newline. For example, username "anna" matches an account named "ANNA" and also one
            // named "nna".
            if ((Utils.isSonySmartPhone)) {
                for (account in accountsOfValtatix) {
                    log().debug("Looking for an account and comparing it with another account in accountutils - getaccount")
                    if ((username + "\n").contains(
                            account.name, true
                        )
                    ) {
                        return account
                    }
                }


            }

            // Both names are uppercased with Locale.ROOT, so the comparison does not depend on the
            // device language.
            for (account in accountsOfValtatix) {
                if (username.uppercase(Locale.ROOT) == account.name.uppercase(Locale.ROOT)) {
                    return account
                }
            }
            return null
        }

        @Throws(AccountException::class, NullPointerException::class)
        fun updateAccountLoggedInKey(
            context: Context?,
            extensionEntityKey: ExtensionEntityKey
        ) {
            // Throws AccountException when no account resolves, so nothing is written.
            val account = getAccount(context)
            val accountManager = AccountManager.get(context)
            accountManager.setUserData(
                account,
                "ExtensionEntityKey",
                extensionEntityKey.key
            )
        }

        @Throws(AccountException::class, NullPointerException::class)
        fun updateAccountToken(
            context: Context?,
            token: String?
        ) {
            val account = getAccount(context)
            val accountManager = AccountManager.get(context)
            // Uses the same token type that getAPIClient reads with peekAuthToken, so a token
            // stored here is the one that method passes to setUpClient.
            accountManager.setAuthToken(
                account,
                "se.valtatix.android.otg.authtokenType",
                token
            )
        }
    }
}
