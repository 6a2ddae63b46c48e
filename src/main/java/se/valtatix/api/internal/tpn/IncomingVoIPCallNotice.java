/*
 * Push notice for an incoming or cancelled VoIP call, carried as a flat JSON object of three
 * string fields. The call event travels as its enum name and is read back case-insensitively, so
 * "invite" and "INVITE" both give INVITE.
 */
package se.valtatix.api.internal.tpn;

import org.json.JSONException;
import org.json.JSONObject;

import se.valtatix.api.internal.dto.ClientDTO.ClientType;

/**
 * An incoming call for the app's SIP client: the call event, the caller and the SIP registration
 * to answer on.
 */
public class IncomingVoIPCallNotice extends AbstractPushNotice
{
    private static final String CALL_EVENT = "callEvent";
    private static final String CALLER_ID = "callerId";
    private static final String SIP_REG_IDENTIFIER = "sipRegIdentifier";

    public enum CallEvent
    {
        INVITE,
        CANCEL;

        /**
         * Case-insensitive; an unknown or null text gives null.
         */
        public static CallEvent fromString(final String pText)
        {
            for (final CallEvent event : values())
            {
                // equalsIgnoreCase is false for a null argument, so a null text matches no
                // constant and falls through to null.
                if (event.name().equalsIgnoreCase(pText))
                {
                    return event;
                }
            }
            return null;
        }
    }

    private final CallEvent mCallEvent;
    private final String mCallerId;
    private final String mSipRegIdentifier;

    IncomingVoIPCallNotice(final JSONObject pJSONObject) throws JSONException
    {
        // The callEvent key must exist or getString throws, but an unrecognised value only gives a
        // null event. Caller id and registration may be absent and stay null.
        this(CallEvent.fromString(pJSONObject.getString(CALL_EVENT)), pJSONObject.optString(CALLER_ID, null),
                pJSONObject.optString(SIP_REG_IDENTIFIER, null));
    }

    public IncomingVoIPCallNotice(final CallEvent pCallEvent, final String pCallerId, final String pSipRegIdentifier)
    {
        mCallEvent = pCallEvent;
        mCallerId = pCallerId;
        mSipRegIdentifier = pSipRegIdentifier;
    }

    @Override
    public JSONObject getData(final ClientType pClientTypeFcm) throws JSONException
    {
        final JSONObject payload = new JSONObject();
        // A null event puts null, which in org.json leaves the callEvent key out of the payload.
        payload.put(CALL_EVENT, mCallEvent != null ? mCallEvent.name() : null);
        payload.put(CALLER_ID, mCallerId);
        payload.put(SIP_REG_IDENTIFIER, mSipRegIdentifier);
        return payload;
    }

    @Override
    protected AbstractPushNotice internalClone()
    {
        // Copies the fields directly, since this class has no getters.
        return new IncomingVoIPCallNotice(mCallEvent, mCallerId, mSipRegIdentifier);
    }
}
