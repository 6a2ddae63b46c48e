/*
 * Binds one PresentableItem into a single-select list row and sends row taps to the click handler.
 * render first wires the click, then picks a branch by runtime type. Extensions show their display
 * name, avatar, live status and extension status text. Contacts show the contact title, phone
 * number and avatar, with the live status indicator hidden.
 */
package se.valtatix.android.otg.module.singleselect

import androidx.recyclerview.widget.RecyclerView

import se.valtatix.android.otg.databinding.SingleSelectListItemBinding
import se.valtatix.android.otg.features.contacts.Contact
import se.valtatix.android.otg.features.contacts.ContactItem
import se.valtatix.android.otg.features.contacts.Extension
import se.valtatix.android.otg.module.telavoxadapter.PresentableItem
import se.valtatix.android.otg.shared.ktextensions.setSafeOnClickListener
import se.valtatix.android.otg.shared.utils.ContactHelper
import se.valtatix.android.otg.shared.view.ValtatixStatusTextView

class SingleSelectHolder(
    val binding: SingleSelectListItemBinding,
    val viewInterface: PresentableItem.PresentableItemClickHandler
) : RecyclerView.ViewHolder(binding.root) {

    fun render(presentableItem: PresentableItem) {
        // The listener is set again on every render, so a recycled holder reports the item it
        // currently shows.
        binding.userItemRootview.setSafeOnClickListener {
            viewInterface.presentableItemClicked(presentableItem)
        }

        if (presentableItem is Extension) {
            handleUiForExtension(presentableItem)
        } else {
            handleUiForNonExtension(presentableItem)
        }
    }

    private fun handleUiForNonExtension(presentableItem: PresentableItem) {
        binding.apply {
            // Non-extension rows never show the live status indicator.
            avatarView.getStatusView().hide()

            if (presentableItem is Contact) {
                val contactItem = presentableItem as ContactItem
                statusTextView.text =
                    if (contactItem.number != null) contactItem.number?.number else ""
                titleTextView.text = if (contactItem.contact != null) {
                    ContactHelper.getContactTitleFromContact(contactItem.contact, false)
                } else {
                    ""
                }
                avatarView.fetchAvatar(contactItem.contact)
            }
        }
    }

    private fun handleUiForExtension(presentableItem: PresentableItem) {
        val extension = presentableItem as Extension

        // Without a linked contact the title is set to null, so a recycled row does not keep an
        // earlier title.
        if (extension.contact != null) {
            binding.titleTextView.text = extension.displayName
        } else {
            binding.titleTextView.text = null
        }

        binding.avatarView.apply {
            fetchAvatar(extension.contact)
            showLiveStatus(extension.extensionDTO)
        }

        binding.statusTextView.setExtension(
            extension.extensionDTO,
            ValtatixStatusTextView.TextItemType.DEFAULT
        )
    }

}
