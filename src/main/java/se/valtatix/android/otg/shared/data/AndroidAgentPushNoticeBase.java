/*
 * Push notice carrying one DTO from an agent, read from and written to a JSON payload with
 * "dtotype", "from" and "dto" keys. Subclasses decide how the DTO is turned into a string and
 * back. This class owns the Jackson mapper they use and always reports the notice as an agent
 * new-message type.
 */
package se.valtatix.android.otg.shared.data;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

import se.valtatix.api.internal.dto.ClientDTO;
import se.valtatix.api.internal.entity.ExtensionEntityKey;
import se.valtatix.api.internal.tpn.AbstractPushNotice;
import se.valtatix.api.internal.tpn.DTOPushNotice;
import se.valtatix.api.internal.tpn.PushNoticeType;

public abstract class AndroidAgentPushNoticeBase extends AbstractPushNotice {

    /**
     * Set up in the no-arg constructor with a date format that has milliseconds and zone. It
     * leaves null fields out when writing and ignores unknown properties when reading.
     */
    private ObjectMapper mObjectMapper = new ObjectMapper();

    private ExtensionEntityKey mFrom;
    private String mDTOType;
    private Object mDTO;

    AndroidAgentPushNoticeBase(JSONObject data, boolean silent) throws JSONException {
        // Runs the mapper setup first because decodeDTO below reads with that mapper. A missing
        // key makes getString throw JSONException.
        this();
        mDTOType = data.getString("dtotype");
        mFrom = ExtensionEntityKey.fromString(data.getString("from"));
        String encodedDTO = data.getString("dto");
        mDTO = decodeDTO(mObjectMapper, mDTOType, encodedDTO);
        setSilent(silent);
    }

    public AndroidAgentPushNoticeBase() {
        super();
        mObjectMapper.setDateFormat(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ"));
        mObjectMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
        mObjectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }

    @Override
    protected AbstractPushNotice internalClone() {
        // The copy is a DTOPushNotice built from the decoded DTO and the sender, not another
        // instance of this class.
        return new DTOPushNotice(mDTO, mFrom);
    }

    @Override
    public JSONObject getData(ClientDTO.ClientType clientType) throws JSONException {
        // Re-encodes the held DTO through the subclass, so the output has the same keys the JSON
        // constructor reads.
        String encodedDTO  = encodeDTO(mObjectMapper, mDTO);

        JSONObject data = new JSONObject();
        data.put("dto", encodedDTO);
        data.put("dtotype", mDTOType);
        data.put("from", mFrom.getKey());
        return data;
    }

    abstract String encodeDTO(ObjectMapper mObjectMapper, Object DTO);

    abstract Object decodeDTO(ObjectMapper mObjectMapper, String dtoClassName, String encodedDTO);

    @Override
    public PushNoticeType getType() { return PushNoticeType.AGENT_NEW_MESSAGE; }

    public Object getDTO() { return mDTO; }

    public ExtensionEntityKey getFrom() { return mFrom; }
}
