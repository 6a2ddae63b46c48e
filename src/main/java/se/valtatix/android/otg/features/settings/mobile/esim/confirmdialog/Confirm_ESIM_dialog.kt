/*
 * Runs a three-step modal dialog that shows a PIN, shows a warning, then asks the user to type the
 * PIN back before confirming an eSIM order. Confirm_eSIM_dialog gets a ConfirmEsimDialogViewModel
 * built from pinCode and renders one step composable chosen by the view model's state. The view
 * model holds all shared state: the current step, the typed PIN and whether confirm is enabled.
 * Each step's bottom button moves the state forward and the top-bar back button moves it back.
 * Confirming calls onConfirm and then resets the view model to its first step with empty input.
 */
package se.valtatix.android.otg.features.settings.mobile.esim.confirmdialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.SecureFlagPolicy
import androidx.lifecycle.viewmodel.compose.viewModel
import se.valtatix.android.otg.R
import se.valtatix.android.otg.shared.compose.TvxUnderslineTextField
import se.valtatix.android.otg.shared.ktextensions.isNotNullOrEmpty
import se.valtatix.android.otg.shared.ktextensions.localized
import se.valtatix.android.otg.shared.utils.isDarkModeEnabled
import se.valtatix.android.otg.theme.appElevationMid
import se.valtatix.android.otg.theme.appIcon
import se.valtatix.android.otg.theme.appSuperLightGrey
import se.valtatix.android.otg.theme.spacing
import se.valtatix.android.otg.theme.subtitle1Bold
import se.valtatix.android.otg.theme.subtitle1Regular
import se.valtatix.android.otg.theme.subtitle2Bold

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun Confirm_eSIM_dialog(pinCode: String, showConfirmDialog: MutableState<Boolean>, onConfirm: () -> Unit, onCancel: () -> Unit) {

    // viewModel() returns the instance already held by the nearest ViewModelStoreOwner for this
    // class. The factory, and so pinCode, is used only when no instance exists yet.
    val confirmDialogViewModel: ConfirmEsimDialogViewModel = viewModel(
        factory = ConfirmEsimDialogViewModelFactory(pinCode)
    )

    // System back and taps outside are ignored, so the exits this dialog offers are the top-bar
    // back button on the first step and the confirm button. SecureOn sets FLAG_SECURE on the
    // dialog window, which keeps the PIN on screen out of screenshots and recent-apps previews.
    Dialog(
        onDismissRequest = { showConfirmDialog.value = false },
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            securePolicy = SecureFlagPolicy.SecureOn
        )
    ) {
        // The card has a fixed 360dp height. Each step's weighted content column takes whatever
        // height the top bar and button leave over, which keeps the step's button at the bottom.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .height(360.dp)
        ){
            Column(
                Modifier
                    .background(
                        MaterialTheme.colorScheme.appElevationMid
                    )
                ,
            ) {
                TopAppBar(
                    title = { Text(R.string.confirm_ordering_esim.localized, style = MaterialTheme.typography.subtitle2Bold) },
                    navigationIcon = {
                        // Back steps through the dialog states; from the first state it cancels
                        IconButton(onClick = remember(confirmDialogViewModel, onCancel) {{
                            // The state is read when the click happens, not when the lambda is
                            // made, so one remembered lambda serves every step. It is rebuilt only
                            // if the view model or onCancel changes.
                            when (confirmDialogViewModel.state) {
                                ConfirmEsimDialogViewModel.State.Start -> {onCancel()}
                                ConfirmEsimDialogViewModel.State.Inform -> confirmDialogViewModel.state = ConfirmEsimDialogViewModel.State.Start
                                // Going back from Confirm leaves inputPin and confirmButtonEnabled
                                // untouched, so returning to Confirm shows the earlier entry and
                                // button state.
                                ConfirmEsimDialogViewModel.State.Confirm -> confirmDialogViewModel.state = ConfirmEsimDialogViewModel.State.Inform
                            }

                        }}) {
                            Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = R.string.back.localized)
                        }
                    },
                    actions = {},
                )
                // Each step is a ColumnScope extension, so it can use weight and align against
                // this Column. Each one adds a weighted content column followed by an end-aligned
                // button.
                when(confirmDialogViewModel.state) {
                    ConfirmEsimDialogViewModel.State.Start -> {
                        ESIMStateStart(confirmDialogViewModel)
                    }
                    ConfirmEsimDialogViewModel.State.Inform -> {
                        ESIMInform(confirmDialogViewModel)
                    }
                    ConfirmEsimDialogViewModel.State.Confirm -> {
                        ESIMConfirm(confirmDialogViewModel, showConfirmDialog, onConfirm)
                    }
                }
            }
        }
    }
}

/**
 * First step: shows the PIN the user must remember, and its button moves the dialog to Inform.
 */
@Composable
fun ColumnScope.ESIMStateStart(viewModel: ConfirmEsimDialogViewModel) {
    val context = LocalContext.current
    // The two padding calls stack. The content gets small spacing on left and right, 48dp at the
    // top plus the small spacing at the bottom.
    Column(
        modifier = Modifier
            .weight(1.0f)
            .padding(horizontal = MaterialTheme.spacing.small, vertical = 0.dp)
            .padding(start = 0.dp, top = 48.dp, end = 0.dp, bottom = MaterialTheme.spacing.small),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        // Monospace at 48sp gives every PIN character the same width, so the centred code reads
        // evenly.
        Text(
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            text = viewModel.pinCode,
            fontFamily = FontFamily.Monospace,
            style = MaterialTheme.typography.subtitle2Bold.copy(fontSize = 48.sp)
        )

        // The text colour is forced to white in dark mode and black otherwise, overriding the
        // colour that comes with the typography style.
        Text(

            modifier = Modifier.padding(start = 0.dp, top = MaterialTheme.spacing.large, end = 0.dp, bottom = MaterialTheme.spacing.small),
            text = R.string.esim_confirm_step0.localized,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.subtitle1Regular.copy(
                color = if (isDarkModeEnabled(context)) Color.White else Color.Black
            ))
    }
    // Aligned to End inside the outer Column, this button sits below the weighted content column
    // at the right edge.
    TextButton(
        modifier = Modifier
            .align(Alignment.End),
        contentPadding = PaddingValues(
            start = MaterialTheme.spacing.innerHorizontalPadding,
            top = 0.dp,
            end = MaterialTheme.spacing.innerHorizontalPadding,
            bottom = MaterialTheme.spacing.large
        ),
        onClick = remember(viewModel) {
            {
                // remember(viewModel) keeps one click lambda across recompositions; it only
                // changes the step.
                viewModel.state = ConfirmEsimDialogViewModel.State.Inform
            }
        }) {
        Text(text = R.string.understood.localized,
            textAlign = TextAlign.Start,
            style = MaterialTheme.typography.subtitle1Bold.copy(
                color = if (isDarkModeEnabled(context)) Color.White else Color.Black
            )
        )
    }
}

/**
 * Second step: shows a warning icon and explanatory text, and its button moves the dialog to
 * Confirm.
 */
@Composable
fun ColumnScope.ESIMInform(viewModel: ConfirmEsimDialogViewModel) {
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .weight(1.0f)
            .padding(horizontal = MaterialTheme.spacing.small, vertical = 0.dp)
            .padding(start = 0.dp, top = 48.dp, end = 0.dp, bottom = MaterialTheme.spacing.small),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        // RoundedCornerShape(50) is 50 percent corners, so the hairline border around the 48dp box
        // is a circle. ContentScale.Inside never enlarges the drawable, only shrinks it if it is
        // larger than the box.
        Image(
            painter = painterResource(R.drawable.ic_warning_white_24dp),
            contentDescription = "",
            modifier = Modifier
                .size(48.dp)
                .align(Alignment.CenterHorizontally)
                .border(
                    Dp.Hairline,
                    MaterialTheme.colorScheme.appSuperLightGrey,
                    shape = RoundedCornerShape(50)
                ),
            contentScale = ContentScale.Inside,
            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.appIcon)
        )

        Text(
            modifier = Modifier.padding(
                start = 0.dp,
                top = MaterialTheme.spacing.large,
                end = 0.dp,
                bottom = MaterialTheme.spacing.small
            ),
            text = R.string.esim_confirm_step1.localized,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.subtitle1Regular.copy(
                color = if (isDarkModeEnabled(context)) Color.White else Color.Black
            )
        )
    }
    TextButton(
        modifier = Modifier
            .align(Alignment.End),
        contentPadding = PaddingValues(
            start = MaterialTheme.spacing.innerHorizontalPadding,
            top = 0.dp,
            end = MaterialTheme.spacing.innerHorizontalPadding,
            bottom = MaterialTheme.spacing.large
        ),
        onClick = remember(viewModel) {
            {
                viewModel.state = ConfirmEsimDialogViewModel.State.Confirm
            }
        }) {
        Text(text = R.string.proceed.localized,
            textAlign = TextAlign.Start,
            style = MaterialTheme.typography.subtitle1Bold.copy(
                color = if (isDarkModeEnabled(context)) Color.White else Color.Black
            )
        )
    }
}

/**
 * Last step: the user retypes the PIN, and the confirm button is enabled only while the typed text
 * equals the view model's pinCode.
 */
@Composable
fun ColumnScope.ESIMConfirm(viewModel: ConfirmEsimDialogViewModel, showConfirmDialog: MutableState<Boolean>, onConfirm: () -> Unit) {
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .weight(1.0f)
            .padding(horizontal = MaterialTheme.spacing.small, vertical = 0.dp)
            .padding(start = 0.dp, top = 48.dp, end = 0.dp, bottom = MaterialTheme.spacing.small),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        Image(
            painter = painterResource(R.drawable.ic_warning_white_24dp),
            contentDescription = "",
            modifier = Modifier
                .size(48.dp)
                .align(Alignment.CenterHorizontally)
                .border(
                    Dp.Hairline,
                    MaterialTheme.colorScheme.appSuperLightGrey,
                    shape = RoundedCornerShape(50)
                ),
            contentScale = ContentScale.Inside,
            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.appIcon),
        )

        // isError is true only for non-empty input that differs from pinCode. A partial entry such
        // as "12" against "1234" is already marked as an error, while an empty field is not.
        TvxUnderslineTextField(
            text = viewModel.inputPin,
            onTextChange = remember(viewModel) {{
                // The PIN is at most four characters long
                if (it.length <= 4) {
                    viewModel.inputPin = it
                    // Recomputed on every accepted edit with an exact string match. For pinCode
                    // "1234", typing "123" gives false and "1234" gives true.
                    viewModel.confirmButtonEnabled = viewModel.inputPin == viewModel.pinCode
                }
            }},
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = MaterialTheme.spacing.medium, vertical = 0.dp),
            placeholderText = R.string.pin.localized,
            isError = viewModel.inputPin.isNotNullOrEmpty() && viewModel.inputPin != viewModel.pinCode
        )

        Text(
            modifier = Modifier.padding(
                start = 0.dp,
                top = MaterialTheme.spacing.small,
                end = 0.dp,
                bottom = MaterialTheme.spacing.small
            ),
            text = R.string.esim_confirm_step1.localized,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.subtitle1Regular.copy(
                color = if (isDarkModeEnabled(context)) Color.White else Color.Black
            )
        )
    }
    // The enabled flag reads the view model's stored flag, which the text handler and the reset
    // after confirming keep up to date.
    TextButton(
        modifier = Modifier
            .align(Alignment.End),
        contentPadding = PaddingValues(
            start = MaterialTheme.spacing.innerHorizontalPadding,
            top = 0.dp,
            end = MaterialTheme.spacing.innerHorizontalPadding,
            bottom = MaterialTheme.spacing.large
        ),
        enabled = viewModel.confirmButtonEnabled,
        onClick = remember(onConfirm, viewModel) {
            {
                // onConfirm runs before the reset, so it is called while the view model still
                // holds the matching input.
                onConfirm()
                // Resetting step, input and button flag means a later showing that reuses the same
                // view model starts again from the PIN display with an empty field and a disabled
                // button.
                viewModel.state = ConfirmEsimDialogViewModel.State.Start
                viewModel.inputPin = ""
                viewModel.confirmButtonEnabled = false
            }
        }) {
        Text(text = R.string.confirm.localized,
            textAlign = TextAlign.Start,
            style = MaterialTheme.typography.subtitle1Bold.copy(
                color = if (isDarkModeEnabled(context)) Color.White else Color.Black
            )
        )
    }
}
