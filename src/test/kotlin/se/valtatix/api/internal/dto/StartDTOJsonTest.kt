/*
 * Checks the app's Jackson mapper and related DTO code. It covers typed keys written as
 * "prefix-number" strings, unknown fields being skipped, nulls being left out, subtype selection
 * through DTOSubtype, and a push notice round-tripping its mentions. It also covers SipInfoDTO
 * decrypting credentials that the private encrypt helper produces with the same AES settings.
 */
package se.valtatix.api.internal.dto

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import se.valtatix.android.otg.api.JacksonConfigurator
import se.valtatix.api.internal.entity.ContactEntityKey
import se.valtatix.api.internal.entity.CustomerEntityKey
import se.valtatix.api.internal.entity.ExtensionEntityKey
import se.valtatix.api.internal.tpn.AbstractPushNotice
import se.valtatix.api.internal.tpn.omni.OmniTicketNewInternalNoteNotice
import java.nio.charset.Charset
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class StartDTOJsonTest {
    private val mapper = JacksonConfigurator().getContext(SessionDTO::class.java)

    @Test
    fun readsSessionWithExtensionAndContact() {
        // The unknownField entry must be ignored rather than failing the read.
        val session = mapper.readValue(
            """{"extension":{"key":"extension-12","contact":{"key":"contact-5","type":"bound",
               "firstName":"Ada","mobile":{"number":"0701234567"}},"sipInfo":{"server":"sip.example"},
               "unknownField":1}}""",
            SessionDTO::class.java
        )
        val extension = session.extension
        assertEquals(ExtensionEntityKey(12), extension.key)
        assertEquals(ContactEntityKey(5), extension.contact.key)
        assertEquals(ContactDTO.ContactDTOType.bound, extension.contact.type)
        assertEquals("0701234567", extension.contact.mobile.number)
        assertEquals("sip.example", extension.sipInfo.server)
    }

    @Test
    fun writesKeysAsStringsAndLeavesNullsOut() {
        val customer = CustomerDTO().apply { key = CustomerEntityKey(9); premiumCustomer = true }
        val json = mapper.writeValueAsString(customer)
        assertTrue(json, json.contains("\"key\":\"customer-9\""))
        // No "null" anywhere in the output means null properties are left out, not written as
        // null.
        assertFalse(json, json.contains("null"))
        val back = mapper.readValue(json, CustomerDTO::class.java)
        assertEquals(CustomerEntityKey(9), back.key)
        assertEquals(true, back.premiumCustomer)
    }

    @Test
    fun decryptsSipCredentials() {
        val sipInfo = SipInfoDTO().apply {
            username = encrypt("1001")
            password = encrypt("s3cret")
        }
        assertEquals("1001", sipInfo.cleartextUsername)
        assertEquals("s3cret", sipInfo.cleartextPassword)
        // A SipInfoDTO with no password gives null rather than throwing.
        assertNull(SipInfoDTO().cleartextPassword)
    }

    @Test
    fun aTicketEventKeepsItsTypeReadAndWritten() {
        // The DTOSubtype value picks the subclass. The type "statuschanged" comes from that
        // subclass, not from the JSON.
        val event = mapper.readValue("""{"DTOSubtype":"OmniStatusChangedTicketEvent","oldValue":"open","newValue":"closed"}""",
            OmniTicketEventDTO::class.java)
        assertEquals("statuschanged", event.type)
        val json = mapper.writeValueAsString(event)
        assertTrue(json, json.contains("\"type\":\"statuschanged\""))
    }

    @Test
    fun anInternalNoteNoticeKeepsItsMentionsThroughThePush() {
        val mentioned = listOf(ExtensionEntityKey(12), ExtensionEntityKey(34))
        val notice = OmniTicketNewInternalNoteNotice("omniticket-1", "extension-5", java.util.Date(), "omniinternalnote-7", "See @Ada", mentioned)
        // Serializes the notice for the Android client and parses it back, and the cast fails if
        // parse picks another notice class.
        val back = AbstractPushNotice.parse(notice.serialize(ClientDTO.ClientType.ANDROID)) as OmniTicketNewInternalNoteNotice
        assertEquals(mentioned, back.mentionedAccounts)
    }

    private fun encrypt(text: String): String {
        val utf8 = Charset.forName("utf-8")
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        // The key is SipInfoDTO.KI's UTF-8 bytes, so the test only passes if SipInfoDTO decrypts
        // with the same key, mode, padding and IV. An AES key must be 16, 24 or 32 bytes, or init
        // throws InvalidKeyException.
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(SipInfoDTO.KI.toByteArray(utf8), "AES"), IvParameterSpec(ByteArray(16)))
        // Each byte becomes two lowercase hex digits, and negative bytes are formatted unsigned,
        // so the byte -1 becomes "ff".
        return cipher.doFinal(text.toByteArray(utf8)).joinToString("") { "%02x".format(it) }
    }
}
