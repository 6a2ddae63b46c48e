/*
 * Shows a scrollable settings card that lists the rows of a picker and marks which ones are
 * selected. SettingsPickerScreen gets its view model through a factory that wraps the given data
 * source. Rows, the single selection, the multiple selection and the row being saved all come from
 * that view model. Titles, the footer and the multiple-selection mode come straight from the data
 * source. Taps go back through viewModel.select, and every recomposition reads the updated state
 * again.
 */
package se.valtatix.android.otg.features.settings.general

import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import se.valtatix.android.otg.R
import se.valtatix.android.otg.features.settings.general.picker.SettingsPickerDataSource
import se.valtatix.android.otg.features.settings.general.picker.SettingsPickerViewModel
import se.valtatix.android.otg.features.settings.general.picker.SettingsPickerViewModelFactory
import se.valtatix.android.otg.shared.compose.TvxCard
import se.valtatix.android.otg.shared.compose.TvxCardProperties
import se.valtatix.android.otg.shared.compose.TvxDivider
import se.valtatix.android.otg.shared.compose.TvxSwitch
import se.valtatix.android.otg.theme.appBackgroundSettings
import se.valtatix.android.otg.theme.appBrand
import se.valtatix.android.otg.theme.appDarkGrey
import se.valtatix.android.otg.theme.spacing
import se.valtatix.android.otg.theme.subtitle1Regular

@Composable
fun <T> SettingsPickerScreen(dataSource: SettingsPickerDataSource<T>) {
    // A new factory is built on each recomposition, but viewModel() only uses it when the owner
    // has no stored instance yet, so a view model that already exists keeps its state.
    val factory = SettingsPickerViewModelFactory(dataSource)
    val viewModel = viewModel<SettingsPickerViewModel<T>>(factory = factory)
    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.appBackgroundSettings)
                .padding(horizontal = MaterialTheme.spacing.cardPaddingHorizontal)
                .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The footer is optional: when dataSource.footer is null, the card gets a null footer.
        val footer = dataSource.footer?.let { TvxCardProperties.footer(it) }
        // Top spacing is added through padding on an empty Spacer, so it sits above the card
        // inside the scrolling column.
        Spacer(modifier = Modifier.padding(top = MaterialTheme.spacing.cardPaddingTop))
        TvxCard(
            footer = footer,
        ) {
            // For each row, scale springs toward 1 when the row equals viewModel.selected and
            // toward 0 otherwise. Moving the selection from row A to row B shrinks A's indicator
            // and bounces B's into view.
            viewModel.rows.forEach { row ->
                val scale by animateFloatAsState(
                    targetValue = if (row == viewModel.selected) 1f else 0f,
                    animationSpec =
                        spring(
                            dampingRatio = Spring.DampingRatioMediumBouncy,
                            stiffness = Spring.StiffnessMedium,
                        ),
                    label = "",
                )
                // A tap anywhere on the row only calls viewModel.select. The checkbox and switch
                // callbacks below also call dataSource.onChanged after select.
                Row(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .clickable { viewModel.select(row) }
                            .padding(horizontal = MaterialTheme.spacing.innerHorizontalPadding),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    // weight(1f) gives the title all the width left over, which pushes the
                    // indicator or control to the end of the row.
                    Text(
                        modifier =
                            Modifier
                                .weight(1f)
                                .padding(vertical = MaterialTheme.spacing.medium),
                        text =
                            dataSource.title(
                                row,
                            ),
                        color = MaterialTheme.colorScheme.appDarkGrey,
                        style = MaterialTheme.typography.subtitle1Regular,
                    )
                    // In multiple-selection mode, the control's checked state comes from whether
                    // multipleSelected contains the row, not from viewModel.selected.
                    if (dataSource.allowMultipleSelection()) {
                        when (dataSource.multipleSelectionType()) {
                            // NONE draws no control, so the row shows only its title.
                            SettingsPickerDataSource.MultipleSelectionType.NONE -> {}
                            SettingsPickerDataSource.MultipleSelectionType.CHECKBOX -> {
                                Checkbox(
                                    checked = viewModel.multipleSelected.contains(row),
                                    onCheckedChange = {
                                        viewModel.select(row)
                                        viewModel.dataSource.onChanged()
                                    },
                                )
                            }
                            // The two unnamed boolean arguments are passed to TvxSwitch by
                            // position, and their meaning is set by TvxSwitch.
                            SettingsPickerDataSource.MultipleSelectionType.SWITCH -> {
                                TvxSwitch(
                                    checked = viewModel.multipleSelected.contains(row),
                                    onCheckedChange = {
                                        viewModel.select(row)
                                        viewModel.dataSource.onChanged()
                                    },
                                    true,
                                    false,
                                    modifier =
                                        Modifier.padding(
                                            end = MaterialTheme.spacing.innerHorizontalPadding,
                                        ),
                                )
                            }
                        }
                    } else {
                        // In single-selection mode, the row that equals rowInSave shows a spinner
                        // in place of the check mark. It uses the same scale, so the spinner is
                        // only visible while that row is also the selected one.
                        if (row == viewModel.rowInSave) {
                            // size(18.dp) is applied before alpha and scale, which only affect
                            // drawing. The 18dp slot therefore stays reserved even at scale 0, and
                            // titles do not shift when the selection changes.
                            CircularProgressIndicator(
                                modifier =
                                    Modifier
                                        .size(18.dp)
                                        .alpha(scale)
                                        .scale(scale),
                                color = MaterialTheme.colorScheme.appBrand,
                                strokeWidth = 2.dp,
                            )
                        } else {
                            // The check mark is tinted with the brand color and fades and shrinks
                            // with scale, so every unselected row keeps an invisible check in the
                            // same slot.
                            Image(
                                painter = painterResource(id = R.drawable.baseline_check_24),
                                contentDescription = "",
                                modifier =
                                    Modifier
                                        .size(18.dp)
                                        .alpha(scale)
                                        .scale(scale),
                                contentScale = ContentScale.Inside,
                                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.appBrand),
                            )
                        }
                    }
                }
                // A divider follows each row except one that equals the last row. last() is only
                // reached inside forEach, so the list is never empty here. If an earlier row
                // equals the last one, that row also gets no divider.
                if (row != viewModel.rows.last()) {
                    TvxDivider(Modifier.fillMaxWidth().padding(horizontal = MaterialTheme.spacing.innerHorizontalPadding))
                }
            }
        }
        // The bottom spacing keeps the footer off the bottom edge when the content is scrolled to
        // its end.
        Spacer(modifier = Modifier.padding(bottom = MaterialTheme.spacing.medium))
    }
}
