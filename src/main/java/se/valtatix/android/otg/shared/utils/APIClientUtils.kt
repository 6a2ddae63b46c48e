/*
 * Builds or reuses an APIClient for the caller. When logged in, it reads the resolved account's
 * password and cached auth token from AccountManager, prefers the shared
 * ValtatixApplication.apiClient, and makes sure that client has credentials and a restored cache.
 * When not logged in, it builds a new client with null credentials on every call. tryGetAPIClient
 * wraps the same call and turns its two declared exceptions into a null result.
 */
package se.valtatix.android.otg.shared.utils

import android.accounts.AccountManager
import android.content.Context
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.api.APIClient
import se.valtatix.android.otg.shared.exceptions.AccountException
import se.valtatix.android.otg.shared.exceptions.InitializeAPIClientException

object APIClientUtils {
    @Throws(
        InitializeAPIClientException::class,
        AccountException::class
    )
    fun getAPIClient(
        context: Context?,
        loggedIn: Boolean
    ): APIClient {
        val apiClient: APIClient
        if (loggedIn) {
            val account = AccountUtils.getAccount(context)
            val accountManager = AccountManager.get(context)
            val password = accountManager.getPassword(account)
            // peekAuthToken only reads the token already cached for this type and never prompts
            // the user, so token can be null here.
            val token = accountManager.peekAuthToken(
                account,
                "se.valtatix.android.otg.authtokenType"
            )
            // A new client is set up with credentials right away; the shown code does not assign
            // it to ValtatixApplication.apiClient.
            apiClient = if (ValtatixApplication.apiClient != null) {
                ValtatixApplication.apiClient
            } else {
                APIClient(
                    ValtatixApplication.cacheDirForCache!!,
                    ValtatixApplication.cacheDirForCache!!
                ).apply {
                    setUpClient(
                        context,
                        account.name,
                        password,
                        token,
                        "ApiClientUtils getApiClient 1"
                    )
                }
            }
            // A reused shared client may have been created without credentials, so it is set up
            // again; an empty username counts as missing.
            if (apiClient.username == null || apiClient.username.length == 0) {
                apiClient.setUpClient(
                    context,
                    account.name,
                    password,
                    token,
                    "ApiClientUtils getApiClient 2"
                )
            }
            // The cache is restored only when no session is held in memory, so an existing session
            // is not overwritten.
            if (apiClient.cache.session == null) {
                apiClient.cache.restoreCache()
            }
        } else {
            apiClient = APIClient(
                ValtatixApplication.cacheDirForCache!!,
                ValtatixApplication.cacheDirForCache!!
            )
            apiClient.setUpClient(context, null, null, null, "ApiClientUtils getApiClient not loggedIn")
        }
        return apiClient
    }

    /**
     * Does not throw exceptions, returns null instead if the APIClient could not be fetched.
     */
    fun tryGetAPIClient(context: Context?, isLoggedIn: Boolean): APIClient? {
        // The result stays null if either declared exception is thrown; any other exception still
        // propagates to the caller.
        var apiClient: APIClient? = null
        try {
            apiClient = getAPIClient(context, isLoggedIn)
        } catch (e: InitializeAPIClientException) {
            e.printStackTrace()
        } catch (e: AccountException) {
            e.printStackTrace()
        }
        return apiClient
    }
}
