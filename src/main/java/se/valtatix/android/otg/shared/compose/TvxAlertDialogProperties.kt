/*
 * Provides Compose building blocks for dialogs: an outlined text input and a factory that packs
 * confirm-button settings into a TvxAlertDialogConfirm. The input keeps its own TextFieldValue
 * state. That state is seeded from the initial value, with a cursor position chosen from layout
 * direction and keyboard type. Each edit is stored locally and its raw text is passed to the
 * caller. Phone input is shown through a phone-number visual transformation with left-to-right,
 * start-aligned text. When the input first enters composition, focus is requested and the keyboard
 * shown after a short delay.
 */
package se.valtatix.android.otg.shared.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.LayoutDirection
import kotlinx.coroutines.delay
import se.valtatix.android.otg.features.settings.voicemessages.waitingsound.CursorSelectionBehaviour
import se.valtatix.android.otg.shared.compose.visualtransforms.PhoneNumberVisualTransformation
import se.valtatix.android.otg.shared.ktextensions.annotated
import se.valtatix.android.otg.theme.appBackground
import se.valtatix.android.otg.theme.appBrand
import se.valtatix.android.otg.theme.appDarkGrey
import se.valtatix.android.otg.theme.appOrnament

object TvxAlertDialogProperties {
    @Composable
    fun Input(
        label: String,
        value: String,
        type: KeyboardType = KeyboardType.Text,
        onValueChanged: (newValue: String) -> Unit
    ) {
        val keyboardController = LocalSoftwareKeyboardController.current
        val focusRequester = remember { FocusRequester() }
        val layoutDir = LocalLayoutDirection.current
        val selectionBehaviour = CursorSelectionBehaviour.END
        val transformer = if (type == KeyboardType.Phone) {
            PhoneNumberVisualTransformation()
        } else {
            VisualTransformation.None
        }
        // remember has no keys, so this state is built once while the input stays in composition;
        // a later change to value from the caller does not replace what the field shows.
        var text by remember {
            val annotatedString = value.annotated()
            // The state starts from the raw text, which the visual transformation formats on
            // display, so the cursor range below is measured against that same raw string; with
            // 11 characters, TextRange(11) puts the cursor after the last one.
            val transformedText = annotatedString.text
            // Only the END branch runs here, since selectionBehaviour is fixed above. With LTR
            // layout or a phone or number keyboard, 11 characters give TextRange(11), after the
            // last one; an RTL text keyboard gets offset 0.
            val selection = when (selectionBehaviour) {
                CursorSelectionBehaviour.START -> if (layoutDir == LayoutDirection.Ltr || type == KeyboardType.Phone) {
                    TextRange.Zero
                } else {
                    TextRange(transformedText.length)
                }
                CursorSelectionBehaviour.END -> if (layoutDir == LayoutDirection.Ltr || type == KeyboardType.Phone || type == KeyboardType.Number) {
                    TextRange(transformedText.length)
                } else {
                    TextRange.Zero
                }
                // A collapsed range is only the cursor, while TextRange(0, length) highlights the
                // whole string, so typing would replace it.
                CursorSelectionBehaviour.SELECT_ALL -> {
                    TextRange(0, transformedText.length)
                }
            }
            mutableStateOf(
                TextFieldValue(transformedText, selection)
            )
        }
        // Pinning left-to-right direction keeps phone digits in order inside RTL layouts; other
        // keyboard types use the default style.
        var textStyle: TextStyle = TextStyle()
        if (type == KeyboardType.Phone) {
            textStyle = TextStyle(textAlign = TextAlign.Start, textDirection = TextDirection.Ltr)
        }
        OutlinedTextField(
            value = text,
            modifier = Modifier
                .fillMaxWidth()
                .focusRequester(focusRequester),
            onValueChange = {
                text = it
                onValueChanged(text.text)
            },
            textStyle = textStyle,
            label = { Text(label) },
            visualTransformation = transformer,
            keyboardOptions = KeyboardOptions(keyboardType = type),
            colors = OutlinedTextFieldDefaults.colors(
                focusedTextColor = MaterialTheme.colorScheme.appDarkGrey,
                unfocusedTextColor = MaterialTheme.colorScheme.appDarkGrey,
                unfocusedContainerColor = MaterialTheme.colorScheme.appBackground,
                focusedLabelColor = MaterialTheme.colorScheme.appBrand,
                focusedBorderColor = MaterialTheme.colorScheme.appOrnament,
                unfocusedBorderColor = MaterialTheme.colorScheme.appOrnament
            )
        )

        // Keyed on Unit, this runs once per entry into composition and not on recomposition;
        // keyboardController may be null, in which case only focus is requested.
        LaunchedEffect(Unit) {
            // Request focus and show the keyboard after a short delay
            delay(100)
            focusRequester.requestFocus()
            keyboardController?.show()
        }
    }

    /**
     * Builds only the settings object, renaming isLoading and isDestructive to loading and
     * destructive; the button itself is drawn by whatever consumes TvxAlertDialogConfirm.
     */
    @Composable
    fun confirm(
        text: String,
        enabled: Boolean = true,
        isLoading: Boolean = false,
        isDestructive: Boolean = false,
        clickHandler: () -> Unit
    ): TvxAlertDialogConfirm = TvxAlertDialogConfirm(
        text = text,
        enabled = enabled,
        loading = isLoading,
        destructive = isDestructive,
        clickHandler = clickHandler,
    )
}
