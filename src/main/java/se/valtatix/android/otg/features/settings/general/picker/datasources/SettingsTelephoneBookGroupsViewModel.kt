/*
 * Holds the Compose-observable state for a picker that chooses which telephone book groups are
 * saved and whether avatars are saved with them. Each public property is backed by a
 * mutableStateOf, so UI reading it recomposes when it changes. The saved selection is built from
 * the data source; select toggles rows in a separate working list; saveChanges writes that working
 * list back to the data source. activateSync snapshots the working list, waits for the API cache
 * save subscription on an IO thread, and then starts contact sync for the account resolved once in
 * init.
 */
package se.valtatix.android.otg.features.settings.general.picker.datasources

import android.accounts.Account
import android.accounts.AccountManager
import android.annotation.SuppressLint
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import io.reactivex.schedulers.Schedulers
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.db.usersettings.UserSettings
import se.valtatix.android.otg.shared.exceptions.LoggedInKeyException
import se.valtatix.android.otg.shared.ktextensions.isNotNullOrEmpty
import se.valtatix.android.otg.shared.utils.AccountUtils
import se.valtatix.android.otg.shared.utils.ContactHelper
import se.valtatix.android.otg.shared.utils.CrashlyticsHelper
import se.valtatix.android.otg.shared.utils.SubscriberErrorHandler
import se.valtatix.android.otg.shared.utils.Utils
import se.valtatix.android.otg.shared.utils.log

class SettingsTelephoneBookGroupsViewModel(
    val dataSource: SettingsTelephoneBookGroupsDataSource
) : ViewModel() {
    /**
     * Starts from the data source's selection; select later overwrites it with the last toggled
     * row, whether that row was added or removed.
     */
    private val selectedState = mutableStateOf(dataSource.selected())

    var selected: UserSettings.SaveToTelephoneBook
        get() = selectedState.value
        set(value) {
            selectedState.value = value
        }

    /** The selected values that are saved to the user settings.  */
    private val savedSelectedState = mutableStateOf<List<UserSettings.SaveToTelephoneBook>>(
        ArrayList<UserSettings.SaveToTelephoneBook>().apply {
            // Keeps the order of rows(), filtered by the data source's isSelected check.
            dataSource.rows().forEach { value ->
                if (dataSource.isSelected(value)) {
                    add(value)
                }
            }
        }
    )

    var savedSelected: List<UserSettings.SaveToTelephoneBook>
        get() = savedSelectedState.value
        set(values) {
            savedSelectedState.value = values
        }

    /**
     * The currently selected values.
     */
    private val currentlySelectedState = mutableStateOf(savedSelected)

    /**
     * Starts as the same list as savedSelected; select always assigns a new list instead of
     * mutating, so the saved list is not changed by toggling.
     */
    var currentlySelected: List<UserSettings.SaveToTelephoneBook>
        get() = currentlySelectedState.value
        set(values) {
            currentlySelectedState.value = values
        }

    private val avatarsAreSavedState = mutableStateOf(dataSource.saveAvatars)

    var avatarsAreSaved: Boolean
        get() = avatarsAreSavedState.value
        set(isSaved) {
            avatarsAreSavedState.value = isSaved
        }

    /**
     * Read once at construction and not refreshed afterwards.
     */
    var rows = dataSource.rows()

    private val changesCommittedState = mutableStateOf(false)

    var changesCommitted: Boolean
        get() = changesCommittedState.value
        set(value) {
            changesCommittedState.value = value
        }
    /**
     * The three counts are read once at construction and exposed read-only, so they stay fixed for
     * the life of this view model.
     */
    private val nbrExtensionState = mutableStateOf(dataSource.getNbrOfExtensions())
    private val nbrPersonalState = mutableStateOf(dataSource.getNbrOfPersonal())
    private val nbrSharedState = mutableStateOf(dataSource.getNbrOfShared())

    val nbrExtension: Int
        get() = nbrExtensionState.value
    val nbrPersonal: Int
        get() = nbrPersonalState.value
    val nbrShared: Int
        get() = nbrSharedState.value

    private val isInSyncState = mutableStateOf(false)

    var isInSync: Boolean
        get() = isInSyncState.value
        set(value) {
            isInSyncState.value = value
        }

    private val syncInfoState = mutableStateOf("")

    var syncInfo : String
        get() = syncInfoState.value
        set(value) {
            syncInfoState.value = value
        }

    private val avatarAlertIsShownState = mutableStateOf(false)
    var avatarAlertIsShown: Boolean
        get() = avatarAlertIsShownState.value
        set(value) {
            avatarAlertIsShownState.value = value
        }

    private val saveAlertIsShownState = mutableStateOf(false)
    var saveAlertIsShown: Boolean
        get() = saveAlertIsShownState.value
        set(value) {
            saveAlertIsShownState.value = value
        }

    var account: Account? = null
    var accountManager: AccountManager? = null

    /**
     * When appContext is null, account and accountManager stay null, and isPeriodicSyncSetup then
     * returns false.
     */
    init {
        val context = ValtatixApplication.appContext
        if (context != null) {
            // The account is looked up by the username stored in preferences, which may be null.
            account = AccountUtils.getAccount(
                context,
                Utils.getPreferenceString(context, Utils.PREFERENCE_KEY_USERNAME, null)
            )
            accountManager = AccountManager.get(context)
        }
    }

    fun isPeriodicSyncSetup(): Boolean {
        return accountManager?.let { ContactHelper.isPeriodicSyncSetup(account, it) } ?: false
    }

    /**
     * The groups are written to the data source before sync starts, so the sync step reads the new
     * settings.
     */
    fun onActivateSync() {
        changesCommitted = true
        saveChanges()
        activateSync()
    }

    @SuppressLint("CheckResult")
    fun activateSync() {
        // Takes a copy of the working selection as the new saved snapshot.
        savedSelected = currentlySelected.toList()
        // Set at once and not reset anywhere in this class.
        isInSync = true
        // Errors go to SubscriberErrorHandler through doOnError and are then absorbed by the empty
        // error callback passed to subscribe.
        ValtatixApplication.apiClient.cache.saveCacheSubscription
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .doOnError { throwable ->
                SubscriberErrorHandler.handleThrowable(
                    ValtatixApplication.appContext!!,
                    log(),
                    throwable
                )
            }.subscribe({
                val loggedInKey = ValtatixApplication.loggedInKey;
                // A missing key is logged, and the block below then skips the sync.
                if(loggedInKey?.key.isNullOrEmpty()) {
                    CrashlyticsHelper.logException(LoggedInKeyException("activateSync() loggedinKey is null or empty"))
                }
                if (loggedInKey?.key.isNotNullOrEmpty()) {
                    // True when the stored telephone book list for this key is empty.
                    val doSaveRestrictedList =
                            ValtatixApplication.userSettings
                                    .getSaveToTelephoneBook(loggedInKey!!)
                                    .isEmpty()
                    ContactHelper.activateSyncContacts(
                        ValtatixApplication.appContext!!,
                        account,
                        doSaveRestrictedList
                    )
                    // Cleared only when sync was started; with a missing key, changesCommitted
                    // stays true.
                    changesCommitted = false
                }
            }, { })
    }

    /**
     * Toggles membership: with current [A], select(B) gives [A, B], then select(A) gives [B] while
     * selected becomes A.
     */
    fun select(row: UserSettings.SaveToTelephoneBook) {
        selected = row
        val newList: MutableList<UserSettings.SaveToTelephoneBook> = ArrayList()
        newList.addAll(currentlySelected)
        if (newList.contains(row)) {
            newList.remove(row)
        } else {
            newList.add(row)
        }
        currentlySelected = newList
    }

    /**
     * Calls the [SettingsTelephoneBookGroupsDataSource.setGroups] and
     * [SettingsTelephoneBookGroupsDataSource.onChanged] methods on the
     * [SettingsTelephoneBookGroupsDataSource] that is associated with this ViewModel.
     */
    fun saveChanges() {
        dataSource.setGroups(currentlySelected)
        dataSource.onChanged()
    }

    /**
     * Writes the data source and the observable state together, so the stored value and the UI
     * agree.
     */
    fun setSaveAvatars(doSave: Boolean) {
        dataSource.saveAvatars = doSave
        avatarsAreSaved = doSave
    }
}
