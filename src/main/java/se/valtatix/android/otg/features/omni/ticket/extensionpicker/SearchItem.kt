/*
 * Renders the Search composable as a lazy-list item with an empty Modifier, forwarding the view
 * model and the focus requester for its text field.
 */
package se.valtatix.android.otg.features.omni.ticket.extensionpicker

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester

@Composable
private fun LazyItemScope.SearchItem(
    viewModel: ExtensionPickerViewModel,
    searchTextFieldFocusRequester: FocusRequester,
) = Search(viewModel, Modifier, searchTextFieldFocusRequester)
