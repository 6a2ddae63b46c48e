package se.valtatix.api.internal.tpn;

import org.json.JSONException;
import org.json.JSONObject;

import se.valtatix.api.internal.dto.ClientDTO.ClientType;

/**
 * Push payload specifying a user has joined an existing chat session.
 */
public class ChatAddUserNotice extends AbstractChatNotice
{
    @Deprecated
    private static final String EXTENSION_KEY = "extensionKey";
    @Deprecated
    private static final String NUMBER = "number";
    private static final String CHATUSER_KEY = "chatuserKey";
    @Deprecated
    private final String mExtensionKey;
    @Deprecated
    private final String mNumber;
    @Deprecated
    private final String mChatuserKey;

    /**
     * super reads the session key first. Extension key and number are optional here, but
     * chatuserKey is required.
     */
    ChatAddUserNotice(final JSONObject pJSONObject) throws JSONException
    {
        super(pJSONObject);
        mExtensionKey = pJSONObject.optString(EXTENSION_KEY);
        mNumber = pJSONObject.optString(NUMBER);
        mChatuserKey = pJSONObject.getString(CHATUSER_KEY);
    }

    /**
     * Instantiates a new chat add user notice.
     *
     * @param pSessionKey the p session key
     * @param pExtensionKey the p extension key
     * @param pNumber the p number
     * @param pChatuserKey the p chatuser key
     */
    public ChatAddUserNotice(final String pSessionKey,
                             final String pExtensionKey,
                             final String pChatuserKey,
                             final String pNumber)
    {
        super(pSessionKey);

        // At least one of extension key and number must be non-null, and an empty string passes.
        // Parsing skips this check, and because optString yields "", parsed notices always have
        // both values non-null.
        if (pExtensionKey == null && pNumber == null)
        {
            throw new IllegalArgumentException("ExtensionKey and Number cannot both be null");
        }
        mExtensionKey = pExtensionKey;
        mNumber = pNumber;
        mChatuserKey = pChatuserKey;
    }

    @Override
    public JSONObject getData(final ClientType pClientTypeFcm) throws JSONException
    {
        final JSONObject payload = super.getData(pClientTypeFcm);
        // Whichever of extension key and number is null is omitted from the JSON by put.
        payload.put(EXTENSION_KEY, mExtensionKey);
        payload.put(NUMBER, mNumber);
        payload.put(CHATUSER_KEY, mChatuserKey);

        return payload;
    }

    @Override
    protected AbstractPushNotice internalClone()
    {
        // Arguments follow the constructor order, in which the chatuser key comes before the
        // number.
        return new ChatAddUserNotice(getSessionKey(), getExtensionKey(), getChatuserKey(), getNumber());
    }

    /**
     * Gets the extension key.
     *
     * @return the extension key
     */
    @Deprecated
    public String getExtensionKey()
    {
        return mExtensionKey;
    }

    /**
     * Gets the number.
     *
     * @return the number
     */
    @Deprecated
    public String getNumber()
    {
        return mNumber;
    }

    /**
     * Gets the chatuser key.
     *
     * @return the chatuser key
     */
    @Deprecated
    public String getChatuserKey()
    {
        return mChatuserKey;
    }
}
