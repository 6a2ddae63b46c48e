/*
 * Defines each navigation destination as a singleton object with a fixed route string, an optional
 * title and its own Bundle of extras. Titles passed through getLocalized are resolved once, when
 * the object is first initialized, and are then kept as plain strings. Because every destination
 * is a single object, its extras Bundle is shared state. setExtras replaces the whole contents and
 * clearExtras empties it, so any reader of a destination sees whatever was set last.
 */
package se.valtatix.android.otg.navigation

import android.os.Bundle
import androidx.core.os.bundleOf
import se.valtatix.android.otg.R
import se.valtatix.android.otg.shared.ktextensions.getLocalized

/**
 * The extras default is evaluated on each constructor call, so every object gets its own Bundle
 * rather than one shared by all destinations.
 */
sealed class AppDestination(
    val route: String, 
    val title: String = "",
    val extras: Bundle = bundleOf()
) {

    /**
     * Root routes name nested graphs. ChatRoot, for example, is the route of a graph whose start
     * destination is ChatSessions.
     */
    object ChatRoot: AppDestination("chat_root")
    object ChatSessions: AppDestination("chat_sessions_screen")
    object ArchivedChats: AppDestination("archived_chat_sessions_screen")

    object ContactsRoot: AppDestination("contacts_root")
    object Contacts: AppDestination("contacts_screen") {
        /**
         * Key name for an invite number. It is a compile-time string, so the code that writes it
         * and the code that reads it must use this same constant.
         */
        const val inviteExtraNumberParam = "INVITE_EXTRA_NUMBER"
    }
    object ExternalContacts : AppDestination("external_contacts_screen", getLocalized(R.string.colleagues_invite_external_title))

    object Ticket : AppDestination("omni_ticket")
    object TicketsList : AppDestination("omni_main", getLocalized(R.string.title_omni_tickets))
    object TicketDetails : AppDestination("omni_ticket_details")

    object History : AppDestination("history_screen") {
        /** The page (a HistoryTabSections ordinal) the screen opens on, e.g. for a push notification. */
        const val pageParam = "HISTORY_PAGE"
    }
    object HistoryDetails : AppDestination("history_details_screen", getLocalized(R.string.call_details))
    object HistoryRoot : AppDestination("history_screen_root")

    object QueueMain : AppDestination("queue_main_screen")
    object QueueSettings : AppDestination("queue_settings_screen", getLocalized(R.string.tab_title_settings))

    object PBXRoot: AppDestination("pbx_root")
    object PBX: AppDestination("pbx_screen")
    object Refer: AppDestination("refer_screen")
    object SharedVoicemail: AppDestination("shared_voicemail_screen")

    object SettingsRoot: AppDestination("settings_root")
    object SettingsMain: AppDestination("settings_main")
    object General: AppDestination("settings_general", getLocalized(R.string.settings_general))
    object VoiceMail: AppDestination("settings_voicemail", getLocalized(R.string.setting_title_voicemail))
    object ColleaguesAndContacts: AppDestination("settings_colleagues", getLocalized(R.string.settings_colleagues_and_contacts))
    object AccountOverview: AppDestination("my_account", getLocalized(R.string.my_account))
    object MobileData: AppDestination("mobile_Data", getLocalized(R.string.mobile_data))
    object MobileEsim: AppDestination("mobile_esim", getLocalized(R.string.settings_mobile))
    object OrderEsim: AppDestination("order_esim", getLocalized(R.string.esim_settings))
    object CallMethod: AppDestination("settings_callmethod", getLocalized(R.string.settings_outgoing_calls_action))
    object PickerSaveLookups: AppDestination("picker_savelookups", getLocalized(R.string.settings_dialog_par_options_title))
    object UserCredentials: AppDestination("user_credentials", getLocalized(R.string.usernames))
    object UserCredential: AppDestination("user_credential", getLocalized(R.string.e_mail))
    object PickerSyncContacts: AppDestination("picker_synccontacts", getLocalized(R.string.select_groups_to_save_dialog_title))
    object PickerSortColleagues: AppDestination("picker_sortcolleagues", getLocalized(R.string.sort_colleagues_title))
    object CallbackAlternatives : AppDestination("callback_alternatives", getLocalized(R.string.vm_permit_callback_to_title))
    object TouchToneAlternatives : AppDestination("touchtone_alternatives", getLocalized(R.string.active_alternatives))

    object VoicemailWaitingSounds : AppDestination("voicemail_waiting_sounds", getLocalized(R.string.queue_select_sound)) {
        // Key names for the two arguments of this destination, held as compile-time strings.
        const val voiceMailSoundTypeParam = "VoiceMailSoundType"
        const val voicemailSettingsDTOParam = "VoiceMailDTO"

        // Nested in this object, so it is referred to as
        // VoicemailWaitingSounds.VoiceMailSoundType.
        enum class VoiceMailSoundType {
            BUSY, UNAVAILABLE
        }
    }

    /**
     * Clears first so that keys from an earlier call do not survive. With extras {A, B},
     * setExtras({A}) leaves only A rather than merging the two. putAll copies the mappings, so
     * keys added to the given bundle later do not reach extras.
     */
    fun setExtras(bundle: Bundle) {
        clearExtras()
        extras.putAll(bundle)
    }

    /**
     * Empties the Bundle in place. The object keeps the same Bundle instance, so any held extras
     * reference stays valid.
     */
    fun clearExtras() {
        extras.clear()
    }
}
