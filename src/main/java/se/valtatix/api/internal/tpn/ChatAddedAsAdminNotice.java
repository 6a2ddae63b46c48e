package se.valtatix.api.internal.tpn;

import org.json.JSONException;
import org.json.JSONObject;

import se.valtatix.api.internal.dto.ClientDTO.ClientType;

/**
 * Push payload specifying that this user has been added as admin to a chat session.
 */
public class ChatAddedAsAdminNotice extends AbstractChatNotice
{
    private static final String CHATUSER_KEY = "chatuserKey";
    private final String mChatuserKey;

    /**
     * chatuserKey is required. A missing key throws JSONException, and parse then returns null.
     */
    ChatAddedAsAdminNotice(final JSONObject pJSONObject) throws JSONException
    {
        super(pJSONObject);
        mChatuserKey = pJSONObject.getString(CHATUSER_KEY);
    }

    /**
     * Instantiates a new chat added as admin notice.
     *
     * @param pSessionKey the p session key
     * @param pChatuserKey the p chatuser key
     */
    public ChatAddedAsAdminNotice(final String pSessionKey, final String pChatuserKey)
    {
        super(pSessionKey);
        mChatuserKey = pChatuserKey;
    }

    @Override
    public JSONObject getData(final ClientType pClientTypeFcm) throws JSONException
    {
        final JSONObject payload = super.getData(pClientTypeFcm);
        payload.put(CHATUSER_KEY, mChatuserKey);

        return payload;
    }

    @Override
    protected AbstractPushNotice internalClone()
    {
        // Passing the session key again restores the thread identifier in the constructor.
        return new ChatAddedAsAdminNotice(getSessionKey(), getChatuserKey());
    }

    /**
     * Gets the chatuser key.
     *
     * @return the chatuser key
     */
    public String getChatuserKey()
    {
        return mChatuserKey;
    }
}
