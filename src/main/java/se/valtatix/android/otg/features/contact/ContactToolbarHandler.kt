/*
 * Runs the contact card toolbar: it switches the toolbar buttons between view, edit, saving,
 * read-only and create layouts, and turns the shown contact into a vCard file to open or share.
 * The constructor registers with the toolbar view, builds the popup menu handler and binds the
 * toolbar's child views before any state change runs. Fragment callbacks (request done, contact
 * created, updated, deleted, full fetch) each choose a button state. The popup's open and share
 * items write a vCard 3.0 file to the app's external downloads folder, embedding the avatar if
 * Glide has it cached, and pass it to a chooser through a FileProvider URI.
 */
package se.valtatix.android.otg.features.contact

import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.ContactsContract
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.FileProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import ezvcard.Ezvcard
import ezvcard.VCard
import ezvcard.VCardVersion
import ezvcard.parameter.ImageType
import ezvcard.parameter.TelephoneType
import ezvcard.property.Address
import ezvcard.property.Email
import ezvcard.property.FormattedName
import ezvcard.property.Note
import ezvcard.property.Organization
import ezvcard.property.Photo
import ezvcard.property.Telephone
import java.io.File
import java.io.FileOutputStream
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.features.history.getTitleAndSubTitle
import se.valtatix.android.otg.shared.ktextensions.getDisplayNumber
import se.valtatix.android.otg.shared.ktextensions.getLocalizedNumber
import se.valtatix.android.otg.shared.listeners.ToolbarViewContract
import se.valtatix.android.otg.shared.menu.MenuHandler
import se.valtatix.android.otg.shared.utils.ContactHelper
import se.valtatix.android.otg.shared.utils.ContactUtils
import se.valtatix.android.otg.shared.utils.GlideHelper
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.android.otg.shared.utils.Utils
import se.valtatix.android.otg.shared.view.ValtatixToolbarView
import se.valtatix.api.internal.dto.ContactDTO

class ContactToolbarHandler(private val mValtatixToolbarView: ValtatixToolbarView,
                            private var mContactDTO: ContactDTO?,
                            private val contactCardFragment: ContactCardFragment,
                            private val contactCardContent: ContactCardContent,
                            showBackBtn: Boolean) : ContactCardContract.Toolbar, ToolbarViewContract {

    /**
     * Holds the avatar file that Glide found in its cache, until getAndSaveVCard embeds it. It is
     * cleared only after a successful read, so a failed read leaves it set.
     */
    private var avatarFile: File? = null

    private var menuListener: MenuListener
    /**
     * These lateinit views are bound in setupButtons, so any state switch that runs before
     * setupButtons would throw.
     */
    private lateinit var backpressArea: View
    private lateinit var closeBtn: ImageView
    private lateinit var editBtn: ImageView
    private lateinit var saveBtn: TextView
    private lateinit var saveProgressBar: ProgressBar

    /**
     * The order matters: setUp registers this handler for the toolbar callbacks, and setupButtons
     * must bind the views before setVisOnEdit changes their visibility.
     */
    init {
        mValtatixToolbarView.setUp(this, showBackBtn)
        menuListener = MenuHandler({ onMenuItemClicked(it) }, mValtatixToolbarView.context)
        setupButtons()
    }

    /**
     * Each state sets all five views, so the result never depends on the previous state, and an
     * unknown value changes nothing. INVISIBLE keeps the view's layout space and GONE releases it.
     * NON_EDIT does not reset the save text, because it hides that button anyway.
     */
    private fun updateToolbarBtnsVisualState(state: Int) {
        when (state) {
            EDIT -> {
                // EDIT
                editBtn.visibility = View.INVISIBLE
                closeBtn.visibility = View.VISIBLE
                saveBtn.visibility = View.VISIBLE
                saveBtn.setText(R.string.save)
                saveProgressBar.visibility = View.GONE
                backpressArea.visibility = View.INVISIBLE
            }
            NON_EDIT -> {
                // NON_EDIT
                editBtn.visibility = View.VISIBLE
                closeBtn.visibility = View.GONE
                saveBtn.visibility = View.GONE
                saveProgressBar.visibility = View.GONE
                backpressArea.visibility = View.VISIBLE
            }
            UPDATE_IN_PROGRESS -> {
                // UPDATE_IN_PROGRESS
                editBtn.visibility = View.INVISIBLE
                closeBtn.visibility = View.GONE
                saveBtn.visibility = View.GONE
                saveBtn.setText(R.string.save)
                saveProgressBar.visibility = View.VISIBLE
                backpressArea.visibility = View.INVISIBLE
            }
            CONTACT_NOT_EDITABLE -> {
                // CONTACT_NOT_EDITABLE
                editBtn.visibility = View.INVISIBLE
                closeBtn.visibility = View.GONE
                saveBtn.visibility = View.GONE
                saveBtn.setText(R.string.save)
                saveProgressBar.visibility = View.GONE
                backpressArea.visibility = View.VISIBLE
            }
            CREATE_CONTACT -> {
                // CREATE_CONTACT
                editBtn.visibility = View.INVISIBLE
                closeBtn.visibility = View.VISIBLE
                saveBtn.visibility = View.VISIBLE
                saveBtn.setText(R.string.add)
                saveProgressBar.visibility = View.GONE
                backpressArea.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * A null item is ignored. Edit switches the content into edit mode only for a contact that can
     * be edited or created. Open and share go through the Glide cache first when the contact has
     * an avatar, otherwise they build the vCard at once.
     */
    private fun onMenuItemClicked(item: MenuItem?) {
        item?.let {
            when (item.itemId) {
                R.id.menuitem_contactcard_edit -> {
                    if (ContactUtils.isEditableOrCreatable(mContactDTO)) {
                        contactCardContent.changeEditState(true)
                        updateToolbarBtnsVisualState(EDIT)
                    }
                }
                R.id.menuitem_contactcard_open,
                R.id.menuitem_contactcard_share -> {
                    mContactDTO?.let { contactDTO ->
                        if (contactDTO.avatarResource != null) {
                            getAvatarAndCreateVCard(contactDTO, it.itemId)
                        } else {
                            createAndShareVCard(contactDTO, it.itemId)
                        }
                    }
                }
            }
        }
    }

    /**
     * The file name uses the contact key id, or the DTO's hashCode when there is no id; a key id
     * of 42 gives contact-42.vcf. Any earlier file at that path is deleted and rewritten, so each
     * open or share exports the current data.
     */
    private fun createAndShareVCard(contactDTO: ContactDTO, itemId: Int) {

        val downloadsPath = contactCardFragment.requireActivity().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        val fileLocation = "$downloadsPath/contact-${mContactDTO?.key?.id ?: mContactDTO.hashCode()}.vcf"

        val file = File(fileLocation)

        if (file.exists()) {
            file.delete()
        }

        FileOutputStream(file).use {
            it.write(getAndSaveVCard(contactDTO))
        }

        // The authority is the package name plus .provider, and it must match a FileProvider
        // declared with that authority, or getUriForFile throws.
        val vcardUri: Uri = FileProvider.getUriForFile(contactCardFragment.requireActivity(), contactCardFragment.requireActivity().packageName + ".provider", file)

        val intent = if (itemId == R.id.menuitem_contactcard_share) {
            Intent()
        } else {
            Intent(ContactsContract.Intents.SHOW_OR_CREATE_CONTACT, ContactsContract.Contacts.CONTENT_URI)
        }

        // Setting the type clears any data on the intent, including the CONTENT_URI given by the
        // open path's constructor. The action set below also replaces SHOW_OR_CREATE_CONTACT, so
        // opening ends up as ACTION_VIEW on the vCard URI.
        intent.type = "text/x-vcard"
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.action = if (itemId == R.id.menuitem_contactcard_share) {
            Intent.ACTION_SEND
        } else {
            Intent.ACTION_VIEW
        }

        // Share sends the file as an EXTRA_STREAM attachment. Open sets the URI as the intent data
        // and keeps the vCard type, which is why the type is set first. The read flag lets the
        // receiving app open the provider URI.
        if (itemId == R.id.menuitem_contactcard_share) {
            intent.putExtra(Intent.EXTRA_STREAM, vcardUri)
        } else {
            intent.setDataAndType(vcardUri, intent.type)
        }

        contactCardFragment.startActivity(Intent.createChooser(intent, ""))
    }

    /**
     * With onlyRetrieveFromCache, no network request is made, so the photo is included only if
     * this avatar was already loaded into Glide's cache. On a cache miss or failure, the vCard is
     * still built without a photo. Both callbacks return true, so the target is never notified.
     */
    private fun getAvatarAndCreateVCard(contactDTO: ContactDTO, itemId: Int) {
        if (contactDTO.avatarResource != null) {
            Glide.with(contactCardFragment)
                    .asFile()
                    .onlyRetrieveFromCache(true)
                    .load(GlideHelper.getGlideURLWithAuthorization(ValtatixApplication.apiClient.getAvatarURL(contactDTO), contactCardFragment.requireContext()))
                    .addListener(object : RequestListener<File> {
                        override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<File>,
                                isFirstResource: Boolean): Boolean {

                            createAndShareVCard(contactDTO, itemId)
                            return true
                        }

                        override fun onResourceReady(resource: File, model: Any, target: Target<File>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                            avatarFile = resource
                            createAndShareVCard(contactDTO, itemId)
                            return true
                        }
                    }).submit()
        }
    }

    /**
     * Used with SHOW_OR_CREATE_CONTACT to display contact data
     */
    private fun getAndSaveVCard(contactDTO: ContactDTO): ByteArray {
        val vcard = VCard()

        // The formatted name joins the title and subtitle of the best contact with a space; a
        // title "Anna" and subtitle "Berg" give "Anna Berg".
        val bestContact = ContactUtils.bestContactForContactInfoDisplay(contactDTO, contactDTO.mobile)
        val title = getTitleAndSubTitle(bestContact, bestContact?.mobile)
        vcard.addFormattedName(FormattedName("${title.first} ${title.second}"))

        // Phone numbers
        contactDTO.fixed?.let { vcard.addTelephoneNumber(it.getDisplayNumber(), TelephoneType.WORK) }
        contactDTO.mobile?.let { vcard.addTelephoneNumber(it.getDisplayNumber(), TelephoneType.CELL) }
        // The two extra numbers have no standard vCard type, so each gets a custom TYPE label from
        // the phone_number_2 string, built with the localized number 2 or 3.
        contactDTO.altTelephone1?.let { vcard.addTelephoneNumber(Telephone(it.getDisplayNumber()).apply { parameters.addType(contactCardFragment.getString(R.string.phone_number_2, getLocalizedNumber(2))) }) }
        contactDTO.altTelephone2?.let { vcard.addTelephoneNumber(Telephone(it.getDisplayNumber()).apply { parameters.addType(contactCardFragment.getString(R.string.phone_number_2, getLocalizedNumber(3))) }) }

        // Email
        contactDTO.email?.let { vcard.addEmail(Email(it)) }

        // Address
        var wasSet = false
        val address = Address().apply {

            contactDTO.address?.let {
                streetAddress = it
                wasSet = true
            }

            contactDTO.postalcode?.let {
                postalCode = it
                wasSet = true
            }

            contactDTO.city?.let {
                locality = it
                wasSet = true
            }

            contactDTO.country?.let {
                country = it
                wasSet = true
            }
        }

        if (wasSet) {
            vcard.addAddress(address)
        }

        // Description
        contactDTO.description?.let {
            vcard.addNote(Note(it))
        }

        // Organization
        val organization = Organization().apply {

            contactDTO.companyName?.let {
                values.add(it)
            }

            contactDTO.department?.let {
                values.add(it)
            }
        }

        if (contactDTO.companyName != null || contactDTO.department != null) {
            vcard.addOrganization(organization)
        }

        //Occupation
        contactDTO.occupation?.let {
            vcard.addTitle(it)
        }

        // Photo
        avatarFile?.let { avatar ->
            contactDTO.avatarResource?.let {
                try {
                    vcard.addPhoto(Photo(avatar.readBytes(), ImageType.JPEG))
                    avatarFile = null
                } catch (e: Exception) {
                    log(this).warn("Exception reading avatar data")
                }
            }
        }

        // The vcard here is never null, so this always serializes as vCard 3.0, and the !! below
        // cannot fail. Kotlin's toByteArray encodes the text as UTF-8.
        val vcardString: String? = vcard?.let {
            Ezvcard.write(it).version(VCardVersion.V3_0).go()
        }

        return vcardString!!.toByteArray()
    }

    /**
     * Also runs again after contact updates, so that the edit button visibility follows the
     * current contact.
     */
    override fun setupButtons() {
        saveProgressBar = mValtatixToolbarView.rightProgressbar
        editBtn = mValtatixToolbarView.rightIcon
        editBtn.contentDescription = editBtn.context.getString(R.string.contactcard_more_options)
        backpressArea = mValtatixToolbarView.backPressArea
        closeBtn = mValtatixToolbarView.leftIcon
        closeBtn.contentDescription = closeBtn.context.getString(R.string.flow_finish_close)
        saveBtn = mValtatixToolbarView.rightText
        setVisOnEdit()
    }

    // Edit button only shown for existing editable contacts
    private fun setVisOnEdit() {
        val isCreatableContact = ContactHelper.isCreateableContact(mContactDTO)
        val isEditable = ContactHelper.isEditableContact(mContactDTO)
        if (!isCreatableContact && isEditable) {
            this@ContactToolbarHandler.editBtn.visibility = View.VISIBLE
        } else {
            this@ContactToolbarHandler.editBtn.visibility = View.INVISIBLE
            this@ContactToolbarHandler.updateToolbarBtnsVisualState(CONTACT_NOT_EDITABLE)
        }
    }

    override fun setToolbarTitle(toolbarTitle: String?) {
        if (toolbarTitle != null) {
            mValtatixToolbarView.setTitle(toolbarTitle)
        } else {
            // With no title given, the title is taken from the stored contact.
            mValtatixToolbarView.setTitle(ContactHelper.getContactTitleFromContact(mContactDTO, false))
        }
    }

    override fun onContactRequestDone() {
        updateToolbarBtnsVisualState(NON_EDIT)
    }

    override fun onCreateNewContact(mElement: ContactDTO) {
        updateToolbarBtnsVisualState(CREATE_CONTACT)
    }

    /**
     * The new contact is stored before setupButtons, so setVisOnEdit judges the updated contact
     * and can override NON_EDIT with CONTACT_NOT_EDITABLE.
     */
    override fun onNewContactUpdated(result: ContactDTO) {
        contactCardContent.update(result)
        mContactDTO = result
        updateToolbarBtnsVisualState(NON_EDIT)
        setupButtons()
    }

    /**
     * Here the read-only state is applied after setupButtons, so it wins whatever setVisOnEdit
     * chose.
     */
    override fun onDeletedContactUpdate(contactDTO: ContactDTO) {
        contactCardContent.update(contactDTO)
        setupButtons()
        updateToolbarBtnsVisualState(CONTACT_NOT_EDITABLE)
    }

    override fun onFullContactFetched() {
        setVisOnEdit()
    }

    override fun onLeftIconClicked() {
        if (ContactUtils.isEditableOrCreatable(mContactDTO)) {
            // Update the view state accordingly to if it was a create contact path or edit contact
            if (ContactHelper.isCreateableContact(mContactDTO)) {
                updateToolbarBtnsVisualState(CONTACT_NOT_EDITABLE)
            } else {
                updateToolbarBtnsVisualState(NON_EDIT)
            }
            // Both cancel paths leave edit mode in the content and close the soft keyboard.
            contactCardContent.changeEditState(false)
            Utils.hideKeyboard(contactCardFragment.activity)
        }
    }

    override fun onRightIconClicked() {
        // The popup is anchored on the right icon, and its item clicks come back through
        // onMenuItemClicked.
        menuListener.showPopup(contactCardFragment.requireContext(), mValtatixToolbarView.rightIcon, R.menu.menu_contactcard)
    }

    override fun onRightTextClicked() {
        if (ContactUtils.isEditableOrCreatable(mContactDTO)) {
            // The spinner replaces the save button before the content starts saving. This handler
            // leaves UPDATE_IN_PROGRESS only when one of its state callbacks runs later.
            updateToolbarBtnsVisualState(UPDATE_IN_PROGRESS)
            contactCardContent.onRightTextClicked()
        }
    }

    override fun onBackBtnClicked() {
        contactCardFragment.requireActivity().onBackPressed()
    }

    /**
     * Button states passed to updateToolbarBtnsVisualState; their values only need to be distinct.
     */
    companion object {
        private const val EDIT = 0
        private const val NON_EDIT = 1
        private const val UPDATE_IN_PROGRESS = 2
        private const val CONTACT_NOT_EDITABLE = 3
        private const val CREATE_CONTACT = 4
    }
}
