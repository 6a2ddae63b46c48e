package se.valtatix.android.otg.features.contacts.ui

import android.Manifest
import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.navigation.NavHostController
import se.valtatix.android.otg.shared.activity.ValtatixActivity

internal class AskContactsPermission(
    private val context: Context,
    private val columnScope: ColumnScope,
    private val navHostController: NavHostController
) : () -> Unit {
    /**
     * Does nothing unless context is a ValtatixActivity. Asks only for READ_CONTACTS; on grant it
     * navigates to external contacts, on denial it shows the denied view.
     */
    override fun invoke() {
        (context as? ValtatixActivity)?.let { activity ->
            activity.askPermission(
                permissions = arrayOf(Manifest.permission.READ_CONTACTS),
                onPermissionGranted = NavigateToExternalContacts(
                    navHostController = navHostController
                ),
                onPermissionDenied = ShowPermissionsDenied(
                    context = context
                )
            )
        }
    }
}
