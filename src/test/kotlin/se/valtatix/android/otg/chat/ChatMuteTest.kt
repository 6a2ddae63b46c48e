/*
 * Mutes chatsession-1 for an hour from the chat list's long-press sheet and checks the end time
 * the server stores. It then opens the chat's details from the chat toolbar and turns the switch
 * off, then on with the sheet cancelled, then on again choosing no end. muted() reads the session
 * fresh on each call, so every wait sees server state rather than the view's. The switch can only
 * be looked up once ChatDetailsFragment shows.
 */
package se.valtatix.android.otg.chat

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.chat.ChatApp.chatsTab
import se.valtatix.android.otg.chat.ChatApp.clickRow
import se.valtatix.android.otg.chat.ChatApp.openChat
import se.valtatix.android.otg.chat.ChatApp.shown
import se.valtatix.android.otg.chat.ChatApp.texts
import se.valtatix.android.otg.chat.ChatApp.waitFor
import se.valtatix.android.otg.chat.ChatApp.waitUntil
import se.valtatix.android.otg.contacts.ContactsTab
import se.valtatix.android.otg.features.chat.details.ChatDetailView
import se.valtatix.android.otg.features.chat.details.ChatDetailsFragment
import se.valtatix.android.otg.features.chat.messages.session.ChatMessagesFragment
import se.valtatix.android.otg.touch
import se.valtatix.api.internal.entity.ChatSessionEntityKey
import se.valtatix.api.internal.util.RequestConfig

/** A chat muted for an hour from the list's sheet; unmuted, left unmuted by a cancelled sheet and muted for good from its details. */
@RunWith(AndroidJUnit4::class)
class ChatMuteTest : ContactsTab.Server() {
    /**
     * Returns the session's chatMuted, which is null while the chat is not muted; the wait at the
     * unmute step relies on that.
     */
    private fun muted() = ValtatixApplication.apiClient
        .getChatSession(RequestConfig(RequestConfig.RequestParam.CONTACT), ChatSessionEntityKey.fromString("chatsession-1")).blockingGet().chatMuted

    @Test
    fun `a chat is muted from the list and unmuted and muted again from its details`() {
        val main = ChatApp.open()
        val vm = main.chatsTab()
        ContactsTab.longPress(waitFor("session") { vm.filteredChatSessions.value.firstOrNull { it.id == "chatsession-1" } }.title)
        ContactsTab.click("Chat muted")
        ContactsTab.click("1 hour")
        // Milliseconds left on the mute: the server's end time minus the test's clock.
        val hour = waitFor("muted on the server") { muted() }.mutedUntil.time - System.currentTimeMillis()
        // One hour is 3,600,000 ms; the lower bound leaves 100 s for the time between the server
        // stamping the mute and this read.
        assertTrue(hour in 3_500_000..3_600_000)

        main.openChat { it.id == "chatsession-1" }
        ChatApp.pause()
        ChatApp.tap(main.shown<ChatMessagesFragment>().requireView(), R.id.toolbar_right_icon)
        val mute = main.shown<ChatDetailsFragment>().requireView().findViewById<ChatDetailView>(R.id.muteview).binding.chatDetailSwitch
        assertTrue(mute.isChecked)
        touch(mute)
        waitUntil("unmuted on the server") { muted() == null }
        touch(mute)
        // Cancelling the sheet picks no duration, so no mute is sent.
        waitFor("the mute sheet") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }.cancel() // cancelled: stays unmuted
        // With nothing chosen, the switch must fall back to off.
        waitUntil("switch off") { !mute.isChecked }
        touch(mute)
        ChatApp.pause()
        val sheet = ShadowDialog.getLatestDialog().findViewById<ViewGroup>(R.id.dialog_content)
        // Each row is tall enough for a finger (48 dp).
        sheet.children.forEach { assertTrue("${texts(it)}: ${it.height} px", it.height >= 48 * it.resources.displayMetrics.density) }
        clickRow(sheet, "Until I turn it back on")
        // Muted for good means chatMuted is present but mutedUntil is null; waitFor waits for the
        // first, the assert checks the second.
        assertNull(waitFor("muted for good") { muted() }.mutedUntil)
    }
}
