/*
 * Shows a list of external contacts under a search header and hands the picked contact's number
 * back to the screen that opened it. The view model is built through its factory from the context,
 * a logger for this route and a number format for the default locale; its data flow feeds the list
 * and its search flag chooses the header. Each row shows an avatar, a one-line title and an
 * optional subtitle. Tapping a row stores the number in the previous back stack entry's saved
 * state under "INVITE_EXTRA_NUMBER" and then pops this screen.
 */
package se.valtatix.android.otg.features.contacts.ui

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import java.text.NumberFormat
import java.util.Locale
import se.valtatix.android.otg.features.contacts.Contact
import se.valtatix.android.otg.features.contacts.ContactItem
import se.valtatix.android.otg.navigation.AppDestination
import se.valtatix.android.otg.shared.compose.AvatarView
import se.valtatix.android.otg.shared.compose.AvatarViewModel
import se.valtatix.android.otg.shared.compose.AvatarViewSize
import se.valtatix.android.otg.shared.ktextensions.getDisplayNumber
import se.valtatix.android.otg.shared.ktextensions.isLastItemIn
import se.valtatix.android.otg.shared.repositories.BaseRepository
import se.valtatix.android.otg.shared.utils.ContactHelper
import se.valtatix.android.otg.shared.utils.ContactUtils
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.android.otg.shared.view.SearchActive
import se.valtatix.android.otg.shared.view.SearchInactive
import se.valtatix.android.otg.shared.viewmodels.SearchableViewModel
import se.valtatix.android.otg.theme.appMidGrey
import se.valtatix.android.otg.theme.h2Regular
import se.valtatix.android.otg.theme.spacing
import se.valtatix.android.otg.theme.subtitle1Regular

/**
 * The caller's navigation controller is used only on a row tap, to reach the previous back stack
 * entry and to pop this screen.
 */
@Composable
fun ExternalContactsScreen(navHostController: NavHostController) {
    val context = LocalContext.current
    // The route string of the ExternalContacts destination is passed to log, and the result goes
    // to the view model factory.
    val externalContactsLogger = log(AppDestination.ExternalContacts.route)
    // The androidx viewModel call uses the factory only when no ExternalContactsViewModel exists
    // yet in the current owner. Later recompositions get the same instance, still holding the
    // context, logger and number format it was first built with.
    val viewModel: ExternalContactsViewModel = viewModel(
        factory = ExternalContactsViewModel.ExternalContactsViewModelFactory(
            context = context,
            logger = externalContactsLogger,
            numberFormat = NumberFormat.getInstance(Locale.getDefault())
        )
    )

    // Until the data flow emits, the list is empty, so the LazyColumn starts with no rows.
    val contacts = viewModel.data.collectAsState(initial = mutableListOf())
    val isSearchActive = viewModel.isSearchStateActive().collectAsState(initial = false)

    // The list state is remembered, so the scroll position survives recomposition.
    val state: LazyListState = rememberLazyListState()

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Crossfade animates between the two headers each time the search flag changes value.
        Crossfade(targetState = isSearchActive.value) { isSearchActive ->
            if (isSearchActive) {
                // The cast works only if the view model is a SearchableViewModel; otherwise it
                // throws at runtime.
                SearchActive(viewModel as SearchableViewModel<BaseRepository>, Modifier)
            } else {
                // The inactive header is always visible. Clicking it sets the search state to
                // active, which drives the flow read above and swaps in the active header.
                SearchInactive(
                    visible = true,
                    onClick = {
                        viewModel.setSearchStateActive(true)
                    }
                )
            }
        }

        LazyColumn(
            state = state,
            modifier = Modifier.padding(horizontal = MaterialTheme.spacing.cardPaddingHorizontal),
        ) {
            // Each contact becomes one lazy item with no key, so Compose tells items apart by
            // their position in the list.
            contacts.value.forEach { item ->
                item {
                    // The hard cast throws if an element is not a Contact. The element is typed as
                    // ContactItem for the fields read below.
                    val contactItem: ContactItem = item as Contact
                    val listItemSize = AvatarViewSize.DEFAULT
                    // Row height is the default avatar size plus small spacing. The last contact
                    // gets medium bottom padding and every other row gets half of small spacing.
                    Row(
                        modifier = Modifier
                            .height(listItemSize.size() + MaterialTheme.spacing.small)
                            .fillMaxWidth()
                            .padding(bottom = if (contactItem.isLastItemIn(contacts.value)) MaterialTheme.spacing.medium else MaterialTheme.spacing.small / 2)
                            .clickable {
                                val contact = item as? Contact
                                if (contact != null) {
                                    navHostController.apply {
                                        // The number is written before popBackStack so the
                                        // previous entry's handle already holds it when that
                                        // screen resumes. If there is no previous entry, nothing
                                        // is stored but the pop still runs. A contact without a
                                        // number stores null.
                                        previousBackStackEntry?.savedStateHandle?.set(
                                            "INVITE_EXTRA_NUMBER",
                                            contact.number?.number
                                        )
                                        popBackStack()
                                    }
                                }
                            },
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Avatar
                        AvatarView(
                            viewModel = AvatarViewModel.user(contactItem.contact, null),
                            size = listItemSize
                        )

                        // Texts
                        val title = ContactHelper.getContactTitleFromContact(contactItem.contact, false)
                        // When the item has no contact this is false, and the subtitle falls back
                        // to the source text.
                        val contactHasNumberWithAltNumbers =
                            contactItem.contact?.let {
                                ContactHelper.contactHasNumberWithAltNumbers(
                                    ContactUtils.bestContactForContactInfoDisplay(it, it.mobile)
                                )
                            } ?: false
                        // For a phone book contact with alternative numbers, the subtitle is the
                        // item's number in display form, or the source text if the item has no
                        // number. For any other contact it is always the source text.
                        val subtitle: String? =
                            if (contactHasNumberWithAltNumbers && contactItem.isPhoneBookContact) {
                                contactItem.number?.let {
                                    it.getDisplayNumber()
                                } ?: ContactHelper.getSourceFromContact(context, contactItem.contact, true)
                            } else {
                                ContactHelper.getSourceFromContact(context, contactItem.contact, true)
                            }
                        Column(
                            modifier = Modifier
                                .weight(1f)
                                .padding(horizontal = MaterialTheme.spacing.small),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // The title stays on one line and is cut with an ellipsis when too
                            // long.
                            Text(
                                text = title,
                                overflow = TextOverflow.Ellipsis,
                                softWrap = false,
                                maxLines = 1,
                                style = MaterialTheme.typography.h2Regular
                            )
                            // When the subtitle is null, no second line is drawn and the title
                            // sits alone in the column.
                            subtitle?.let {
                                Text(
                                    text = it,
                                    overflow = TextOverflow.Ellipsis,
                                    softWrap = false,
                                    maxLines = 1,
                                    style = MaterialTheme.typography.subtitle1Regular.copy(
                                        color = MaterialTheme.colorScheme.appMidGrey
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
