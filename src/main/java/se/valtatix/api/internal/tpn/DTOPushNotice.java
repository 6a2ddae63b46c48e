/*
 * Push notice that carries any object. getData serializes the object with Jackson, Base64-encodes
 * the bytes and records the object's simple class name and the sender's key, and AgentPushNotice
 * reads that form back. createMapper is shared so both directions use the same date format and the
 * same null and unknown-property handling.
 */
package se.valtatix.api.internal.tpn;

import java.text.SimpleDateFormat;
import java.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import se.valtatix.api.internal.dto.ClientDTO.ClientType;
import se.valtatix.api.internal.entity.ExtensionEntityKey;

/**
 * Carries one DTO from an extension: "dto" is the Base64 of its JSON, "dtotype" its simple class
 * name in the dto package, "from" the sender's extension key.
 */
public class DTOPushNotice extends AbstractPushNotice
{
    static final String DTO = "dto";
    static final String DTO_TYPE = "dtotype";
    static final String FROM = "from";
    private final Object mDTO;
    private final ExtensionEntityKey mFrom;

    public DTOPushNotice(final Object pDTO, final ExtensionEntityKey pFrom)
    {
        mDTO = pDTO;
        mFrom = pFrom;
    }

    /**
     * A new mapper is built per call, each with its own SimpleDateFormat, a class that is not
     * thread-safe to share.
     */
    static ObjectMapper createMapper()
    {
        final ObjectMapper mapper = new ObjectMapper();
        // Dates are written and parsed with the ISO8601FORMAT pattern inherited from the parent.
        mapper.setDateFormat(new SimpleDateFormat(ISO8601FORMAT));
        // Null properties are left out of the encoded JSON.
        mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
        // A reader whose class lacks a property the sender wrote ignores it instead of failing.
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        return mapper;
    }

    @Override
    public JSONObject getData(final ClientType pClientTypeFcm) throws JSONException
    {
        final JSONObject payload = new JSONObject();
        try
        {
            // Standard Base64 without line breaks, which the MIME decoder on the reading side also
            // accepts.
            payload.put(DTO, Base64.getEncoder().encodeToString(createMapper().writeValueAsBytes(mDTO)));
        }
        catch (final JsonProcessingException e)
        {
            throw new JSONException(e.getMessage());
        }
        // Only the simple name is sent and the reader looks it up in the dto package. Both mDTO
        // here and mFrom on the next line must be non-null, since methods are called on them.
        payload.put(DTO_TYPE, mDTO.getClass().getSimpleName());
        payload.put(FROM, mFrom.getKey());
        return payload;
    }

    @Override
    protected AbstractPushNotice internalClone()
    {
        return new DTOPushNotice(getDTO(), getFrom());
    }

    public Object getDTO()
    {
        return mDTO;
    }

    public ExtensionEntityKey getFrom()
    {
        return mFrom;
    }
}
