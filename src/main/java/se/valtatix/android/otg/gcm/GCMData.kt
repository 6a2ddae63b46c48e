/*
 * Bundles a push notice with what is needed to post its notification; unless notificationData is
 * passed in, it is built from the notice, application, API client and badge given in the same
 * call.
 */
package se.valtatix.android.otg.gcm

import android.app.NotificationManager
import android.content.Context
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.api.APIClient
import se.valtatix.api.internal.tpn.AbstractPushNotice

data class GCMData(
    var pushNotice: AbstractPushNotice,
    var badge: Badge?,
    var apiClient: APIClient?,
    var valtatixApplication: ValtatixApplication,
    var alert: Boolean,
    var context: Context,
    var notificationManager: NotificationManager,
    var notificationData: NotificationData = NotificationData(
        pushNotice,
        valtatixApplication,
        apiClient,
        badge
    )
)
