/*
 * Base for chat push notices tied to one session. Both constructors store the session key and also
 * set it as the thread identifier. getData starts the data object with that key, so subclass
 * overrides can call super and add their own fields.
 */
package se.valtatix.api.internal.tpn;

import org.json.JSONException;
import org.json.JSONObject;

import se.valtatix.api.internal.dto.ClientDTO;

public abstract class AbstractChatNotice extends AbstractPushNotice
{
    private static final String SESSION_KEY = "sessionKey";
    static final String MESSAGE_KEY = "messageKey";
    static final String MESSAGE = "message";
    static final String TITLE = "title";
    private final String mSessionKey;

    AbstractChatNotice(final JSONObject pJSONObject) throws JSONException
    {
        // Throws JSONException when sessionKey is absent, so reflective parsing fails for the
        // whole notice.
        mSessionKey = pJSONObject.getString(SESSION_KEY);
        setThreadIdentifier(mSessionKey);
    }

    public AbstractChatNotice(final String pSessionKey)
    {
        mSessionKey = pSessionKey;
        setThreadIdentifier(mSessionKey);
    }

    @Override
    public JSONObject getData(final ClientDTO.ClientType pClientType) throws JSONException
    {
        final JSONObject payload = new JSONObject();
        payload.put(SESSION_KEY, mSessionKey);

        return payload;
    }

    public String getSessionKey()
    {
        return mSessionKey;
    }
}
