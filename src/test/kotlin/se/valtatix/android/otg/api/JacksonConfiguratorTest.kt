/*
 * Checks the object mapper that JacksonConfigurator gives for ChannelStatDTO: reading ignores a
 * field the DTO lacks, writing drops fields left null, and dates carry milliseconds and a numeric
 * zone offset.
 */
package se.valtatix.android.otg.api

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import se.valtatix.api.internal.dto.ChannelStatDTO

class JacksonConfiguratorTest {
    private val mapper = JacksonConfigurator().getContext(ChannelStatDTO::class.java)

    @Test
    fun readsWithUnknownFieldsAndWritesWithoutNulls() {
        val dto = mapper.readValue("""{"answeredChats":3,"notInTheDto":true}""", ChannelStatDTO::class.java)
        assertEquals(3, dto.answeredChats)
        val json = mapper.writeValueAsString(dto)
        assertFalse(json, json.contains("initializedChats"))
    }

    @Test
    fun datesUseMillisecondsAndNumericZone() {
        val format = mapper.dateFormat
        format.timeZone = java.util.TimeZone.getTimeZone("GMT+01:00")
        // Date(0) is the epoch, so one hour ahead it reads 01:00, with .000 for the milliseconds
        // and +0100 for the zone.
        assertEquals("1970-01-01T01:00:00.000+0100", format.format(java.util.Date(0)))
    }
}
