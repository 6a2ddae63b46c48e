/*
 * Edit screen of a contact card. The contact is held through the ContactDtoArgument delegate, so
 * newInstance can set it before any view exists. onViewCreated fills the fixed rows and inflates
 * one edit row per additional field, kept by key. On save, each row is given the contact to take
 * its input, and the request result goes to contactCardContent as created or saved. Delete reports
 * contactDeleted. Every request runs on the io scheduler, delivers on the main thread and is held
 * through handleSubscription.
 */
package se.valtatix.android.otg.features.contact.edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.databinding.ContactcardAdditionalFieldEditBinding
import se.valtatix.android.otg.databinding.FragmentContactcardEditBinding
import se.valtatix.android.otg.features.contact.ContactCardContent
import se.valtatix.android.otg.features.contact.display.ContactDtoArgument
import se.valtatix.android.otg.shared.fragments.BaseFragment
import se.valtatix.android.otg.shared.ktextensions.setSafeOnClickListener
import se.valtatix.android.otg.shared.ktextensions.showSnackBar
import se.valtatix.android.otg.shared.utils.ContactHelper
import se.valtatix.android.otg.shared.utils.SubscriberErrorHandler
import se.valtatix.api.internal.dto.ContactDTO

/**
 * The contact card in edit mode: one field a row, the contact's additional fields, and a delete
 * button for a saved contact. Saving (the toolbar's save) creates a new contact or updates the
 * saved one and hands the result to [contactCardContent].
 */
class ContactCardEditFragment : BaseFragment() {

    /**
     * Receives the results of save and delete. While it is null, a successful result goes nowhere.
     */
    var contactCardContent: ContactCardContent? = null

    private var contactDTO: ContactDTO by ContactDtoArgument(this)

    private var _binding: FragmentContactcardEditBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    /**
     * Edit rows of the additional fields, by key. LinkedHashMap keeps the contact's order, and
     * that order is kept when the values are written back.
     */
    private val additionalFields = LinkedHashMap<String, ContactcardAdditionalFieldEditBinding>()

    /**
     * Rebuilt from the current binding on every access, so it also throws after onDestroyView.
     */
    private val editableItems
        get() = with(binding) {
            listOf(
                itemFirstname, itemLastname, itemMobilenumber, itemFixednumber, itemAltnumber1, itemAltnumber2,
                itemEmail, itemCompany, itemDepartment, itemTitle, itemAddress, itemPostcode, itemTown,
                itemCountry, itemDescription, itemKeywords
            )
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentContactcardEditBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.itemAltnumber1.setTitle(getString(R.string.contactcard_phone_number_2))
        binding.itemAltnumber2.setTitle(getString(R.string.contactcard_phone_number_3))
        // Fixed rows are filled first; the additional-field rows are then built from the same
        // contact.
        setupItems()
        setupAdditionalFields()

        // Only a saved contact can be deleted
        if (ContactHelper.isCreateableContact(contactDTO)) {
            binding.deleteContactBtn.visibility = View.GONE
        } else {
            binding.deleteContactBtn.setTitle(getString(R.string.delete))
            binding.deleteContactBtn.setSafeOnClickListener { deleteContact() }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding is what lets update tell whether a view exists.
        _binding = null
    }

    fun update(contact: ContactDTO) {
        contactDTO = contact
        // Only the fixed rows refresh. Additional-field rows keep their content until the view is
        // recreated.
        if (_binding != null) setupItems()
    }

    private fun setupItems() {
        editableItems.forEach { it.setUp(contactDTO) }
    }

    private fun setupAdditionalFields() {
        // Cleared first so that a recreated view does not keep rows bound to the old one.
        additionalFields.clear()
        binding.additionalFieldsContainer.removeAllViews()
        contactDTO.additionalFields?.forEach { (key, value) ->
            val field = ContactcardAdditionalFieldEditBinding.inflate(layoutInflater, binding.additionalFieldsContainer, true)
            field.titleText.text = key
            field.editValue.setText(value)
            additionalFields[key] = field
        }
    }

    /**
     * Saves what the fields hold: a contact that is not on the server yet is created, any other
     * is updated.
     */
    override fun onRightTextClicked() {
        // Edits go into the same contact object that the request then sends.
        val contact = contactDTO
        editableItems.forEach { it.getInputValue(contact) }
        // With no additional-field rows, the contact's additionalFields are left as they were. A
        // cleared text is saved as an empty string, not removed; for example, editing {"Room":
        // "4B"} to nothing saves {"Room": ""}.
        if (additionalFields.isNotEmpty()) {
            contact.additionalFields = additionalFields.mapValuesTo(LinkedHashMap()) { it.value.editValue.text?.toString() ?: "" }
        }
        // Decided from the contact after the rows have been applied to it.
        val isNew = ContactHelper.isCreateableContact(contact)
        val apiClient = ValtatixApplication.apiClient
        // Create and update share one request path; only the success callback differs.
        request(if (isNew) apiClient.createContactDTO(contact) else apiClient.updateContactDTO(contact)) {
            if (isNew) contactCardContent?.contactCreated(it) else contactCardContent?.contactSaved(it)
        }
    }

    private fun deleteContact() {
        // The button shows loading until the result arrives. On error, request turns it off again;
        // on success it stays on while contactDeleted is handled.
        binding.deleteContactBtn.setIsLoading(true)
        // The logged-in key is passed along with the contact.
        request(ValtatixApplication.apiClient.deleteContactDTO(contactDTO, ValtatixApplication.loggedInKey)) {
            contactCardContent?.contactDeleted()
        }
    }

    private fun request(single: Single<ContactDTO>, onSuccess: (ContactDTO) -> Unit) {
        handleSubscription(
            single.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    SubscriberErrorHandler.okRequest(activity)
                    onSuccess(it)
                }, {
                    // The view may be gone by the time the error arrives, so the binding is read
                    // null-safely.
                    _binding?.deleteContactBtn?.setIsLoading(false)
                    SubscriberErrorHandler.handleThrowable(activity, LOG, it)
                    // A general error snackbar follows the handler's own reporting.
                    showSnackBar(R.string.error_general)
                })
        )
    }

    companion object {
        /**
         * Sets the contact before any view exists; onViewCreated reads it from there.
         */
        fun newInstance(contact: ContactDTO): ContactCardEditFragment {
            val fragment = ContactCardEditFragment()
            fragment.contactDTO = contact
            return fragment
        }
    }
}
