/*
 * Renders a voicemail settings screen from a view model that loads the settings once and exposes
 * nullable values, loading flags and mutable popup state. Each switch or row reads those values
 * and writes back through view-model setters or by flipping the `showPinPopup`, `pinEntered` and
 * `showCallPopup` states, which the PIN dialog and call sheet watch. Waiting-sound rows hand data
 * to the next screen by setting extras on the shared destination object before navigating. The
 * call footer and bottom sheet read the voicemail numbers, and two helpers build the footer text
 * with each number in bold.
 */
package se.valtatix.android.otg.features.settings.voicemessages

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
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.KeyboardType
import androidx.core.os.bundleOf
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.launch
import se.valtatix.android.otg.R
import se.valtatix.android.otg.activity.MainActivity
import se.valtatix.android.otg.features.settings.composable.TitleSwitchRow
import se.valtatix.android.otg.features.settings.composable.TitleValueRow
import se.valtatix.android.otg.navigation.AppDestination
import se.valtatix.android.otg.shared.compose.TvxAlertDialog
import se.valtatix.android.otg.shared.compose.TvxAlertDialogProperties
import se.valtatix.android.otg.shared.compose.TvxBottomSheet
import se.valtatix.android.otg.shared.compose.TvxBottomSheetHeaderViewModel
import se.valtatix.android.otg.shared.compose.TvxBottomSheetProperties
import se.valtatix.android.otg.shared.compose.TvxCard
import se.valtatix.android.otg.shared.compose.TvxCardProperties
import se.valtatix.android.otg.shared.compose.TvxDivider
import se.valtatix.android.otg.shared.data.TvxNumber
import se.valtatix.android.otg.shared.ktextensions.annotated
import se.valtatix.android.otg.shared.ktextensions.getLocalized
import se.valtatix.android.otg.shared.utils.ContactHelper
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.android.otg.theme.appBackgroundSettings
import se.valtatix.android.otg.theme.spacing
import se.valtatix.android.otg.theme.subTitle2BoldPSpan
import se.valtatix.api.internal.dto.VoicemailSettingsDTO

@Composable
fun SettingsVoiceMessagesScreen(navHostController: NavHostController) {
    // Passing `key = null` lets `viewModel` use its default key, so the factory runs only the
    // first time this screen's view-model store is asked for this type; later recompositions get
    // the same instance.
    val model = viewModel<SettingsVoiceMessagesViewModel>(
        key = null,
        factory = SettingsVoiceMessagesViewModelFactory(navHostController, log(AppDestination.VoiceMail.route))
    )

    // The `Unit` key runs the load once when the screen enters composition, not on each
    // recomposition. Until it finishes, the nullable settings leave rows blank and switches off.
    LaunchedEffect(Unit) {
        model.getSettings()
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.appBackgroundSettings)
            .padding(horizontal = MaterialTheme.spacing.cardPaddingHorizontal)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        TvxCard(
            Modifier
                .fillMaxWidth()
                .padding(top = MaterialTheme.spacing.cardsVerticalSpacing),
            header = TvxCardProperties.header(text = R.string.playback_message.getLocalized())
        ) {
            TitleValueRow(
                title = R.string.if_busy.getLocalized(),
                value = model.voicemailSettings?.busySound?.name?.annotated(),
                null,
                true,
            ) {
                // Both rows share one destination object, so the extras set here replace whatever
                // an earlier tap left, and they must be set before `navigate` reads the route.
                val destination = AppDestination.VoicemailWaitingSounds
                destination.setExtras(bundleOf(
                    "VoiceMailSoundType" to AppDestination.VoicemailWaitingSounds.VoiceMailSoundType.BUSY,
                    "VoiceMailDTO" to model.voicemailSettings,
                ))
                navHostController.navigate(destination.route)
            }

            TvxDivider()

            TitleValueRow(
                title = R.string.if_unanswered.getLocalized(),
                value = model.voicemailSettings?.unavailSound?.name?.annotated(),
                null,
                true,
            ) {
                // Same pattern as the busy row, differing only in the sound type, so the next
                // screen knows which sound it edits.
                val destination = AppDestination.VoicemailWaitingSounds
                destination.setExtras(bundleOf(
                    "VoiceMailSoundType" to AppDestination.VoicemailWaitingSounds.VoiceMailSoundType.UNAVAILABLE,
                    "VoiceMailDTO" to model.voicemailSettings,
                ))
                navHostController.navigate(destination.route)
            }
        }

        TvxCard(
            Modifier
                .fillMaxWidth()
                .padding(top = MaterialTheme.spacing.cardsVerticalSpacing),
        ) {
            // The switch shows the inverse of `autoLogin`, and toggling sends the inverse back.
            // For example, with `autoLogin == false` the switch is on, and turning it off calls
            // `setAutoLogin(true)`. A null value shows the switch as off.
            TitleSwitchRow(
                title = R.string.require_login.getLocalized(),
                checked = model.autoLogin?.not() ?: false,
                onCheckedChange = { model.setAutoLogin(!it) },
                loading = model.autoLoginIsLoading,
            )

            // Visibility reads `voicemailSettings.autoLogin` rather than `model.autoLogin`, and a
            // null value keeps the PIN row hidden.
            AnimatedVisibility(model.voicemailSettings?.autoLogin?.let { it.not() } ?: false) {
                TvxDivider()
                TitleValueRow(
                    title = R.string.pin_code.getLocalized(),
                    value = model.voicemailPin?.annotated(),
                    null,
                    false,
                ) { model.showPinPopup.value = true }
            }
        }

        // The dialog stays composed as long as this flag is true; Save and dismiss both clear it.
        if (model.showPinPopup.value) {
            // Save is enabled when the entry parses as an Int, equals the stored PIN, or is still
            // null. For example, "1234" and "0123" enable it, while "12a" does not unless it
            // equals the current PIN.
            TvxAlertDialog(
                title = R.string.pin_code.getLocalized(),
                confirm = TvxAlertDialogProperties.confirm(
                    text = R.string.save.getLocalized(),
                    enabled = model.pinEntered.value?.toIntOrNull() != null || model.pinEntered.value == model.voicemailPin || model.pinEntered.value == null
                ) {
                    // The popup closes before `setPin`, which receives `pinEntered`; that value is
                    // null if the field was never edited.
                    model.showPinPopup.value = false
                    model.setPin(model.pinEntered.value)
                },
                null,
                customContent = {
                    TvxAlertDialogProperties.Input(
                        label = R.string.pin_code.getLocalized(),
                        value = model.voicemailPin?.let { it } ?: "",
                        type = KeyboardType.Number
                    ) {
                        // Every keystroke is stored in `pinEntered`, and that state drives the
                        // Save button's enabled check on the next recomposition.
                        model.pinEntered.value = it
                    }
                },
                onDismiss = {
                    model.showPinPopup.value = false
                }
            )
        }

        val chargesNotice = R.string.charges_may_apply_tm.getLocalized()
        // The charges footer appears only when SMS notice is exactly true; false or not yet loaded
        // shows no footer.
        TvxCard(
            Modifier
                .fillMaxWidth()
                .padding(top = MaterialTheme.spacing.cardsVerticalSpacing),
            footer = if (model.noticeSMS == true) TvxCardProperties.footer(text = chargesNotice) else null
        ) {
            TitleSwitchRow(
                title = R.string.vm_notification_alt_sms.getLocalized(),
                checked = model.noticeSMS ?: false,
                onCheckedChange = model::setNoticeText,
                loading = model.noticeTextIsLoading
            )
        }

        val emailNotice = R.string.we_will_also_attach_soundfile.getLocalized()
        // The attachment footer follows the same rule, shown only when email notice is true.
        TvxCard(
            Modifier
                .fillMaxWidth()
                .padding(top = MaterialTheme.spacing.cardsVerticalSpacing),
            footer = if (model.noticeEmail == true) TvxCardProperties.footer(text = emailNotice) else null
        ) {
            TitleSwitchRow(
                title = R.string.vm_notification_alt_email.getLocalized(),
                checked = model.noticeEmail ?: false,
                onCheckedChange = model::setNoticeEmail,
                loading = model.noticeEmailIsLoading
            )
        }

        // Tapping the footer sets `showCallPopup`, which makes `CallBottomSheet` below show the
        // sheet.
        TvxCard(
            Modifier
                .fillMaxWidth()
                .padding(top = MaterialTheme.spacing.cardsVerticalSpacing),
            footer = TvxCardProperties.footer(
                text = getCallInfoString(model.voicemailSettings),
                padding = MaterialTheme.spacing.cardsVerticalSpacing
            ) {
                model.showCallPopup.value = true
            }
        ) {
            TitleValueRow(
                title = R.string.active_alternatives.getLocalized(),
                value = model.alternativesString.annotated(),
                null,
            ) {
                navHostController.navigate(AppDestination.TouchToneAlternatives.route)
            }
        }

        // The sheet is composed on every pass but draws nothing until `showCallPopup` is true.
        CallBottomSheet(model)

        Spacer(modifier = Modifier.padding(bottom = MaterialTheme.spacing.medium))
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun CallBottomSheet(model: SettingsVoiceMessagesViewModel) {
    // The sheet state and scope are remembered outside the `if`, so they survive while the sheet
    // is hidden.
    val state = rememberModalBottomSheetState()
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current
    // The hide animation runs first, and the flag is cleared only when that coroutine completes.
    // Clearing it earlier would remove the sheet from composition before it animated out.
    // `invokeOnCompletion` also fires on cancellation, so the flag still clears then.
    val hideSheet: () -> DisposableHandle = {
        coroutineScope.launch {
            state.hide()
        }.invokeOnCompletion {
            model.showCallPopup.value = false
        }
    }
    if (model.showCallPopup.value) {
        val header = TvxBottomSheetProperties.header(
            TvxBottomSheetHeaderViewModel().apply { title = R.string.call.getLocalized() })
        TvxBottomSheet(sheetState = state, onDismissRequest = { hideSheet() }, header = header) {
            // The speed-dial number is listed first, then the regular number; missing numbers are
            // dropped, so the sheet shows zero, one or two rows.
            listOf(
                model.voicemailSettings?.voicemailNumbers?.speedDialNumber?.number,
                model.voicemailSettings?.voicemailNumbers?.number?.number
            ).filterNotNull().forEach { number ->
                TvxBottomSheetProperties.row(
                    title = number,
                    icon = R.drawable.ic_phone_black_24dp,
                ) {
                    (context as? MainActivity)?.let {
                        // A call is placed only when the context is a `MainActivity`; the sheet is
                        // hidden either way.
                        ContactHelper.performCall(it, TvxNumber(number, null), false)
                    }
                    hideSheet()
                }
            }
        }
    }
}

/**
 * Builds the call footer from two segments joined by a space, speed dial first, each with its
 * number in bold.
 */
@Composable
fun getCallInfoString(dto: VoicemailSettingsDTO?) = buildAnnotatedString {
    // When `voicemailNumbers` is null, `also` yields null and the elvis branch appends an empty
    // string, giving empty footer text.
    dto?.voicemailNumbers?.also {
        append(
            getAnnotatedFooterWithSuffix(
                it.speedDialNumber.number.getLocalized()!!,
                R.string.voicemail_info_speeddial.getLocalized()
            )
        )
        append(" ")
        append(
            getAnnotatedFooterWithSuffix(
                it.number.number.getLocalized()!!,
                R.string.voicemail_info_external_number.getLocalized()
            )
        )
    } ?: append("")
}

/**
 * Places `item` into `text` through `%s`, or appends it after a space when there is no `%s`. The
 * item is bolded and `suffix` is added unstyled.
 */
@Composable
fun getAnnotatedFooterWithSuffix(item: String = "", text: String, suffix: String? = null) =
    buildAnnotatedString {
        // The check ignores case, so "%S" also takes this branch; `String.format` then uppercases
        // the item, which may leave `lastIndexOf` with nothing to find.
        val formatted = if (text.contains("%s", true)) {
            try {
                String.format(text, item)
            } catch (e: Exception) {
                // If formatting throws, for example because the template has a specifier with no
                // argument, this falls back to plain "text item", or to empty text when `item` is
                // empty.
                if (item.isNotEmpty())
                    "$text $item"
                else
                    ""
            }
        } else {
            // Without `%s`, an empty item gives empty text. For example, "Call" with "123" gives
            // "Call 123", bolded from 5 to 8.
            if (item.isNotEmpty())
                "$text $item"
            else
                ""
        }
        append(formatted)
        // The bold range is the last occurrence of the item in the formatted text. Example:
        // "Dial %s." with item "123" gives "Dial 123.", and 5 to 8 bolds "123".
        val itemStart = formatted.lastIndexOf(item)
        // The `isNotEmpty` check matters because `lastIndexOf("")` returns the text length, which
        // would style an empty range. -1 means the item was not found, and nothing is bolded.
        if (item.isNotEmpty() && itemStart >= 0) {
            addStyle(
                MaterialTheme.typography.subTitle2BoldPSpan,
                itemStart,
                itemStart + item.length
            )
        }
        // The suffix is appended after styling, so the bold range never reaches it.
        suffix?.let { append(it) }
    }
