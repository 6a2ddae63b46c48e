/*
 * Holds the Compose state for the touch-tone alternatives settings of voice messages and sends
 * each change through the inherited repository. Each option has a value field, seeded from the
 * inherited voicemailSettings when the view model is built, and its own loading flag. getSettings
 * refreshes every field from the fetched settings. Each setter raises its flag and sends one
 * request with no retry. On success it replaces voicemailSettings with the returned copy and
 * mirrors it into its field. The three toggle setters also fall back to the cached value on error.
 * The callback option is exposed only as a localized label derived from the redial type.
 */
package se.valtatix.android.otg.features.settings.voicemessages.touchtonealternatives

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import kotlinx.coroutines.launch
import org.slf4j.Logger
import se.valtatix.android.otg.R
import se.valtatix.android.otg.features.settings.voicemessages.SettingsVoiceMessagesViewModel
import se.valtatix.android.otg.shared.ktextensions.getLocalized
import se.valtatix.android.otg.shared.repositories.RetryPolicy
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.api.internal.dto.NumberDTO
import se.valtatix.api.internal.dto.VoicemailSettingsDTO
import se.valtatix.api.internal.dto.VoicemailSettingsDTO.RedialType

/**
 * Uses voicemailSettings, repository, loggedInKey and request from the parent. Every field here is
 * Compose state, so the screen recomposes when a request callback assigns to it.
 */
class TouchToneAlternativesViewModel(
    navHostController: NavHostController,
    override val logger: Logger
): SettingsVoiceMessagesViewModel(navHostController, logger) {
    private val log = log()

    /** Hold line */

    var holdIsLoading by mutableStateOf(false)

    /**
     * Can be null until getSettings or a successful setter assigns it, because voicemailSettings
     * may still be null at construction.
     */
    var hold: Boolean? by mutableStateOf(voicemailSettings?.hold)

    /** Leave message */

    var leaveMessageIsLoading by mutableStateOf(false)

    private var leaveMessage: Boolean? by mutableStateOf(voicemailSettings?.leaveMessage)

    /** Operator */

    var operatorIsLoading by mutableStateOf(false)

    var operator: Boolean? by mutableStateOf(voicemailSettings?.operator)

    /** Operator number */

    @JvmField
    internal val operatorNumberIsLoading: MutableState<Boolean> = mutableStateOf(false)

    /**
     * Unlike the toggles, this stays null when the settings carry no operator number.
     */
    var operatorNumber: NumberDTO? by mutableStateOf(voicemailSettings?.operatorNumberDTO)

    /** Texts */

    val subtitleString = "\r\n${getLocalized(R.string.only_played_when_engaged)}"

    /**
     * Both texts are resolved once, at construction; the trailing space lets a value be appended
     * directly.
     */
    val messageString = "${getLocalized(R.string.message)} "

    /**
     * If the settings or the redial type are missing, this shows the NONE label instead of an
     * empty string.
     */
    var callBacks by mutableStateOf(getStringForCallbackSelection(voicemailSettings?.redialType ?: RedialType.NONE))

    /**
     * The four option digits are plain instance values: 1 leave message, 2 hold, 3 callback and 9
     * operator.
     */
    val DIGIT_LEAVE_MESSAGE = 1

    val DIGIT_HOLD_LINE = 2

    val DIGIT_CALLBACK = 3

    val DIGIT_OPERATOR = 9

    // The given block is not forwarded; the fetched settings only update this screen's state.
    override fun getSettings(updateBlock: ((VoicemailSettingsDTO?) -> Unit)?) {
        // A null settings object or null field sets each toggle to false and the callback label to
        // the NONE label, while operatorNumber stays null.
        val update: (VoicemailSettingsDTO?) -> Unit = {
            log.debug("### voicemail getSettings getStringForCallbackSelection ${it?.redialType}")

            leaveMessage = it?.leaveMessage ?: false
            callBacks = getStringForCallbackSelection(it?.redialType ?: RedialType.NONE)
            operator = it?.operator ?: false
            operatorNumber = it?.operatorNumberDTO
            hold = it?.hold ?: false
        }
        super.getSettings(update)
    }

    /**
     * The when covers every RedialType entry, so the final empty string is returned only for a
     * null argument. For example, LANDLINE yields the redial_landline_value text.
     */
    private fun getStringForCallbackSelection(selectedString: RedialType?): String {
        log.debug("### voicemail getStringForCallbackSelection ### voicemail getStringForCallbackSelection${selectedString.toString()}")
        selectedString?.apply {
            when (selectedString) {
                RedialType.NONE -> {
                    return getLocalized(R.string.redial_none_value)
                }
                RedialType.LANDLINE -> {
                    return getLocalized(R.string.redial_landline_value)
                }
                RedialType.MOBILE_AND_LANDLINE -> {
                    return getLocalized(R.string.redial_mobile_and_landline_value)
                }
                RedialType.EVERYWHERE -> {
                    return getLocalized(R.string.redial_everywhere_value)
                }
                RedialType.UNKNOWN -> {
                    return getLocalized(R.string.unknown)
                }
            }
        }
        return ""
    }

    /** Network */

    fun setLeaveMessage(leave: Boolean) {
        // The value field is not touched here; it changes only when the request finishes.
        leaveMessageIsLoading = true

        viewModelScope.launch {
            with(repository) {
                // On error the field reverts to the last confirmed voicemailSettings value. On
                // success the returned settings replace the cached copy, so later setters build on
                // them.
                request(
                    updateLeaveMessage(loggedInKey, voicemailSettings, leave),
                    retryPolicy = RetryPolicy.None,
                    onError = {
                        log.debug("### voicemail error update leaveMessage ${it.message}")

                        leaveMessage = voicemailSettings?.leaveMessage ?: false
                        leaveMessageIsLoading = false
                    },
                    onSuccess = {
                        log.debug("### voicemail success update leaveMessage ${it?.leaveMessage}")

                        voicemailSettings = it
                        leaveMessage = it?.leaveMessage ?: false
                        leaveMessageIsLoading = false
                    }
                )
            }
        }
    }

    /**
     * Follows the same request, success and error flow as setLeaveMessage, for the hold option.
     */
    fun setHold(shouldHold: Boolean) {
        holdIsLoading = true

        viewModelScope.launch {
            with(repository) {
                request(
                    updateHold(loggedInKey, voicemailSettings, shouldHold),
                    retryPolicy = RetryPolicy.None,
                    onError = {
                        log.debug("### voicemail error update hold ${it.message}")

                        hold = voicemailSettings?.hold ?: false
                        holdIsLoading = false
                    },
                    onSuccess = {
                        log.debug("### voicemail success update hold ${it?.hold}")

                        voicemailSettings = it
                        hold = it?.hold ?: false
                        holdIsLoading = false
                    }
                )
            }
        }
    }

    /**
     * Follows the same request, success and error flow as setLeaveMessage, for the operator
     * option.
     */
    fun setOperator(connect: Boolean) {
        operatorIsLoading = true

        viewModelScope.launch {
            with(repository) {
                request(
                    updateOperator(loggedInKey, voicemailSettings, connect),
                    retryPolicy = RetryPolicy.None,
                    onError = {
                        log.debug("### voicemail error update operator ${it.message}")

                        operator = voicemailSettings?.operator ?: false
                        operatorIsLoading = false
                    },
                    onSuccess = {
                        log.debug("### voicemail success update operator ${it?.operator}")

                        voicemailSettings = it
                        operator = it?.operator ?: false
                        operatorIsLoading = false
                    }
                )
            }
        }
    }

    fun setOperatorNumber(number: String?) {

        // Accepts optional leading plus signs followed by 7 to 20 digits and nothing else.
        val regEx = Regex("^[+]*?\\d{7,20}\$")
        // Space separators and hyphens are stripped first. For example, "070-123 45 67" becomes
        // "0701234567", ten digits, which matches. "12-34" becomes "1234", which is too short, so
        // the method returns without a request or any state change.
        val nNumber = number?.replace(Regex("\\p{Zs}?"), "")
            ?.replace(Regex("-?"), "")

        // An empty number clears the operator number; otherwise it must look like a phone number.
        if (nNumber.isNullOrEmpty() || regEx.matches(nNumber)) {
            // A null or empty nNumber is passed to the repository unchanged. On error only this
            // flag is cleared, and operatorNumber keeps its previous value.
            operatorNumberIsLoading.value = true

            viewModelScope.launch {
                with(repository) {
                    request(
                        updateOperatorNumber(loggedInKey, voicemailSettings, nNumber),
                        retryPolicy = RetryPolicy.None,
                        onError = {
                            log.debug("### voicemail error update operatorNumber ${it.message}")

                            operatorNumberIsLoading.value = false
                        },
                        onSuccess = {
                            log.debug("### voicemail success update operatorNumber ${it?.operatorNumberDTO?.number}")

                            voicemailSettings = it
                            operatorNumber = it?.operatorNumberDTO
                            operatorNumberIsLoading.value = false
                        }
                    )
                }
            }
        }
    }
}
