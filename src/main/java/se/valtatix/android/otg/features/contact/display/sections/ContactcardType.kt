/*
 * Badge that names the source of a third-party contact. setUp matches socialType to a
 * ContactSource name, ignoring case. If nothing matches, the section stays hidden and unchanged.
 * Both update methods do nothing, so the badge reflects only what setUp received.
 */
package se.valtatix.android.otg.features.contact.display.sections

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import se.valtatix.android.otg.R
import se.valtatix.android.otg.databinding.ContactcardTypeBinding
import se.valtatix.api.internal.dto.ContactDTO
import se.valtatix.api.internal.dto.ExtensionDTO
import se.valtatix.api.internal.dto.ThirdPartyContactDTO.ContactSource

/**
 * Shows where a contact from another source (Google, Microsoft) comes from.
 */
class ContactcardType(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs), SectionInterface {

    private val binding = ContactcardTypeBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        visibility = GONE
    }

    fun setUp(extensionDTO: ExtensionDTO?, contactDTO: ContactDTO, socialType: String) {
        val source = ContactSource.values().firstOrNull { it.name.equals(socialType, true) } ?: return
        // Every source other than MICROSOFT gets the Google icon.
        binding.iconType.setImageResource(
            if (source == ContactSource.MICROSOFT) R.drawable.ic_microsoft_icon else R.drawable.ic_google_icon
        )
        // The enum name is shown capitalised; for example, MICROSOFT becomes Microsoft.
        binding.iconTypeName.text = context.getString(R.string.contactcard_from_source, source.name.lowercase().replaceFirstChar { it.uppercase() })
        visibility = VISIBLE
    }

    override fun update(item: ExtensionDTO?, caller: String) {}

    override fun update(item: ContactDTO) {}
}
