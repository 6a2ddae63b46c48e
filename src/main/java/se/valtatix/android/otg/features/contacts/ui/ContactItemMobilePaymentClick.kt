/*
 * Click handler for a mobile payment menu entry that closes the dropdown and publishes the chosen
 * item and payment type to the view model.
 */
package se.valtatix.android.otg.features.contacts.ui

import androidx.compose.runtime.MutableState
import se.valtatix.android.otg.features.contacts.ColleagueItem
import se.valtatix.android.otg.features.contacts.model.ContactsViewModel
import se.valtatix.android.otg.module.MobilePayment.MobilePayment
import se.valtatix.android.otg.module.telavoxadapter.PresentableItem

internal class ContactItemMobilePaymentClick(
    private val viewModel: ContactsViewModel?,
    private val item: PresentableItem,
    private val type: MobilePayment.MobilePaymentType,
    private val isDropDownVisible: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        isDropDownVisible.value = false
        // item must be a ColleagueItem or the cast throws, and a null viewModel means nothing is
        // published.
        viewModel?.displayMobilePayment?.value = item as ColleagueItem to type
    }
}
