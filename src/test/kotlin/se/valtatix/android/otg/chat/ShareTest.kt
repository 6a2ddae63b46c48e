package se.valtatix.android.otg.chat

import android.content.Intent
import se.valtatix.android.otg.contacts.ContactsTab
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.View
import android.widget.EditText
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import se.valtatix.android.otg.R
import se.valtatix.android.otg.SignedIn
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.chat.ChatApp.clickRow
import se.valtatix.android.otg.chat.ChatApp.waitFor
import se.valtatix.android.otg.chat.ChatApp.waitUntil
import se.valtatix.android.otg.module.share.ShareActivity
import se.valtatix.android.otg.touch
import se.valtatix.android.otg.windowPosition
import se.valtatix.api.internal.dto.ChatMessageDTO
import se.valtatix.api.internal.entity.ChatSessionEntityKey
import se.valtatix.api.internal.util.RequestConfig
import java.io.File

/** Text or an image shared from another app lands in the chosen chat, a room or a one-to-one chat. */
@RunWith(AndroidJUnit4::class)
class ShareTest : ContactsTab.Server() {
    /**
     * Shares through ShareActivity into the chat whose row shows [row] (after typing [search] in the "Share to" field, if
     * given); returns the message that arrived in [session].
     */
    private fun share(intent: Intent, row: String, session: String, search: String? = null, arrived: (ChatMessageDTO) -> Boolean): ChatMessageDTO {
        SignedIn.start()
        // The sessions and colleagues the app's cache holds once it has run.
        ValtatixApplication.apiClient.getChatSessions(RequestConfig(RequestConfig.RequestParam.LIVE, RequestConfig.RequestParam.CONTACT), null).blockingGet()
        ValtatixApplication.apiClient.getExtensions(RequestConfig(RequestConfig.RequestParam.CONTACT)).blockingGet()
        val share = Robolectric.buildActivity(ShareActivity::class.java, intent.setAction(Intent.ACTION_SEND)).setup().get()
        search?.let { touch(share.findViewById(R.id.invite)); share.findViewById<EditText>(R.id.invite).setText(it) }
        clickRow(share.findViewById<RecyclerView>(R.id.share_recycler_view), row)
        val ok = share.findViewById<View>(R.id.toolbar_right_text)
        ChatApp.pause()
        touch(ok) // to the share view
        waitUntil("share view") { share.findViewById<View>(R.id.share_view).visibility == View.VISIBLE && ok.isEnabled }
        assertTrue(windowPosition(share.findViewById(R.id.share_text))[0] > 0) // the message field starts off the screen's edge
        ChatApp.pause()
        touch(ok) // send
        return waitFor("shared message") {
            ValtatixApplication.apiClient.getChatMessages(ChatSessionEntityKey.fromString(session), null, null).blockingGet()
                .lastOrNull(arrived)
        }.also { assertTrue(share.isFinishing) }
    }

    /** A one-to-one chat's row shows its other member, and a search for them finds it. */
    @Test
    fun `shared text is sent to the one-to-one chat found by its member's name`() {
        share(Intent().setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Shared from the browser"), "Björn Dahl", "chatsession-1", "Björn") {
            it.message == "Shared from the browser"
        }
    }

    @Test
    fun `a shared image is uploaded and sent as an attachment`() {
        val app = ApplicationProvider.getApplicationContext<ValtatixApplication>()
        val file = File(app.cacheDir, "photo.png")
        file.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val uri = FileProvider.getUriForFile(app, "se.valtatix.android.otg.provider", file)
        val sent = share(Intent().setType("image/png").putExtra(Intent.EXTRA_STREAM, uri), "Support team", "chatsession-2") { it.attachment != null }
        val stored = ValtatixApplication.apiClient.getAttachment(ChatSessionEntityKey.fromString("chatsession-2"), sent.attachment).blockingGet()
        assertTrue(BitmapFactory.decodeStream(stored).width > 0)
    }

    /** An image that can no longer be read is left out; the message is still sent and the share closes. */
    @Test
    fun `a shared image that cannot be read is sent without it`() {
        val uri = Uri.parse("content://se.valtatix.android.otg.provider/cache/gone.png") // a photo deleted since
        share(Intent().setType("image/png").putExtra(Intent.EXTRA_STREAM, uri), "Support team", "chatsession-2") {
            it.attachment == null && it.message.isNullOrEmpty()
        }
    }
}
