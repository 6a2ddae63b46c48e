/*
 * Opens the app through ChatApp, enters the "Support team" chat and waits until its history shows
 * a known line. It then types a message that holds a URL, sends it, and reads that session back
 * through the app's API client to find it. The message found must come from the logged-in key.
 * Last, the test waits for a visible OpenGraphView that shows the link's title. Every check polls
 * a condition instead of sleeping, and the text must be in the input before Send is touched.
 */
package se.valtatix.android.otg.chat

import android.view.View
import se.valtatix.android.otg.contacts.ContactsTab
import android.widget.EditText
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.chat.ChatApp.find
import se.valtatix.android.otg.chat.ChatApp.openChat
import se.valtatix.android.otg.chat.ChatApp.texts
import se.valtatix.android.otg.chat.ChatApp.waitFor
import se.valtatix.android.otg.chat.ChatApp.waitUntil
import se.valtatix.android.otg.features.chat.messages.components.opengraph.OpenGraphView
import se.valtatix.android.otg.touchWord
import se.valtatix.android.otg.windowPosition
import se.valtatix.api.internal.entity.ChatSessionEntityKey

/** A session's messages show; a sent message reaches the server and its link gets a preview. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w400dp-h3000dp") // a tall screen: the list, which shows the newest messages, shows every row
class ChatMessagesTest : ContactsTab.Server() {
    @Test
    fun `a session opens with its messages and sends one with a link preview`() {
        val main = ChatApp.open()
        val root = main.openChat { it.title == "Support team" }
        waitUntil("messages shown") { texts(root).any { it.contains("Queue is busy today.") } }

        val link = "https://www.example.com/news"
        root.findViewById<EditText>(R.id.chat_input).setText("Read this: $link")
        touchWord(root, "Send")
        // Checked right after Send: the composer's action1 view must start to the right of the
        // window's left edge, so it is not cut off.
        assertTrue(windowPosition(root.findViewById(R.id.action1))[0] > 0) // the composer off the screen's edge
        val sent = waitFor("message on the server") {
            // The two null arguments leave the fetch open, and lastOrNull takes the newest
            // matching message; the block yields null until the server has it, so waitFor keeps
            // asking.
            ValtatixApplication.apiClient.getChatMessages(ChatSessionEntityKey.fromString("chatsession-2"), null, null).blockingGet()
                .lastOrNull { it.message == "Read this: $link" }
        }
        // The server must record the sender as the logged-in extension, not some other member of
        // the session.
        assertEquals(ValtatixApplication.loggedInKey, sent.from.extensionKey)
        // Both conditions are needed: a preview that is inflated but hidden, or shown without the
        // page's title, does not count.
        waitUntil("link preview") { find(root, OpenGraphView::class.java).any { it.visibility == View.VISIBLE && texts(it).contains("Example news") } }
    }
}
