/*
 * Wraps an optional extension DTO as a colleague list item, reading number, names and department
 * from its nested contact. The display name is computed once at construction and cannot be
 * overwritten afterwards. noDuplicateKey and itemId both come from the extension key and fall back
 * when it is missing or unparseable.
 */
package se.valtatix.android.otg.features.contacts

import android.content.Context
import se.valtatix.android.otg.R
import se.valtatix.android.otg.shared.utils.ContactHelper
import se.valtatix.android.otg.shared.utils.DateFormatHelper
import se.valtatix.api.internal.dto.ContactDTO
import se.valtatix.api.internal.dto.ExtensionDTO
import se.valtatix.api.internal.dto.NumberDTO
import se.valtatix.api.internal.entity.EntityKey
import se.valtatix.api.internal.entity.ExtensionEntityKey

/**
 * Extension - Wraps ExtensionDTO
 */
class Extension @JvmOverloads constructor(val extensionDTO: ExtensionDTO?, val isRestrictSearchToName: Boolean = false) : ColleagueItem() {

    /**
     * Declared above the init block so that its empty initializer runs first and setName then
     * replaces it. Changes to the DTO's contact after construction are not picked up.
     */
    private var name: String = ""

    init {
        setName()
    }

    private fun setName() {
        // contact reads the constructor property extensionDTO, which is already set when init
        // runs.
        name = ContactHelper.getContactTitleFromContact(contact, false)
    }

    fun getStatusText(context: Context): String {
        val sb = StringBuilder()
        extensionDTO?.activeProfile?.let { profile ->
            sb.append(profile.description)
            profile.activeUntil?.let { date ->
                sb.append(" ")
                sb.append("${context.getText(R.string.until)} ")
                sb.append(DateFormatHelper.formatBrief(context, date, false))
            }
        }
        return sb.toString()
    }

    override val number: NumberDTO?
        get() = extensionDTO?.contact?.let { ContactHelper.getFixedMobileOrNull(it) }

    override val firstName: String?
        get() = extensionDTO?.contact?.firstName

    override val lastName: String?
        get() = extensionDTO?.contact?.lastName

    override val department: String?
        get() = extensionDTO?.contact?.department

    override val contact: ContactDTO?
        get() = extensionDTO?.contact

    val key: ExtensionEntityKey?
        get() = extensionDTO?.key

    override val noDuplicateKey: String
        get() {
            val key = extensionDTO?.key
            // Without a key the fallback joins itemId and the name, e.g. itemId 42 and name
            // "Support" give "42-Support".
            return key?.key ?: "${itemId}-${displayName}"
        }

    override var displayName: String?
        get() = name
        set(name) {
            // Intentionally empty since name is fetched from ContactHelper.getContactTitleFromContact(contact)
        }

    /**
     * Any failure falls back to the hash code, so the id is never thrown out.
     */
    override val itemId: Long?
        get() = try {
            // Any exception from parsing the key, including a missing key, leads to the fallback
            // below.
            EntityKey.extractIdLong(extensionDTO?.key?.key)
        } catch (ex: Exception) {
            // Uses the object's hashCode, so the id depends on this instance rather than on the
            // extension.
            hashCode().toLong()
        }
}
