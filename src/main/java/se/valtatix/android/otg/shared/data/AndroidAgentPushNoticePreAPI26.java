/*
 * Encodes the DTO as Base64 of its Jackson JSON bytes and decodes it back. The DTO class is named
 * by its simple name inside the package of ExtensionDTO. Encoding and decoding failures are logged
 * and yield null instead of throwing.
 */
package se.valtatix.android.otg.shared.data;

import android.util.Base64;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import se.valtatix.api.internal.dto.ExtensionDTO;

public class AndroidAgentPushNoticePreAPI26 extends AndroidAgentPushNoticeBase {

    private static final Logger LOG = LoggerFactory.getLogger(AndroidAgentPushNoticePreAPI26.class);

    private static final String PACKAGE_NAME = ExtensionDTO.class.getPackage().getName();

    public AndroidAgentPushNoticePreAPI26(JSONObject data, boolean silent) throws JSONException {
        super(data, silent);
    }

    @Override
    String encodeDTO(ObjectMapper mObjectMapper, Object object) {
        try {
            byte[] encodedBytes = mObjectMapper.writeValueAsBytes(object);
            return Base64.encodeToString(encodedBytes, Base64.DEFAULT);
        } catch (IOException e) {
            LOG.error("Error encoding agent push pre api 26");
        }
        return null;
    }

    @Override
    Object decodeDTO(ObjectMapper mObjectMapper, String dtoClassName, String encodedDTO) {
        // Input that is not valid Base64 makes Base64.decode throw IllegalArgumentException, which
        // is not caught here.
        byte[] encodedBytes = Base64.decode(encodedDTO, Base64.DEFAULT);
        try {
            // The type is resolved as PACKAGE_NAME + "." + dtotype, so a dtotype of "ExtensionDTO"
            // reads into ExtensionDTO. A name not found in that package gives
            // ClassNotFoundException.
            return mObjectMapper.readValue(encodedBytes, Class.forName(PACKAGE_NAME + "." + dtoClassName));
        } catch (ClassNotFoundException | IOException e) {
            if (e instanceof ClassNotFoundException) {
                LOG.error("Error decoding agent push pre api 26 class not found");
            } else {
                LOG.error("Error decoding agent push pre api 26 IOException");
            }
        }
        return null;
    }
}
