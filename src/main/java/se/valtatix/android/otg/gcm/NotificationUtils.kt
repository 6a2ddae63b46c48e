/*
 * Holds the shared helpers for push notifications: Android notification channel ids and display
 * names, intent extra keys, channel creation, the choice of channel for each push notice type, and
 * turning a received push into a local broadcast intent. The channels exist only after initChannel
 * has run, so the ids that getChannelFromPushNotice and getNotificationBuilder hand out depend on
 * it. Channel display names are resolved once, from the application context, when the object first
 * loads. getBroadcastIntent has a side effect: for call contact notices it may also add a contact
 * through ContactManager.
 */
package se.valtatix.android.otg.gcm

import android.Manifest.permission.WRITE_CONTACTS
import android.accounts.Account
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import java.util.LinkedList
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.api.APIClient
import se.valtatix.android.otg.contact.ContactManager
import se.valtatix.android.otg.db.usersettings.SQLLiteUserSettingsHandler
import se.valtatix.android.otg.shared.data.TvxNumber
import se.valtatix.android.otg.shared.exceptions.AccountException
import se.valtatix.android.otg.shared.ktextensions.isNotNullOrEmpty
import se.valtatix.android.otg.shared.utils.AccountUtils
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.android.otg.shared.utils.logVoipInfo
import se.valtatix.android.otg.shared.utils.PermissionsHelper
import se.valtatix.api.internal.dto.ContactDTO
import se.valtatix.api.internal.entity.ChatUserEntityKey
import se.valtatix.api.internal.entity.ExtensionEntityKey
import se.valtatix.api.internal.tpn.AbstractPushNotice
import se.valtatix.api.internal.tpn.CallContactNotice
import se.valtatix.api.internal.tpn.PushNoticeType

object NotificationUtils {
    /**
     * Key looked up in the raw push data map by setAlertmessageOnNotification; it is private
     * because only that method reads it.
     */
    private const val GCM_MESSAGE_PARAM_ALERT_MESSAGE = "AlertMessage"
    /**
     * Used both as the broadcast action in getBroadcastIntent and as a public key, so receivers
     * must filter on this exact string.
     */
    const val MESSAGE = "Message"
    const val CONTACT = "Contact"
    const val MESSAGE_TYPE = "MessageType"
    const val CHATMESSAGE_UNREAD = "ChatMessageUnread"
    const val CHATMESSAGE_READ = "ChatmessageRead"
    const val CHAT_BADGE = "ChatBadge"
    const val VOICEMAIL_BADGE = "VoicemailBadge"
    const val SHARED_VOICEMAIL_BADGE = "SharedVoicemailBadge"
    const val TOTAL_BADGE = "TotalBadge"
    const val CHANNEL_BADGE = "AgentChatBadge"
    const val CHATSESSION_KEY = "ChatSessionKey"

    /**
     * Mutable shared counter starting at 100, well below NOTIFICATION_CHAT_ID (1000); it is not
     * changed anywhere in this object.
     */
    var notificationCounter = 100
    // Separate notification id for chat notifications
    const val NOTIFICATION_CHAT_ID = 1000
    /** GENERAL  */
    const val CHANNEL_DEFAULT_ID = "DEFAULT"
    /**
     * Each display name is read once when the object is initialised; if appContext is null at that
     * moment, the English fallback after ?: is kept for the life of the process, even if the
     * context appears later.
     */
    private val CHANNEL_DEFAULT_NAME = ValtatixApplication.appContext?.resources
        ?.getString(R.string.channel_default_title)?:"Default"
    /** CHAT  */
    const val CHANNEL_CHAT_ID = "CHAT"
    private val CHANNEL_CHAT_NAME = ValtatixApplication.appContext?.resources
        ?.getString(R.string.chat)?:"Chat"
    /** VM  */
    const val CHANNEL_VOICEMAIL_ID = "VOICEMAIL"
    private val CHANNEL_VOICEMAIL_NAME = ValtatixApplication.appContext?.resources
        ?.getString(R.string.voicemail)?:"Voicemail"
    /** CONTACT SYNC  */
    const val CHANNEL_CONTACTSYNC_ID = "CONTACT_SYNC"
    private val CHANNEL_CONTACT_SYNC_NAME = ValtatixApplication.appContext?.resources
        ?.getString(R.string.contactsync_channel_name)?:"Sync contacts to phonebook"
    /** SHARED VM  */
    const val CHANNEL_SHARED_VOICEMAIL_ID = "SHARED VOICEMAIL"
    private val CHANNEL_SHARED_VOICEMAIL_NAME = ValtatixApplication.appContext?.resources
        ?.getString(R.string.title_shared_vm)?:"Shared voicemail"
    /** NOTIFY ME  */
    const val CHANNEL_NOTIFY_ME_ID = "NOTIFY ME"
    private val CHANNEL_NOTIFY_ME_NAME = ValtatixApplication.appContext?.resources
        ?.getString(R.string.channel_title_notify_me)?:"Notify me"
    /** LAST QUEUEMEMBER  */
    const val CHANNEL_LAST_QUEUEMEMBER_ID = "LAST QUEUEMEMBER"
    private val CHANNEL_LAST_QUEUEMEMBER_NAME = ValtatixApplication.appContext?.resources
        ?.getString(R.string.channel_title_last_queuemember)?:"Last queue member"
    /** MISSED CALL  */
    const val CHANNEL_MISSED_CALL_ID = "MISSED_CALL"
    private val CHANNEL_MISSED_CALL_NAME = ValtatixApplication.appContext?.resources
        ?.getString(R.string.call_missed)?:"Missed call"
    /** INCOMING VOIP  */
    const val CHANNEL_INCOMING_VOIP_OLD_ID = "VOIP_INCOMING"
    const val CHANNEL_INCOMING_VOIP_OLD_ID2 = "VOIP_INCOMING_CALL_NEW"
    const val CHANNEL_INCOMING_VOIP_OLD_OLD_ID = "VOIP_INCOMING_CALL"
    const val CHANNEL_INCOMING_VOIP_OLD_OLD_OLD_ID = "VOIP_INCOMING_CALL_NEW_NEW"
    const val CHANNEL_INCOMING_VOIP_OLD_OLD_OLD_OLD_ID = "VOIP_INCOMING_CALL_WITH_VIBRATIONS"
    const val CHANNEL_INCOMING_VOIP_OLD_OLD_OLD_OLD_OLD_ID = "VOIP_INCOMING_CALL_WITH_VIBRATIONS_AUDIO_CHANNEL_SWITCH"

    /**
     * Current incoming VoIP channel id; initChannel creates it with high importance but no sound
     * and no vibration.
     */
    const val CHANNEL_INCOMING_VOIP_ID = "VOIP_INCOMING_CALL_NO_SOUND"
    val CHANNEL_VOIP_NAME: CharSequence = "Incoming VoIP"

    /** OUTGOING VOIP */
    const val CHANNEL_OUTGOING_VOIP_ID = "VOIP_ID_OUTGOING"
    val CHANNEL_OUTGOING_VOIP_NAME: CharSequence = "Outgoing VoIP"

    /** ONGOING VOIP  */
    const val CHANNEL_VOIP_CALL_ID = "VOIP_CALL_ID"
    /**
     * Unlike the other names this one is public, so code outside the object can read it; it falls
     * back to "Ongoing call" when no context is available.
     */
    val CHANNEL_VOIP_CALL_ID_NAME: CharSequence = ValtatixApplication.appContext?.resources
        ?.getString(R.string.call_ongoing)?:"Ongoing call"

    /** CALL OPTIONS SERVICE  */
    const val CHANNEL_CALL_OPTIONS_SERVICE_ID = "CALLWIDGET"
    private val CHANNEL_CALL_OPTIONS_SERVICE_NAME = ValtatixApplication.appContext?.resources
        ?.getString(R.string.channel_title_calloptionsview)?:"Quickmenu during calls"

    /** AGENT_NEW_MESSAGE  */
    const val CHANNEL_AGENT_NEW_MESSAGE_ID = "AGENT_NEW_MESSAGE"
    private val CHANNEL_AGENT_NEW_MESSAGE_NAME = ValtatixApplication.appContext?.resources
        ?.getString(R.string.title_widget_channel)?:"Live chats"

    /**
     * Get a contact object from the cache from a phone number (can be internal or external)
     *
     * @param phone     number
     * @param apiClient to get the cache from
     * @return contact, null if the system does not have a contact object for the supplied phone. null is returned if phone or apiClient is null or if phone is empty
     */
    fun getContactFromNumber(
        phone: String?,
        apiClient: APIClient?
    ): ContactDTO? {
        // Both guards must pass: a null apiClient, or a null or empty phone, goes straight to null
        // without touching the cache.
        if (apiClient != null && isNotNullOrEmpty(phone)) {
            val incomingNumber = TvxNumber(phone, null)
            val extensionDTO =
                incomingNumber.numberDTO?.let { apiClient.cache.getExtension(it) }
            // Null when the cache has no extension for the number, or when that extension has no
            // contact.
            return extensionDTO?.contact
        }
        return null
    }

    /**
     * Parses a key string and turns a parse failure into null, so a malformed or null key from a
     * push payload cannot throw out of the caller.
     */
    fun getExtensionEntityKeyFromString(key: String?): ExtensionEntityKey? {
        try {
            return ExtensionEntityKey.fromString(key)
        } catch (ex: IllegalArgumentException) {
            ex.printStackTrace()
        } catch (ex: NullPointerException) {
            ex.printStackTrace()
        }
        return null
    }

    /**
     * Same pattern as getExtensionEntityKeyFromString, for chat user keys:
     * IllegalArgumentException and NullPointerException are printed and null is returned.
     */
    fun getChatUserEntityKeyFromString(key: String?): ChatUserEntityKey? {
        try {
            return ChatUserEntityKey.fromString(key)
        } catch (ex: IllegalArgumentException) {
            ex.printStackTrace()
        } catch (ex: NullPointerException) {
            ex.printStackTrace()
        }
        return null
    }

    /**
     * A null channel falls back to CHANNEL_DEFAULT_ID; a null context throws a
     * NullPointerException at the !! instead of returning a builder.
     */
    @JvmStatic
    fun getNotificationBuilder(context: Context?, channel: String?): NotificationCompat.Builder {
        return if(channel == null) {
            NotificationCompat.Builder(context!!, CHANNEL_DEFAULT_ID)
        } else {
            NotificationCompat.Builder(
                context!!,
                channel
            )
        }
    }

    /**
     * Works out the importance for new non-VoIP channels. When the default channel does not exist
     * yet, the user's sound-and-vibration setting decides: false, or no settings object, gives
     * IMPORTANCE_LOW. When the channel exists, any importance below IMPORTANCE_DEFAULT (for
     * example LOW = 2) gives LOW. Everything else gives DEFAULT, so an existing HIGH (4) channel
     * still yields DEFAULT (3).
     */
    fun getDefaultNotificationChannelType(notificationManager: NotificationManager): Int {
        val channel = notificationManager.getNotificationChannel(CHANNEL_DEFAULT_ID)
        if (channel == null) {
            try {
                // A null userSettings or a null result counts as false, so sound is off unless the
                // setting is explicitly on.
                if(!(ValtatixApplication.userSettings?.getSoundAndVibration(ValtatixApplication.loggedInKey) ?: false)) {
                    return NotificationManager.IMPORTANCE_LOW
                } }
            catch(e:Exception){log(this).error("Could not fetch default setting from preference",e)}

        } else if (channel.importance < NotificationManager.IMPORTANCE_DEFAULT) return NotificationManager.IMPORTANCE_LOW
        return NotificationManager.IMPORTANCE_DEFAULT
    }

    /**
     * Lets a channel that already exists keep its current importance, for example one the user
     * changed in system settings; only a channel that is not there yet gets defaultValue.
     */
    fun getDefaultImportanceForChannel(
        notificationManager: NotificationManager,
        channelID: String?,
        defaultValue: Int
    ): Int {
        val channel = notificationManager.getNotificationChannel(channelID)
        return channel?.importance?:defaultValue
    }

    // Creates the notification channels to show the notification in different channels
    @JvmStatic
    fun initChannel(context: Context, notificationManager: NotificationManager) {
        // Computed once and shared by all channels built through getDefaultImportanceForChannel
        // below.
        val defaultImportance = getDefaultNotificationChannelType(notificationManager)
        /** GENERAL  */
        val channelGeneral = NotificationChannel(
            CHANNEL_DEFAULT_ID,
            CHANNEL_DEFAULT_NAME,
            getDefaultImportanceForChannel(notificationManager, CHANNEL_DEFAULT_ID, defaultImportance)
        )
        channelGeneral.description = context.getString(R.string.channel_default)
        channelGeneral.enableLights(true)

        /** CHAT  */
        val channelChat = NotificationChannel(
            CHANNEL_CHAT_ID,
            CHANNEL_CHAT_NAME,
            getDefaultImportanceForChannel(notificationManager, CHANNEL_CHAT_ID, defaultImportance)
        )
        channelChat.description = context.getString(R.string.channel_chat)
        channelChat.enableLights(true)

        /** VM  */
        val channelVm = NotificationChannel(
            CHANNEL_VOICEMAIL_ID,
            CHANNEL_VOICEMAIL_NAME,
            getDefaultImportanceForChannel(notificationManager, CHANNEL_VOICEMAIL_ID, defaultImportance)
        )
        channelVm.description = context.getString(R.string.channel_voicemail)
        channelVm.enableLights(true)

        /** SHARED VM  */
        val channelSharedVm = NotificationChannel(
            CHANNEL_SHARED_VOICEMAIL_ID,
            CHANNEL_SHARED_VOICEMAIL_NAME,
            getDefaultImportanceForChannel(notificationManager, CHANNEL_SHARED_VOICEMAIL_ID, defaultImportance)
        )
        channelSharedVm.description = context.getString(R.string.channel_shared_voicemail)
        channelSharedVm.enableLights(true)

        /** NOTIFY ME  */
        val channelNotifyMe = NotificationChannel(
            CHANNEL_NOTIFY_ME_ID,
            CHANNEL_NOTIFY_ME_NAME,
            getDefaultImportanceForChannel(notificationManager, CHANNEL_NOTIFY_ME_ID, defaultImportance)
        )
        channelNotifyMe.description = context.getString(R.string.channel_notify_me)
        channelNotifyMe.enableLights(true)

        /** LAST QUEUEMEMBER  */
        val channelLastQueuemember = NotificationChannel(
            CHANNEL_LAST_QUEUEMEMBER_ID,
            CHANNEL_LAST_QUEUEMEMBER_NAME,
            getDefaultImportanceForChannel(notificationManager, CHANNEL_LAST_QUEUEMEMBER_ID, defaultImportance)
        )
        channelLastQueuemember.description = context.getString(R.string.channel_last_queuemember)
        channelLastQueuemember.enableLights(true)

        /** MISSED CALL  */
        val channelMissedCall = NotificationChannel(
            CHANNEL_MISSED_CALL_ID,
            CHANNEL_MISSED_CALL_NAME,
            getDefaultImportanceForChannel(notificationManager, CHANNEL_MISSED_CALL_ID, defaultImportance)
        )
        channelMissedCall.description = context.getString(R.string.channel_missed_call_event)
        channelMissedCall.enableLights(true)

        /** AGENT_NEW_MESSAGE  */
        val channelLiveIncomingChat = NotificationChannel(
            CHANNEL_AGENT_NEW_MESSAGE_ID,
            CHANNEL_AGENT_NEW_MESSAGE_NAME,
            getDefaultImportanceForChannel(notificationManager, CHANNEL_AGENT_NEW_MESSAGE_ID, defaultImportance)
        )
        channelLiveIncomingChat.description = context.getString(R.string.channel_agent_channel_description)
        channelLiveIncomingChat.enableLights(true)

        // VOIP options
        notificationManager.deleteNotificationChannel(CHANNEL_INCOMING_VOIP_OLD_ID)
        notificationManager.deleteNotificationChannel(CHANNEL_INCOMING_VOIP_OLD_ID2)
        notificationManager.deleteNotificationChannel(CHANNEL_INCOMING_VOIP_OLD_OLD_ID)
        notificationManager.deleteNotificationChannel(CHANNEL_INCOMING_VOIP_OLD_OLD_OLD_ID)
        notificationManager.deleteNotificationChannel(CHANNEL_INCOMING_VOIP_OLD_OLD_OLD_OLD_ID)
        notificationManager.deleteNotificationChannel(CHANNEL_INCOMING_VOIP_OLD_OLD_OLD_OLD_OLD_ID)

        /** INCOMING VOIP  */
        val channelVoipIncoming = NotificationChannel(
            CHANNEL_INCOMING_VOIP_ID,
            CHANNEL_VOIP_NAME,
            NotificationManager.IMPORTANCE_HIGH
        )
        channelVoipIncoming.description = context.getString(R.string.channel_voip)
        channelVoipIncoming.enableLights(true)
        // Vibration and sound are switched off on the channel itself even at IMPORTANCE_HIGH;
        // whatever plays or vibrates for an incoming call has to come from elsewhere.
        channelVoipIncoming.enableVibration(false)
        channelVoipIncoming.setSound(null,null)
        logVoipInfo("Incoming voip channel importance ${channelVoipIncoming.importance}")
        /** OUTGOING VOIP  */
        val channelVoipIncomingSMS = NotificationChannel(
            CHANNEL_OUTGOING_VOIP_ID,
            CHANNEL_OUTGOING_VOIP_NAME,
            NotificationManager.IMPORTANCE_LOW
        )
        channelVoipIncomingSMS.description = context.getString(R.string.channel_voip)
        // No lights and no sound for this channel
        channelVoipIncomingSMS.enableLights(false)

        /** ONGOING VOIP  */
        val channelVoip = NotificationChannel(
            CHANNEL_VOIP_CALL_ID,
            CHANNEL_VOIP_CALL_ID_NAME,
            NotificationManager.IMPORTANCE_LOW
        )
        channelVoip.description = context.getString(R.string.channel_voip)
        channelVoip.enableLights(false)
        channelVoip.enableVibration(false)
        channelVoip.setSound(null,null)

        /** CALL OPTIONS SERVICE  */
        val channelCallOptionsService = NotificationChannel(
            CHANNEL_CALL_OPTIONS_SERVICE_ID,
            CHANNEL_CALL_OPTIONS_SERVICE_NAME,
            NotificationManager.IMPORTANCE_LOW
        )
        channelCallOptionsService.description = context.getString(R.string.channel_call_options_service)
        // No sound for this channel
        channelCallOptionsService.enableLights(false)

        /** CONTACT SYNC  */
        val channelContactSync = NotificationChannel(
            CHANNEL_CONTACTSYNC_ID,
            CHANNEL_CONTACT_SYNC_NAME,
            NotificationManager.IMPORTANCE_DEFAULT
        )
        channelContactSync.description = context.getString(R.string.channel_contactsync)
        channelContactSync.enableLights(true)

        // Create all notification channels at the once
        val channels: MutableList<NotificationChannel> = LinkedList()
        channels.add(channelGeneral)
        channels.add(channelChat)
        channels.add(channelVm)
        channels.add(channelLiveIncomingChat)
        channels.add(channelSharedVm)
        channels.add(channelNotifyMe)
        channels.add(channelLastQueuemember)
        channels.add(channelMissedCall)
        channels.add(channelCallOptionsService)
        channels.add(channelVoipIncoming)
        channels.add(channelVoipIncomingSMS)
        channels.add(channelVoip)
        channels.add(channelContactSync)
        // Channels that already exist are updated rather than duplicated, which is why this can
        // run on every start.
        notificationManager.createNotificationChannels(channels)
    }

    /**
     * Build the broadcast intent on the message action, carrying the
     * message type, the badges and, for call contact notices, the contact
     *
     * @param gcm
     * push notice received
     * @return the broadcast intent on the message action
     */
    fun getBroadcastIntent(gcm: GCMData): Intent {
        // Message type and badges are set before the contact step, so they are on the intent even
        // when that step fails.
        val messageIntent = Intent(MESSAGE)
        messageIntent.putExtra(MESSAGE_TYPE, gcm.notificationData.messageType)
        // Each badge extra is added only when that count is non-null, so receivers must treat a
        // missing extra as "no update".
        if(gcm.badge?.chatBadge != null) messageIntent.putExtra(CHAT_BADGE, gcm.badge!!.chatBadge)
        if(gcm.badge?.voicemailBadge != null) messageIntent.putExtra(VOICEMAIL_BADGE, gcm.badge!!.voicemailBadge)
        if(gcm.badge?.total != null) messageIntent.putExtra(TOTAL_BADGE, gcm.badge!!.total)
        if(gcm.badge?.channelBadge != null) messageIntent.putExtra(CHANNEL_BADGE, gcm.badge!!.channelBadge)

        // The whole contact step sits in one try, so any exception in it is logged at trace level
        // and the intent is still returned.
        try{
            val userExtensionEntityKey = gcm.valtatixApplication.getUserExtensionEntityKey()
            // All four conditions must hold: the notice is a CallContactNotice, WRITE_CONTACTS is
            // granted, the user has an extension key, and getParOption for that key has a non-zero
            // time.
            if(gcm.pushNotice is CallContactNotice &&
                        PermissionsHelper.isPermissionGranted(
                                gcm.valtatixApplication,
                                WRITE_CONTACTS
                        ) &&
                        userExtensionEntityKey != null &&
                        SQLLiteUserSettingsHandler(gcm.valtatixApplication).getParOption(userExtensionEntityKey).time != 0L) {

                val operation = gcm.pushNotice as CallContactNotice
                val contactDTO = ContactDTO()
                // Without a number the contact gets no fixed number, but it is still built and
                // sent.
                if(operation.number != null)
                {
                    val number = TvxNumber(operation.number, null)
                    contactDTO.fixed = number.numberDTO
                }

                contactDTO.firstName = operation.firstname
                contactDTO.lastName = operation.lastname
                contactDTO.companyName = operation.companyname
                // The contact is marked hidden before it is both attached to the intent and handed
                // to ContactManager.
                contactDTO.type = ContactDTO.ContactDTOType.hidden
                messageIntent.putExtra(CONTACT, contactDTO)
                val account = getAccount(gcm.valtatixApplication)
                // With no account, the contact still travels on the intent but nothing is written
                // through ContactManager.
                if(account != null)
                    ContactManager.addPARContactIfNotExisting(gcm.valtatixApplication, account, contactDTO)
            }
        }catch(e:Exception) {log(this).trace("Failed to handle CallContactNotice",e)}
        return messageIntent
    }

    /**
     * Returns null instead of throwing when AccountUtils raises AccountException; other exceptions
     * still propagate.
     */
    fun getAccount(context: Context): Account? {
        var ret: Account? = null
        try {
            ret = AccountUtils.getAccount(context.applicationContext)
        } catch (e1: AccountException) {
            e1.printStackTrace()
        }
        return ret
    }

    /**
     * Opens a new settings handler on the application context on each call and reads the
     * sound-and-vibration flag for the currently logged-in key.
     */
    fun isAlertTurnedOn(context: Context): Boolean {
        return SQLLiteUserSettingsHandler(context.applicationContext)
            .getSoundAndVibration(ValtatixApplication.loggedInKey)
    }

    /**
     * Copies the "AlertMessage" value from the raw push map onto the notice only when the notice
     * has none yet, so an alert message already on the notice is never overwritten.
     */
    fun setAlertmessageOnNotification(pushNotice: AbstractPushNotice?, pushData: Map<*, *>) {
        if (pushNotice != null && pushData.containsKey(GCM_MESSAGE_PARAM_ALERT_MESSAGE)) {
            // The cast needs a String or null; any other value type throws ClassCastException
            // here.
            val alertMessage = pushData[GCM_MESSAGE_PARAM_ALERT_MESSAGE] as String?
            if (pushNotice.alertMessage == null) {
                pushNotice.alertMessage = alertMessage
            }
        }
    }

    @JvmStatic
    fun getChannelFromPushNotice(pushNotice: AbstractPushNotice?): String {
        // Starts at the default channel, so a null notice returns CHANNEL_DEFAULT_ID.
        var channel: String = CHANNEL_DEFAULT_ID
        if (pushNotice != null) {
            // Maps each handled type to its channel id, for example MISSED_CALL to "MISSED_CALL";
            // any other type uses the default channel.
            channel = when(pushNotice.type) {
                PushNoticeType.REACHABLE -> CHANNEL_NOTIFY_ME_ID
                PushNoticeType.VOICEMAIL -> CHANNEL_VOICEMAIL_ID
                PushNoticeType.VOICEMAIL_SHARED -> CHANNEL_SHARED_VOICEMAIL_ID
                PushNoticeType.LAST_QUEUE_MEMBER -> CHANNEL_LAST_QUEUEMEMBER_ID
                PushNoticeType.CHAT_NEW_MESSAGE -> CHANNEL_CHAT_ID
                PushNoticeType.MISSED_CALL -> CHANNEL_MISSED_CALL_ID
                PushNoticeType.AGENT_NEW_MESSAGE -> CHANNEL_AGENT_NEW_MESSAGE_ID
                PushNoticeType.INCOMING_VOIP_CALL -> CHANNEL_INCOMING_VOIP_ID
                else -> CHANNEL_DEFAULT_ID
            }
        }
        // The returned id must match one registered in initChannel; every id in the mapping above
        // is in that list.
        return channel
    }
}
