/*
 * Declares the per-user settings contract as an abstract class. Its getters and setters are tagged
 * with @GetMethod/@SetMethod, each carrying a preference key, and its enums give each stored
 * option its string or millisecond value and its display string. The instance migrateSettings
 * moves legacy values out of a plain SharedPreferences into an implementation through its own
 * setters, deleting each legacy key after writing it. The companion migrateSettings uses
 * reflection to pair getters with setters by key and copy values from one implementation to
 * another. The companion also holds the preference key strings and builds the option lists for
 * sorting, lookup interval, call method and phone-book types.
 */
package se.valtatix.android.otg.db.usersettings

import android.content.Context
import android.content.SharedPreferences
import androidx.annotation.StringRes
import androidx.core.util.Pair
import java.lang.reflect.Method
import java.util.LinkedList
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.shared.data.Comparators
import se.valtatix.android.otg.shared.utils.ExtensionUtils
import se.valtatix.android.otg.shared.utils.Utils
import se.valtatix.api.internal.dto.ContactDTO.ContactDTOType
import se.valtatix.api.internal.entity.ExtensionEntityKey

abstract class UserSettings {

    /**
     * loginMethodId is the stored string and need not equal the constant name; for example,
     * UsernamePassword is stored as "Flow".
     */
    enum class LoginMethod(val loginMethodId: String) {
        Unknown("unknown"),
        Google("Google"),
        Microsoft("Microsoft"),
        UsernamePassword("Flow"),
        TemporaryPassword("TempPassword"),
        OIDC("oidc");

        companion object {
            /**
             * Scans the constants linearly with an exact, case-sensitive comparison. A null or
             * unrecognized string returns null, not Unknown.
             */
            @JvmStatic
            fun fromString(method: String?): LoginMethod? {
                for (m in values()) {
                    if (m.loginMethodId == method) {
                        return m
                    }
                }

                return null
            }
        }
    }

    /**
     * optionId is the persisted value and stringResourceId is the label. AUTO_DIAL is stored as
     * "autodial" but labelled with call_mexa.
     */
    enum class CallMethod(val optionId: String, @StringRes val stringResourceId: Int) {
        ASK(CALL_METHOD_ASK, R.string.call_ask),
        AUTO_DIAL(CALL_METHOD_AUTODIAL, R.string.call_mexa),
        DIAL_BACK(CALL_METHOD_DIALBACK, R.string.call_dialback),
        SOFTPHONE(CALL_METHOD_SOFTPHONE, R.string.call_softphone),
        DIRECT(CALL_METHOD_DIRECT, R.string.call_direct) ;

        companion object {
            /**
             * Returns the constant whose optionId equals option exactly, or null for null or
             * unknown input. The instance migrateSettings passes that null straight to
             * setCallMethod.
             */
            @JvmStatic
            fun fromOption(option: String?): CallMethod? {
                for (cm in values()) {
                    if (cm.optionId == option) {
                        return cm
                    }
                }

                return null
            }
        }
    }

    /**
     * optionId holds the stored sort key; getColleagueSortMethods returns the same three constants
     * in a fixed order.
     */
    enum class ColleagueSortMethod(val optionId: String, @StringRes val stringResourceId: Int) {
        FIRSTNAME(COLLEAGUE_SORT_ORDER_FIRSTNAME, R.string.sort_firstname),
        LASTNAME(COLLEAGUE_SORT_ORDER_LASTNAME, R.string.sort_lastname),
        NUMBER(COLLEAGUE_SORT_ORDER_NUMBER, R.string.sort_phonenumber);

        companion object {
            /**
             * Matches optionId exactly and returns null for anything else, which the instance
             * migrateSettings replaces with FIRSTNAME.
             */
            @JvmStatic
            fun fromOption(option: String?): ColleagueSortMethod? {
                for (cs in values()) {
                    if (cs.optionId == option) {
                        return cs
                    }
                }

                return null
            }
        }

        /**
         * The when is exhaustive over the three constants, so a new constant needs a branch here
         * and in contactComparator. This method picks the comparators for extension entries.
         */
        fun comparator(): Comparator<Any> {
            return when (this) {
                FIRSTNAME -> Comparators.SortMode.EXTENSION_FIRSTNAME.comparator
                LASTNAME -> Comparators.SortMode.EXTENSION_LASTNAME.comparator
                NUMBER -> Comparators.SortMode.EXTENSION_NUMBER.comparator
            }
        }

        /**
         * Uses the same mapping as comparator, but for contact entries, through the CONTACT_* sort
         * modes.
         */
        fun contactComparator(): Comparator<Any> {
            return when (this) {
                FIRSTNAME -> Comparators.SortMode.CONTACT_FIRSTNAME.comparator
                LASTNAME -> Comparators.SortMode.CONTACT_LASTNAME.comparator
                NUMBER -> Comparators.SortMode.CONTACT_NUMBER.comparator
            }
        }
    }

    /**
     * time is the lookup interval in milliseconds, with 0 for NEVER. ONE_DAY is 86,400,000 and
     * ONE_MONTH counts 31 days, giving 2,678,400,000. Each product starts in Int and only the
     * final multiply by 1000L makes it Long; the Int part peaks at 2,678,400, well within range.
     */
    enum class ParLookUp(val time: Long, @StringRes val shortStringResourceId: Int, @StringRes val longResourceId: Int) {
        NEVER(0L, R.string.never, R.string.settings_dialog_par_options_dont_look_up),
        ONE_DAY(24*60*60*1000L, R.string.one_day, R.string.settings_dialog_par_options_day),
        ONE_WEEK(7*24*60*60*1000L, R.string.one_week, R.string.settings_dialog_par_options_week),
        ONE_MONTH(31*24*60*60*1000L, R.string.one_month, R.string.settings_dialog_par_options_month);

        companion object {
            /**
             * Constants are checked in declaration order, so an exact match wins first and the
             * ONE_MONTH fallback can only fire on the last iteration. For example, 604,800,000
             * returns ONE_WEEK and 40 days (3,456,000,000) returns ONE_MONTH. Three days
             * (259,200,000) or any negative value matches nothing and returns null.
             */
            @JvmStatic
            fun fromOption(time: Long): ParLookUp? {
                for (p in values()) {
                    if (p.time == time) {
                        return p
                    }

                    // any time of one month or longer maps to ONE_MONTH
                    if (p.time == ONE_MONTH.time) {
                        if (time >= p.time) {
                            return p
                        }
                    }
                }

                return null
            }
        }
    }

    /**
     * optionId is the ContactDTOType string, which is also the token searched for in the legacy
     * separator-delimited setting. contactType ties each option to its contact DTO type.
     */
    enum class SaveToTelephoneBook(val optionId: String, @StringRes val stringResourceId: Int, val contactType: ContactDTOType) {
        BOUND(CONTACT_SAVE_TO_PHONE_BOUND, R.string.extensions_group_colleagues, ContactDTOType.bound),
        PERSONAL(CONTACT_SAVE_TO_PHONE_PERSONAL, R.string.personal_contacts, ContactDTOType.personal),
        SHARED(CONTACT_SAVE_TO_PHONE_SHARED, R.string.external_contacts, ContactDTOType.shared);

        companion object {
            /**
             * Matches optionId exactly and returns null for unknown strings. The set-based legacy
             * migration does not use this method; it looks constants up by their enum names
             * instead.
             */
            @JvmStatic
            fun fromOption(option: String): SaveToTelephoneBook? {
                for (stpb in values()) {
                    if (stpb.optionId == option) {
                        return stpb;
                    }
                }

                return null;
            }
        }
    }

    /**
     * Wraps a single flag so it travels as one typed value. Because it is a data class, two
     * instances are equal when their flags are equal, and the flag can only be read through
     * valueOf().
     */
    data class WantsIncomingVoIP(private val value: Boolean) {
        fun valueOf(): Boolean {
            return value
        }
    }

    // public presentation methods

    @GetMethod(PREFERENCE_KEY_SHOW_QUICK_CALL_CONTROL_BUTTONS)
    abstract fun getCallControlButtonsEnabled(extensionEntityKey: ExtensionEntityKey?): Boolean

    @SetMethod(PREFERENCE_KEY_SHOW_QUICK_CALL_CONTROL_BUTTONS)
    abstract fun setCallControlButtonsEnabled(extensionEntityKey: ExtensionEntityKey?, show: Boolean)

    @GetMethod(PREFERENCE_KEY_SHOW_QUICK_CALL_CONTROL_BUTTONS_POSITION)
    abstract fun getCallControlButtonsPosition(extensionEntityKey: ExtensionEntityKey?): Pair<*, *>?

    @SetMethod(PREFERENCE_KEY_SHOW_QUICK_CALL_CONTROL_BUTTONS_POSITION)
    abstract fun setCallControlButtonsPosition(extensionEntityKey: ExtensionEntityKey?, position: Pair<*, *>)

    @GetMethod(PREFERENCE_KEY_COLLAPSED_GROUPS)
    abstract fun getCollapsedGroups(extensionEntityKey: ExtensionEntityKey?): Set<String>?

    @SetMethod(PREFERENCE_KEY_COLLAPSED_GROUPS)
    abstract fun setCollapsedGroups(extensionEntityKey: ExtensionEntityKey?, collapsedGroups: Set<String>?)

    /**
     * Returns a nullable result and is keyed by a permission string rather than an extension key.
     * It shares PREFERENCE_KEY_DENIED_PERMISSION with getPermissionHasBeenDenied.
     */
    @GetMethod(PREFERENCE_KEY_DENIED_PERMISSION)
    abstract fun getDeniedPermission(permission: String?): Boolean?

    @SetMethod(PREFERENCE_KEY_DENIED_PERMISSION)
    abstract fun setDeniedPermission(permission: String?, denied: Boolean)

    /**
     * Uses the same key as getDeniedPermission. The reflective copy keeps only one getter per key
     * in a map, so only one of these two is used, depending on the order in which reflection
     * returns them.
     */
    @GetMethod(PREFERENCE_KEY_DENIED_PERMISSION)
    abstract fun getPermissionHasBeenDenied(permission: String?): Boolean

    @GetMethod(PREFERENCE_KEY_CALL_SETTINGS)
    abstract fun getCallMethod(extensionEntityKey: ExtensionEntityKey?): CallMethod?

    @SetMethod(PREFERENCE_KEY_CALL_SETTINGS)
    abstract fun setCallMethod(extensionEntityKey: ExtensionEntityKey?,  callMethod: CallMethod?)


    /**
     * Carries no key annotation, so the reflective copy never copies the contacts-dialog state.
     * The Pair holds two flags.
     */
    abstract fun hasAcceptedContactsPermissionDialog(extensionEntityKey: ExtensionEntityKey?): Pair<Boolean, Boolean>

    abstract fun setHandledContactsPermissionDialog(extensionEntityKey: ExtensionEntityKey?, accepted: Boolean)

    @GetMethod(PREFERENCE_KEY_POSITIONING)
    abstract fun getShareLocation(extensionEntityKey: ExtensionEntityKey?): Boolean

    @SetMethod(PREFERENCE_KEY_POSITIONING)
    abstract fun setShareLocation(extensionEntityKey: ExtensionEntityKey?, shareLocation: Boolean?)

    @GetMethod(PREFERENCE_KEY_NOTIFICATION_ALERT)
    abstract fun getSoundAndVibration(extensionEntityKey: ExtensionEntityKey?): Boolean

    @SetMethod(PREFERENCE_KEY_NOTIFICATION_ALERT)
    abstract fun setSoundAndVibration(extensionEntityKey: ExtensionEntityKey?, soundAndVibration: Boolean)

    /**
     * This getter is unannotated while its setter carries PREFERENCE_KEY_SYNC_AVATARS. With no
     * getter for that key, the reflective copy skips avatar syncing.
     */
    abstract fun getSyncAvatars(extensionEntityKey: ExtensionEntityKey?): Boolean

    @SetMethod(PREFERENCE_KEY_SYNC_AVATARS)
    abstract fun setSyncAvatars(extensionEntityKey: ExtensionEntityKey?, sync: Boolean)

    @GetMethod(PREFERENCE_KEY_SYNC_EXTERNAL_CONTACT_TYPES_SET)
    abstract fun getSaveToTelephoneBook(extensionEntityKey: ExtensionEntityKey?): Set<SaveToTelephoneBook>

    @SetMethod(PREFERENCE_KEY_SYNC_EXTERNAL_CONTACT_TYPES_SET)
    abstract fun setSaveToTelephoneBook(extensionEntityKey: ExtensionEntityKey?, typesToSaveToPhoneBook: Set<SaveToTelephoneBook>?)

    @GetMethod(PREFERENCE_KEY_DARK_MODE)
    abstract fun getDarkMode(extensionEntityKey: ExtensionEntityKey?): Boolean

    @SetMethod(PREFERENCE_KEY_DARK_MODE)
    abstract fun setDarkMode(extensionEntityKey: ExtensionEntityKey?, darkMode: Boolean?)

    @GetMethod(PREFERENCE_KEY_GROUP_COLLEAGUES)
    abstract fun getGroupColleagues(extensionEntityKey: ExtensionEntityKey?): Boolean

    @SetMethod(PREFERENCE_KEY_GROUP_COLLEAGUES)
    abstract fun setGroupColleagues(extensionEntityKey: ExtensionEntityKey?, groupColleagues: Boolean)

    @GetMethod(PREFERENCE_KEY_SORT_ORDER)
    abstract fun getColleagueSortMethod(extensionEntityKey: ExtensionEntityKey?): ColleagueSortMethod

    @SetMethod(PREFERENCE_KEY_SORT_ORDER)
    abstract fun setColleagueSortMethod(extensionEntityKey: ExtensionEntityKey?, colleagueSortMethod: ColleagueSortMethod)

    @GetMethod(PREFERENCE_KEY_LOGIN_METHOD)
    abstract fun getLoginMethod(extensionEntityKey: ExtensionEntityKey?): LoginMethod?

    @SetMethod(PREFERENCE_KEY_LOGIN_METHOD)
    abstract fun setLoginMethod(extensionEntityKey: ExtensionEntityKey?, loginMethod: LoginMethod?)

    @GetMethod(PREFERENCE_KEY_INCOMING_VOIP)
    abstract fun getIncomingVoipActive(extensionEntityKey: ExtensionEntityKey?): Boolean

    @SetMethod(PREFERENCE_KEY_INCOMING_VOIP)
    abstract fun setIncomingVoipActive(extensionEntityKey: ExtensionEntityKey?, active: Boolean)


    @GetMethod(PREFERENCE_KEY_PAR_SETTINGS)
    abstract fun getParOption(extensionEntityKey: ExtensionEntityKey?): ParLookUp

    @SetMethod(PREFERENCE_KEY_PAR_SETTINGS)
    abstract fun setParOption(extensionEntityKey: ExtensionEntityKey?, parLookUp: ParLookUp?)

    /**
     * Besides the extension key, it takes a string naming the entry and a default returned when
     * nothing is stored. The matching setter stores the value in seconds.
     */
    @GetMethod(PREFERENCE_KEY_STATISTICS_WIDGET_SETTING)
    abstract fun getStatisticsWidgetServiceLevelSetting(extensionEntityKey: ExtensionEntityKey?, entityKeyAndServiceLevelForWidgetSetting: String?, defaultValue: Int): Int

    @SetMethod(PREFERENCE_KEY_STATISTICS_WIDGET_SETTING)
    abstract fun setStatisticsWidgetServiceLevelSetting(extensionEntityKey: ExtensionEntityKey?, entityKeyAndServiceLevelForWidgetSetting: String?, valueInSeconds: Int)


    /**
     * Unannotated, while setWantsMVoIP is keyed WANTS_TO_USE_MVOIP, so the reflective copy has no
     * getter to pair with it and skips this preference.
     */
    abstract fun getWantsMVoIP(extensionEntityKey: ExtensionEntityKey?): WantsIncomingVoIP

    @SetMethod(WANTS_TO_USE_MVOIP)
    abstract fun setWantsMVoIP(extensionEntityKey: ExtensionEntityKey?, preference: WantsIncomingVoIP)

    /**
     * Reads each legacy key only when it is present, writes the value through the matching
     * abstract setter, then removes the key with a synchronous commit. Removal comes after the
     * setter, so a setter that throws leaves its legacy value in place and stops the remaining
     * steps. A second run finds the moved keys gone and does nothing for them.
     */
    @IgnoreMethod
    fun migrateSettings(context: Context, sharedPreferences: SharedPreferences?, extensionEntityKey: ExtensionEntityKey?) {
        val utils = Utils.Companion

        // The !! makes a null extensionEntityKey throw here, before anything is read from
        // sharedPreferences.
        utils.getSharedPreferencesForUser(context, extensionEntityKey!!)

        // A null sharedPreferences skips the whole migration.
        if (sharedPreferences != null) {
            if (sharedPreferences.contains(PREFERENCE_KEY_CALL_SETTINGS)) {
                val callMethod = sharedPreferences.getString(PREFERENCE_KEY_CALL_SETTINGS, CALL_METHOD_ASK)
                // An unknown stored string yields null from fromOption, and that null is written
                // as the call method.
                setCallMethod(extensionEntityKey, CallMethod.fromOption(callMethod))
                sharedPreferences.edit().remove(PREFERENCE_KEY_CALL_SETTINGS).commit()
            }

            if (sharedPreferences.contains(PREFERENCE_KEY_POSITIONING)) {
                val shareLocation = sharedPreferences.getBoolean(PREFERENCE_KEY_POSITIONING, false)
                setShareLocation(extensionEntityKey, shareLocation)
                sharedPreferences.edit().remove(PREFERENCE_KEY_POSITIONING).commit()
            }

            if (sharedPreferences.contains(PREFERENCE_KEY_GROUP_COLLEAGUES)) {
                val setGroupColleagues = sharedPreferences.getBoolean(PREFERENCE_KEY_GROUP_COLLEAGUES, true)
                setGroupColleagues(extensionEntityKey, setGroupColleagues)
                sharedPreferences.edit().remove(PREFERENCE_KEY_GROUP_COLLEAGUES).commit()
            }

            if (sharedPreferences.contains(PREFERENCE_KEY_NOTIFICATION_ALERT)) {
                val soundAndVibration = sharedPreferences.getBoolean(PREFERENCE_KEY_NOTIFICATION_ALERT, true)
                setSoundAndVibration(extensionEntityKey, soundAndVibration)
                sharedPreferences.edit().remove(PREFERENCE_KEY_NOTIFICATION_ALERT).commit()
            }

            // In the legacy form, one string holds each type wrapped in SEPARATOR_TOKEN on both
            // sides. For example, S+bound token+S+shared token+S yields BOUND and SHARED, while a
            // token missing its separator on either side is not found. The set is written even
            // when empty, so a string with no tokens clears the choice.
            if (sharedPreferences.contains(PREFERENCE_KEY_SYNC_EXTERNAL_CONTACT_TYPES)) {
                val typesToSave = sharedPreferences.getString(PREFERENCE_KEY_SYNC_EXTERNAL_CONTACT_TYPES, context.getString(R.string.none))
                // Declared as Set but built as HashSet, which is why each add casts it.
                val result: Set<SaveToTelephoneBook> = HashSet()

                if (typesToSave!!.contains(utils.SEPARATOR_TOKEN + CONTACT_SAVE_TO_PHONE_BOUND + utils.SEPARATOR_TOKEN)) {
                    (result as HashSet<SaveToTelephoneBook>).add(SaveToTelephoneBook.BOUND)
                }

                if (typesToSave.contains(utils.SEPARATOR_TOKEN + CONTACT_SAVE_TO_PHONE_SHARED + utils.SEPARATOR_TOKEN)) {
                    (result as HashSet<SaveToTelephoneBook>).add(SaveToTelephoneBook.SHARED)
                }

                if (typesToSave.contains(utils.SEPARATOR_TOKEN + CONTACT_SAVE_TO_PHONE_PERSONAL + utils.SEPARATOR_TOKEN)) {
                    (result as HashSet<SaveToTelephoneBook>).add(SaveToTelephoneBook.PERSONAL)
                }

                setSaveToTelephoneBook(extensionEntityKey, result)
                sharedPreferences.edit().remove(PREFERENCE_KEY_SYNC_EXTERNAL_CONTACT_TYPES).commit()
            }

            // The newer form stores enum names, looked up with valueOf. An unknown name throws
            // IllegalArgumentException out of this method and leaves the key in place. This block
            // runs after the string form, so when both keys exist its value is written last and
            // wins.
            if (sharedPreferences.contains(PREFERENCE_KEY_SYNC_EXTERNAL_CONTACT_TYPES_SET)) {
                val typesToSaveToPhoneBookStringSet = sharedPreferences.getStringSet(PREFERENCE_KEY_SYNC_EXTERNAL_CONTACT_TYPES_SET, HashSet())
                val typesToSaveToPhoneBook: Set<SaveToTelephoneBook> = HashSet()

                for (sTypesToSaveToPhoneBook in typesToSaveToPhoneBookStringSet!!) {
                    (typesToSaveToPhoneBook as HashSet<SaveToTelephoneBook>).add(SaveToTelephoneBook.valueOf(sTypesToSaveToPhoneBook))
                }

                setSaveToTelephoneBook(extensionEntityKey, typesToSaveToPhoneBook)
                sharedPreferences.edit().remove(PREFERENCE_KEY_SYNC_EXTERNAL_CONTACT_TYPES_SET).commit()
            }

            if (sharedPreferences.contains(PREFERENCE_KEY_SORT_ORDER)) {
                val colleagueSortOrder = sharedPreferences.getString(PREFERENCE_KEY_SORT_ORDER, COLLEAGUE_SORT_ORDER_FIRSTNAME)
                val colleagueSortMethod = ColleagueSortMethod.fromOption(colleagueSortOrder)
                // An unknown stored order falls back to FIRSTNAME instead of null.
                setColleagueSortMethod(extensionEntityKey, colleagueSortMethod ?: ColleagueSortMethod.FIRSTNAME)
                sharedPreferences.edit().remove(PREFERENCE_KEY_SORT_ORDER).commit()
            }

            if (sharedPreferences.contains(PREFERENCE_KEY_PAR_SETTINGS)) {
                // The value is stored as a long of milliseconds. A value matching no option, such
                // as 3 days, gives null from fromOption, and null is passed to setParOption.
                val parOption = sharedPreferences.getLong(PREFERENCE_KEY_PAR_SETTINGS, ParLookUp.ONE_DAY.time)
                setParOption(extensionEntityKey, ParLookUp.fromOption(parOption))
                sharedPreferences.edit().remove(PREFERENCE_KEY_PAR_SETTINGS).commit()
            }

            if (sharedPreferences.contains(PREFERENCE_KEY_COLLAPSED_GROUPS)) {
                // The stored string set is passed through unchanged.
                setCollapsedGroups(extensionEntityKey, sharedPreferences.getStringSet(PREFERENCE_KEY_COLLAPSED_GROUPS, HashSet()))
                sharedPreferences.edit().remove(PREFERENCE_KEY_COLLAPSED_GROUPS).commit()
            }
        }
    }

    companion object {
        /**
         * These strings are the identifiers used by the key annotations and the legacy migration.
         * Changing one makes the contains checks miss values stored under the old string.
         */
        const val PREFERENCE_KEY_PRIVATE_CONTACTS_ACCEPTED = "tvx-show-private-contacts-dialog-accepted"

        const val PREFERENCE_KEY_PRIVATE_CONTACTS_SHOWN = "tvx-show-private-contacts-dialog-shown"

        const val COLLEAGUE_SORT_ORDER_FIRSTNAME = "firstname"
        const val COLLEAGUE_SORT_ORDER_LASTNAME = "lastname"
        const val COLLEAGUE_SORT_ORDER_NUMBER = "number"

        const val PREFERENCE_KEY_CALL_SETTINGS = "tvx-call-settings"
        const val PREFERENCE_KEY_HIDDEN_GROUPS = "tvx-hidden-groups"
        const val PREFERENCE_KEY_INCOMING_VOIP = "tvx-incoming-voip-setting"
        const val PREFERENCE_KEY_DENIED_PERMISSION = "tvx-denied-permission"

        const val CALL_METHOD_ASK = "ask"
        const val CALL_METHOD_DIRECT = "direct"
        const val CALL_METHOD_AUTODIAL = "autodial"
        const val CALL_METHOD_SOFTPHONE = "softphone"
        const val CALL_METHOD_DIALBACK = "dialback"
        const val PREFERENCE_KEY_POSITIONING = "tvx-positioning"
        const val PREFERENCE_KEY_NOTIFICATION_ALERT = "tvx-notification-alert"
        const val PREFERENCE_KEY_SHOW_EXTERNAL_CONTACTS = "tvx-show-external-contacts"
        const val PREFERENCE_KEY_SYNC_AVATARS = "tvx-sync_avatars"

        const val PREFERENCE_KEY_SYNC_EXTERNAL_CONTACT_TYPES = "tvx-sync-contacts-types"
        const val PREFERENCE_KEY_SYNC_EXTERNAL_CONTACT_TYPES_SET = "tvx-sync-contacts-types-set"
        const val PREFERENCE_KEY_GROUP_COLLEAGUES = "tvx-group-colleagues"
        const val PREFERENCE_KEY_DARK_MODE = "tvx-theme-settings"

        const val PREFERENCE_KEY_SORT_ORDER = "tvx-sort-order-v2"

        const val PREFERENCE_KEY_LOGIN_METHOD = "tvx-login-method"

        const val PREFERENCE_KEY_PAR_SETTINGS = "tvx-par-settings"

        const val PREFERENCE_KEY_SHOW_QUICK_CALL_CONTROL_BUTTONS = "tvx-show-call-controls"
        const val PREFERENCE_KEY_SHOW_QUICK_CALL_CONTROL_BUTTONS_POSITION = "tvx-show-call-controls-position"
        const val PREFERENCE_KEY_COLLAPSED_GROUPS = "tvx-collapsed-groups"
        const val PREFERENCE_KEY_STATISTICS_WIDGET_SETTING = "tvx-widget-setting"
        const val WANTS_TO_USE_MVOIP = "tvx-wants-to-use-mvoip"

        const val PREFERENCE_WANTS_MVOIP = "tvx-wants-mvoip"
        const val PREFERENCE_WANTS_MVOIP_REMINDER = "tvx-wants-mvoip-reminder"



        /**
         * Not const, because they come from ContactDTOType.toString() at runtime. They serve as
         * SaveToTelephoneBook optionIds and as the tokens in the legacy string setting.
         */
        val CONTACT_SAVE_TO_PHONE_BOUND: String = ContactDTOType.bound.toString()
        val CONTACT_SAVE_TO_PHONE_PERSONAL: String = ContactDTOType.personal.toString()
        val CONTACT_SAVE_TO_PHONE_SHARED: String = ContactDTOType.shared.toString()

        /**
         * Builds a new LinkedList on each call, in the fixed order FIRSTNAME, LASTNAME, NUMBER.
         */
        @IgnoreMethod
        fun getColleagueSortMethods(): List<ColleagueSortMethod> {
            val result = LinkedList<ColleagueSortMethod>()
            result.add(ColleagueSortMethod.FIRSTNAME)
            result.add(ColleagueSortMethod.LASTNAME)
            result.add(ColleagueSortMethod.NUMBER)
            return result
        }

        /**
         * Follows the same pattern in ascending interval order, with NEVER first.
         */
        @IgnoreMethod
        fun getParLookupOptions(): List<ParLookUp> {
            val result = LinkedList<ParLookUp>()
            result.add(ParLookUp.NEVER)
            result.add(ParLookUp.ONE_DAY)
            result.add(ParLookUp.ONE_WEEK)
            result.add(ParLookUp.ONE_MONTH)
            return result
        }

        /**
         * The options depend on the cached extension. hasMexaFeature sets both mexaFeaturePresent
         * and dialbackEnabled, and SIP credentials enable SOFTPHONE.
         */
        @IgnoreMethod
        fun getCallMethods(extensionEntityKey: ExtensionEntityKey, context: Context?): List<CallMethod> {
            val extension = ValtatixApplication.apiClient.cache.getExtension(extensionEntityKey)

            val mexaFeaturePresent = Utils.hasMexaFeature(extension)
            val dialbackEnabled = Utils.hasMexaFeature(extension)
            val softphoneEnabled = ExtensionUtils.hasSipCredentials(extension)

            val result = LinkedList<CallMethod>()

            // With no feature and no SIP the result is [DIRECT]. With SIP only it is [ASK, DIRECT,
            // SOFTPHONE]. With the feature only, a non-null context and both Utils checks false,
            // it is [ASK, DIRECT, DIAL_BACK, AUTO_DIAL].
            if (!softphoneEnabled && !mexaFeaturePresent && !dialbackEnabled) {
                result.add(CallMethod.DIRECT)
            } else {
                result.add(CallMethod.ASK)
                result.add(CallMethod.DIRECT)
                if (mexaFeaturePresent) {
                    result.add(CallMethod.DIAL_BACK)
                }
                // AUTO_DIAL needs a context for the two Utils checks. A null context, or either
                // check returning true, leaves it out.
                if (dialbackEnabled && context != null) {
                    val utils = Utils.Companion
                    if (!utils.appIsClaro(context) && !utils.appIsFreePro(context)) {
                        result.add(CallMethod.AUTO_DIAL)
                    }
                }
                if (softphoneEnabled) {
                    result.add(CallMethod.SOFTPHONE)
                }
            }
            return result
        }

        @IgnoreMethod
        fun getSaveToTelephoneBookOptions(): List<SaveToTelephoneBook> {
            val result = LinkedList<SaveToTelephoneBook>()
            result.add(SaveToTelephoneBook.BOUND)
            result.add(SaveToTelephoneBook.PERSONAL)
            result.add(SaveToTelephoneBook.SHARED)
            return result
        }

        /**
         * Copies every value that has both an annotated getter and setter for the same key
         * from one settings implementation to another.
         */
        @IgnoreMethod
        @JvmStatic
        @Suppress("NestedBlockDepth")
        fun migrateSettings(extensionEntityKey: ExtensionEntityKey, userSettingsCopyFrom: UserSettings, copyTo: UserSettings) {
            // The getters and setters maps are keyed by annotation value, so each key holds at
            // most one method of each kind.
            val getters = HashMap<String, Method>()
            val setters = HashMap<String, Method>()

            // Lists only the methods declared on UserSettings itself, so the lookup finds the
            // abstract declarations where the annotations sit. Invoking them on either object
            // dispatches to that implementation's override.
            val methods = UserSettings::class.java.declaredMethods

            for (method in methods) {
                val isIgnore = (method.getAnnotation<IgnoreMethod>(IgnoreMethod::class.java) != null)
                val isGetMethod = method.getAnnotation<GetMethod>(GetMethod::class.java)
                val isSetMethod = method.getAnnotation<SetMethod>(SetMethod::class.java)

                if (isIgnore) {
                    continue
                }

                // A method carrying both annotations is treated as a getter only, and a later
                // method with the same key replaces the earlier map entry.
                if (isGetMethod != null) {
                    val id = isGetMethod.value
                    getters[id] = method
                } else if (isSetMethod != null) {
                    val id = isSetMethod.value
                    setters[id] = method
                }
            }

            // Only getter keys are iterated, so a key with just a setter is never copied, and a
            // key with just a getter is skipped by the null check below.
            val keys = getters.keys

            for (s in keys) {
                val getMethod = getters[s]
                val setMethod = setters[s]

                if (setMethod != null) {
                    try {
                        // Each pair is invoked with exactly the extension key and the value read.
                        // Any exception from either call, including reflection errors, is printed
                        // and the loop moves on, so one failing setting does not stop the rest.
                        setMethod.invoke(copyTo, extensionEntityKey, getMethod!!.invoke(userSettingsCopyFrom, extensionEntityKey))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }
}
