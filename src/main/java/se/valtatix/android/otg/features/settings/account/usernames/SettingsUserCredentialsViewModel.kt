/*
 * Loads the signed-in user's credentials from the repository as soon as the view model is created
 * and exposes the result as Compose state: the email credentials sorted by their credential text,
 * whether any credential is still being verified, and a loading flag. Usernames come from the
 * logged-in extension's usage data. getUserCredentials can be called again to refresh, and it
 * clears isLoading on both success and error.
 */
package se.valtatix.android.otg.features.settings.account.usernames

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.slf4j.Logger
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.shared.repositories.RetryPolicy
import se.valtatix.android.otg.shared.repositories.UserCredentialsRepository
import se.valtatix.android.otg.shared.viewmodels.RepositoryViewModel
import se.valtatix.api.internal.dto.CredentialType
import se.valtatix.api.internal.dto.UserCredentialDTO

class SettingsUserCredentialsViewModel(
    override val logger: Logger,
) : RepositoryViewModel<UserCredentialsRepository>(
    UserCredentialsRepository(logger)
) {
    /**
     * Stays null until the first successful load, and keeps its previous value when a later
     * request fails.
     */
    var emailUserCredentials: List<UserCredentialDTO>? by mutableStateOf(null)

    /**
     * Read once at construction, not on refresh; entries containing "@" are dropped, and a null
     * anywhere in the chain gives an empty list.
     */
    var usernames by mutableStateOf(
        ValtatixApplication.loggedInExtension?.usage?.usernames?.filter { !it.contains("@") }
            ?: emptyList()
    )

    var isLoading by mutableStateOf(true)

    var isOngoingVerification by mutableStateOf(false)

    var isVerifiedInformationExpanded by mutableStateOf(false)

    init {
        getUserCredentials()
    }

    fun getUserCredentials() {
        viewModelScope.launch {
            isLoading = true

            val loginFlow = repository.getUserCredentials()

            // No retries, so one failed request ends the load through onError.
            val retryStrategy = RetryPolicy.None

            // request is provided by the repository acting as the Fetcher
            with(repository) {
                request(
                    loginFlow,
                    retryPolicy = retryStrategy,
                    onError = {
                        it.printStackTrace()
                        isLoading = false
                    },
                    onSuccess = { result ->
                        isLoading = false
                        emailUserCredentials = result.filter {
                            it.type == CredentialType.EMAIL
                        }.sortedBy {
                            it.credential
                        }
                        isOngoingVerification = result.any { it.isVerifying() }
                    }
                )
            }
        }
    }
}
