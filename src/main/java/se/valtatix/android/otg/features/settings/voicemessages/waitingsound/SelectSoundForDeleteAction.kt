package se.valtatix.android.otg.features.settings.voicemessages.waitingsound

import kotlinx.coroutines.DisposableHandle

import se.valtatix.android.otg.features.settings.voicemessages.data.Sound

/**
 * Returns a callback that records the row as the sound pending deletion, then invokes hideSheet.
 * The DisposableHandle that hideSheet returns is discarded.
 */
@Suppress("FunctionName")
private fun SelectSoundForDeleteAction(
    viewModel: WaitingSoundViewModel,
    row: Sound,
    hideSheet: () -> DisposableHandle
) =
    {
        viewModel.selectedDeleteSound = row
        hideSheet.invoke()
    }
