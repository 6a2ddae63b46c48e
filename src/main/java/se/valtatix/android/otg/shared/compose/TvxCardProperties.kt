/*
 * Builds the header and footer labels placed around cards, each a TvxCardHeaderFooter with
 * theme-based default style, alignment and spacing. Both take text typed as Any and convert it
 * through makeAnnotated, so callers may pass either a String or an AnnotatedString. Only the
 * footer can be clickable; the header always gets no click handler.
 */
package se.valtatix.android.otg.shared.compose

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import se.valtatix.android.otg.shared.ktextensions.annotated
import se.valtatix.android.otg.theme.appDarkGrey
import se.valtatix.android.otg.theme.appMidGrey
import se.valtatix.android.otg.theme.spacing
import se.valtatix.android.otg.theme.subtitle2Bold
import se.valtatix.android.otg.theme.subtitle2Regular

object TvxCardProperties {
    /**
     * The click handler is null when enabled is false, so a disabled footer ignores its action,
     * and when no action is given at all. Default style is regular mid-grey text.
     */
    @Composable
    fun footer(text: Any,
               style: TextStyle = MaterialTheme.typography.subtitle2Regular
                   .copy(color = MaterialTheme.colorScheme.appMidGrey),
               align: TextAlign = TextAlign.Start,
               padding: Dp = MaterialTheme.spacing.tiny,
               enabled: Boolean = true,
               action: (() -> Unit)? = null
    ) = TvxCardHeaderFooter(
        text = makeAnnotated(text),
        style = style,
        textAlign = align,
        spacingToCard = padding,
        clickHandler = action.takeIf { enabled }
    )

    /**
     * Default style is bold dark-grey text. There is no action parameter, so a header is never
     * clickable.
     */
    @Composable
    fun header(text: Any,
               style: TextStyle = MaterialTheme.typography.subtitle2Bold
                   .copy(color = MaterialTheme.colorScheme.appDarkGrey),
               align: TextAlign = TextAlign.Start,
               padding: Dp = MaterialTheme.spacing.tiny
    ) = TvxCardHeaderFooter(
        text = makeAnnotated(text),
        style = style,
        textAlign = align,
        spacingToCard = padding,
        clickHandler = null
    )

    /**
     * Any other type, for example an Int 5, throws IllegalArgumentException while the header or
     * footer is being composed.
     */
    fun makeAnnotated(text: Any): AnnotatedString {
        return when (text) {
            is String -> text.annotated()
            is AnnotatedString -> text
            else -> {
                throw IllegalArgumentException("Text needs to be String or AnnotatedString")
            }
        }
    }
}
