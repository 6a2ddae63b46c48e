/*
 * Turns an incoming push notice into the values needed to post a notification: message text,
 * notification id, icons, an optional contact and key, and whether to show it at all. The init
 * block picks a branch by the notice's runtime type and overwrites the defaults declared above it.
 * Some branches look up a contact, either from a phone number through NotificationUtils or from an
 * extension in the API client's cache. Fixed ids let a newer notice of the same kind replace the
 * earlier notification, while last-member notices draw a fresh id from a shared counter. Chat
 * notices also read the badge count and may pass the message on to GcmServicePresenter.
 */
package se.valtatix.android.otg.gcm

import android.content.Context
import android.graphics.drawable.Drawable

import se.valtatix.android.otg.R
import se.valtatix.android.otg.api.APIClient
import se.valtatix.api.internal.dto.ContactDTO
import se.valtatix.api.internal.tpn.AbstractPushNotice
import se.valtatix.api.internal.tpn.AgentPushNotice
import se.valtatix.api.internal.tpn.CallContactNotice
import se.valtatix.api.internal.tpn.CallNotice
import se.valtatix.api.internal.tpn.ChatNewMessageNotice
import se.valtatix.api.internal.tpn.IncomingVoIPCallNotice
import se.valtatix.api.internal.tpn.LastChannelMemberNotice
import se.valtatix.api.internal.tpn.LastQueueMemberNotice
import se.valtatix.api.internal.tpn.MWINotice
import se.valtatix.api.internal.tpn.MWISharedNotice
import se.valtatix.api.internal.tpn.ReachableNotice

/**
 * Data-class equals and hashCode cover only these four constructor properties, so the fields set
 * in init play no part when instances are compared.
 */
data class NotificationData(var pushNotice: AbstractPushNotice, var context: Context, var apiClient: APIClient?, var badge: Badge?) {

    companion object {
        // Keys for notifications, updates existing notifications with the same id.
        private val NOTIFICATION_VM_ID = 2
        private val NOTIFICATION_VM_SHARED_ID = 3
        /**
         * Unlike the other ids this one is a public var, and the CallNotice branch reads whatever
         * value it holds when the object is built.
         */
        var NOTIFICATION_MISSED_CALL_ID = 4
        private val NOTIFICATION_REACHABLE_ID = 5
        private val NOTIFICATION_CALL_ID = 7
        val NOTIFICATION_INCOMING_CALL_ID = 8
        val NOTIFICATION_OUTGOING_CALL_ID = 9
        val NOTIFICATION_SAVE_CACHE_ID = 10
        val NOTIFICATION_VOIP_CALL_ID = 11
        val NOTIFICATION_INCOMING_CALL_PREPARE_ID = 12
    }

    /**
     * These defaults stay in place for any field a branch does not set. A chat notice, for
     * example, keeps the info outline large icon, and an unmatched agent notice keeps id 0 and a
     * null messageType.
     */
    var messageType: String? = null
    var notificationId: Int = 0
    var smallIconResource = android.R.drawable.ic_dialog_info
    /**
     * The default large icon is loaded from resources on every construction, even though most
     * branches below replace it with null.
     */
    var largeIcon: Drawable? = context.resources.getDrawable(R.drawable.ic_info_outline_white_24dp)

    //Should the notification be shown to the users?
    var showNotification = true

    //For contact based notices this contact is used
    var contactDTO: ContactDTO? = null

    //For keyed notices this key string is used
    var key: String? = null

    init {
        // The when has no else branch and takes the first matching type. The order of the
        // is-checks therefore decides which branch a notice falls into if it is an instance of
        // more than one listed type.
        when (pushNotice) {
            is CallNotice -> {
                (pushNotice as? CallNotice)?.let {
                    messageType = this.context.getString(R.string.gcm_new_missed_call)
                    notificationId = NOTIFICATION_MISSED_CALL_ID
                    smallIconResource = R.drawable.baseline_call_missed_24
                    largeIcon = null
                    // The contact is resolved from the missed caller's number. apiClient may be
                    // null here and is handed on to NotificationUtils unchanged.
                    contactDTO = NotificationUtils.getContactFromNumber(it.getNumber(), apiClient)
                }
            }
            is IncomingVoIPCallNotice -> {
                messageType = this.context.getString(R.string.gcm_new_call)
                notificationId = NOTIFICATION_INCOMING_CALL_ID
                smallIconResource = R.drawable.ic_call_white_24dp
                largeIcon = null
            }
            is CallContactNotice -> {
                messageType = this.context.getString(R.string.gcm_new_call)
                notificationId = NOTIFICATION_CALL_ID
                smallIconResource = R.drawable.ic_call_white_24dp
                largeIcon = this.context.resources.getDrawable(R.drawable.ic_call_white_24dp)
            }
            is MWISharedNotice -> {
                (pushNotice as? MWISharedNotice)?.let { notice ->
                    messageType = this.context.getString(R.string.gcm_new_voicemail_shared)
                    notificationId = NOTIFICATION_VM_SHARED_ID
                    smallIconResource = R.drawable.ic_voicemail_white_24dp
                    this.key = notice.voicemailEntityKey
                    this.contactDTO = NotificationUtils.getContactFromNumber(notice.lastCallerId, apiClient)
                    this.largeIcon = null
                }
            }
            is MWINotice -> {
                (pushNotice as? MWINotice)?.let { notice ->
                    messageType = this.context.getString(R.string.gcm_new_voicemail)
                    notificationId = NOTIFICATION_VM_ID
                    smallIconResource = R.drawable.ic_voicemail_white_24dp
                    largeIcon = null
                    contactDTO = NotificationUtils.getContactFromNumber(notice.lastCallerId, apiClient)
                }
            }
            is ReachableNotice -> {
                (pushNotice as? ReachableNotice)?.let { notice ->
                    messageType = this.context.getString(R.string.profile_setting_availability_available)
                    notificationId = NOTIFICATION_REACHABLE_ID
                    smallIconResource = R.drawable.ic_person_notification
                    largeIcon = null
                    key = notice.extensionKey
                }
                // This lookup runs after the let block, using the key just taken from
                // extensionKey. With no client, or no cached extension, contactDTO stays null.
                apiClient?.let { client ->
                    client.cache.getExtension(NotificationUtils.getExtensionEntityKeyFromString(key))?.let {
                        contactDTO = it.getContact()
                    }
                }
            }
            is LastQueueMemberNotice -> {
                (pushNotice as? LastQueueMemberNotice)?.let { notice ->
                    messageType = this.context.getString(R.string.gcm_last_member)
                    // Post-increment uses the counter's current value and then advances it. If the
                    // counter is 20, this notice gets id 20 and the next one gets 21, so
                    // last-member warnings never replace one another.
                    notificationId = NotificationUtils.notificationCounter++
                    smallIconResource = R.drawable.ic_warning_white_24dp
                    largeIcon = null
                    apiClient?.let { client ->
                        client.cache.getExtension(NotificationUtils.getExtensionEntityKeyFromString(notice.extension))?.let {
                            contactDTO = it.getContact()
                        }
                    }
                    this.key = notice.queue
                }
            }
            is LastChannelMemberNotice -> {
                (pushNotice as? LastChannelMemberNotice)?.let { notice ->
                    messageType = this.context.getString(R.string.gcm_last_member)
                    notificationId = NotificationUtils.notificationCounter++
                    smallIconResource = R.drawable.ic_warning_white_24dp
                    largeIcon = null
                    apiClient?.let { client ->
                        client.cache.getExtension(NotificationUtils.getExtensionEntityKeyFromString(notice.extension.key))?.let {
                            contactDTO = it.getContact()
                        }
                    }
                    key = notice.channel.key
                }
            }
            is ChatNewMessageNotice -> {
                (pushNotice as? ChatNewMessageNotice)?.let { notice ->
                    messageType = this.context.getString(R.string.gcm_new_chat_message)
                    // A single fixed id means each new chat message updates the same notification
                    // instead of adding another.
                    notificationId = 1000
                    smallIconResource = R.drawable.baseline_chat_bubble_outline_24
                    apiClient?.let { client ->
                        client.cache.getExtension(NotificationUtils.getChatUserEntityKeyFromString(notice.senderKey))?.let {
                            contactDTO = it.getContact()
                        }
                    }
                    this.key = notice.sessionKey
                    badge?.let { badge ->
                        if (badge.chatBadge != null && badge.chatBadge!! > 1) {
                            // This applies only when the badge count is above 1. A count of 3
                            // gives "3 " followed by the plural text, while a count of 1 or null
                            // keeps the singular message set above.
                            messageType = "${badge.chatBadge} ${this.context.getString(R.string.gcm_new_chat_messages)}"
                        }
                    }
                    // The message is handed to the presenter only when both the session key and
                    // the message key are present.
                    if (this.key != null && notice.getMessageKey() != null) {
                        GcmServicePresenter.addChatMessage(notice)
                    }
                }
            }
            // A notice that matched no branch above is hidden unless it is an AgentPushNotice. An
            // AgentPushNotice stays visible with the default id, icons and null text.
            !is AgentPushNotice -> showNotification = false
        }
    }
}
