package se.valtatix.android.otg.features.omni.ticket

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import se.valtatix.android.otg.theme.appDarkGrey
import se.valtatix.android.otg.theme.appIcon
import se.valtatix.android.otg.theme.appMidGrey
import se.valtatix.android.otg.theme.h3Regular
import se.valtatix.android.otg.theme.spacing
import se.valtatix.android.otg.theme.subtitle2Bold
import se.valtatix.android.otg.theme.subtitle2Regular

@Composable
fun EventBox(
    icon: Int,
    title: String,
    boldStrings: List<String> = emptyList(),
    date: String
) {
    // Half of medium spacing top and bottom, so two stacked EventBox rows add up to one medium
    // gap.
    Row(
        modifier = Modifier
            .padding(
                horizontal = MaterialTheme.spacing.small,
                vertical = MaterialTheme.spacing.medium / 2
            )
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // A fixed 36.dp box around an 18.dp icon keeps the text column at the same start offset
        // whatever the drawable's size.
        Box(
            modifier = Modifier
                .size(36.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Image(
                modifier = Modifier
                    .size(18.dp)
                    .align(Alignment.Center),
                painter = painterResource(id = icon),
                contentDescription = "",
                contentScale = ContentScale.Inside,
                colorFilter = ColorFilter.tint(color = MaterialTheme.colorScheme.appIcon)
            )
        }
        // The padding, not a size, gives this empty Spacer its small width.
        Spacer(
            modifier = Modifier.padding(start = MaterialTheme.spacing.small)
        )
        // The 36.dp minimum matches the icon box, so a one-line title still spans the icon's full
        // height.
        Box(
            modifier = Modifier
                .heightIn(min = 36.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                // weight(1f) gives the title all width left after the date, so a long title wraps
                // while the date keeps its natural width and stays at the end of the row.
                Text(
                    // Each of the bold strings is styled bold inside the title
                    text = annotateRecursively(boldStrings.map { str ->
                        Pair(str, MaterialTheme.typography.subtitle2Bold.toSpanStyle())
                    }, title),
                    modifier = Modifier
                        .padding(
                            horizontal = MaterialTheme.spacing.small,
                            vertical = MaterialTheme.spacing.tiny
                        )
                        .weight(1f),
                    style = MaterialTheme.typography.subtitle2Regular.copy(color = MaterialTheme.colorScheme.appDarkGrey)
                )
                // Not weighted, so its measured width is reserved first and the date is never
                // squeezed by the title.
                Text(
                    text = date,
                    modifier = Modifier.padding(
                        horizontal = MaterialTheme.spacing.small,
                        vertical = MaterialTheme.spacing.tiny
                    ),
                    style = MaterialTheme.typography.h3Regular.copy(color = MaterialTheme.colorScheme.appMidGrey)
                )
            }
        }
    }
}
