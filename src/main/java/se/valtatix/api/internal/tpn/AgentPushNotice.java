/*
 * Agent notice that keeps the DTOPushNotice wire form and adds the way back. The package-private
 * JSON constructor decodes the Base64 "dto" field into the class named by "dtotype" and parses
 * "from", so a payload written by getData can be rebuilt.
 */
package se.valtatix.api.internal.tpn;

import java.io.IOException;
import java.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import se.valtatix.api.internal.dto.ExtensionDTO;
import se.valtatix.api.internal.entity.ExtensionEntityKey;

/**
 * A DTO pushed to an agent (for example a new message in a customer channel), read back from the
 * DTOPushNotice wire form.
 */
public class AgentPushNotice extends DTOPushNotice
{
    AgentPushNotice(final JSONObject pJSONObject) throws JSONException
    {
        // All three fields written by DTOPushNotice.getData are required, and getString throws
        // JSONException for any that is missing.
        super(decode(pJSONObject.getString(DTO_TYPE), pJSONObject.getString(DTO)),
                ExtensionEntityKey.fromString(pJSONObject.getString(FROM)));
    }

    public AgentPushNotice(final Object pDTO, final ExtensionEntityKey pFrom)
    {
        super(pDTO, pFrom);
    }

    private static Object decode(final String pDTOType, final String pEncodedDTO) throws JSONException
    {
        try
        {
            // The type name is resolved inside ExtensionDTO's package. For example, "ExtensionDTO"
            // becomes se.valtatix.api.internal.dto.ExtensionDTO, so classes outside that package
            // cannot be read.
            final Class<?> dtoClass = Class.forName(ExtensionDTO.class.getPackage().getName() + "." + pDTOType);
            // The MIME decoder skips line breaks and other characters outside the Base64 alphabet
            // before Jackson parses the bytes.
            return createMapper().readValue(Base64.getMimeDecoder().decode(pEncodedDTO), dtoClass);
        }
        catch (final ClassNotFoundException | IOException e)
        {
            // An unknown class or unreadable JSON is reported as JSONException, the only checked
            // failure the constructor declares.
            throw new JSONException("Undecodable " + pDTOType + ": " + e.getMessage());
        }
    }

    @Override
    protected AbstractPushNotice internalClone()
    {
        return new AgentPushNotice(getDTO(), getFrom());
    }
}
