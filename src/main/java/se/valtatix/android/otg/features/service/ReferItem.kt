/*
 * Wraps a ReferDTO as a ServiceItem in the refers category. It exposes the refer's contact and
 * active profile, and hands out the DTO itself as the callable object. The name is worked out once
 * at construction and is used by both displayName and filter. filter tries the name's words first,
 * then the fixed number, then the mobile number.
 */
package se.valtatix.android.otg.features.service

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import java.text.NumberFormat
import se.valtatix.android.otg.R
import se.valtatix.android.otg.features.service.model.PBXViewModel
import se.valtatix.android.otg.shared.ktextensions.normalizedNumbers
import se.valtatix.android.otg.shared.utils.ContactHelper
import se.valtatix.android.otg.shared.utils.ValtatixListHelper
import se.valtatix.android.otg.shared.ktextensions.isNotNullOrEmpty
import se.valtatix.android.otg.theme.appPBXRefer
import se.valtatix.api.internal.dto.ContactDTO
import se.valtatix.api.internal.dto.ProfileDTO
import se.valtatix.api.internal.dto.ReferDTO

class ReferItem(val referDTO: ReferDTO) : ServiceItem() {

    /**
     * Cached at construction. displayName returns this value, and its setter ignores assignments.
     */
    private val referName = setReferName()

    private fun setReferName() : String? {
        return referDTO.description ?: ContactHelper.getReferTitle(referDTO)
    }

    override var categoryName: String = PBXViewModel.services_refers_key

    override var displayName: String?
        get() = referName
        set(value){}

    override var titleHolderValue: String? = ""

    override val contact: ContactDTO?
        get() = referDTO.contact

    /**
     * The id is the hash of the refer key, or this instance's hashCode() when the key is null.
     */
    override val itemId: Long
        get() = referDTO.key?.hashCode()?.toLong() ?: hashCode().toLong()

    override val profileDTO: ProfileDTO?
        get() = referDTO.activeProfile

    override var callableDTO: Any?
        get() = referDTO
        set(value){}

    override val sortValue: Int
        get() = PBXViewModel.Companion.SortValue.REFER.id

    override fun filter(query: String, numberFormat: NumberFormat): Boolean {
        // A word matches when it contains the query, ignoring case. For example, the name "Main
        // reception" with the query "cep" matches through "reception".
        var isContain = referName?.split(" ")?.filter {
            it.startsWith(query, true) || it.contains(query, true)
        }.isNotNullOrEmpty()

        if (!isContain)
            // These checks run only when the name did not match. The fixed number is tested
            // against the query both as typed and after normalizedNumbers. `or` evaluates all
            // three checks.
            isContain = ContactHelper.numberDTOsNumberContainsText(contact?.fixed, query, numberFormat) or
                    ValtatixListHelper.stringContainsFilter(contact?.fixed?.number, query) or
                            ValtatixListHelper.stringContainsFilter(contact?.fixed?.number, query.normalizedNumbers(numberFormat))

        if (!isContain)
            // The mobile number gets the same three checks, but only when neither the name nor the
            // fixed number matched.
            isContain = ContactHelper.numberDTOsNumberContainsText(contact?.mobile, query, numberFormat) or
                    ValtatixListHelper.stringContainsFilter(contact?.mobile?.number, query) or
                            ValtatixListHelper.stringContainsFilter(contact?.mobile?.number, query.normalizedNumbers(numberFormat))
        return isContain
    }

    @Composable
    override fun getAvatarIconAndColor(): Pair<Int, Color> {
        return Pair(R.drawable.ic_valtatix_ivr_24dp, MaterialTheme.colorScheme.appPBXRefer)
    }


}
