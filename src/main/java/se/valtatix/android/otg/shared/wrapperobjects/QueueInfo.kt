/*
 * Adapts a QueueDTO to ServiceInfoContract as seen from extensionEntityKey, so another extension's
 * membership can be shown. Counts and membership are recomputed from the member list on each call.
 * setUserLoggedIn writes into that member's DTO inside item, and update replaces the DTO.
 */
package se.valtatix.android.otg.shared.wrapperobjects

import java.io.Serializable
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.basecontracts.ServiceInfoContract
import se.valtatix.android.otg.shared.ktextensions.localized
import se.valtatix.api.internal.dto.QueueDTO
import se.valtatix.api.internal.dto.QueueMemberDTO
import se.valtatix.api.internal.entity.EntityKey
import se.valtatix.api.internal.entity.ExtensionEntityKey

/**
 * A queue as a service row, seen from the extension extensionEntityKey (the logged-in user unless
 * given). A FOOTER row closes a list of them.
 */
class QueueInfo @JvmOverloads constructor(
    var item: QueueDTO,
    private val itemKey: EntityKey<*>?,
    val extensionEntityKey: ExtensionEntityKey? = ValtatixApplication.loggedInKey,
    val itemType: ItemType = ItemType.ITEM,
) : ServiceInfoContract {

    /**
     * FOOTER marks the row closing a list; ITEM is the default.
     */
    enum class ItemType { ITEM, FOOTER }

    private fun members(): List<QueueMemberDTO> = item.queueMembers ?: emptyList()

    /**
     * Checks the key passed in, independent of extensionEntityKey.
     */
    fun isMyQueueMember(extensionKey: ExtensionEntityKey) = members().any { it.extensionKey == extensionKey }

    /**
     * Changes the member DTO inside item in place, so getUserLoggedIn and getNumberLoggedIn see it
     * at once; does nothing when the extension is not a member.
     */
    fun setUserLoggedIn(loggedIn: Boolean) {
        (userMemberDTO as QueueMemberDTO?)?.loggedIn = loggedIn
    }

    override fun getItem(): Any = item

    override fun getItemKey(): EntityKey<*>? = itemKey

    /**
     * A null extensionEntityKey means there is no user member, and getUserLoggedIn then returns
     * null.
     */
    override fun getUserMemberDTO(): Serializable? = extensionEntityKey?.let { key -> members().firstOrNull { it.extensionKey == key } }

    override fun getUserLoggedIn(): Boolean? = (userMemberDTO as QueueMemberDTO?)?.loggedIn

    override fun getNumberLoggedIn() = members().count { it.loggedIn == true }

    override fun getNumberMembers() = members().size

    /**
     * Only an explicit available = false closes the queue; no profile or a null flag counts as
     * open.
     */
    override fun getQueueOpen() = item.activeProfile?.available != false

    override fun getStatusString(): String = item.activeProfile?.description ?: (if (queueOpen) R.string.open else R.string.closed).localized

    override fun update(item: Any) {
        // Throws ClassCastException for anything but a QueueDTO.
        this.item = item as QueueDTO
    }
}
