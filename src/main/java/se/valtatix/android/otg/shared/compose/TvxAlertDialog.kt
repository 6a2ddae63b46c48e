/*
 * Shows a modal dialog with a centred title, an optional message, optional caller-supplied content
 * and a right-aligned row with a cancel button and a confirm button. The dialog keeps no state of
 * its own, so every visual state comes from the parameters on each recomposition. A dismiss
 * request from outside the dialog and the cancel button both end in the same onDismiss callback.
 * The confirm button is driven only by the TvxAlertDialogConfirm value: its colours, whether it is
 * enabled, its label, whether a spinner shows and the handler run on click. Colours, text styles
 * and spacing all come from theme extensions on MaterialTheme.
 */
package se.valtatix.android.otg.shared.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import se.valtatix.android.otg.theme.appBrand
import se.valtatix.android.otg.theme.appDarkGrey
import se.valtatix.android.otg.theme.appElevationMid
import se.valtatix.android.otg.theme.appRed
import se.valtatix.android.otg.theme.appSuperLightGrey
import se.valtatix.android.otg.theme.appTextOnBrand
import se.valtatix.android.otg.theme.button
import se.valtatix.android.otg.theme.h2Bold
import se.valtatix.android.otg.theme.h2Regular
import se.valtatix.android.otg.theme.spacing

/**
 * The caller must hide the dialog when onDismiss fires, because nothing here stops showing it.
 * Passing null for message or customContent leaves out that block and the gap that goes with it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TvxAlertDialog(
    title: String,
    confirm: TvxAlertDialogConfirm,
    message: String?,
    customContent: (@Composable ColumnScope.() -> Unit)? = null,
    onDismiss: () -> Unit
) {
    // This overload takes a whole content slot, so the Surface below supplies the dialog's shape,
    // colour and layout instead of Material's default title and button slots.
    AlertDialog(
        onDismissRequest = remember(onDismiss) {
            { onDismiss() }
        },
        content = {
            Surface(
                modifier = Modifier
                    .wrapContentWidth()
                    .wrapContentHeight(),
                shape = MaterialTheme.shapes.large,
                color = MaterialTheme.colorScheme.appElevationMid
            ) {
                // The horizontal padding on the column sets the inner margin for every child, the
                // button row included.
                Column(modifier = Modifier.fillMaxWidth().padding(horizontal = MaterialTheme.spacing.medium)) {
                    // A zero-size Spacer with top padding works as a vertical gap exactly one
                    // spacing.medium tall. The same pattern is used for every gap below.
                    Spacer(modifier = Modifier.padding(top = MaterialTheme.spacing.medium))

                    Text(
                        text = title,
                        style = MaterialTheme.typography.h2Bold.copy(
                            color = MaterialTheme.colorScheme.appDarkGrey
                        ),
                        textAlign = TextAlign.Center,
                        modifier = Modifier.fillMaxWidth()
                    )

                    // When there is no message, the title is followed straight away by the medium
                    // gap.
                    if (message != null) {
                        Text(
                            text = message,
                            style = MaterialTheme.typography.h2Regular.copy(
                                color = MaterialTheme.colorScheme.appDarkGrey
                            ),
                            textAlign = TextAlign.Center,
                            modifier = Modifier
                                .padding(top = MaterialTheme.spacing.small)
                                .fillMaxWidth()
                        )
                    }

                    // This gap always follows the title and message, whether or not custom content
                    // comes next.
                    Spacer(modifier = Modifier.padding(top = MaterialTheme.spacing.medium))

                    // The extra gap is added only when custom content exists, so without it the
                    // buttons sit one medium gap below the text instead of two.
                    customContent?.let {
                        // This runs with the Column's ColumnScope as receiver, so the caller's
                        // content can use column modifiers such as align or weight.
                        customContent()
                        Spacer(modifier = Modifier.padding(top = MaterialTheme.spacing.medium))
                    }

                    // Buttons
                    Row(
                        Modifier.align(Alignment.End)
                    ) {
                        // There is no separate cancel callback, so cancelling and dismissing from
                        // outside cannot be told apart. Remembering the lambda keyed on onDismiss
                        // keeps the same click instance across recompositions until onDismiss
                        // changes.
                        val onCancelClick = remember(onDismiss) {
                            { onDismiss() }
                        }

                        // The cancel label is fixed text and is not taken from any parameter.
                        // RoundedCornerShape(50) means 50 percent of the smaller side, which gives
                        // a pill shape.
                        TextButton(
                            onClick = onCancelClick,
                            shape = RoundedCornerShape(50),
                            colors = ButtonDefaults.textButtonColors(
                                containerColor = MaterialTheme.colorScheme.appSuperLightGrey,
                                contentColor = MaterialTheme.colorScheme.appDarkGrey
                            ),
                            contentPadding = PaddingValues(
                                horizontal = MaterialTheme.spacing.medium,
                                vertical = MaterialTheme.spacing.small
                            ),
                            content = {
                                Text(
                                    text = "Avbryt".uppercase()
                                )
                            }
                        )

                        Spacer(modifier = Modifier.padding(start = MaterialTheme.spacing.tiny))

                        // Loading overrides enabled. For example, enabled = true with loading =
                        // true gives a disabled button in the grey disabled colours while the
                        // spinner shows.
                        val actionButtonEnabled = confirm.enabled && !confirm.loading
                        // Destructive confirms get white text on the red container, and all other
                        // confirms get brand colours.
                        val actionButtonTextColor = if (confirm.destructive) {
                            Color.White
                        } else {
                            MaterialTheme.colorScheme.appTextOnBrand
                        }
                        val actionButtonColor = if (confirm.destructive) {
                            MaterialTheme.colorScheme.appRed
                        } else {
                            MaterialTheme.colorScheme.appBrand
                        }
                        // The disabled colours match the cancel button's colours, so a disabled
                        // confirm looks like the cancel button.
                        val actionButtonDisabledColor = MaterialTheme.colorScheme.appSuperLightGrey
                        val actionButtonDisabledTextColor = MaterialTheme.colorScheme.appDarkGrey

                        // This lambda is rebuilt only when confirm is not equal to the previously
                        // remembered value. It calls the clickHandler of the confirm value
                        // captured at that time.
                        val onClick = remember(confirm) {
                                { confirm.clickHandler() }
                        }

                        TextButton(
                            onClick = onClick,
                            enabled = actionButtonEnabled,
                            shape = RoundedCornerShape(50),
                            colors = ButtonDefaults.textButtonColors(
                                containerColor = actionButtonColor,
                                contentColor = actionButtonTextColor,
                                disabledContainerColor = actionButtonDisabledColor,
                                disabledContentColor = actionButtonDisabledTextColor
                            ),
                            contentPadding = PaddingValues(
                                horizontal = MaterialTheme.spacing.medium,
                                vertical = MaterialTheme.spacing.small
                            ),
                            content = {
                                Row(
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    // The label comes straight from confirm.text, with no
                                    // uppercasing, unlike the cancel label.
                                    Text(
                                        text = confirm.text,
                                        style = MaterialTheme.typography.button
                                    )

                                    // Inside the Row, AnimatedVisibility animates the spinner in
                                    // and out. This widens or narrows the button as loading
                                    // toggles.
                                    AnimatedVisibility(confirm.loading) {
                                        // The spinner adds 22dp plus a small start gap beside the
                                        // label.
                                        CircularProgressIndicator(
                                            modifier = Modifier
                                                .padding(start = MaterialTheme.spacing.small)
                                                .size(22.dp),
                                            strokeWidth = 3.dp
                                        )
                                    }
                                }
                            }
                        )
                    }

                    // This adds only a small gap under the buttons, less than the medium gaps
                    // above.
                    Spacer(modifier = Modifier.padding(top = MaterialTheme.spacing.small))
                }
            }
        }
    )
}
