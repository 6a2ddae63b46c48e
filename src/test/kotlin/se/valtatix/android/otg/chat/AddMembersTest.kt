/*
 * Two tests add a colleague through the member screens, and each checks the result by reading the
 * server through the app's client. ChannelMembersTest opens the services channel's member list,
 * waits for the names and a loaded avatar, and checks where the add button sits. It then picks a
 * colleague and waits until the server holds a third member. AddChatMemberTest goes from a
 * one-to-one chat's details to its add screen and checks the members of the group chat that
 * results. Both wait for the app's colleague fetch before opening a picker, and both pause before
 * each toolbar tap so the tap is not dropped.
 */
package se.valtatix.android.otg.chat

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.chat.ChatApp.clickRow
import se.valtatix.android.otg.chat.ChatApp.find
import se.valtatix.android.otg.chat.ChatApp.openChat
import se.valtatix.android.otg.chat.ChatApp.shown
import se.valtatix.android.otg.chat.ChatApp.texts
import se.valtatix.android.otg.chat.ChatApp.waitFor
import se.valtatix.android.otg.chat.ChatApp.waitUntil
import se.valtatix.android.otg.contacts.ContactsTab
import se.valtatix.android.otg.features.agentchat.chatlist.member.ChannelMemberFragment
import se.valtatix.android.otg.features.chat.details.ChatDetailsFragment
import se.valtatix.android.otg.features.chat.details.members.AddMembersFragment
import se.valtatix.android.otg.features.chat.details.members.ChatDetailsMembersFragment
import se.valtatix.android.otg.features.chat.messages.session.ChatMessagesFragment
import se.valtatix.android.otg.shared.fragments.SelectUserFragment
import se.valtatix.android.otg.shared.view.ValtatixAvatarView
import se.valtatix.android.otg.touch
import se.valtatix.android.otg.windowPosition
import se.valtatix.api.internal.util.RequestConfig

// channel() and openChannel() are AgentChatTest.kt's.

/** The channel's members show their avatars; a colleague is added with the button at the page's bottom end. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w400dp-h3000dp")
class ChannelMembersTest : ContactsTab.Server() {
    @Test
    fun `a colleague is added to the channel's members`() {
        val main = ChatApp.open()
        val root = openChannel(main)
        ChatApp.pause()
        touch(root.findViewById(R.id.member_info))
        val members = main.shown<ChannelMemberFragment>().requireView()
        // Both names must be listed before the avatars are looked up, so that the member rows
        // exist.
        waitUntil("members") { texts(members).containsAll(listOf("Anna Berg", "Cecilia Ek")) }
        val avatar = find(members, ValtatixAvatarView::class.java).first().getAvatarImageView()
        waitUntil("avatar loaded") { (avatar.drawable?.intrinsicWidth ?: 0) > 1 } // past Glide's 1 px placeholder
        ChatApp.pause()
        // The picker offers only the colleagues the app holds when it opens, so the fetch must
        // finish before Add is tapped.
        ChatApp.colleaguesFetched()
        val add = members.findViewById<View>(R.id.floating_add_button)
        val margin = main.resources.getDimensionPixelSize(R.dimen.margin_medium)
        // A view's bottom-end corner in window pixels is its window position plus its size: a view
        // at [0, 100] that is 400 px wide and 800 px high gives [400, 900].
        val bottomEnd = { v: View -> windowPosition(v).let { listOf(it[0] + v.width, it[1] + v.height) } }
        // With a medium margin of 32 px, the page's corner [400, 900] puts the button's corner at
        // [368, 868], inset by the margin on both axes.
        assertEquals("add button at the page's bottom end", bottomEnd(members).map { it - margin }, bottomEnd(add))
        touch(find(members, TextView::class.java).single { it.isShown && it.text.toString() == "Add" }) // by the word on the button
        val pick = main.shown<SelectUserFragment>().requireView()
        clickRow(pick.findViewById(R.id.recycler_view), "David Falk")
        ChatApp.pause()
        // The second's pause comes before this tap because a toolbar tap within a second of the
        // last one is dropped.
        ChatApp.tap(pick, R.id.toolbar_right_text)
        // The channel is read anew from the server on each poll until one of its members has
        // extension-4.
        waitUntil("member added on the server") { channel().channelMemberDTOs.any { it.extensionKey.key == "extension-4" } }
        waitUntil("member listed") { texts(main.shown<ChannelMemberFragment>().requireView()).contains("David Falk") }
        // Exactly three members means that the addition neither replaced a member nor was stored
        // twice.
        assertEquals(3, channel().channelMemberDTOs.size)
    }
}

/** Adding a colleague to a one-to-one chat makes a group chat of three. */
@RunWith(AndroidJUnit4::class)
class AddChatMemberTest : ContactsTab.Server() {
    @Test
    fun `details show the members and a colleague is added`() {
        val main = ChatApp.open()
        main.openChat { it.id == "chatsession-1" }
        ChatApp.pause()
        ChatApp.tap(main.shown<ChatMessagesFragment>().requireView(), R.id.toolbar_right_icon)
        val details = main.shown<ChatDetailsFragment>().requireView()
        touch(details.findViewById(R.id.memberview))
        val members = main.shown<ChatDetailsMembersFragment>().requireView()
        val list = members.findViewById<RecyclerView>(R.id.members_recycler_view)
        // takeIf returns null while fewer than two rows are bound, so waitFor keeps running the
        // looper until both members of the one-to-one chat show.
        waitFor("members") { list.childCount.takeIf { it >= 2 } }
        // The add screen offers only the colleagues the app already holds, so this waits for
        // extension-4 first.
        ChatApp.colleaguesFetched()
        touch(members.findViewById(R.id.add_member_header_container))
        val addScreen = main.shown<AddMembersFragment>()
        val add = addScreen.requireView()
        clickRow(add.findViewById(R.id.recycler_view), "David Falk")
        ChatApp.pause()
        ChatApp.tap(add, R.id.toolbar_right_text)
        // The screen closes once the server has answered. A read through the app's client before
        // that would merge the server's members into the cached session the screen is sending.
        waitUntil("the addition answered") { !addScreen.isAdded }
        // The group chat is taken to be the first session whose members include extension-4.
        val group = ValtatixApplication.apiClient.getChatSessions(RequestConfig(RequestConfig.RequestParam.CONTACT), null).blockingGet()
            .first { it.members.any { m -> m.extensionKey?.key == "extension-4" } }
        // The keys are compared as sets, so their order does not matter: the two people of the
        // one-to-one chat plus the added colleague.
        assertEquals(setOf("extension-1", "extension-2", "extension-4"), group.members.map { it.extensionKey.key }.toSet())
    }
}

