package se.valtatix.android.otg.shared.compose

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp

/**
 * visible defaults to true. clickHandler has no default and must always be supplied.
 */
class TvxCardHeaderFooter(
    val text: AnnotatedString,
    val style: TextStyle,
    val textAlign: TextAlign,
    val spacingToCard: Dp,
    val visible: Boolean = true,
    val clickHandler: () -> Unit,
)
