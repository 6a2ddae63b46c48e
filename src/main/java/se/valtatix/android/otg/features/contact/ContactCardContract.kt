/*
 * Declares the two callback sets of the contact card. View is what card sections and the edit flow
 * call into: long-press copy, chat, call, saving and profile changes. Toolbar is what the card
 * drives on its toolbar as contact requests finish.
 */
package se.valtatix.android.otg.features.contact

import se.valtatix.android.otg.basecontracts.BaseContract
import se.valtatix.android.otg.shared.utils.CallHelper
import se.valtatix.api.internal.dto.ContactDTO
import se.valtatix.api.internal.dto.ExtensionDTO
import se.valtatix.api.internal.dto.ProfileDTO

/**
 * The contact card: the fragment that hosts it ([View]) and its toolbar ([Toolbar]).
 */
interface ContactCardContract {

    /**
     * Besides these, it inherits handleSubscription from the base logged-in view, and the
     * favourite star uses that to hold its request.
     */
    interface View : BaseContract.LoggedInView {
        fun onLongPressSelection(text: String)
        fun chatClicked(extensionDTO: ExtensionDTO)
        fun createNewContactClicked(element: ContactDTO)
        fun contactSaved(element: ContactDTO)
        fun changeProfile(extensionDTO: ExtensionDTO?, profiles: MutableList<ProfileDTO>?)
        fun performCall(contactDTO: ContactDTO, preferredNumber: CallHelper.PreferredNumber)
    }

    interface Toolbar {
        fun setupButtons()
        fun setToolbarTitle(toolbarTitle: String?)
        fun onContactRequestDone()
        fun onCreateNewContact(mElement: ContactDTO)
        fun onNewContactUpdated(result: ContactDTO)
        fun onDeletedContactUpdate(contactDTO: ContactDTO)
        fun onFullContactFetched()
    }
}
