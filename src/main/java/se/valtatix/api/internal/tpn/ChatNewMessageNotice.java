/*
 * Chat notice for one new message, built on the session handling of AbstractChatNotice. It can be
 * built from its fields or read back from the JSON that getData writes, where only the message key
 * is required.
 */
package se.valtatix.api.internal.tpn;

import org.json.JSONException;
import org.json.JSONObject;

import se.valtatix.api.internal.dto.ClientDTO.ClientType;

/**
 * A new chat message in a session; message and title are the texts to show.
 */
public class ChatNewMessageNotice extends AbstractChatNotice
{
    private static final String SENDER_KEY = "senderKey";
    private final String mMessageKey;
    private final String mSenderKey;
    private final String mMessage;
    private final String mTitle;

    /**
     * Reads in step with getData: super first for the session part, then this class's four fields.
     */
    ChatNewMessageNotice(final JSONObject pJSONObject) throws JSONException
    {
        super(pJSONObject);
        mMessageKey = pJSONObject.getString(MESSAGE_KEY);
        // optString with a null default leaves an absent sender, message or title as null rather
        // than an empty string. A missing message key makes getString throw JSONException.
        mSenderKey = pJSONObject.optString(SENDER_KEY, null);
        mMessage = pJSONObject.optString(MESSAGE, null);
        mTitle = pJSONObject.optString(TITLE, null);
    }

    public ChatNewMessageNotice(final String pSessionKey, final String pMessageKey, final String pSenderKey,
                                final String pMessage, final String pTitle)
    {
        super(pSessionKey);
        mMessageKey = pMessageKey;
        mSenderKey = pSenderKey;
        mMessage = pMessage;
        mTitle = pTitle;
    }

    @Override
    public JSONObject getData(final ClientType pClientTypeFcm) throws JSONException
    {
        // Starts from the parent's payload so the session fields stay. In org.json, putting a null
        // value removes the key, so null fields are simply left out and read back as null.
        final JSONObject payload = super.getData(pClientTypeFcm);
        payload.put(MESSAGE_KEY, mMessageKey);
        payload.put(SENDER_KEY, mSenderKey);
        payload.put(MESSAGE, mMessage);
        payload.put(TITLE, mTitle);
        return payload;
    }

    @Override
    protected AbstractPushNotice internalClone()
    {
        // The fields are final Strings, so handing the same values to a new instance is a full
        // copy.
        return new ChatNewMessageNotice(getSessionKey(), getMessageKey(), getSenderKey(), getMessage(), getTitle());
    }

    public String getMessageKey()
    {
        return mMessageKey;
    }

    public String getSenderKey()
    {
        return mSenderKey;
    }

    public String getMessage()
    {
        return mMessage;
    }

    public String getTitle()
    {
        return mTitle;
    }
}
