/*
 * Shared-voicemail form of MWINotice that adds the box's key to the payload. Both constructors
 * also set that key as the notice's thread identifier.
 */
package se.valtatix.api.internal.tpn;

import org.json.JSONException;
import org.json.JSONObject;

import se.valtatix.api.internal.dto.ClientDTO.ClientType;

/**
 * Message waiting indication for a shared voicemail box.
 */
public class MWISharedNotice extends MWINotice
{
    private static final String VOICEMAIL_KEY = "voicemailEntityKey";
    private final String mVoicemailEntityKey;

    MWISharedNotice(final JSONObject pJSONObject) throws JSONException
    {
        super(pJSONObject);
        // Unlike the inherited fields, the voicemail key is required. getString throws
        // JSONException if it is missing, after super has already read the rest.
        mVoicemailEntityKey = pJSONObject.getString(VOICEMAIL_KEY);
        setThreadIdentifier(mVoicemailEntityKey);
    }

    public MWISharedNotice(final String pVoicemailEntityKey, final String pLastCallerId, final long pReceivedDate)
    {
        super(pLastCallerId, pReceivedDate);
        mVoicemailEntityKey = pVoicemailEntityKey;
        setThreadIdentifier(mVoicemailEntityKey);
    }

    @Override
    public JSONObject getData(final ClientType pClientTypeFcm) throws JSONException
    {
        // Extends the parent payload so lastCallerId and receivedDate stay alongside the key.
        final JSONObject payload = super.getData(pClientTypeFcm);
        payload.put(VOICEMAIL_KEY, mVoicemailEntityKey);
        return payload;
    }

    @Override
    protected AbstractPushNotice internalClone()
    {
        // The copy goes through the public constructor, which sets the thread identifier again.
        return new MWISharedNotice(getVoicemailEntityKey(), getLastCallerId(), getReceivedDate());
    }

    public String getVoicemailEntityKey()
    {
        return mVoicemailEntityKey;
    }
}
