package se.valtatix.android.otg.features.contact.display.sections

import se.valtatix.api.internal.dto.ContactDTO
import se.valtatix.api.internal.dto.ExtensionDTO

/**
 * A section of the contact card that follows the shown extension and contact.
 */
interface SectionInterface {
    fun update(item: ExtensionDTO?, caller: String = "")
    fun update(item: ContactDTO)
}
