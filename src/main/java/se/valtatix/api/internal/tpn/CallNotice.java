/*
 * Push notice for a call, holding a number and the time it was received, with the number doubling
 * as thread identifier. getData writes the date with ISO8601FORMAT and the JSON constructor reads
 * it back with the same pattern, so a notice survives a serialize-and-parse round trip.
 */
package se.valtatix.api.internal.tpn;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import se.valtatix.api.internal.dto.ClientDTO.ClientType;

/**
 * Call push payload.
 */
public class CallNotice extends AbstractPushNotice
{
    private static final String NUMBER = "number";
    private static final String DATE = "date";
    private final String mNumber;
    private final Date mReceived;

    CallNotice(final JSONObject pJSONObject) throws JSONException
    {
        // A new formatter is made per call because SimpleDateFormat is not thread-safe.
        final DateFormat dateFormat = new SimpleDateFormat(ISO8601FORMAT);
        Date parsedDate = null;
        mNumber = pJSONObject.getString(NUMBER);
        try
        {
            // An unparseable date, including the empty string written for a null date, leaves
            // mReceived null. A missing date key instead throws JSONException and fails
            // construction.
            parsedDate = dateFormat.parse(pJSONObject.getString(DATE));
        }
        catch (final ParseException ignore)
        {
        }
        mReceived = parsedDate;
        setThreadIdentifier(mNumber);
    }

    /**
     * Instantiates a new call notice.
     *
     * @param pNumber the p number
     * @param pReceived the p received
     */
    public CallNotice(final String pNumber, final Date pReceived)
    {
        mNumber = pNumber;
        mReceived = pReceived;
        setThreadIdentifier(mNumber);
    }

    @Override
    public JSONObject getData(final ClientType pClientTypeFcm) throws JSONException
    {
        final DateFormat dateFormat = new SimpleDateFormat(ISO8601FORMAT);

        final JSONObject payload = new JSONObject();
        payload.put(NUMBER, mNumber);
        payload.put(DATE, mReceived == null ? "" : dateFormat.format(mReceived));

        return payload;
    }

    @Override
    protected AbstractPushNotice internalClone()
    {
        // getReceived returns a copy, so the clone does not share its Date with this notice.
        return new CallNotice(getNumber(), getReceived());
    }

    /**
     * Gets the number.
     *
     * @return the number
     */
    public String getNumber()
    {
        return mNumber;
    }

    /**
     * Gets the received.
     *
     * @return the received
     */
    public Date getReceived()
    {
        return mReceived == null ? null : (Date) mReceived.clone();
    }
}
