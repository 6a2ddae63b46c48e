/*
 * Shows a queue's settings as a scrolling list of cards and opens Fragment-based sub-screens from
 * its rows. The view model is created for the queue key string, and every row reads its state:
 * queueDTO, isFavorite, statisticsSummary, showEditName, nameEntered and isUpdatingName. Rows
 * navigate only when the Compose context is MainActivity, by pushing a Fragment onto that
 * activity's navigationController, usually with the queue key in QueueFragment.EXTRA_DATA. Tapping
 * the name card sets showEditName, which shows a rename dialog until it is dismissed.
 * FavoriteDTO.isQueue matches a favorite against the same key string the screen receives.
 */
package se.valtatix.android.otg.features.queue.overview.info

import android.os.Bundle
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import se.valtatix.android.otg.R
import se.valtatix.android.otg.activity.MainActivity
import se.valtatix.android.otg.features.queue.QueueFragment
import se.valtatix.android.otg.features.queue.members.QueueMemberFragment
import se.valtatix.android.otg.features.queue.openhours.QueueOpenHoursFragment
import se.valtatix.android.otg.features.queue.overview.info.strategy.QueueCallStrategyFragment
import se.valtatix.android.otg.features.queue.overview.info.strategy.QueueStrategyUtils
import se.valtatix.android.otg.features.queue.overview.info.waitingmusic.QueueWaitingMusicFragment
import se.valtatix.android.otg.features.queue.welcoming.QueueWelcomingFragment
import se.valtatix.android.otg.features.settings.composable.TitleValueRow
import se.valtatix.android.otg.module.statisticwidget.views.StatisticsFragment
import se.valtatix.android.otg.navigation.AppDestination
import se.valtatix.android.otg.shared.compose.TvxAlertDialog
import se.valtatix.android.otg.shared.compose.TvxAlertDialogProperties
import se.valtatix.android.otg.shared.compose.TvxCard
import se.valtatix.android.otg.shared.compose.TvxCardProperties
import se.valtatix.android.otg.shared.compose.TvxDivider
import se.valtatix.android.otg.shared.compose.utilcompose.TvxAppResume
import se.valtatix.android.otg.shared.ktextensions.annotated
import se.valtatix.android.otg.shared.ktextensions.getLocalized
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.android.otg.shared.view.TvxTopAppBarViewModel
import se.valtatix.android.otg.theme.appBackgroundSettings
import se.valtatix.android.otg.theme.appBrand
import se.valtatix.android.otg.theme.appDarkGrey
import se.valtatix.android.otg.theme.appIcon
import se.valtatix.android.otg.theme.appLightGrey
import se.valtatix.android.otg.theme.appMidGrey
import se.valtatix.android.otg.theme.appYellow
import se.valtatix.android.otg.theme.h2Regular
import se.valtatix.android.otg.theme.spacing
import se.valtatix.android.otg.theme.subtitle2Regular
import se.valtatix.api.internal.dto.FavoriteDTO
import se.valtatix.api.internal.dto.SoundDTO
import se.valtatix.api.internal.entity.QueueEntityKey

/**
 * Builds the settings screen for one queue. queueEntityKeyString selects the queue through the
 * view model factory, navHostController carries the "UpdateRequired" flag back, and
 * tvxTopAppBarViewModel receives the callback that sets that flag.
 */
@Composable
fun QueueSettingsScreen(
    navHostController: NavHostController,
    queueEntityKeyString: String,
    tvxTopAppBarViewModel: TvxTopAppBarViewModel,
) {
    val destination = AppDestination.QueueSettings
    // viewModel() keeps one instance per owner, so the factory, with the key string and a logger
    // tagged by the route, is only used the first time this screen is composed for that owner.
    val viewModel = viewModel<QueueSettingsViewModel>(
        factory = QueueSettingsViewModelFactory(queueEntityKeyString, log(destination.route))
    )
    val scrollState = rememberLazyListState()
    val context = LocalContext.current

    // This callback is reassigned on every recomposition. When the top bar calls it, it writes
    // UpdateRequired = true into the saved state of whichever back stack entry is current at that
    // moment. If there is no entry, the safe calls make it do nothing.
    tvxTopAppBarViewModel.setResult = { navHostController.currentBackStackEntry?.savedStateHandle?.set("UpdateRequired", true) }
    TvxAppResume(viewModel.repository, destination.route)

    // Keyed on Unit, so it runs once when the screen enters composition. The listener is
    // registered on the activity's fragment manager with the activity as lifecycle owner, and its
    // request key matches the one passed to QueueWaitingMusicFragment.newInstance below.
    // Registering again under the same key replaces the earlier listener rather than adding a
    // second one.
    LaunchedEffect(key1 = Unit) {
        if(context is MainActivity) {
            context.supportFragmentManager.setFragmentResultListener(
                "QUEUE_WAITING_MUSIC_REQUEST",
                context
            ) { _, bundle ->
                val soundDTO = bundle.getSerializable("SOUND") as SoundDTO
                // The returned SoundDTO is only written to the debug log; nothing on this screen's
                // state changes here.
                log(this).debug("### result from fragment " + soundDTO.name)
            }

        }
    }

    // Holds three items: the name card, the caller experience card and the other settings card.
    // The bottom content padding keeps the last card off the screen edge.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.appBackgroundSettings),
        state = scrollState,
        contentPadding = PaddingValues(bottom = MaterialTheme.spacing.medium)
    ) {
    /// Name card
        item {
            // Gives the first card its top gap, since the LazyColumn only pads the bottom.
            Spacer(modifier = Modifier.padding(top = MaterialTheme.spacing.cardPaddingTop))
            NameCard(viewModel = viewModel)
        }

        item {
            // Caller experience card with the welcome message row and the waiting sound row.
            TvxCard(
                modifier = Modifier.padding(
                    horizontal = MaterialTheme.spacing.cardPaddingHorizontal,
                    vertical = MaterialTheme.spacing.small,
                ),
                header = TvxCardProperties.header(
                    text = R.string.header_caller_experience.getLocalized()
                )
            ) {
                // Welcome message
                TitleValueRow(
                    title = R.string.queue_welcoming_message.getLocalized(),
                    value = null,
                    showNavigation = true,
                    clickHandler = {
                        val fragment = QueueWelcomingFragment()
                        val args = Bundle()
                        args.putSerializable(
                            QueueFragment.EXTRA_DATA, viewModel.queueDTO.value.key
                        )
                        fragment.arguments = args
                        if (context is MainActivity) {
                            // Outside MainActivity this branch is skipped and the click does
                            // nothing, the same as for every other navigating row.
                            context.navigationController.push(context, fragment)
                        }
                    },
                )
                TvxDivider()
                // Waiting sound
                val waitingSound = viewModel.queueDTO.value.waitingSound
                // The value is the waiting sound's description. When the queue has no waiting
                // sound, or the sound has no description, the value is null and the row shows only
                // its title.
                TitleValueRow(
                    title = R.string.queue_waiting_sound.getLocalized(),
                    value = waitingSound?.description?.annotated(),
                    showNavigation = true,
                    clickHandler = {
                        if(context is MainActivity) {
                            // Reads queueDTO at click time, not the waitingSound captured during
                            // composition, so the current recording PIN is passed. The last
                            // argument is the request key that the listener registered in the
                            // LaunchedEffect above waits for.
                            val queueWaitingMusicFragment =
                                QueueWaitingMusicFragment.newInstance(
                                    viewModel.queueDTO.value.key,
                                    viewModel.queueDTO.value.waitingSound?.recordingPIN,
                                    null,
                                    R.string.queue_waiting_sound.getLocalized(),
                                    QueueWaitingMusicFragment.Type.WAITING,
                                    R.string.queue_waiting_sound_help_text.getLocalized(),
                                    null,
                                    false,
                                    "QUEUE_WAITING_MUSIC_REQUEST"
                                )
                            context.navigationController.push(context, queueWaitingMusicFragment)
                        }
                    },
                )
            }
        }

        // Second card, holding the members, open hours, call strategy, statistics and favorite
        // rows.
        item {
            TvxCard(
                modifier = Modifier.padding(
                    horizontal = MaterialTheme.spacing.cardPaddingHorizontal,
                    vertical = MaterialTheme.spacing.small,
                ),
                header = TvxCardProperties.header(
                    text = R.string.header_other_settings.getLocalized()
                )
            ) {

                // Members
                TitleValueRow(
                    value = viewModel.membersValue(),
                    title = R.string.members.getLocalized(),
                    clickHandler = {
                        if (context is MainActivity) {
                            // QueueMemberFragment.newInstance takes a QueueEntityKey, so the
                            // queue's key is cast to that type here. A key of any other type would
                            // throw.
                            context.navigationController.push(
                                context,
                                QueueMemberFragment.newInstance(
                                    viewModel.queueDTO.value.key as QueueEntityKey,
                                )
                            )
                        }
                    }
                )

                TvxDivider()
                // Open hours
                TitleValueRow(
                    title = R.string.queue_open_hours.getLocalized(),
                    value = null,
                    clickHandler = {
                        if (context is MainActivity) {
                            // Same pattern as the welcome message row: a bare fragment whose
                            // arguments Bundle carries the queue key under
                            // QueueFragment.EXTRA_DATA.
                            val fragment = QueueOpenHoursFragment()
                            val args = Bundle()
                            args.putSerializable(
                                QueueFragment.EXTRA_DATA,
                                viewModel.queueDTO.value.key
                            )
                            fragment.arguments = args
                            context.navigationController.push(context, fragment)
                        }
                    }
                )

                // The strategy row's value is the title QueueStrategyUtils returns for the queue's
                // current call strategy. It is recomputed whenever queueDTO changes and
                // recomposes.
                TvxDivider()
                // Queue strategy
                TitleValueRow(
                    title = R.string.queue_call_strategy.getLocalized(),
                    value = QueueStrategyUtils.titleForCallStrategy(
                        context,
                        viewModel.queueDTO.value.queueCallStrategy
                    ).annotated(),
                    clickHandler = {
                        if (context is MainActivity) {
                            // Opens the strategy editor with the queue key in the same EXTRA_DATA
                            // argument as the other fragments.
                            val fragment = QueueCallStrategyFragment()
                            val args = Bundle()
                            args.putSerializable(
                                QueueFragment.EXTRA_DATA,
                                viewModel.queueDTO.value.key
                            )
                            fragment.arguments = args
                            context.navigationController.push(context, fragment)
                        }
                    }
                )
                TvxDivider()
                // Statistics
                TitleValueRow(
                    title = R.string.statistics.getLocalized(),
                    value = null,
                    clickHandler = {
                        if (context is MainActivity) {
                            // Navigation only happens once a statistics summary has been loaded;
                            // while statisticsSummary is null, tapping the row does nothing. The
                            // queue key is passed both as the key object and as its getKey()
                            // string.
                            viewModel.statisticsSummary.value?.let { summaryDTO ->
                                context.navigationController.push(
                                    context,
                                    StatisticsFragment.newInstance(
                                        viewModel.queueDTO.value.key,
                                        summaryDTO,
                                        viewModel.queueDTO.value.key.getKey(),
                                        -1,
                                    )
                                )
                            }
                        }
                    }
                )
                // Favorite toggle row. The whole row is the tap target, and both the icon and its
                // tint follow isFavorite.
                TvxDivider()
                // Favorite toggle
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = MaterialTheme.spacing.innerHorizontalPadding)
                        .clickable {
                            // Only asks the view model to toggle; the star switches when
                            // isFavorite changes and the screen recomposes.
                            viewModel.toggleFavorite()
                        }
                ) {
                    Text(
                        text = R.string.contact_card_add_fav_title.getLocalized(),
                        color = MaterialTheme.colorScheme.appDarkGrey,
                        style = MaterialTheme.typography.h2Regular,
                        modifier = Modifier
                            .weight(1f)
                            .padding(vertical = MaterialTheme.spacing.medium)
                    )
                    // Both the drawable and the tint read isFavorite, so they switch together: a
                    // filled yellow star when it is a favorite, an outlined star in the icon
                    // colour otherwise.
                    Image(
                        painter = painterResource(
                            if (viewModel.isFavorite.value) R.drawable.ic_star_black_24dp
                            else R.drawable.ic_star_border_black_24dp
                        ),
                        contentDescription = "",
                        contentScale = ContentScale.Inside,
                        modifier = Modifier.size(18.dp),
                        colorFilter = ColorFilter.tint(
                            if (viewModel.isFavorite.value) MaterialTheme.colorScheme.appYellow
                            else MaterialTheme.colorScheme.appIcon
                        )
                    )
                }
            }
        }
    }

    // The dialog is composed only while showEditName is true. NameCard sets it to true, and only
    // when editable() allows. Dismissing sets it back to false; whether saving closes the dialog
    // is left to the view model.
    if(viewModel.showEditName) {
        // The save button shows a loading state from isUpdatingName, so it reflects a rename that
        // is still in progress.
        TvxAlertDialog(
            title = R.string.change_name.getLocalized(),
            confirm = TvxAlertDialogProperties.confirm(
                text = R.string.save.getLocalized(),
                isLoading = viewModel.isUpdatingName.value,
                clickHandler = {
                    viewModel.changeName()
                },
            ),
            message = null,
            customContent = {
                TvxAlertDialogProperties.Input(
                    label = R.string.name.getLocalized(),
                    value = viewModel.queueDTO.value.description,
                    onValueChanged = { newValue ->
                        viewModel.nameEntered.value = newValue
                    }
                )
            },
            onDismiss = {
                viewModel.showEditName = false
            },
        )
    }
}

/**
 * Row showing the queue name with a pencil icon. The same editable() check decides both whether a
 * tap opens the rename dialog and whether the pencil is tinted in the brand colour or light grey,
 * so the icon signals when tapping will work.
 */
@Composable
fun NameCard(viewModel: QueueSettingsViewModel) {
    TvxCard(
        modifier = Modifier
            .padding(
                horizontal = MaterialTheme.spacing.cardPaddingHorizontal,
                vertical = MaterialTheme.spacing.small
            ),
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = MaterialTheme.spacing.innerHorizontalPadding)
                .clickable {
                    // When the queue is not editable the tap is ignored and showEditName stays
                    // false.
                    if (viewModel.editable()) {
                        viewModel.showEditName = true
                    }
                }
        ) {
            Text(
                text = R.string.name.getLocalized(),
                color = MaterialTheme.colorScheme.appDarkGrey,
                style = MaterialTheme.typography.h2Regular,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier
                    .weight(1f)
                    .padding(vertical = MaterialTheme.spacing.medium)
            )
            // When the description is null only the label and the pencil are shown. The weighted
            // label then takes up the freed width.
            viewModel.queueDTO.value.description?.let {
                Text(
                    text = it,
                    color = MaterialTheme.colorScheme.appMidGrey,
                    style = MaterialTheme.typography.subtitle2Regular,
                    modifier = Modifier
                        .padding(start = MaterialTheme.spacing.small)
                )
            }
            // A fixed 48dp box centres the 18dp icon and keeps a constant width at the row end, so
            // the weighted label and the description share the rest of the row.
            Box(
                contentAlignment = Alignment.Center,
                modifier = Modifier
                    .size(48.dp)
                    .padding(end = 6.dp)
            ){
                Image(
                    painter = painterResource(R.drawable.ic_mode_edit_white_24dp),
                    contentDescription = "",
                    contentScale = ContentScale.Inside,
                    modifier = Modifier.size(18.dp),
                    colorFilter = ColorFilter.tint(
                        if(viewModel.editable()) MaterialTheme.colorScheme.appBrand
                        else MaterialTheme.colorScheme.appLightGrey
                    )
                )
            }
        }
    }
}

/**
 * True only when the favorite has a queue and that queue key's key string equals the given string.
 * For example, a favorite whose queue key string is "abc" matches "abc" but not "abd". A favorite
 * with no queue never matches.
 */
fun FavoriteDTO.isQueue(queueEntityKeyString: String)  = this.queue != null && this.queue.key.key == queueEntityKeyString
