/*
 * Callback run after a permission request succeeds, which opens the sound recorder screen on the
 * activity's navigation stack.
 */
package se.valtatix.android.otg.features.settings.voicemessages.waitingsound

import se.valtatix.android.otg.activity.MainActivity
import se.valtatix.android.otg.features.queue.welcoming.recorder.SoundRecorderFragment

internal class OpenSoundRecorderOnGranted(
    private val activity: MainActivity,
): (Array<String>) -> Unit {
    /**
     * The granted permission names are not used.
     */
    override fun invoke(it: Array<String>) {
        activity.navigationController.push(activity, SoundRecorderFragment.newInstance(true))
    }
}
