/*
 * Provides Compose text widgets: a single-line input field with optional icons and a placeholder
 * shown only while the value is empty, and two single-line labels that shrink until they fit a
 * width. Both labels use the same loop. Drawing stays hidden while onTextLayout reports the text
 * as too wide. Each time, the callback writes a smaller value into state, which triggers another
 * layout. Once a layout fits, readyToDraw is set and the text becomes visible.
 */
package se.valtatix.android.otg.shared.compose

import androidx.compose.foundation.background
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import se.valtatix.android.otg.theme.appDarkGrey
import se.valtatix.android.otg.theme.appLightGrey
import se.valtatix.android.otg.theme.appSuperLightGrey
import se.valtatix.android.otg.theme.h2Regular

/**
 * The caller's modifier comes first, so focus, background and full width are applied after
 * anything it supplies; the focusRequester has no default and must be passed.
 */
@Composable
fun TvxTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions(
        keyboardType = KeyboardType.Text
    ),
    placeholder: String? = null,
    fontSize: TextUnit = MaterialTheme.typography.h2Regular.fontSize,
    focusRequester: FocusRequester,
) {

    // The decorationBox places the leading icon, a weighted box holding the editable text, and the
    // trailing icon in one row, so the icons keep their own size and the text takes the rest of
    // the width.
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier
            .focusRequester(focusRequester)
            .background(
                color = MaterialTheme.colorScheme.appSuperLightGrey,
                shape = MaterialTheme.shapes.small
            )
            .fillMaxWidth(),
        cursorBrush = SolidColor(MaterialTheme.colorScheme.primary),
        textStyle = LocalTextStyle.current.copy(
            color = MaterialTheme.colorScheme.appDarkGrey,
            fontSize = fontSize
        ),
        keyboardOptions = keyboardOptions,
        singleLine = true,
        decorationBox = { innerTextField ->
            Row(
                modifier = Modifier
                    .clip(RoundedCornerShape(50)),
                verticalAlignment = Alignment.CenterVertically
            ) {
                leadingIcon?.invoke()

                // Text field with placeholder
                Box(modifier = Modifier.weight(1f)) {
                    // The placeholder sits in the same Box as innerTextField, so the two overlap;
                    // a null placeholder shows as empty text.
                    if (value.isEmpty()) {
                        Text(
                            text = placeholder ?: "",
                            style = LocalTextStyle.current.copy(
                                color = MaterialTheme.colorScheme.appLightGrey,
                                fontSize = fontSize
                            )
                        )
                    }
                    innerTextField()
                }

                trailingIcon?.invoke()
            }
        }
    )
}

/**
 * maxWidth is in pixels, because it is compared directly with textLayoutResult.size.width.
 */
@Composable
fun TextAutoSizeCharLengthBy(
    maxWidth: Int,
    t: String,
    textStyle: TextStyle,
    modifier: Modifier = Modifier
) {
    // Keyed by t, so new text is hidden again until it has been fitted.
    val readyToDraw = remember(t) { mutableStateOf(false) }
    // Seeded again from each new t (a lazy list row keyed by position gets another item's text).
    val textValue = remember(t) { mutableStateOf(t) }
    Text(
        textValue.value,
        modifier.drawWithContent {
            // Skipping drawContent hides the oversized layouts, but they still take up space.
            if (readyToDraw.value) drawContent()
        },
        maxLines = 1,
        softWrap = false,
        onTextLayout = remember(maxWidth, textValue, readyToDraw) {
            { textLayoutResult ->
                if (textLayoutResult.size.width > maxWidth) {
                    // Cuts two characters and adds an ellipsis. "abcdef" becomes "abcd…", then
                    // "abc…", so after the first step each pass removes one visible character.
                    textValue.value = textValue.value.take((textValue.value.length - 2).coerceAtLeast(0)) + "…"
                } else {
                    readyToDraw.value = true
                }
            }
        },
        style = textStyle,
    )
}


/**
 * With byOverFlow true, fitting means no didOverflowWidth against the incoming constraints.
 * Otherwise the pixel width is converted to Dp and compared with maxWidth.
 */
@Composable
fun TextAutoSizeFont(
    t: String,
    byOverFlow: Boolean = false,
    maxWidth: Dp,
    _textStyle: TextStyle
) {
    // Remembered without a key, so the style and readyToDraw come only from the first composition;
    // later changes to _textStyle or t do not reset them.
    val textStyle = remember { mutableStateOf(_textStyle) }
    val readyToDraw = remember { mutableStateOf(false) }
    val density = LocalDensity.current
    Text(
        t,
        Modifier
            .drawWithContent {
               if (readyToDraw.value) drawContent()
            }
            .padding(0.dp),
        maxLines = 1,
        softWrap = false,
        onTextLayout = remember(byOverFlow, maxWidth, textStyle, readyToDraw, density) {
            { textLayoutResult ->
                if ((if (byOverFlow) textLayoutResult.didOverflowWidth else with(density) { textLayoutResult.size.width.toDp() } > maxWidth)) {
                    // Each failed fit scales the font to 90%, for example 20sp to 18sp and then
                    // 16.2sp.
                    textStyle.value =
                        textStyle.value.copy(fontSize = textStyle.value.fontSize * 0.9)
                } else {
                    readyToDraw.value = true
                }
            }
        },
        style = textStyle.value,
    )
}
