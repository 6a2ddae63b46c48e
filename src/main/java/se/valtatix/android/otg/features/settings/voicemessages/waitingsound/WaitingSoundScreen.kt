/*
 * Renders the waiting-sound settings screen: a card listing sounds with play and edit controls,
 * and a card that starts recording a new sound. WaitingSoundScreen gets a WaitingSoundViewModel
 * through its factory, collects its rows flow, loads the rows and starts the media player service
 * on first composition, and stops that service when it leaves composition. Editing runs through
 * three nullable view model fields. selectedBottomSheet opens an action sheet, whose rows set
 * selectedEditName or selectedDeleteSound, and each of these shows its own dialog until it is
 * cleared. TVXPlayButton reads the shared media player event flow and writes a row's play state
 * when an event's settings match that row's key.
 */
package se.valtatix.android.otg.features.settings.voicemessages.waitingsound

import android.os.Bundle
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.DisposableEffect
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
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.features.settings.composable.TitleValueRow
import se.valtatix.android.otg.features.settings.voicemessages.data.Sound
import se.valtatix.android.otg.features.settings.voicemessages.repository.VoiceMessageSettingsRepository
import se.valtatix.android.otg.module.mediaplayer.MediaPlayerSettings
import se.valtatix.android.otg.shared.audio.MediaPlayerEvent
import se.valtatix.android.otg.shared.audio.MediaPlayerEventType
import se.valtatix.android.otg.shared.compose.TvxAlertDialog
import se.valtatix.android.otg.shared.compose.TvxAlertDialogProperties
import se.valtatix.android.otg.shared.compose.TvxBottomSheet
import se.valtatix.android.otg.shared.compose.TvxBottomSheetHeaderViewModel
import se.valtatix.android.otg.shared.compose.TvxBottomSheetProperties
import se.valtatix.android.otg.shared.compose.TvxCard
import se.valtatix.android.otg.shared.compose.TvxDivider
import se.valtatix.android.otg.shared.compose.IconWithWord
import se.valtatix.android.otg.shared.ktextensions.isNotLastItemIn
import se.valtatix.android.otg.shared.ktextensions.getLocalized
import se.valtatix.android.otg.theme.appBackgroundSettings
import se.valtatix.android.otg.theme.appBrand
import se.valtatix.android.otg.theme.appDarkGrey
import se.valtatix.android.otg.theme.appIcon
import se.valtatix.android.otg.theme.appOrnament
import se.valtatix.android.otg.theme.subtitle1Regular
import se.valtatix.android.otg.theme.spacing

/**
 * Each overlay here is composed only while its view model field is non-null, so setting a field to
 * null is what removes the sheet or dialog.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun SoundEditBottomSheet(viewModel: WaitingSoundViewModel) {
    // The sheet state is remembered whether or not a sound is selected, so the same state object
    // is reused every time the sheet opens.
    val sheetState = rememberModalBottomSheetState()
    val scope = rememberCoroutineScope()
    // Animates the sheet away, then clears the selected sound
    val hideSheet = {
        scope.launch { sheetState.hide() }.invokeOnCompletion { viewModel.selectedBottomSheet = null }
    }

    // The sheet title falls back to an empty string when the sound has no name.
    viewModel.selectedBottomSheet?.let { sound ->
        TvxBottomSheet(
            sheetState,
            { hideSheet() },
            TvxBottomSheetProperties.header(TvxBottomSheetHeaderViewModel().apply { title = sound.name ?: "" })
        ) {
            // The rename target is set before hiding, so the dialog is composed while the sheet is
            // still animating out. selectedBottomSheet only becomes null once the hide coroutine
            // completes.
            TvxBottomSheetProperties.row(
                title = R.string.change_name.getLocalized(),
                icon = R.drawable.ic_mode_edit_white_24dp,
                onClick = {
                    viewModel.selectedEditName = sound
                    hideSheet()
                }
            )
            // Uses the same order as the rename row: the sound is recorded for the delete dialog
            // first, then the sheet hides.
            TvxBottomSheetProperties.row(
                title = R.string.delete.getLocalized(),
                icon = R.drawable.ic_delete_black_24dp,
                isDestructive = true,
                onClick = {
                    viewModel.selectedDeleteSound = sound
                    hideSheet()
                }
            )
        }
    }

    // The confirm button's loading state comes from sound.inSave. Save passes only the sound, so
    // the new name reaches updateSoundName through viewModel.nameEntered rather than as an
    // argument.
    viewModel.selectedEditName?.let { sound ->
        TvxAlertDialog(
            R.string.change_name.getLocalized(),
            TvxAlertDialogProperties.confirm(
                text = R.string.save.getLocalized(),
                isLoading = sound.inSave.value,
                clickHandler = { viewModel.updateSoundName(sound) }
            ),
            null,
            {
                // The field starts with the sound's current name (empty if there is none), and
                // every keystroke is copied into nameEntered.
                TvxAlertDialogProperties.Input(
                    R.string.name.getLocalized(),
                    sound.name ?: "",
                    onValueChanged = { viewModel.nameEntered.value = it }
                )
            },
            onDismiss = { viewModel.selectedEditName = null }
        )
    }

    // Asks for confirmation before deleting. The button's loading state comes from sound.inDelete,
    // and dismissing clears the selection so the dialog leaves composition.
    viewModel.selectedDeleteSound?.let { sound ->
        TvxAlertDialog(
            R.string.confirm_destructive_action.getLocalized(),
            TvxAlertDialogProperties.confirm(
                text = R.string.delete.getLocalized(),
                isLoading = sound.inDelete.value,
                isDestructive = true,
                clickHandler = { viewModel.deleteSound(sound) }
            ),
            null,
            onDismiss = { viewModel.selectedDeleteSound = null }
        )
    }
}

@Composable
fun WaitingSoundScreen(repository: VoiceMessageSettingsRepository, extras: Bundle) {
    // viewModel() keeps the instance scoped to the current ViewModelStoreOwner, so the factory's
    // repository and extras are used only when a new instance has to be created.
    val viewModel: WaitingSoundViewModel = viewModel(
        factory = WaitingSoundViewModelFactory(repository, extras)
    )
    val context = LocalContext.current
    // Starts as an empty list, so the first card renders with no rows until the flow emits.
    val rows by viewModel.rows.collectAsState(initial = emptyList())

    // Keyed on Unit, so this runs once each time the screen enters composition, not on
    // recomposition. If ValtatixApplication.instance is null, the service is not started.
    LaunchedEffect(Unit) {
        viewModel.getRows()
        ValtatixApplication.instance?.startService(viewModel.mediaPlayerIntent)
    }
    // Stops the service with the same intent that was started above, so the player lives only as
    // long as this screen is composed.
    DisposableEffect(Unit) {
        onDispose {
            ValtatixApplication.instance?.stopService(viewModel.mediaPlayerIntent)
        }
    }
    // Composed ahead of the column, so its sheet and dialogs can appear over the list.
    SoundEditBottomSheet(viewModel)
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.appBackgroundSettings)
            .padding(horizontal = MaterialTheme.spacing.cardPaddingHorizontal)
            .verticalScroll(state = rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.padding(top = MaterialTheme.spacing.cardPaddingTop))
        TvxCard {
            // Each sound becomes one row: a progress spinner, its title, an optional edit control
            // and a play control.
            rows.forEach {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { viewModel.select(it) },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The spinner is shown only while the row's inProgress is true. When it is
                    // false the content is empty, so the spinner takes no space.
                    AnimatedContent(
                        targetState = it.inProgress.value,
                        transitionSpec = { fadeIn() togetherWith fadeOut() },
                        label = ""
                    ) { inProgress ->
                        if (inProgress)
                            CircularProgressIndicator(
                                modifier = Modifier.size(18.dp),
                            )
                    }
                    // weight(1f) gives the title all the width the icons leave over, so the
                    // controls stay at the row's end. Long titles are cut to one line with an
                    // ellipsis.
                    Text(
                        text = viewModel.title(it),
                        maxLines = 1,
                        color = MaterialTheme.colorScheme.appDarkGrey,
                        style = MaterialTheme.typography.subtitle1Regular,
                        overflow = TextOverflow.Ellipsis,
                        modifier = Modifier
                            .weight(1f)
                            .padding(vertical = MaterialTheme.spacing.medium)
                    )
                    // The inner clickable consumes the tap, so pressing the edit icon opens the
                    // sheet without also firing onSoundClicked. The play button below works the
                    // same way. Each has its word under its icon, inside its tap area.
                    AnimatedVisibility(visible = viewModel.isEditable(it)) {
                        // Tapping edit records this sound in selectedBottomSheet, which makes
                        // SoundEditBottomSheet open its action sheet.
                        IconWithWord(getLocalized(R.string.bar_edit), Modifier.clickable { viewModel.selectedBottomSheet = it }) {
                            Image(
                                painterResource(id = R.drawable.ic_mode_edit_white_24dp),
                                contentDescription = "",
                                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.appIcon)
                            )
                        }
                    }

                    // The PlaySoundAction instance is passed directly as the click handler, and it
                    // gets the view model and this row.
                    IconWithWord(getLocalized(R.string.chatword_play), Modifier.clickable(onClick = PlaySoundAction(viewModel, it))) {
                        TVXPlayButton(it, viewModel.events, Modifier.size(48.dp))
                    }
                }
                // Dividers go only between rows, so three rows get two dividers and a single row
                // gets none.
                if (it.isNotLastItemIn(rows)) TvxDivider()
            }
        }
        // Separate card holding the entry that starts recording a new sound.
        TvxCard(modifier = Modifier.padding(top = MaterialTheme.spacing.cardsVerticalSpacing)) {
            // The click handler is built from the current context so it can request the
            // record-audio permission.
            TitleValueRow(
                R.string.queue_record_a_sound.getLocalized(),
                null,
                null,
                true,
                clickHandler = RecordAudioPermissionRequest(context)
            )
        }
        // Bottom gap so the last card does not sit against the edge of the scroll area.
        Spacer(modifier = Modifier.padding(bottom = MaterialTheme.spacing.medium))
    }
}

/**
 * Each button collects the event flow on its own, and only events whose settings uniqueId equals
 * this row's key change its state. The state is written to the row during composition and then
 * drives the icon below.
 */
@Composable
fun TVXPlayButton(row: Sound, events: Flow<MediaPlayerEvent>, modifier: Modifier) {
    val event = events.collectAsState(initial = null)
    val settings = event.value?.value as MediaPlayerSettings?
    if (settings?.uniqueId == row.key?.key) {
        // Playing and Progress both mean PLAYING, and Paused and Stopped both mean STOPPED. Any
        // other event type leaves the row's state as it was. For example, a Progress event
        // carrying another row's id changes nothing here.
        when (event.value?.event) {
            MediaPlayerEventType.Playing, MediaPlayerEventType.Progress ->
                row.playButtonControlState.value = PlayButtonControlState.PLAYING

            MediaPlayerEventType.Paused, MediaPlayerEventType.Stopped ->
                row.playButtonControlState.value = PlayButtonControlState.STOPPED

            else -> Unit
        }
    }
    // The 6dp padding sits inside the caller's size, so with a 48dp modifier the border encloses a
    // 36dp area around the centred icon.
    Box(
        modifier = modifier
            .padding(6.dp)
            .border(
                width = 1.dp,
                color = MaterialTheme.colorScheme.appOrnament,
                shape = RoundedCornerShape(4.dp)
            ),
        contentAlignment = Alignment.Center
    ) {
        // Fades between the icon and the spinner whenever the row's play state changes.
        AnimatedContent(
            targetState = row.playButtonControlState.value,
            transitionSpec = { fadeIn() togetherWith fadeOut() },
            label = ""
        ) { state ->
            when (state) {
                // PLAYING shows the pause icon and STOPPED shows the play icon, each tinted with
                // the brand colour. Every other state shows a small spinner instead.
                PlayButtonControlState.PLAYING,
                PlayButtonControlState.STOPPED ->
                    Image(
                        painter = painterResource(
                            id = if (state == PlayButtonControlState.PLAYING) R.drawable.ic_baseline_pause_24
                            else R.drawable.ic_play_arrow_white_24dp
                        ),
                        contentDescription = "",
                        modifier = Modifier
                            .size(24.dp)
                            .align(Alignment.Center),
                        contentScale = ContentScale.Inside,
                        colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.appBrand)
                    )

                else -> CircularProgressIndicator(
                    modifier = Modifier
                        .size(18.dp)
                        .align(Alignment.Center),
                    color = MaterialTheme.colorScheme.appBrand,
                    strokeWidth = 2.dp
                )
            }
        }
    }
}
