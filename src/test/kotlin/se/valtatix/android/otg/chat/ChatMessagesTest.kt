package se.valtatix.android.otg.chat

import android.view.View
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import se.valtatix.android.otg.R
import se.valtatix.android.otg.SignedIn
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.chat.ChatApp.find
import se.valtatix.android.otg.chat.ChatApp.shown
import se.valtatix.android.otg.chat.ChatApp.texts
import se.valtatix.android.otg.chat.ChatApp.waitFor
import se.valtatix.android.otg.chat.ChatApp.waitUntil
import se.valtatix.android.otg.features.chat.messages.components.opengraph.OpenGraphView
import se.valtatix.android.otg.features.chat.messages.session.ChatMessagesFragment
import se.valtatix.android.otg.features.chat.sessions.ChatSessionsFragment
import se.valtatix.android.otg.features.chat.sessions.model.ChatSessionsViewModel
import se.valtatix.android.otg.features.chat.sessions.ui.chatSessionClick
import se.valtatix.api.internal.entity.ChatSessionEntityKey

/** E2: a session's messages show; a sent message reaches the server and its link gets a preview. */
@RunWith(AndroidJUnit4::class)
class ChatMessagesTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { SignedIn.server }
    }

    @Test
    fun `a session opens with its messages and sends one with a link preview`() {
        val main = ChatApp.open()
        main.mainFragmentHandler.changeToFragmentAndSetTab(R.id.bottom_menu_item_chats, null, main)
        val sessions = main.shown<ChatSessionsFragment>()
        val vm = ViewModelProvider(waitFor { sessions.navHostController?.currentBackStackEntry })[ChatSessionsViewModel::class.java]
        val room = waitFor("Support team") { vm.filteredChatSessions.value.firstOrNull { it.title == "Support team" } }
        chatSessionClick(room, main)()

        val chat = main.shown<ChatMessagesFragment>()
        val root = chat.requireView()
        waitUntil("messages shown") { texts(root).any { it.contains("Queue is busy today.") } }

        val link = "https://www.example.com/news"
        root.findViewById<EditText>(R.id.chat_input).setText("Read this: $link")
        root.findViewById<View>(R.id.chat_send_button).performClick()
        val sent = waitFor("message on the server") {
            ValtatixApplication.apiClient.getChatMessages(ChatSessionEntityKey.fromString(room.id), null, null).blockingGet()
                .lastOrNull { it.message == "Read this: $link" }
        }
        assertEquals(ValtatixApplication.loggedInKey, sent.from.extensionKey)
        waitUntil("link preview") { find(root, OpenGraphView::class.java).any { it.visibility == View.VISIBLE && texts(it).contains("Example news") } }
    }
}
