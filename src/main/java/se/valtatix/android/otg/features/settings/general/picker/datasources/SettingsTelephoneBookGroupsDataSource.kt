package se.valtatix.android.otg.features.settings.general.picker.datasources

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.db.usersettings.UserSettings
import se.valtatix.android.otg.features.contacts.model.ContactsRepository
import se.valtatix.android.otg.shared.exceptions.LoggedInKeyException
import se.valtatix.android.otg.shared.ktextensions.getLocalized
import se.valtatix.android.otg.shared.utils.CrashlyticsHelper
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.api.internal.dto.ContactDTO
import se.valtatix.api.internal.entity.ExtensionEntityKey

/**
 * groups is shared with the caller and changed in place. It is persisted only when onChanged runs.
 */
class SettingsTelephoneBookGroupsDataSource(val userSettings: UserSettings, val groups: MutableSet<UserSettings.SaveToTelephoneBook>) {

    val repo = ContactsRepository(log(this))
    /**
     * A SupervisorJob keeps one failed launch from cancelling the others. This scope is not tied
     * to any lifecycle. Main.immediate runs a launch made on the main thread at once, so the groups
     * are stored before onChanged returns.
     */
    private val scope = CoroutineScope(Dispatchers.Main.immediate + SupervisorJob())

    fun rows(): List<UserSettings.SaveToTelephoneBook> {
        return UserSettings.getSaveToTelephoneBookOptions()
    }

    fun selected(): UserSettings.SaveToTelephoneBook {
        // Always the first option, whatever groups currently holds.
        return UserSettings.getSaveToTelephoneBookOptions().first()
    }

    fun setGroups(rows: List<UserSettings.SaveToTelephoneBook>) {
        // Clears and refills the same set instead of replacing it, so holders of the set see the
        // new contents.
        groups.clear()
        groups.addAll(rows)
    }

    fun onChanged() {
        scope.launch {
            val loggedInKey = ValtatixApplication.loggedInKey
            val key = loggedInKey?.key
            // With a null or empty key nothing is stored, and only an exception is logged.
            if (key.isNullOrEmpty()) {
                CrashlyticsHelper.logException(LoggedInKeyException("SettingsTelephoneBookGroupsDataSource onChanged() loggedinkey is null or empty"))
            } else {
                // groups is read when the coroutine runs on Main; called on the main thread, that
                // is before onChanged returns, so the caller's setGroups call is included.
                userSettings.setSaveToTelephoneBook(loggedInKey, groups)
            }
        }
    }

    fun getLoggedInKey(): ExtensionEntityKey {
        return ValtatixApplication.loggedInKey!!
    }

    fun getTitle(): String {
        return getLocalized(R.string.select_groups_to_save_dialog_title)
    }

    fun title(row: UserSettings.SaveToTelephoneBook): String {
        return getLocalized(row.stringResourceId)
    }

    fun getFooter(): String {
        return getLocalized(R.string.settings_phonebook_save_group_footer)
    }

    fun isSelected(row: UserSettings.SaveToTelephoneBook): Boolean {
        return this.groups.contains(row)
    }

    /**
     * Both the getter and the setter throw NullPointerException when no user is logged in.
     */
    var saveAvatars: Boolean
        get() = userSettings.getSyncAvatars(getLoggedInKey())
        set(doSave) {
            userSettings.setSyncAvatars(getLoggedInKey(), doSave)
        }

    fun getNbrOfExtensions(): Int = repo.localDataSource.getExtensions().size

    fun getNbrOfPersonal(): Int = repo.localDataSource.getContacts().filter { it.type == ContactDTO.ContactDTOType.personal }.size

    fun getNbrOfShared(): Int = repo.localDataSource.getContacts().filter { it.type == ContactDTO.ContactDTOType.shared }.size

}
