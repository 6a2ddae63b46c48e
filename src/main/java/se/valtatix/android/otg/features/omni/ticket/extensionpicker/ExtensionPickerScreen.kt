/*
 * Shows a searchable list of extensions, grouped under sticky headers, for the user to pick from,
 * built with Jetpack Compose. SelectExtensionList collects the view model's grouped extensions and
 * search text as state. It lays out the Search field first, then optional custom content, then
 * each group's header and rows. Search sends every edit back through onSearchTextChange, so both
 * the field and the list recompose from the same view model flows. ExtensionRow marks an item as
 * picked from either the item's own flag or the view model's selected keys, and
 * ExtensionPickerScreen only forwards its arguments.
 */
package se.valtatix.android.otg.features.omni.ticket.extensionpicker

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import se.valtatix.android.otg.R
import se.valtatix.android.otg.shared.compose.AvatarView
import se.valtatix.android.otg.shared.compose.AvatarViewModel
import se.valtatix.android.otg.shared.compose.AvatarViewSize
import se.valtatix.android.otg.shared.compose.IconWithWord
import se.valtatix.android.otg.shared.compose.TvxTextField
import se.valtatix.android.otg.shared.ktextensions.isNotNullOrEmpty
import se.valtatix.android.otg.shared.ktextensions.localized
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.android.otg.theme.appBackground
import se.valtatix.android.otg.theme.appDarkGrey
import se.valtatix.android.otg.theme.appIcon
import se.valtatix.android.otg.theme.appMidGrey
import se.valtatix.android.otg.theme.h2Regular
import se.valtatix.android.otg.theme.spacing
import se.valtatix.android.otg.theme.subtitle1Regular
import se.valtatix.api.internal.dto.ExtensionDTO

/**
 * The opt-in is for stickyHeader, which Compose Foundation marks as experimental.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun SelectExtensionList(
    viewModel: ExtensionPickerViewModel,
    selected: (ExtensionDTO) -> Unit,
    onSwipeLeft: ((extension: ExtensionPickerListData) -> Unit)? = null,
    customContent: (@Composable LazyItemScope.() -> Unit)? = null
) {
    // Any emission on either flow recomposes the list, so filtering and grouping come from the
    // view model and are not worked out here.
    val extensions by viewModel.extensions.collectAsState()
    val query by viewModel.searchText.collectAsState()

    // remember keeps one FocusRequester across recompositions, and it is passed down to the search
    // field.
    val requester = remember { FocusRequester() }

    val logger = log(viewModel)
    // The count of valid entity keys, or 0 when that set is null, is read only for the debug log
    // on the next line.
    val key = viewModel.extensionPickerData.validEntityKeys?.size ?: 0
    logger.debug("### addMembers check valid keys $key")

    Column(Modifier.fillMaxSize().padding(top = MaterialTheme.spacing.medium)) {
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            // A fixed key keeps the search item's identity, and so its text field state, stable
            // while the groups below it change.
            item(key = "search") {
                Search(viewModel = viewModel, modifier = Modifier, requester)
            }

            // Custom content shows only while the query is null or empty, so typing hides it and
            // clearing the search brings it back.
            if (query.isNullOrEmpty()) {
                customContent?.let { item { it() } }
            }

            // Groups are laid out in the order the collection yields its entries, each entry's key
            // being the group's heading and its value being the rows.
            extensions.forEach {

                // A group with a null or empty key gets no header. DepartmentComparator sorts it
                // first, so its rows come before the first header.
                if (it.key.isNotNullOrEmpty()) {
                    // LazyColumn needs every item key to be unique, so a group key must not match
                    // any row key or "search".
                    stickyHeader(key = it.key) { _ ->
                        DateHeader(it)
                    }
                }

                val list = it.value
                // Rows are keyed by data.key, which ExtensionRow also checks against the selected
                // keys, so the same key in two groups would break the uniqueness rule.
                items(list, key = { data -> data.key }) { item ->
                    Extension(item, onSwipeLeft, selected, viewModel)
                }
            }
        }
    }
}

@Composable
fun ExtensionPickerScreen(
        viewModel: ExtensionPickerViewModel,
        selected: (ExtensionDTO) -> Unit,
        onSwipeLeft: ((extension: ExtensionPickerListData) -> Unit)? = null,
        customContent: (@Composable LazyItemScope.() -> Unit)? = null
) {
    // Every argument goes straight through, including the null defaults for swipe and custom
    // content.
    SelectExtensionList(viewModel, selected, onSwipeLeft, customContent)
}

@Composable
fun ExtensionRow(viewModel: ExtensionPickerViewModel, data: ExtensionPickerListData, modifier: Modifier) {
    Row(
            modifier = modifier
                .background(MaterialTheme.colorScheme.appBackground)
                .padding(vertical = MaterialTheme.spacing.small / 2)
                .padding(start = MaterialTheme.spacing.small, end = MaterialTheme.spacing.small),
            verticalAlignment = Alignment.CenterVertically,
    ) {
        // The avatar is built from the row's contact together with its extension.
        AvatarView(
                AvatarViewModel.user(
                        data.contact,
                        extensionDTO = data.extension),
                size = AvatarViewSize.DEFAULT,
        )
        Spacer(modifier = Modifier.padding(start = MaterialTheme.spacing.small))
        // Weight 1 gives the text column all the width left after the avatar, so long titles
        // ellipsize and the check icon stays at the row's end.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                    text = data.title,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.h2Regular.copy(color = MaterialTheme.colorScheme.appDarkGrey)
            )
            // The subtitle line appears only when its current value is non-null. An empty string
            // still adds a padded, blank line.
            data.subtitle.value?.let {
                Text(
                        text = it,
                        modifier = Modifier.padding(top = 2.dp),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.subtitle1Regular.copy(color = MaterialTheme.colorScheme.appMidGrey)
                )
            }
        }

        // Either source can mark the row. For example, if selected.value is null but
        // selectedExtensionKeys contains data.key, the check is shown. If both are null, the row
        // stays unmarked.
        if (data.selected.value == true || viewModel.extensionPickerData.selectedExtensionKeys?.contains(data.key) == true) {
            Image(
                    painter = painterResource(R.drawable.baseline_check_24),
                    contentDescription = "",
                    contentScale = ContentScale.FillHeight,
                    colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.appIcon)
            )
        }
    }
}

@Composable
fun UnassignedRow(modifier: Modifier, label: String? = null) {
    Row(
            modifier = modifier
                .background(MaterialTheme.colorScheme.appBackground)
                .padding(vertical = MaterialTheme.spacing.small / 2)
                .padding(start = MaterialTheme.spacing.small, end = MaterialTheme.spacing.small),
            verticalAlignment = Alignment.CenterVertically,
    ) {
        // With no contact and no extension, the avatar is the same size as the one in
        // ExtensionRow, so both row kinds line up.
        AvatarView(
                AvatarViewModel.user(null, extensionDTO = null),
                size = AvatarViewSize.DEFAULT,
        )
        Spacer(modifier = Modifier.padding(start = MaterialTheme.spacing.small))
        // Weight 1 lets the label fill the rest of the row and ellipsize at one line.
        Text(
                text = label.toString(),
                modifier = Modifier.weight(1f),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.h2Regular.copy(color = MaterialTheme.colorScheme.appDarkGrey)
        )
    }
}

@Composable
fun Search(viewModel: ExtensionPickerViewModel, modifier: Modifier, focusRequester: FocusRequester) {
    // Reading the same searchText flow as the list keeps the field text and the filter in step.
    val text by viewModel.searchText.collectAsState()

    Row(
            modifier = modifier.background(MaterialTheme.colorScheme.appBackground).padding(vertical = MaterialTheme.spacing.small),
            verticalAlignment = Alignment.CenterVertically,
    ) {
        // The field shows a typed character only after the view model emits it back through
        // searchText.
        TvxTextField(
                value = text,
                onValueChange = { value -> viewModel.onSearchTextChange(value) },
                modifier = Modifier
                        .fillMaxWidth()
                        .height(44.dp)
                        .padding(horizontal = MaterialTheme.spacing.small)
                        .clip(shape = RoundedCornerShape(50)),
                placeholder = R.string.search.localized,
                leadingIcon = {
                    Image(
                            painter = painterResource(id = R.drawable.ic_search_black_24dp),
                            contentDescription = "",
                            contentScale = ContentScale.Inside,
                            modifier = Modifier.padding(start = MaterialTheme.spacing.small),
                            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.appIcon)
                    )
                },
                trailingIcon = {
                    if (text.isNotEmpty()) {
                        // The cross with the word Clear under it, both in the tap area.
                        IconWithWord(
                                R.string.colleagueword_clear.localized,
                                Modifier
                                        .fillMaxHeight()
                                        .padding(end = MaterialTheme.spacing.small)
                                        .widthIn(min = 24.dp)
                                        .clickable(onClick = { viewModel.onSearchTextChange("") })
                        ) {
                            // Tapping sets the text to "", which empties the flow. The trailing
                            // icon then removes itself, and the list's custom content comes back.
                            Image(
                                    painterResource(id = R.drawable.ic_close_black_24dp),
                                    contentDescription = "",
                                    contentScale = ContentScale.Inside,
                                    colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.appIcon)
                            )
                        }
                    }
                },
                focusRequester = focusRequester
        )
    }
}
