/*
 * Chat notice carrying a date, message key, executor key and optional channel key on top of the
 * session key from AbstractChatNotice. getData appends these to the base data and the JSON
 * constructor reads them back. sessionKey, date, messageKey and executorKey are required, while
 * channelKey may be absent. A null date travels as an empty string and comes back as null.
 */
package se.valtatix.api.internal.tpn;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import se.valtatix.api.internal.dto.ClientDTO.ClientType;

public class ChatMessageUnreadNotice extends AbstractChatNotice
{
    private static final String DATE = "date";
    private static final String CHANNEL_KEY = "channelKey";
    private static final String EXECUTOR_KEY = "executorKey";
    private final Date mReadDate;
    private final String mMessageKey;
    private final String mExecutorKey;
    private final String mChannelKey;

    ChatMessageUnreadNotice(final JSONObject pJSONObject) throws JSONException
    {
        super(pJSONObject);
        final DateFormat dateFormat = new SimpleDateFormat(ISO8601FORMAT);
        Date parsedDate = null;
        try
        {
            // Parses with the same pattern getData writes, so an empty or malformed date yields a
            // null mReadDate rather than an error.
            parsedDate = dateFormat.parse(pJSONObject.getString(DATE));
        }
        catch (ParseException ignore)
        {
        }
        mReadDate = parsedDate;
        // This literal equals the inherited MESSAGE_KEY constant.
        mMessageKey = pJSONObject.getString("messageKey");
        mExecutorKey = pJSONObject.getString(EXECUTOR_KEY);
        String channelKeyStr = null;
        try
        {
            // A missing channelKey throws here and is caught, leaving the field null.
            channelKeyStr = pJSONObject.getString(CHANNEL_KEY);
        }
        catch(JSONException e)
        {
            // channelKey is optional
        }
        mChannelKey = channelKeyStr;
    }

    public ChatMessageUnreadNotice(String pSessionKey, Date pReadDate, String pMessageKey, String pExecutorKey)
    {
        // Delegates with a null channel key, which getData then leaves out of the data.
        this(pSessionKey, pReadDate, pMessageKey, pExecutorKey, null);
    }

    public ChatMessageUnreadNotice(final String pSessionKey,
                                   final Date pReadDate,
                                   final String pMessageKey,
                                   final String pExecutorKey,
                                   final String pChannelKey)
    {
        super(pSessionKey);
        mReadDate = pReadDate;
        mMessageKey = pMessageKey;
        mExecutorKey = pExecutorKey;
        mChannelKey = pChannelKey;
    }

    @Override
    public JSONObject getData(ClientType pClientTypeFcm) throws JSONException
    {
        final DateFormat dateFormat = new SimpleDateFormat(ISO8601FORMAT);
        final JSONObject payload = super.getData(pClientTypeFcm);
        payload.put(DATE, mReadDate == null ? "" : dateFormat.format(mReadDate));
        payload.put("messageKey", mMessageKey);
        payload.put(EXECUTOR_KEY, mExecutorKey);
        // In org.json, put with a null value removes the key, so a null channel key is omitted and
        // parsing restores it as null.
        payload.put(CHANNEL_KEY, mChannelKey);
        return payload;
    }

    @Override
    protected AbstractPushNotice internalClone()
    {
        return new ChatMessageUnreadNotice(getSessionKey(), getReadDate(), getMessageKey(), getExecutorKey(), getChannelKey());
    }

    public Date getReadDate()
    {
        // Returns a copy so callers cannot change the stored Date, and internalClone relies on
        // this to give the clone its own instance.
        return mReadDate == null ? null : (Date) mReadDate.clone();
    }

    public String getMessageKey()
    {
        return mMessageKey;
    }

    public String getExecutorKey()
    {
        return mExecutorKey;
    }

    public String getChannelKey()
    {
        return mChannelKey;
    }
}
