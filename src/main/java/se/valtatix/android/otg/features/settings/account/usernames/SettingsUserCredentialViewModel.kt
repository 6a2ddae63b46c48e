/*
 * Holds Compose-observable state for a screen that adds or removes a user credential, and runs
 * both operations on viewModelScope through the inherited repository's request helper without
 * retries. Each operation clears its error flag, sets a loading flag while the request runs, and
 * on success marks the previous back-stack entry with "updateRequired" so that screen reloads.
 * Failures only set errorText or showRevokeError for the UI to read.
 */
package se.valtatix.android.otg.features.settings.account.usernames

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import javax.ws.rs.BadRequestException
import kotlinx.coroutines.launch
import org.slf4j.Logger
import se.valtatix.android.otg.R
import se.valtatix.android.otg.shared.ktextensions.getLocalized
import se.valtatix.android.otg.shared.repositories.RetryPolicy
import se.valtatix.android.otg.shared.repositories.UserCredentialsRepository
import se.valtatix.android.otg.shared.viewmodels.RepositoryViewModel
import se.valtatix.api.internal.dto.UserCredentialDTO

class SettingsUserCredentialViewModel(
    override val logger: Logger,
    val userCredential: UserCredentialDTO?,
    private val userCredentials: List<UserCredentialDTO>,
    val navHostController: NavHostController
) : RepositoryViewModel<UserCredentialsRepository>(
    UserCredentialsRepository(logger) ){

    var isLoading by mutableStateOf(false)
    var isLoadingRemoveUserCredential by mutableStateOf(false)
    /**
     * Stays null until an add succeeds, then holds the DTO the repository returned.
     */
    var successAddedUserCredential by mutableStateOf<UserCredentialDTO?>(null)
    /**
     * Stays null until a removal succeeds, then becomes true; this class never sets it back to
     * false.
     */
    var successRemovedUserCredential by mutableStateOf<Boolean?>(null)
    var isEditMode by mutableStateOf(false)
    var editEmailAddress by mutableStateOf<String?>(null)
    var errorText by mutableStateOf<String?>(null)
    var showRevokeError by mutableStateOf(false)
    var isEmailPossibleCorrect by mutableStateOf(false)

    fun addUserCredential(userCredential: UserCredentialDTO, sendNewVerificationCode: Boolean) {
        errorText = null
        showRevokeError = false

        // Credentials are compared case-insensitively
        if (this@SettingsUserCredentialViewModel.userCredentials.any {
                it.credential.lowercase() == userCredential.credential.lowercase()}
            && !sendNewVerificationCode
        ) {
            // A duplicate is rejected here without any request, so isLoading stays false.
            errorText = R.string.email_already_registered.getLocalized()
        } else {
            viewModelScope.launch {
                isLoading = true

                repository.request(
                    itemFlow = repository.addUserCredential(userCredential),
                    retryPolicy = RetryPolicy.None,

                    onError = {
                        it.printStackTrace()
                        if(it is BadRequestException){
                            // Only a BadRequestException sets a message; other failures leave
                            // errorText null and just stop the loading state.
                            errorText = R.string.email_wrong_format.getLocalized()
                        }
                        isLoading = false
                    },
                    onSuccess = { success ->
                        // Tell the previous screen to reload its data
                        navHostController.previousBackStackEntry?.savedStateHandle?.set("updateRequired", true)

                        successAddedUserCredential = success
                        isEditMode = false
                        isLoading = false
                    }
                )
            }
        }
    }


    fun removeUserCredential(userCredential: UserCredentialDTO) {
        showRevokeError = false
        // Unlike adding, removal has no check against the local list and reports any failure
        // through showRevokeError alone.
        viewModelScope.launch {
            isLoadingRemoveUserCredential = true
            repository.request(
                itemFlow = repository.removeUserCredential(userCredential),
                retryPolicy = RetryPolicy.None,

                onError = {
                    it.printStackTrace()
                    isLoadingRemoveUserCredential = false
                    showRevokeError = true
                },
                onSuccess = {
                    navHostController.previousBackStackEntry?.savedStateHandle?.set("updateRequired", true)

                    successRemovedUserCredential = true

                    isLoadingRemoveUserCredential = false
                }
            )
        }
    }

}
