/*
 * Renders a settings screen listing the user's e-mail credentials and phone-number usernames, with
 * all state read from SettingsUserCredentialsViewModel. SettingsUserCredentialsScreen obtains the
 * view model and reloads when the back-stack entry's saved state carries "updateRequired". It then
 * stacks an e-mail card and a phone-number card in a scrolling column. EmailCard shows one of
 * three states: a loading skeleton, an add-address row, or one UserCredentialRow per credential.
 * Each row either navigates through navigateTo or toggles the shared isVerifiedInformationExpanded
 * flag, which shows explanatory text under validated addresses during an ongoing verification.
 */
package se.valtatix.android.otg.features.settings.account.usernames

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import se.valtatix.android.otg.R
import se.valtatix.android.otg.features.settings.composable.TitleValueRow
import se.valtatix.android.otg.navigation.AppDestination
import se.valtatix.android.otg.shared.compose.TvxCard
import se.valtatix.android.otg.shared.compose.TvxCardProperties
import se.valtatix.android.otg.shared.compose.TvxDivider
import se.valtatix.android.otg.shared.compose.skeletonLoading
import se.valtatix.android.otg.shared.ktextensions.displayNumber
import se.valtatix.android.otg.shared.ktextensions.localized
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.android.otg.theme.appBackgroundSettings
import se.valtatix.android.otg.theme.appDarkGrey
import se.valtatix.android.otg.theme.appIcon
import se.valtatix.android.otg.theme.appLightGrey
import se.valtatix.android.otg.theme.appMidGrey
import se.valtatix.android.otg.theme.appRed
import se.valtatix.android.otg.theme.h2Regular
import se.valtatix.android.otg.theme.spacing
import se.valtatix.android.otg.theme.subtitle2Bold
import se.valtatix.android.otg.theme.subtitle2Regular
import se.valtatix.api.internal.dto.CredentialState
import se.valtatix.api.internal.dto.NumberDTO
import se.valtatix.api.internal.dto.UserCredentialDTO

/**
 * Entry composable for the credentials screen. navigateTo is passed down unchanged so that each
 * card row builds its own SettingsUserCredentialDestinationData.
 */
@Composable
fun SettingsUserCredentialsScreen(
    navHostController: NavHostController,
    navigateTo: (SettingsUserCredentialDestinationData) -> Unit,
) {
    // The factory receives the AppDestination.UserCredentials route after it passes through log().
    // viewModel() keeps returning the same instance across recompositions for this back-stack
    // entry, so the flags it holds survive redraws.
    val viewModel: SettingsUserCredentialsViewModel =
        viewModel(
            factory = SettingsUserCredentialsViewModelFactory(AppDestination.UserCredentials.route.log()),
        )

    // Reload when a following screen flagged the credentials as changed
    val updateRequired = navHostController.currentBackStackEntry?.savedStateHandle?.get<Boolean>("updateRequired") ?: false
    // The saved-state lookup runs on every recomposition, so the reload only happens while the
    // flag reads true.
    if (updateRequired) {
        // Collapses the explanatory text first, so the refreshed list does not open with it
        // already expanded.
        viewModel.isVerifiedInformationExpanded = false
        viewModel.getUserCredentials()
        // Setting the key to null makes the next recomposition read false through the elvis
        // default. Without this step, every recomposition would call getUserCredentials again.
        navHostController.currentBackStackEntry?.savedStateHandle?.set("updateRequired", null)
    }

    // verticalScroll wraps both cards, so a long username list scrolls together with the e-mail
    // card.
    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.appBackgroundSettings)
                .padding(horizontal = MaterialTheme.spacing.cardPaddingHorizontal)
                .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(modifier = Modifier.padding(top = MaterialTheme.spacing.medium))

        // The card stays visible while loading so its skeleton placeholder can show. When the list
        // is null and nothing is loading, the whole e-mail card is left out.
        if (viewModel.emailUserCredentials != null || viewModel.isLoading) {
            EmailCard(viewModel, navigateTo)
            Spacer(modifier = Modifier.padding(top = MaterialTheme.spacing.cardsVerticalSpacing))
        }

        // No card and no placeholder are shown when usernames is empty. The phone-number card has
        // no loading state.
        if (viewModel.usernames.isNotEmpty()) {
            TvxCard(
                header = TvxCardProperties.header(R.string.telephone_numbers.localized),
            ) {
                viewModel.usernames.forEach {
                    // Each raw username string is wrapped in a throwaway NumberDTO to reuse the
                    // displayNumber formatting. For example, when displayNumber yields null, the
                    // unformatted string itself is shown.
                    val phoneNumber =
                        NumberDTO().apply {
                            number = it
                        }.displayNumber ?: it
                    // Phone rows are display-only; the click handler does nothing and no value or
                    // icon is passed.
                    TitleValueRow(phoneNumber, null, null, false, clickHandler = {})
                    // The comparison is by equality with last(), so any entry equal to the final
                    // one gets no divider. With distinct entries, only the final row lacks a
                    // trailing divider.
                    if (it != viewModel.usernames.last()) {
                        TvxDivider()
                    }
                }
            }
        }
        // Bottom spacing so the last card does not touch the screen edge when scrolled to the end.
        Spacer(modifier = Modifier.padding(bottom = MaterialTheme.spacing.medium))
    }
}

/**
 * Chooses its content from emailUserCredentials. A null list gives the skeleton, an empty list
 * gives a tappable add-address row, and a non-empty list gives one row per credential. The footer
 * text appears only while isOngoingVerification is true.
 */
@Composable
private fun EmailCard(
    viewModel: SettingsUserCredentialsViewModel,
    navigateTo: (SettingsUserCredentialDestinationData) -> Unit,
) {
    // animateContentSize animates the height changes when loading ends or the hidden explanatory
    // text expands or collapses.
    TvxCard(
        modifier = Modifier.animateContentSize(),
        header = TvxCardProperties.header(R.string.e_mail.localized),
        footer =
            if (viewModel.isOngoingVerification) {
                TvxCardProperties.footer(R.string.verified_email_info.localized)
            } else {
                null
            },
    ) {
        viewModel.emailUserCredentials?.let { emails ->
            if (emails.isEmpty()) {
                Row(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .clickable {
                                // Navigates with no selected credential and an empty list, because
                                // no existing address is available to pass along.
                                navigateTo(
                                    SettingsUserCredentialDestinationData(
                                        null,
                                        emptyList(),
                                    ),
                                )
                            }.padding(
                                horizontal = MaterialTheme.spacing.small,
                                vertical = MaterialTheme.spacing.medium,
                            ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        modifier = Modifier.weight(1f),
                        text = R.string.user_credentials_no_email.localized,
                        style = MaterialTheme.typography.h2Regular,
                        color = MaterialTheme.colorScheme.appLightGrey,
                    )
                    Image(
                        modifier = Modifier.size(18.dp),
                        painter = painterResource(id = R.drawable.baseline_navigate_next_24),
                        colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.appLightGrey),
                        contentDescription = "",
                        contentScale = ContentScale.Inside,
                    )
                }
            } else {
                // Every row passes its own credential together with the whole list, so the
                // destination also receives the other addresses.
                emails.forEach { credentialDTO ->
                    UserCredentialRow(
                        credentialDTO = credentialDTO,
                        viewModel = viewModel,
                        onClick = {
                            navigateTo(
                                SettingsUserCredentialDestinationData(
                                    userCredential = credentialDTO,
                                    userCredentials = emails,
                                ),
                            )
                        },
                    )

                    // The hidden text appears only under validated rows during an ongoing
                    // verification. All such rows share the single isVerifiedInformationExpanded
                    // flag, so two validated addresses expand and collapse together.
                    if (credentialDTO.isValidated() && viewModel.isOngoingVerification) {
                        AnimatedVisibility(visible = viewModel.isVerifiedInformationExpanded) {
                            Text(
                                text = R.string.hidden_change_email_info.localized,
                                modifier =
                                    Modifier
                                        .clickable {
                                            // Tapping the revealed text flips the same flag as
                                            // tapping the row, so the text can close itself.
                                            viewModel.isVerifiedInformationExpanded =
                                                !viewModel.isVerifiedInformationExpanded
                                        }.padding(horizontal = MaterialTheme.spacing.small)
                                        .padding(bottom = MaterialTheme.spacing.small),
                                textAlign = TextAlign.Center,
                                style = MaterialTheme.typography.subtitle2Regular,
                                color = MaterialTheme.colorScheme.appMidGrey,
                            )
                        }
                    }
                    // Same equality-with-last() rule as the phone list: entries equal to the final
                    // credential get no divider.
                    if (credentialDTO != emails.last()) {
                        TvxDivider()
                    }
                }
            }
        }
        // Loading placeholder. The caller only shows this card with a null list when isLoading is
        // true, so this branch covers exactly that case.
        if (viewModel.emailUserCredentials == null) {
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
                // The empty text gives the placeholder one h2Regular line of height.
                // skeletonLoading is applied over a fixed 160 dp width, since no real value exists
                // yet to size it.
                Text(
                    modifier =
                        Modifier
                            .align(Alignment.CenterStart)
                            .padding(start = MaterialTheme.spacing.medium)
                            .padding(vertical = MaterialTheme.spacing.innerVerticalPadding)
                            .width(160.dp)
                            .skeletonLoading(),
                    text = "",
                    style = MaterialTheme.typography.h2Regular,
                )
            }
        }
    }
}

/**
 * Draws one e-mail credential. Its look and tap behaviour depend on the view model's verification
 * flag and on the credential's state.
 */
@Composable
private fun UserCredentialRow(
    credentialDTO: UserCredentialDTO,
    viewModel: SettingsUserCredentialsViewModel,
    onClick: () -> Unit,
) {
    // Both flags require isOngoingVerification. When it is false, every row shows dark text and an
    // arrow, and navigates on tap. isVerifying and isValidated test disjoint states, so at most
    // one flag is true for any credential.
    val showNotVerified = viewModel.isOngoingVerification && credentialDTO.isVerifying()
    val showVerified = viewModel.isOngoingVerification && credentialDTO.isValidated()

    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .clickable {
                    // A validated row toggles the explanatory text instead of navigating, so
                    // during verification this row does not open the edit destination.
                    if (showVerified) {
                        viewModel.isVerifiedInformationExpanded =
                            !viewModel.isVerifiedInformationExpanded
                    } else {
                        onClick()
                    }
                }.padding(horizontal = MaterialTheme.spacing.medium),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The credential text takes the remaining width through weight(1f), which pushes the label
        // and icon to the end. It turns mid grey while the address is still verifying.
        Text(
            text = credentialDTO.credential,
            modifier =
                Modifier
                    .weight(1f)
                    .padding(vertical = MaterialTheme.spacing.medium),
            style = MaterialTheme.typography.h2Regular,
            color = if (showNotVerified) MaterialTheme.colorScheme.appMidGrey else MaterialTheme.colorScheme.appDarkGrey,
        )

        // Pending addresses get a red "not verified" label before the trailing icon.
        if (showNotVerified) {
            Text(
                text = R.string.not_verified.localized,
                modifier =
                    Modifier.padding(
                        start = MaterialTheme.spacing.small,
                        end = MaterialTheme.spacing.tiny,
                    ),
                color = MaterialTheme.colorScheme.appRed,
                style = MaterialTheme.typography.subtitle2Bold,
            )
        }

        // The info icon marks rows whose tap toggles text. The arrow marks rows whose tap
        // navigates.
        if (showVerified) {
            Image(
                modifier = Modifier.size(18.dp),
                painter = painterResource(id = R.drawable.ic_info_outline_black_24dp),
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.appIcon),
                contentDescription = "",
                contentScale = ContentScale.Inside,
            )
        } else {
            Image(
                modifier = Modifier.size(18.dp),
                painter = painterResource(id = R.drawable.baseline_navigate_next_24),
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.appLightGrey),
                contentDescription = "",
                contentScale = ContentScale.Inside,
            )
        }
    }
}

/**
 * Both the regular and the onboarding verifying states count as pending verification.
 */
fun UserCredentialDTO.isVerifying(): Boolean = (this.state == CredentialState.VERIFYING || this.state == CredentialState.ONBOARDING_VERIFYING)

/**
 * LEGACY credentials are treated the same as VALIDATED ones for display and for tap behaviour.
 */
fun UserCredentialDTO.isValidated(): Boolean = (this.state == CredentialState.VALIDATED || this.state == CredentialState.LEGACY)
