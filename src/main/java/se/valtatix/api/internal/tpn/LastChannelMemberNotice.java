/*
 * Push notice naming a channel and an extension as typed entity keys, sent as their key strings
 * under "channel" and "extension". The JSON constructor parses them back with each key type's
 * fromString, so the round trip holds as long as fromString accepts what getKey produces.
 */
package se.valtatix.api.internal.tpn;

import org.json.JSONException;
import org.json.JSONObject;

import se.valtatix.api.internal.dto.ClientDTO.ClientType;
import se.valtatix.api.internal.entity.ChannelEntityKey;
import se.valtatix.api.internal.entity.ExtensionEntityKey;

/**
 * The extension is the last logged-in member of the channel.
 */
public class LastChannelMemberNotice extends AbstractPushNotice
{
    private static final String CHANNEL = "channel";
    private static final String EXTENSION = "extension";
    private final ChannelEntityKey mChannel;
    private final ExtensionEntityKey mExtension;

    LastChannelMemberNotice(final JSONObject pJSONObject) throws JSONException
    {
        // Both fields are required, and a missing one makes getString throw JSONException.
        this(ChannelEntityKey.fromString(pJSONObject.getString(CHANNEL)),
                ExtensionEntityKey.fromString(pJSONObject.getString(EXTENSION)));
    }

    public LastChannelMemberNotice(final ChannelEntityKey pChannel, final ExtensionEntityKey pExtension)
    {
        mChannel = pChannel;
        mExtension = pExtension;
    }

    @Override
    public JSONObject getData(final ClientType pClientTypeFcm) throws JSONException
    {
        final JSONObject payload = new JSONObject();
        // Both keys must be non-null here, since getKey is called on each.
        payload.put(CHANNEL, mChannel.getKey());
        payload.put(EXTENSION, mExtension.getKey());
        return payload;
    }

    @Override
    protected AbstractPushNotice internalClone()
    {
        return new LastChannelMemberNotice(getChannel(), getExtension());
    }

    public ChannelEntityKey getChannel()
    {
        return mChannel;
    }

    public ExtensionEntityKey getExtension()
    {
        return mExtension;
    }
}
