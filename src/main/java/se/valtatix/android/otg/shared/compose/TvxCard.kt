/*
 * Stacks an optional header text, a card holding the caller's content, and an optional footer text
 * in one column. Each text comes from a TvxCardHeaderFooter, which supplies the text, style,
 * alignment and gap to the card, plus an optional click handler used only by the footer. A null
 * header or footer hides that text through AnimatedVisibility.
 */
package se.valtatix.android.otg.shared.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import se.valtatix.android.otg.theme.constants
import se.valtatix.android.otg.theme.appElevationMid
import se.valtatix.android.otg.theme.spacing

/**
 * The caller's modifier styles only the outer column, and by default it fills the width; the card
 * itself always fills the column's width.
 */
@Composable
fun TvxCard(
    modifier: Modifier = Modifier.fillMaxWidth(),
    header: TvxCardHeaderFooter? = null,
    footer: TvxCardHeaderFooter? = null,
    background: Color = MaterialTheme.colorScheme.appElevationMid,
    content: @Composable ColumnScope.() -> Unit,
) {

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // With a null header, visibility is false and the bottom padding falls back to 0.dp, so
        // there is no gap above the card.
        AnimatedVisibility(
            visible = header != null,
            modifier = Modifier.padding(bottom = header?.spacingToCard ?: 0.dp)
        ) {
            header?.let { cardHeader ->
                Text(
                    text = cardHeader.text,
                    modifier = Modifier.padding(
                        horizontal = MaterialTheme.spacing.innerHorizontalPadding,
                    ),
                    style = cardHeader.style,
                    textAlign = cardHeader.textAlign
                )
            }
        }
        // Only the container color is overridden; the card's other colors keep CardDefaults
        // values.
        val cardColors = CardDefaults.cardColors(
            containerColor = background
        )
        // The clip rounds the card's corners with the theme's card corner radius.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .clip(shape = RoundedCornerShape(MaterialTheme.constants.cardCornerRadius)),
            colors = cardColors
        ) {
            // Content is laid out at full width and centred horizontally, not start-aligned like
            // the outer column.
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                content()
            }
        }
        AnimatedVisibility(
            visible = footer != null,
            modifier = Modifier.padding(top = footer?.spacingToCard ?: 0.dp)
        ) {
            // The footer is clickable only when it has a clickHandler, and fillMaxWidth makes the
            // whole row the tap target.
            footer?.let { cardFooter ->
                Text(
                    text = cardFooter.text,
                    modifier = Modifier
                        .padding(horizontal = MaterialTheme.spacing.innerHorizontalPadding)
                        .fillMaxWidth()
                        .clickable(enabled = cardFooter.clickHandler != null, onClick = {
                            cardFooter.clickHandler?.invoke()
                        }),
                    style = cardFooter.style,
                    textAlign = cardFooter.textAlign
                )
            }
        }
    }
}
