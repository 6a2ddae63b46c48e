/*
 * Builds a search bar that switches between a tappable placeholder pill and an active text field,
 * and keeps a LazyList's scroll position in step with the search. DisplaySearch watches the view
 * model's isSearchStateActive flow and crossfades between SearchInactive and SearchActive. Tapping
 * the pill sets the state to active, and Back in SearchActive sets it to inactive and clears the
 * text. SearchableListController listens to both the active state and the search text and scrolls
 * the list back to the top. It skips this when keepListState is set, and SearchableDisposeLaunch
 * sets that flag as it leaves composition so the list keeps its position on return.
 */
package se.valtatix.android.otg.shared.view

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.stopScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import se.valtatix.android.otg.R
import se.valtatix.android.otg.shared.compose.IconWithWord
import se.valtatix.android.otg.shared.compose.TvxTextField
import se.valtatix.android.otg.shared.ktextensions.localized
import se.valtatix.android.otg.shared.repositories.BaseRepository
import se.valtatix.android.otg.shared.viewmodels.SearchableViewModel
import se.valtatix.android.otg.theme.appBackground
import se.valtatix.android.otg.theme.appIcon
import se.valtatix.android.otg.theme.appLightGrey
import se.valtatix.android.otg.theme.appSuperLightGrey
import se.valtatix.android.otg.theme.spacing
import se.valtatix.android.otg.theme.subtitle1Regular

@Composable
fun SearchActive(viewModel: SearchableViewModel<BaseRepository>, modifier: Modifier) {
    // The initial value is the current text, so the first frame shows the existing query instead
    // of an empty field before the flow emits.
    val searchText by viewModel.searchText.collectAsState(initial = viewModel.currentSearchText())

    val focusManager: FocusManager = LocalFocusManager.current
    val requester = remember { FocusRequester() }
    // The key makes the effect restart when the active value differs between compositions, so the
    // field takes focus and the keyboard opens as soon as search turns on.
    LaunchedEffect(viewModel.isSearchStateActive.value) {
        if (viewModel.isSearchStateActive.value) {
            requester.requestFocus()
        }
    }

    Row(
        modifier = modifier
            .background(MaterialTheme.colorScheme.appBackground)
            .padding(vertical = MaterialTheme.spacing.small),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // The arrow with the word Back under it, both in the tap area.
        IconWithWord(
            R.string.back.localized,
            Modifier
                .padding(start = 12.dp)
                .clickable {
                    // Passing true forces focus off the field, which also hides the keyboard,
                    // before the search is reset.
                    focusManager.clearFocus(true)
                    // The keyboard goes back to text so the next activation does not reuse a
                    // different keyboard type set earlier.
                    viewModel.onChangeKeyboardType(KeyboardType.Text)
                    viewModel.setSearchStateActive(false)
                    // Emptying the text changes searchText, which also triggers the text effect in
                    // SearchableListController.
                    viewModel.onSearchTextChange("")
                }
        ) {
            Image(
                painter = painterResource(id = R.drawable.baseline_arrow_back_24),
                contentDescription = "",
                modifier = Modifier.size(24.dp),
                contentScale = ContentScale.FillHeight,
                colorFilter = ColorFilter.tint(
                    color = MaterialTheme.colorScheme.appIcon
                )
            )
        }
        // The field shows the collected text and sends every edit through onSearchTextChange, so
        // the view model holds the only copy of the query.
        TvxTextField(
            value = searchText,
            onValueChange = viewModel::onSearchTextChange,
            placeholder = R.string.search.localized,
            keyboardOptions = viewModel.keyboardOptions.value,
            focusRequester = requester,
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp)
                .padding(horizontal = MaterialTheme.spacing.small)
                .clip(RoundedCornerShape(50)),
            leadingIcon = {},
            trailingIcon = {
                if (searchText.isNotEmpty()) {
                    // The cross with the word Clear under it, both in the tap area.
                    IconWithWord(
                        R.string.colleagueword_clear.localized,
                        Modifier
                            .fillMaxHeight()
                            .padding(end = MaterialTheme.spacing.small)
                            .widthIn(min = 24.dp)
                            .clickable {
                                // Clear only empties the text: search stays active and the field
                                // keeps its focus.
                                viewModel.onSearchTextChange("")
                            }
                    ) {
                        Image(
                            painter = painterResource(id = R.drawable.round_close_18),
                            contentDescription = "",
                            contentScale = ContentScale.Inside,
                            colorFilter = ColorFilter.tint(
                                color = MaterialTheme.colorScheme.appIcon
                            )
                        )
                    }
                }
            }
        )
    }
}

@Composable
fun SearchableListController(
    searchStateAction: (() -> Unit)? = null,
    searchingForAction: (() -> Unit)? = null,
    listState: LazyListState,
    viewModel: SearchableViewModel<BaseRepository>,
) {
    // The initial value is false, so the bar starts inactive until the flow emits.
    val isSearchStateActive by viewModel.isSearchStateActive.collectAsState(initial = false)
    val searchingFor by viewModel.searchText.collectAsState(initial = viewModel.currentSearchText())
    val coroutineScope = rememberCoroutineScope()

    // This runs on the first composition and again each time the active state flips.
    LaunchedEffect(isSearchStateActive) {
        // After a return from another screen, the scroll position is kept. The flag is not cleared
        // here, so the text effect below can also see it and skip its own pass.
        if (viewModel.keepListState) {
            return@LaunchedEffect
        }
        // Leaving search always sends the list back to the first item.
        if (!isSearchStateActive) {
            coroutineScope.launch {
                listState.scrollToItem(0)
            }
        } else {
            // When search opens with no text and the user is not scrolling, the list jumps to the
            // top. If a scroll is in progress, the list stays where it is.
            if (searchingFor.isEmpty() && !listState.isScrollInProgress) {
                coroutineScope.launch {
                    listState.scrollToItem(0)
                }
            }
        }
        // The caller's hook runs whether or not a scroll was started, but not on the early return
        // above.
        searchStateAction?.invoke()
    }

    // This runs on the first composition and after every change to the search text.
    LaunchedEffect(searchingFor) {
        if (viewModel.keepListState) {
            // Resetting the flag here means only the first pass after a return is skipped. Later
            // edits scroll the list as usual.
            viewModel.keepListState = false
            return@LaunchedEffect
        }
        // A supplied action replaces the default stop-and-scroll handling entirely.
        if (searchingForAction != null) {
            searchingForAction()
        } else {
            // Stopping a fling keeps the list from scrolling on past results that were built for
            // the old text.
            coroutineScope.launch {
                listState.stopScroll()
            }
            // Only an emptied query sends the list back to the top. Non-empty text keeps the
            // current position.
            if (searchingFor.isEmpty() && !listState.isScrollInProgress) {
                coroutineScope.launch {
                    listState.scrollToItem(0)
                }
            }
        }
    }
}

@Composable
fun SearchInactive(visible: Boolean, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = MaterialTheme.spacing.small, vertical = MaterialTheme.spacing.small)
            .alpha(if(visible) 1f else 0f)
            .clip(RoundedCornerShape(50))
            .background(MaterialTheme.colorScheme.appSuperLightGrey)
            .clickable { onClick() },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_search_white_24dp),
            contentDescription = "",
            modifier = Modifier
                .padding(start = MaterialTheme.spacing.small, end = 4.dp)
                .size(18.dp),
            contentScale = ContentScale.FillHeight,
            colorFilter = ColorFilter.tint(
                color = MaterialTheme.colorScheme.appIcon
            )
        )
        Text(
            text = R.string.search.localized,
            modifier = Modifier.padding(vertical = MaterialTheme.spacing.small),
            style = MaterialTheme.typography.subtitle1Regular.copy(
                color = MaterialTheme.colorScheme.appLightGrey
            )
        )
    }
}

@Composable
fun SearchableDisposeLaunch(launchAction: () -> Unit, viewModel: SearchableViewModel<BaseRepository>) {
    // The Unit key sets this up once. On disposal the flag is raised, so the controller's effects
    // skip their scroll reset the next time the screen is composed.
    DisposableEffect(Unit) {
        onDispose {
            viewModel.keepListState = true
        }
    }

    // The launch action runs once when this first enters composition, not on recompositions.
    LaunchedEffect(Unit) {
        launchAction()
    }
}

@Composable
fun DisplaySearch(vm: SearchableViewModel<BaseRepository>, searchInactiveAction: () -> Unit = {}) {
    val isSearchActive by vm.isSearchStateActive.collectAsState(initial = false)
    // Crossfade animates the swap between the two bars whenever the active state changes.
    Crossfade(targetState = isSearchActive, label = "") { searchActive ->
        if (searchActive) {
            SearchActive(
                viewModel = vm,
                modifier = Modifier
            )
        } else {
            // The state is set to active before the caller's hook runs, so the hook already sees
            // search as active.
            SearchInactive(visible = true, onClick = {
                vm.setSearchStateActive(true)
                searchInactiveAction.invoke()
            })
        }
    }
}
