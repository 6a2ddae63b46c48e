/*
 * Renders the screen for viewing, adding, re-verifying or revoking one user credential, an email
 * address held in a UserCredentialDTO. The screen builds a SettingsUserCredentialViewModel from
 * the navigation data and keeps all shared UI state in it: edit mode, loading flags, the typed
 * address, error text and success flags. During composition it sets the top app bar's left and
 * right actions from that state. It then shows either a confirmation card after a successful add
 * or a card chosen by the credential's state. The child composables read view-model fields and
 * write back through click and text callbacks, which drives the next recomposition.
 */
package se.valtatix.android.otg.features.settings.account.usernames

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController

import kotlin.collections.emptyList

import se.valtatix.android.otg.R
import se.valtatix.android.otg.shared.compose.TvxOutlinedButton
import se.valtatix.android.otg.shared.compose.TvxUnderslineTextField
import se.valtatix.android.otg.shared.compose.TvxLoadingIndicator
import se.valtatix.android.otg.shared.ktextensions.isNotNullOrEmpty
import se.valtatix.android.otg.shared.ktextensions.localized
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.android.otg.shared.view.TvxTopAppBarViewModel
import se.valtatix.android.otg.navigation.AppDestination
import se.valtatix.android.otg.theme.appBackgroundSettings
import se.valtatix.android.otg.theme.appBrand
import se.valtatix.android.otg.theme.appDarkGrey
import se.valtatix.android.otg.theme.appElevationMid
import se.valtatix.android.otg.theme.appRed
import se.valtatix.android.otg.theme.appWhite
import se.valtatix.android.otg.theme.h2Regular
import se.valtatix.android.otg.theme.spacing
import se.valtatix.android.otg.theme.subtitle2Bold
import se.valtatix.android.otg.theme.subtitle2Regular
import se.valtatix.android.otg.theme.size
import se.valtatix.api.internal.dto.CredentialState
import se.valtatix.api.internal.dto.CredentialType
import se.valtatix.api.internal.dto.UserCredentialDTO

@Composable
fun SettingsUserCredentialScreen(
    data: SettingsUserCredentialDestinationData?,
    navHostController: NavHostController,
    topAppBarViewModel: TvxTopAppBarViewModel
) {
    // Get logger for this screen
    val log = log(AppDestination.UserCredential.route)
    
    // Get ViewModel
    val viewModel: SettingsUserCredentialViewModel = viewModel(
        factory = SettingsUserCredentialViewModelFactory(
            logger = log,
            userCredential = data?.userCredential,
            userCredentials = data?.userCredentials ?: emptyList(),
            navHostController = navHostController
        )
    )
    
    // Configure TopAppBar based on ViewModel state
    if (viewModel.isEditMode) {
        // The top bar actions are reassigned on every recomposition, so the Cancel action appears
        // only while the view model is in edit mode.
        topAppBarViewModel.leftActions = {
            Text(
                text = R.string.cancel.localized,
                style = MaterialTheme.typography.h2Regular.copy(color = MaterialTheme.colorScheme.appDarkGrey),
                modifier = Modifier
                    .padding(start = MaterialTheme.spacing.small)
                    .clickable {
                        // Leaving edit mode here also flips UserCredentialCard back from the edit
                        // form to the validated view, because both read the same isEditMode field.
                        viewModel.isEditMode = false
                    }
            )
        }
    } else {
        // Clearing the left action is needed so that Cancel disappears once edit mode ends,
        // whether it ended through this action or elsewhere.
        topAppBarViewModel.leftActions = null
    }
    
    // Configure Revoke button if credential is verifying or validated
    viewModel.userCredential?.let { credential ->
        if (credential.isVerifying() || credential.isValidated()) {
            // Revoke is offered for a credential that is still verifying or already validated.
            topAppBarViewModel.rightActions = {
                Crossfade(targetState = viewModel.isLoadingRemoveUserCredential, label = "") { isLoading ->
                    if (isLoading) {
                        // While a removal request is in flight, the Crossfade swaps the Revoke
                        // text for a loading indicator, so the action cannot be tapped again until
                        // isLoadingRemoveUserCredential turns false.
                        TvxLoadingIndicator(modifier = Modifier.padding(end = MaterialTheme.spacing.small))
                    } else {
                        Text(
                            text = R.string.revoke.localized,
                            style = MaterialTheme.typography.h2Regular.copy(color = MaterialTheme.colorScheme.appRed),
                            modifier = Modifier
                                .padding(end = MaterialTheme.spacing.small)
                                .clickable {
                                    // Passes the credential captured when the action was built,
                                    // which is the view model's userCredential at that
                                    // recomposition.
                                    viewModel.removeUserCredential(credential)
                                }
                        )
                    }
                }
            }
        }
    }
    
    // Handle success states
    if (viewModel.successRemovedUserCredential == true) {
        // A successful removal leaves the screen; the flag is reset to null right after so the
        // next recomposition does not pop the back stack a second time.
        navHostController.popBackStack()
        viewModel.successRemovedUserCredential = null
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.appBackgroundSettings)
            .verticalScroll(rememberScrollState())
    ) {
        // The revoke error message sits above the cards and shows whenever showRevokeError is
        // true, independent of which card is visible.
        AnimatedVisibility(visible = viewModel.showRevokeError) {
            Text(
                text = R.string.please_try_again_later.localized,
                style = MaterialTheme.typography.subtitle2Regular,
                color = MaterialTheme.colorScheme.appRed,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .padding(top = MaterialTheme.spacing.medium)
                    .padding(horizontal = MaterialTheme.spacing.medium)
            )
        }

        // These two visibility conditions are complementary: once successAddedUserCredential is
        // non-null, the confirmation card replaces the credential card.
        AnimatedVisibility(viewModel.successAddedUserCredential != null) {
            UserCredentialAddedCard()
        }
        AnimatedVisibility(visible = viewModel.successAddedUserCredential == null) {
            UserCredentialCard(
                userCredential = viewModel.userCredential,
                viewModel = viewModel
            )
        }
    }
}

/**
 * Shows a form, a pending-verification view or a verified view, chosen from the credential's state
 * and the view model's edit mode.
 */
@Composable
fun UserCredentialCard(userCredential: UserCredentialDTO?, viewModel: SettingsUserCredentialViewModel) {
    Column(
        modifier = Modifier.fillMaxWidth(),
    ) {
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = MaterialTheme.spacing.medium)
                .padding(horizontal = MaterialTheme.spacing.medium)
                .clip(shape = RoundedCornerShape(size = MaterialTheme.size.medium)),
            colors = CardDefaults.cardColors(
                containerColor = MaterialTheme.colorScheme.appElevationMid
            ),
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Top padding
                Spacer(modifier = Modifier.padding(top = MaterialTheme.spacing.medium))

                // The branches are checked in order. A null credential means no address exists
                // yet, so the edit form is shown for a new one. A non-null credential that is
                // neither verifying nor validated matches no branch, and the card shows only its
                // two spacers.
                when {
                    userCredential == null -> {
                        Edit(viewModel)
                    }

                    userCredential.isVerifying() -> {
                        Verifying(userCredential, viewModel)
                    }

                    // For a validated credential, both the edit form and the verified view stay in
                    // the tree, each wrapped in its own AnimatedVisibility with opposite
                    // conditions, so toggling isEditMode animates one out and the other in.
                    userCredential.isValidated() -> {
                        AnimatedVisibility(visible = viewModel.isEditMode) {
                            Column(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                Edit(viewModel)
                            }
                        }

                        AnimatedVisibility(visible = !viewModel.isEditMode) {
                            Column(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                Validated(userCredential, viewModel)
                            }
                        }
                    }
                }
                // Bottom padding
                Spacer(modifier = Modifier.padding(top = MaterialTheme.spacing.medium))
            }
        }
        // The note about the account's current integration appears only for a validated credential
        // that is not being edited, and never when no credential exists.
        userCredential?.let {
            AnimatedVisibility(visible = userCredential.isValidated() && !viewModel.isEditMode) {
                Text(
                    text = R.string.account_currently_integrated_with_teams_tap_revoke_to_remove_important.localized,
                    style = MaterialTheme.typography.subtitle2Regular.copy(color = MaterialTheme.colorScheme.appDarkGrey),
                    modifier = Modifier
                        .padding(top = MaterialTheme.spacing.small)
                        .padding(horizontal = MaterialTheme.spacing.small)
                )
            }
        }
    }
}

/**
 * Shows the verified address with a check icon, plus a button that starts replacing the address.
 */
@Composable
fun Validated(userCredential: UserCredentialDTO, viewModel: SettingsUserCredentialViewModel) {
    Text(
        text = userCredential.credential,
        modifier = Modifier.padding(horizontal = MaterialTheme.spacing.medium),
        style = MaterialTheme.typography.h2Regular.copy(color = MaterialTheme.colorScheme.appDarkGrey)
    )
    Spacer(modifier = Modifier.padding(top = MaterialTheme.spacing.medium))
    Row(horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.Top) {
        Text(
            text = R.string.verified.localized,
            modifier = Modifier.padding(horizontal = MaterialTheme.spacing.tiny),
            style = MaterialTheme.typography.subtitle2Bold.copy(color = MaterialTheme.colorScheme.appDarkGrey)
        )
        Image(
            modifier = Modifier.size(18.dp),
            painter = painterResource(R.drawable.baseline_check_24),
            contentDescription = "",
            contentScale = ContentScale.Inside,
            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.appBrand)
        )
    }
    Spacer(modifier = Modifier.padding(top = MaterialTheme.spacing.medium))
    // Entering edit mode switches UserCredentialCard to the edit form and makes the screen show
    // the Cancel action on the next recomposition.
    TvxOutlinedButton(
        title = R.string.change_email.localized,
        onClick = {
            viewModel.isEditMode = true
        },
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = MaterialTheme.spacing.medium)
    )
}

/**
 * Holds no state and takes no input; it shows three fixed localized messages on the brand colour
 * after a new address has been submitted.
 */
@Composable
fun UserCredentialAddedCard() {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = MaterialTheme.spacing.medium)
            .padding(horizontal = MaterialTheme.spacing.medium)
            .clip(shape = RoundedCornerShape(size = MaterialTheme.size.medium)),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.appBrand
        ),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(MaterialTheme.spacing.medium),
        ) {
            Text(
                text = R.string.please_check_your_email.localized,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = MaterialTheme.spacing.medium),
                style = MaterialTheme.typography.subtitle2Regular,
                color = MaterialTheme.colorScheme.appWhite
            )
            Spacer(modifier = Modifier.padding(top = MaterialTheme.spacing.small))
            Text(
                text = R.string.to_the_address_insert_mail_clicking_link.localized,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = MaterialTheme.spacing.medium),
                style = MaterialTheme.typography.subtitle2Regular,
                color = MaterialTheme.colorScheme.appWhite
            )
            Spacer(modifier = Modifier.padding(top = MaterialTheme.spacing.small))
            Text(
                text = R.string.if_you_do_not_receive_the_email_please.localized,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = MaterialTheme.spacing.medium),
                style = MaterialTheme.typography.subtitle2Regular,
                color = MaterialTheme.colorScheme.appWhite
            )
        }
    }
}

/**
 * Shows an address that still needs verification, with a red not-verified label and a button to
 * request another verification link.
 */
@Composable
fun Verifying(userCredential: UserCredentialDTO, viewModel: SettingsUserCredentialViewModel) {
    Text(
        text = userCredential.credential,
        modifier = Modifier.padding(horizontal = MaterialTheme.spacing.medium),
        style = MaterialTheme.typography.h2Regular.copy(color = MaterialTheme.colorScheme.appDarkGrey)
    )
    Spacer(modifier = Modifier.padding(top = MaterialTheme.spacing.medium))
    Text(
        text = R.string.not_verified.localized,
        modifier = Modifier.padding(horizontal = MaterialTheme.spacing.medium),
        style = MaterialTheme.typography.subtitle2Bold.copy(color = MaterialTheme.colorScheme.appRed)
    )
    Spacer(modifier = Modifier.padding(top = MaterialTheme.spacing.medium))

    // Resubmits the existing credential with the second argument true, while Edit submits a new
    // credential with sendNewVerificationCode false. The button is disabled and shows a spinner
    // while isLoading is true.
    TvxOutlinedButton(
        title = R.string.send_new_verify_link.localized,
        onClick = {
            viewModel.addUserCredential(userCredential, true)
        },
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = MaterialTheme.spacing.medium),
        enabled = !viewModel.isLoading,
        loading = viewModel.isLoading
    )
}

/**
 * Text entry and submit button for a new email address, with inline validation state kept in the
 * view model.
 */
@Composable
fun Edit(viewModel: SettingsUserCredentialViewModel) {
    // A null editEmailAddress is shown as an empty field.
    TvxUnderslineTextField(
        text = viewModel.editEmailAddress ?: "",
        onTextChange = {
            viewModel.editEmailAddress = it
            viewModel.errorText = null
            viewModel.isEmailPossibleCorrect = "^[^@]+@[^@]+$".toRegex().containsMatchIn(it)
        },
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = MaterialTheme.spacing.medium),
        placeholderText = R.string.enter_your_email.localized,
        isError = viewModel.errorText.isNotNullOrEmpty()
    )
    Spacer(modifier = Modifier.padding(top = MaterialTheme.spacing.medium))
    // The button is enabled only when the address is non-empty, no error is set and the shape
    // check passed. For example, typing "a@b" after an error clears errorText and enables the
    // button in that same change.
    TvxOutlinedButton(
        title = R.string.verify_email_adress.localized,
        onClick = {
            if (viewModel.editEmailAddress != null) {
                // Builds a fresh DTO with type EMAIL and state VERIFYING from the typed address;
                // the null check guards the click even though the enabled condition already
                // requires a non-empty address.
                viewModel.addUserCredential(
                    UserCredentialDTO().apply {
                        credential = viewModel.editEmailAddress
                        type = CredentialType.EMAIL
                        state = CredentialState.VERIFYING
                    },
                    sendNewVerificationCode = false
                )
            }
        },
        enabled = viewModel.editEmailAddress.isNotNullOrEmpty() && viewModel.errorText == null && viewModel.isEmailPossibleCorrect,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = MaterialTheme.spacing.medium),
        loading = viewModel.isLoading
    )

    // AnimatedVisibility keeps composing its content during the exit animation, and errorText may
    // already be null then, so the let block skips the Text instead of passing null.
    AnimatedVisibility(visible = viewModel.errorText.isNotNullOrEmpty()) {
        viewModel.errorText?.let {
            Text(
                text = it,
                modifier = Modifier
                    .padding(top = MaterialTheme.spacing.small)
                    .padding(horizontal = MaterialTheme.spacing.small),
                color = MaterialTheme.colorScheme.appRed,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.subtitle2Regular
            )
        }
    }
}
