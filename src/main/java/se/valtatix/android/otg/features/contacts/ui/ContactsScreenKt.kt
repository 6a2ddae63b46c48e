package se.valtatix.android.otg.features.contacts.ui

import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.navigation.NavHostController
import kotlinx.coroutines.launch
import se.valtatix.android.otg.R
import se.valtatix.android.otg.features.contacts.model.ContactsViewModel
import se.valtatix.android.otg.shared.compose.TvxBottomSheet
import se.valtatix.android.otg.shared.compose.TvxBottomSheetProperties
import se.valtatix.android.otg.shared.ktextensions.getLocalized

// The more-menu bottom sheet: shows the invite-external row while the menu is visible.
@Composable
fun ContactsMoreMenuBottomSheet(navHostController: NavHostController, viewModel: ContactsViewModel) {
    val moreMenuSheetState = rememberModalBottomSheetState()
    // invokeOnCompletion also fires if this scope is cancelled mid-animation, so the view model is
    // still notified.
    val coroutineScope = rememberCoroutineScope()

    // Animates the sheet away, then tells the view model once the animation is done.
    val hideSheet = {
        coroutineScope.launch(block = hideSheetBody(moreMenuSheetState)).invokeOnCompletion(hideSheetCompletion(viewModel))
    }

    // The sheet exists only while this flag is set; it is not hidden by state alone, so the flag
    // must be cleared for it to leave the screen.
    if (viewModel.moreMenuBottomSheetVisible) {
        // Dismissing by swipe or tap outside runs the same hide path as a row click, so the view
        // model is told either way.
        TvxBottomSheet(sheetState = moreMenuSheetState, onDismiss = { hideSheet() }, null, content = {
            TvxBottomSheetProperties.row(title = getLocalized(R.string.colleagues_invite_external_title), iconRes = R.drawable.ic_add_white_24dp, rowClick = inviteExternalClick(navHostController, hideSheet))
        })
    }
}
