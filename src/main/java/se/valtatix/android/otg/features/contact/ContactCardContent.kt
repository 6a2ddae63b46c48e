/*
 * Hosts a contact card inside a collapsing-avatar view and swaps a child fragment between display
 * and edit mode in its container. setView inflates the layout and binds the avatar views. setUp
 * must then run with the hosting fragment before anything reads parentFragment, because that field
 * is lateinit. Updates, clicks and state changes are forwarded to whichever child fragment the
 * host's child fragment manager finds under the "DISPLAY" or "EDIT" tag. Avatar bytes picked for a
 * contact not yet created are held here and uploaded once contactCreated calls saveAvatar, and
 * avatarSaved then refreshes the edit fragment, the cache and the image.
 */
package se.valtatix.android.otg.features.contact

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.graphics.drawable.toBitmap
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.bumptech.glide.RequestManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import org.slf4j.Logger
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.databinding.ContactcardContentBinding
import se.valtatix.android.otg.databinding.ValtatixCollapsingAvatarBinding
import se.valtatix.android.otg.features.contact.display.ContactCardDisplayFragment
import se.valtatix.android.otg.features.contact.edit.ContactCardEditFragment
import se.valtatix.android.otg.features.contacts.ColleagueData
import se.valtatix.android.otg.shared.fragments.BaseFragment
import se.valtatix.android.otg.shared.ktextensions.getActivity
import se.valtatix.android.otg.shared.ktextensions.showSnackBar
import se.valtatix.android.otg.shared.utils.CallRecordsUtils
import se.valtatix.android.otg.shared.utils.ContactHelper
import se.valtatix.android.otg.shared.utils.GlideHelper
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.android.otg.shared.utils.SubscriberErrorHandler
import se.valtatix.android.otg.shared.view.ValtatixCollapsingAvatar
import se.valtatix.api.internal.dto.ContactDTO
import se.valtatix.api.internal.dto.ExtensionDTO
import se.valtatix.api.internal.util.RequestConfig

@Suppress("LeakingThis")
class ContactCardContent(context: Context, attrs: AttributeSet) : ValtatixCollapsingAvatar(context, attrs) {
    private var _binding: ContactcardContentBinding? = null
    /**
     * Throws if read before setView has inflated the layout.
     */
    private val binding get() = _binding!!

    /**
     * Assigned in setUp; getFragmentByTag, changeChildFragmentState and the contact callbacks read
     * it and fail if setUp has not run.
     */
    lateinit var parentFragment: Fragment

    /**
     * Avatar bytes waiting for the contact to be created; the next saveAvatar on a created contact
     * uploads them and clears this field.
     */
    private var newContactCardAvatarData: ByteArray? = null
    private var socialType: String? = null

    companion object {
        val LOG: Logger = log()
    }

    override fun setView() {
        val inflater = LayoutInflater.from(context)
        _binding = ContactcardContentBinding.inflate(inflater, this, true)
        // Binds to this same view, so the avatar views come from the layout just inflated into it.
        avatarBinding = ValtatixCollapsingAvatarBinding.bind(this)
        setScrollingChild(binding.childfragmentContainer)
    }

    fun setUp(
        parentFragment: Fragment,
        extension: ExtensionDTO?,
        contact: ContactDTO,
        manager: RequestManager,
        socialType: String?,
        runSuper: Boolean,
    ) {
        if (runSuper) {
            // When runSuper is false, the base fields such as mExtensionDTO and mContactDTO keep
            // whatever they already hold.
            super.setUp(parentFragment.requireActivity(), extension, contact, manager)
        }

        this.parentFragment = parentFragment
        this.socialType = socialType

        // The status dot is only given an extension that has both an active profile and a state.
        if (mExtensionDTO?.activeProfile != null && mExtensionDTO?.state != null)
            avatarBinding.statusDotLayout.setExtension(mExtensionDTO!!)

        // Old child views are removed and a display fragment replaces them, so setUp always leaves
        // the card in display mode.
        binding.childfragmentContainer.removeAllViewsInLayout()
        changeChildFragmentState(false)
    }

    /**
     * Only the display fragment is forwarded the update; in edit mode the cast yields null and
     * only the base view updates.
     */
    override fun update(item: ExtensionDTO?, caller: String) {
        super.update(item, caller)
        (getFragmentByTag("DISPLAY") as? ContactCardDisplayFragment)?.update(item)
    }

    override fun update(item: ContactDTO) {
        super.update(item)
        (getFragmentByTag("DISPLAY") as? ContactCardDisplayFragment)?.update(item)
    }

    override fun changeEditState(editmode: Boolean) {
        super.changeEditState(editmode)
        changeChildFragmentState(editmode)
    }

    private fun changeChildFragmentState(isInEdit: Boolean) {
        // The display fragment also receives the extension and socialType; only the edit fragment
        // gets a reference back to this view.
        val fragment = if (isInEdit) {
            ContactCardEditFragment.newInstance(mContactDTO)
        } else {
            ContactCardDisplayFragment.newInstance(mExtensionDTO, mContactDTO, socialType)
        }
        val tag = if (isInEdit) "EDIT" else "DISPLAY"

        (fragment as? ContactCardEditFragment)?.contactCardContent = this

        // commitAllowingStateLoss lets the swap happen even after the host has saved its state,
        // though the change may then be lost on restore.
        parentFragment.childFragmentManager
            .beginTransaction()
            .replace(R.id.childfragment_container, fragment, tag)
            .commitAllowingStateLoss()
    }

    fun onRightTextClicked() {
        (getFragmentByTag("EDIT") as? ContactCardEditFragment)?.onRightTextClicked()
    }

    /**
     * Clears cached phonebook data, refetches call suggestions, posts an empty
     * "DELETED_CONTACT_KEY" result to the parent fragment manager, flags groups as updated, then
     * navigates back.
     */
    fun contactDeleted() {
        ContactHelper.clearPhonebookContactThumbnails()
        ContactHelper.clearCompleteNumberCachedContacts()
        CallRecordsUtils.fetchSuggestionsCallRecords(true)
        parentFragment.parentFragmentManager.setFragmentResult("DELETED_CONTACT_KEY", bundleOf())
        ColleagueData.groupsSettingsUpdated.value = true
        parentFragment.activity?.onBackPressed()
    }

    fun contactCreated(contact: ContactDTO) {
        mContactDTO = contact
        changeEditState(false)
        mExtensionDTO?.contact = contact
        (parentFragment as? ContactCardFragment)?.contactCreated(mContactDTO)
        // Runs after the new contact is stored, so if ContactHelper.isCreateableContact now
        // rejects it, any avatar bytes held while creating are uploaded.
        saveAvatar(null)

        ColleagueData.groupsSettingsUpdated.value = true
        update(mContactDTO)
    }

    fun contactSaved(contact: ContactDTO) {
        mContactDTO = contact
        changeEditState(false)
        (parentFragment as? ContactCardFragment)?.contactSaved(mContactDTO)
        update(mContactDTO)
    }

    private fun getFragmentByTag(tag: String): Fragment? {
        return parentFragment.childFragmentManager.findFragmentByTag(tag)
    }

    /**
     * Nothing happens while apiClient is null. For example, bytes B held and saveAvatar(null)
     * uploads B after 2000 ms, while nothing held and saveAvatar(D) uploads D at once. On a
     * contact still being created, the new data, even null, replaces what is held.
     */
    override fun saveAvatar(data: ByteArray?) {
        if (ValtatixApplication.apiClient != null) {
            // A contact that is not created yet keeps its avatar until it exists
            if (ContactHelper.isCreateableContact(mContactDTO)) {
                newContactCardAvatarData = data
            } else {
                val heldAvatarData = newContactCardAvatarData
                newContactCardAvatarData = null
                uploadAvatar(heldAvatarData ?: data, mContactDTO, heldAvatarData != null)
            }
        }
    }

    private fun uploadAvatar(data: ByteArray?, contact: ContactDTO, waitLonger: Boolean) {
        val delay = if (waitLonger) 2000L else 0L
        (parentFragment as? BaseFragment)?.handleSubscription(
            ValtatixApplication.apiClient.setContactAvatar(contact.key, data)
                .delay(delay, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        avatarSaved(it)
                        SubscriberErrorHandler.okRequest(parentFragment.activity)
                    },
                    {
                        SubscriberErrorHandler.handleThrowable(parentFragment.activity, LOG, it)
                    }
                )
        )
    }

    override fun uriReceived(uri: Uri?) {
        setImageUri(uri)
    }

    /**
     * A null result only shows a failure snackbar; otherwise the new contact is pushed to the edit
     * fragment, the contact cache and the avatar image.
     */
    override fun avatarSaved(result: ContactDTO?) {
        super.avatarSaved(result)
        if (result != null) {
            mContactDTO = result
            (getFragmentByTag("EDIT") as? ContactCardEditFragment)?.update(result)
            ValtatixApplication.apiClient.cache.updateContact(result, false)
            // The current avatar bitmap is passed to the loader while the new image loads; a placeholder
            // without a size (an avatar still loading) has no bitmap to give.
            GlideHelper.getOvalAvatar(context, mRequestManager, result, null,
                avatarBinding.contactAvatar.drawable?.takeIf { it.intrinsicWidth > 0 && it.intrinsicHeight > 0 }?.toBitmap())
                ?.into(avatarBinding.contactAvatar)
            // The extension's embedded contact is replaced so its cached copy matches the saved
            // avatar.
            if (mExtensionDTO != null) {
                mExtensionDTO!!.contact = result
                ValtatixApplication.apiClient.cache.updateExtension(RequestConfig(RequestConfig.RequestParam.CONTACT), mExtensionDTO)
            }

        } else context.getActivity()?.showSnackBar(R.string.failed_to_update_avatar_image)
    }
}
