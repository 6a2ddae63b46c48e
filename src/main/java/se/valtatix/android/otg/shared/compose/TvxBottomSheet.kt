/*
 * Wraps the Material 3 modal bottom sheet with the app's container color, an optional header row,
 * the caller's content and a fixed gap at the bottom. The caller owns the SheetState, which
 * controls showing and hiding, and receives dismissals through onDismissRequest. The header row is
 * built from the header's viewModel, left to right: start action, icon, avatar, title, end action.
 */
package se.valtatix.android.otg.shared.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import se.valtatix.android.otg.theme.appElevationMid
import se.valtatix.android.otg.theme.appIcon
import se.valtatix.android.otg.theme.spacing

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TvxBottomSheet(
    sheetState: SheetState,
    onDismissRequest: () -> Unit,
    header: TvxBottomSheetHeader? = null,
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit
) {
    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        modifier = modifier,
        sheetState = sheetState,
        containerColor = MaterialTheme.colorScheme.appElevationMid
    ) {
        // With no header, no row is drawn and the content starts at the top of the sheet.
        header?.also {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = MaterialTheme.spacing.medium),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // Reading value here during composition makes the row recompose when the start
                // action changes; null draws nothing.
                it.viewModel.startActionButton.value?.invoke()
                // The icon is a drawable resource id, drawn at 24dp and tinted with the theme's
                // icon color.
                it.viewModel.icon?.also {
                    Image(
                        painter = painterResource(id = it),
                        contentDescription = "",
                        modifier = Modifier
                            .size(24.dp),
                        contentScale = ContentScale.FillHeight,
                        colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.appIcon)
                    )
                }
                // The spacer is added only together with the avatar, so a missing avatar leaves no
                // gap.
                it.viewModel.avatarViewModel?.also { model ->
                    Spacer(Modifier.padding(end = MaterialTheme.spacing.medium))
                    AvatarView(viewModel = model)
                }
                // As the only weighted child, the title takes all width left after the other
                // items, whatever the 0.8 value, and is cut to one line with an ellipsis. Without
                // its own style it uses the default header style.
                Text(
                    modifier = Modifier
                        .weight(0.8f)
                        .padding(
                            start = MaterialTheme.spacing.medium,
                            end = MaterialTheme.spacing.medium
                        ),
                    text = it.viewModel.title,
                    textAlign = it.viewModel.textAlign,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = it.viewModel.style ?: TvxBottomSheetProperties.defaultHeaderStyle(),
                )
                // Because the title fills the free width, the end action sits at the right edge of
                // the row.
                it.viewModel.endActionButton.value?.invoke()
            }
        }

        content()

        // The top padding gives this spacer a height of 60dp, leaving empty space below the
        // content inside the sheet.
        Spacer(Modifier.padding(top = 60.dp))
    }


}
