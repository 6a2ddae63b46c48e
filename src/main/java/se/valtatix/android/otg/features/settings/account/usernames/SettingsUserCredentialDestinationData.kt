/*
 * Pairs an optional credential with a list of credentials as one value.
 */
package se.valtatix.android.otg.features.settings.account.usernames

import se.valtatix.api.internal.dto.UserCredentialDTO

data class SettingsUserCredentialDestinationData(
    val userCredential: UserCredentialDTO?,
    val userCredentials: List<UserCredentialDTO>
)
