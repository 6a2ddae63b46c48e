package se.valtatix.android.otg.chat

import android.content.Intent
import se.valtatix.android.otg.contacts.ContactsTab
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.chat.ChatApp.find
import se.valtatix.android.otg.chat.ChatApp.openChat
import se.valtatix.android.otg.chat.ChatApp.waitFor
import se.valtatix.android.otg.features.chat.messages.components.attachment.ImageAttachmentView
import se.valtatix.android.otg.module.imageviewer.viewpager.ImageArrayViewerActivity
import se.valtatix.android.otg.touch
import se.valtatix.api.internal.dto.ChatMessageDTO
import se.valtatix.api.internal.entity.ChatSessionEntityKey
import java.io.ByteArrayOutputStream

/**
 * S1: an image in a chat opens in the image viewer, which can share it.
 */
@RunWith(AndroidJUnit4::class)
class ImageViewerTest : ContactsTab.Server() {
    @Test
    fun `a chat image opens in the gallery viewer and is shared from there`() {
        val main = ChatApp.open()
        // On Wi-Fi, chat images load without a tap on their download button.
        val cm = main.getSystemService(ConnectivityManager::class.java)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) })
        // A colleague's photo in the session with Björn.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val session = ChatSessionEntityKey.fromString("chatsession-1")
        val attachment = ValtatixApplication.apiClient.createAttachment("png", png.toByteArray().inputStream()).blockingGet()
        ValtatixApplication.apiClient.newChatMessage(session, null, ChatMessageDTO().apply { this.attachment = attachment }).blockingGet()

        val root = main.openChat { it.id == session.key }
        val list = root.findViewById<RecyclerView>(R.id.recyclerview_chat_message_fragment)
        touch(waitFor("image loaded") {
            list.scrollToPosition(list.adapter!!.itemCount - 1) // the user scrolls down to it
            find(root, ImageAttachmentView::class.java).flatMap { find(it, ImageView::class.java) }.firstOrNull { it.drawable != null && it.hasOnClickListeners() && it.height > 0 }
        })

        val opened = shadowOf(main).nextStartedActivity
        assertEquals(ImageArrayViewerActivity::class.java.name, opened.component?.className)
        val viewer = Robolectric.buildActivity(ImageArrayViewerActivity::class.java, opened).setup().get()
        waitFor("image in the viewer") {
            find(viewer.window.decorView, ImageAttachmentView::class.java).flatMap { find(it, ImageView::class.java) }.firstOrNull { it.drawable != null }
        }
        ChatApp.pause()
        ChatApp.tap(viewer.window.decorView, R.id.toolbar_right_icon)
        val chooser = waitFor("share chooser") { shadowOf(viewer).nextStartedActivity }
        @Suppress("DEPRECATION")
        assertNotNull((chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))?.getParcelableExtra(Intent.EXTRA_STREAM))
    }
}
