/*
 * Renders one contact row of a lazy list by index. It checks whether the item is last in
 * contactList, fetches the item's avatar view model and passes both to ContactItem. The trailing
 * lambda receives a callable from the row, clears focus, and forwards a non-null callable to
 * callAction only when context is a MainActivity.
 */
package se.valtatix.android.otg.features.contacts.ui

import android.content.Context

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusManager

import se.valtatix.android.otg.activity.MainActivity
import se.valtatix.android.otg.features.contacts.ColleagueItem
import se.valtatix.android.otg.features.contacts.model.ContactsViewModel
import se.valtatix.android.otg.module.telavoxadapter.PresentableItem
import se.valtatix.android.otg.shared.ktextensions.isLastItemIn
import se.valtatix.android.otg.shared.utils.log

internal class ContactItemContent(
    private val items: List<PresentableItem>,
    private val entry: Map.Entry<*, *>,
    private val contactList: List<PresentableItem>,
    private val viewModel: ContactsViewModel,
    private val onItemClick: (PresentableItem) -> Unit,
    private val focusManager: FocusManager,
    private val context: Context,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item: PresentableItem = items[index]

        val isLast = item.isLastItemIn(contactList)

        // The cast requires every item to be a ColleagueItem; any other PresentableItem makes it
        // throw a ClassCastException.
        val avatarViewModel = viewModel.getAvatarViewModel(item as ColleagueItem)
        // remember keyed on onItemClick keeps the same lambda instance across recompositions until
        // onItemClick changes, so ContactItem receives a stable onClick.
        val onClickCallback = remember(onItemClick) { { item: PresentableItem -> onItemClick(item) } }
        ContactItem(
            viewModel = viewModel,
            item = item,
            avatarViewModel = avatarViewModel,
            isLastItem = isLast,
            onClick = onClickCallback
        ) { callable ->
            scope.log().debug("### callable $callable")
            // Focus is cleared on every callback, including when callable is null.
            focusManager.clearFocus()
            if (callable != null) {
                (context as? MainActivity)?.callAction(callable)
            }
        }
    }
}
