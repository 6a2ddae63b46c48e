/*
 * Click handler that asks the hosting MainActivity for the record-audio permission. If it is
 * granted, the recorder opens; otherwise the denied-permission view is shown.
 */
package se.valtatix.android.otg.features.settings.voicemessages.waitingsound

import android.Manifest
import android.content.Context

import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.DpSize

import se.valtatix.android.otg.activity.MainActivity

internal class RecordAudioPermissionRequest(
    private val context: Context,
): ((Pair<DpOffset, DpSize>) -> Unit) {
    override fun invoke(it: Pair<DpOffset, DpSize>) {
        // Any other context type makes the safe call below skip, so nothing happens.
        val activity = context as? MainActivity
        activity?.askPermission(
            permissions = arrayOf(Manifest.permission.RECORD_AUDIO),
            onPermissionGranted = OpenSoundRecorderOnGranted(activity),
            onPermissionDenied = ShowPermissionDeniedView(activity),
        )
    }
}
