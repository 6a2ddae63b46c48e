/*
 * Renders the contacts screen's more-menu bottom sheet and a single contact row. The sheet is
 * shown while the view model's moreMenuBottomSheetVisible flag is true. Dismissing it, or tapping
 * its invite row, launches the sheet's hide animation in a coroutine, and the flag is cleared only
 * when that job completes. A row lays out an avatar, a name, a status line chosen by the item's
 * runtime type, and a call button. A long press stores its position in remembered state, which
 * then places a dropdown of mobile payment options under the finger.
 */
package se.valtatix.android.otg.features.contacts.ui

import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.navigation.NavHostController
import kotlinx.coroutines.CompletionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.material3.SheetState
import androidx.compose.material3.ExperimentalMaterial3Api
import se.valtatix.android.otg.navigation.AppDestination
import se.valtatix.android.otg.R
import se.valtatix.android.otg.features.contacts.model.ContactsViewModel
import se.valtatix.android.otg.shared.compose.TvxBottomSheet
import se.valtatix.android.otg.shared.compose.TvxBottomSheetProperties
import se.valtatix.android.otg.shared.ktextensions.getLocalized
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.MenuDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import se.valtatix.android.otg.features.contacts.ColleagueItem
import se.valtatix.android.otg.features.contacts.ContactFavorite
import se.valtatix.android.otg.features.contacts.ContactItem
import se.valtatix.android.otg.features.contacts.Extension
import se.valtatix.android.otg.features.contacts.SocialContact
import se.valtatix.android.otg.module.telavoxadapter.PresentableItem
import se.valtatix.android.otg.shared.compose.AvatarView
import se.valtatix.android.otg.shared.compose.AvatarViewModel
import se.valtatix.android.otg.shared.compose.AvatarViewSize
import se.valtatix.android.otg.shared.ktextensions.getDisplayNumber
import se.valtatix.android.otg.shared.utils.ContactHelper
import se.valtatix.android.otg.shared.utils.ContactUtils
import se.valtatix.android.otg.shared.utils.isDarkModeEnabled
import se.valtatix.android.otg.theme.appElevationMid
import se.valtatix.android.otg.theme.appMidGrey
import se.valtatix.android.otg.theme.h2Regular
import se.valtatix.android.otg.theme.subtitle1Regular
import se.valtatix.android.otg.theme.spacing
import se.valtatix.api.internal.dto.ThirdPartyContactDTO.ContactSource


// The more-menu bottom sheet: shows the invite-external row while the menu is visible.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ContactsMoreMenuBottomSheet(navHostController: NavHostController, viewModel: ContactsViewModel) {
    // Remembering the state keeps one sheet state across recompositions, so hide() acts on the
    // same sheet that TvxBottomSheet is showing.
    val moreMenuSheetState = rememberModalBottomSheetState()
    // This scope is bound to the composable, so leaving composition cancels a running hide job.
    // invokeOnCompletion handlers also run on cancellation, so the flag is still cleared in that
    // case.
    val coroutineScope = rememberCoroutineScope()

    // Animates the sheet away, then tells the view model once the animation is done.
    val hideSheet = {
        coroutineScope.launch(block = hideSheetBody(moreMenuSheetState)).invokeOnCompletion(hideSheetCompletion(viewModel))
    }

    // Only the view model flag decides whether the sheet is composed, not the sheet state. The
    // sheet therefore stays in the tree until the completion handler resets the flag.
    if (viewModel.moreMenuBottomSheetVisible) {
        // System dismissal and the invite row both go through the same hideSheet lambda, so the
        // flag is reset in a single place.
        TvxBottomSheet(sheetState = moreMenuSheetState, onDismissRequest = { hideSheet() }, null, content = {
            TvxBottomSheetProperties.row(title = getLocalized(R.string.colleagues_invite_external_title), icon = R.drawable.ic_add_white_24dp, onClick = inviteExternalClick(navHostController, hideSheet))
        })
    }
}

// Hides the sheet with its animation.
@OptIn(ExperimentalMaterial3Api::class)
private fun hideSheetBody(sheetState: SheetState): suspend CoroutineScope.() -> Unit = { sheetState.hide() }

// Once the sheet is hidden the view model stops showing it.
private fun hideSheetCompletion(viewModel: ContactsViewModel): CompletionHandler = { viewModel.moreMenuBottomSheetVisible = false }

// The invite row closes the sheet and opens the invite screen.
private fun inviteExternalClick(navHostController: NavHostController, hideSheet: () -> Any): () -> Unit = {
    hideSheet()
    navHostController.navigate(AppDestination.ExternalContacts.route)
}

/**
 * Draws one contact row with tap and long-press handling. The item must be a ColleagueItem,
 * because the body casts it without a check and any other PresentableItem throws
 * ClassCastException. The viewModel is optional and is read only for the payment menu entries.
 */
@Composable
fun ContactItem(
    viewModel: ContactsViewModel?,
    item: PresentableItem,
    avatarViewModel: AvatarViewModel,
    isLastItem: Boolean,
    onClick: (PresentableItem) -> Unit,
    onPhoneIconClick: (Any?) -> Unit
) {

    // The raw MutableState is kept beside the delegate because the long-press handler and the
    // payment click helper receive the state object and write to it from outside this composable.
    val dropDownVisible = remember { mutableStateOf(false) }
    var isDropDownVisible by dropDownVisible
    // pressOffsetState is passed to the long-press handler, which stores the press point there.
    // The read-only delegate feeds the menu offset.
    val pressOffsetState = remember { mutableStateOf(DpOffset.Zero) }
    val pressOffset by pressOffsetState
    // Despite its name, this holds both width and height. It is 0×0 until the first onSizeChanged,
    // and then the menu offset reduces to the raw press point.
    var itemHeight by remember { mutableStateOf(DpSize(0.dp, 0.dp)) }

    // density converts the pixel size reported by onSizeChanged into dp for the menu offset
    // arithmetic.
    val density = LocalDensity.current
    val mContext = LocalContext.current
    val avatarViewSize = AvatarViewSize.DEFAULT
    // The row height is the avatar size plus small spacing. The last item gets medium bottom
    // padding, and every other item gets half of the small spacing.
    Row(
        modifier = Modifier
            .height(avatarViewSize.size() + MaterialTheme.spacing.small)
            .onSizeChanged { itemHeight = DpSize(density.run { it.width.toDp() }, density.run { it.height.toDp() }) }
            .pointerInput(item.itemId) {
                // Keying pointerInput on item.itemId restarts the detector when the row shows a
                // different item. Without that key the gesture lambdas would keep the first item
                // they captured.
                detectTapGestures(
                    onLongPress = { offset -> handleContactItemPress(this, item, pressOffsetState, dropDownVisible, offset) },
                    onTap = { offset -> handleContactItemClick(onClick, item, offset) }
                )
            }
            .fillMaxWidth()
            .padding(bottom = if (isLastItem) MaterialTheme.spacing.medium else MaterialTheme.spacing.small / 2),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // contact may be null, which is why the status logic below reaches it through ?.let.
        val contact = (item as ColleagueItem).contact
        AvatarView(
            viewModel = avatarViewModel,
            size = avatarViewSize
        )
        val name = ContactHelper.getContactTitleFromContact(contact, false)
        // The weight(1f) column takes the leftover width, so the single-line, ellipsized name and
        // status never push the call button off the row.
        Column(
            Modifier
                .weight(1f)
                .padding(horizontal = MaterialTheme.spacing.small),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = name,
                style = MaterialTheme.typography.h2Regular,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1
            )

            // The branches are tested in the order Extension, ContactFavorite, ContactItem, so an
            // item of several of these types gets the first matching text. If no branch matches,
            // the status is null and no status Text is drawn.
            val statusText = when (item) {
                is Extension -> item.getStatusText(mContext)
                is ContactFavorite -> item.getStatusText(mContext)
                is ContactItem -> {
                    // The item's number is shown when three things hold: contact is non-null, its
                    // best display contact (chosen using contact.mobile) has a number with
                    // alternatives, and the item is a phone-book contact. A null contact makes the
                    // first test false.
                    val additionalStatusText =
                        if ((contact?.let { ContactHelper.contactHasNumberWithAltNumbers(ContactUtils.bestContactForContactInfoDisplay(it, contact.mobile)) } ?: false)
                            && item.isPhoneBookContact
                        ) {
                            // If the item has no number, the row falls back to the contact's
                            // source, the same text as the final branch.
                            item.number?.getDisplayNumber() ?: ContactHelper.getSourceFromContact(mContext, contact, true)
                        } else if (item is SocialContact) {
                            item.getStatusText()
                        } else {
                            ContactHelper.getSourceFromContact(mContext, contact, true)
                        }
                    additionalStatusText
                }

                else -> null
            }

            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
                // Only Google and Microsoft sources get a 14dp source icon. Other social types
                // show the status text alone.
                if (item is SocialContact && (item.socialType == ContactSource.GOOGLE || item.socialType == ContactSource.MICROSOFT)) {
                    // Because the outer condition already limits socialType to those two values,
                    // the else branch here can only mean Google.
                    val drawable = when (item.socialType) {
                        ContactSource.MICROSOFT -> R.drawable.ic_microsoft_icon
                        else -> R.drawable.ic_google_icon
                    }
                    Image(painterResource(id = drawable), "", Modifier.padding(end = MaterialTheme.spacing.micro).size(14.dp))
                }
                statusText?.let {
                    Text(
                        text = it,
                        style = MaterialTheme.typography.subtitle1Regular.copy(color = MaterialTheme.colorScheme.appMidGrey),
                        overflow = TextOverflow.Ellipsis,
                        softWrap = false,
                        maxLines = 1
                    )
                }
            }
        }
        // Extensions are called through their extensionDTO, and every other item passes the
        // contact, which may be null.
        val number = if (item is Extension) item.extensionDTO else contact
        CallButton(
            callableDTO = number,
            onPhoneIconClick = onPhoneIconClick
        )
    }
    // The menu is declared after the Row, so it is laid out by this composable's parent rather
    // than inside the row. The long press opens it through the shared state, and dismissal closes
    // it.
    DropdownMenu(
        expanded = isDropDownVisible,
        onDismissRequest = { isDropDownVisible = false },
        modifier = Modifier.background(MaterialTheme.colorScheme.appElevationMid),
        // Shift the menu up by the row height and left by a quarter of its width from the press point
        offset = pressOffset.copy(x = pressOffset.x - itemHeight.width / 4, y = pressOffset.y - itemHeight.height)
    ) {
        // With a null viewModel or null payment options, a long press still sets the menu
        // expanded, but it has no entries. A tap opens the payment sheet for the item.
        viewModel?.mobilePaymentOptions?.forEach {
            // Text colour follows the system dark mode through the context: white when dark mode
            // is on, black otherwise. It is computed again for each option.
            val menuItemColors =
                MenuDefaults.itemColors(textColor = if (isDarkModeEnabled(mContext)) Color.White else Color.Black)
            // The click helper receives the visibility state object, so it can change whether the
            // menu is open after an option is chosen.
            DropdownMenuItem(
                text = { MobilePaymentMenuText(mContext, it) },
                onClick = ContactItemMobilePaymentClick(viewModel, item, it, dropDownVisible),
                colors = menuItemColors
            )
        }
    }
}
