/*
 * Permission-denied callback that hands the denied permission names to PermissionsHelper, which
 * shows its denied-permissions view.
 */
package se.valtatix.android.otg.features.settings.voicemessages.waitingsound

import se.valtatix.android.otg.activity.MainActivity
import se.valtatix.android.otg.shared.utils.PermissionsHelper

internal class ShowPermissionDeniedView(
    private val activity: MainActivity,
): (Array<String>) -> Unit {
    override fun invoke(it: Array<String>) {
        PermissionsHelper.displayPermissionsDeniedView(activity, it)
    }
}
