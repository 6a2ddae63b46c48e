/*
 * Push notice carrying a single extension key under "extensionKey", which also becomes the
 * notice's thread identifier.
 */
package se.valtatix.api.internal.tpn;

import org.json.JSONException;
import org.json.JSONObject;

import se.valtatix.api.internal.dto.ClientDTO.ClientType;

/**
 * A watched colleague (extension key) has become reachable.
 */
public class ReachableNotice extends AbstractPushNotice
{
    private static final String EXTENSION_KEY = "extensionKey";
    private final String mExtensionKey;

    ReachableNotice(final JSONObject pJSONObject) throws JSONException
    {
        // The key is required, and getString throws JSONException without it. Reading goes through
        // the public constructor, so the thread identifier is set on both paths.
        this(pJSONObject.getString(EXTENSION_KEY));
    }

    public ReachableNotice(final String pExtensionKey)
    {
        mExtensionKey = pExtensionKey;
        setThreadIdentifier(mExtensionKey);
    }

    @Override
    public JSONObject getData(final ClientType pClientTypeFcm) throws JSONException
    {
        final JSONObject payload = new JSONObject();
        payload.put(EXTENSION_KEY, mExtensionKey);
        return payload;
    }

    @Override
    protected AbstractPushNotice internalClone()
    {
        return new ReachableNotice(getExtensionKey());
    }

    public String getExtensionKey()
    {
        return mExtensionKey;
    }
}
