/*
 * Turns Android permission names into localized labels, shows a snackbar listing denied
 * permissions with an action that opens the app's page in system settings, and answers whether
 * permissions, the overlay permission and the quick menu setting are in place. The snackbar text
 * is built from getPermissionLabel, so a permission missing from its table adds nothing to the
 * message. hasActivatedQuickmenu reads, and may first write, the logged-in user's stored call
 * control setting through ValtatixApplication, so it can only return true while a logged-in key is
 * set.
 */
package se.valtatix.android.otg.shared.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.core.content.ContextCompat
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.shared.ktextensions.getActivity
import se.valtatix.android.otg.shared.ktextensions.getLocalized
import se.valtatix.android.otg.shared.ktextensions.showSnackBar

object PermissionsHelper {

    /**
     * Several permissions share one label: both storage permissions and READ_MEDIA_IMAGES map to
     * the photo and video label, and read and write contacts map to the contacts label. Any other
     * permission gives null.
     */
    private fun getPermissionLabel(permission: String): String? {
        return when (permission) {
            android.Manifest.permission.READ_PHONE_NUMBERS -> {
                getLocalized(R.string.permission_name_read_phone_numbers)
            }
            android.Manifest.permission.RECORD_AUDIO -> {
                getLocalized(R.string.permission_name_microphone)
            }
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE ->
            {
                getLocalized(R.string.permission_name_photo_and_videos)
            }
            android.Manifest.permission.READ_EXTERNAL_STORAGE ->
            {
                getLocalized(R.string.permission_name_photo_and_videos)
            }
            android.Manifest.permission.READ_CONTACTS ->
            {
                getLocalized(R.string.permission_name_contacts)
            }
            android.Manifest.permission.WRITE_CONTACTS ->
            {
                getLocalized(R.string.permission_name_contacts)
            }
            android.Manifest.permission.BLUETOOTH ->
            {
                getLocalized(R.string.permission_name_bluetooth)
            }
            android.Manifest.permission.BLUETOOTH_CONNECT ->
            {
                getLocalized(R.string.permission_name_bluetooth_connect)
            }
            android.Manifest.permission.ACCESS_FINE_LOCATION ->
            {
                getLocalized(R.string.permission_name_location)
            }
            android.Manifest.permission.READ_MEDIA_IMAGES -> {
                getLocalized(R.string.permission_name_photo_and_videos)
            }
            android.Manifest.permission.CAMERA -> {
                getLocalized(R.string.permission_name_camera)
            }
            android.Manifest.permission.CALL_PHONE -> {
                getLocalized(R.string.permission_name_phone)
            }
            else -> null
        }
    }

    /**
     * Does nothing for a null context, and shows nothing when getActivity finds no activity behind
     * the context.
     */
    fun displayPermissionsDeniedView(context: Context?, groupNames: Array<String>) {
        if (context == null) return

        val permissionLabels: List<String?> = groupNames.map { getPermissionLabel(it) }
        val permissionsText = StringBuilder().apply {
            // Null labels are skipped, and a comma and space follow each label except the one at
            // the last index. For RECORD_AUDIO and CAMERA the text is the microphone label, a
            // comma and space, then the camera label.
            permissionLabels.forEachIndexed { index, label ->
                label?.let {
                    append(it)
                    if (index < permissionLabels.lastIndex) {
                        append(", ")
                    }
                }
            }
        }.toString()

        // Whenever groupNames holds more than one entry, the error_missing_permissions string replaces the
        // error_missing_permission one.
        val errorMessage = context.getString(R.string.error_missing_permission, permissionsText).let {
            // The choice follows the count of group names, not of labels found, so two permissions
            // with only one known label still get the plural text.
            if (groupNames.size > 1) context.getString(R.string.error_missing_permissions, permissionsText)
            else it
        }


        (context.getActivity())?.showSnackBar(
            message = errorMessage,
            actionResId = R.string.error_view_permissions
        ) {
            // Runs when the snackbar action is tapped and opens this app's details page in system
            // settings as a new task, kept out of recents and history. The package name comes from
            // ValtatixApplication.instance, which must be set at that point.
            val intent = Intent()
            intent.action = android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            val uri = Uri.fromParts("package", ValtatixApplication.instance!!.packageName, null)
            intent.data = uri
            context.startActivity(intent)
        }
    }

    /**
     * Both arguments must be non-null, since the !! operators throw NullPointerException
     * otherwise.
     */
    fun isPermissionGranted(context: Context?, permission: String?): Boolean {
        return ContextCompat.checkSelfPermission(
            context!!,
            permission!!
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Stops at the first permission not granted; an empty array gives true.
     */
    fun allPermissionsGranted(context: Context, permissions: Array<String>): Boolean {
        permissions.forEach {
            if (context.checkSelfPermission(it) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    fun checkifHasOverlayPermission(context: Context?): Boolean {
        return Settings.canDrawOverlays(context)
    }

    /**
     * When the overlay permission is missing and a user is logged in, that user's stored call
     * control setting is switched off before it is read back. With no logged-in key nothing is
     * written and the result is false.
     */
    fun hasActivatedQuickmenu(context: Context?): Boolean {
        val hasOverlayPermission = checkifHasOverlayPermission(context)
        if (!hasOverlayPermission && ValtatixApplication.loggedInKey != null) {
            ValtatixApplication.userSettings!!.setCallControlButtonsEnabled(
                ValtatixApplication.loggedInKey,
                false
            )
        }

        var hasEnabledSetting = false
        if (ValtatixApplication.loggedInKey != null) {
            hasEnabledSetting = ValtatixApplication.userSettings!!.getCallControlButtonsEnabled(
                ValtatixApplication.loggedInKey,
            )
        }
        return hasEnabledSetting
    }
}
