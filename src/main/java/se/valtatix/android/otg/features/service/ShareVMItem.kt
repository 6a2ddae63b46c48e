/*
 * Presents a shared voicemail box as an entry in the services list. The display name is fixed
 * once, at construction, from the voicemail's description or, if that is missing, a title built
 * from its contact; its setter discards writes. The contact and the callable object both come from
 * the voicemail's contact. Search tries the name's words first, then the contact's fixed number,
 * then its mobile number.
 */
package se.valtatix.android.otg.features.service

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import java.text.NumberFormat
import kotlin.Pair
import se.valtatix.android.otg.R
import se.valtatix.android.otg.features.service.model.PBXViewModel
import se.valtatix.android.otg.shared.ktextensions.normalizedNumbers
import se.valtatix.android.otg.shared.utils.ContactHelper
import se.valtatix.android.otg.shared.utils.ValtatixListHelper
import se.valtatix.android.otg.shared.ktextensions.isNotNullOrEmpty
import se.valtatix.android.otg.theme.appPBXVoicemail
import se.valtatix.api.internal.dto.ContactDTO
import se.valtatix.api.internal.dto.ProfileDTO
import se.valtatix.api.internal.dto.VoicemailDTO

class ShareVMItem(val voicemailDTO: VoicemailDTO?) : ServiceItem() {
    override val profileDTO: ProfileDTO? = null
    /**
     * Computed once here, so later changes to the voicemail's description or contact do not change
     * the name.
     */
    private val vmName = setServiceName()
    override var titleHolderValue: String? = ""
    override var categoryName: String = PBXViewModel.services_sharedvms_key

    @Composable
    override fun getAvatarIconAndColor(): Pair<Int, Color> =
        Pair(R.drawable.ic_voicemail_black_24dp, MaterialTheme.colorScheme.appPBXVoicemail)

    private fun setServiceName(): String? =
        voicemailDTO?.let { it.description ?: ContactHelper.getContactTitleFromContact(it.contact, false) }

    override var displayName: String?
        get() = vmName
        set(value) {
            // NO-OP
        }

    override val contact: ContactDTO?
        get() = voicemailDTO?.contact

    override var callableDTO: Any?
        get() = contact
        set(value) {
            // NO-OP
        }

    /**
     * The id comes from the hash of the voicemail key; with no voicemail or no key it falls back
     * to the item's own hashCode.
     */
    override val itemId: Long get() = voicemailDTO?.key?.hashCode()?.toLong() ?: this.hashCode().toLong()

    override val sortValue: Int get() = PBXViewModel.Companion.SortValue.SHAREDVM.id

    override fun filter(query: String, numberFormat: NumberFormat): Boolean {
        // Splits the name on single spaces and keeps each word containing the query, ignoring
        // case; for the name "Sales team" and the query "TEA", the word "team" matches.
        var match = (vmName?.split(" ")?.filter {
            it.startsWith(query, true) or (it.contains(query, true))
        }).isNotNullOrEmpty()

        // Each number step runs only if nothing has matched yet; inside a step, the
        // non-short-circuit or runs all three checks, the last one against the query normalized
        // with numberFormat.
        if (!match) {
            match = ContactHelper.numberDTOsNumberContainsText(contact?.fixed, query, numberFormat) or
                    ValtatixListHelper.stringContainsFilter(contact?.fixed?.number, query) or
                    ValtatixListHelper.stringContainsFilter(contact?.fixed?.number, query.normalizedNumbers(numberFormat))
        }
        if (!match) {
            match = ContactHelper.numberDTOsNumberContainsText(contact?.mobile, query, numberFormat) or
                    ValtatixListHelper.stringContainsFilter(contact?.mobile?.number, query) or
                    ValtatixListHelper.stringContainsFilter(contact?.mobile?.number, query.normalizedNumbers(numberFormat))
        }

        return match
    }
}
