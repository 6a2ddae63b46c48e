package se.valtatix.android.otg.chat

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import se.valtatix.android.otg.R
import se.valtatix.android.otg.SignedIn
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.chat.ChatApp.clickRow
import se.valtatix.android.otg.chat.ChatApp.openChat
import se.valtatix.android.otg.chat.ChatApp.shown
import se.valtatix.android.otg.chat.ChatApp.waitFor
import se.valtatix.android.otg.features.chat.details.ChatDetailsFragment
import se.valtatix.android.otg.features.chat.details.members.AddMembersFragment
import se.valtatix.android.otg.features.chat.details.members.ChatDetailsMembersFragment
import se.valtatix.android.otg.features.chat.messages.session.ChatMessagesFragment
import se.valtatix.api.internal.util.RequestConfig

/** E6: a chat's details list its members; adding a colleague to a one-to-one chat makes a group chat of three. */
@RunWith(AndroidJUnit4::class)
class ChatDetailsTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { SignedIn.server }
    }

    @Test
    fun `details show the members and a colleague is added`() {
        val main = ChatApp.open()
        main.openChat { it.id == "chatsession-1" }
        ChatApp.pause()
        main.shown<ChatMessagesFragment>().requireView().findViewById<View>(R.id.toolbar_right_icon).performClick()
        val details = main.shown<ChatDetailsFragment>().requireView()
        details.findViewById<View>(R.id.memberview).performClick()
        val members = main.shown<ChatDetailsMembersFragment>().requireView()
        val list = members.findViewById<RecyclerView>(R.id.members_recycler_view)
        waitFor("members") { list.childCount.takeIf { it >= 2 } }
        members.findViewById<View>(R.id.add_member_header_container).performClick()
        val add = main.shown<AddMembersFragment>().requireView()
        clickRow(add.findViewById(R.id.recycler_view), "David Falk")
        ChatApp.pause()
        add.findViewById<View>(R.id.toolbar_right_text).performClick()
        val group = waitFor("a chat of three") {
            ValtatixApplication.apiClient.getChatSessions(RequestConfig(RequestConfig.RequestParam.CONTACT), null).blockingGet().firstOrNull { it.members.size == 3 && it.members.any { m -> m.extensionKey?.key == "extension-4" } }
        }
        assertEquals(setOf("extension-1", "extension-2", "extension-4"), group.members.map { it.extensionKey.key }.toSet())
    }
}
