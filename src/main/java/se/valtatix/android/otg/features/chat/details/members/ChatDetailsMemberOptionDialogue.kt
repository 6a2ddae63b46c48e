/*
 * Shows a dialog of actions for one chat member: open their contact card, grant or remove admin
 * rights, or remove them from the chat. The member and the owner flag are read through argument
 * delegates, and the header is filled from the member's contact when there is one. Each action
 * dismisses the dialog, then calls back into a ChatDetailsMembersFragment with the member's
 * chatUserKey. That fragment is taken from mView or, failing that, found among the parent fragment
 * manager's fragments.
 */
package se.valtatix.android.otg.features.chat.details.members

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import se.valtatix.android.otg.R
import se.valtatix.android.otg.databinding.FragmentChatsettingsMemberDialogBinding
import se.valtatix.android.otg.shared.fragments.BaseDialogFragment
import se.valtatix.android.otg.shared.ktextensions.setSafeOnClickListener
import se.valtatix.android.otg.shared.utils.ContactHelper
import se.valtatix.android.otg.shared.utils.NavigationUtils
import se.valtatix.android.otg.shared.view.ValtatixStatusTextView
import se.valtatix.android.otg.theme.AppColors
import se.valtatix.android.otg.theme.toArgb
import se.valtatix.api.internal.dto.ExtensionDTO

/**
 * Option sheet for one chat member. extensionDTO and isOwner live in the arguments Bundle and
 * survive recreation, but mView is a plain field, so after recreation it is null and the members
 * list is looked up from the fragment hierarchy instead.
 */
class ChatDetailsMemberOptionDialogue : BaseDialogFragment<FragmentChatsettingsMemberDialogBinding>() {
    private var extensionDTO by ExtensionDtoArg()
    private var isOwner by IsOwnerArg()
    private var mView: ChatDetailsMembersFragment? = null

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // A window feature must be requested before the dialog's content is set, which
        // DialogFragment does only after this view is returned.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        _binding = FragmentChatsettingsMemberDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hidden for every member, with or without a contact.
        binding.contactTitleHolder.additionalInfo.visibility = View.GONE

        val contact = extensionDTO.contact
        if (contact != null) {
            binding.contactTitleHolder.avatarView.apply {
                this.fetchAvatar(contact)
                this.showLiveStatus(this@ChatDetailsMemberOptionDialogue.extensionDTO)
            }
            binding.contactTitleHolder.additionalInfo.setExtension(extensionDTO, ValtatixStatusTextView.TextItemType.DEFAULT)
        }

        // Without a contact the title keeps whatever text the layout gives it.
        contact?.let { contact ->
            view.findViewById<TextView>(R.id.contact_title).text =
                    ContactHelper.getContactTitleFromContact(contact, false)
        }

        binding.gotocontact.setup()
        binding.makeadmin.apply {
            setup()
            // When isOwner is true the button removes admin rights, and otherwise it grants them.
            // Only the title, colour and callback differ.
            if (isOwner) {
                setTitle(requireContext().getString(R.string.remove_admin))
                setTitleColor(AppColors.appRed.toArgb())
                setSafeOnClickListener {
                    // The target is found before dismissing, while the dialog is still attached to
                    // its fragment manager. If no members fragment is found, the dialog still
                    // closes and nothing is changed.
                    val target = membersView()
                    dismissByState()
                    target?.removeAdmin(extensionDTO.chatUserKey)
                }
            } else {
                setTitle(requireContext().getString(R.string.make_admin))
                setTitleColor(AppColors.appDarkGrey.toArgb())
                setSafeOnClickListener {
                    val target = membersView()
                    dismissByState()
                    target?.addAdmin(extensionDTO.chatUserKey)
                }
            }
        }

        binding.deletemember.setup()
        binding.gotocontact.setSafeOnClickListener {
            dismissByState()
            // The dialog closes even when there is no navigation controller, in which case no
            // contact card opens.
            navigationController?.also {
                NavigationUtils.openContactCard(extensionDTO, extensionDTO.contact, activity, navigationController = it)
            }
        }

        binding.deletemember.apply {
            setTitleColor(AppColors.appRed.toArgb())
            setSafeOnClickListener {
                val target = membersView()
                dismissByState()
                target?.removeContact(extensionDTO.chatUserKey)
            }
        }
        view.findViewById<View>(R.id.call_dialog_cancel).setSafeOnClickListener {
            // Guards against a click arriving after the dialog has been detached or while it is
            // being removed.
            if (activity != null && isRemoving.not() && isAdded) {
                dismissByState()
            }
        }
    }

    /**
     * mView wins when set. Otherwise the first ChatDetailsMembersFragment among the parent
     * manager's fragments is used, or null if there is none.
     */
    private fun membersView(): ChatDetailsMembersFragment? =
            mView ?: parentFragmentManager.fragments.filterIsInstance<ChatDetailsMembersFragment>().firstOrNull()

    /**
     * dismiss() commits a transaction, which throws once state has been saved, so
     * dismissAllowingStateLoss is used after onSaveInstanceState.
     */
    private fun dismissByState() {
        if (isStateSaved.not()) {
            dismiss()
        } else {
            dismissAllowingStateLoss()
        }
    }

    companion object {
        /**
         * isOwner defaults to true, so callers that omit it get the remove-admin action.
         */
        fun newInstance(
                extension: ExtensionDTO,
                isOwner: Boolean = true,
                _view: ChatDetailsMembersFragment
        ): ChatDetailsMemberOptionDialogue {
            return ChatDetailsMemberOptionDialogue().also {
                it.extensionDTO = extension
                it.isOwner = isOwner
                it.mView = _view
            }
        }
    }
}
