package se.valtatix.api.internal.tpn;

import org.json.JSONException;
import org.json.JSONObject;

import se.valtatix.api.internal.dto.ClientDTO.ClientType;

/**
 * Push payload for an assigned omni errand.
 */
public class AssignedOmniErrandNotice extends AbstractPushNotice
{
    private static final String ACCOUNT_ID = "accountId";
    private static final String ACTION = "action";
    private static final String DEEPLINK = "deeplink";
    private final int accountId;
    private final String action;
    private final String deeplink;

    /**
     * accountId and action are required, and getInt/getString throw when they are missing. A
     * missing deeplink becomes "" through optString.
     */
    AssignedOmniErrandNotice(final JSONObject pJSONObject) throws JSONException
    {
        accountId = pJSONObject.getInt(ACCOUNT_ID);
        action = pJSONObject.getString(ACTION);
        deeplink = pJSONObject.optString(DEEPLINK);
    }

    /**
     * Create a push notice to notify a user that has been assigned a new omni errand.
     * @param pAccountId Which accountID.
     * @param pAction The name of the produced event.
     * @param pDeeplink The deeplink.
     */
    public AssignedOmniErrandNotice(final int pAccountId, final String pAction, final String pDeeplink)
    {
        accountId = pAccountId;
        action = pAction;
        deeplink = pDeeplink;
    }

    @Override
    public JSONObject getData(final ClientType pClientTypeFcm) throws JSONException
    {
        final JSONObject payload = new JSONObject();
        payload.put(ACCOUNT_ID, accountId);
        payload.put(ACTION, action);
        // A null deeplink leaves the key out, because JSONObject.put with a null value removes the
        // key.
        payload.put(DEEPLINK, deeplink);

        return payload;
    }

    @Override
    protected AbstractPushNotice internalClone()
    {
        // Base fields such as silent are copied afterwards by clone().
        return new AssignedOmniErrandNotice(accountId, action, deeplink);
    }

    public int getAccountId()
    {
        return accountId;
    }

    public String getAction()
    {
        return action;
    }

    public String getDeeplink()
    {
        return deeplink;
    }
}
