/*
 * A composable multi-line text input wraps Compose's BasicTextField with a themed background, a
 * thin rounded border, optional icons at each end and a placeholder shown while the field is
 * empty. The caller owns the TextFieldValue state: each edit is passed back through onValueChange
 * and only shows once the caller supplies the new value. The decoration box lays out the leading
 * icon, the input area and the trailing icon in one vertically centred row.
 */
package se.valtatix.android.otg.features.omni.ticket

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import se.valtatix.android.otg.theme.appChatInputBackground
import se.valtatix.android.otg.theme.appDarkGrey
import se.valtatix.android.otg.theme.appLightGrey
import se.valtatix.android.otg.theme.h2Regular
import se.valtatix.android.otg.theme.spacing

/**
 * The fontSize is applied to both the typed text and the placeholder, so the two stay the same
 * size; it defaults to the theme's h2Regular size.
 */
@Composable
fun TvxInputField(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    placeholder: String? = null,
    inputBackgroundColor: Color = MaterialTheme.colorScheme.appChatInputBackground,
    fontSize: TextUnit = MaterialTheme.typography.h2Regular.fontSize,
)  {
    // With singleLine false and maxLines 3, the field grows with its content up to three lines and
    // then scrolls inside that height.
    BasicTextField(
        value = value,
        onValueChange = { onValueChange(it) },
        modifier = modifier
            .background(inputBackgroundColor, shape = MaterialTheme.shapes.small)
            .fillMaxWidth(),
        textStyle = LocalTextStyle.current.copy(
            color = MaterialTheme.colorScheme.appDarkGrey,
            fontSize = fontSize
        ),
        keyboardOptions = KeyboardOptions.Default.copy(
            capitalization = KeyboardCapitalization.Sentences,
            autoCorrectEnabled = true
        ),
        singleLine = false,
        maxLines = 3,
        cursorBrush = SolidColor(MaterialTheme.colorScheme.primary),
        decorationBox = {
            // Border and padding are drawn around the whole row of icons and input
            Row(
                modifier = Modifier
                    .border(
                        width = 0.25.dp,
                        color = MaterialTheme.colorScheme.appLightGrey,
                        shape = RoundedCornerShape(10.dp)
                    )
                    .padding(vertical = MaterialTheme.spacing.small),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                leadingIcon?.invoke()

                // The weight of 1f gives the input area all the width the icons leave free, so the
                // icons keep their own size at the ends.
                Box(
                    modifier = Modifier.weight(1f),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The placeholder is drawn first, so the inner field drawn below lands on top
                    // of it at the same top-start position; a null placeholder still places an
                    // empty Text.
                    if (value.text.isEmpty()) {
                        Text(
                            text = placeholder ?: "",
                            style = LocalTextStyle.current.copy(
                                color = MaterialTheme.colorScheme.appLightGrey,
                                fontSize = fontSize
                            )
                        )
                    }
                    // This is the inner text field from BasicTextField, and the field only shows
                    // and takes input where it is called.
                    it()
                }

                // The trailing icon is optional and is placed only when it is given.
                trailingIcon?.invoke()
            }
        }
    )
}
