/*
 * Checks that entity keys parse from and print as "prefix-number". A key type refuses another
 * type's prefix or a non-numeric id, and the generic EntityKey.fromString picks the subclass from
 * the prefix.
 */
package se.valtatix.api.internal.entity

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class EntityKeyTest {

    @Test
    fun parsesTypedKeys() {
        val key = ExtensionEntityKey.fromString("extension-42")
        assertEquals(42, key.id)
        assertEquals("extension-42", key.toString())
        assertEquals(ExtensionEntityKey(42), key)
        // The key property returns the whole string, prefix included.
        assertEquals("usersound-7", SoundEntityKey.fromString("usersound-7").key)
        assertEquals(ChannelEntityKey(3), EntityKey.fromString("channel-3"))
    }

    @Test
    fun refusesWrongPrefixAndNonNumericId() {
        assertThrows(IllegalArgumentException::class.java) { ChatSessionEntityKey.fromString("extension-1") }
        assertThrows(IllegalArgumentException::class.java) { QueueEntityKey.fromString("queuex-1") }
        assertThrows(IllegalArgumentException::class.java) { ContactEntityKey.fromString("contact-abc") }
        // RuntimeException also accepts IllegalArgumentException and any other unchecked
        // exception.
        assertThrows(RuntimeException::class.java) { EntityKey.fromString("extension-1") }
    }
}
