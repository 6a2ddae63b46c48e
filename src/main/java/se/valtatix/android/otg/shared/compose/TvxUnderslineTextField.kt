/*
 * Wraps a Material TextField so that only its text and indicator line show, using the app's
 * colours and text style.
 */
package se.valtatix.android.otg.shared.compose

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import se.valtatix.android.otg.theme.appBrand
import se.valtatix.android.otg.theme.appDarkGrey
import se.valtatix.android.otg.theme.appMidGrey
import se.valtatix.android.otg.theme.appOrnament
import se.valtatix.android.otg.theme.appRed
import se.valtatix.android.otg.theme.subtitle1Regular

/** A one-line text field drawn as text over an underline, red while isError. */
@Composable
fun TvxUnderslineTextField(
    text: String,
    onTextChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    placeholderText: String = "",
    isError: Boolean = false,
) {
    // Held once so that the colours below and the placeholder lambda use the same scheme.
    val colorScheme = MaterialTheme.colorScheme
    // The field shows only text, so the caller must store each value that onTextChange receives
    // and pass it back. All three container colours are transparent, which leaves just the
    // underline: brand when focused, ornament otherwise, and red while isError. The placeholder is
    // mid grey and the typed text dark grey.
    TextField(
        value = text,
        onValueChange = onTextChange,
        modifier = modifier,
        textStyle = MaterialTheme.typography.subtitle1Regular.copy(color = colorScheme.appDarkGrey),
        placeholder = { Text(placeholderText, style = MaterialTheme.typography.subtitle1Regular, color = colorScheme.appMidGrey) },
        isError = isError,
        singleLine = true,
        colors = TextFieldDefaults.colors(
            focusedContainerColor = Color.Transparent,
            unfocusedContainerColor = Color.Transparent,
            errorContainerColor = Color.Transparent,
            focusedIndicatorColor = colorScheme.appBrand,
            unfocusedIndicatorColor = colorScheme.appOrnament,
            errorIndicatorColor = colorScheme.appRed,
            cursorColor = colorScheme.appBrand,
        ),
    )
}
