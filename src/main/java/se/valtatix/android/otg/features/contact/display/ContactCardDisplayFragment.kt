/*
 * Shows one contact card, built from a contact, an optional extension and an optional social type
 * that live in the fragment's arguments through property delegates, so newInstance must store them
 * before the fragment is shown. After the view is created, the card's rows are gathered into two
 * lists: setContent and setupContentListitems configure them once, and both update overloads later
 * push fresh data through every row. Most setup needs a parent fragment implementing
 * ContactCardContract.View and is skipped without one. The share switch changes the contact type
 * in the cache and undoes the change if the server call fails. Address lookups for the map run on
 * the io scheduler, with at most one held at a time.
 */
package se.valtatix.android.otg.features.contact.display

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.location.Address
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.LinkedList
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.databinding.FragmentContactCardDisplayBinding
import se.valtatix.android.otg.features.contact.ContactCardContract
import se.valtatix.android.otg.features.contact.display.sections.ContactCardAdditionalField
import se.valtatix.android.otg.features.contact.display.sections.ContactCardMap
import se.valtatix.android.otg.features.contact.display.sections.ContactcardItem
import se.valtatix.android.otg.features.contact.display.sections.SectionInterface
import se.valtatix.android.otg.features.contacts.ColleagueData
import se.valtatix.android.otg.shared.fragments.BaseFragment
import se.valtatix.android.otg.shared.ktextensions.localizedNumber
import se.valtatix.android.otg.shared.ktextensions.setSafeOnClickListener
import se.valtatix.android.otg.shared.utils.ContactHelper
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.android.otg.shared.utils.SubscriberErrorHandler
import se.valtatix.android.otg.shared.view.ValtatixSwitchContactListItem
import se.valtatix.api.internal.dto.ContactDTO
import se.valtatix.api.internal.dto.ExtensionDTO

class ContactCardDisplayFragment : BaseFragment(), ContactCardMap.ContactCardMapInterface,
    ValtatixSwitchContactListItem.SwitchInterface, ContactCardMap.MapListener {

    /**
     * Set in onCreateView and cleared in onDestroyView; other code reaches it through binding,
     * which throws while it is null.
     */
    private var _binding: FragmentContactCardDisplayBinding? = null

    /**
     * Every view that receives update calls: all title/value rows plus the option, favourite,
     * notify, status, map, share, type and schedule sections, updated in this order.
     */
    private lateinit var sectionItems: List<SectionInterface>

    /**
     * Rows that are set up with the contact and told when the map is shown.
     */
    private lateinit var titleValueItems: List<ContactcardItem>

    /**
     * These delegates keep their values in the arguments bundle under the property names, so they
     * are still there when the fragment is recreated from its arguments.
     */
    private var contactDTO: ContactDTO by ContactDtoArgument(this)
    private var extensionDTO: ExtensionDTO? by ExtensionDtoArgument(this)

    /**
     * Stays null when the parent fragment does not implement ContactCardContract.View.
     */
    private var contactFragmentView : ContactCardContract.View? = null

    /**
     * Views for the contact's additional fields, rebuilt by setupAdditionalFields and refreshed by
     * updateAdditionalFields.
     */
    private val additionalFields = LinkedList<ContactCardAdditionalField>()

    private var isInEdit: Boolean = false

    // region arguments and subscriptions
    private var mSocialType: String? by SocialTypeArgument(this)

    /**
     * holds the subscription for position data for map
     */
    private var mapPositionDataSubscription: Disposable? = null
    // endregion

    private fun getExtensionsContact(): ContactDTO? {
        // Reads the cached contact under the key of the extension's contact; when the extension or
        // its contact is null, the key passed is null.
        return ValtatixApplication.apiClient.cache.getContact(extensionDTO?.contact?.key)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Not attached here, because the fragment manager adds the returned root to the container.
        _binding = FragmentContactCardDisplayBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both alternate number rows use the same string resource, filled with a localized 2 and a
        // localized 3.
        binding.itemAltnumber1.title =
            requireContext().getString(R.string.phone_number_2, 2.localizedNumber)

        binding.itemAltnumber2.title =
            requireContext().getString(R.string.phone_number_2, 3.localizedNumber)

        titleValueItems = listOf(
            binding.itemFixednumber,
            binding.itemMobilenumber,
            binding.itemEmail,
            binding.itemCompany,
            binding.itemDepartment,
            binding.itemTitle,
            binding.itemAddress,
            binding.itemPostcode,
            binding.itemTown,
            binding.itemCountry,
            binding.itemDescription,
            binding.itemKeywords,
            binding.itemAltnumber1,
            binding.itemAltnumber2
        )

        sectionItems = listOf(
            binding.itemFixednumber,
            binding.itemMobilenumber,
            binding.itemEmail,
            binding.itemCompany,
            binding.itemDepartment,
            binding.itemTitle,
            binding.itemAddress,
            binding.itemPostcode,
            binding.itemTown,
            binding.itemCountry,
            binding.itemDescription,
            binding.itemKeywords,
            binding.itemAltnumber1,
            binding.itemAltnumber2,
            binding.contactcardOptions,
            binding.contactcardFavourite,
            binding.contactcardNotify,
            binding.contactcardProfilestatus,
            binding.contactcardcontentMap,
            binding.contactcardContentShareContact,
            binding.contactcardType,
            binding.contactcardSchedule
        )

        // A parent that does not implement the contract yields null, and setContent and
        // setupContentListitems then leave most sections unset.
        contactFragmentView = parentFragment as? ContactCardContract.View

        // UI elements and listeners
        binding.contactcardcontentMap.onCreate(savedInstanceState)

        setContent()
        setupContentListitems()

    }

    /**
     * handles the UI from the share contact [se.valtatix.android.otg.features.contact.display.sections.ContactcardShareContactSwitch]
     */
    override fun switchAction(isChecked: Boolean, switchId: String) {
        // Switches with any other id are ignored.
        if (switchId.contentEquals("ShareContacts")) {

            // if it fails we set it back
            contactDTO.type = if (isChecked) ContactDTO.ContactDTOType.shared else ContactDTO.ContactDTOType.personal
            // The cache gets the new type at once, before the server answers, and the shared
            // groupsSettingsUpdated value is set to true.
            ValtatixApplication.apiClient.cache.updateContact(contactDTO, false)
            ColleagueData.groupsSettingsUpdated.value = true

            // No reference to this subscription is kept, so it is not disposed with the fragment's
            // other subscriptions.
            ValtatixApplication.apiClient.updateContactDTO(contactDTO)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    if (isVisible) {
                        // The returned result is only shown while the fragment is visible.
                        update(result)
                        SubscriberErrorHandler.okRequest(activity)
                    }
                }, { throwable ->
                    contactDTO.type = if (isChecked) ContactDTO.ContactDTOType.personal else ContactDTO.ContactDTOType.shared
                    ValtatixApplication.apiClient.cache.updateContact(contactDTO, false)

                    if (isVisible) {
                        update(contactDTO)
                        SubscriberErrorHandler.handleThrowable(activity, LOG, throwable)

                    }
                })
        }
    }

    /**
     * A null extension is ignored. Otherwise the new extension is stored first, so
     * getExtensionsContact looks up the contact for that extension and keeps the current contact
     * on a cache miss; then notify, favourite and schedule get the extension, and every section
     * gets both objects.
     */
    fun update(item: ExtensionDTO?) {
        item?.let {

            extensionDTO = item
            contactDTO = getExtensionsContact() ?: contactDTO

            binding.contactcardNotify.update(item)
            binding.contactcardFavourite.update(item)
            binding.contactcardSchedule.update(item)

            updateSectionItems(item, contactDTO)
            updateAdditionalFields(contactDTO)
        }
    }

    /**
     * Refreshes only from the contact: the favourite section gets it directly, and sections get no
     * extension update.
     */
    fun update(item: ContactDTO) {
        contactDTO = item

        binding.contactcardFavourite.update(item)

        updateSectionItems(contact = item)

        updateAdditionalFields(contactDTO)
    }

    /**
     * Runs only with a parent view: each title/value row is set up with the contact, then the
     * additional field views are built.
     */
    private fun setupContentListitems() {
        contactFragmentView?.let { view ->
            for (item in titleValueItems) {
                item.setUp(contactDTO, view)
            }
            setupAdditionalFields()
        }
    }

    /**
     * For each item the extension update, when an extension is given, runs before the contact
     * update.
     */
    private fun updateSectionItems(extension: ExtensionDTO? = null, contact: ContactDTO) {
        for (item in sectionItems) {

            extension?.let {
                item.update(it, "DISPLAY UPDATE")
            }
            item.update(contact)
        }
    }

    /**
     * Only refreshes the existing field views; keys added to the contact later get no view until
     * setupAdditionalFields runs again.
     */
    private fun updateAdditionalFields(contact: ContactDTO) {
        additionalFields.forEach {
            it.update(contact)
        }
    }

    /**
     * Rebuilds from scratch: the list and the container are cleared, then one view is added per
     * key, in the map's iteration order.
     */
    private fun setupAdditionalFields() {

        val additionalFieldsMap = contactDTO.additionalFields

        additionalFields.clear()
        binding.additionalFieldsContainer.removeAllViews()

        additionalFieldsMap?.keys?.forEach { key ->
            log(this).debug("### additionalFields display $key")
            // contactFragmentView is non-null here because the only caller runs inside its let
            // block.
            val field = ContactCardAdditionalField(requireContext(), key, additionalFieldsMap[key]!!, contactFragmentView!!)
            additionalFields.add(field)
            binding.additionalFieldsContainer.addView(field)
            field.handleUiVisibility()
        }

    }

    /**
     * Setup the Profile/Favourite/Share part of a ContactCard. [se.valtatix.android.otg.features.contact.display.sections.ContactcardContactOptions] and etc.
     */
    private fun setContent() {

        // Sections that need the parent's contract are set up only when that parent exists.
        contactFragmentView?.let {

            binding.contactcardProfilestatus.setUp(extensionDTO, it)
            binding.contactcardOptions.setUp(extensionDTO, contactDTO, it)
            binding.contactcardContentShareContact.setUp(extensionDTO, contactDTO, this, isInEdit)
            // The type section is set up only when a social type was passed to newInstance.
            mSocialType?.let { type ->
                binding.contactcardType.setUp(extensionDTO, contactDTO, type)
            }

            setupNotify()
            setupFavorite()
            setupSchedule()

            binding.contactcardcontentMap.setUp(extensionDTO, contactDTO, this, this)
        }

        // Show create button if the contact can be created
        if (extensionDTO == null) {
            // Without an extension, the button shows only when ContactHelper reports the contact
            // as creatable; with an extension it is always hidden.
            if (ContactHelper.isCreateableContact(contactDTO)) {
                val button = binding.contactcardcontentNewContact
                button.visibility = View.VISIBLE
                button.setSafeOnClickListener {
                    // Gives the card's contact to the parent; with no parent the click does
                    // nothing.
                    contactFragmentView?.createNewContactClicked(contactDTO)
                }

            } else {
                binding.contactcardcontentNewContact.visibility = View.GONE
            }
        } else {
            binding.contactcardcontentNewContact.visibility = View.GONE
        }

        // Checked after the map's setUp, so hideMap runs on a map component that is already set
        // up.
        val availability =
            GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(requireContext())
        if (availability != ConnectionResult.SUCCESS) {
            hideMap() // Map can't be visible if we dont have play services
        }
    }

    private fun setupNotify() {
        // Skips setup once the notify section reports isInitiated.
        if (binding.contactcardNotify.isInitiated) {
            return
        }
        // Needs both a parent view and an extension, so a contact without an extension gets no
        // notify setup.
        if (contactFragmentView != null && extensionDTO != null) {
            binding.contactcardNotify.setUp(extensionDTO, contactDTO, contactFragmentView!!)
        }
    }

    private fun setupFavorite() {
        if (binding.contactcardFavourite.isInitiated) {
            return
        }

        contactFragmentView?.let {
            // Without an extension, the favourite section is set up only for contacts that
            // ContactHelper reports as shared or personal; with an extension it is always set up.
            if (extensionDTO == null) {
                if (ContactHelper.isSharedOrPersonal(contactDTO)) {
                    binding.contactcardFavourite.setUp(extensionDTO, contactDTO, it)
                }
            } else {
                binding.contactcardFavourite.setUp(extensionDTO, contactDTO, it)
            }
        }
    }

    private fun setupSchedule() {
        if (extensionDTO != null && contactFragmentView != null) {
            // The schedule section also gets the root of the divider above it.
            binding.contactcardSchedule.setUp(extensionDTO, contactFragmentView!!, binding.scheduleDivider.dividerRoot)
        }
    }

    override fun mapIsDisplayed() {
        // The map tells each title/value row that it is showing.
        for (item in titleValueItems) {
            item.mapIsDisplayed()
        }
    }

    private fun hideMap() {
        binding.contactcardcontentMap.mapErrorDetected()
    }

    private fun setMapData(addressList: List<Address>?) {
        binding.contactcardcontentMap.setMapData(addressList)
    }

    /**
     * Disposes any earlier lookup before starting a new one, so only the newest result reaches the
     * map. Addresses go to the map on success; a failure is logged and reported, and the map is
     * hidden.
     */
    override fun getPositionData(observable: Maybe<List<Address>>) {
        removeSubscription(this.mapPositionDataSubscription)

        mapPositionDataSubscription = observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ addresses ->
                setMapData(addresses)
                SubscriberErrorHandler.okRequest(activity)
            }, {
                LOG.trace("Could not get the data we need for Maps. Dont show them.", it)
                SubscriberErrorHandler.handleThrowable(requireContext(), LOG, it)
                hideMap()
            })

        // Hands the new subscription to handleSubscription.
        handleSubscription(mapPositionDataSubscription)
    }

    override fun mapErrorDetected() {
        // Drops any running position lookup when the map reports an error.
        mapPositionDataSubscription?.let {
            removeSubscription(it)
        }
    }

    // region fragment lifecycle events for map component
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // _binding is used because this can be called after onDestroyView has cleared the view.
        _binding?.let {
            it.contactcardcontentMap?.onSaveInstanceState(outState)
        }
    }

    override fun onPause() {
        super.onPause()
        _binding?.let {
            it.contactcardcontentMap?.onPause()
        }
    }

    override fun onResume() {
        super.onResume()
        _binding?.let {
            it.contactcardcontentMap?.onResume()
        }
    }

    override fun onLowMemory() {
        super.onLowMemory()
        _binding?.let {
            it.contactcardcontentMap?.onLowMemory()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding?.let {
            // The map is destroyed before the binding is released, while it can still be reached.
            it.contactcardcontentMap?.onDestroy()
        }
        _binding = null
    }
    // endregion

    companion object {

        /**
         * @param extension [ExtensionDTO] of the contact, can be null
         */
        fun newInstance(extension: ExtensionDTO?, contact: ContactDTO, socialType: String?): ContactCardDisplayFragment {
            val fragment = ContactCardDisplayFragment()
            // The extension is stored first because getExtensionsContact reads it from the
            // arguments. With an extension and a cache hit, the cached contact wins; on a miss or
            // with no extension, the given contact is stored.
            fragment.extensionDTO = extension
            fragment.extensionDTO?.let {
                fragment.getExtensionsContact()?.let {
                    fragment.contactDTO = it
                } ?: run {
                    fragment.contactDTO = contact
                }

            } ?: run {
                fragment.contactDTO = contact
            }
            fragment.mSocialType = socialType
            return fragment
        }

    }

    /**
     * Throws a NullPointerException when used before onCreateView or after onDestroyView.
     */
    private val binding: FragmentContactCardDisplayBinding
        get() = _binding!!

}
