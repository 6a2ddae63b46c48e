/*
 * Parses and writes the settings DTOs with the app's configured Jackson mapper. Each test pins one
 * wire convention: lowercase enum names, long counters, nested price and currency objects, and
 * which properties get written.
 */
package se.valtatix.api.internal.dto

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import se.valtatix.android.otg.api.JacksonConfigurator

/** The JSON forms the settings screens read and send: mobile subscription, eSIM order, usernames. */
class SettingsDTOJsonTest {
    /**
     * The mapper is taken for MobileSubscriptionDTO but is used for UserCredentialDTO too.
     */
    private val mapper = JacksonConfigurator().getContext(MobileSubscriptionDTO::class.java)

    @Test
    fun readsTheMobileSubscriptionAndAnOrderedEsim() {
        // Inside a Kotlin raw string, ${'$'} inserts a literal dollar sign, because raw strings
        // take no backslash escapes.
        val subscription = mapper.readValue(
            """{"costControlServiceState":"active","simcards":[{"key":"simcard-1","mainSimcard":true,
               "usage":{"surfPackageMaxThisMonth":10737418240,"surfUsedThisMonth":3221225472},
               "roamingData":{"canResetCutOffLimit":true,"roamingCutOffPriceLimit":{"price":500.0,
               "currency":{"name":"SEK","symbol":"kr","symbolPositionType":"POSTFIX"}}}}],
               "pendingEsims":[{"key":"simcard-2","pin1":"1234","esimProfile":{"key":"esimprofile-1",
               "state":"released","activationCode":"LPA:1${'$'}smdp.example${'$'}x"}}]}""",
            MobileSubscriptionDTO::class.java
        )
        // The lowercase "active" in the JSON reads as the constant ACTIVE, and "released" and
        // "POSTFIX" are mapped the same way.
        assertEquals(MobileRoamingDTO.CostControlServiceState.ACTIVE, subscription.costControlServiceState)
        val main = subscription.simcards[0]
        assertTrue(main.isMainSimcard)
        // 3221225472 is above Int's maximum of 2147483647, so usage counters must be Long.
        assertEquals(3221225472L, main.usage.surfUsedThisMonth)
        assertEquals("SEK", main.roamingData.roamingCutOffPriceLimit.currency.name)
        assertEquals(CurrencySymbolPositionType.POSTFIX, main.roamingData.roamingCutOffPriceLimit.currency.symbolPositionType)
        val ordered = subscription.pendingEsims[0]
        assertEquals("1234", ordered.pin1)
        // The JSON field esimProfile is read into the eSimProfile property.
        assertEquals(ESimProfileState.RELEASED, ordered.eSimProfile.state)
        assertEquals("LPA:1\$smdp.example\$x", ordered.eSimProfile.activationCode)
    }

    @Test
    fun userCredentialStateReadsAndWritesAsTheServerHasIt() {
        val read = mapper.readValue("""{"key":"usercredential-2","credential":"a@example.com","type":"email","state":"verifying"}""",
            UserCredentialDTO::class.java)
        assertTrue(read.isVerifying)
        assertFalse(read.isValidated)
        assertEquals(CredentialType.EMAIL, read.type)

        val json = mapper.writeValueAsString(UserCredentialDTO().apply {
            credential = "b@example.com"; type = CredentialType.EMAIL; state = CredentialState.VERIFYING
        })
        assertTrue(json, json.contains("\"state\":\"verifying\"") && json.contains("\"type\":\"email\""))
        // The derived isValidated and isVerifying flags must not be written, and only state and
        // type carry the credential's status.
        assertFalse(json, json.contains("validated"))
    }
}
