package se.valtatix.android.otg.features.omni.ticket

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import se.valtatix.android.otg.R
import se.valtatix.android.otg.shared.compose.SegmentedControl
import se.valtatix.android.otg.shared.ktextensions.getLocalized
import se.valtatix.android.otg.shared.utils.StringsUtils
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.android.otg.theme.getAppBrand
import se.valtatix.android.otg.theme.getAppChatInputBackground
import se.valtatix.android.otg.theme.getAppInternalNote
import se.valtatix.android.otg.theme.getAppLightGrey
import se.valtatix.android.otg.theme.getAppSuperLightGrey
import se.valtatix.android.otg.theme.spacing

// Input area at the bottom of the ticket screen: the text field, the SMS or
// internal note switch and the send button.
@Composable
fun InputView(viewModel: OmniTicketViewModel) {

    val inputText by viewModel.inputText.collectAsState()
    val smsNoteSelection by viewModel.smsOrNoteSelected.collectAsState()

    // Index 0 means SMS, and any other index is treated as an internal note.
    val placeHolder = if (smsNoteSelection == 0)
        R.string.omni_ticket_sms_placeholder.getLocalized()
    else R.string.omni_ticket_internal_note_placeholder.getLocalized()
    val backgroundColor = if (smsNoteSelection == 0) getAppChatInputBackground(MaterialTheme.colorScheme) else getAppInternalNote(
        MaterialTheme.colorScheme
    )

    Box(
        modifier = Modifier
            .background(getAppSuperLightGrey(MaterialTheme.colorScheme)),
        contentAlignment = Alignment.TopStart
    ) {
        // Bottom padding is zero because the send button's own top and bottom padding spaces the
        // lower edge.
        Column(
            modifier = Modifier.padding(
                MaterialTheme.spacing.small,
                MaterialTheme.spacing.medium,
                MaterialTheme.spacing.small,
                0.dp
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {

            TvxInputField(
                value = inputText,
                leadingIcon = {},
                trailingIcon = {},
                onValueChange = { newText ->
                    viewModel.onInputTextChange(newText)

                },
                placeHolder = placeHolder,
                backgroundColor = backgroundColor,
                modifier = Modifier
                    .wrapContentHeight(Alignment.Bottom)
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(10.dp)),
            )

            Spacer(modifier = Modifier.height(MaterialTheme.spacing.tiny).fillMaxWidth())

            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                // Option order sets the selection index: 0 is the reply (SMS) option and 1 is the
                // internal note. The checks against 0 for the placeholder, the background and the
                // send action all depend on this order.
                SegmentedControl(
                    options = listOf(
                        StringsUtils.stringFirstLetterToUppercase(R.string.reply_label.getLocalized()),
                        R.string.note.getLocalized(),
                    ),
                    selectedOption = viewModel.smsOrNoteSelected.value,
                ) {
                    log.debug("### button selected $it")
                    // Writing the index into the view model state recomposes this view through the
                    // collector above, which switches the placeholder, the colour and the send
                    // action together.
                    viewModel.smsOrNoteSelected.value = it
                }

                // Takes the remaining width, which pushes the send button to the right edge.
                Spacer(modifier = Modifier.weight(1f))

                IconButton(
                    modifier = Modifier
                        .padding(top = MaterialTheme.spacing.small, end = 0.dp, bottom = MaterialTheme.spacing.small)
                        .size(24.dp),
                    enabled = inputText.text.isNotEmpty(),
                    onClick = {
                        if(smsNoteSelection == 0) {
                            // The selection read at composition is used here. The view recomposes
                            // when the selection changes, so the action matches the option on
                            // screen.
                            viewModel.sendSMS()
                        }else{
                            viewModel.addInternalNote()
                        }
                    },
                    colors = IconButtonDefaults.iconButtonColors(
                        contentColor = getAppBrand(MaterialTheme.colorScheme),
                        disabledContentColor = getAppLightGrey(MaterialTheme.colorScheme)
                    )
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_baseline_send_24),
                        contentDescription = "send",
                        tint = if (inputText.text.isNotEmpty()) getAppBrand(MaterialTheme.colorScheme)
                        else getAppLightGrey(MaterialTheme.colorScheme)
                    )
                }
            }
        }
    }
}
