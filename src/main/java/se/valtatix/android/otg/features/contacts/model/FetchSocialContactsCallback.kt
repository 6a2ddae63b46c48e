/*
 * Turns fetched third-party contacts into SocialContact items under the view model's social group.
 * It then publishes that one-entry map by assigning it to viewModel.socialContacts.
 */
package se.valtatix.android.otg.features.contacts.model

import se.valtatix.android.otg.features.contacts.SocialContact
import se.valtatix.android.otg.module.telavoxadapter.grouped.RecyclerViewGroup
import se.valtatix.android.otg.shared.ktextensions.isNotNullOrEmpty
import se.valtatix.api.internal.dto.ThirdPartyContactDTO

internal class FetchSocialContactsCallback(
        private val viewModel: ContactsViewModel
) : (List<ThirdPartyContactDTO>) -> Unit {
    override fun invoke(threePC: List<ThirdPartyContactDTO>) {
        val socialMap = mutableMapOf<RecyclerViewGroup, MutableList<SocialContact>>(
               viewModel.socialGroup to threePC.map {
                   SocialContact(it)
               }.toMutableList()
        )

        // The map is always built with exactly one entry, so only the threePC check can stop the
        // update.
        if (socialMap.isNotEmpty() && threePC.isNotNullOrEmpty()) {
            viewModel.socialContacts.value = socialMap
        }
    }
}
