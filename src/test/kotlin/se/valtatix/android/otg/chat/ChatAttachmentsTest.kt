package se.valtatix.android.otg.chat

import android.app.Activity
import se.valtatix.android.otg.contacts.ContactsTab
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.activity.MainActivity
import se.valtatix.android.otg.chat.ChatApp.find
import se.valtatix.android.otg.chat.ChatApp.openChat
import se.valtatix.android.otg.chat.ChatApp.texts
import se.valtatix.android.otg.chat.ChatApp.waitFor
import se.valtatix.android.otg.chat.ChatApp.waitUntil
import se.valtatix.android.otg.features.chat.messages.components.attachment.FileAttachmentView
import se.valtatix.android.otg.features.chat.messages.components.attachment.ImageAttachmentView
import se.valtatix.android.otg.features.chat.messages.components.attachment.UploadFileAttachmentSheetDialog
import se.valtatix.android.otg.features.chat.messages.components.attachment.UploadImageAttachmentSheetDialog
import se.valtatix.android.otg.touch
import se.valtatix.android.otg.touchWord
import se.valtatix.android.otg.windowPosition
import se.valtatix.api.internal.dto.ChatMessageDTO
import se.valtatix.api.internal.entity.ChatSessionEntityKey
import java.io.File

/**
 * A picked image and a picked file go up through their upload sheets and arrive in the chat with their text; the
 * picture's view takes its size from the server's preview, so the picture is loaded and drawn at that size.
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChatAttachmentsTest : ContactsTab.Server() {
    /** Taps the chat input's [action] and answers the system picker with [file]; sends it from the sheet with [text]. */
    private fun attach(main: MainActivity, root: View, action: Int, file: File, text: String): ChatMessageDTO {
        ChatApp.pause()
        touch(root.findViewById(action))
        val picker = shadowOf(main).nextStartedActivityForResult
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(FileProvider.getUriForFile(main, "se.valtatix.android.otg.provider", file)))
        val sheet = waitFor("upload sheet") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        sheet.findViewById<EditText>(R.id.chat_input).setText(text)
        val send = sheet.findViewById<View>(R.id.chat_send_button)
        waitUntil("file read") { send.isEnabled }
        if (action == R.id.action1) {
            val preview = sheet.findViewById<ImageView>(R.id.imagePreview)
            waitUntil("picture shown") { preview.drawable != null }
            // The preview fills a box as wide as the sheet and 240dp high, the picture loaded in the box's shape (not a strip).
            val shown = (preview.drawable as BitmapDrawable).bitmap
            assertEquals(sheet.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet).width, preview.width)
            assertEquals((240 * preview.resources.displayMetrics.density).toInt(), preview.height)
            assertEquals("loaded ${shown.width} x ${shown.height}", preview.width / preview.height.toFloat(), shown.width / shown.height.toFloat(), 0.05f)
        }
        // The caption starts off the screen's edge; the send button is tapped on its word.
        assertTrue(windowPosition(sheet.findViewById(R.id.chat_input))[0] > 0)
        touchWord(sheet.window!!.decorView, "Send")
        return waitFor("message on the server") {
            ValtatixApplication.apiClient.getChatMessages(ChatSessionEntityKey.fromString("chatsession-1"), null, null).blockingGet()
                .lastOrNull { it.message == text && it.attachment != null }
        }.also { assertEquals(sheet.javaClass, if (action == R.id.action1) UploadImageAttachmentSheetDialog::class.java else UploadFileAttachmentSheetDialog::class.java) }
    }

    @Test
    fun `an image and a file are uploaded and sent`() {
        val main = ChatApp.open()
        ChatApp.onWifi(main)
        val root = main.openChat { it.id == "chatsession-1" }
        val png = File(main.cacheDir, "photo.png").apply { outputStream().use { Bitmap.createBitmap(960, 1280, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) } }
        val image = attach(main, root, R.id.action1, png, "The view from here")
        assertEquals(png.length(), ValtatixApplication.apiClient.getAttachment(ChatSessionEntityKey.fromString("chatsession-1"), image.attachment).blockingGet().readBytes().size.toLong())
        val picture = waitFor("picture loaded") {
            find(root, ImageAttachmentView::class.java).map { it.findViewById<ImageView>(R.id.image_view) }.firstOrNull { it.hasOnClickListeners() && it.drawable is BitmapDrawable }
        }
        ChatApp.pause()
        // The view has the picture's shape from the preview (not its 48 px minimum) and the picture is loaded at its size.
        val drawn = (picture.drawable as BitmapDrawable).bitmap
        assertEquals("view ${picture.width} x ${picture.height}", 1280 / 960f, picture.height / picture.width.toFloat(), 0.05f)
        assertEquals("loaded ${drawn.width} x ${drawn.height}", picture.height.toFloat(), drawn.height.toFloat(), 2f)

        val pdf = File(main.cacheDir, "minutes.pdf").apply { writeText("%PDF-1.4 minutes") }
        val file = attach(main, root, R.id.action2, pdf, "Minutes attached")
        waitUntil("file shown") { find(root, FileAttachmentView::class.java).any { it.visibility == View.VISIBLE && texts(it).any { t -> t.endsWith(".pdf") } } }
        assertEquals("%PDF-1.4 minutes", ValtatixApplication.apiClient.getAttachment(ChatSessionEntityKey.fromString("chatsession-1"), file.attachment).blockingGet().readBytes().decodeToString())
    }

    @Test
    fun `a picture received off Wi-Fi loads on a tap on Download`() {
        val main = ChatApp.open()
        val session = ChatSessionEntityKey.fromString("chatsession-1")
        ChatApp.receivePicture(session)
        val root = main.openChat { it.id == session.key }
        // The button offers the download once the picture is found missing from the cache.
        waitUntil("download offered") { find(root, ImageAttachmentView::class.java).any { it.findViewById<View>(R.id.download_button).hasOnClickListeners() } }
        touchWord(root, "Download")
        waitFor("picture loaded") {
            find(root, ImageAttachmentView::class.java).map { it.findViewById<ImageView>(R.id.image_view) }.firstOrNull { it.hasOnClickListeners() && it.drawable is BitmapDrawable }
        }
        waitUntil("Download gone") { find(root, TextView::class.java).none { it.isShown && it.text.toString() == "Download" } }
    }
}
