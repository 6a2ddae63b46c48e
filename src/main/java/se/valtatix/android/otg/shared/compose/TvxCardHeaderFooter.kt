package se.valtatix.android.otg.shared.compose

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp

/**
 * visible defaults to true. A null clickHandler leaves the text unclickable.
 */
class TvxCardHeaderFooter(
    val text: AnnotatedString,
    val style: TextStyle,
    val textAlign: TextAlign,
    val spacingToCard: Dp,
    val visible: Boolean = true,
    val clickHandler: (() -> Unit)?,
)
