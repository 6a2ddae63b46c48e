package se.valtatix.android.otg.features.settings.voicemessages.waitingsound

import se.valtatix.android.otg.features.settings.voicemessages.data.Sound

/**
 * Returns a callback that stores the row as the view model's selectedBottomSheet, the value
 * ClearBottomSheetOnCompletion resets to null.
 */
@Suppress("FunctionName")
fun SetBottomSheetAction(viewModel: WaitingSoundViewModel, row: Sound) =
    {
        viewModel.selectedBottomSheet = row
    }
