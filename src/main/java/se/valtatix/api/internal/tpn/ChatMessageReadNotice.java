package se.valtatix.api.internal.tpn;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import se.valtatix.api.internal.dto.ClientDTO.ClientType;

/**
 * Push payload for chat message read.
 */
public class ChatMessageReadNotice extends AbstractChatNotice
{
    private static final String DATE = "date";
    private static final String CHANNEL_KEY = "channelKey";
    private static final String EXECUTOR_KEY = "executorKey";
    private final Date mReadDate;
    private final String mMessageKey;
    private final String mExecutorKey;
    private final String mChannelKey;

    /**
     * The date key, messageKey and executorKey are required. An unparsable date gives a null read
     * date, and channelKey is optional.
     */
    ChatMessageReadNotice(final JSONObject pJSONObject) throws JSONException
    {
        super(pJSONObject);
        // A new formatter is created per call because SimpleDateFormat is not thread-safe.
        final DateFormat dateFormat = new SimpleDateFormat(ISO8601FORMAT);
        Date parsedDate = null;
        try
        {
            parsedDate = dateFormat.parse(pJSONObject.getString(DATE));
        }
        catch (final ParseException ignore)
        {
        }
        mReadDate = parsedDate;
        mMessageKey = pJSONObject.getString(MESSAGE_KEY);
        mExecutorKey = pJSONObject.getString(EXECUTOR_KEY);
        String channelKeyStr = null;
        try
        {
            // getString throws when the key is missing. Catching that makes the key optional and
            // stores null rather than "".
            channelKeyStr = pJSONObject.getString(CHANNEL_KEY);
        }
        catch(JSONException e)
        {
            // channelKey is optional
        }
        mChannelKey = channelKeyStr;
    }

    /**
     * Instantiates a new chat message read notice.
     *
     * @param pSessionKey the p session key
     * @param pReadDate the p read date
     * @param pMessageKey the p message key
     * @param pExecutorKey the p executor key
     */
    public ChatMessageReadNotice(final String pSessionKey,
                                 final Date pReadDate,
                                 final String pMessageKey,
                                 final String pExecutorKey)
    {
        // The channel key is left null, so getData omits channelKey.
        this(pSessionKey, pReadDate, pMessageKey, pExecutorKey, null);
    }

    /**
     * Instantiates a new chat message read notice.
     *
     * @param pSessionKey the p session key
     * @param pReadDate the p read date
     * @param pMessageKey the p message key
     * @param pExecutorKey the p executor key
     * @param pChannelKey the p channel key
     */
    public ChatMessageReadNotice(final String pSessionKey,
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
    public JSONObject getData(final ClientType pClientTypeFcm) throws JSONException
    {
        final DateFormat dateFormat = new SimpleDateFormat(ISO8601FORMAT);
        final JSONObject payload = super.getData(pClientTypeFcm);
        payload.put(DATE, mReadDate == null ? "" : dateFormat.format(mReadDate));
        payload.put(MESSAGE_KEY, mMessageKey);
        payload.put(EXECUTOR_KEY, mExecutorKey);
        // A null channel key removes the key from the JSON. Parsing then stores null again, so
        // null survives a round trip.
        payload.put(CHANNEL_KEY, mChannelKey);
        return payload;
    }

    @Override
    protected AbstractPushNotice internalClone()
    {
        // getReadDate hands the clone its own copy of the date.
        return new ChatMessageReadNotice(getSessionKey(), getReadDate(), getMessageKey(), getExecutorKey(), getChannelKey());
    }

    /**
     * Gets the read date.
     *
     * @return the read date
     */
    public Date getReadDate()
    {
        // Returns a copy so callers cannot change the stored Date.
        return mReadDate == null ? null : (Date) mReadDate.clone();
    }

    /**
     * Gets the message key.
     *
     * @return the message key
     */
    public String getMessageKey()
    {
        return mMessageKey;
    }

    /**
     * Gets the executor key.
     *
     * @return the executor key
     */
    public String getExecutorKey()
    {
        return mExecutorKey;
    }

    public String getChannelKey()
    {
        return mChannelKey;
    }
}
