package se.valtatix.android.otg.features.contacts.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import se.valtatix.android.otg.R
import se.valtatix.android.otg.features.contacts.ColleagueItem
import se.valtatix.android.otg.features.contacts.model.ContactsViewModel
import se.valtatix.android.otg.module.MobilePayment.MobilePayment
import se.valtatix.android.otg.shared.compose.TvxDivider
import se.valtatix.android.otg.shared.ktextensions.displayNumber
import se.valtatix.android.otg.shared.ktextensions.firstAndOrLastName
import se.valtatix.android.otg.shared.ktextensions.localized
import se.valtatix.android.otg.theme.AppBackground
import se.valtatix.android.otg.theme.AppMidGrey
import se.valtatix.android.otg.theme.AppSuperLightGrey
import se.valtatix.android.otg.theme.h2Bold
import se.valtatix.android.otg.theme.h2Regular
import se.valtatix.android.otg.theme.spacing
import se.valtatix.android.otg.theme.subtitle1Regular

// Bottom sheet that lets the user pick which of a colleague's numbers
// (mobile or fixed) to use for a mobile payment.
@Composable
fun MobilePaymentMenu(
    viewModel: ContactsViewModel,
    item: ColleagueItem,
    type: MobilePayment.MobilePaymentType,
) {

    // With skipPartiallyExpanded false, the sheet may stop half open before full expansion.
    val state = rememberModalBottomSheetState(
        skipPartiallyExpanded = false
    )
    // The context is read during composition because getString and both click handlers need it,
    // and those run outside composable scope.
    val appContext = LocalContext.current

    // Dismissing only writes null to both halves of displayMobilePayment. Nothing in this
    // composable hides the sheet itself.
    ModalBottomSheet(
        onDismissRequest = {
            viewModel.displayMobilePayment.value = null to null
        },
        modifier = Modifier,
        sheetState = state,
        containerColor = MaterialTheme.colorScheme.AppSuperLightGrey

    ) {
        Box(modifier = Modifier
            .fillMaxWidth(), contentAlignment = Alignment.Center
        ) {

            Image(painter = painterResource(id = type.logoId),
                contentDescription = "",
                contentScale = ContentScale.FillHeight)
        }

        val title = R.string.mobilepayment_number_title.localized

        Text(
            text = title,
            modifier = Modifier
                .padding(
                    start = MaterialTheme.spacing.large,
                    top = MaterialTheme.spacing.small,
                    end = MaterialTheme.spacing.large
                )
                .fillMaxWidth(),
            style = MaterialTheme.typography.h2Regular,
            textAlign = TextAlign.Center
        )

        Text(
            text = item.contact.firstAndOrLastName(),
            modifier = Modifier
                .padding(
                    start = MaterialTheme.spacing.large,
                    top = MaterialTheme.spacing.small,
                    end = MaterialTheme.spacing.large
                )
                .fillMaxWidth(),
            style = MaterialTheme.typography.h2Bold,
            textAlign = TextAlign.Center
        )

        // titleFirstId is used as a format string, and its argument is the already localized text
        // of titleSecondId.
        var message = appContext.getString(type.titleFirstId, type.titleSecondId.localized)
        Text(
            text = message,
            modifier = Modifier
                .padding(
                    start = MaterialTheme.spacing.large,
                    top = MaterialTheme.spacing.small,
                    end = MaterialTheme.spacing.large
                )
                .fillMaxWidth(),
            style = MaterialTheme.typography.subtitle1Regular.copy(
                color = MaterialTheme.colorScheme.AppMidGrey
            ),
            textAlign = TextAlign.Center
        )

        // The Spacer's size comes only from its top padding, which gives a gap of spacing.medium
        // above the number list.
        Spacer(modifier = Modifier.padding(top = MaterialTheme.spacing.medium))

        Column(
            modifier = Modifier
                .background(MaterialTheme.colorScheme.AppBackground)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            TvxDivider(Modifier.fillMaxWidth())
            // The mobile button appears only when the contact, its mobile entry and the display
            // number are all non-null. The same displayed string is passed to the click handler,
            // so it carries the display formatting.
            item.contact?.mobile?.displayNumber?.let { nr ->

                Button(
                    onClick = {
                        mobilePaymentOnClick1(viewModel, appContext, nr, type)
                    },
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.textButtonColors(
                        containerColor = MaterialTheme.colorScheme.AppBackground
                    )
                ) {
                    mobilePaymentButtonText(nr)
                }
            }
            // This divider is drawn even when the mobile button is absent, so a contact without a
            // mobile shows two dividers in a row.
            TvxDivider(Modifier.fillMaxWidth())
            // The fixed number goes to mobilePaymentOnClick2, not mobilePaymentOnClick1. Keep the
            // handlers paired with the right number type when editing either branch.
            item.contact?.fixed?.displayNumber?.let { nr ->

                Button(
                    onClick = {
                        mobilePaymentOnClick2(viewModel, appContext, nr, type)
                    },
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.textButtonColors(
                        containerColor = MaterialTheme.colorScheme.AppBackground
                    )
                ) {
                    mobilePaymentButtonText(nr)
                }
            }
        }
    }
}
