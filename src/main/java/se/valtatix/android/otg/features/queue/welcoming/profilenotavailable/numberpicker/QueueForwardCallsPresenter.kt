/*
 * Loads the extension list once and turns it into ordered groups for the number-picker view.
 * getData starts the fetch, extensionsReceived receives the result, and sortAndPublish builds the
 * groups and pushes them to the view through itemsUpdated. mItems maps each group to its items and
 * is rebuilt on every publish under its own lock. mGroups keeps groups by name in sorted order and
 * is never cleared, so groups from earlier lists stay in it.
 */
package se.valtatix.android.otg.features.queue.welcoming.profilenotavailable.numberpicker

import org.slf4j.Logger
import org.slf4j.LoggerFactory
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.features.contacts.ColleagueGroup
import se.valtatix.android.otg.features.contacts.Extension
import se.valtatix.android.otg.module.telavoxadapter.PresentableItem
import se.valtatix.android.otg.module.telavoxadapter.grouped.RecyclerViewGroup
import se.valtatix.android.otg.shared.presenters.ExtensionLiveStatusPresenter
import se.valtatix.api.internal.dto.ExtensionDTO
import se.valtatix.api.internal.util.RequestConfig
import java.util.LinkedList
import java.util.TreeMap

class QueueForwardCallsPresenter(val mView: QueueForwardCallsContract.View) : ExtensionLiveStatusPresenter<QueueForwardCallsContract.View>(mView), QueueForwardCallsContract.Presenter {

	companion object {
		private val LOG: Logger = LoggerFactory.getLogger(QueueForwardCallsPresenter::class.java)
	}

	private val mItems = linkedMapOf<RecyclerViewGroup, MutableList<PresentableItem>>()
	private val mGroups = TreeMap<String, RecyclerViewGroup>()

	override fun getData() {
		requestConfig = RequestConfig(RequestConfig.RequestParam.CONTACT)

		fetchExtensionsOneTime()
	}

	/**
	 * A null list is ignored and nothing is published.
	 */
	override fun extensionsReceived(extensions: MutableList<out ExtensionDTO>?) {
		if (extensions != null)
			sortAndPublish(extensions)
	}

	private fun sortAndPublish(items: List<ExtensionDTO>) {
		val groupOrder : LinkedList<RecyclerViewGroup> = LinkedList() // to ensure insertion order
		// Needs a logged-in extension and a view context; the !! checks throw otherwise.
		synchronized(mItems) {
			mItems.clear()
			val loggedInKey : String = ValtatixApplication.loggedInExtension!!.key.key

			val colleaguesName = mView.implementersContext!!.getString(R.string.extensions_group_colleagues)
			val group = ColleagueGroup("other", colleaguesName, true)
			group.expandable = false
			mGroups[colleaguesName] = group

			val name = mView.implementersContext!!.resources.getString(R.string.you)
			val youGroup = RecyclerViewGroup(name, name, true)
			mGroups[name] = youGroup
			youGroup.expandable = false
			mItems[youGroup] = ArrayList()
			mItems[youGroup]?.add(Extension(ValtatixApplication.loggedInExtension))
			// The You group, holding only the logged-in user, is always first in groupOrder.
			groupOrder.add(mGroups[name]!!)

			val otherItems : MutableList<PresentableItem> = arrayListOf()
			mItems[group] = otherItems

			val department = ValtatixApplication.loggedInExtension!!.contact.department
			// The user's own department, if not blank, comes second and starts empty; the loop
			// below fills it with colleagues.
			if (department != null && !department.isBlank())
			{
				val departmentGroup =  RecyclerViewGroup(department, department)
				mGroups[department] = departmentGroup
				departmentGroup.expandable = false
				mItems[departmentGroup] = ArrayList()
				groupOrder.add(mGroups[department]!!)
			}

			for (extension in items) {
				var department : String? = null

				if (extension.contact != null) {
					department = extension.contact.department
				}

				// The logged-in user is skipped because it already sits in the You group;
				// colleagues without a department go to the colleagues group.
				if (extension.key.key != loggedInKey) {

					if (department != null && !department.isBlank()) {
						var departmentGroup = mGroups[department]
						if (departmentGroup == null) {
							departmentGroup = ColleagueGroup(department, department)
							departmentGroup!!.expandable = false
							mGroups[department] = departmentGroup
						}

						var items : MutableList<PresentableItem>? = mItems[departmentGroup]
						if (items == null) {
							items = ArrayList()
							mItems[departmentGroup] = items
						}
						items.add(Extension(extension))


					} else {
						otherItems.add(Extension(extension))
					}
				}
			}

			// Skip groups with a null value.
			val groups : MutableSet<String> = mGroups.keys
			for (extensionGroup in groups) {
				val recyclerViewGroup : RecyclerViewGroup? = mGroups[extensionGroup]

				if (recyclerViewGroup != null) {
					// Here department is the logged-in user's department, so neither it nor You is
					// added twice. The rest follow the TreeMap's name order: with user department
					// Sales and colleague departments Admin and Support, the order is You, Sales,
					// then Admin and Support, with the colleagues group placed among them by its
					// name.
					if (extensionGroup != name && extensionGroup != department)
						groupOrder.add(recyclerViewGroup)
					val groupItems : MutableList<PresentableItem>? = mItems[recyclerViewGroup]
					if (groupItems != null)
						// Each group's items are sorted by the comparator from the user's
						// colleague sort setting.
						groupItems.sortWith(ValtatixApplication.userSettings!!.getColleagueSortMethod(ValtatixApplication.loggedInKey).comparator())
				}

			}

		}

		// Called outside the lock with a copy of groupOrder, while mItems itself is passed on
		// uncopied.
		mView.itemsUpdated(ArrayList(groupOrder), mItems)
	}

}
