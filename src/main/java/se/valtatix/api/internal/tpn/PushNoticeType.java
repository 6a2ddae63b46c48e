/*
 * Maps push types both ways: each constant pairs the text sent as a payload's type with the notice
 * class that reads its data. fromText resolves that text by a linear search over all constants,
 * and fromClass goes from a notice class back to its type. UNKNOWN is the catch-all with no class,
 * so fromText never returns null while fromClass can.
 */
package se.valtatix.api.internal.tpn;

import se.valtatix.api.internal.tpn.omni.OmniTicketAssigneeChangeNotice;
import se.valtatix.api.internal.tpn.omni.OmniTicketMemberChangeNotice;
import se.valtatix.api.internal.tpn.omni.OmniTicketNewInternalNoteNotice;
import se.valtatix.api.internal.tpn.omni.OmniTicketNewSmsNoteNotice;
import se.valtatix.api.internal.tpn.omni.OmniTicketNewTicketNotice;
import se.valtatix.api.internal.tpn.omni.OmniTicketStatusChangeNotice;

/**
 * The "type" text of a push payload and the notice class that reads its "data".
 */
public enum PushNoticeType {
    MISSED_CALL("missed_call", CallNotice.class),
    CALL_CONTACT("call_contact", CallContactNotice.class),
    INCOMING_VOIP_CALL("incoming_voip_call", IncomingVoIPCallNotice.class),
    VOICEMAIL("voicemail", MWINotice.class),
    VOICEMAIL_SHARED("voicemail_shared", MWISharedNotice.class),
    REACHABLE("reachable", ReachableNotice.class),
    LAST_QUEUE_MEMBER("last_queue_member", LastQueueMemberNotice.class),
    LAST_CHANNEL_MEMBER("last_channel_member", LastChannelMemberNotice.class),
    CHAT_NEW_MESSAGE("chat_new_message", ChatNewMessageNotice.class),
    CHAT_MESSAGE_READ("chat_message_read", ChatMessageReadNotice.class),
    CHAT_MESSAGE_UNREAD("chat_message_unread", ChatMessageUnreadNotice.class),
    CHAT_ADD_USER("chat_add_user", ChatAddUserNotice.class),
    CHAT_ADDED_AS_ADMIN("chat_added_as_admin", ChatAddedAsAdminNotice.class),
    AGENT_NEW_MESSAGE("agent_new_message", AgentPushNotice.class),
    ASSIGNED_OMNI_ERRAND("assigned_omni_errand", AssignedOmniErrandNotice.class),
    OMNI_TICKET_NEW_TICKET("omni_ticket_new_ticket", OmniTicketNewTicketNotice.class),
    OMNI_TICKET_NEW_INTERNAL_NOTE("omni_ticket_new_internal_note", OmniTicketNewInternalNoteNotice.class),
    OMNI_TICKET_NEW_SMS_NOTE("omni_ticket_new_sms_note", OmniTicketNewSmsNoteNotice.class),
    OMNI_TICKET_STATUS_CHANGE("omni_ticket_status_change", OmniTicketStatusChangeNotice.class),
    OMNI_TICKET_MEMBER_CHANGE("omni_ticket_member_change", OmniTicketMemberChangeNotice.class),
    OMNI_TICKET_ASSIGNEE_CHANGE("omni_ticket_assignee_change", OmniTicketAssigneeChangeNotice.class),
    /**
     * UNKNOWN has no notice class, so getNoticeClass returns null for it, and fromClass skips it.
     */
    UNKNOWN("unknown", null);

    private final String mText;
    private final Class<? extends AbstractPushNotice> mNoticeClass;

    PushNoticeType(final String pText, final Class<? extends AbstractPushNotice> pNoticeClass) {
        mText = pText;
        mNoticeClass = pNoticeClass;
    }

    public String getText() {
        return mText;
    }

    public Class<? extends AbstractPushNotice> getNoticeClass() {
        return mNoticeClass;
    }

    /**
     * An unknown text gives UNKNOWN, whose notice class is null.
     */
    public static PushNoticeType fromText(final String pText) {
        for (final PushNoticeType type : values()) {
            // Exact, case-sensitive match, and equals with a null argument is false, so null also
            // gives UNKNOWN. For example, "voicemail" gives VOICEMAIL while "Voicemail" gives
            // UNKNOWN.
            if (type.mText.equals(pText)) {
                return type;
            }
        }
        return UNKNOWN;
    }

    /**
     * The type registered for exactly this class, or null.
     */
    public static PushNoticeType fromClass(final Class<?> pNoticeClass) {
        for (final PushNoticeType type : values()) {
            // Compares by class equality, not assignability. MWISharedNotice.class gives
            // VOICEMAIL_SHARED although it extends MWINotice. Each class is listed once, so at
            // most one constant matches.
            if (type.mNoticeClass != null && type.mNoticeClass.equals(pNoticeClass)) {
                return type;
            }
        }
        return null;
    }
}
