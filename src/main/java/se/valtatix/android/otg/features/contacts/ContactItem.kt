/*
 * Adapts a possibly null ContactDTO into a ColleagueItem, reading names, department and one number
 * from it.
 */
package se.valtatix.android.otg.features.contacts

import se.valtatix.android.otg.shared.utils.ContactHelper
import se.valtatix.api.internal.dto.ContactDTO
import se.valtatix.api.internal.dto.NumberDTO
import se.valtatix.api.internal.entity.EntityKey

open class ContactItem(private val mContactDTO: ContactDTO?) : ColleagueItem() {

    /**
     * Worked out once, when the object is built, and final, so subclasses can't change how it is
     * derived.
     */
    final override var displayName: String? = ContactHelper.getContactTitleFromContact(mContactDTO, false)

    override val contact: ContactDTO? get() = mContactDTO

    override val noDuplicateKey: String
        get() {
            // For example, id 42 and the name "Ann B" give "42-Ann B".
            return itemId.run { "$this-$displayName" }
        }

    override val firstName: String? get() = mContactDTO?.firstName

    override val lastName: String? get() = mContactDTO?.lastName

    override val itemId: Long
        get() = try {
            // If extracting the id throws, hashCode() is used instead, so the id no longer comes
            // from the contact key.
            EntityKey.extractIdLong(mContactDTO?.key?.key)
        } catch (e: Exception) {
            hashCode().toLong()
        }

    override val department : String? get() = mContactDTO?.department

    /**
     * Null when there is no DTO; otherwise whatever getFixedMobileOrNull chooses from it.
     */
    override val number: NumberDTO? get() = mContactDTO?.let { ContactHelper.getFixedMobileOrNull(it) }

    open var isPhoneBookContact: Boolean = false
}
