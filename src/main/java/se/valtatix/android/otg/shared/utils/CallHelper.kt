/*
 * Decides how to start a call or change an active call, and manages "notify me when available"
 * requests for extensions. The contact entry point checks for an ongoing video conference first.
 * It then looks the contact up in the API client's cache, and if the extension is not AVAILABLE it
 * asks the server whether a notification is already requested and shows
 * NotifyWhenAvailableDialogue instead of calling. Otherwise prepareCall picks a number by
 * PreferredNumber and hands it to ContactHelper.performCall. The file also holds a five-minute
 * cache of the country code used by getNumberType to sort numbers into short, normal or invalid.
 */
package se.valtatix.android.otg.shared.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.view.View
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.ShortNumberInfo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference
import java.util.Locale
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.api.APIClient
import se.valtatix.android.otg.features.videoconference.VideoConferenceUtils
import se.valtatix.android.otg.shared.activity.ValtatixActivity
import se.valtatix.android.otg.shared.data.TvxNumber
import se.valtatix.android.otg.shared.dialog.NotifyWhenAvailableDialogue
import se.valtatix.android.otg.shared.ktextensions.getDisplayNumber
import se.valtatix.android.otg.shared.ktextensions.nullSafeCheck
import se.valtatix.android.otg.shared.ktextensions.nullSafeLengthCheck
import se.valtatix.android.otg.shared.ktextensions.showSnackBar
import se.valtatix.api.internal.dto.ActiveCallDTO
import se.valtatix.api.internal.dto.ContactDTO
import se.valtatix.api.internal.dto.ExtensionDTO
import se.valtatix.api.internal.dto.NumberDTO
import se.valtatix.api.internal.entity.ExtensionEntityKey

object CallHelper {
    /**
     * Logger handed to SubscriberErrorHandler; the other log lines go through the log(...) helper
     * instead.
     */
    internal val LOG: Logger = LoggerFactory.getLogger(CallHelper::class.java)

    fun showNotifyMeWhenAvailableOption(
        activity: ValtatixActivity,
        extension: ExtensionDTO?,
        alreadyHasNotifyMeSet: Boolean?,
        preferredNumber: PreferredNumber?
    ) {
        val notifyWhenAvailableDialogue = NotifyWhenAvailableDialogue()
        val bundle = Bundle()
        bundle.putSerializable("EXTRA_DATA", extension)
        // A null flag means the server could not be asked, so a separate UNKNOWN_IF_HAS_NOTIFY key
        // is set rather than storing false, letting the dialog tell "unknown" apart from "not
        // requested".
        if (alreadyHasNotifyMeSet != null) {
            bundle.putBoolean("EXTRA_DATA_HAS_NOTIFY", alreadyHasNotifyMeSet)
        } else {
            bundle.putBoolean("UNKNOWN_IF_HAS_NOTIFY", true)
        }
        bundle.putSerializable("EXTRA_DATA_PREFERREDNUMBER", preferredNumber)
        notifyWhenAvailableDialogue.arguments = bundle
        val fragmentManager = activity.supportFragmentManager
        notifyWhenAvailableDialogue.show(fragmentManager, "notifyWhenAvailableDialogue")
    }

    @Suppress("NAME_SHADOWING")
    fun prepareCall(activity: ValtatixActivity, contact: ContactDTO, preferredNumber: PreferredNumber?) {

        // A null preference counts as FIXED, so callers without a preference try the fixed number
        // first; UNKNOWN sets none of these flags.
        val FORCE_MOBILE_OPTION = preferredNumber == PreferredNumber.MOBILE
        val FORCE_FIXED_NUMBER = preferredNumber == PreferredNumber.FIXED || preferredNumber == null
        val FORCE_OTHER_OPTION = preferredNumber == PreferredNumber.PHONENUMBER_2
        val FORCE_THIRD_OPTION = preferredNumber == PreferredNumber.PHONENUMBER_3

        // Each forced option returns only if its number is non-empty; otherwise control falls
        // through to the mobile/fixed choice below, e.g. PHONENUMBER_2 with an empty altTelephone1
        // and a present mobile ends up calling the mobile.
        if (FORCE_FIXED_NUMBER && contact.fixed != null && !TextUtils.isEmpty(contact.fixed.number)) {
            ContactHelper.performCall(activity, TvxNumber(contact.fixed.number, null), Utils.hasActiveCall, contact)
            return
        }

        if ( FORCE_OTHER_OPTION && contact.altTelephone1 != null && !TextUtils.isEmpty(contact.altTelephone1.number)) {
            ContactHelper.performCall(activity, TvxNumber(contact.altTelephone1.number, null), Utils.hasActiveCall, contact)
            return
        }

        if ( FORCE_THIRD_OPTION && contact.altTelephone2 != null && !TextUtils.isEmpty(contact.altTelephone2.number)) {
            ContactHelper.performCall(activity, TvxNumber(contact.altTelephone2.number, null), Utils.hasActiveCall, contact)
            return
        }

        if (!FORCE_MOBILE_OPTION && (contact.mobile == null || TextUtils.isEmpty(contact.mobile.number))) {
            if (contact.fixed != null && !TextUtils.isEmpty(contact.fixed.number) && contact.mobile != null
                && !TextUtils.isEmpty(contact.mobile.number) && contact.type !== ContactDTO.ContactDTOType.bound) {
                val telephoneNumbers:Array<String> = arrayOf(contact.fixed.number, contact.mobile.number)
                val titles = arrayOfNulls<String>(2)
                titles[0] = activity.getString(R.string.fixed_number) + ": " + contact.fixed.getDisplayNumber()
                titles[1] = activity.getString(R.string.mobile_number) + ": " + contact.mobile.getDisplayNumber()
                showCallOptionDialog(activity, telephoneNumbers, titles)
            } else if (!FORCE_MOBILE_OPTION) {
                // With no mobile number and no forced mobile, the fixed number is the fallback; if
                // it is also empty nothing is called.
                if (contact.fixed != null && !TextUtils.isEmpty(contact.fixed.number)) {
                    ContactHelper.performCall(activity, TvxNumber(contact.fixed.number, null), Utils.hasActiveCall, contact)
                }
            }
        } else {
            // Reached when the mobile is present or MOBILE is forced; a forced MOBILE with an
            // empty mobile number places no call.
            if (contact.mobile != null && !TextUtils.isEmpty(contact.mobile.number)) {
                ContactHelper.performCall(activity, TvxNumber(contact.mobile.number, null), Utils.hasActiveCall, contact)
            }
        }
    }

    /**
     * Dials the number directly with no conference or availability check and no contact attached;
     * a null activity, number or number string is ignored.
     */
    fun call(activity: ValtatixActivity?, number: NumberDTO?) {
        if (number == null || number.number == null || activity ==null) {
            return
        }

        ContactHelper.performCall(activity, TvxNumber(number.number, null), Utils.hasActiveCall)
    }

    /**
     * Returns true as soon as the cached extension has a non-null state other than AVAILABLE; the
     * server query and dialog happen later, asynchronously, so a true result only means "do not
     * call now".
     */
    private fun displayOptionNotAvailable(activity: ValtatixActivity, contact: ContactDTO, preferredNumber: PreferredNumber?): Boolean {
        // The weak reference is checked in both callbacks so the dialog is not shown on an
        // activity that is gone or finishing.
        val reference: WeakReference<ValtatixActivity> = WeakReference(activity)
        var extension: ExtensionDTO? = null
        var isNotAvailable = false
        if (ValtatixApplication.apiClient != null) {
            // Looks the extension up by contact key when there is one, otherwise by the contact's
            // fixed and mobile numbers.
            extension = if (contact.key != null) {
                ValtatixApplication.apiClient.cache.getExtension(contact.key)
            } else {
                ValtatixApplication.apiClient.cache.getExtension(contact.fixed, contact.mobile)
            }
            if (extension != null && extension.state != null && extension.state !== ExtensionDTO.ExtensionState.AVAILABLE) {
                isNotAvailable = true
            }
        }
        if (isNotAvailable) {
            val finalExtension = extension
            ValtatixApplication.apiClient.getHasPresenseNotification(extension!!.key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : DisposableSingleObserver<Boolean>() {
                    override fun onSuccess(hasAlreadyRequested: Boolean) {
                        if (reference.get() != null && !reference.get()!!.isFinishing) {
                            showNotifyMeWhenAvailableOption(activity, finalExtension, hasAlreadyRequested, preferredNumber)
                        }
                    }

                    // On failure the dialog is still shown, but with a null flag, which becomes
                    // UNKNOWN_IF_HAS_NOTIFY.
                    override fun onError(t: Throwable) {
                        LOG.trace("Failed getting presence notification list.", t)
                        SubscriberErrorHandler.handleThrowable(activity, LOG, t)
                        if (reference.get() != null && !reference.get()!!.isFinishing) {
                            showNotifyMeWhenAvailableOption(activity, finalExtension, null, preferredNumber)
                        }
                    }
                })
        }
        return isNotAvailable
    }


    /**
     * Generates Java overloads so callers can omit preferredNumber, which then defaults to null
     * and so means fixed first.
     */
    @JvmOverloads
    fun call(activity: ValtatixActivity, contact: ContactDTO?, preferredNumber: PreferredNumber? = null) {
        if (contact == null)
            return

        // No call is started while a video conference is ongoing.
        if (VideoConferenceUtils.getOnGoingConference() != null)
            return

        // When the extension is unavailable the notify dialog replaces the call, so nothing is
        // dialed here.
        if (displayOptionNotAvailable(activity, contact, preferredNumber)) {
        } else {
            prepareCall(activity, contact, preferredNumber)
        }
    }

    /**
     * titles and telephoneNumbers must line up by index, since the tapped position indexes
     * telephoneNumbers directly.
     */
    fun showCallOptionDialog(activity: ValtatixActivity, telephoneNumbers : Array<String>?, titles: Array<String?>?) {
        if (telephoneNumbers == null || titles == null) {
            return
        }
        @Suppress("RestrictedApi")
        val builder = MaterialAlertDialogBuilder(activity, R.style.AlertDialogMaterialStyle)

        // With an active call the same list is titled as an attended transfer, and performCall
        // receives the active-call flag.
        builder.setTitle(if (Utils.hasActiveCall) R.string.call_transfer_attended_title else R.string.pick_telephone_number)
            .setItems(titles) { dialog: DialogInterface, which: Int ->
                ContactHelper.performCall(activity, TvxNumber(telephoneNumbers[which], null), Utils.hasActiveCall)
                dialog.dismiss()
            }

        val callOptionDialog = builder.create()
        callOptionDialog.show()
    }

    /**
     * The subscription is not kept (hence CheckResult), so it runs to completion regardless of the
     * activity; with no apiClient the request is silently skipped.
     */
    @SuppressLint("CheckResult")
    fun requestNotificationWhenAvailable(activity: ValtatixActivity, extension: ExtensionDTO) {
        if (ValtatixApplication.apiClient != null) {
            ValtatixApplication.apiClient.makePresenceNotification(extension.key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (!response.nullSafeCheck()) {
                        // A response that fails nullSafeCheck is reported as failure just like a
                        // thrown error.
                        activity.showSnackBar(R.string.failed_activate_presence_notification)
                    } else {
                        activity.showSnackBar(R.string.activated_presence_notification)
                    }
                }) { throwable ->
                    activity.showSnackBar(R.string.failed_activate_presence_notification)
                    SubscriberErrorHandler.handleThrowable(activity, LOG, throwable)
                }
        }
    }

    /**
     * Mirrors requestNotificationWhenAvailable but removes the notification, with its own success
     * and failure messages.
     */
    @SuppressLint("CheckResult")
    fun removeNotificationWhenAvailable(activity: ValtatixActivity, extension: ExtensionDTO) {
        if (ValtatixApplication.apiClient != null) {
            ValtatixApplication.apiClient.removePresenceNotification(extension.key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (!response.nullSafeCheck()) {
                        activity.showSnackBar(R.string.failed_remove_presence_notification)
                    } else {
                        activity.showSnackBar(R.string.removed_presence_notification)
                    }
                }) { throwable ->
                    activity.showSnackBar(R.string.failed_remove_presence_notification)
                    SubscriberErrorHandler.handleThrowable(activity, LOG, throwable)
                }
        }
    }

    /**
     * Sends the changed activeCall to the server for the given extension key; callbacks run on the
     * main thread.
     */
    fun transferCall(v: View?,
                     apiClient: APIClient,
                     extensionEntityKey: ExtensionEntityKey?,
                     activeCall: ActiveCallDTO,
                     onSuccess: (v: View?, activeCall: ActiveCallDTO) -> Unit,
                     onError: (v: View?) -> Unit) {
        val observable = apiClient
            .changeActiveCall(extensionEntityKey, activeCall.key, activeCall)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        // doOnEvent only adds logging for the chain it returns; the subscribe below is attached to
        // that chain.
        observable.doOnEvent { activeCallDTO: ActiveCallDTO?, throwable: Throwable? ->
            if (activeCallDTO != null)
                log(CallHelper).debug("Got active call dto")
            if (throwable != null)
                log(CallHelper).error("ChangeActiveCall error")
        }
        .subscribe(object : DisposableSingleObserver<ActiveCallDTO>(){
                // The caller gets back the activeCall it passed in, not the DTO returned by the
                // server.
                override fun onSuccess(activeCallDTO: ActiveCallDTO) {
                    onSuccess.invoke(v, activeCall)
                }
                override fun onError(e: Throwable) {
                    log(this).error("Failed toggling call caused by", e)
                    // Failures are logged, reported to Crashlytics, then passed to the caller's
                    // onError with the same view.
                    CrashlyticsHelper.logException(e)
                    onError.invoke(v)
                }
            })
    }

    /**
     * Time of the last lookup in milliseconds; -1 makes the first call always refresh.
     */
    var COUNTRYCODE_BY_NETWORK_TIME = -1L
    /**
     * Upper-case ISO country code shared by all callers until it expires.
     */
    var COUNTRYCODE_BY_NETWORK = ""

    fun getCountryCodeByNetworkOrLocale(context: Context?): String {
        // 300000 ms is five minutes; e.g. a lookup 200000 ms after the previous one returns the
        // cached code unchanged.
        return if (System.currentTimeMillis() - COUNTRYCODE_BY_NETWORK_TIME > 300000) {
            if (context != null) {
                // The network country ISO is preferred when a context is given and the ISO is
                // non-empty.
                val teleMgr = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                val iso = teleMgr.networkCountryIso
                if (!TextUtils.isEmpty(iso)) {
                    COUNTRYCODE_BY_NETWORK = iso.uppercase()
                    COUNTRYCODE_BY_NETWORK_TIME = System.currentTimeMillis()
                    return COUNTRYCODE_BY_NETWORK
                }
            }

            // fall back to locale if nothing else
            COUNTRYCODE_BY_NETWORK =
                Locale.getDefault().country.uppercase()
            // The locale fallback is cached for five minutes too, so a network ISO that becomes
            // available later is not used until the cache expires.
            COUNTRYCODE_BY_NETWORK_TIME = System.currentTimeMillis()
            COUNTRYCODE_BY_NETWORK
        } else COUNTRYCODE_BY_NETWORK
    }

    /**
     * An explicit country code is kept unless libphonenumber rejects it as an invalid country
     * code; then, or when no code is given, the network or locale code is used.
     */
    fun getNumberType(context: Context?, number: String?, _countryCode: String?): NumberType {
        var countryCode = _countryCode
        if (countryCode!=null && number!=null){
            countryCode = validateCountryCode(countryCode, number)
        }
        if(countryCode==null){
            countryCode = getCountryCodeByNetworkOrLocale(context)
        }
        val shortNumberInfo = ShortNumberInfo.getInstance()
        val phoneUtil = PhoneNumberUtil.getInstance()
        try {
            // A number counts as short if it is a possible short number for the chosen region or
            // for its own parsed region.
            if (shortNumberInfo.isPossibleShortNumberForRegion(phoneUtil.parse(number, countryCode), countryCode)
                || shortNumberInfo.isPossibleShortNumber(phoneUtil.parse(number, countryCode))) {
                return NumberType.SHORT
            }
        } catch (e: NumberParseException) {
            log(this).warn("getNumberType INVALID NUMBER $number")
            // Any parse failure, including a null number, yields INVALID.
            return NumberType.INVALID
        }
        // Finland gets an extra rule: with code FI and a nullSafeLengthCheck of 4 the number is
        // SHORT even when libphonenumber did not say so.
        return if (countryCode == "FI" && number.nullSafeLengthCheck() == 4) NumberType.SHORT else NumberType.NORMAL
    }

    /**
     * Returns null only for INVALID_COUNTRY_CODE; other parse errors keep cc so that getNumberType
     * can report the number as INVALID instead.
     */
    private fun validateCountryCode(cc: String, number: String): String? {
        var countryCode: String? = cc
        try {
            PhoneNumberUtil.getInstance().parse(number, cc)
        } catch (e: NumberParseException) {
            if (e.errorType == NumberParseException.ErrorType.INVALID_COUNTRY_CODE) {
                countryCode = null
            }
        }
        return countryCode
    }

    /**
     * Picks which contact number prepareCall tries first; PHONENUMBER_2 and PHONENUMBER_3 map to
     * altTelephone1 and altTelephone2.
     */
    enum class PreferredNumber {
        MOBILE, FIXED, PHONENUMBER_2, PHONENUMBER_3, UNKNOWN
    }

    /**
     * INVALID is returned only when the number cannot be parsed.
     */
    enum class NumberType {
        SHORT, NORMAL, INVALID
    }
}
