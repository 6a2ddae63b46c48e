/*
 * Builds the grouped colleague list from the API client's cached extensions, contacts, favorites
 * and logged calls. createList gathers the items. Then, holding the mGroups lock, it clears the
 * previous result, lets sortAndGroupItems place each item in the favorites, personal, shared,
 * department or catch-all group, and lets setSuggestions put a suggestions group in front. The
 * result lives in listHolder: groupOrder gives the display order and groupedItems maps each group
 * to its items. Collapsed and hidden state comes from user settings read into groups at
 * construction, and every createList call rebuilds the list from scratch.
 */
package se.valtatix.android.otg.features.colleague

import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.LinkedList

import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.api.APIClient
import se.valtatix.android.otg.features.colleague.suggestions.getColleagueItemsFromLoggedCalls
import se.valtatix.android.otg.features.colleague.suggestions.TopListItem
import se.valtatix.android.otg.module.telavoxadapter.PresentableItem
import se.valtatix.android.otg.shared.data.Comparators
import se.valtatix.android.otg.shared.ktextensions.isNotNullOrEmpty
import se.valtatix.android.otg.shared.utils.ContactUtils
import se.valtatix.android.otg.shared.utils.Utils
import se.valtatix.api.internal.dto.ContactDTO
import se.valtatix.api.internal.dto.LoggedCallDTO
import se.valtatix.api.internal.entity.ContactEntityKey
import se.valtatix.api.internal.entity.ExtensionEntityKey

class ColleagueDataHandler {

    /**
     * Set during grouping once any item carries a non-empty department; createList uses it to pick
     * the catch-all group's title.
     */
    private var departmentsExists: Boolean = false
    /**
     * Groups created during the current pass, apart from the fixed ones added at the end; it also
     * serves as the lock that createList holds while rebuilding.
     */
    private val mGroups: ArrayList<ColleagueGroup> = ArrayList<ColleagueGroup>()
    var groups: ColleagueGroups
    var listHolder: ColleagueListHolder = ColleagueListHolder(ArrayList(), HashMap())

    /**
     * Read once at construction; changing it only affects the next createList call.
     */
    var groupColleaguesByDepartment = ValtatixApplication.userSettings.getGroupColleagues(ValtatixApplication.loggedInKey)

    private val suggestionString: String = ValtatixApplication.appContext.getString(R.string.suggestions)
    private val sharedContactsString: String = ValtatixApplication.appContext.getString(R.string.external_contacts)
    private val personalContactsString: String = ValtatixApplication.appContext.getString(R.string.personal_contacts)
    private val favoritesTitleString: String = ValtatixApplication.appContext.getString(R.string.favorites_title)

    private val loggedInUsersDepartment: String? = ValtatixApplication.loggedInExtension?.contact?.department

    private val colleaguesNoDepartmentsString: String = ValtatixApplication.appContext.getString(R.string.extensions_group_colleagues)
    private val colleaguesDepartments: String = ValtatixApplication.appContext.getString(R.string.extensions_group_colleagues_with_departments)

    private val mApiClient: APIClient = ValtatixApplication.apiClient

    var myExtensionKey : ExtensionEntityKey = ValtatixApplication.loggedInKey
    var myContactKey: ContactEntityKey? = ContactUtils.loggedInUsersContactKey as? ContactEntityKey

    init {

        // The user's own department group has the user's department as both key and title, or an
        // empty key when the user has none; with an empty key, groupByDepartment never routes an
        // item to it, because it requires a non-empty department.
        groups = ColleagueGroups(
                ColleagueGroup(shared_contacts_key, sharedContactsString, true).also {
                    it.groupType = ColleagueGroup.COLLEAGUE_GROUP_TYPE.Shared
                },
                ColleagueGroup(personal_contacts_key, personalContactsString, true).also {
                    it.groupType = ColleagueGroup.COLLEAGUE_GROUP_TYPE.Personal
                },
                ColleagueGroup(favorites_key, favoritesTitleString, true).also {
                    it.groupType = ColleagueGroup.COLLEAGUE_GROUP_TYPE.Favorites
                },
                ColleagueGroup(others_key, colleaguesDepartments, true),
                ColleagueGroup(loggedInUsersDepartment ?: "", loggedInUsersDepartment ?: ""),
                ValtatixApplication.userSettings.getCollapsedGroups(ValtatixApplication.loggedInKey),
                ValtatixApplication.userSettings.getHiddenGroups(ValtatixApplication.loggedInKey))

    }


    /**
     * Items are collected first, then grouped, and the suggestions group is added last, so its
     * insert at index 0 puts it ahead of the favorites group.
     */
    @Synchronized
    fun createList() {
        mApiClient.apply {
            val favorites = this.cache.favorites
            val extensions = this.cache.extensions
            val contacts = this.cache.contacts
            val items = LinkedList<ColleagueItem>()

            if (extensions != null) {
                extensions.forEach {
                    // The logged-in user's own extension is left out of the list.
                    if (it.key == myExtensionKey) {
                        return@forEach
                    }
                    items.add(Extension(it))
                }
            }

            if (contacts != null) {

                contacts.forEach {

                    if (myContactKey != null &&
                            it.key == myContactKey) {
                        return@forEach
                    }

                    // Bound contacts are skipped here.
                    if (it.type != ContactDTO.ContactDTOType.bound) {
                        items.add(Contact(it))
                    }
                }
            }

            if (favorites != null) {
                favorites.forEach {
                    getContactFromFavorite(it)?.let {
                        items.add(it)
                    }
                }
            }

            synchronized(mGroups) {

                // Everything is reset before regrouping; otherwise groups and items from the
                // previous call would be duplicated.
                listHolder.groupedItems.clear()
                listHolder.groupOrder.clear()
                mGroups.clear()
                departmentsExists = false

                sortAndGroupItems(items)

                val loggedCalls = this.cache.getLoggedCalls(ValtatixApplication.loggedInKey)

                setSuggestions(loggedCalls)

            }

            // With department grouping off, departmentsExists stays false, so the catch-all group
            // gets the plain colleagues title.
            if (departmentsExists) {
                groups.other.displayName = colleaguesDepartments
            } else {
                groups.other.displayName = colleaguesNoDepartmentsString
            }
        }
    }

    /**
     * When getColleagueItemsFromLoggedCalls returns null, no suggestions group is added. Otherwise
     * the whole top list becomes a single TopListItem in a group that cannot be collapsed but can
     * still be hidden by user settings.
     */
    private fun setSuggestions(loggedCalls: List<LoggedCallDTO>) {
        var topList = getColleagueItemsFromLoggedCalls(loggedCalls)

        topList?.let { _topList ->

            var group = ColleagueGroup(
                    suggestions_key,
                    suggestionString,
                    true).let {
                it.visible = true
                it.expandable = false
                it.expanded = true
                setVisibilityOnGroupByUserSettings(it, suggestions_key)
                it
            }

            val listForGroup = LinkedList<PresentableItem>().also {
                it.add(TopListItem(_topList))
            }

            listHolder.apply {
                groupOrder.add(0, group)
                groupedItems.put(group, listForGroup)
            }
        }
    }

    /**
     * Order in groupOrder comes out as: favorites, the user's own department, the other sorted
     * groups, personal, then shared.
     */
    private fun sortAndGroupItems(items: List<ColleagueItem>) {

        setExpandedAndVisibilityForGroup(groups.shared, groups.shared.key)
        setExpandedAndVisibilityForGroup(groups.personal, groups.personal.key)

        // The favorites group starts out expanded unless the user collapsed it.
        if (!setExpandedFalseIfCollapsed(groups.favorite, groups.favorite.key)) {
            groups.favorite.expanded = true
        }

        items.forEach {

            // A ContactFavorite matches the first branch and is never also placed in personal,
            // shared or a department group.
            if (addItemToGroupIfCriteriaMet(groups.favorite, it, it is ContactFavorite)) {
                // favorites are only listed in the favorites group
            } else if (it is Contact) {
                // A contact whose type is neither personal nor shared lands in no group.
                addItemToGroupIfCriteriaMet(groups.personal, it, it.type == ContactDTO.ContactDTOType.personal)
                addItemToGroupIfCriteriaMet(groups.shared, it, it.type == ContactDTO.ContactDTOType.shared)

            } else if (it !is Extension || it.key?.id != ValtatixApplication.loggedInKey.id) {
                if (groupColleaguesByDepartment) {
                    groupByDepartment(it)
                } else {
                    // Ensures the catch-all group exists with an empty list before the item is
                    // appended to it.
                    placeUnknownAndNullInSameDepartment()
                    listHolder.groupedItems[groups.other]?.add(it)
                    groups.other.apply {
                        expanded = true
                        visible = true
                        isHidden = false
                    }
                }
            }

        }

        // Uses ColleagueGroup's own ordering, which is not defined here.
        mGroups.sort()

        // The user's own department is pulled to the front of the department groups, and is left
        // out of groupOrder here when the user has hidden it.
        if (mGroups.contains(groups.usersOwnGroup) && listHolder.groupedItems.containsKey(groups.usersOwnGroup)) {
            setExpandedAndVisibilityForGroup(groups.usersOwnGroup, groups.usersOwnGroup.key)
            if (!groups.usersOwnGroup.isHidden)
                listHolder.groupOrder.add(groups.usersOwnGroup)
        }

        mGroups.forEach {
            // Skips the own department group, which was already placed above; when the user has no
            // department, every group is appended.
            if (!loggedInUsersDepartment.isNotNullOrEmpty() || loggedInUsersDepartment != it.key)
                listHolder.groupOrder.add(it)
        }

        // Personal and shared only get a list from addItemToGroup once an item matches, so a null
        // entry means no such contacts and the group is left out.
        if (listHolder.groupedItems[groups.personal] != null) {
            mGroups.add(groups.personal)
            listHolder.groupOrder.add(groups.personal)
        }

        if (listHolder.groupedItems[groups.shared] != null) {
            mGroups.add(groups.shared)
            listHolder.groupOrder.add(groups.shared)
        }

        if (listHolder.groupedItems.containsKey(groups.favorite)) {
            // apply returns the list itself, so the let runs only when favorites exist; the group
            // then goes first.
            listHolder.groupedItems[groups.favorite]?.apply {
                Collections.sort<PresentableItem>(this, Comparators.SortMode.FAVORITES.getComparator())
            }?.let {
                mGroups.add(groups.favorite)
                listHolder.groupOrder.add(0, groups.favorite)
            }
        }
    }


    /**
     * Example: with the user in "Sales", the first "Support" item creates a new "Support" group
     * and later ones are appended to it. A "Sales" item goes to the user's own group, and a null
     * or empty department goes to the catch-all group.
     */
    private fun groupByDepartment(item: ColleagueItem) {

        var existsGroup: ColleagueGroup? = null
        val department = item.department

        if (department.isNotNullOrEmpty()
                && groups.usersOwnGroup.key != department) {

            departmentsExists = true

            // Linear search by key keeps one group per department name.
            existsGroup = mGroups.firstOrNull { it.key == department }

            if (existsGroup == null) {

                val group: ColleagueGroup = ColleagueGroup(department!!, department).also {
                    mGroups.add(it)
                    setExpandedFalseIfCollapsed(it, it.key)
                    setVisibilityOnGroupByUserSettings(it, it.key)
                }
                createListAndAddItemToGroup(group, item)

            } else {
                listHolder.groupedItems[existsGroup]?.add(item)
                setVisibilityOnGroupByUserSettings(existsGroup!!, existsGroup!!.key)
            }
        } else if (department.isNotNullOrEmpty()
                && groups.usersOwnGroup.key == department) {

            departmentsExists = true

            if (!mGroups.contains(groups.usersOwnGroup)) {
                mGroups.add(groups.usersOwnGroup)

                createListAndAddItemToGroup(groups.usersOwnGroup, item)

            } else {
                listHolder.groupedItems[groups.usersOwnGroup]?.add(item)
            }

            setVisibilityOnGroupByUserSettings(groups.usersOwnGroup, groups.usersOwnGroup.key)

        } else {
            // Collapse state is applied only when the catch-all group is first registered in this
            // pass.
            if (placeUnknownAndNullInSameDepartment()) {
                setExpandedFalseIfCollapsed(groups.other, groups.other.key)
            }

            listHolder.groupedItems[groups.other]?.add(item)
            setVisibilityOnGroupByUserSettings(groups.other, groups.other.key)
        }
    }

    /**
     * Returns true only when the catch-all group was added to mGroups with a fresh empty list, so
     * later calls keep its existing items.
     */
    private fun placeUnknownAndNullInSameDepartment(): Boolean {
        if (!mGroups.contains(groups.other)) {
            mGroups.add(groups.other)
            val listForGroup = LinkedList<PresentableItem>()
            listHolder.groupedItems.put(groups.other, listForGroup)
            return true
        }
        return false
    }

    /**
     * Creates the group's list lazily on the first item, which is what lets sortAndGroupItems
     * treat a missing list as an empty group.
     */
    private fun addItemToGroup(group: ColleagueGroup, item: ColleagueItem) {
        if (listHolder.groupedItems[group] != null) {
            listHolder.groupedItems[group]?.add(item)
        } else {
            createListAndAddItemToGroup(group, item)
        }
    }

    private fun addItemToGroupIfCriteriaMet(group: ColleagueGroup, item: ColleagueItem, criteria: Boolean): Boolean {
        if (criteria) {
            addItemToGroup(group, item)
            return true
        }
        return false
    }

    private fun createListAndAddItemToGroup(group: ColleagueGroup, item: ColleagueItem) {
        val listForGroup = LinkedList<PresentableItem>()
        listForGroup.add(item)
        listHolder.groupedItems.put(group, listForGroup)
    }

    private fun setVisibilityOnGroupByUserSettings(group: ColleagueGroup, key: String) {
        // The key is looked up wrapped in SEPARATOR_TOKEN on both sides, matching the delimited
        // form of the hidden-groups setting.
        group.isHidden = groups.hidden.contains(Utils.SEPARATOR_TOKEN + key + Utils.SEPARATOR_TOKEN)
    }

    /**
     * Unlike the hidden lookup, the collapsed setting is checked with the bare key.
     */
    private fun isGroupCollapsed(key: String) = groups.collapsed.contains(key)


    /**
     * Returns true when the group is collapsed in settings; a null group still gets that answer
     * without any state change.
     */
    fun setExpandedFalseIfCollapsed(group: ColleagueGroup?, groupKey: String): Boolean {
        return if (isGroupCollapsed(groupKey)) {
            group?.expanded = false
            true
        } else {
            group?.expanded = true
            false
        }
    }

    private fun setExpandedAndVisibilityForGroup(group: ColleagueGroup, key: String) {
        setExpandedFalseIfCollapsed(group, key)
        setVisibilityOnGroupByUserSettings(group, key)
    }

    /**
     * Fixed keys for the built-in groups, also used to look them up in the collapsed and hidden
     * settings.
     */
    companion object {
        val personal_contacts_key = "personal_contacts"
        val shared_contacts_key = "shared_contacts"
        val favorites_key = "favorites"
        val others_key = "other"
        val suggestions_key = "suggestions"
        val phonebook_key = "phonebook"
        val social_key = "social"
    }
}
