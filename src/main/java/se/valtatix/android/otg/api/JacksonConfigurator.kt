/*
 * Supplies the same Jackson ObjectMapper to JAX-RS for every requested type, configured once when
 * the provider is constructed.
 */
package se.valtatix.android.otg.api

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import java.text.SimpleDateFormat
import javax.ws.rs.ext.ContextResolver
import javax.ws.rs.ext.Provider

@Provider
class JacksonConfigurator : ContextResolver<ObjectMapper> {
    private val mObjectMapper = ObjectMapper()
    override fun getContext(type: Class<*>): ObjectMapper {
        return mObjectMapper
    }

    companion object {
        /**
         * Dates are written with milliseconds and a numeric zone offset such as +0100.
         */
        private const val FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ"
    }

    init {
        mObjectMapper.dateFormat = SimpleDateFormat(FORMAT)
        // Null fields are left out of the output, and unknown JSON properties are ignored instead
        // of failing deserialization.
        mObjectMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL)
        mObjectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
    }
}
