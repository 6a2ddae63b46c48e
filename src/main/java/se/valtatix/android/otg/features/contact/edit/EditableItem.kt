/*
 * A single contact-card row that shows one contact field as a title plus an edit box, and copies
 * the edited text back into a ContactDTO. The field it stands for is chosen once, in
 * onFinishInflate, by matching the XML title against EditableType. setUp then applies the enabled
 * state from the display mode, may hide the row, and fills the text and length limit from the
 * contact. getInputValue writes the text back, turning phone fields into NumberDTO objects. The
 * row's state lives in mContactDTO, mType and mNumberDTO, so setUp is expected to run after
 * inflation and before the value is read back.
 */
package se.valtatix.android.otg.features.contact.edit

import android.content.Context
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat

import se.valtatix.android.otg.R
import se.valtatix.android.otg.basecontracts.Attr
import se.valtatix.android.otg.databinding.ContactcardEditableItemBinding
import se.valtatix.android.otg.features.contact.display.sections.EditableType
import se.valtatix.android.otg.shared.data.TvxNumber
import se.valtatix.android.otg.shared.ktextensions.getDisplayNumber
import se.valtatix.android.otg.shared.utils.ContactHelper
import se.valtatix.android.otg.shared.utils.Utils
import se.valtatix.android.otg.shared.view.ValtatixEditText
import se.valtatix.api.internal.dto.ContactDTO
import se.valtatix.api.internal.dto.NumberDTO

/**
 * Every when in this class ends in an empty else, so a row whose title matched no EditableType
 * shows no contact value and writes nothing back.
 */
class EditableItem : RelativeLayout, Attr.Text, Attr.ContactDisplayMode {

    /**
     * This is null only from the one-argument constructor. The XML constructor turns a missing
     * title attribute into an empty string.
     */
    private val attrTitle: String?
    private val attrDisplayMode: Int
    /**
     * This is the contact passed to the latest setUp call. It is read by isOkToEditEmail and
     * setEditTextValue, while getInputValue writes into whatever DTO it is given.
     */
    private var mContactDTO: ContactDTO? = null
    /**
     * This stays null until onFinishInflate finds an EditableType whose title matches attrTitle.
     */
    private var mType: EditableType? = null
    /**
     * This holds the text setEditTextValue computes for the current type; it is empty when the
     * contact has no value for that field.
     */
    private var mSubTitleText = ""
    /**
     * This is used only by the phone types. setEditTextValue loads it from the contact and
     * getInputValue replaces it with the number it writes.
     */
    private var mNumberDTO: NumberDTO? = null
    /**
     * This is set from ContactHelper in setUp and is false until then.
     */
    private var canChangeNumber = false

    /**
     * The layout is inflated and attached to this view while properties initialise, which runs
     * before either constructor body. This means the children exist before the attributes are
     * read.
     */
    private var _binding: ContactcardEditableItemBinding? =
        ContactcardEditableItemBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * This is non-null for the whole life of the view, since _binding is never reassigned in this
     * class.
     */
    private val binding get() = _binding!!

    /**
     * This constructor builds the row from code with no title and display mode 0. setTitle only
     * changes the visible label and hint, so nothing here sets mType.
     */
    constructor(context: Context) : super(context) {
        attrTitle = null
        attrDisplayMode = 0
    }

    /**
     * This constructor reads the title and display mode from the XML attributes through the Attr
     * interfaces' setup helpers.
     */
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        attrTitle = this.setupTitle(attributeSet, context, null) ?: ""
        attrDisplayMode = setupDisplayMode(attributeSet, context)
    }

    /**
     * The label and hint both show the title. The loop then keeps the first EditableType whose
     * equalsTitle matches; if none matches, mType stays null and the row acts as a plain label.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        binding.title.text = attrTitle ?: ""
        binding.editValue.setHint(attrTitle ?: "")

        // Because of the break, the first matching entry in declaration order wins when two types
        // would accept the same title.
        for (item in EditableType.values()) {
            if (item.equalsTitle(attrTitle!!)) {
                mType = item
                break
            }
        }
    }

    /**
     * This changes only the visible text and hint. mType, and so the contact field this row reads
     * and writes, stays as resolved at inflation.
     */
    fun setTitle(title: String) {
        binding.title.text = title
        binding.editValue.hint = title
    }

    /**
     * mContactDTO is assigned before handleDisplayMode because isOkToEditEmail reads it to decide
     * whether the row is enabled.
     */
    fun setUp(contactDTO: ContactDTO) {
        mContactDTO = contactDTO
        canChangeNumber = ContactHelper.canChangeNumber(contactDTO)
        handleDisplayMode()

        // A hidden row returns before any text or filter is set. A later getInputValue call would
        // still read this row's edit text by mType.
        if (attrDisplayMode == Attr.ContactDisplayMode.NON_EDIT_IF_NOT_CHANGEABLE_NUMBER && !canChangeNumber) {
            binding.editableitemRootview.visibility = View.GONE
            return
        }

        // The text and the type-specific length filter are set first, so setupLimitations below
        // can override that filter.
        setEditTextValue()

        // Assigning filters replaces the whole array. For a row titled with the description
        // string, the 40-character limit therefore replaces EditableType.Description.maxChars.
        setupLimitations()
    }

    private fun setupLimitations() {
        // This compares the raw title with the localised resource string, so it matches only when
        // the XML title is exactly that text.
        if (attrTitle == context.getString(R.string.description)) {
            binding.editValue.filters =
                arrayOf(InputFilter.LengthFilter(40))
        }
    }

    /**
     * Only NON_EDIT_BUT_SHOW can disable the field; every other mode leaves it enabled in dark
     * grey. In that mode an Email row on a non-bound contact stays enabled. A FirstName row, for
     * example, makes isOkToEditEmail false and turns disabled and light grey.
     */
    private fun handleDisplayMode() {
        when {
            attrDisplayMode == Attr.ContactDisplayMode.NON_EDIT_BUT_SHOW -> {
                if (isOkToEditEmail()){
                    binding.editValue.isEnabled = true
                    binding.editValue.setTextColor(ContextCompat.getColor(binding.editValue.context, R.color.app_dark_grey))
                } else {
                    binding.editValue.isEnabled = false
                    binding.editValue.setTextColor(ContextCompat.getColor(binding.editValue.context, R.color.app_light_grey))
                }

            }
            else -> {
                binding.editValue.isEnabled = true
                binding.editValue.setTextColor(ContextCompat.getColor(binding.editValue.context, R.color.app_dark_grey))
            }
        }
    }


    /** The email field stays editable unless the contact is bound. */
    private fun isOkToEditEmail(): Boolean = (
            mContactDTO != null
                    && mType == EditableType.Email
                    && mContactDTO?.type != ContactDTO.ContactDTOType.bound
            )

    /**
     * Each type picks its source property on the contact, its keyboard input type and its maxChars
     * length filter. Phone types show the number through getDisplayNumber.
     */
    private fun setEditTextValue() {
        val editTextValue = binding.editValue
        when (mType) {
            EditableType.FirstName -> {
                mSubTitleText = mContactDTO?.firstName ?: ""
                editTextValue.inputType = InputType.TYPE_CLASS_TEXT
                //Hide the dividing line for the first name
                binding.separator.visibility = View.INVISIBLE
                binding.editValue.setFilters(
                    arrayOf<InputFilter>(
                        InputFilter.LengthFilter(
                            EditableType.FirstName.maxChars
                        )
                    )
                )
            }
            EditableType.LastName -> {
                mSubTitleText = mContactDTO?.lastName ?: ""
                editTextValue.inputType = InputType.TYPE_CLASS_TEXT
                binding.editValue.setFilters(
                    arrayOf<InputFilter>(
                        InputFilter.LengthFilter(
                            EditableType.LastName.maxChars
                        )
                    )
                )
            }
            // Mobile, fixed and the two alternate numbers share this handling: a phone keyboard,
            // the platform formatting watcher that formats digits as they are typed, and the
            // display form of the stored NumberDTO.
            EditableType.MobilePhone -> {
                mNumberDTO = mContactDTO?.mobile
                mSubTitleText = mNumberDTO?.getDisplayNumber() ?: ""
                editTextValue.inputType = InputType.TYPE_CLASS_PHONE
                // The watcher is added on every setUp call for a phone row.
                editTextValue.addTextChangedListener(PhoneNumberFormattingTextWatcher())
                binding.editValue.setFilters(
                    arrayOf<InputFilter>(
                        InputFilter.LengthFilter(
                            EditableType.MobilePhone.maxChars
                        )
                    )
                )
            }
            // This is the same phone handling as the mobile branch, applied to the fixed number.
            EditableType.FixedPhone -> {
                mNumberDTO = mContactDTO?.fixed
                mSubTitleText = mNumberDTO?.getDisplayNumber() ?: ""
                editTextValue.inputType = InputType.TYPE_CLASS_PHONE
                editTextValue.addTextChangedListener(PhoneNumberFormattingTextWatcher())
                binding.editValue.setFilters(
                    arrayOf<InputFilter>(
                        InputFilter.LengthFilter(
                            EditableType.FixedPhone.maxChars
                        )
                    )
                )
            }
            // The email variation of the text class gives the keyboard an address layout.
            EditableType.Email -> {
                mSubTitleText = mContactDTO?.email ?: ""
                editTextValue.inputType =
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS
                binding.editValue.setFilters(
                    arrayOf<InputFilter>(
                        InputFilter.LengthFilter(
                            EditableType.Email.maxChars
                        )
                    )
                )
            }
            EditableType.Department -> {
                mSubTitleText = mContactDTO?.department ?: ""
                editTextValue.inputType = InputType.TYPE_CLASS_TEXT
                binding.editValue.setFilters(
                    arrayOf<InputFilter>(
                        InputFilter.LengthFilter(
                            EditableType.Department.maxChars
                        )
                    )
                )
            }
            EditableType.Company -> {
                mSubTitleText = mContactDTO?.companyName ?: ""
                editTextValue.inputType = InputType.TYPE_CLASS_TEXT
                binding.editValue.setFilters(
                    arrayOf<InputFilter>(
                        InputFilter.LengthFilter(
                            EditableType.Company.maxChars
                        )
                    )
                )
            }
            // This branch sets no inputType, so the edit box keeps whatever input type it already
            // had.
            EditableType.Occupation -> {
                mSubTitleText = mContactDTO?.occupation ?: ""
                binding.editValue.setFilters(
                    arrayOf<InputFilter>(
                        InputFilter.LengthFilter(
                            EditableType.Occupation.maxChars
                        )
                    )
                )
            }
            EditableType.Address -> {
                mSubTitleText = mContactDTO?.address ?: ""
                editTextValue.inputType = InputType.TYPE_CLASS_TEXT
                binding.editValue.setFilters(
                    arrayOf<InputFilter>(
                        InputFilter.LengthFilter(
                            EditableType.Address.maxChars
                        )
                    )
                )
            }
            EditableType.Postal -> {
                mSubTitleText = mContactDTO?.postalcode ?: ""
                editTextValue.inputType = InputType.TYPE_CLASS_TEXT
                binding.editValue.setFilters(
                    arrayOf<InputFilter>(
                        InputFilter.LengthFilter(
                            EditableType.Postal.maxChars
                        )
                    )
                )
            }
            EditableType.Town -> {
                mSubTitleText = mContactDTO?.city ?: ""
                editTextValue.inputType = InputType.TYPE_CLASS_TEXT
                binding.editValue.setFilters(
                    arrayOf<InputFilter>(
                        InputFilter.LengthFilter(
                            EditableType.Town.maxChars
                        )
                    )
                )
            }
            EditableType.Country -> {
                mSubTitleText = mContactDTO?.country ?: ""
                editTextValue.inputType = InputType.TYPE_CLASS_TEXT
                binding.editValue.setFilters(
                    arrayOf<InputFilter>(
                        InputFilter.LengthFilter(
                            EditableType.Country.maxChars
                        )
                    )
                )
            }
            EditableType.Description -> {
                mSubTitleText = mContactDTO?.description ?: ""
                editTextValue.inputType = InputType.TYPE_CLASS_TEXT
                binding.editValue.setFilters(
                    arrayOf<InputFilter>(
                        InputFilter.LengthFilter(
                            EditableType.Description.maxChars
                        )
                    )
                )
            }
            EditableType.Keywords -> {
                mSubTitleText = mContactDTO?.keywords ?: ""
                editTextValue.inputType = InputType.TYPE_CLASS_TEXT
                binding.editValue.setFilters(
                    arrayOf<InputFilter>(
                        InputFilter.LengthFilter(
                            EditableType.Keywords.maxChars
                        )
                    )
                )
            }

            // This row maps to altTelephone1, and the PhoneNumber3 row below maps to
            // altTelephone2.
            EditableType.PhoneNumber2 -> {
                mNumberDTO = mContactDTO?.altTelephone1
                mSubTitleText = mNumberDTO?.getDisplayNumber() ?: ""
                editTextValue.inputType = InputType.TYPE_CLASS_PHONE
                editTextValue.addTextChangedListener(PhoneNumberFormattingTextWatcher())
                binding.editValue.setFilters(
                    arrayOf<InputFilter>(
                        InputFilter.LengthFilter(
                            EditableType.PhoneNumber2.maxChars
                        )
                    )
                )
            }
            EditableType.PhoneNumber3 -> {
                mNumberDTO = mContactDTO?.altTelephone2
                mSubTitleText = mNumberDTO?.getDisplayNumber() ?: ""
                editTextValue.inputType = InputType.TYPE_CLASS_PHONE
                editTextValue.addTextChangedListener(PhoneNumberFormattingTextWatcher())
                binding.editValue.setFilters(
                    arrayOf<InputFilter>(
                        InputFilter.LengthFilter(
                            EditableType.PhoneNumber3.maxChars
                        )
                    )
                )
            }
            else -> {
            }
        }// End when

        // Contact text is loaded only when the box is empty or blank. If the user has typed "Anna"
        // and setUp runs again, "Anna" stays, but a box holding only spaces is overwritten.
        if (editTextValue.text.isNullOrBlank()) editTextValue.setText(mSubTitleText)
    }

    /**
     * Despite its name this returns nothing. It writes the box's text into the given DTO's field
     * for mType, and plain text fields get the text as typed, including an empty string. A null
     * DTO or null text leaves the DTO unchanged.
     */
    fun getInputValue(contactDTO: ContactDTO?) {
        if (contactDTO == null) return
        val editText = binding.editValue
        val inputValue: String = editText.text?.toString() ?: return
        when (mType) {
            EditableType.FirstName -> {
                contactDTO.firstName = inputValue
            }
            EditableType.LastName -> {
                contactDTO.lastName = inputValue
            }
            EditableType.MobilePhone -> {
                // When Utils.trimToNull gives null, a NumberDTO with an empty number and type E164
                // is stored, not null. Otherwise the text is parsed by TvxNumber, with a null
                // second argument, into its numberDTO.
                if (Utils.trimToNull(inputValue) == null) {
                    mNumberDTO = NumberDTO()
                    mNumberDTO?.number = ""
                    mNumberDTO?.type = NumberDTO.NumberType.E164
                } else {
                    mNumberDTO = TvxNumber(inputValue, null).numberDTO
                }
                // mNumberDTO is kept in step, so the row remembers the number it last wrote.
                contactDTO.mobile = mNumberDTO
            }
            // The fixed number follows the same empty-or-parse rule as the mobile number.
            EditableType.FixedPhone -> {
                if (Utils.trimToNull(inputValue) == null) {
                    mNumberDTO = NumberDTO()
                    mNumberDTO?.number = ""
                    mNumberDTO?.type = NumberDTO.NumberType.E164
                } else {
                    mNumberDTO = TvxNumber(inputValue, null).numberDTO
                }
                contactDTO.fixed = mNumberDTO
            }
            EditableType.Email -> {
                contactDTO.email = inputValue
            }
            EditableType.Department -> {
                contactDTO.department = inputValue
            }
            EditableType.Company -> {
                contactDTO.companyName = inputValue
            }
            EditableType.Occupation -> {
                contactDTO.occupation = inputValue
            }
            EditableType.Address -> {
                contactDTO.address = inputValue
            }
            EditableType.Postal -> {
                contactDTO.postalcode = inputValue
            }
            EditableType.Town -> {
                contactDTO.city = inputValue
            }
            EditableType.Country -> {
                contactDTO.country = inputValue
            }
            EditableType.Description -> {
                contactDTO.description = inputValue
            }
            EditableType.Keywords -> {
                contactDTO.keywords = inputValue
            }
            // The alternate numbers use the same empty-or-parse rule and write to altTelephone1
            // and altTelephone2 respectively.
            EditableType.PhoneNumber2 -> {
                if (Utils.trimToNull(inputValue) == null) {
                    mNumberDTO = NumberDTO()
                    mNumberDTO?.number = ""
                    mNumberDTO?.type = NumberDTO.NumberType.E164
                } else {
                    mNumberDTO = TvxNumber(inputValue, null).numberDTO
                }
                contactDTO.altTelephone1 = mNumberDTO
            }
            EditableType.PhoneNumber3 -> {
                if (Utils.trimToNull(inputValue) == null) {
                    mNumberDTO = NumberDTO()
                    mNumberDTO?.number = ""
                    mNumberDTO?.type = NumberDTO.NumberType.E164
                } else {
                    mNumberDTO = TvxNumber(inputValue, null).numberDTO
                }
                contactDTO.altTelephone2 = mNumberDTO
            }
            else -> {
            }
        }// End when

    }
}
