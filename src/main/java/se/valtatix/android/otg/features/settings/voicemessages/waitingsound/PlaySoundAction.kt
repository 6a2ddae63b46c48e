/*
 * Click handler bound to one sound row, so a tap asks the view model to play it.
 */
package se.valtatix.android.otg.features.settings.voicemessages.waitingsound

import se.valtatix.android.otg.features.settings.voicemessages.data.Sound

internal class PlaySoundAction(
    private val viewModel: WaitingSoundViewModel,
    private val row: Sound,
): (() -> Unit) {
    override fun invoke() { viewModel.playSound(row) }
}
