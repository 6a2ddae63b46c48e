/*
 * Stores and reads per-user app settings through a DBHelper. Each value is keyed by a setting name
 * plus the string key of an ExtensionEntityKey, or by the permission name for denied permissions.
 * Each setter hands the raw value to insertSetting. Each getter casts what getSetting returns back
 * to the expected type and substitutes a default when nothing is stored. Option-type settings are
 * stored as their option id or time and rebuilt through fromOption or fromString, with a further
 * fallback when the stored value matches no option. A setter and its getter must agree on the
 * setting name and the stored type, because reads cast without checking.
 */
package se.valtatix.android.otg.db.usersettings

import android.annotation.SuppressLint
import android.content.Context
import androidx.core.util.Pair
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import se.valtatix.android.otg.db.DBHelper
import se.valtatix.android.otg.shared.exceptions.LoggedInKeyException
import se.valtatix.android.otg.shared.utils.CrashlyticsHelper
import se.valtatix.api.internal.entity.ExtensionEntityKey

class SQLLiteUserSettingsHandler(mContext: Context) : UserSettings() {
    /**
     * Created once from the given context; every setting read and write in this class goes through
     * this helper.
     */
    private val db: DBHelper = DBHelper(mContext)
    /**
     * These helpers treat a null result as not stored and otherwise cast with as, so a stored
     * value of another type throws ClassCastException instead of falling back to the default.
     */
    private fun getLongOrDefault(res: Any?, defaultVal: Long): Long {
        return if (res != null) res as Long else defaultVal
    }

    private fun getIntOrDefault(res: Any?, defaultVal: Int): Int {
        return if (res != null) res as Int else defaultVal
    }

    private fun getBoolOrDefault(res: Any?, defaultVal: Boolean): Boolean {
        return if (res != null) res as Boolean else defaultVal
    }

    @SuppressLint("unused")
    private fun getBoolOrNull(res: Any?): Boolean? {
        return if (res != null) res as Boolean else null
    }

    private fun getStringOrDefault(res: String?, defaultVal: String): String {
        return res ?: defaultVal
    }

    override fun getSyncAvatars(extensionEntityKey: ExtensionEntityKey?): Boolean {
        return getBoolOrDefault(db.getSetting("tvx-sync_avatars", extensionEntityKey), false)
    }

    override fun setSyncAvatars(extensionEntityKey: ExtensionEntityKey?, sync: Boolean) {
        // Most setters dereference the key with !!, so a null ExtensionEntityKey throws
        // NullPointerException before anything is written.
        db.insertSetting(extensionEntityKey!!.key, "tvx-sync_avatars", sync)
    }

    override fun setColleagueSortMethod(
        extensionEntityKey: ExtensionEntityKey?,
        colleagueSortMethod: ColleagueSortMethod,
    ) {
        // Stores the option id string, which getColleagueSortMethod reads back with a String cast.
        db.insertSetting(extensionEntityKey!!.key, "tvx-sort-order-v2", colleagueSortMethod.optionId)
    }

    override fun getColleagueSortMethod(extensionEntityKey: ExtensionEntityKey?): ColleagueSortMethod {
        // There are two fallbacks: with nothing stored, "firstname" is passed to fromOption, and
        // if fromOption still returns null, FIRSTNAME is used.
        return ColleagueSortMethod.fromOption(
            getStringOrDefault(
                db.getSetting("tvx-sort-order-v2",
                    extensionEntityKey) as String?,
                "firstname")
        ) ?: ColleagueSortMethod.FIRSTNAME
    }

    override fun setParOption(extensionEntityKey: ExtensionEntityKey?, parLookUp: ParLookUp?) {
        // Stored as the Long time value, which getParOption reads back through getLongOrDefault.
        db.insertSetting(extensionEntityKey!!.key, "tvx-par-settings", parLookUp!!.time)
    }

    override fun getParOption(extensionEntityKey: ExtensionEntityKey?): ParLookUp {
        // The default is one day. If fromOption matches no option, the result is NEVER.
        return ParLookUp.fromOption(
            getLongOrDefault(db.getSetting("tvx-par-settings", extensionEntityKey),
                ParLookUp.ONE_DAY.time)
        ) ?: ParLookUp.NEVER
    }

    override fun setCallMethod(extensionEntityKey: ExtensionEntityKey?, callMethod: CallMethod?) {
        db.insertSetting(extensionEntityKey!!.key, "tvx-call-settings", callMethod!!.optionId)
    }

    override fun getCallMethod(extensionEntityKey: ExtensionEntityKey?): CallMethod {
        // Works like the sort method: "ask" is used when nothing is stored, and ASK when
        // fromOption finds no match.
        return CallMethod.fromOption(
            getStringOrDefault(db.getSetting("tvx-call-settings", extensionEntityKey) as String?,
                "ask")
        ) ?: CallMethod.ASK
    }

    override fun setLoginMethod(extensionEntityKey: ExtensionEntityKey?, loginMethod: LoginMethod?) {
        db.insertSetting(extensionEntityKey!!.key, "tvx-login-method", loginMethod!!.loginMethodId)
    }

    override fun getLoginMethod(extensionEntityKey: ExtensionEntityKey?): LoginMethod? {
        // There is no default here: whatever fromString returns for the stored string, or for a
        // null read, is passed straight through, so the result can be null.
        return LoginMethod.fromString(db.getSetting("tvx-login-method", extensionEntityKey) as String?)
    }

    override fun setDarkMode(extensionEntityKey: ExtensionEntityKey?, darkMode: Boolean?) {
        db.insertSetting(extensionEntityKey!!.key, "tvx-theme-settings", darkMode)
    }

    override fun getDarkMode(extensionEntityKey: ExtensionEntityKey?): Boolean {
        return getBoolOrDefault(db.getSetting("tvx-theme-settings", extensionEntityKey), false)
    }

    override fun setIncomingVoipActive(extensionEntityKey: ExtensionEntityKey?, active: Boolean) {
        db.insertSetting(extensionEntityKey!!.key, "tvx-incoming-voip-setting", active)
    }

    override fun getIncomingVoipActive(extensionEntityKey: ExtensionEntityKey?): Boolean {
        return getBoolOrDefault(db.getSetting("tvx-incoming-voip-setting", extensionEntityKey), false)
    }

    override fun setDeniedPermission(permission: String?, denied: Boolean) {
        // Stored under the permission name rather than an extension key; a null permission throws
        // at !!.
        db.insertSetting(permission!!, "tvx-denied-permission", denied)
    }

    override fun getDeniedPermission(permission: String?): Boolean {
        return getBoolOrDefault(db.getSetting("tvx-denied-permission", permission), false)
    }

    override fun getPermissionHasBeenDenied(permission: String?): Boolean {
        // getDeniedPermission runs twice, once for the log line and once for the result, so the
        // database is read twice.
        LOG.debug("### check permission $permission ${getDeniedPermission(permission)}")
        return getDeniedPermission(permission)
    }

    override fun setShareLocation(extensionEntityKey: ExtensionEntityKey?, shareLocation: Boolean?) {
        db.insertSetting(extensionEntityKey!!.key, "tvx-positioning", shareLocation)
    }

    override fun getShareLocation(extensionEntityKey: ExtensionEntityKey?): Boolean {
        return getBoolOrDefault(db.getSetting("tvx-positioning", extensionEntityKey), false)
    }

    override fun setGroupColleagues(extensionEntityKey: ExtensionEntityKey?, groupColleagues: Boolean) {
        db.insertSetting(extensionEntityKey!!.key, "tvx-group-colleagues", groupColleagues)
    }

    override fun getGroupColleagues(extensionEntityKey: ExtensionEntityKey?): Boolean {
        // Unlike most boolean settings here, grouping defaults to true when unset.
        return getBoolOrDefault(db.getSetting("tvx-group-colleagues", extensionEntityKey), true)
    }

    override fun setSoundAndVibration(extensionEntityKey: ExtensionEntityKey?, soundAndVibration: Boolean) {
        db.insertSetting(extensionEntityKey!!.key, "tvx-notification-alert", soundAndVibration)
    }

    override fun getSoundAndVibration(extensionEntityKey: ExtensionEntityKey?): Boolean {
        // Also defaults to true when unset.
        return getBoolOrDefault(db.getSetting("tvx-notification-alert", extensionEntityKey), true)
    }

    override fun setSaveToTelephoneBook(
        extensionEntityKey: ExtensionEntityKey?,
        typesToSaveToPhoneBook: Set<SaveToTelephoneBook>?,
    ) {
        // isNullOrEmpty covers a null ExtensionEntityKey as well as a null or empty key; that case
        // is reported to Crashlytics and the write is skipped.
        if (extensionEntityKey?.key.isNullOrEmpty()) {
            CrashlyticsHelper.logException(LoggedInKeyException("SQLLiteUserSettingsHandler setSaveToTelephoneBook extensionkey is null or empty"))
            return
        }
        // The set is copied into a new HashSet before storing, so later changes to the caller's
        // set are not seen through the stored reference; a null set throws at !!.
        db.insertSetting(extensionEntityKey!!.key, "tvx-sync-contacts-types", HashSet(typesToSaveToPhoneBook!!))
    }

    override fun getSaveToTelephoneBook(extensionEntityKey: ExtensionEntityKey?): Set<SaveToTelephoneBook> {
        // Here a missing key is only reported; the read still goes ahead.
        if (extensionEntityKey?.key.isNullOrEmpty()) {
            CrashlyticsHelper.logException(LoggedInKeyException("SQLLiteUserSettingsHandler getSaveToTelephoneBook extensionkey is null or empty"))
        }

        // The stored object is cast to Set without checking its element types, so a wrong element
        // type surfaces only when elements are used; an empty HashSet is returned when nothing is
        // stored.
        return db.getSetting("tvx-sync-contacts-types", extensionEntityKey)?.let { @Suppress("UNCHECKED_CAST") (it as Set<SaveToTelephoneBook>) }
            ?: HashSet()
    }

    override fun setWantsMVoIP(extensionEntityKey: ExtensionEntityKey?, preference: WantsIncomingVoIP) {
        // Unlike the other setters, a null key silently skips the write; the Boolean from
        // valueOf() is what gets stored.
        extensionEntityKey?.let { db.insertSetting(it.key, "tvx-wants-mvoip", preference.valueOf()) }
    }

    override fun getWantsMVoIP(extensionEntityKey: ExtensionEntityKey?): WantsIncomingVoIP {
        (db.getSetting("tvx-wants-mvoip", extensionEntityKey) as Boolean?)?.let { return WantsIncomingVoIP(it) }

        // When no Boolean is stored, the preference defaults to true; a stored value returns
        // earlier.
        return WantsIncomingVoIP(true)
    }

    override fun setCollapsedGroups(extensionEntityKey: ExtensionEntityKey?, collapsedGroups: Set<String>?) {
        // Copied into a HashSet like the contact types; a null set throws at !!.
        db.insertSetting(extensionEntityKey!!.key, "tvx-collapsed-groups", HashSet(collapsedGroups!!))
    }

    override fun getCollapsedGroups(extensionEntityKey: ExtensionEntityKey?): Set<String> {
        // Cast to MutableSet and returned as a read-only Set; an empty HashSet is returned when
        // unset.
        return db.getSetting("tvx-collapsed-groups", extensionEntityKey)?.let { @Suppress("UNCHECKED_CAST") (it as MutableSet<String>) }
            ?: HashSet()
    }

    override fun setCallControlButtonsEnabled(extensionEntityKey: ExtensionEntityKey?, show: Boolean) {
        // The result of insertSetting is kept only for the debug log below.
        val result = db.insertSetting(extensionEntityKey!!.key, "tvx-show-call-controls", show)
        // Unlike the other setters, this one closes the readable database handle after writing.
        db.readableDatabase.close()
        LOG.debug("SQLLiteUserSettingsHandler setCallControlButtons $result")
    }

    override fun getCallControlButtonsEnabled(extensionEntityKey: ExtensionEntityKey?): Boolean {
        return getBoolOrDefault(db.getSetting("tvx-show-call-controls", extensionEntityKey), false)
    }

    override fun setCallControlButtonsPosition(extensionEntityKey: ExtensionEntityKey?, position: Pair<*, *>) {
        // Both components are cast to Int, so a Pair holding anything else throws
        // ClassCastException; X and Y are two separate settings written one after the other.
        db.insertSetting(extensionEntityKey!!.key, "tvx-show-call-controls-position_X", position.first as Int)
        db.insertSetting(extensionEntityKey.key, "tvx-show-call-controls-position_Y", position.second as Int)
    }

    override fun getCallControlButtonsPosition(extensionEntityKey: ExtensionEntityKey?): Pair<*, *> {
        // Each coordinate falls back to -1 on its own, so nothing stored gives (-1, -1) and a
        // stored X of 40 with no Y gives (40, -1).
        val x = getIntOrDefault(db.getSetting("tvx-show-call-controls-position_X", extensionEntityKey), -1)
        val y = getIntOrDefault(db.getSetting("tvx-show-call-controls-position_Y", extensionEntityKey), -1)
        return Pair(x, y)
    }

    override fun setStatisticsWidgetServiceLevelSetting(extensionEntityKey: ExtensionEntityKey?, entityKeyAndServiceLevelForWidgetSetting: String?, valueInSeconds: Int) {
        // The setting name is built by appending the caller's string, so "abc" gives
        // "tvx-widget-setting-abc" and a null string gives "tvx-widget-setting-null".
        db.insertSetting(extensionEntityKey!!.key, "tvx-widget-setting-" + entityKeyAndServiceLevelForWidgetSetting, valueInSeconds)
    }

    override fun getStatisticsWidgetServiceLevelSetting(extensionEntityKey: ExtensionEntityKey?, entityKeyAndServiceLevelForWidgetSetting: String?, defaultValue: Int): Int {
        // Uses the same name construction as the setter; the caller supplies the default for an
        // unset value.
        return getIntOrDefault(db.getSetting("tvx-widget-setting-" + entityKeyAndServiceLevelForWidgetSetting, extensionEntityKey), defaultValue)
    }

    override fun hasAcceptedContactsPermissionDialog(extensionEntityKey: ExtensionEntityKey?): Pair<Boolean, Boolean> {
        // Returns the pair (shown, accepted), each false when unset.
        val shown = getBoolOrDefault(db.getSetting("tvx-show-private-contacts-dialog-shown", extensionEntityKey), false)
        val accepted = getBoolOrDefault(db.getSetting("tvx-show-private-contacts-dialog-accepted", extensionEntityKey), false)
        return Pair(shown, accepted)
    }

    override fun setHandledContactsPermissionDialog(extensionEntityKey: ExtensionEntityKey?, accepted: Boolean) {
        // shown is written as true on every call together with the accepted flag, so afterwards
        // hasAcceptedContactsPermissionDialog reports true as its first value.
        db.insertSetting(extensionEntityKey!!.key, "tvx-show-private-contacts-dialog-shown", true)
        db.insertSetting(extensionEntityKey.key, "tvx-show-private-contacts-dialog-accepted", accepted)
    }

    companion object {
        /**
         * Logger shared by all instances and used for the debug lines above.
         */
        private val LOG: Logger = LoggerFactory.getLogger(SQLLiteUserSettingsHandler::class.java)
    }
}
