package se.valtatix.android.otg.shared.utils

import se.valtatix.api.internal.dto.ContactDTO
import se.valtatix.api.internal.dto.NumberDTO

/**
 * A contact as call widgets read it: fills the {CONTACT.field} and {NUMBER} placeholders of a
 * widget label or URL from the contact's fields and the called number.
 */
class IntegrationContact(val contactDTO: ContactDTO) {

    /**
     * Returns the placeholder text with each token replaced; a field the contact lacks becomes
     * empty. Text without tokens comes back unchanged, and null gives null.
     */
    fun getValue(placeholder: String?, numberDTO: NumberDTO? = null): String? {
        placeholder ?: return null
        return TOKEN.replace(placeholder) { match ->
            val field = match.groupValues[2]
            if (match.groupValues[1] == "NUMBER") {
                (numberDTO?.e164 ?: numberDTO?.number).orEmpty()
            } else {
                fieldOf(field)?.toString().orEmpty()
            }
        }
    }

    private fun fieldOf(name: String): Any? {
        val getter = "get" + name.replaceFirstChar { it.uppercase() }
        return contactDTO.javaClass.methods.firstOrNull { it.name == getter && it.parameterCount == 0 }
            ?.invoke(contactDTO)
    }

    companion object {
        private val TOKEN = Regex("\\{(CONTACT\\.(\\w+)|NUMBER)\\}")
    }
}
