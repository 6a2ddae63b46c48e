package se.valtatix.android.otg.features.settings.voicemessages.waitingsound

// Runs when the sheet-hiding job completes, whether or not it failed
@Suppress("FunctionName")
private fun ClearBottomSheetOnCompletion(viewModel: WaitingSoundViewModel) =
    { _: Throwable? ->
        viewModel.selectedBottomSheet = null
    }
