/*
 * Shows a group's suggested contacts as a horizontal row that slides and expands in while the
 * group is expanded and not hidden, and slides and shrinks out otherwise. The row uses the
 * LazyListState supplied by the caller, so the scroll position lasts as long as the caller keeps
 * that state. Each cell is a SuggestionItem that is told its index and whether it is the last item
 * of contactList.
 */
package se.valtatix.android.otg.features.contacts.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import se.valtatix.android.otg.features.contacts.model.ContactsViewModel
import se.valtatix.android.otg.module.telavoxadapter.PresentableItem
import se.valtatix.android.otg.module.telavoxadapter.grouped.RecyclerViewGroup
import se.valtatix.android.otg.shared.ktextensions.isLastItemIn

internal class SuggestionRowItem(
    private val columnScope: ColumnScope,
    private val group: RecyclerViewGroup,
    private val suggestionsListState: LazyListState,
    private val contactList: List<PresentableItem>,
    private val viewModel: ContactsViewModel,
    private val onItemClick: (PresentableItem) -> Unit,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The row is visible only when both conditions hold; for example, expanded true with
        // hidden true gives false and the row animates out.
        val isExpanded = group.isExpanded().value && !group.isHidden().value
        columnScope.AnimatedVisibility(
            visible = isExpanded,
            enter = slideInVertically() + expandVertically(),
            exit = slideOutVertically() + shrinkVertically()
        ) {
            LazyRow(state = suggestionsListState) {
                // A key such as group "fav", item id 7 at index 2 gives "fav-7+2". The index keeps
                // keys distinct even when an item id repeats, and every cell shares group.key as
                // its content type.
                itemsIndexed(
                    items = contactList,
                    key = { index, item -> "${group.key}-${item.itemId}+$index" },
                    contentType = { _, _ -> group.key }
                ) { index, item ->
                    SuggestionItem(
                        modifier = Modifier,
                        listState = suggestionsListState,
                        viewModel = viewModel,
                        item = item,
                        index = index,
                        isLastItem = item.isLastItemIn(contactList),
                        onItemClick = onItemClick
                    )
                }
            }
        }
    }
}
