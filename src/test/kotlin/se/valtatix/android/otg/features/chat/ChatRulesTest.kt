/*
 * Checks plain rules without Android. The archived marker decides which of the two session lists a
 * session filters into. Equality of message items and of sent messages follows their server key.
 * Items without a key are equal only to themselves, and a post never equals a plain message with
 * the same key.
 */
package se.valtatix.android.otg.features.chat

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import se.valtatix.android.otg.features.chat.messages.presentableitems.ChatMessageItem
import se.valtatix.android.otg.features.chat.messages.presentableitems.PostItem
import se.valtatix.android.otg.features.chat.messages.session.ChatSendMessage
import se.valtatix.android.otg.features.chat.sessions.model.ChatSessionsListType
import se.valtatix.api.internal.dto.ChatArchivedDTO
import se.valtatix.api.internal.dto.ChatMessageDTO
import se.valtatix.api.internal.dto.ChatPostDTO
import se.valtatix.api.internal.dto.ChatSessionDTO
import se.valtatix.api.internal.entity.ChatMessageEntityKey

/** The rules the chat lists rest on: which list a session is in, and when two messages are one. */
class ChatRulesTest {

    @Test
    fun `a session is in exactly one of the normal and archived lists`() {
        val active = ChatSessionDTO()
        val archived = ChatSessionDTO().apply { chatArchived = ChatArchivedDTO() }
        // An active session has no chatArchived, so only NORMAL accepts it. Setting chatArchived
        // flips both filters.
        assertTrue(ChatSessionsListType.NORMAL.filter(active))
        assertFalse(ChatSessionsListType.ARCHIVED.filter(active))
        assertFalse(ChatSessionsListType.NORMAL.filter(archived))
        assertTrue(ChatSessionsListType.ARCHIVED.filter(archived))
    }

    @Test
    fun `a message is the same message by its server key, an unsent one only itself`() {
        // A null id leaves the message without a key, which models an unsent message.
        fun message(id: Int?) = ChatMessageDTO().apply { key = id?.let { ChatMessageEntityKey(it) } }
        // The second argument differs between the two items, yet they are equal because both carry
        // key 7.
        assertEquals(ChatMessageItem(message(7), false), ChatMessageItem(message(7), true))
        assertNotEquals(ChatMessageItem(message(7), false), ChatMessageItem(message(8), false))
        val unsent = ChatMessageItem(message(null), false, ChatMessageItem.MessageState.Sending)
        assertEquals(unsent, unsent)
        // Two keyless items with the same content and state still differ, so without a key
        // equality falls back to identity.
        assertNotEquals(unsent, ChatMessageItem(message(null), false, ChatMessageItem.MessageState.Sending))
        // A post is never taken for a plain message with the same key.
        assertNotEquals(ChatMessageItem(message(7), false), PostItem(ChatPostDTO().apply { key = ChatMessageEntityKey(7) }))

        val sent = ChatSendMessage().apply { key = ChatMessageEntityKey(3) }
        assertEquals(sent, ChatSendMessage().apply { key = ChatMessageEntityKey(3) })
        // Two ChatSendMessage instances without keys are never equal.
        assertNotEquals(ChatSendMessage(), ChatSendMessage())
    }
}
