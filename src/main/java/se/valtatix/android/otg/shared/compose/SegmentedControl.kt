/*
 * Draws a row of outlined buttons, one for each string, and fills in the button at the selected
 * index. The selected index is state held inside this composable. It starts at
 * defaultSelectedItemIndex. A click sets it to the clicked index, and then onItemSelection is
 * called with that index. The shape of each button depends on its position: the first has rounded
 * left corners, the last has rounded right corners, and the ones between are square.
 */
package se.valtatix.android.otg.shared.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import se.valtatix.android.otg.theme.appIcon
import se.valtatix.android.otg.theme.appWhite
import se.valtatix.android.otg.theme.h3Regular

@Composable
fun SegmentedControl(
    items: List<String>,
    defaultSelectedItemIndex: Int = 0,
    useFixedWidth: Boolean = false,
    itemWidth: Dp = 120.dp,
    cornerRadius: Int = 25,
    color: Color = MaterialTheme.colorScheme.appIcon,
    branded: Boolean = true,
    onItemSelection: (index: Int) -> Unit
) {
    // Because remember has no key, a new defaultSelectedItemIndex passed on a later recomposition
    // does not change the selection. If the starting index is outside the list, no button starts
    // out selected.
    var selectedIndex by remember { mutableStateOf(defaultSelectedItemIndex) }
    Row (
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The x offset for each button is minus its index in dp. For example, the button at index
        // 2 moves 2dp left, so each button overlaps the one before it by 1dp.
        items.forEachIndexed { index, item ->
            OutlinedButton(
                // Items overlap by 1dp so adjacent borders merge; the selected one is drawn on top
                modifier = (if (useFixedWidth) Modifier
                    .width(itemWidth)
                else Modifier.wrapContentSize())
                    .offset(x = (index * -1).dp, y = 0.dp)
                    .zIndex(if (selectedIndex == index) 1f else 0f)
                    .defaultMinSize(1.dp, 1.dp),
                onClick = {
                    selectedIndex = index
                    onItemSelection(selectedIndex)
                },
                shape = when (index) {
                    // cornerRadius is a percentage of the shape's size, not a dp value. With the
                    // default of 25, the corner radius is a quarter of the button's size. Index 0
                    // is matched first, so a list with one item gets only its left corners
                    // rounded.
                    0 -> RoundedCornerShape(
                        topStartPercent = cornerRadius,
                        topEndPercent = 0,
                        bottomEndPercent = 0,
                        bottomStartPercent = cornerRadius,
                    )
                    // The last button is the mirror of the first: its right corners are rounded
                    // and its left corners are square.
                    items.size - 1 -> RoundedCornerShape(
                        topStartPercent = 0,
                        topEndPercent = cornerRadius,
                        bottomEndPercent = cornerRadius,
                        bottomStartPercent = 0
                    )
                    else -> RoundedCornerShape(
                        topStartPercent = 0,
                        topEndPercent = 0,
                        bottomEndPercent = 0,
                        bottomStartPercent = 0,
                    )
                },
                colors = if (selectedIndex == index) ButtonDefaults.outlinedButtonColors(
                    containerColor = color,
                ) else ButtonDefaults.outlinedButtonColors(
                    containerColor = Color.Transparent,
                ),
                border = BorderStroke(
                    width = 1.dp,
                    color = if (selectedIndex == index) color else color.copy(alpha = 0.75f)
                )
            ) {
                // The colours swap on selection. A selected button shows white text on a filled
                // container of the given color. An unselected one shows text in that color on a
                // transparent container, with a border at 75% opacity.
                val textColor = if (selectedIndex == index) {
                    MaterialTheme.colorScheme.appWhite
                } else color
                Text(
                    text = item,
                    color = textColor,
                    style = MaterialTheme.typography.h3Regular
                )
            }
        }
    }
}
