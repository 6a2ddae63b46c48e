package se.valtatix.android.otg.chat

import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.activity.MainActivity
import se.valtatix.android.otg.chat.ChatApp.clickRow
import se.valtatix.android.otg.chat.ChatApp.shown
import se.valtatix.android.otg.chat.ChatApp.texts
import se.valtatix.android.otg.chat.ChatApp.waitUntil
import se.valtatix.android.otg.contacts.ContactsTab
import se.valtatix.android.otg.features.agentchat.chatlist.AgentChatSessionsFragment
import se.valtatix.android.otg.features.agentchat.chatlist.member.ChannelMemberFragment
import se.valtatix.android.otg.features.chat.messages.session.ChatMessagesFragment
import se.valtatix.android.otg.shared.fragments.SelectUserFragment
import se.valtatix.android.otg.touch
import se.valtatix.api.internal.entity.ChannelEntityKey
import se.valtatix.api.internal.util.RequestConfig

internal fun channel() = ValtatixApplication.apiClient
    .getCustomerWidgetChannel(ChannelEntityKey.fromString("channel-1"), RequestConfig(RequestConfig.RequestParam.CONTACT)).blockingGet()

/** The services tab's "Web chat" channel: its sessions screen. */
internal fun openChannel(main: MainActivity): View {
    main.mainFragmentHandler.changeToFragmentAndSetTab(R.id.bottom_menu_item_services, null, main)
    ContactsTab.click("Web chat")
    return main.shown<AgentChatSessionsFragment>().requireView()
}

/** F1: the services tab's chat channel lists its open and archived visitor chats and logs the agent out. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w400dp-h3000dp") // a tall screen: the lists show every row
class AgentChatTest : ContactsTab.Server() {
    @Test
    fun `F1 a channel lists its open and archived chats and logs the agent out`() {
        val main = ChatApp.open()
        val root = openChannel(main)
        val list = root.findViewById<ViewGroup>(R.id.chat_sessions_recycler_view)
        waitUntil("open chats") { texts(list).contains("Visitor 1") }
        touch(root.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.view)
        waitUntil("archived chats") { texts(list).contains("Visitor 2") && !texts(list).contains("Visitor 1") }

        touch(root.findViewById<CompoundButton>(R.id.logged_in_switch))
        waitUntil("logged out on the server") { channel().channelMemberDTOs.first { it.extensionKey == ValtatixApplication.loggedInKey }.loggedIn == false }

        ChatApp.pause()
        clickRow(list, "Visitor 2")
        waitUntil("visitor chat") { main.shown<ChatMessagesFragment>().chatSessionId == "chatsession-5" }
    }
}
