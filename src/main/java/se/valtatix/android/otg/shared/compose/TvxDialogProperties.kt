/*
 * Builds reusable Compose parts for dialogs: an action button, a text input and a cancel button.
 * The action button can ask for a second tap before a destructive action runs, and it shows
 * spinners while a loading flag is set. The input focuses itself and opens the soft keyboard when
 * it first appears. The caller owns the loading flag and the callbacks, while each composable
 * keeps its own UI state in remember, such as the confirmation step and the field's text and
 * cursor.
 */
package se.valtatix.android.otg.shared.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import se.valtatix.android.otg.R
import se.valtatix.android.otg.features.settings.voicemessages.waitingsound.CursorSelectionBehaviour
import se.valtatix.android.otg.shared.ktextensions.isAnyOf
import se.valtatix.android.otg.shared.ktextensions.localized
import se.valtatix.android.otg.theme.appBackground
import se.valtatix.android.otg.theme.appBrand
import se.valtatix.android.otg.theme.appDarkGrey
import se.valtatix.android.otg.theme.appElevationMid
import se.valtatix.android.otg.theme.appLightGrey
import se.valtatix.android.otg.theme.appOrnament
import se.valtatix.android.otg.theme.appRed
import se.valtatix.android.otg.theme.button
import se.valtatix.android.otg.theme.spacing

object TvxDialogProperties {
    @Composable
    fun Button(
        label: String,
        contentColor: Color = MaterialTheme.colorScheme.appBrand,
        isDestructive: Boolean = false,
        isLoading: MutableState<Boolean>,
        onClick: () -> Unit,
    ) {
        // Moves from None to Clicked on a destructive button's first tap, which does not call
        // onClick, then to Confirmed on the next tap, which does. A non-destructive button goes
        // straight to Confirmed and calls onClick on every tap. Nothing here sets the state back
        // to None, so after confirmation every further tap calls onClick. The state is kept across
        // recompositions and starts again at None only when the button leaves composition.
        var destructiveClickedState by remember {
            mutableStateOf(DestructiveButtonState.None)
        }

        TextButton(
            colors = ButtonDefaults.outlinedButtonColors(
                contentColor = when (isDestructive) {
                    true -> MaterialTheme.colorScheme.appRed
                    false -> contentColor
                },
                disabledContentColor = MaterialTheme.colorScheme.appLightGrey
            ),
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp),
            onClick = {
                if (isDestructive && destructiveClickedState == DestructiveButtonState.None) {
                    // First click of a destructive button = change label
                    destructiveClickedState = DestructiveButtonState.Clicked
                    // This labeled return exits only the click lambda, so the first tap changes
                    // the label and does not run the action.
                    return@TextButton
                }

                destructiveClickedState = DestructiveButtonState.Confirmed
                onClick.invoke()
            }
        ) {
            // The same spinner is placed on both sides of the text so the label stays centred
            // while loading. Reading isLoading.value here recomposes the button whenever the
            // caller changes the flag.
            AnimatedVisibility(isLoading.value) {
                CircularProgressIndicator(
                    modifier = Modifier.size(16.dp),
                    strokeWidth = 1.5.dp,
                    color = MaterialTheme.colorScheme.appBrand,
                )
            }

            // Once a destructive button has been tapped, the text is replaced by the confirmation
            // string and stays that way. For example, a "Delete" button shows the confirmation
            // text after the first tap and keeps showing it after the second tap calls onClick.
            Text(
                when (isDestructive && destructiveClickedState.isAnyOf(
                    DestructiveButtonState.Clicked,
                    DestructiveButtonState.Confirmed
                )) {
                    true -> R.string.confirm_destructive_action.localized
                    false -> label
                },
                style = MaterialTheme.typography.button
            )

            AnimatedVisibility(isLoading.value) {
                CircularProgressIndicator(
                    modifier = Modifier.size(16.dp),
                    strokeWidth = 1.5.dp,
                    color = MaterialTheme.colorScheme.appBrand,
                )
            }
        }
    }

    @Composable
    fun Input(
        label: String,
        value: String,
        onValueChanged: (result: String) -> Unit,
    ) {
        val keyboardController = LocalSoftwareKeyboardController.current
        val focusRequester = remember { FocusRequester() }
        val layoutDirection = LocalLayoutDirection.current

        // The field is remembered without a key, so value seeds the field only on the first
        // composition. Later changes to value from the caller do not reach the field, which keeps
        // its own text and only reports edits outward.
        var textFieldValueState by remember {
            mutableStateOf(
                TextFieldValue(
                    text = value,
                    selection = when (CursorSelectionBehaviour.END) {
                        CursorSelectionBehaviour.START -> if (layoutDirection == LayoutDirection.Ltr) TextRange.Zero else TextRange(
                            value.length
                        )

                        CursorSelectionBehaviour.END -> if (layoutDirection == LayoutDirection.Ltr) TextRange(
                            value.length
                        ) else TextRange.Zero

                        CursorSelectionBehaviour.SELECT_ALL -> TextRange(0, value.length)
                    },
                )
            )
        }

        OutlinedTextField(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = MaterialTheme.spacing.innerHorizontalPadding,
                    top = MaterialTheme.spacing.medium,
                    end = MaterialTheme.spacing.innerHorizontalPadding,
                )
                .focusRequester(focusRequester),
            value = textFieldValueState,
            label = {
                Text(text = label)
            },
            colors = OutlinedTextFieldDefaults.colors(
                focusedTextColor = MaterialTheme.colorScheme.appDarkGrey,
                unfocusedTextColor = MaterialTheme.colorScheme.appDarkGrey,
                unfocusedContainerColor = MaterialTheme.colorScheme.appBackground,
                focusedLabelColor = MaterialTheme.colorScheme.appBrand,
                focusedBorderColor = MaterialTheme.colorScheme.appOrnament,
                unfocusedBorderColor = MaterialTheme.colorScheme.appOrnament,
            ),
            onValueChange = {
                textFieldValueState = it
                onValueChanged.invoke(textFieldValueState.text)
            }
        )

        // Keyed on Unit, so this runs once each time the input enters composition. The 100 ms wait
        // lets the field attach its focusRequester before focus is requested. The keyboard
        // controller can be null, which is why show() is a safe call.
        LaunchedEffect(Unit, block = {
            delay(100)
            focusRequester.requestFocus()
            keyboardController?.show()
        })
    }

    @Composable
    fun CancelButton(label: String = R.string.cancel.localized, onClick: () -> Unit) {
        TextButton(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .background(MaterialTheme.colorScheme.appElevationMid),
            onClick = { onClick.invoke() }
        ) {
            Text(
                label,
                color = MaterialTheme.colorScheme.appBrand,
                style = MaterialTheme.typography.button
            )
        }
    }

    /**
     * These are the steps of the destructive two-tap flow in Button.
     */
    enum class DestructiveButtonState {
        None,
        Clicked,
        Confirmed
    }
}
