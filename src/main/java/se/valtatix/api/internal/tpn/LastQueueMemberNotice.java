/*
 * Counterpart of LastChannelMemberNotice for a queue, but the queue and extension stay plain key
 * strings. Reading and writing copy them unchanged under "queue" and "extension".
 */
package se.valtatix.api.internal.tpn;

import org.json.JSONException;
import org.json.JSONObject;

import se.valtatix.api.internal.dto.ClientDTO.ClientType;

/**
 * The extension is the last logged-in member of the queue (both as key strings).
 */
public class LastQueueMemberNotice extends AbstractPushNotice
{
    private static final String QUEUE = "queue";
    private static final String EXTENSION = "extension";
    private final String mQueue;
    private final String mExtension;

    LastQueueMemberNotice(final JSONObject pJSONObject) throws JSONException
    {
        // Both keys are required, and getString throws JSONException if either is missing.
        this(pJSONObject.getString(QUEUE), pJSONObject.getString(EXTENSION));
    }

    public LastQueueMemberNotice(final String pQueue, final String pExtension)
    {
        mQueue = pQueue;
        mExtension = pExtension;
    }

    @Override
    public JSONObject getData(final ClientType pClientTypeFcm) throws JSONException
    {
        final JSONObject payload = new JSONObject();
        // Values are written as held, with no parsing, so a string that was read in comes out
        // identical.
        payload.put(QUEUE, mQueue);
        payload.put(EXTENSION, mExtension);
        return payload;
    }

    @Override
    protected AbstractPushNotice internalClone()
    {
        return new LastQueueMemberNotice(getQueue(), getExtension());
    }

    public String getQueue()
    {
        return mQueue;
    }

    public String getExtension()
    {
        return mExtension;
    }
}
