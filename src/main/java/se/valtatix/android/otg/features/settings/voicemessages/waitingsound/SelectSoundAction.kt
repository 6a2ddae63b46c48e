package se.valtatix.android.otg.features.settings.voicemessages.waitingsound

import se.valtatix.android.otg.features.settings.voicemessages.data.Sound

/**
 * Returns a click callback that makes the given row the view model's selected sound.
 */
@Suppress("FunctionName")
private fun SelectSoundAction(viewModel: WaitingSoundViewModel, row: Sound) = {
    viewModel.select(row)
}
