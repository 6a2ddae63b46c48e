/*
 * Builds the voicemail touch-tone settings screen as a scrolling column of cards. Each card pairs
 * a switch or value row with a footer naming the keypad digit for that option. All state is read
 * from a TouchToneAlternativesViewModel, and settings are fetched once when the screen enters
 * composition. Each switch forwards its new value to a matching setter on the view model. The
 * operator card reveals an editable number row while operator is true; typed text is buffered in
 * operatorNumberEntered until Save hands it to setOperatorNumber.
 */
package se.valtatix.android.otg.features.settings.voicemessages.touchtonealternatives

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.KeyboardType
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import se.valtatix.android.otg.R
import se.valtatix.android.otg.features.settings.composable.TitleSwitchRow
import se.valtatix.android.otg.features.settings.composable.TitleValueRow
import se.valtatix.android.otg.features.settings.voicemessages.getAnnotatedFooterWithSuffix
import se.valtatix.android.otg.navigation.AppDestination
import se.valtatix.android.otg.shared.compose.TvxAlertDialog
import se.valtatix.android.otg.shared.compose.TvxAlertDialogProperties
import se.valtatix.android.otg.shared.compose.TvxCard
import se.valtatix.android.otg.shared.compose.TvxCardProperties
import se.valtatix.android.otg.shared.compose.TvxDivider
import se.valtatix.android.otg.shared.ktextensions.annotated
import se.valtatix.android.otg.shared.ktextensions.displayNumber
import se.valtatix.android.otg.shared.ktextensions.getLocalized
import se.valtatix.android.otg.shared.ktextensions.localized
import se.valtatix.android.otg.shared.ktextensions.localizedNumber
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.android.otg.theme.appBackgroundSettings
import se.valtatix.android.otg.theme.spacing

@Composable
fun TouchToneAlternativesScreen(navHostController: NavHostController) {
    // viewModel() keeps one instance per owner across recompositions, so the factory, with its nav
    // controller and route logger, is only used when no instance exists yet.
    val viewModel: TouchToneAlternativesViewModel = viewModel(
        factory = TouchToneAlternativesViewModelFactory(
            navHostController,
            log(AppDestination.TouchToneAlternatives.route)
        )
    )

    val context = LocalContext.current

    // Keying the effect on Unit runs getSettings once per entry into composition rather than on
    // every recomposition; leaving and re-entering the screen fetches again.
    LaunchedEffect(Unit) {
        viewModel.getSettings()
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = MaterialTheme.colorScheme.appBackgroundSettings)
            .padding(horizontal = MaterialTheme.spacing.cardPaddingHorizontal)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Each footer is built the same way: the view model's digit constant is formatted with
        // localizedNumber, placed into a string resource, and passed to getMessageString as the
        // suffix.
        TvxCard(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = MaterialTheme.spacing.cardsVerticalSpacing),
            footer = TvxCardProperties.footer(
                text = getMessageString(viewModel, context.getString(R.string.to_leave_a_message, viewModel.DIGIT_LEAVE_MESSAGE.localizedNumber)),
            )
        ) {
            // While voicemailSettings is still null, for example before getSettings completes, the
            // switch shows unchecked because of the false fallback; the separate loading flag
            // covers the pending write.
            TitleSwitchRow(
                title = R.string.vm_leave_message_title.localized,
                checked = viewModel.voicemailSettings?.leaveMessage ?: false,
                loading = viewModel.leaveMessageIsLoading,
                onCheckedChange = { newValue ->
                    log(AppDestination.TouchToneAlternatives.route).debug("### voicemail set checked $newValue")
                    viewModel.setLeaveMessage(newValue)
                }
            )
        }

        // The hold footer also passes subtitleString as the third argument, as the callback footer
        // does, while the leave-message and operator footers leave it null.
        TvxCard(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = MaterialTheme.spacing.cardsVerticalSpacing),
            footer = TvxCardProperties.footer(
                text = getMessageString(viewModel, context.getString(R.string.to_hold_line, viewModel.DIGIT_HOLD_LINE.localizedNumber), viewModel.subtitleString),
            )
        ) {
            TitleSwitchRow(
                title = R.string.vm_stay_if_busy_title.localized,
                checked = viewModel.voicemailSettings?.hold ?: false,
                loading = viewModel.holdIsLoading,
                onCheckedChange = { newValue ->
                    log(AppDestination.TouchToneAlternatives.route).debug("### voicemail set checked $newValue")
                    viewModel.setHold(newValue)
                }
            )
        }

        TvxCard(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = MaterialTheme.spacing.cardsVerticalSpacing),
            footer = TvxCardProperties.footer(
                text = getMessageString(viewModel, context.getString(R.string.for_callback, viewModel.DIGIT_CALLBACK.localizedNumber), viewModel.subtitleString),
            )
        ) {
            // The callback row is not edited here; tapping it navigates to the
            // CallbackAlternatives route, and the current choice is shown from
            // viewModel.callBacks.
            TitleValueRow(
                R.string.vm_permit_callback_to_title.localized,
                viewModel.callBacks.annotated(),
                null,
                false,
                clickHandler = { navHostController.navigate(AppDestination.CallbackAlternatives.route) }
            )
        }

        TvxCard(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = MaterialTheme.spacing.cardsVerticalSpacing),
            footer = TvxCardProperties.footer(
                text = getMessageString(viewModel, context.getString(R.string.to_talk_to_operator, viewModel.DIGIT_OPERATOR.localizedNumber)),
            )
        ) {
            TitleSwitchRow(
                title = R.string.vm_connect_operator_title.localized,
                checked = viewModel.voicemailSettings?.operator ?: false,
                loading = viewModel.operatorIsLoading,
                onCheckedChange = { newValue ->
                    log(AppDestination.TouchToneAlternatives.route).debug("### voicemail set checked $newValue")
                    viewModel.setOperator(newValue)
                }
            )

            // Visibility reads viewModel.operator rather than voicemailSettings?.operator used by
            // the switch above, and the comparison with true hides the row when operator is null
            // as well as false.
            AnimatedVisibility(visible = viewModel.operator == true) {
                // Because this state is remembered inside the animated content, it is dropped when
                // the row is hidden, so reopening the row starts with the dialog closed.
                val showDialog = remember { mutableStateOf(false) }
                TvxDivider()
                // When operatorNumber is null the safe calls yield a null value for the row
                // instead of failing.
                TitleValueRow(
                    R.string.vm_number_to_operator_title.localized,
                    viewModel.operatorNumber?.displayNumber.getLocalized()?.annotated(),
                    null,
                    false,
                    clickHandler = { showDialog.value = true }
                )

                // The dialog is shown only while the flag is set. Save clears the flag and then
                // sends operatorNumberEntered, which holds whatever onValueChanged last stored.
                // The final lambda, dismiss, only clears the flag.
                if (showDialog.value) {
                    // title, confirm button, (none), content, dismiss
                    TvxAlertDialog(
                        R.string.vm_number_to_operator_title.localized,
                        TvxAlertDialogProperties.confirm(
                            text = R.string.save.localized,
                            clickHandler = {
                                showDialog.value = false
                                log(this).debug("### operator number value save as ${viewModel.operatorNumberEntered.value}")
                                viewModel.setOperatorNumber(viewModel.operatorNumberEntered.value)
                            }
                        ),
                        null,
                        {
                            // The field starts from the stored operatorNumber display form, or an
                            // empty string when it is null, and edits go to operatorNumberEntered,
                            // so operatorNumber itself only changes through setOperatorNumber.
                            TvxAlertDialogProperties.Input(
                                label = R.string.vm_number_to_operator_hint.localized.getLocalized() ?: "",
                                value = viewModel.operatorNumber?.displayNumber ?: "",
                                type = KeyboardType.Phone,
                                onValueChanged = { newValue ->
                                    log(this).debug("### operator number value changed to $newValue")
                                    viewModel.operatorNumberEntered.value = newValue
                                }
                            )
                        },
                        { showDialog.value = false }
                    )
                }
            }

        }

        // Bottom padding on the spacer leaves room below the last card at the end of the scroll.
        Spacer(modifier = Modifier.padding(bottom = MaterialTheme.spacing.medium))

    }
}

/**
 * Wraps the result of getAnnotatedFooterWithSuffix, which combines the suffix with
 * viewModel.messageString and an optional footer, in a new AnnotatedString. Footer defaults to
 * null for cards without a subtitle.
 */
@Composable
fun getMessageString(viewModel: TouchToneAlternativesViewModel, suffix: String, footer: String? = null): AnnotatedString = buildAnnotatedString {
        append(getAnnotatedFooterWithSuffix(suffix, viewModel.messageString, footer))
    }
