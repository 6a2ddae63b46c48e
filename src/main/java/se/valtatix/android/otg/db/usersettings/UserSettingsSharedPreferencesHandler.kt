/*
 * Stores per-extension user settings in Android SharedPreferences, with each extension key getting
 * its own preferences instance from getSharedPreferencesForUser. Each setter opens an editor,
 * writes one key and commits synchronously. Each getter reads that key with a fixed default and,
 * for option-based settings, maps the stored string or number back to the setting type, using a
 * default constant when the mapping returns null. The two string-set settings remove an existing
 * key and commit before writing the new set. Several UserSettings overrides do not touch storage
 * at all and return constants instead.
 */
package se.valtatix.android.otg.db.usersettings

import android.content.Context
import android.content.SharedPreferences

import androidx.core.util.Pair

import se.valtatix.android.otg.shared.utils.Utils.Companion.getSharedPreferencesForUser
import se.valtatix.api.internal.entity.ExtensionEntityKey

/**
 * Keeps only the Context and caches no preferences, so every getter and setter looks up the
 * extension's preferences again on each call.
 */
class UserSettingsSharedPreferencesHandler(private val mContext: Context) : UserSettings() {

    /**
     * Passing a null key fails here with a NullPointerException from the !!, before any value is
     * put. The returned editor holds nothing until the caller puts values and commits.
     */
    private fun getSharedPreferencesForExtension(extensionEntityKey: ExtensionEntityKey?): SharedPreferences.Editor {
        return getSharedPreferencesForUser(mContext, extensionEntityKey!!).edit()
    }

    override fun setCallMethod(extensionEntityKey: ExtensionEntityKey?, callMethod: CallMethod?) {
        val sharedPreferences = getSharedPreferencesForExtension(extensionEntityKey)

        // With a null callMethod nothing is put, but commit still runs, so the stored value stays
        // as it was.
        if (callMethod != null) {
            sharedPreferences.putString("tvx-call-settings", callMethod.optionId)
        }
        sharedPreferences.commit()
    }

    override fun getCallMethod(extensionEntityKey: ExtensionEntityKey?): CallMethod {
        val callMethod = getSharedPreferencesForUser(mContext, extensionEntityKey!!).getString("tvx-call-settings", "ask")
        // When the key was never written, the "ask" default is read. Any id that fromOption cannot
        // map also ends as ASK.
        return CallMethod.fromOption(callMethod) ?: CallMethod.ASK
    }

    override fun setDarkMode(extensionEntityKey: ExtensionEntityKey?, darkMode: Boolean?) {
        val sharedPreferences = getSharedPreferencesForExtension(extensionEntityKey)
        // A null darkMode throws at the !! before anything is put, so the stored value is left
        // unchanged.
        sharedPreferences.putBoolean("tvx-theme-settings", darkMode!!)
        sharedPreferences.commit()
    }

    override fun getDarkMode(extensionEntityKey: ExtensionEntityKey?): Boolean {
        return getSharedPreferencesForUser(mContext,extensionEntityKey!!).getBoolean("tvx-theme-settings", false)
    }

    override fun setShareLocation(extensionEntityKey: ExtensionEntityKey?, shareLocation: Boolean?) {
        val sharedPreferences = getSharedPreferencesForExtension(extensionEntityKey)
        // As with dark mode, a null shareLocation throws before the write, and an unset key reads
        // back as false.
        sharedPreferences.putBoolean("tvx-positioning", shareLocation!!)
        sharedPreferences.commit()
    }

    override fun getShareLocation(extensionEntityKey: ExtensionEntityKey?): Boolean {
        return getSharedPreferencesForUser(mContext,extensionEntityKey!!).getBoolean("tvx-positioning", false)
    }

    override fun setGroupColleagues(extensionEntityKey: ExtensionEntityKey?, groupColleagues: Boolean) {
        val sharedPreferences = getSharedPreferencesForExtension(extensionEntityKey)
        sharedPreferences.putBoolean("tvx-group-colleagues", groupColleagues)
        sharedPreferences.commit()
    }

    override fun getGroupColleagues(extensionEntityKey: ExtensionEntityKey?): Boolean {
        // This key and the notification alert key default to true when never written, unlike the
        // theme, positioning and call-control keys, which default to false.
        return getSharedPreferencesForUser(mContext,extensionEntityKey!!).getBoolean("tvx-group-colleagues", true)
    }


    override fun setSoundAndVibration(extensionEntityKey: ExtensionEntityKey?, soundAndVibration: Boolean) {
        val sharedPreferences = getSharedPreferencesForExtension(extensionEntityKey)
        sharedPreferences.putBoolean("tvx-notification-alert", soundAndVibration)
        sharedPreferences.commit()
    }

    override fun getSoundAndVibration(extensionEntityKey: ExtensionEntityKey?): Boolean {
        return getSharedPreferencesForUser(mContext,extensionEntityKey!!).getBoolean("tvx-notification-alert", true)
    }

    override fun setSaveToTelephoneBook(extensionEntityKey: ExtensionEntityKey?, typesToSaveToPhoneBook: Set<SaveToTelephoneBook>?) {
        // Option ids go into a HashSet, so duplicate ids collapse. A null input stores an empty
        // set instead of removing the key.
        val newTypes = java.util.HashSet<String>()

        if (typesToSaveToPhoneBook != null) {
            for (type in typesToSaveToPhoneBook) {
                newTypes.add(type.optionId)
            }
        }

        // A null key skips storage silently here, while most other setters throw on a null key.
        if (extensionEntityKey != null) {
            val prefs = getSharedPreferencesForUser(mContext,extensionEntityKey)
            val editor = prefs.edit()

            // An existing key is removed and committed first. The same editor then puts the new
            // set and commits again, so the key ends up holding only the new set.
            if (prefs.contains("tvx-sync-contacts-types")) {
                editor.remove("tvx-sync-contacts-types")
                editor.commit()
            }
            editor.putStringSet("tvx-sync-contacts-types", newTypes)
            editor.commit()
        }
    }

    override fun getSaveToTelephoneBook(extensionEntityKey: ExtensionEntityKey?): Set<SaveToTelephoneBook> {
        val types = getSharedPreferencesForUser(mContext,extensionEntityKey!!).getStringSet("tvx-sync-contacts-types", java.util.HashSet<String>())
        val set = java.util.HashSet<SaveToTelephoneBook>()
        // Every stored string must map to a SaveToTelephoneBook through fromOption. An id it
        // cannot map makes the !! throw, so the whole read fails instead of skipping that entry.
        for (type in types!!) {
            set.add(SaveToTelephoneBook.fromOption(type!!)!!)
        }

        return set
    }

    override fun setCollapsedGroups(extensionEntityKey: ExtensionEntityKey?, collapsedGroups: Set<String>?) {
        val prefs = getSharedPreferencesForUser(mContext, extensionEntityKey!!)
        val editor = prefs.edit()
        if (prefs.contains("tvx-collapsed-groups")) {
            editor.remove("tvx-collapsed-groups")
            editor.commit()
        }
        // A null collapsedGroups passed to putStringSet acts like a remove, so a later read
        // returns the empty default set.
        editor.putStringSet("tvx-collapsed-groups", collapsedGroups)
        editor.commit()
    }

    override fun getCollapsedGroups(extensionEntityKey: ExtensionEntityKey?): Set<String> {
        // The set returned by the preferences is handed back as it is, without being copied here.
        return getSharedPreferencesForUser(mContext, extensionEntityKey!!).getStringSet("tvx-collapsed-groups", java.util.HashSet<String>())!!
    }

    override fun setCallControlButtonsEnabled(extensionEntityKey: ExtensionEntityKey?, show: Boolean) {
        val sharedPreferences = getSharedPreferencesForExtension(extensionEntityKey)

        sharedPreferences.putBoolean("tvx-show-call-controls", show)

        sharedPreferences.commit()
    }

    override fun getCallControlButtonsEnabled(extensionEntityKey: ExtensionEntityKey?): Boolean {
        return getSharedPreferencesForUser(mContext,extensionEntityKey!!).getBoolean("tvx-show-call-controls", false)
    }

    override fun setCallControlButtonsPosition(extensionEntityKey: ExtensionEntityKey?, position: Pair<*, *>) {
        val sharedPreferences = getSharedPreferencesForExtension(extensionEntityKey)

        // Both components must be Int. A cast failure throws before commit, so neither coordinate
        // is stored, even if X was already put on the editor.
        sharedPreferences.putInt("tvx-show-call-controls-position_X", position.first as Int)
        sharedPreferences.putInt("tvx-show-call-controls-position_Y", position.second as Int)

        sharedPreferences.commit()
    }

    override fun getCallControlButtonsPosition(extensionEntityKey: ExtensionEntityKey?): Pair<*, *> {

        // A position that was never saved reads back as Pair(-1, -1).
        val x = getSharedPreferencesForUser(mContext,extensionEntityKey!!).getInt("tvx-show-call-controls-position_X", -1)
        val y = getSharedPreferencesForUser(mContext, extensionEntityKey).getInt("tvx-show-call-controls-position_Y", -1)
        return Pair(x, y)
    }

    override fun setColleagueSortMethod(extensionEntityKey: ExtensionEntityKey?, colleagueSortMethod: ColleagueSortMethod) {
        val sharedPreferences = getSharedPreferencesForExtension(extensionEntityKey)

        sharedPreferences.putString("tvx-sort-order-v2", colleagueSortMethod.optionId)
        sharedPreferences.commit()
    }

    override fun getColleagueSortMethod(extensionEntityKey: ExtensionEntityKey?): ColleagueSortMethod {
        // The default id "firstname" applies when the key is unset, and an unmappable id also
        // falls back to FIRSTNAME.
        val sortMethod = getSharedPreferencesForUser(mContext,extensionEntityKey!!).getString("tvx-sort-order-v2", "firstname")


        return ColleagueSortMethod.fromOption(sortMethod) ?: ColleagueSortMethod.FIRSTNAME
    }

    /**
     * The permission getters and setter do not store anything: both getters return false, and
     * setDeniedPermission does nothing.
     */
    override fun getDeniedPermission(permission: String?): Boolean? {
        return false
    }

    override fun setDeniedPermission(permission: String?, denied: Boolean) {

    }

    override fun getPermissionHasBeenDenied(permission: String?): Boolean {
        return false
    }

    override fun setParOption(extensionEntityKey: ExtensionEntityKey?, parLookUp: UserSettings.ParLookUp?) {
        // A null parLookUp writes nothing. Otherwise its time value is stored as a long under one
        // key.
        if (parLookUp != null) {
            getSharedPreferencesForExtension(extensionEntityKey).putLong("tvx-par-settings", parLookUp.time).commit()
        }
    }

    override fun getParOption(extensionEntityKey: ExtensionEntityKey?): UserSettings.ParLookUp {
        // Defaults to one day in milliseconds
        val parOption = getSharedPreferencesForUser(mContext, extensionEntityKey!!).getLong(
                "tvx-par-settings", UserSettings.ParLookUp.ONE_DAY.time)
        // The stored long must equal the time of a ParLookUp constant that fromOption recognises.
        // Any other value reads back as ONE_DAY.
        return ParLookUp.fromOption(parOption) ?: ParLookUp.ONE_DAY
    }

    /**
     * Returns -1 whatever is passed, including defaultValue, and the matching setter stores
     * nothing.
     */
    override fun getStatisticsWidgetServiceLevelSetting(extensionEntityKey: ExtensionEntityKey?, entityKeyAndServiceLevelForWidgetSetting: String?, defaultValue: Int): Int {
        return -1
    }

    override fun setStatisticsWidgetServiceLevelSetting(extensionEntityKey: ExtensionEntityKey?, entityKeyAndServiceLevelForWidgetSetting: String?, valueInSeconds: Int) {

    }

    /**
     * The permission-dialog answer is not stored, so hasAcceptedContactsPermissionDialog always
     * reports Pair(false, false).
     */
    override fun setHandledContactsPermissionDialog(extensionEntityKey: ExtensionEntityKey?, accepted: Boolean) {

    }

    override fun hasAcceptedContactsPermissionDialog(extensionEntityKey: ExtensionEntityKey?): Pair<Boolean, Boolean> {
        return Pair<Boolean, Boolean>(false, false)
    }

    /**
     * No login method is kept: the getter returns null, and the setter ignores its argument.
     */
    override fun getLoginMethod(extensionEntityKey: ExtensionEntityKey?): LoginMethod? {
        return null
    }

    override fun setLoginMethod(extensionEntityKey: ExtensionEntityKey?, loginMethod: LoginMethod?) {

    }

    /**
     * Incoming VoIP activity is not kept, so reads always give false.
     */
    override fun getIncomingVoipActive(extensionEntityKey: ExtensionEntityKey?): Boolean {
        return false
    }

    override fun setIncomingVoipActive(extensionEntityKey: ExtensionEntityKey?, active: Boolean) {
    }

    /**
     * Builds a new WantsIncomingVoIP(true) on each call, and setWantsMVoIP does not store the
     * preference it is given.
     */
    override fun getWantsMVoIP(extensionEntityKey: ExtensionEntityKey?): WantsIncomingVoIP {
        return WantsIncomingVoIP(true)
    }

    override fun setWantsMVoIP(extensionEntityKey: ExtensionEntityKey?, preference: WantsIncomingVoIP) {

    }

    /**
     * Avatar sync always reads as false, and setSyncAvatars does nothing.
     */
    override fun getSyncAvatars(extensionEntityKey: ExtensionEntityKey?): Boolean {
        return false
    }

    override fun setSyncAvatars(extensionEntityKey: ExtensionEntityKey?, sync: Boolean) {

    }

}
