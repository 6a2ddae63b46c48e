package se.valtatix.android.otg.chat

import android.content.Intent
import se.valtatix.android.otg.contacts.ContactsTab
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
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
import se.valtatix.api.internal.dto.ChatMessageDTO
import se.valtatix.api.internal.entity.ChatSessionEntityKey
import se.valtatix.api.internal.util.RequestConfig
import java.io.File

/** Q1: text or an image shared from another app lands in the chosen chat. */
@RunWith(AndroidJUnit4::class)
class ShareTest : ContactsTab.Server() {
    /** Shares through ShareActivity into the "Support team" room; returns the message that arrived there. */
    private fun share(intent: Intent, arrived: (ChatMessageDTO) -> Boolean): ChatMessageDTO {
        SignedIn.start()
        // The sessions the app's cache holds once it has run.
        ValtatixApplication.apiClient.getChatSessions(RequestConfig(RequestConfig.RequestParam.LIVE, RequestConfig.RequestParam.CONTACT), null).blockingGet()
        val share = Robolectric.buildActivity(ShareActivity::class.java, intent.setAction(Intent.ACTION_SEND)).setup().get()
        clickRow(share.findViewById<RecyclerView>(R.id.share_recycler_view), "Support team")
        val ok = share.findViewById<View>(R.id.toolbar_right_text)
        ChatApp.pause()
        touch(ok) // to the share view
        waitUntil("share view") { share.findViewById<View>(R.id.share_view).visibility == View.VISIBLE && ok.isEnabled }
        ChatApp.pause()
        touch(ok) // send
        return waitFor("shared message") {
            ValtatixApplication.apiClient.getChatMessages(ChatSessionEntityKey.fromString("chatsession-2"), null, null).blockingGet()
                .lastOrNull(arrived)
        }.also { assertTrue(share.isFinishing) }
    }

    @Test
    fun `shared text is sent to the chosen chat`() {
        share(Intent().setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Shared from the browser")) { it.message == "Shared from the browser" }
    }

    @Test
    fun `a shared image is uploaded and sent as an attachment`() {
        val app = ApplicationProvider.getApplicationContext<ValtatixApplication>()
        val file = File(app.cacheDir, "photo.png")
        file.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val uri = FileProvider.getUriForFile(app, "se.valtatix.android.otg.provider", file)
        val sent = share(Intent().setType("image/png").putExtra(Intent.EXTRA_STREAM, uri)) { it.attachment != null }
        val stored = ValtatixApplication.apiClient.getAttachment(ChatSessionEntityKey.fromString("chatsession-2"), sent.attachment).blockingGet()
        assertTrue(BitmapFactory.decodeStream(stored).width > 0)
    }
}
