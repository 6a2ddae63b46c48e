/*
 * Builds a multi-select picker as one lazy list driven by three flows on ExtensionPickerViewModel:
 * the grouped extensions, whether search is active, and the current selections. The list runs top
 * to bottom as a search field, then a horizontal strip of chips for the selected items, then the
 * caller's optional content, then for each group a sticky header followed by its rows. Tapping a
 * row and tapping a chip both call addOrRemoveSelection. The view model therefore owns the
 * selection state, and the list recomposes from the emitted flows. MultipleExtensionsPickerScreen
 * only forwards its arguments to the list.
 */
package se.valtatix.android.otg.features.omni.ticket.sheets

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.InputChip
import androidx.compose.material3.InputChipDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import se.valtatix.android.otg.features.omni.ticket.extensionpicker.ExtensionPickerViewModel
import se.valtatix.android.otg.features.omni.ticket.extensionpicker.ExtensionRow
import se.valtatix.android.otg.features.omni.ticket.extensionpicker.Search
import se.valtatix.android.otg.shared.ktextensions.isNotNullOrEmpty
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.android.otg.theme.appBackground
import se.valtatix.android.otg.theme.appBrand
import se.valtatix.android.otg.theme.appOrnament
import se.valtatix.android.otg.theme.appTextOnBrand
import se.valtatix.android.otg.theme.h3Bold
import se.valtatix.android.otg.theme.h3Regular
import se.valtatix.android.otg.theme.spacing

/**
 * Opt-in is required for stickyHeader and animateItem.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun MultipleSelectExtensionsList(
    viewModel: ExtensionPickerViewModel,
    customContent: (@Composable LazyItemScope.() -> Unit)? = null
) {
    // collectAsState turns each flow into Compose state, so any new emission recomposes this whole
    // function and rebuilds the list content.
    val extensions by viewModel.extensions.collectAsState()
    val isSearchStateActive by viewModel.isSearchStateActive.collectAsState()
    val selections by viewModel.listOfSelections.collectAsState()
    // remember keeps one FocusRequester across recompositions, so Search is handed the same
    // instance each time rather than a fresh one on every emission.
    val focusRequester = remember { FocusRequester() }

    // validEntityKeys is nullable, so the first count in this debug message can print as null
    // while the extension count cannot.
    log(extensions).debug("### ext picker MultipleSelectExtensionsList valid: ${viewModel.extensionPickerData.validEntityKeys?.count()} ext: ${extensions.count()}")
    // Read once per composition, this decides whether the chip strip item exists at all, so the
    // strip vanishes as soon as selections becomes empty.
    val hasSelections = selections.isNotEmpty()
    Column(
        modifier = Modifier.fillMaxSize().padding(top = MaterialTheme.spacing.medium),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        LazyColumn(
            modifier = Modifier.fillMaxSize()
        ) {
            // Item keys in one LazyColumn share a single namespace with the chip strip key, the
            // group initials and the extension keys, and every key must be distinct.
            item(key = "search") {
                Search(
                    viewModel,
                    Modifier,
                    focusRequester
                )
            }
            if (hasSelections) {
                log(extensions).debug("### ext picker selection not empty")
                // The whole chip strip is a single item of the outer list, so it scrolls
                // vertically with the list while its own LazyRow scrolls horizontally.
                item(key = "selected") {
                    LazyRow(
                        contentPadding = PaddingValues(
                            horizontal = MaterialTheme.spacing.small,
                        ),
                    ) {
                        // Every chip is drawn as selected, and its click passes the same extension
                        // to addOrRemoveSelection that a tap on its row below would pass.
                        items(selections) { extension ->
                            InputChip(
                                selected = true,
                                onClick = {
                                    viewModel.addOrRemoveSelection(extension)
                                },
                                label = {
                                    Row(
                                        verticalAlignment = Alignment.CenterVertically,
                                    ) {
                                        // The width is clamped to 20–60 dp on one line with an
                                        // ellipsis, so a long title is cut short and every chip
                                        // stays narrow.
                                        Text(
                                            text = extension.title,
                                            modifier = Modifier.widthIn(min = 20.dp, max = 60.dp),
                                            overflow = TextOverflow.Ellipsis,
                                            maxLines = 1,
                                            style = MaterialTheme.typography.h3Regular,
                                        )
                                    }
                                },
                                modifier = Modifier.padding(2.dp),
                                trailingIcon = {
                                    Icon(
                                        imageVector = Icons.Default.Close,
                                        contentDescription = null,
                                    )
                                },
                                colors = InputChipDefaults.inputChipColors(
                                    selectedContainerColor = MaterialTheme.colorScheme.appBrand,
                                    selectedLabelColor = MaterialTheme.colorScheme.appTextOnBrand,
                                ),
                            )
                        }
                    }
                }
            }
            // The custom content is only added while search is inactive, and a null customContent
            // adds no item. The item has no explicit key, so it is keyed by its position.
            if (!isSearchStateActive) {
                customContent?.let { item { it() } }
            }
            // The order in which extensions yields its pairs fixes the order of the groups on
            // screen, and each pair contributes one header plus its rows.
            extensions.forEach { (initials, groupExtensions) ->
                if (initials.isNotNullOrEmpty()) {
                    // The header is keyed by its initials and stays pinned at the top while its
                    // group scrolls. A group with null or empty initials gets no header, but its
                    // rows are still added below.
                    stickyHeader(key = initials) {
                        // Group title between two thin divider lines
                        Row(
                            modifier = Modifier
                                .animateItem(fadeInSpec = null, fadeOutSpec = null)
                                .background(MaterialTheme.colorScheme.appBackground),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // This line and the one after the title both use weight 1f, so they
                            // split the leftover width equally and the title sits centred between
                            // two 0.5 dp lines.
                            Surface(
                                modifier = Modifier
                                    .padding(
                                        start = MaterialTheme.spacing.small,
                                    )
                                    .height(0.5.dp)
                                    .weight(1f),
                                color = MaterialTheme.colorScheme.appOrnament,
                            ) {
                            }
                            Text(
                                text = initials,
                                modifier = Modifier.padding(
                                    horizontal = MaterialTheme.spacing.small,
                                    vertical = MaterialTheme.spacing.small
                                ),
                                style = MaterialTheme.typography.h3Bold
                            )
                            Surface(
                                modifier = Modifier
                                    .padding(
                                        end = MaterialTheme.spacing.small,
                                    )
                                    .height(0.5.dp)
                                    .weight(1f),
                                color = MaterialTheme.colorScheme.appOrnament,
                            ) {
                            }
                        }
                    }
                }
                // Stable item keys let animateItem animate rows as they move between
                // groups. An extension key that appears twice in the list crashes it just like a
                // duplicate header.
                items(items = groupExtensions, key = { it.key }) { item ->
                    Box(
                        modifier = Modifier
                            .background(MaterialTheme.colorScheme.appBackground)
                            .fillMaxWidth()
                            .animateItem(fadeInSpec = null, fadeOutSpec = null)
                            .clickable {
                                // A row tap goes to the same selection toggle as a chip tap, so
                                // the chip strip and the rows react to one state change in the
                                // view model.
                                viewModel.addOrRemoveSelection(item)
                            }
                    ) {
                        // The Box supplies the click target, the background and the item
                        // animation, and ExtensionRow draws the row content inside it.
                        ExtensionRow(
                            viewModel,
                            item,
                            Modifier,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Passes both arguments through unchanged and adds no layout of its own, so
 * MultipleExtensionsPickerScreen renders exactly what MultipleSelectExtensionsList does.
 */
@Composable
fun MultipleExtensionsPickerScreen(
    viewModel: ExtensionPickerViewModel,
    customContent: (@Composable LazyItemScope.() -> Unit)? = null
) {
    MultipleSelectExtensionsList(
        viewModel,
        customContent
    )
}
