package se.valtatix.android.otg.features.settings.voicemessages.waitingsound

import kotlinx.coroutines.DisposableHandle

import se.valtatix.android.otg.features.settings.voicemessages.data.Sound

/**
 * Returns a callback that records the row as the sound whose name is being edited, then invokes
 * hideSheet. The DisposableHandle that hideSheet returns is discarded.
 */
@Suppress("FunctionName")
private fun SelectSoundForEditAction(
    viewModel: WaitingSoundViewModel,
    row: Sound,
    hideSheet: () -> DisposableHandle
) =
    {
        viewModel.selectedEditName = row
        hideSheet.invoke()
    }
