/*
 * Builds the fixed set of contact-list section groups for the logged-in user and keeps a separate,
 * locked list of extra extension groups. The init block creates every section hidden, with
 * localized titles, and loads the collapsed-group keys from user settings. refreshGroups later
 * re-reads those keys and renames the colleague section to match the department-grouping setting.
 * extensionGroups hands out a snapshot taken under the same lock that addToExtensionGroups uses,
 * so reading and adding can happen on different threads.
 */
package se.valtatix.android.otg.features.contacts

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.module.telavoxadapter.grouped.RecyclerViewGroup
import se.valtatix.android.otg.shared.ktextensions.getLocalized

class ColleagueData {
    /**
     * The list itself is the lock object; every read and write of it synchronizes on it.
     */
    private val extensionsGroups: MutableList<RecyclerViewGroup> = ArrayList()
    val groups: ColleagueGroups

    /**
     * A copy taken under the lock, so groups added later through addToExtensionGroups do not
     * appear in it and a caller may iterate it while groups are added.
     */
    val extensionGroups: List<RecyclerViewGroup>
        get() {
            synchronized(extensionsGroups) {
                return extensionsGroups.toList()
            }
        }

    /**
     * Returns the same group it was given, so a caller can add a group and keep using it in one
     * expression.
     */
    fun addToExtensionGroups(group: RecyclerViewGroup) : RecyclerViewGroup {
        synchronized(extensionsGroups) {
            extensionsGroups.add(group)
        }
        return group
    }

    init {
        // Arguments map by position onto ColleagueGroups: shared, personal, favorites, other, the
        // user's own department, then suggestions. Only the first three use a safe key and get a
        // groupType; the others stay Other.
        groups = ColleagueGroups(
                ColleagueGroup(shared_contacts_key, sharedContactsString, true).apply {
                    groupType = ColleagueGroup.ColleagueGroupType.Shared
                    isHidden.value = true },
                ColleagueGroup(personal_contacts_key, personalContactsString, true).apply {
                    groupType = ColleagueGroup.ColleagueGroupType.Personal
                    isHidden.value = true },
                ColleagueGroup(favorites_key, favoritesTitleString, true).apply {
                    groupType = ColleagueGroup.ColleagueGroupType.Favorites
                    isHidden.value = true },
                ColleagueGroup(others_key, colleaguesDepartments, false).apply { isHidden.value = true },
                loggedInUsersDepartment?.let {
                    // The department string serves as both key and title; with no department this
                    // yields null, so usersOwnGroup is null.
                    ColleagueGroup(it, it, false).apply { isHidden.value = true }
                        },
                ColleagueGroup(suggestions_key, suggestionString, false).apply { isHidden.value = true; isExpandable = false; isExpanded.value = true; isVisible = false },
                collapsed = ValtatixApplication.userSettings.getCollapsedGroups(ValtatixApplication.loggedInKey).orEmpty())
    }

    fun refreshGroups() {
        // orEmpty turns a missing setting into an empty set, so nothing counts as collapsed.
        groups.collapsed = ValtatixApplication.userSettings.getCollapsedGroups(ValtatixApplication.loggedInKey).orEmpty()
        // For example, with grouping by department on, the title becomes the "with departments"
        // text.
        groups.other.displayName = if (groupColleaguesByDepartment) colleaguesDepartments else colleaguesNoDepartments
    }

    /**
     * These getters look the text up again on every read instead of caching it.
     */
    private val suggestionString: String get() = getLocalized(R.string.suggestions)
    private val sharedContactsString: String get() = getLocalized(R.string.external_contacts)
    private val personalContactsString: String get() = getLocalized(R.string.personal_contacts)
    private val favoritesTitleString: String get() = getLocalized(R.string.favorites_title)
    private val colleaguesNoDepartments: String get() = getLocalized(R.string.extensions_group_colleagues)
    private val colleaguesDepartments: String get() = getLocalized(R.string.extensions_group_colleagues_with_departments)

    companion object {
        val groupColleaguesByDepartment: Boolean get() = ValtatixApplication.userSettings.getGroupColleagues(ValtatixApplication.loggedInKey) //Looked up per logged-in user

        const val favorites_key = "favorites"
        const val shared_contacts_key = "shared_contacts"
        const val others_key = "other"
        const val personal_contacts_key = "personal_contacts"
        const val phonebook_key = "phonebook"
        const val social_key = "social"
        const val suggestions_key = "suggestions"

        // Kept in the companion, so all instances and any Compose reader share one flag.
        var groupsSettingsUpdated: MutableState<Boolean> = mutableStateOf(false)

        // An empty department is treated like no department.
        private val loggedInUsersDepartment: String? get() = ValtatixApplication.loggedInExtension?.contact?.department?.let { dept -> dept.takeIf { it.isNotEmpty() } }
    }
}
