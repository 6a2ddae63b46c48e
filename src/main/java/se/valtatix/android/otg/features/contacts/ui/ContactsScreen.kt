/*
 * Builds the Compose contacts screen: the screen entry creates the view model, fills the top bar,
 * takes an invite number handed back through the saved state handle and shows the invitation
 * result as a snackbar. The content part collects the view model's search results, a map of groups
 * to items plus an empty flag. It then draws either an empty state or a lazy list with sticky or
 * plain group headers, one horizontal suggestions row and a keypad button. Taps on list items go
 * through one dispatcher that resolves a contact and opens its card through the main activity's
 * navigation controller. Suggestions, the call button and the mobile payment sheet share state
 * through the view model's expandedSuggestion and displayMobilePayment values, and the call button
 * also listens to the event bus.
 */
package se.valtatix.android.otg.features.contacts.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import se.valtatix.android.otg.shared.compose.IconWithWord
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.features.history.HistoryItem
import se.valtatix.android.otg.features.service.ConferenceItem
import se.valtatix.android.otg.shared.ktextensions.isAnyOf
import se.valtatix.android.otg.shared.utils.ValtatixEventBus
import se.valtatix.android.otg.shared.utils.Utils
import se.valtatix.android.otg.theme.appBrand
import se.valtatix.android.otg.theme.appIcon
import se.valtatix.android.otg.theme.appIconOnBrand
import se.valtatix.android.otg.theme.appRed
import se.valtatix.android.otg.theme.size
import se.valtatix.api.internal.dto.ContactDTO
import se.valtatix.api.internal.dto.ExtensionDTO
import se.valtatix.api.internal.dto.NumberDTO
import se.valtatix.api.internal.dto.QueueDTO
import se.valtatix.api.internal.dto.ReferDTO
import se.valtatix.api.internal.dto.VoicemailDTO
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.ui.draw.rotate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import se.valtatix.android.otg.features.contacts.model.ContactsViewModel
import se.valtatix.android.otg.module.telavoxadapter.grouped.RecyclerViewGroup
import se.valtatix.android.otg.shared.ktextensions.comparableSafeKey
import se.valtatix.android.otg.theme.appBackground
import se.valtatix.android.otg.theme.appLightGrey
import se.valtatix.android.otg.theme.appYellow
import se.valtatix.android.otg.theme.h3Bold
import se.valtatix.android.otg.theme.spacing
import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Divider
import androidx.compose.material3.FloatingActionButton
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavHostController
import java.io.Serializable
import java.util.LinkedHashMap
import kotlin.Pair
import se.valtatix.android.otg.activity.MainActivity
import se.valtatix.android.otg.features.contacts.ColleagueData
import se.valtatix.android.otg.features.contacts.ColleagueItem
import se.valtatix.android.otg.features.contacts.Contact
import se.valtatix.android.otg.features.contacts.ContactFavorite
import se.valtatix.android.otg.features.contacts.Extension
import se.valtatix.android.otg.features.contacts.SocialContact
import se.valtatix.android.otg.module.MobilePayment.MobilePayment
import se.valtatix.android.otg.module.telavoxadapter.PresentableItem
import se.valtatix.android.otg.shared.activity.ValtatixActivity
import se.valtatix.android.otg.shared.compose.extensions.isScrollingUp
import se.valtatix.android.otg.shared.ktextensions.assertNonNull
import se.valtatix.android.otg.shared.ktextensions.getLocalized
import se.valtatix.android.otg.shared.ktextensions.rotated90
import se.valtatix.android.otg.shared.utils.CustomerUtils
import se.valtatix.android.otg.shared.utils.NavigationUtils
import se.valtatix.android.otg.shared.view.DisplaySearch
import se.valtatix.android.otg.shared.view.SearchableListController
import se.valtatix.android.otg.theme.AppColors
import se.valtatix.android.otg.theme.appGreen
import se.valtatix.android.otg.theme.appMidGrey
import se.valtatix.android.otg.theme.appSuperLightGrey
import se.valtatix.android.otg.theme.h2Regular
import se.valtatix.android.otg.theme.subtitle1Regular
import se.valtatix.api.internal.dto.FavoriteDTO.FavoriteDTOType
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.lifecycle.viewmodel.compose.viewModel
import java.text.NumberFormat
import java.util.Locale
import se.valtatix.android.otg.features.contacts.model.ContactsViewModelFactory
import se.valtatix.android.otg.navigation.AppDestination
import se.valtatix.android.otg.shared.compose.utilcompose.TvxAppResume
import se.valtatix.android.otg.shared.ktextensions.isNotNullOrEmpty
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.android.otg.shared.view.SearchableDisposeLaunch
import se.valtatix.android.otg.shared.view.TvxTopAppBarViewModel
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.EaseInOutBack
import androidx.compose.animation.core.EaseOutBack
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.style.TextOverflow
import se.valtatix.android.otg.shared.compose.AvatarView
import se.valtatix.android.otg.shared.compose.AvatarViewSize
import se.valtatix.android.otg.shared.compose.extensions.noRippleClickable
import se.valtatix.android.otg.shared.ktextensions.pixelsFromDp
import se.valtatix.android.otg.shared.utils.ContactHelper
import se.valtatix.android.otg.theme.h3Regular
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import se.valtatix.android.otg.shared.compose.TvxDivider
import se.valtatix.android.otg.shared.ktextensions.displayNumber
import se.valtatix.android.otg.shared.ktextensions.firstAndOrLastName
import se.valtatix.android.otg.shared.ktextensions.localized
import se.valtatix.android.otg.theme.h2Bold
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.State
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.DpSize
import se.valtatix.android.otg.features.conference.ConferenceHelper
import se.valtatix.android.otg.shared.ktextensions.isUnknownNumber
import se.valtatix.android.otg.shared.view.TvxTopAppBarIcon
import se.valtatix.api.internal.dto.ConferenceDTO
import se.valtatix.api.internal.dto.SipInfoDTO


// Shows a phone icon, with the word Call under it, that places a call and reflects the state of the current call.
@Composable
fun CallButton(
    modifier: Modifier = Modifier,
    callableDTO: Any?,
    preferredCalledNumberDTO: NumberDTO? = null,
    isCircular: Boolean = false,
    onPhoneIconClick: (Any?) -> Unit
) {
    // Read once when the button first composes and then changed only by handleCallButtonEvent. It
    // is a nullable Boolean, and the checks below compare it with true, so null behaves like no
    // active call.
    val hasActiveCall = remember { mutableStateOf(Utils.hasActiveCallNullable) }
    // Captured once and never written here. It only matters for the tint below, where a null value
    // rules out the red colour.
    val loggedInSipInfo = remember { mutableStateOf(ValtatixApplication.loggedInExtension?.sipInfo) }

    // Non-null only when the callable is an ExtensionDTO; for every other type it starts null and
    // only bus events can set it.
    val otherExtensionState: MutableState<ExtensionDTO.ExtensionState?> = remember { mutableStateOf((callableDTO as? ExtensionDTO)?.state) }

    // Resolves the contact behind the callable. For a HistoryItem the phone book contact wins over
    // the item's own contact, and any unlisted type gives null.
    val contact: MutableState<ContactDTO?> = remember {
        mutableStateOf(
            when (callableDTO) {
                is ContactDTO -> callableDTO
                is ExtensionDTO -> callableDTO.contact
                is QueueDTO -> callableDTO.contact
                is ReferDTO -> callableDTO.contact
                is ConferenceItem -> callableDTO.contact
                is VoicemailDTO -> callableDTO.contact
                is HistoryItem -> callableDTO.phoneBookContact ?: callableDTO.contact
                else -> null
            }
        )
    }

    // This scope is cancelled when the button leaves composition, so the bus collection launched
    // in it stops with the button.
    val coroutineScope = rememberCoroutineScope()
    // Keeps the call state and the other extension's state in sync with bus events.
    LaunchedEffect(key1 = Unit) {
        // The bus events pass through the three wrappers from the innermost outward, and each
        // event that comes out is handed, with the state holders, to handleCallButtonEvent so that
        // it can write them. Because the effect is keyed on Unit, it starts once per entry into
        // composition and keeps the callableDTO it first saw.
        CallButtonFilteredFlow(CallButtonStringFlow(CallButtonEventFlow(ValtatixEventBus.events)))
            .onEach { event -> handleCallButtonEvent(event, callableDTO, hasActiveCall, otherExtensionState) }
            .launchIn(coroutineScope)
    }

    // callableNumber with a null or ContactDTO argument falls to its contact branch, so when no
    // preferred number is given, the first call already returns the contact's fixed or mobile
    // number. Example: preferred null and a contact whose fixed number is unknown but mobile is
    // known gives the mobile number. Only without a usable contact does the third call look at the
    // callable itself, such as a history number.
    val callableNumberDTO = contact.callableNumber(preferredCalledNumberDTO)
        ?: contact.callableNumber(contact.value)
        ?: contact.callableNumber(callableDTO)

    // When no number can be resolved, nothing at all is drawn for the button.
    callableNumberDTO?.also {
        val appBrand = MaterialTheme.colorScheme.appBrand
        // Starts in the brand colour and keeps its last value whenever the other extension's state
        // is null.
        val backgroundColor: MutableState<Color> = remember { mutableStateOf(appBrand) }
        otherExtensionState.value?.run {
            // Recomputed on each composition while a state is known: red only for IN_CALL and
            // brand for every other state, including RINGING_CALL.
            backgroundColor.value =
                if (this == ExtensionDTO.ExtensionState.IN_CALL) MaterialTheme.colorScheme.appRed else MaterialTheme.colorScheme.appBrand
        }
        (if (isCircular) Modifier.size(MaterialTheme.size.xxLarge).background(backgroundColor.value)
            .border(1.dp, backgroundColor.value, RoundedCornerShape(50))
        else modifier).clickable {
            // Inside clickable the lambda takes no parameter, so it refers to the resolved
            // NumberDTO from also. The callback therefore receives the number, not the original
            // callable.
            onPhoneIconClick(it)
        }.also { iconModifier ->
            IconWithWord(
                stringResource(R.string.call),
                iconModifier,
                if (isCircular) MaterialTheme.colorScheme.appIconOnBrand else MaterialTheme.colorScheme.onBackground
            ) {
                // The forwarded icon is shown while a call is active. The tint is the on-brand
                // colour for the circular variant. Otherwise it is red only when a call is active,
                // a logged-in SIP info exists and the other extension is in a call or ringing, and
                // the normal icon colour in every other case.
                Image(
                    modifier = Modifier,
                    painter = painterResource(
                        id = if (hasActiveCall.value == true) R.drawable.ic_phone_forwarded_black_24dp else R.drawable.ic_phone_black_24dp
                    ),
                    contentDescription = "",
                    contentScale = ContentScale.Inside,
                    colorFilter = ColorFilter.tint(
                        if (isCircular) MaterialTheme.colorScheme.appIconOnBrand
                        else if (hasActiveCall.value == true && loggedInSipInfo.value != null &&
                            otherExtensionState.value.isAnyOf(
                                arrayOf(
                                    ExtensionDTO.ExtensionState.IN_CALL,
                                    ExtensionDTO.ExtensionState.RINGING_CALL
                                )
                            )
                        ) MaterialTheme.colorScheme.appRed else MaterialTheme.colorScheme.appIcon
                    ),
                )
            }
        }
    }
}


/**
 * Group header row with an optional star for favourites, the group name and a drop-down arrow. A
 * tap on an expandable group toggles it in the view model, stamps groupToggleControl and animates
 * the arrow.
 */
@Composable
fun ContactHeader(
    viewModel: ContactsViewModel,
    group: RecyclerViewGroup,
    groupToggleControl: MutableState<String>,
    rotatedValue : Float
) {

    val rotation = remember {
        // The arrow starts at the angle for the group's current state: 0 when expanded, the
        // collapsed angle otherwise. It is remembered without keys, so the initial value is fixed
        // for this composition.
        Animatable(rotatedValue.rotationDependingOnExpanded(group.isExpanded().value))
    }
    val scope : CoroutineScope = rememberCoroutineScope()

    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .height(35.dp)
            .background(MaterialTheme.colorScheme.appBackground)
            .fillMaxWidth()
            .clickable {
                if (group.isExpandable()) {
                    // The toggle must run before the animation target is read below, otherwise the
                    // arrow would animate back to the old state.
                    viewModel.toggleCollapsed(group,)
                    // A timestamp string is new on every tap, so the shared state always changes
                    // and readers of it recompose even when two taps hit the same group.
                    groupToggleControl.value = System.currentTimeMillis().toString()
                    // Animate the arrow towards the rotation matching the new expanded state
                    scope.launch {
                        // Example: an expanded group that collapses animates from 0 to the
                        // collapsed angle, and re-expanding animates back to 0.
                        rotation.animateTo(rotatedValue.rotationDependingOnExpanded(group.isExpanded().value))
                    }
                }


            }
    ) {

        // The favourites key goes through comparableSafeKey here, matching the comparison
        // ContactsContent uses for the same group.
        if (group.key ==  "favorites".comparableSafeKey()) {
            Box(
                modifier = Modifier
                    .size(MaterialTheme.spacing.medium + MaterialTheme.spacing.tiny,  MaterialTheme.spacing.medium)
                    .padding(end = MaterialTheme.spacing.tiny),
                contentAlignment = Alignment.TopStart
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_star_black_18dp),
                    contentDescription = "",
                    modifier = Modifier.size(MaterialTheme.spacing.medium, MaterialTheme.spacing.medium),
                    contentScale = ContentScale.Inside,
                    colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.appYellow)
                )
            }
        }
        // The weight lets the name take the free width and pushes the arrow to the end. An
        // invisible group shows an empty string but keeps its 35 dp row.
        Text(
            modifier = Modifier.weight(1f),
            text = if (group.isVisible()) group.displayName.toString() else "",
            style = MaterialTheme.typography.h3Bold)
        // The arrow is hidden while search is active, but the row's click still toggles the group
        // because the click checks only isExpandable.
        if (group.isExpandable() && !viewModel.isSearchStateActive().value) {
            Image(
                painter = painterResource(id = R.drawable.baseline_arrow_drop_down_24),
                contentDescription = "",
                modifier = Modifier
                    .size(24.dp)
                    .rotate(rotation.value),
                contentScale = ContentScale.Inside,
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.appLightGrey)
            )
        }

    }

}


/**
 * The opt-in is needed for stickyHeader, which the list below uses for group headers.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ContactsContent(modifier: Modifier, viewModel: ContactsViewModel, navHostController: NavHostController) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()

    // The first state drives the main list and is scrolled on search changes. The second is handed
    // to the suggestions row so a SuggestionItem can scroll it.
    val lazyListState = rememberLazyListState()
    val suggestionsLazyListState = rememberLazyListState()

    // Until the flow emits, the initial empty map with a false flag draws an empty list and no
    // empty state. The LinkedHashMap keeps groups in insertion order, which is the order they are
    // drawn.
    val searchResultsPairState = viewModel.searchResults.collectAsState(Pair(LinkedHashMap(), false))
    val searchResults = searchResultsPairState.value.first
    val areResultsEmpty = searchResultsPairState.value.second

    val searchText = viewModel.searchText.collectAsState("")

    // The arrow angle for collapsed groups comes from the rotation_collapsed dimension resource.
    val rotatedValue = rotated90(R.dimen.rotation_collapsed, LocalContext.current)
    val localFocusManager = LocalFocusManager.current
    // Shared by every header. Each toggle writes a new timestamp into it.
    val toggledGroup = remember { mutableStateOf("") }

    // Opens a card only for an ExtensionDTO, whose contact is used, or a ContactDTO. Any other
    // Serializable, a missing contact, a context that is not a MainActivity or a missing
    // navigation controller all do nothing. The extension is passed along only when the data is an
    // ExtensionDTO.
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

    // Dispatches by item type. The first matching branch wins, and every branch needs a contact
    // before it opens anything.
    val onItemClick: (PresentableItem) -> Unit = { item ->

        if(item is Extension) {
            if(item.extensionDTO?.contact != null) {
                openContactCard(context, item.extensionDTO, null)
            }
        } else if (item is SocialContact) {
            if(item.contact != null) {
                // The property is read again with !! because a smart cast is not applied to it;
                // the null check above guards it.
                openContactCard(context, item.contact!!, item.socialType.toString())
            }
        } else if(item is ContactFavorite){
            if(item.type == FavoriteDTOType.extension){
                // Replaces the stored extension with the cached one of the same key so the card
                // gets fresh data. On a cache miss the stored one is kept. This mutates the
                // favourite object itself.
                item.favorite.extension = ValtatixApplication.apiClient.cache.getExtension(
                    item.favorite.extension.key
                ) ?: item.favorite.extension
            }
            // The item's contact gates the branch, but the favourite type picks which DTO is
            // opened. Types other than contact and extension are ignored.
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
            item.contact?.let { openContactCard(context, it, null) }
        }
    }

    // The first lambda lets the view model react to a change. The second scrolls to the top
    // immediately and, when no scroll is already running, launches a second scroll that waits 300
    // ms if exactly one character is typed and none otherwise.
    SearchableListController({ viewModel.triggerChange() }, {
        coroutineScope.launch {
            scrollListToTop(lazyListState, 0)
        }
        if (!lazyListState.isScrollInProgress) {
            // Delay the scroll after the first typed character
            val scrolltime = if (searchText.value.length == 1) 300L else 0L
            coroutineScope.launch { scrollListToTop(lazyListState, scrolltime) }
        }
    }, lazyListState, viewModel)

    // The Box stacks the list column with the keypad button anchored at the bottom end.
    Box(
        modifier = modifier.fillMaxSize()
            .background(MaterialTheme.colorScheme.appBackground)
        , contentAlignment = Alignment.TopStart) {
        Column(
            modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {

            // Any search interaction handled here collapses the open suggestion.
            DisplaySearch(viewModel) {
                viewModel.expandedSuggestion.value = null
            }
            // matches tests the whole string, and the pattern accepts any text containing at least
            // one digit. For example, "Anna 2" shows the dial row and "Anna" hides it.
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
                    // The typed text is shown as is after the localized title and a space.
                    Text(
                        text = getLocalized(R.string.call_title) + " " + searchText.value,
                        modifier = Modifier.weight(1f),
                        style = MaterialTheme.typography.h2Regular
                    )
                    // The green circle with the word Call under it, both in the tap area.
                    IconWithWord(stringResource(R.string.call), Modifier.clickable {
                        // ContactsSearchCall returns a function, which is invoked at once on each
                        // tap.
                        ContactsSearchCall(localFocusManager, context, searchText)()
                    }) {
                        Box(
                            contentAlignment = Alignment.TopStart,
                            modifier = Modifier
                                .size(36.dp)
                                .clip(RoundedCornerShape(50))
                                .background(MaterialTheme.colorScheme.appGreen)) {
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
            }

            // The empty flag from the results pair, not the size of the map, decides between the
            // empty state and the list.
            if (areResultsEmpty) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(MaterialTheme.spacing.small)
                        .offset(y = 64.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The person icon stands for the no-search state and the search icon for a
                    // search without results.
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

                    // With no search text the invite description is shown. Otherwise the search
                    // text is formatted into the no-results message.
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
                    // The invite entry appears only for flow-free admins and only when nothing is
                    // being searched.
                    if (CustomerUtils.isFlowFreeAndAdmin() && searchText.value.isEmpty()) {
                        Column(
                            modifier = Modifier
                                .padding(top = MaterialTheme.spacing.large)
                                .clickable {
                                    // Show disclosure sheet first if user has not already accepted
                                    // Navigation to the invite screen runs only from the
                                    // permission callback, never directly from the click.
                                    val sheetOnOk: () -> Unit = AskContactsPermission(context, this@Column, navHostController)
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
                                        // When the dialog was already accepted, the same callback
                                        // runs directly and skips the sheet.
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
                // Groups are emitted in map order. Each one can add a header, then either the
                // suggestions row or its own rows.
                LazyColumn(modifier = Modifier.padding(horizontal = MaterialTheme.spacing.cardPaddingHorizontal), state = lazyListState) {

                    for (group in searchResults) {
                        val currentGroup = group.key
                        val currentItems = group.value.toList()

                        // A sticky header needs a shown, visible, non-empty group that is neither
                        // suggestions nor favourites. Favourites, invisible and empty groups fall
                        // to the plain header below. Suggestions never get a header, and hidden
                        // groups get none at all.
                        if (!currentGroup.isHidden.value && currentGroup.isVisible && currentGroup.key != "suggestions" && currentGroup.key != "favorites".comparableSafeKey() && currentItems.isNotEmpty()) {
                            stickyHeader(contentType = "group") {
                                ContactStickyHeader(viewModel, currentGroup, toggledGroup, rotatedValue)
                            }
                        } else {
                            if(currentGroup.key != "suggestions" && !currentGroup.isHidden.value){
                                // The header item is keyed by the group key. Row keys add an index
                                // suffix, so they do not reuse a header key.
                                item(key = currentGroup.key, contentType = "group") {
                                    ContactItemHeader(viewModel, currentGroup, toggledGroup, rotatedValue)
                                }

                            }
                        }
                        // The whole suggestions group becomes a single list item that holds its
                        // horizontal row, and only when it has items.
                        if(currentGroup.key == "suggestions"){
                            if(currentItems.isNotEmpty()){
                                item {
                                    // The suggestions row needs the Column scope, so it gets the
                                    // enclosing Column receiver.
                                    SuggestionRowItem(this@Column, currentGroup, suggestionsLazyListState, currentItems, viewModel, onItemClick)(this)
                                }
                            }
                        } else{
                            // Collapsed or hidden groups keep at most their header; their rows are
                            // left out of the list.
                            val isExpanded = currentGroup.isExpanded.value
                            if(isExpanded && !currentGroup.isHidden.value) {
                                // Rows are keyed by position, for example "favorites_0" and
                                // "favorites_1", so a key follows the slot rather than the
                                // contact. The element itself is ignored, because the content
                                // builder receives the list and the index.
                                itemsIndexed(currentItems, key = { index, _ -> "${currentGroup.key}_$index" }) { currentIndex, _ ->
                                    // The last row of a group ends with the larger padding.
                                    ContactItemContent(currentItems, group, currentItems, viewModel, onItemClick, localFocusManager, context)(this, currentIndex)
                                }
                            }
                        }
                    }
                }

            }
        }

        // The keypad button's visibility follows the list's scroll direction as reported by
        // isScrollingUp.
        val scrollingUp = lazyListState.isScrollingUp()
        // The button scales in when shown and scales out when hidden.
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
            // The click switches the search field to the phone keypad and opens search.
            FloatingActionButton(
                onClick = { contactsFabClick(viewModel) },
                shape = RoundedCornerShape(50),
                containerColor = MaterialTheme.colorScheme.appBrand,
                contentColor = MaterialTheme.colorScheme.appIconOnBrand,
                // The icon with its word under it, inside the button's round shape.
                content = { IconWithWord(stringResource(R.string.dialer_keypad), Modifier.padding(horizontal = 10.dp, vertical = 8.dp), MaterialTheme.colorScheme.appIconOnBrand) { fabIcon(viewModel) } }
            )
        }
    }
    // The sheet appears only while the view model holds both an item and a type. Dismissing it or
    // paying writes null to null, which removes it. A value of another class than ColleagueItem or
    // MobilePaymentType fails the casts.
    assertNonNull(
        viewModel.displayMobilePayment.value.first,
        viewModel.displayMobilePayment.value.second
    )?.let { (item, type) ->
        MobilePaymentMenu(viewModel, item as ColleagueItem, type as MobilePayment.MobilePaymentType)
    }
}


// Contacts screen: wires the view model, the top bar actions, a pending invite number
// handed back through the saved state handle and the invitation result snackbar.
@androidx.compose.runtime.Composable
fun ContactsScreen(
    navHostController: NavHostController,
    tvxTopAppBarViewModel: TvxTopAppBarViewModel,
    modifier: Modifier,
    snackbarHostState: SnackbarHostState
) {

    // The scope used to show the invitation snackbar.
    val coroutineScope = rememberCoroutineScope()
    // The factory runs only when no view model exists yet for this owner. It receives the logged
    // contacts route and a number format for the default locale.
    val viewModel : ContactsViewModel =
        viewModel(factory = ContactsViewModelFactory(log(AppDestination.Contacts.route), NumberFormat.getInstance(
            Locale.getDefault())))

    // Each time the app resumes, cached contacts and favourites are loaded again.
    TvxAppResume(repository = viewModel.repository, identifier = "ContactsScreen", doOnResume = {
        viewModel.fetchCachedContacts()
        viewModel.fetchCachedFavorites()
    })

    // A contact card or the contact settings changed favourites or contacts: fetch them again.
    val groupsSettingsUpdated = ColleagueData.groupsSettingsUpdated.value
    // Keyed on the flag: a true value fetches both lists and then resets the flag to false. That
    // reset restarts the effect, which does nothing on false.
    LaunchedEffect(groupsSettingsUpdated) {
        if (groupsSettingsUpdated) {
            viewModel.fetchFavorites()
            viewModel.fetchContacts()
            ColleagueData.groupsSettingsUpdated.value = false
        }
    }

    // Remembered without keys, so a change in the customer's state is not seen until the screen
    // composes anew.
    val isFlowFreeAndAdmin = remember {
        CustomerUtils.isFlowFreeAndAdmin()
    }

    // Another screen hands an invite number back under "INVITE_EXTRA_NUMBER", and an empty string
    // means none was handed back.
    val savedStateHandle =
        navHostController?.currentBackStackEntry?.savedStateHandle
    val stateFlow = savedStateHandle?.getStateFlow("INVITE_EXTRA_NUMBER", "")
    val memberVal = stateFlow?.collectAsState("")

    // A nullable Boolean: null means no result to show, true means sent, false means failed.
    val successResult = viewModel.invitationResult
    tvxTopAppBarViewModel.run {
        // The more-options action is set only for flow-free admins. Otherwise rightActions is left
        // as it was.
        if(isFlowFreeAndAdmin) {
            rightActions = {
                TvxTopAppBarIcon(R.drawable.ic_more_vert_white_24dp, R.string.contactcard_more_options.localized) {
                    viewModel.moreMenuBottomSheetVisible = true
                }
            }
        }
    }

    // The key is removed before the invite, so the same handed-back number is used once.
    SearchableDisposeLaunch(launchAction = LaunchedEffect@{
        if (memberVal?.value.isNotNullOrEmpty()) {
            navHostController?.currentBackStackEntry?.savedStateHandle?.remove<String?>(
                "INVITE_EXTRA_NUMBER"
            )
            // The !! cannot fail here, because the check above already found a non-empty value.
            viewModel.invite(memberVal?.value!!)
        }
    }, viewModel = viewModel)



    // The result is cleared at once, so the next composition sees null and the snackbar is not
    // launched again for the same result. The block is remembered per host and result.
    val success = successResult.value
    if (success != null) {
        viewModel.invitationResult.value = null
        coroutineScope.launch(
            block = remember<suspend CoroutineScope.() -> Unit>(snackbarHostState, success) {
                {
                    // For example, a true result shows the sent message and a false result shows
                    // the could-not-send message, for a short time.
                    val message: String = when (success) {
                        true -> R.string.flow_invite_sent.getLocalized()
                        false -> R.string.could_not_send_flow_invite.getLocalized()
                    }
                    snackbarHostState.showSnackbar(message = message, duration = SnackbarDuration.Short)
                }
            })
    }

    // The content is composed first and the more-menu bottom sheet after it.
    ContactsContent(modifier = modifier, viewModel = viewModel, navHostController = navHostController)

    // The more-menu sheet is composed here and reads the view model, whose flag the top bar icon
    // sets.
    navHostController?.let {
        ContactsMoreMenuBottomSheet(
            navHostController = it,
            viewModel = viewModel
        )
    }

}


// Draws a suggestion with an avatar and a name; tapping it expands a row of actions,
// scrolling the list if the expanded suggestion ends up outside the screen.
@Composable
fun SuggestionItem(
  modifier: Modifier,
  listState: LazyListState,
  viewModel: ContactsViewModel,
  item: PresentableItem,
  index: Int,
  isLastItem: Boolean,
  onItemClick: (PresentableItem) -> Unit
) {

  // Used to scroll the suggestions row once the expand animation ends.
  val coroutineScope = rememberCoroutineScope()
  val configuration = LocalConfiguration.current
  // True only while this suggestion is expanded and its row sticks out past either screen edge.
  var outOfBounds = remember { mutableStateOf(false) }
  val itemHeight = 74.dp
  // The column height is 74 dp plus the small and micro spacing, and the action row below uses the
  // same height minus the small spacing.
  val totalHeight = itemHeight + MaterialTheme.spacing.small + MaterialTheme.spacing.micro
  val context = LocalContext.current

  Column(
    modifier = modifier
      .padding(end = if (isLastItem) MaterialTheme.spacing.small else 0.dp)
      .padding(bottom = MaterialTheme.spacing.small),
    verticalArrangement = Arrangement.Center,
    horizontalAlignment = Alignment.Start
  ) {
    Row(
      modifier = Modifier
        .onGloballyPositioned { layoutCoordinates ->
          if (viewModel.expandedSuggestion.value == item) {
            // maxX is the screen width in pixels minus the row width. For example, on a 1080 px
            // screen a 400 px row is out of bounds when it starts beyond x 680 or left of 0. Rows
            // of other suggestions are reset to false.
            val maxX = configuration.screenWidthDp.pixelsFromDp() - layoutCoordinates.size.width
            outOfBounds.value = layoutCoordinates.positionInWindow().x > maxX
                || layoutCoordinates.positionInWindow().x < 0f
          } else outOfBounds.value = false
        }
        .animateContentSize(finishedListener = { _, _ ->
          if (outOfBounds.value) coroutineScope.launch {
            // The check waits until the size animation finishes, so the row's final width decides
            // whether to scroll.
            scrollSuggestionIntoView(listState, index, isLastItem)
          }
        }),
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.Top
    ) {
      // A tap on the open suggestion closes it, and a tap on another one moves the single expanded
      // slot to it. At most one suggestion is open at a time.
      Column(
        modifier = Modifier
          .noRippleClickable { viewModel.expandedSuggestion.value = if (viewModel.expandedSuggestion.value == item) null else item }
          .size(width = 72.dp, height = totalHeight),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
      ) {

        Row(
          modifier = Modifier,
          horizontalArrangement = Arrangement.Start,
          verticalAlignment = Alignment.Top
        ) {
          // Every suggestion must be a ColleagueItem; any other type fails this cast.
          AvatarView(viewModel.getAvatarViewModel(item as ColleagueItem), size = AvatarViewSize.LARGE)
        }
        // The first name is shown when present; otherwise the title is built from the contact by
        // ContactHelper.
        Text(
          text = (item as ColleagueItem).contact?.firstName ?: ContactHelper.getContactTitleFromContact(item.contact, true),
          modifier = Modifier
            .padding(top = MaterialTheme.spacing.micro),
          overflow = TextOverflow.Ellipsis,
          style = MaterialTheme.typography.h3Regular
        )
      }
      // Only the expanded suggestion shows its actions. They grow from and shrink towards the
      // start over 250 ms with different easings.
      AnimatedVisibility(
        visible = viewModel.expandedSuggestion.value == item,
        enter = expandHorizontally(animationSpec = tween(250, 0, EaseInOutBack)),
        exit = shrinkHorizontally(animationSpec = tween(250, 0, EaseOutBack), shrinkTowards = Alignment.Start),
        content = {
          Row(
            modifier = Modifier
              .padding(end = MaterialTheme.spacing.medium)
              .padding(top = MaterialTheme.spacing.small)
              .padding(start = MaterialTheme.spacing.small)
              .height(totalHeight - MaterialTheme.spacing.small),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
          ) {
            // The call action is drawn through the circle's alternative content instead of an icon
            // resource.
            CircleIcon {
              CallActionIcon(item, context)
            }
            Spacer(modifier = Modifier.size(MaterialTheme.size.small))
            // Only extensions get the message action, with its own spacer after it.
            if (item is Extension) {
              // Each circle's word under it, inside its tap area.
              IconWithWord(
                stringResource(R.string.message),
                Modifier
                  .noRippleClickable {
                    openExtension(item, context)
                  }
              ) {
                CircleIcon(R.drawable.baseline_chat_24)
              }
              Spacer(modifier = Modifier.size(MaterialTheme.size.small))

            }
            // The contact card action reuses the list's click dispatcher.
            IconWithWord(
              stringResource(R.string.contactcard),
              Modifier
                .noRippleClickable {
                  onItemClick(item)
                }
            ) {
              CircleIcon(R.drawable.ic_baseline_person_24)
            }
          }
        }
      )
    }
  }
}


// A round bordered box that shows the alternative content if given, otherwise the tinted icon.
@Composable
fun CircleIcon(
    iconResourceId: Int? = null,
    tint: Color = MaterialTheme.colorScheme.appIcon,
    alternativeContent: (@Composable BoxScope.() -> Unit)? = null,
) {
    // Alternative content wins over the icon. With neither given, only the bordered circle is
    // drawn.
    Box(
        modifier = Modifier
            .size(MaterialTheme.size.xxLarge)
            .border(width = 0.25.dp, color = MaterialTheme.colorScheme.appMidGrey, shape = RoundedCornerShape(50)),
        contentAlignment = Alignment.Center
    ) {
        if (alternativeContent != null) {
            alternativeContent()
        } else if (iconResourceId != null) {
            Image(
                painter = painterResource(iconResourceId),
                contentDescription = null,
                colorFilter = ColorFilter.tint(tint),
            )
        }
    }
}


// Bottom sheet that lets the user pick which of a colleague's numbers
// (mobile or fixed) to use for a mobile payment.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MobilePaymentMenu(
    viewModel: ContactsViewModel,
    item: ColleagueItem,
    type: MobilePayment.MobilePaymentType,
) {

    // The sheet may also rest half expanded.
    val state = rememberModalBottomSheetState(
        skipPartiallyExpanded = false
    )
    val appContext = LocalContext.current

    // Dismissing clears both parts of displayMobilePayment, which stops ContactsContent from
    // composing this sheet.
    ModalBottomSheet(
        onDismissRequest = {
            viewModel.displayMobilePayment.value = null to null
        },
        modifier = Modifier,
        sheetState = state,
        containerColor = MaterialTheme.colorScheme.appSuperLightGrey

    ) {
        Box(modifier = Modifier
            .fillMaxWidth(), contentAlignment = Alignment.Center
        ) {

            // The payment type supplies the logo, and the height fills the box.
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

        // The colleague's first and/or last name appears under the title.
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

        // The first string resource is formatted with the localized second resource as its
        // argument.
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
                color = MaterialTheme.colorScheme.appMidGrey
            ),
            textAlign = TextAlign.Center
        )

        Spacer(modifier = Modifier.padding(top = MaterialTheme.spacing.medium))

        Column(
            modifier = Modifier
                .background(MaterialTheme.colorScheme.appBackground)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            TvxDivider(Modifier.fillMaxWidth())
            // Each number button appears only when that number has a display form. The dividers
            // are drawn either way.
            item.contact?.mobile?.displayNumber?.let { nr ->

                Button(
                    onClick = {
                        mobilePaymentOnClick(viewModel, appContext, nr, type)
                    },
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.textButtonColors(
                        containerColor = MaterialTheme.colorScheme.appBackground
                    )
                ) {
                    mobilePaymentButtonText(nr)
                }
            }
            TvxDivider(Modifier.fillMaxWidth())
            // The fixed number pays the same way as the mobile one.
            item.contact?.fixed?.displayNumber?.let { nr ->

                Button(
                    onClick = {
                        mobilePaymentOnClick(viewModel, appContext, nr, type)
                    },
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.textButtonColors(
                        containerColor = MaterialTheme.colorScheme.appBackground
                    )
                ) {
                    mobilePaymentButtonText(nr)
                }
            }
        }
    }
}


// The contacts button opens the search with the phone keypad, to find or dial a number.
private fun contactsFabClick(viewModel: ContactsViewModel) {
    // The keypad type is set before search becomes active.
    viewModel.onChangeKeyboardType(KeyboardType.Phone)
    viewModel.setSearchStateActive(true)
}

/**
 * The viewModel parameter is not read; the icon is always the white call icon tinted for the brand
 * background.
 */
@Composable
private fun fabIcon(viewModel: ContactsViewModel) {
    Image(
        painter = painterResource(id = R.drawable.ic_call_white_24dp),
        contentDescription = "",
        contentScale = ContentScale.Inside,
        colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.appIconOnBrand)
    )
}

// Opens the chat with the extension (a cached private session, else through the chats tab).
private fun openExtension(item: Extension, context: Context) {
    // Any context other than MainActivity makes this a no-op, as does an item without an
    // extension.
    val activity = context as? MainActivity ?: return
    item.extensionDTO?.let { activity.mainFragmentHandler.changeToChatSession(it, activity) }
}

// Scrolls the suggestions so the expanded one shows whole.
private suspend fun scrollSuggestionIntoView(listState: LazyListState, index: Int, isLastItem: Boolean) {
    // The list scrolls so one suggestion before the expanded one leads, or the last item itself
    // when it is the last one. For example, index 3 scrolls to 2, index 0 stays at 0, and a last
    // item at index 5 scrolls to 5.
    listState.animateScrollToItem(if (isLastItem) index else maxOf(index - 1, 0))
}

// Pays the number with the chosen mobile payment and closes the sheet.
private fun mobilePaymentOnClick(viewModel: ContactsViewModel, context: Context, number: String, type: MobilePayment.MobilePaymentType) {
    // The sheet state is cleared before the payment starts, so the sheet is gone whatever the
    // payment does next.
    viewModel.displayMobilePayment.value = null to null
    MobilePayment.startMobilePayment(context, number, type)
}

@Composable
private fun mobilePaymentButtonText(number: String) {
    // The number is shown in the brand colour, styled like a link.
    Text(text = number, style = MaterialTheme.typography.h2Regular, color = MaterialTheme.colorScheme.appBrand)
}

// State readers and writers used by the call button, contact item, contact header
// and contacts content, plus the helper that picks the number to call.
private val MutableState<Boolean>.readCallButtonFlag: Boolean get() = value
/**
 * Writes go straight to the wrapped state, so they trigger recomposition like a direct assignment
 * would.
 */
internal var MutableState<Boolean>.writeCallButtonFlag: Boolean get() = value; set(value_) { value = value_ }
private val MutableState<SipInfoDTO?>.readCallButtonSipInfo: SipInfoDTO? get() = value
private val MutableState<ExtensionDTO.ExtensionState?>.readCallButtonExtensionState: ExtensionDTO.ExtensionState? get() = value
internal var MutableState<ExtensionDTO.ExtensionState?>.writeCallButtonExtensionState: ExtensionDTO.ExtensionState? get() = value; set(value_) { value = value_ }
private val MutableState<ContactDTO?>.readCallButtonContact: ContactDTO? get() = value
private var MutableState<Color>.writeCallButtonColor: Color get() = value; set(value_) { value = value_ }
internal val State<Animatable<Float, AnimationVector1D>>.readContactHeaderAnimatable: Animatable<Float, AnimationVector1D> get() = value
internal var MutableState<Boolean>.writeContactItemFlag: Boolean get() = value; set(value_) { value = value_ }
internal var MutableState<DpOffset>.writeContactItemOffset: DpOffset get() = value; set(value_) { value = value_ }
private var MutableState<DpSize>.writeContactItemSize: DpSize get() = value; set(value_) { value = value_ }
private val MutableState<Boolean>.readContactItemFlag: Boolean get() = value
private val MutableState<DpOffset>.readContactItemOffset: DpOffset get() = value
internal val State<String>.readContactsContentQuery: String get() = value
private val State<Pair<Map<RecyclerViewGroup, List<PresentableItem>>, Boolean>>.readContactsContentResult: Pair<Map<RecyclerViewGroup, List<PresentableItem>>, Boolean> get() = value
private val MutableState<Boolean?>.readContactsScreenFlag: Boolean? get() = value
private val MutableState<DpSize>.readContactItemSize: DpSize get() = value
/**
 * Expanded always gives 0, collapsed gives the receiver. For example, 180f gives 0f when expanded
 * and 180f when collapsed.
 */
internal fun Float.rotationDependingOnExpanded(expanded: Boolean): Float = if (expanded) 0f else this

/**
 * Picks a dialable number by the argument's runtime type. Every unlisted type, including null and
 * ContactDTO, falls to the receiver's contact.
 */
private fun MutableState<ContactDTO?>.callableNumber(
  number: Any?
): NumberDTO? = when {
    // A history number known to be unknown yields null rather than a number.
    number is HistoryItem -> if (!isUnknownNumber(number.number)) number.number else null
    // A conference item without a number throws at the !! here, and a missing pin becomes an empty
    // string.
    number is ConferenceItem -> ConferenceHelper.getConferenceNumberWithPin(
            number.number!!.number,
            number.conference?.pin ?: "")
    number is ConferenceDTO -> {
        assertNonNull(number.number?.e164, number.pin).run {
            // Both the e164 number and the pin must be present, and the pin must be non-empty.
            // Otherwise the result is null, so a pinless conference gives no number.
            if (this != null && this[1].isNotEmpty()) {
                ConferenceHelper.getConferenceNumberWithPin(
                    this[0],
                    this[1])
            } else null
        }
    }
    // A NumberDTO is returned as given, so a preferred number always wins.
    number is NumberDTO -> number
    else -> {
        // The fixed number wins over the mobile one, and a number known to be unknown is skipped.
        // With no contact, or neither number usable, the result is null.
        readCallButtonContact?.run {
            when {
                fixed != null && !isUnknownNumber(fixed!!) -> fixed
                mobile != null && !isUnknownNumber(mobile!!) -> mobile
                else -> null
            }
        }
    }
}
