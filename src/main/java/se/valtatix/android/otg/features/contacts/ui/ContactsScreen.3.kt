package se.valtatix.android.otg.features.contacts.ui

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavHostController
import kotlinx.coroutines.launch

import java.io.Serializable
import java.util.LinkedHashMap
import kotlin.Pair

import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.activity.MainActivity
import se.valtatix.android.otg.features.contacts.ColleagueItem
import se.valtatix.android.otg.features.contacts.Contact
import se.valtatix.android.otg.features.contacts.ContactFavorite
import se.valtatix.android.otg.features.contacts.Extension
import se.valtatix.android.otg.features.contacts.SocialContact
import se.valtatix.android.otg.features.contacts.model.ContactsViewModel
import se.valtatix.android.otg.module.MobilePayment.MobilePayment
import se.valtatix.android.otg.module.telavoxadapter.PresentableItem
import se.valtatix.android.otg.shared.activity.ValtatixActivity
import se.valtatix.android.otg.shared.compose.extensions.isScrollingUp
import se.valtatix.android.otg.shared.ktextensions.assertNonNull
import se.valtatix.android.otg.shared.ktextensions.comparableSafeKey
import se.valtatix.android.otg.shared.ktextensions.getLocalized
import se.valtatix.android.otg.shared.ktextensions.rotated90
import se.valtatix.android.otg.shared.utils.CustomerUtils
import se.valtatix.android.otg.shared.utils.NavigationUtils
import se.valtatix.android.otg.shared.view.DisplaySearch
import se.valtatix.android.otg.shared.view.SearchableListController
import se.valtatix.android.otg.theme.AppColors
import se.valtatix.android.otg.theme.appBackground
import se.valtatix.android.otg.theme.appBrand
import se.valtatix.android.otg.theme.appGreen
import se.valtatix.android.otg.theme.appIcon
import se.valtatix.android.otg.theme.appIconOnBrand
import se.valtatix.android.otg.theme.appMidGrey
import se.valtatix.android.otg.theme.appSuperLightGrey
import se.valtatix.android.otg.theme.h2Regular
import se.valtatix.android.otg.theme.spacing
import se.valtatix.android.otg.theme.subtitle1Regular
import se.valtatix.api.internal.dto.ContactDTO
import se.valtatix.api.internal.dto.ExtensionDTO
import se.valtatix.api.internal.dto.FavoriteDTO.FavoriteDTOType

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ContactsContent(modifier: Modifier, viewModel: ContactsViewModel, navHostController: NavHostController) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()

    val lazyListState = rememberLazyListState()
    val suggestionsLazyListState = rememberLazyListState()

    // Before the first emission the screen gets no groups and a false empty flag, so neither the
    // list nor the empty state shows anything. Group order on screen follows the map's insertion
    // order.
    val searchResultsPairState = viewModel.searchResults.collectAsState(Pair(LinkedHashMap(), false))
    val searchResults = searchResultsPairState.value.first
    val areResultsEmpty = searchResultsPairState.value.second

    val searchText = viewModel.searchText.collectAsState("")

    val rotatedValue = rotated90(R.dimen.rotation_collapsed, LocalContext.current)
    val localFocusManager = LocalFocusManager.current
    val toggledGroup = remember { mutableStateOf("") }

    // Only an ExtensionDTO (through its contact) or a ContactDTO can open a card; any other
    // Serializable, or a null contact, does nothing. The card also opens only when the context is
    // a MainActivity with a navigation controller.
    fun openContactCard(context: Context?, extensionData: Serializable, socialGroup: String?) {
        var contactData: ContactDTO? = null

        if (extensionData is ExtensionDTO) {
            contactData = extensionData.contact
        } else {
            if (extensionData is ContactDTO) {
                contactData = extensionData
            }
        }
        if (contactData != null) {
            (context as? MainActivity)?.let { activity ->
                activity.navigationController?.let {
                    // The extension goes through only when the data is an ExtensionDTO, so a plain
                    // contact opens with no extension.
                    NavigationUtils.openContactCard(
                        extensionData as? ExtensionDTO,
                        contactData,
                        context as? FragmentActivity,
                        socialGroup,
                        it
                    )
                }
            }
        }
    }

    // Each item type is checked in turn and other PresentableItem types are ignored. An Extension
    // opens only when its DTO carries a contact.
    val onItemClick: (PresentableItem) -> Unit = { item ->

        if(item is Extension) {
            if(item.extensionDTO?.contact != null) {
                openContactCard(context, item.extensionDTO, null)
            }
        } else if (item is SocialContact) {
            if(item.contact != null) {
                openContactCard(context, item.contact, item.socialType.toString())
            }
        } else if(item is ContactFavorite){
            // An extension favorite is replaced by the cached extension with the same key before
            // opening, so the card shows cached data. The stored one is kept when the cache has no
            // match. This changes the favorite itself, not a copy.
            if(item.type == FavoriteDTOType.extension){
                item.favorite.extension = ValtatixApplication.apiClient.cache.getExtension(
                    item.favorite.extension.key
                ) ?: item.favorite.extension
            }
            // Nothing opens when the item has no contact, even though the favorite's own contact
            // or extension is what gets opened.
            if(item.contact != null) {
                when (item.type) {
                    FavoriteDTOType.contact -> {
                        openContactCard(context, item.favorite.contact, null)
                    }

                    FavoriteDTOType.extension -> {
                        openContactCard(context, item.favorite.extension, null)
                    }

                    else -> {}
                }
            }
        } else if(item is Contact){
            openContactCard(context, item.contact, null)
        }
    }

    // Every change first launches a scroll to the top. The delayed scroll is added only when no
    // scroll is running at the moment of the check.
    SearchableListController({ viewModel.triggerChange() }, {
        coroutineScope.launch {
            lazyListState.scrollToTop()
        }
        if (!lazyListState.isScrollInProgress) {
            // Delay the scroll after the first typed character
            val scrolltime = if (searchText.value.length == 1) 300L else 0L
            coroutineScope.launch { lazyListState.scrollToTopDelayed(scrolltime) }
        }
    }, lazyListState, viewModel)

    Box(
        modifier = modifier.fillMaxSize()
            .background(MaterialTheme.colorScheme.appBackground)
        , contentAlignment = Alignment.TopStart) {
        Column(
            modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {

            DisplaySearch(viewModel) {
                // Any expanded suggestion collapses whenever the search view calls back.
                viewModel.expandedSuggestion.value = null
            }
            // The call row needs at least one digit anywhere in the text. For example, "anna 2"
            // shows it and "anna" does not.
            AnimatedVisibility(
                visible = searchText.value.isNotEmpty() && searchText.value.matches(".*\\d+.*".toRegex())
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = MaterialTheme.spacing.medium, top = MaterialTheme.spacing.small, end = MaterialTheme.spacing.medium, bottom = MaterialTheme.spacing.small),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Text(
                        text = getLocalized(R.string.call_title) + " " + searchText.value,
                        modifier = Modifier.weight(1f),
                        style = MaterialTheme.typography.h2Regular
                    )
                    Box(
                        contentAlignment = Alignment.TopStart,
                        modifier = Modifier
                            .size(36.dp)
                            .clip(RoundedCornerShape(50))
                            .background(MaterialTheme.colorScheme.appGreen)
                            .clickable {
                                // The current search text is dialled as typed.
                                dialSearch(localFocusManager, context, searchText)
                            }) {
                        Image(
                            painter = painterResource(id = R.drawable.ic_call_white_24dp),
                            contentDescription = "",
                            modifier = Modifier.fillMaxSize(),
                            contentScale = ContentScale.Inside,
                            colorFilter = ColorFilter.tint(AppColors.appWhite.light)
                        )
                    }
                }
            }

            // The empty state replaces the list completely. With no search text it shows the
            // person icon and the invite copy; with text it shows the search icon and a message
            // that includes the text.
            if (areResultsEmpty) {
                Column(
                    modifier = modifier
                        .fillMaxWidth()
                        .padding(MaterialTheme.spacing.small)
                        .offset(y = 64.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Image(
                        painter = painterResource(
                            id =
                            if (searchText.value.isEmpty())
                                R.drawable.ic_person_black_48dp
                            else
                                R.drawable.ic_search_white_24dp
                        ),
                        contentDescription = "",
                        modifier = Modifier
                            .size(90.dp)
                            .clip(RoundedCornerShape(50))
                            .background(MaterialTheme.colorScheme.appSuperLightGrey),
                        contentScale = ContentScale.Inside,
                        colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.appIcon)
                    )
                    if (searchText.value.isEmpty()) {
                        Text(
                            text = stringResource(id = R.string.colleagues_emptystate_title),
                            modifier = Modifier.padding(top = MaterialTheme.spacing.small),
                            style = MaterialTheme.typography.h2Regular,
                            textAlign = TextAlign.Center
                        )
                    }

                    val text = if (searchText.value.isEmpty()) {
                        stringResource(id = R.string.colleagues_invite_external_description)
                    } else {
                        stringResource(id = R.string.contacts_search_emptystate_message, searchText.value)
                    }
                    Text(
                        text = text,
                        modifier = Modifier.padding(top = MaterialTheme.spacing.small),
                        style = MaterialTheme.typography.subtitle1Regular.copy(color = MaterialTheme.colorScheme.appMidGrey),
                        textAlign = TextAlign.Center
                    )
                    // The invite action is offered only to isFlowFreeAndAdmin customers, and only
                    // while nothing is searched.
                    if (CustomerUtils.isFlowFreeAndAdmin() && searchText.value.isEmpty()) {
                        Column(
                            modifier = Modifier
                                .padding(top = MaterialTheme.spacing.large)
                                .clickable {
                                    // Show disclosure sheet first if user has not already accepted
                                    val sheetOnOk: () -> Unit = {
                                        askForContactsPermission(context, {
                                            // Navigation to the invite screen runs only from the
                                            // permission callback, never directly from the click.
                                            navHostController.navigate(Destination.contactsInvite)
                                        }, false)
                                    }
                                    // The second value of the pair is the acceptance flag. Until
                                    // it is true, the disclosure sheet runs first and leads to the
                                    // permission request only through its OK callback. This needs
                                    // a logged-in key and a ValtatixActivity context.
                                    if (!ValtatixApplication.userSettings.hasAcceptedContactsPermissionDialog(
                                            ValtatixApplication.loggedInKey!!
                                        ).second
                                    ) {
                                        (context as ValtatixActivity).displayContactsDisclosureSheet(
                                            sheetOnOk,
                                            {})
                                    } else {
                                        sheetOnOk()
                                    }
                                },
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Image(
                                painter = painterResource(id = R.drawable.ic_add_circle_outline_white_48dp),
                                contentDescription = "",
                                contentScale = ContentScale.Inside,
                                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.appBrand)
                            )
                            Text(
                                text = stringResource(id = R.string.colleagues_invite_external_title),
                                modifier = Modifier.padding(top = MaterialTheme.spacing.small),
                                style = MaterialTheme.typography.subtitle1Regular.copy(
                                    color = MaterialTheme.colorScheme.appBrand
                                ),
                                textAlign = TextAlign.Center
                            )
                        }
                    }
                }
            } else {
                // Every key in this LazyColumn must be unique, so group keys must not clash with
                // each other or with the "<group>_<index>" row keys.
                LazyColumn(modifier = Modifier.padding(horizontal = MaterialTheme.spacing.cardPaddingHorizontal), state = lazyListState) {

                    for (group in searchResults) {
                        val currentGroup = group.key
                        val currentItems = group.value.toList()

                        // A sticky header needs a group that is not hidden, is visible and has
                        // items, and is neither suggestions nor favorites. Favorites, invisible
                        // groups and empty groups that are not hidden get a plain scrolling
                        // GroupItem instead. Suggestions never get any header.
                        if (!currentGroup.isHidden.value && currentGroup.isVisible && currentGroup.key != "suggestions" && currentGroup.key != comparableSafeKey("favorites") && currentItems.isNotEmpty()) {
                            stickyHeader(contentType = "group") {
                                // toggledGroup is the same state object for every header and item.
                                GroupHeader(viewModel, currentGroup, toggledGroup, rotatedValue)
                            }
                        } else {
                            if(currentGroup.key != "suggestions" && !currentGroup.isHidden.value){
                                item(key = currentGroup.key, contentType = "group") {
                                    GroupItem(viewModel, currentGroup, toggledGroup, rotatedValue)
                                }

                            }
                        }
                        // Suggestions are a single item holding their own list with a separate
                        // remembered state. Their scroll position therefore survives independently
                        // of the main list.
                        if(currentGroup.key == "suggestions"){
                            if(currentItems.isNotEmpty()){
                                item {
                                    // SuggestionsSection needs the Column scope, so it is called
                                    // on the enclosing Column receiver.
                                    this@Column.SuggestionsSection(currentGroup, suggestionsLazyListState, currentItems, viewModel, onItemClick)
                                }
                            }
                        } else{
                            // A collapsed or hidden group keeps its header but emits no rows.
                            val isExpanded = currentGroup.isExpanded.value
                            if(isExpanded && !currentGroup.isHidden.value) {
                                // Row keys are positional, such as "favorites_0", "favorites_1".
                                // After an insert or removal, items take over the key of whatever
                                // was at their index.
                                itemsIndexed(currentItems, key = { index, _ -> "${currentGroup.key}_$index" }) { currentIndex, currentObject ->
                                    val nextObject = currentItems.getOrNull(currentIndex + 1)

                                    Box(modifier = Modifier
                                        .height(42.dp)
                                        .fillMaxWidth()
                                        .clickable {
                                            onItemClick(currentObject)
                                        }) {
                                        currentObject.onItemBind(
                                            context,
                                            localFocusManager
                                        )
                                        // The divider closes a run of rows. It is drawn under the
                                        // last row of the group, or where the next row's groupData
                                        // differs.
                                        if(nextObject == null || nextObject.groupData != currentObject.groupData) {
                                            Divider(modifier = Modifier.align(Alignment.BottomCenter))
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

            }
        }

        // The button appears only while the list scrolls up and scales out otherwise.
        val scrollingUp = lazyListState.isScrollingUp()
        val enter = scaleIn()
        val exit = scaleOut()
        AnimatedVisibility(
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(end = 18.dp, bottom = 18.dp),
            enter = enter,
            exit = exit,
            visible = scrollingUp

        ) {
            FloatingActionButton(
                onClick = { contactsFabClick(viewModel) },
                shape = RoundedCornerShape(50),
                containerColor = MaterialTheme.colorScheme.appBrand,
                contentColor = MaterialTheme.colorScheme.appIconOnBrand,
                content = { fabIcon(viewModel) }
            )
        }
    }
    // The menu opens only when both parts of displayMobilePayment are non-null. They must be a
    // ColleagueItem and a MobilePaymentType.
    assertNonNull(
        viewModel.displayMobilePayment.value.first,
        viewModel.displayMobilePayment.value.second
    )?.let { (item, type) ->
        MobilePaymentMenu(viewModel, item as ColleagueItem, type as MobilePayment.MobilePaymentType)
    }
}
