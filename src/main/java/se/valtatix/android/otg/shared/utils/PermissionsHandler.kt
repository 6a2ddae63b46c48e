/*
 * Requests Android runtime permissions for an activity or a fragment and reports the outcome
 * through two callbacks, recording in UserSettings which permissions the user has denied.
 * askPermission stores the request code, callbacks and permission list, fires the granted callback
 * at once when everything is already held, and otherwise either asks the system or reports a
 * denial. When the system is asked, the owner must forward its onRequestPermissionsResult to this
 * handler's method of the same name, which fires one callback. Only one request is tracked per
 * instance, so a second askPermission before the result replaces the first one's callbacks.
 */
package se.valtatix.android.otg.shared.utils

import android.app.Activity
import android.content.pm.PackageManager

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.db.usersettings.UserSettings

class PermissionsHandler {

    /**
     * Callbacks of the pending request; reset to no-ops after a matching system result so they
     * fire at most once for it.
     */
    private var onPermissionGranted: (permissions: Array<String>) -> Unit = { }
    private var onPermissionDenied: (permissions: Array<String>) -> Unit = { }
    private var requestCode: Int = -1
    private var requestedPermissions: Array<String> = arrayOf()

    /**
     * The `!!` throws a NullPointerException while constructing the handler if the application's
     * userSettings is still null.
     */
    private val userSettings: UserSettings = ValtatixApplication.userSettings!!

    /// Handles both activity and fragment permission requests
    /// [showRationale] - if the user has said "no" once and a rationale may be shown, the permission(s) are requested again; if set to false then this will be ignored
    fun askPermission(
        requestCode: Int,
        owner: Any,
        permissions: Array<String>,
        onPermissionGranted: (permissions: Array<String>) -> Unit,
        onPermissionDenied: (permissions: Array<String>) -> Unit,
        showRationale: Boolean = false,
    ) {
        val isActivity = owner is FragmentActivity
        val isFragment = owner is Fragment

        // Any other owner type is rejected before any state is changed.
        if (!isActivity && !isFragment) {
            throw IllegalArgumentException("This should only be used from an activity or fragment")
        }

        this.requestCode = requestCode
        this.onPermissionDenied = onPermissionDenied
        this.onPermissionGranted = onPermissionGranted
        this.requestedPermissions = permissions

        var allPermissionsGranted = true

        // Each permission falls into the first matching case: already held, never denied before,
        // rationale allowed, or refused with no rationale.
        for (permission in permissions) {
            val hasBeenDenied = userSettings.getPermissionHasBeenDenied(permission)

            if (isActivity) {
                val activity = owner as Activity

                when {
                    ContextCompat.checkSelfPermission(
                        activity,
                        permission
                    ) == PackageManager.PERMISSION_GRANTED -> {
                        userSettings.setDeniedPermission(permission, false)
                        continue
                    }
                    !hasBeenDenied -> {
                        // The whole list is requested, not just this permission, and the method
                        // returns; the outcome arrives later through onRequestPermissionsResult.
                        ActivityCompat.requestPermissions(activity, this.requestedPermissions, this.requestCode)
                        return
                    }
                    // When a rationale may be shown but showRationale is false, nothing is stored
                    // and the permission just counts as not granted.
                    ActivityCompat.shouldShowRequestPermissionRationale(activity, permission) -> {
                        if (showRationale) {
                            showRationale(requestCode, owner, permissions)
                            return
                        }
                    }
                    else -> {
                        // Permission denied with "Do not ask again" checked.
                        userSettings.setDeniedPermission(permission, true)
                    }
                }
                // Reached for each permission that is neither held nor requested, and the loop
                // goes on to check the rest.
                allPermissionsGranted = false
            } else if (isFragment) {
                val fragment = owner

                when {
                    ContextCompat.checkSelfPermission(
                        fragment.requireContext(),
                        permission
                    ) == PackageManager.PERMISSION_GRANTED -> {
                        userSettings.setDeniedPermission(permission, false)
                        continue
                    }
                    !hasBeenDenied -> {
                        fragment.requestPermissions(this.requestedPermissions, this.requestCode)
                        return
                    }
                    fragment.shouldShowRequestPermissionRationale(permission) -> {
                        if (showRationale) {
                            showRationale(requestCode, owner, permissions)
                            return
                        }
                    }
                    else -> {
                        // Permission denied with "Do not ask again" checked.
                        userSettings.setDeniedPermission(permission, true)
                    }
                }
                allPermissionsGranted = false
            }
        }

        if (allPermissionsGranted) {
            onPermissionGranted(requestedPermissions)
        } else {
            // Passes only the requested permissions for which getDeniedPermission does not return
            // false; the callbacks are not reset on this path.
            onPermissionDenied(requestedPermissions
                .filter { userSettings.getDeniedPermission(it) != false }
                .toTypedArray())
        }
    }

    /// Handles both activity and fragment requests
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Results carrying any other request code are ignored and leave the pending callbacks in
        // place.
        if (requestCode == this.requestCode) {
            var i = 0
            for (permission in permissions) {
                // grantResults is read in step with permissions, so both arrays must have the same
                // length.
                userSettings.setDeniedPermission(permission, grantResults[i++] != PackageManager.PERMISSION_GRANTED)
            }

            // The choice of callback is judged over the whole requested list through the stored
            // flags, while the callback gets only the matching entries of this result, e.g. CAMERA
            // granted and MICROPHONE denied gives onPermissionDenied with [MICROPHONE].
            val allPermissionGranted = !requestedPermissions.any {
                userSettings.getDeniedPermission(it) == true
            }
            if (allPermissionGranted) {
                onPermissionGranted(permissions.filterIndexed { index, _ ->
                    grantResults[index] == PackageManager.PERMISSION_GRANTED
                }.toTypedArray())
                onPermissionGranted = {}
                onPermissionDenied = {}
            } else {
                onPermissionDenied(permissions.filterIndexed { index, _ ->
                    grantResults[index] != PackageManager.PERMISSION_GRANTED
                }.toTypedArray())
                onPermissionGranted = {}
                onPermissionDenied = {}
            }
        }
    }

    /**
     * Requests the stored permission list again, not the permissions argument, under the given
     * request code.
     */
    private fun showRationale(requestCode: Int, owner: Any, permissions: Array<out String>) {
        if (owner is FragmentActivity) {
            val activity = owner
            ActivityCompat.requestPermissions(activity, requestedPermissions, requestCode)
        } else if (owner is Fragment) {
            val fragment = owner
            fragment.requestPermissions(requestedPermissions, requestCode)
        }
    }
}
