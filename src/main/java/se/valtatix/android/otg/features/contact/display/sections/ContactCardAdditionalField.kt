package se.valtatix.android.otg.features.contact.display.sections

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import se.valtatix.android.otg.databinding.ContactcardAdditionalFieldBinding
import se.valtatix.android.otg.features.contact.ContactCardContract
import se.valtatix.api.internal.dto.ContactDTO

/**
 * One of a contact's additional fields on the card: its name and value. Hidden while the value is
 * empty; a long press hands the value to the card (to copy it).
 */
class ContactCardAdditionalField(
    context: Context,
    private val key: String,
    private var value: String,
    private val view: ContactCardContract.View,
) : FrameLayout(context) {

    private val binding = ContactcardAdditionalFieldBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.titleText.text = key
        binding.valueText.text = value
        binding.editableitemRootview.setOnLongClickListener {
            view.onLongPressSelection(this.value)
            true
        }
    }

    fun update(contact: ContactDTO) {
        value = contact.additionalFields?.get(key) ?: ""
        binding.valueText.text = value
        handleUiVisibility()
    }

    fun handleUiVisibility() {
        visibility = if (value.isBlank()) GONE else VISIBLE
    }
}
