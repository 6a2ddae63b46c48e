/*
 * Generic card row whose field is picked by matching its title against the EditableType string
 * resources. The title comes from the layout attribute through setupTitle, or it is set in code.
 * For phone types, the shown text is the number's display form and the call button gets that
 * number. Extension updates are ignored.
 */
package se.valtatix.android.otg.features.contact.display.sections

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import se.valtatix.android.otg.basecontracts.Attr
import se.valtatix.android.otg.databinding.ContactcardItemBinding
import se.valtatix.android.otg.features.contact.ContactCardContract
import se.valtatix.android.otg.shared.ktextensions.getDisplayNumber
import se.valtatix.api.internal.dto.ContactDTO
import se.valtatix.api.internal.dto.ExtensionDTO
import se.valtatix.api.internal.dto.NumberDTO

/**
 * One title and value row of the contact card. The row shows the contact field its title names
 * (see [EditableType]) and hides itself when that field is empty. Number rows offer a call button,
 * and a long press hands the value to the card (to copy it).
 */
class ContactcardItem(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs), SectionInterface, Attr.Text {

    private val binding = ContactcardItemBinding.inflate(LayoutInflater.from(context), this, true)
    private var mType: EditableType? = null
    private var mContactDTO: ContactDTO? = null
    private var mView: ContactCardContract.View? = null
    /**
     * Set once by mapIsDisplayed and never reset, so address rows stay hidden for the life of this
     * view.
     */
    private var mapDisplayed = false

    var title: String
        get() = binding.title.text.toString()
        set(value) {
            binding.title.text = value
            // A title that matches no type leaves mType null. Then text and number both return
            // null, and the row stays hidden.
            mType = EditableType.values().firstOrNull { it.equalsTitle(value) }
            display()
        }

    init {
        // Runs before setUp, so the display triggered here has no contact yet and hides the row.
        title = setupTitle(attrs, context, null) ?: ""
        binding.editableitemRootview.setOnLongClickListener {
            // Hands over whatever value the row currently shows. mView is null until setUp, so a
            // long press before that only consumes the event.
            mView?.onLongPressSelection(binding.value.text.toString())
            true
        }
    }

    fun setUp(contactDTO: ContactDTO, view: ContactCardContract.View) {
        mContactDTO = contactDTO
        mView = view
        display()
    }

    /**
     * The address rows give way to the map, which shows the address itself.
     */
    fun mapIsDisplayed() {
        mapDisplayed = true
        display()
    }

    override fun update(item: ExtensionDTO?, caller: String) {
        // The rows show the contact's fields only
    }

    override fun update(item: ContactDTO) {
        mContactDTO = item
        display()
    }

    /**
     * Only the four phone types map to a number. Every other type yields null, so its row gets no
     * call button.
     */
    private fun number(contact: ContactDTO): NumberDTO? = when (mType) {
        EditableType.MobilePhone -> contact.mobile
        EditableType.FixedPhone -> contact.fixed
        EditableType.PhoneNumber2 -> contact.altTelephone1
        EditableType.PhoneNumber3 -> contact.altTelephone2
        else -> null
    }

    /**
     * The phone types fall through to the else branch and show the number's display text. If the
     * number is missing, the value is null.
     */
    private fun text(contact: ContactDTO): String? = when (mType) {
        EditableType.FirstName -> contact.firstName
        EditableType.LastName -> contact.lastName
        EditableType.Email -> contact.email
        EditableType.Department -> contact.department
        EditableType.Company -> contact.companyName
        EditableType.Occupation -> contact.occupation
        EditableType.Address -> contact.address
        EditableType.Postal -> contact.postalcode
        EditableType.Town -> contact.city
        EditableType.Country -> contact.country
        EditableType.Description -> contact.description
        EditableType.Keywords -> contact.keywords
        else -> number(contact)?.getDisplayNumber()
    }

    private fun isAddress() = mType == EditableType.Address || mType == EditableType.Postal ||
            mType == EditableType.Town || mType == EditableType.Country

    private fun display() {
        val contact = mContactDTO
        val value = contact?.let { text(it) }
        // For example, a Town row whose city is "Lund" shows while the map is hidden. Once
        // mapIsDisplayed has run, the row hides even though the value is set.
        if (value.isNullOrBlank() || (mapDisplayed && isAddress())) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        binding.value.text = value
        val number = number(contact)
        if (number != null) {
            binding.callButton.visibility = View.VISIBLE
            // The button gets this row's number as its preferred number, together with the whole
            // contact as the callee.
            binding.callButton.preferredCalledNumberDTO = number
            binding.callButton.setCallableDTO(contact)
        } else {
            binding.callButton.visibility = View.GONE
        }
    }

}
