package se.valtatix.android.otg.chat

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.activity.MainActivity
import se.valtatix.android.otg.chat.ChatApp.clickRow
import se.valtatix.android.otg.chat.ChatApp.find
import se.valtatix.android.otg.chat.ChatApp.shown
import se.valtatix.android.otg.chat.ChatApp.texts
import se.valtatix.android.otg.chat.ChatApp.waitFor
import se.valtatix.android.otg.chat.ChatApp.waitUntil
import se.valtatix.android.otg.contacts.ContactsTab
import se.valtatix.android.otg.features.agentchat.chatlist.AgentChatSessionsFragment
import se.valtatix.android.otg.features.agentchat.chatlist.member.ChannelMemberFragment
import se.valtatix.android.otg.features.chat.messages.session.ChatMessagesFragment
import se.valtatix.android.otg.module.statisticwidget.views.StatisticsFragment
import se.valtatix.android.otg.shared.fragments.SelectUserFragment
import se.valtatix.android.otg.shared.view.ValtatixStatisticsTimeView
import se.valtatix.android.otg.touch
import se.valtatix.android.otg.touchWord
import se.valtatix.android.otg.windowPosition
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

/** The services tab's chat channel lists its open and archived visitor chats and logs the agent out. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w400dp-h3000dp") // a tall screen: the lists show every row
class AgentChatTest : ContactsTab.Server() {
    @Test
    fun `a channel lists its open and archived chats and logs the agent out`() {
        val main = ChatApp.open()
        val root = openChannel(main)
        val list = root.findViewById<ViewGroup>(R.id.chat_sessions_recycler_view)
        waitUntil("open chats") { texts(list).contains("Visitor 1") }
        touch(root.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.view)
        waitUntil("archived chats") { texts(list).contains("Visitor 2") && !texts(list).contains("Visitor 1") }

        touchWord(root, "Logged in")
        waitUntil("logged out on the server") { channel().channelMemberDTOs.first { it.extensionKey == ValtatixApplication.loggedInKey }.loggedIn == false }

        ChatApp.pause()
        clickRow(list, "Visitor 2")
        waitUntil("visitor chat") { main.shown<ChatMessagesFragment>().chatSessionId == "chatsession-5" }
    }

    /** The channel's statistics widget opens its statistics; a figure starred there shows in the widget, whose tap opens them again. */
    @Test
    fun `a figure starred in the channel's statistics shows in its widget`() {
        val main = ChatApp.open()
        val stats = openStatistics(main, openChannel(main), main.getString(R.string.queue_statistics_add_widget))
        ChatApp.pause() // the page slides in
        touch(stats.requireView().findViewById<View>(R.id.avg_talk_time).findViewById(R.id.checkBox))
        main.onBackPressedDispatcher.onBackPressed()
        // The figure's circle (its outlined background) is round and centred in its half of the widget, as on a queue's page.
        val time = waitFor("the talk time") { find(main.shown<AgentChatSessionsFragment>().requireView(), ValtatixStatisticsTimeView::class.java).firstOrNull { it.isShown } }
        val half = time.parent.parent as View
        assertEquals(time.width, time.height)
        assertEquals(windowPosition(half)[0] + half.width / 2f, windowPosition(time)[0] + time.width / 2f, 1f)
        openStatistics(main, main.shown<AgentChatSessionsFragment>().requireView(), main.getString(R.string.queue_statistics_average_talk_time))

        // The system puts the app away and makes it again from its saved state (a turned phone, or memory reclaimed): the
        // channel's view is made anew (Robolectric ends no fragment's exit slide, so Back alone kept the channel's first view).
        main.onBackPressedDispatcher.onBackPressed()
        main.shown<AgentChatSessionsFragment>()
        val state = Bundle()
        ReflectionHelpers.getField<ActivityController<MainActivity>>(shadowOf(main), "controller").pause().stop().saveInstanceState(state).destroy()
        ChatApp.pause()
        val again = Robolectric.buildActivity(MainActivity::class.java).setup(state).get()
        openStatistics(again, again.shown<AgentChatSessionsFragment>().requireView(), main.getString(R.string.queue_statistics_average_talk_time))
    }

    /** Taps the channel's statistics widget where it shows [label] until the statistics open (once the channel's figures have come). */
    private fun openStatistics(main: MainActivity, root: View, label: String) = waitFor("the statistics from \"$label\"") {
        main.supportFragmentManager.fragments.lastOrNull { it is StatisticsFragment && it.isResumed } ?: null.also {
            ChatApp.pause()
            find(root.findViewById(R.id.statistics_main_view), TextView::class.java).firstOrNull { it.text == label && it.isShown }?.let(::touch)
        }
    }
}
