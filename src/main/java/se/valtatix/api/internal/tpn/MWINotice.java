/*
 * Voicemail-waiting notice holding the last caller's id and the time the message arrived.
 * MWISharedNotice extends it with a voicemail box key, and the JSON constructor here accepts a
 * payload with both fields absent.
 */
package se.valtatix.api.internal.tpn;

import org.json.JSONException;
import org.json.JSONObject;

import se.valtatix.api.internal.dto.ClientDTO.ClientType;

/**
 * Message waiting indication: a new voice message from the last caller.
 */
public class MWINotice extends AbstractPushNotice
{
    private static final String LAST_CALLER_ID = "lastCallerId";
    private static final String RECEIVED_DATE = "receivedDate";
    private final String mLastCallerId;
    private final long mReceivedDate;

    MWINotice(final JSONObject pJSONObject) throws JSONException
    {
        // A missing caller id stays null.
        mLastCallerId = pJSONObject.optString(LAST_CALLER_ID, null);
        // A missing or non-numeric receivedDate falls back to the time of reading, so such a
        // payload shows the message as received when it was parsed.
        mReceivedDate = pJSONObject.optLong(RECEIVED_DATE, System.currentTimeMillis());
    }

    public MWINotice(final String pLastCallerId, final long pReceivedDate)
    {
        mLastCallerId = pLastCallerId;
        mReceivedDate = pReceivedDate;
    }

    @Override
    public JSONObject getData(final ClientType pClientTypeFcm) throws JSONException
    {
        final JSONObject payload = new JSONObject();
        payload.put(LAST_CALLER_ID, mLastCallerId);
        // Written as a plain epoch-millisecond number, which optLong reads back exactly.
        payload.put(RECEIVED_DATE, mReceivedDate);
        return payload;
    }

    @Override
    protected AbstractPushNotice internalClone()
    {
        return new MWINotice(getLastCallerId(), getReceivedDate());
    }

    public String getLastCallerId()
    {
        return mLastCallerId;
    }

    /**
     * When the message was received, in milliseconds since the epoch.
     */
    public long getReceivedDate()
    {
        return mReceivedDate;
    }
}
