/*
 * Returns a callback that stores each newly entered name in the view model's nameEntered state.
 */
package se.valtatix.android.otg.features.settings.voicemessages.waitingsound

@Suppress("FunctionName")
private fun NameEnteredHandler(viewModel: WaitingSoundViewModel) =
    {
        newName: String -> viewModel.nameEntered.value = newName
    }
