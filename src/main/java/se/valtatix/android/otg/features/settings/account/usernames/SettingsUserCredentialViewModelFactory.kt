/*
 * Builds SettingsUserCredentialViewModel from the logger, credential, credential list and
 * navigation controller held by the factory, because that view model needs constructor arguments
 * the default no-argument factory cannot supply.
 */
package se.valtatix.android.otg.features.settings.account.usernames

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import org.slf4j.Logger
import se.valtatix.api.internal.dto.UserCredentialDTO

class SettingsUserCredentialViewModelFactory(
    private val logger: Logger,
    private val userCredential: UserCredentialDTO?,
    private val userCredentials: List<UserCredentialDTO>,
    private val navHostController: NavHostController
) :  ViewModelProvider.NewInstanceFactory() {
    /**
     * The cast is unchecked, because create returns this view model whatever modelClass asks for.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return SettingsUserCredentialViewModel(
            logger,
            userCredential,
            userCredentials,
            navHostController
        ) as T
    }
}
