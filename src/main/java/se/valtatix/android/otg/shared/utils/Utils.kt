/*
 * Holds the app's preference keys and broadcast action names, plus helpers used across the app.
 * Three kinds of preference file are used: one private app-wide file, one multi-process file, and
 * one file per logged-in extension key. Brand checks read the lowercased package name. Call and
 * SIP checks read the logged-in extension held by ValtatixApplication. The phone number helpers
 * build on libphonenumber and chain together: createNumberDTO and getFormattedNumberForApiRequest
 * fall back to the raw number when parseAndFormatNumber gives null, and the NumberDTO match check
 * compares those request forms.
 */
package se.valtatix.android.otg.shared.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.view.inputmethod.InputMethodManager
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.activity.MainStartupActivity
import se.valtatix.android.otg.cache.CacheLoaderActivity
import se.valtatix.api.internal.dto.ContactDTO
import se.valtatix.api.internal.dto.ExtensionDTO
import se.valtatix.api.internal.dto.NumberDTO
import se.valtatix.api.internal.dto.PurchasableDTO
import se.valtatix.api.internal.entity.ExtensionEntityKey

/**
 * Shared preferences, brand flags, phone number and device helpers used all over the app.
 */
class Utils {
    companion object {
        const val PREFERENCE_KEY_USERNAME = "tvx-username"
        const val PREFERENCE_KEY_APP_VERSION = "tvx-app-version"
        val PREFERENCE_KEY_SESSION_ID = "tvx-session-id"
        const val GCM_PROPERTY_CLIENT_KEY = "tvx-client-key"
        const val GCM_PROPERTY_CLIENT_KEY_SOFTPHONE = "tvx-client-key-softphone"
        const val SEPARATOR_TOKEN = "|"
        const val FIREBASE_CUSTOMER_KEY_KEY = "customer_key"
        const val BROADCAST_INTENT_CONTROL_MUSIC = "se.valtatix.android.otg.CONTROL_MUSIC"
        const val BROADCAST_INTENT_CONTROL_SPEECH = "se.valtatix.android.otg.CONTROL_SPEECH"
        const val BROADCAST_INTENT_CONTROL_RESET = "se.valtatix.android.otg.CONTROL_RESET"
        const val BROADCAST_INTENT_START_POSITION = "se.valtatix.android.otg.START_POSITION"
        const val BROADCAST_INTENT_START_POSITION_EXTRA = "se.valtatix.android.otg.START_POSITION_EXTRA"

        /**
         * Base name of the app-wide file. Per-extension files append "." and the extension key, so
         * each extension key gets a file of its own, apart from this one.
         */
        private const val PREFERENCES_NAME = "se.valtatix.android.otg.preferences"
        private const val MULTI_PROCESS_PREFERENCES_NAME = "se.valtatix.android.otg.preferences.multiprocess"

        /**
         * The string and int getters and the editor all go through this private file, so a value
         * written with the editor is the one they later read.
         */
        fun getSharedPreferences(context: Context): SharedPreferences =
            context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

        /** Preferences shared with the app's other processes (the session id). */
        @Suppress("DEPRECATION")
        fun getMultiProcessSharedPreferences(context: Context): SharedPreferences =
            context.getSharedPreferences(MULTI_PROCESS_PREFERENCES_NAME, Context.MODE_MULTI_PROCESS)

        /**
         * Each call returns a fresh editor, and its changes are stored only after apply() or
         * commit() is called on it.
         */
        fun getSharedPreferencesEditor(context: Context): SharedPreferences.Editor = getSharedPreferences(context).edit()

        /** Preferences of one logged-in extension. */
        fun getSharedPreferencesForUser(context: Context, extensionEntityKey: ExtensionEntityKey): SharedPreferences =
            context.getSharedPreferences(PREFERENCES_NAME + "." + extensionEntityKey.key, Context.MODE_PRIVATE)

        /**
         * The default comes back when the key is absent, so a null default gives null for a
         * missing key.
         */
        fun getPreferenceString(context: Context, key: String, defaultValue: String?): String? =
            getSharedPreferences(context).getString(key, defaultValue)

        fun getPreferenceInt(context: Context, key: String, defaultValue: Int): Int =
            getSharedPreferences(context).getInt(key, defaultValue)

        /**
         * getPackageInfo throws NameNotFoundException when the package is not found.
         * longVersionCode holds the version code in its low 32 bits, which toInt() keeps.
         */
        @Throws(PackageManager.NameNotFoundException::class)
        fun getVersionCode(context: Context): Int {
            val info = context.packageManager.getPackageInfo(context.packageName, 0)
            return info.longVersionCode.toInt()
        }

        /** Starts the app from its launcher activity (notifications, logged-out states). */
        fun getStartupIntent(context: Context): Intent {
            val intent = Intent(context, MainStartupActivity::class.java)
            // NEW_TASK lets a non-activity context such as a notification start it, and CLEAR_TOP
            // finishes any activities above an existing MainStartupActivity in the task.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            return intent
        }

        /** Opens the cache loader with the action and extras of the intent that started the app. */
        fun getCacheActivityIntent(context: Context, intent: Intent?): Intent {
            val cacheIntent = Intent(context, CacheLoaderActivity::class.java)
            // A null intent gives a bare cache intent. The action is copied even when it is null,
            // and extras only when there are any.
            if (intent != null) {
                cacheIntent.action = intent.action
                intent.extras?.let { cacheIntent.putExtras(it) }
            }
            return cacheIntent
        }

        /** Some Sony phones append a newline to the account name. */
        val isSonySmartPhone: Boolean
            get() = "sony".equals(Build.MANUFACTURER, ignoreCase = true)

        private fun brandOf(context: Context) = context.packageName.lowercase()

        /**
         * This brand check tests a package prefix, while the checks below test for a word anywhere
         * in the lowercased package name.
         */
        fun appIsValtatix(context: Context): Boolean = brandOf(context).startsWith("se.valtatix.android.otg")
        fun appIsFlowUC(context: Context): Boolean = brandOf(context).contains("flowuc")
        fun appIsVoxone(context: Context): Boolean = brandOf(context).contains("voxone")
        fun appIsTelekompaniet(context: Context): Boolean = brandOf(context).contains("telekompaniet")
        fun appIsPingaway(context: Context): Boolean = brandOf(context).contains("pingaway")
        fun appIsNortel(context: Context): Boolean = brandOf(context).contains("nortel")
        fun appIsCentraletaCloud(context: Context): Boolean = brandOf(context).contains("centraleta")
        fun appIsClaro(context: Context): Boolean = brandOf(context).contains("claro")
        fun appIsFreePro(context: Context): Boolean = brandOf(context).contains("freepro")

        /** The Flow brands: Flow UC and Free Pro. */
        fun appIsFlowBrand(): Boolean = ValtatixApplication.appContext?.let { appIsFlowUC(it) || appIsFreePro(it) } ?: false

        /** Brands whose call options show the active-call widget. */
        fun appshouldHaveActiveCallWidget(context: Context): Boolean = appIsValtatix(context) || appIsFlowUC(context)

        /** The small icon of the app's notifications. */
        fun getAppBrandIcon(context: Context): Int = context.applicationInfo.icon

        /** The monthly pro bundle (FlowFreeUpgradeActivity.PEP_BUNDLE_NAME). */
        fun productIsPEP(purchasable: PurchasableDTO?): Boolean = purchasable?.productID == "pro_monthly"

        /** Whether the logged-in extension has a call going on; null when no extension is known. */
        val hasActiveCallNullable: Boolean?
            get() = ValtatixApplication.loggedInExtension?.let { !it.activeCalls.isNullOrEmpty() }

        /**
         * A null from hasActiveCallNullable, meaning no extension is known, counts as no active
         * call.
         */
        val hasActiveCall: Boolean
            get() = hasActiveCallNullable == true

        /**
         * Any SIP info counts here, whatever its expiry; hasRegisteredSipClient below also
         * requires the expiry to lie after the current time.
         */
        fun hasVoIPCall(extensionDTO: ExtensionDTO?): Boolean = extensionDTO?.sipInfo != null

        /**
         * A null extension, SIP info or expiry gives false, and so does an expiry at or before the
         * moment of the call.
         */
        fun hasRegisteredSipClient(extensionDTO: ExtensionDTO?): Boolean =
            extensionDTO?.sipInfo?.expiry?.after(java.util.Date()) == true

        /**
         * True only when the extension has a mexaUser object.
         */
        fun hasMexaFeature(extensionDTO: ExtensionDTO?): Boolean = extensionDTO?.mexaUser != null

        /**
         * The key is checked for null first, so an extension without a key is never counted as
         * mine, even when loggedInKey is null too.
         */
        fun extensionIsMine(extensionDTO: ExtensionDTO?): Boolean =
            extensionDTO?.key != null && extensionDTO.key == ValtatixApplication.loggedInKey

        /**
         * With no active network, getNetworkCapabilities returns null and this gives false. The
         * INTERNET capability says the network claims internet access; it is not the separate
         * validated capability.
         */
        fun hasNetworkAccess(context: Context): Boolean {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val capabilities = cm.getNetworkCapabilities(cm.activeNetwork) ?: return false
            return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        }

        /**
         * True only when the active network is carried over Wi-Fi.
         */
        fun isOnWifi(context: Context): Boolean {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val capabilities = cm.getNetworkCapabilities(cm.activeNetwork) ?: return false
            return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
        }

        /**
         * Does nothing for a null activity or when no view has focus, because the window token is
         * taken from the focused view.
         */
        fun hideKeyboard(activity: Activity?) {
            val view = activity?.currentFocus ?: return
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }

        /** Same elements in the same order. */
        fun listsAreIdentical(first: List<*>?, second: List<*>?): Boolean = first == second

        /**
         * Blank input becomes null: "  " gives null, and " a " gives "a".
         */
        fun trimToNull(value: String?): String? = value?.trim()?.ifEmpty { null }

        /** The colour with each channel scaled by factor (below 1 gives darker). */
        fun getDarkerColorFrom(color: Int, factor: Float): Int = Color.argb(
            Color.alpha(color),
            (Color.red(color) * factor).toInt().coerceIn(0, 255),
            (Color.green(color) * factor).toInt().coerceIn(0, 255),
            (Color.blue(color) * factor).toInt().coerceIn(0, 255)
        )

        /** The number in E.164 form for the given region, or null when it can not be parsed. */
        fun parseAndFormatNumber(number: String?, countryCode: String?): String? {
            // Null or blank input gives null without calling the parser.
            if (number.isNullOrBlank()) return null
            val util = PhoneNumberUtil.getInstance()
            return try {
                // A null region becomes "ZZ", the unknown region, so only numbers written in
                // international form with a leading + can parse. A region such as "se" is
                // uppercased to "SE" first.
                val parsed = util.parse(number, countryCode?.uppercase() ?: "ZZ")
                // A number that parses but is not valid for any region gives null rather than an
                // unchecked E.164 string.
                if (util.isValidNumber(parsed)) util.format(parsed, PhoneNumberUtil.PhoneNumberFormat.E164) else null
            } catch (e: NumberParseException) {
                null
            }
        }

        /**
         * Null or blank number, null region and unparseable input all give false. The region is
         * uppercased both for parsing and for the validity check.
         */
        fun isValidPhoneNumberForRegion(number: String?, regionCode: String?): Boolean {
            if (number.isNullOrBlank() || regionCode == null) return false
            val util = PhoneNumberUtil.getInstance()
            return try {
                util.isValidNumberForRegion(util.parse(number, regionCode.uppercase()), regionCode.uppercase())
            } catch (e: NumberParseException) {
                false
            }
        }

        /** The number as the API expects it in a request: its E.164 form when it has one. */
        fun getFormattedNumberForApiRequest(numberDTO: NumberDTO?): String? =
            numberDTO?.let { parseAndFormatNumber(it.number, it.countryCode) ?: it.number }

        /**
         * When the number can not be parsed or is invalid, the raw input is kept as given. The
         * country code is stored as passed, not uppercased.
         */
        fun createNumberDTO(number: String?, countryCode: String?): NumberDTO {
            val numberDTO = NumberDTO()
            numberDTO.number = parseAndFormatNumber(number, countryCode) ?: number
            numberDTO.countryCode = countryCode
            return numberDTO
        }

        /** Whether both stand for the same phone number. */
        fun checkIfNumberDTOMatchesNumberinNumberDTO(first: NumberDTO?, second: NumberDTO?): Boolean {
            // Gives false when either number is null, even when both are. Otherwise it compares
            // the request forms, so an E.164 number and its national form with a country code
            // match.
            if (first?.number == null || second?.number == null) return false
            return getFormattedNumberForApiRequest(first) == getFormattedNumberForApiRequest(second)
        }

        /**
         * Missing name parts are dropped, so a contact with only a first name gives that name with
         * no trailing space, and a contact with no name gives "".
         */
        fun getPresentationNameFromContact(contact: ContactDTO?): String =
            listOfNotNull(contact?.firstName, contact?.lastName).joinToString(" ").trim()

        /** The region (e.g. "SE") of the contact's mobile or fixed number, null when unknown. */
        fun getCountryCodeFromContact(contact: ContactDTO?): String? {
            // The mobile number is tried before the fixed one, and the first that yields a region
            // wins. Parsing with "ZZ" means only numbers in international form can give a region.
            val util = PhoneNumberUtil.getInstance()
            for (number in listOfNotNull(contact?.mobile?.number, contact?.fixed?.number)) {
                try {
                    util.getRegionCodeForNumber(util.parse(number, "ZZ"))?.let { return it }
                } catch (e: NumberParseException) {
                }
            }
            // Reached when neither number parses or yields a region.
            return null
        }
    }
}
