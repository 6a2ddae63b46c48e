package se.valtatix.api.internal.tpn;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import se.valtatix.api.internal.dto.ClientDTO.ClientType;

/**
 * Abstract base class for push payloads.
 * Each subclass must provide an actual payload JSONObject.
 * Any subclass must also be registered in {@link PushNoticeType}.
 */
public abstract class AbstractPushNotice implements Serializable
{
    private static final Logger LOG = LoggerFactory.getLogger(AbstractPushNotice.class);
    /**
     * Shared by the subclasses to both write and read dates. Z is a numeric offset such as +0100,
     * not a literal Z.
     */
    public static final String ISO8601FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
    /**
     * Payloads are silent unless setSilent(false) is called. parse also defaults to true when
     * "silent" is absent.
     */
    private boolean mSilent = true;
    private String mAlertMessage = null;
    private String mPrefixAlertMessage = null;
    private String mThreadIdentifier = null;
    /**
     * Boxed so that null can mean not set. getJSONObject never writes it.
     */
    private Boolean mMutableContent = null;

    /**
     * Get complete push payload for the server.
     * @return The push payload to send to the server as a JSON string.
     */
    public final String serialize(final ClientType pClientTypeFcm)
    {
        // The envelope holds the keys type, data and silent. On a JSONException it holds only the
        // keys set before the failure.
        return getJSONObject(pClientTypeFcm).toString();
    }

     /**
      * Logs the push payload with message and title masked, and returns it.
      */
     public final String serializeForLog(final ClientType pClientTypeFcm)
     {
         // Builds a fresh envelope, so masking below does not change what serialize returns.
         final JSONObject pushObject = getJSONObject(pClientTypeFcm);
         try {
             final JSONObject pushData = pushObject.getJSONObject("data");
             try {
                 // The inner catch lets title masking still run when there is no message.
                 if (pushData.get("message") != null) {
                     // Replaced by the key name, so the log shows the field exists without showing
                     // its content.
                     pushData.put("message", "message");
                 }
             }
             catch (JSONException ignored)
             {
             }

             if (pushData.get("title") != null) {
                 pushData.put("title", "title");
             }
         }
         catch (JSONException ignored)
         {
         }

         LOG.info(pushObject.toString());

         // Returns the masked JSON, not the payload to send.
         return pushObject.toString();
     }

    private JSONObject getJSONObject(final ClientType pClientTypeFcm)
    {
        final JSONObject payload = new JSONObject();
        try {
            // A null lookup marks the type as "misconfigured" instead of failing the whole
            // payload.
            final PushNoticeType noticeType = PushNoticeType.fromClass(getClass());
            payload.put("type", noticeType != null ? noticeType.getText() : "misconfigured");
            payload.put("data", getData(pClientTypeFcm));
            payload.put("silent", mSilent);
        }
        catch (JSONException e) {
            // The error is logged and the partial object is returned. Callers never see the
            // JSONException.
            LOG.error("Failed to serialize push-payload", e);
        }
        return payload;
    }

    /**
     * Get subclass-specific data payload.
     * @param pClientTypeFcm The client type.
     * @return The data object.
     * @throws JSONException {@link JSONException} upon serialization failure.
     */
    public abstract JSONObject getData(ClientType pClientTypeFcm) throws JSONException;

    /**
     * Set whether the payload is silent.
     *
     * @param pIsSilent Whether the payload is silent.
     */
    public void setSilent(boolean pIsSilent)
    {
        mSilent = pIsSilent;
    }

    /**
     * Is the payload silent?
     *
     * @return Whether the payload is silent.
     */
    public boolean isSilent()
    {
        return mSilent;
    }

    public Boolean getMutableContent() {
        return mMutableContent;
    }

    public void setMutableContent(Boolean mMutableContent) {
        this.mMutableContent = mMutableContent;
    }

    /**
     * Set alert message of the push payload.
     *
     * @param pAlertMessage The message.
     */
    public void setAlertMessage(final String pAlertMessage)
    {
        mAlertMessage = pAlertMessage;
    }

    /**
     * Get the alert message of the push payload.
     *
     * @return The complete alert message.
     */
    public String getAlertMessage()
    {
        return mAlertMessage;
    }

    /**
     * Set alert message prefix of the push payload.
     *
     * @param pPrefixAlertMessage The message.
     */
    public void setPrefixAlertMessage(final String pPrefixAlertMessage)
    {
        mPrefixAlertMessage = pPrefixAlertMessage;
    }

    /**
     * Get the alert message prefix of the push payload.
     *
     * @return The complete alert message prefix.
     */
    public String getPrefixAlertMessage()
    {
        return mPrefixAlertMessage;
    }

    /** Get thread identifier.
     *
     * @return Thread identifier
     */
    public String getThreadIdentifier() 
    {
        return mThreadIdentifier;
    }

    /** Set thread identifier.
     *
     * @param pThreadIdentifier Thread identifier
     */
    public void setThreadIdentifier(final String pThreadIdentifier) 
    {
        mThreadIdentifier = pThreadIdentifier;
    }

    /**
     * The type of push payload.
     *
     * @return The type.
     * @see PushNoticeType
     */
    public PushNoticeType getType()
    {
        // Looked up by runtime class, so each subclass has to be registered in PushNoticeType.
        return PushNoticeType.fromClass(getClass());
    }

    /**
     * Parse push payload JSON.
     *
     * @param pJSONString The JSON payload.
     * @return The parsed {@link AbstractPushNotice}.
     */
    public static AbstractPushNotice parse(final String pJSONString)
    {
        // Returns null for null input, malformed JSON, a missing type or data key, an unsupported
        // type, or a failing constructor.
        if (pJSONString != null)
        {
            try
            {
                final JSONObject payload = new JSONObject(pJSONString);
                if (payload.has("type") && payload.has("data"))
                {
                    final String type = payload.getString("type");
                    // The default of true matches the field default of mSilent.
                    final boolean isSilent = payload.optBoolean("silent", true);
                    final Class<? extends AbstractPushNotice> pushClazz = PushNoticeType.fromText(type).getNoticeClass();
                    // A type that maps to no notice class is logged as unsupported.
                    if (pushClazz != null)
                    {
                        try
                        {
                            final JSONObject data = payload.getJSONObject("data");
                            // Every subclass needs a constructor taking the data JSONObject.
                            // setAccessible lets reflection call it even though it is not public.
                            final Constructor<? extends AbstractPushNotice> c = pushClazz.getDeclaredConstructor(JSONObject.class);
                            c.setAccessible(true);
                            final AbstractPushNotice pushNotice = c.newInstance(data);
                            // Only silent is restored from the envelope. Alert message, prefix and
                            // mutable content are not part of the wire format.
                            pushNotice.setSilent(isSilent);
                            return pushNotice;
                        }
                        catch (final InstantiationException e)
                        {
                            LOG.error("Error", e);
                        }
                        catch (final IllegalAccessException e)
                        {
                            LOG.error("Error", e);
                        }
                        catch (final InvocationTargetException e)
                        {
                            LOG.error("Error", e);
                        }
                        catch (final NoSuchMethodException e)
                        {
                            LOG.error("PushPayload-subclass must have a constructor taking a JSONObject", e);
                        }
                    }
                    else
                    {
                        LOG.warn("Unsupported push payload type: '" + type + "'");
                    }
                }
                else
                {
                    LOG.warn("Invalid push payload protocol format: '" + pJSONString + "'");
                }
            }
            catch (final JSONException e)
            {
                LOG.error("Failed to parse push-payload", e);
            }
        }
        return null;
    }

    @Override
    public AbstractPushNotice clone()
    {
        // The subclass copies its own fields, then the base fields are copied here. The thread
        // identifier is not copied; subclasses that use it set it again in their constructor.
        final AbstractPushNotice pushNotice = internalClone();
        pushNotice.setSilent(isSilent());
        pushNotice.setAlertMessage(getAlertMessage());
        pushNotice.setPrefixAlertMessage(getPrefixAlertMessage());
        pushNotice.setMutableContent(getMutableContent());
        return pushNotice;
    }

    /**
     * Clone sub-class specific details.
     * @return Sub-class specific clone.
     */
    protected abstract AbstractPushNotice internalClone();
}
