package se.valtatix.android.otg.features.contacts.ui

import android.content.Context
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusManager
import se.valtatix.android.otg.shared.activity.ValtatixActivity
import se.valtatix.android.otg.shared.data.TvxNumber
import se.valtatix.android.otg.shared.utils.ContactHelper
import se.valtatix.android.otg.shared.utils.Utils

internal class ContactsSearchCall(
    private val focusManager: FocusManager,
    private val context: Context,
    private val searchingFor: State<String>,
) : () -> Unit {
    /**
     * A call is placed only if context is a ValtatixActivity and the search text yields a
     * callableNumber; otherwise focus is just cleared.
     */
    override fun invoke() {
        focusManager.clearFocus(true)
        (context as? ValtatixActivity)?.let { activity ->
            TvxNumber(searchingFor.value, null).let { number ->
                number.callableNumber?.let {
                    ContactHelper.performCall(activity, number, Utils.hasActiveCall)
                }
            }
        }
    }
}
