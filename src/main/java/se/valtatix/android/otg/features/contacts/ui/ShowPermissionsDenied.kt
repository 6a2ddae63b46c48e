/*
 * Permission-denied callback that passes the denied permission array to PermissionsHelper as
 * groupNames so it can show the denied view.
 */
package se.valtatix.android.otg.features.contacts.ui

import android.content.Context
import se.valtatix.android.otg.shared.utils.PermissionsHelper

internal class ShowPermissionsDenied(private val context: Context) : (Array<String>) -> Unit {
    override fun invoke(it: Array<String>) {
        PermissionsHelper.displayPermissionsDeniedView(
            context = context,
            groupNames = it,
        )
    }
}
