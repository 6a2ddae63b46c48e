/*
 * Call and chat row of the card. setUp stores the extension, the contact and the card view, and it
 * wires the chat click. Each later update replaces one of the two DTOs and redraws.
 */
package se.valtatix.android.otg.features.contact.display.sections

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import se.valtatix.android.otg.databinding.ContactcardContactOptionsBinding
import se.valtatix.android.otg.features.contact.ContactCardContract
import se.valtatix.android.otg.shared.ktextensions.setSafeOnClickListener
import se.valtatix.android.otg.shared.utils.Utils
import se.valtatix.api.internal.dto.ContactDTO
import se.valtatix.api.internal.dto.ExtensionDTO

/**
 * The call and chat buttons of the contact card. Chat is offered for another user's extension only.
 */
class ContactcardContactOptions(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs), SectionInterface {

    private val binding = ContactcardContactOptionsBinding.inflate(LayoutInflater.from(context), this, true)
    private var mExtensionDTO: ExtensionDTO? = null
    private var mContactDTO: ContactDTO? = null
    private var mView: ContactCardContract.View? = null

    fun setUp(extensionDTO: ExtensionDTO?, contactDTO: ContactDTO, view: ContactCardContract.View) {
        mExtensionDTO = extensionDTO
        mContactDTO = contactDTO
        mView = view
        // The listener reads mExtensionDTO at click time, so it uses the latest extension from
        // update rather than the one given to setUp. With no extension, a click does nothing.
        binding.messageLayout.setSafeOnClickListener {
            mExtensionDTO?.let { mView?.chatClicked(it) }
        }
        display()
    }

    override fun update(item: ExtensionDTO?, caller: String) {
        mExtensionDTO = item
        display()
    }

    override fun update(item: ContactDTO) {
        mContactDTO = item
        display()
    }

    private fun display() {
        // The extension takes priority over the contact as the callee; the contact is used only
        // when there is no extension.
        binding.callLayout.setCallableDTO(mExtensionDTO ?: mContactDTO)
        val extension = mExtensionDTO
        binding.messageLayout.visibility =
            if (extension != null && !Utils.extensionIsMine(extension)) VISIBLE else GONE
    }
}
