package se.valtatix.android.otg.gcm

import com.google.firebase.messaging.FirebaseMessagingService
import se.valtatix.android.otg.shared.utils.ClientRegistrationUtils
import se.valtatix.api.internal.dto.ClientDTO

/**
 * Receives the push messages of the app. A new token is registered with the backend as the push
 * token of this client.
 */
class GcmService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        ClientRegistrationUtils.updateOrRegister(applicationContext, ClientDTO.ClientType.ANDROID, token)
    }

    companion object {
        /** Marks an intent that was opened from a push notification. */
        const val GCM_INTENT = "GCM_INTENT"

        /** The entity key (as a string) that the notification is about. */
        const val ENTITY_KEY = "ENTITY_KEY"
    }
}
