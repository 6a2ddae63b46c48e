/*
 * A call button that works out a dialable number from whatever object it is given. If no number
 * can be found, it hides itself. It also sets its icon and enabled state from ongoing video
 * conference and call state. setCallableDTO and certain string events from ValtatixEventBus both
 * refresh the icon through updatePhoneIcon. The event subscription is created in the constructors,
 * disposed on detach and recreated on attach. A click runs call(), which hands the chosen receiver
 * to the hosting ValtatixActivity.
 */
package se.valtatix.android.otg.shared.view.btn

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.databinding.ValtatixCallBtnViewBinding
import se.valtatix.android.otg.features.conference.ConferenceHelper
import se.valtatix.android.otg.features.history.HistoryItem
import se.valtatix.android.otg.features.service.ConferenceItem
import se.valtatix.android.otg.features.videoconference.VideoConferenceUtils
import se.valtatix.android.otg.shared.activity.ValtatixActivity
import se.valtatix.android.otg.shared.ktextensions.assertNonNull
import se.valtatix.android.otg.shared.ktextensions.getActivity
import se.valtatix.android.otg.shared.ktextensions.isUnknownNumber
import se.valtatix.android.otg.shared.ktextensions.setSafeOnClickListener
import se.valtatix.android.otg.shared.utils.ImageHelperUtils
import se.valtatix.android.otg.shared.utils.ValtatixEventBus
import se.valtatix.android.otg.shared.utils.ValtatixListHelper
import se.valtatix.android.otg.shared.utils.Utils
import se.valtatix.android.otg.theme.AppColors
import se.valtatix.android.otg.theme.toArgb
import se.valtatix.api.internal.dto.ConferenceDTO
import se.valtatix.api.internal.dto.ContactDTO
import se.valtatix.api.internal.dto.ExtensionDTO
import se.valtatix.api.internal.dto.NumberDTO
import se.valtatix.api.internal.dto.QueueDTO
import se.valtatix.api.internal.dto.ReferDTO

class ValtatixBtnCall : RelativeLayout {

    lateinit var binding: ValtatixCallBtnViewBinding

    /**
     * A null value means no live subscription, and onAttachedToWindow uses that to decide whether
     * to subscribe again.
     */
    private var updateSubscription: Disposable? = null

    // When set, this number takes precedence over the one derived from callableDTO.
    var preferredCalledNumberDTO: NumberDTO? = null

    /**
     * This value is untyped. getCallableNumber and getContact branch on its runtime type, and a
     * type neither recognises yields no number, which hides the button.
     */
    private var callableDTO: Any? = null

    /**
     * isCircular chooses a filled gradient background with an on-brand icon color.
     * useAsNormalButton skips every automatic visibility, enabled and icon update.
     */
    var isCircular = false
    var useAsNormalButton = false

    constructor(context: Context) : super(context) {
        binding = ValtatixCallBtnViewBinding.inflate(LayoutInflater.from(context), this, true)
        registerExtensionUpdateListener()
        this.setSafeOnClickListener { call() }
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        binding = ValtatixCallBtnViewBinding.inflate(LayoutInflater.from(context), this, true)
        registerExtensionUpdateListener()
        this.setSafeOnClickListener { call() }
    }

    /**
     * Only this setter triggers a refresh. Setting preferredCalledNumberDTO alone does not, so set
     * it before this call if it should affect visibility.
     */
    fun setCallableDTO(callableDTO: Any?) {
        this.callableDTO = callableDTO

        updatePhoneIcon()
    }

    /**
     * Only String events pass the filter. The three listed values refresh the icon and all others
     * are ignored. Delivery moves to the main thread because updatePhoneIcon changes views.
     */
    private fun registerExtensionUpdateListener() {
        updateSubscription = ValtatixEventBus.publisher
            .filter { it is String }
            .cast(String::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { s ->
                when (s) {
                    "FETCHED_EVENT_INTERVAL_SHORT",
                    "se.valtatix.android.otg.videoconference_established",
                    "se.valtatix.android.otgvideoconference_service_stopped" -> {
                        updatePhoneIcon()
                    }
                }
            }
    }

    override fun onViewRemoved(child: View) {
        super.onViewRemoved(child)

        // This runs whenever a child view is removed from this layout, and it ends the
        // subscription.
        if (updateSubscription?.isDisposed == false) {
            updateSubscription?.dispose()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // The constructors already subscribe, so this branch only runs after onDetachedFromWindow
        // has cleared the field.
        if (updateSubscription == null) {
            registerExtensionUpdateListener()
        }
    }

    override fun onDetachedFromWindow() {
        if (updateSubscription?.isDisposed == false) {
            updateSubscription?.dispose()
            // Clearing the field lets a later reattach subscribe again.
            updateSubscription = null
        }

        super.onDetachedFromWindow()
    }

    fun call() {
        // The context must resolve to a ValtatixActivity, otherwise this cast throws even when the
        // button is disabled.
        val valtatixActivity = this.context.getActivity() as ValtatixActivity

        if (!isEnabled()) {
            return
        }

        val numberDTO = getCallableNumber()

        // The preferred number is chosen first, then the resolved contact. For example, an
        // ExtensionDTO with a contact is called through that ContactDTO, while a bare NumberDTO
        // falls back to itself.
        val receiverObject = preferredCalledNumberDTO ?: getContact()

        // Nothing is dialed when no number resolves, even if a contact exists.
        if (numberDTO != null) {
            valtatixActivity.callAction(receiverObject ?: numberDTO)
        }
    }

    private fun updatePhoneIcon() {
        if (useAsNormalButton) {
            return
        }

        if (getCallableNumber() == null) {
            visibility = View.GONE
            return
        } else {
            visibility = View.VISIBLE
        }

        // During a video conference the button is disabled and the icon is drawn with no call or
        // extension state. The circular variant gets a light grey background, and the plain
        // variant gets a light grey icon.
        if (VideoConferenceUtils.getOnGoingConference() != null) {
            isEnabled = false
            if (isCircular) {
                ValtatixListHelper.setPhoneIconByUserExtensionState(
                    binding.callIcon,
                    false,
                    null,
                    null,
                    AppColors.iconOnBrand.toArgb()
                )

                binding.callIcon.background = ImageHelperUtils.getColoredGradientDrawable(
                    1,
                    AppColors.appLightGrey.toArgb()
                )
            } else {
                ValtatixListHelper.setPhoneIconByUserExtensionState(
                    binding.callIcon,
                    false,
                    null,
                    null,
                    AppColors.appLightGrey.toArgb()
                )
            }
        } else {
            isEnabled = true

            // If no extension is logged in, the button is enabled but its icon keeps its previous
            // look.
            ValtatixApplication.loggedInExtension?.also { loggedInExtension ->
                val isInCallLocal: Boolean = Utils.hasActiveCall

                val callableDTO = callableDTO
                // Only an ExtensionDTO supplies a state, so every other type passes a null status.
                val callableExtension = callableDTO as? ExtensionDTO
                val status = callableExtension?.state

                if (isCircular) {
                    ValtatixListHelper.setPhoneIconByUserExtensionState(
                        binding.callIcon,
                        isInCallLocal,
                        status,
                        loggedInExtension.sipInfo,
                        AppColors.iconOnBrand.toArgb()
                    )

                    // The background turns red only when the user has an active call and the
                    // target extension is IN_CALL. Otherwise it uses the brand color.
                    if (isInCallLocal && status === ExtensionDTO.ExtensionState.IN_CALL) {
                        binding.callIcon.background = ImageHelperUtils.getColoredGradientDrawable(
                            1,
                            AppColors.appRed.toArgb()
                        )
                    } else {
                        binding.callIcon.background = ImageHelperUtils.getColoredGradientDrawable(
                            1,
                            AppColors.appBrand.toArgb()
                        )
                    }

                } else {
                    ValtatixListHelper.setPhoneIconByUserExtensionState(
                        binding.callIcon,
                        isInCallLocal,
                        status,
                        loggedInExtension.sipInfo
                    )
                }
            }
        }
    }

    private fun getCallableNumber(): NumberDTO? {
        // The preferred number is checked first, so it overrides callableDTO entirely.
        val contactable = preferredCalledNumberDTO ?: callableDTO

        return when {
            contactable != null -> {
                when (contactable) {
                    is HistoryItem -> {
                        // This yields null when the history number is missing or unknown, because
                        // a null number fails the == false check.
                        if (contactable.number?.isUnknownNumber() == false) {
                            contactable.number
                        } else {
                            null
                        }
                    }
                    is NumberDTO -> {
                        contactable
                    }
                    is ConferenceItem -> {
                        // A missing pin becomes an empty string. The !! throws if the item has no
                        // number.
                        val pin = contactable.conference?.pin ?: ""
                        ConferenceHelper.getConferenceNumberWithPin(
                            contactable.number!!.number,
                            pin
                        )
                    }
                    is ConferenceDTO -> {
                        // If assertNonNull gives null, the method returns no number. An empty pin
                        // also gives null, which hides the button for that conference.
                        val (number, pin) = arrayOf(
                            contactable.number?.e164,
                            contactable.pin
                        ).assertNonNull() ?: return null

                        if (pin.isNotEmpty()) {
                            ConferenceHelper.getConferenceNumberWithPin(number, pin)
                        } else null
                    }
                    else -> {
                        val contact = getContact()
                        if (contact != null) {
                            when {
                                // Fixed is preferred over mobile, and unknown numbers are skipped.
                                // For example, an unknown fixed number with a known mobile yields
                                // the mobile.
                                contact.fixed != null && contact.fixed?.isUnknownNumber() == false -> contact.fixed
                                contact.mobile != null && contact.mobile?.isUnknownNumber() == false -> contact.mobile
                                else -> null
                            }
                        } else {
                            null
                        }
                    }
                }
            }
            else -> null
        }
    }

    private fun getContact(): ContactDTO? {
        // NumberDTO and ConferenceDTO give no contact here. For a HistoryItem, the phone book
        // contact wins over its own contact.
        return when (val contactable = callableDTO) {
            null -> {
                null
            }
            is ContactDTO -> {
                contactable
            }
            is ExtensionDTO -> {
                contactable.contact
            }
            is QueueDTO -> {
                contactable.contact
            }
            is ReferDTO -> {
                contactable.contact
            }
            is HistoryItem -> {
                contactable.phoneBookContact ?: contactable.contact
            }
            is ConferenceItem -> {
                contactable.contact
            }
            else -> null
        }
    }
}
