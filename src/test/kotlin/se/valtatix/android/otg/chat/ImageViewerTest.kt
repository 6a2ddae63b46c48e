package se.valtatix.android.otg.chat

import android.content.Intent
import se.valtatix.android.otg.contacts.ContactsTab
import android.graphics.Matrix
import android.graphics.RectF
import android.os.SystemClock
import android.view.InputDevice
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import se.valtatix.android.otg.R
import se.valtatix.android.otg.chat.ChatApp.find
import se.valtatix.android.otg.chat.ChatApp.openChat
import se.valtatix.android.otg.chat.ChatApp.waitFor
import se.valtatix.android.otg.features.chat.messages.components.attachment.ImageAttachmentView
import se.valtatix.android.otg.module.imageviewer.viewpager.ImageArrayViewerActivity
import se.valtatix.android.otg.shared.view.ValtatixRoundedRectangularMask
import se.valtatix.android.otg.touch
import se.valtatix.android.otg.touchWord
import se.valtatix.android.otg.windowPosition
import se.valtatix.api.internal.entity.ChatSessionEntityKey
import java.time.Duration

/**
 * An image in a chat opens in the image viewer, filling it and zoomed by a pinch, is shared from there, and its Back closes it.
 */
@RunWith(AndroidJUnit4::class)
class ImageViewerTest : ContactsTab.Server() {
    @Test
    fun `a chat image opens in the gallery viewer, zooms and is shared from there`() {
        val main = ChatApp.open()
        ChatApp.onWifi(main)
        // A colleague's photo in the session with Björn.
        val session = ChatSessionEntityKey.fromString("chatsession-1")
        ChatApp.receivePicture(session)

        val root = main.openChat { it.id == session.key }
        val list = root.findViewById<RecyclerView>(R.id.recyclerview_chat_message_fragment)
        touch(waitFor("image loaded") {
            list.scrollToPosition(list.adapter!!.itemCount - 1) // the user scrolls down to it
            find(root, ImageAttachmentView::class.java).flatMap { find(it, ImageView::class.java) }.firstOrNull { it.drawable != null && it.hasOnClickListeners() && it.height > 0 }
        })

        val opened = shadowOf(main).nextStartedActivity
        assertEquals(ImageArrayViewerActivity::class.java.name, opened.component?.className)
        val viewer = Robolectric.buildActivity(ImageArrayViewerActivity::class.java, opened).setup().get()
        val picture = waitFor("image in the viewer") {
            find(viewer.window.decorView, ImageAttachmentView::class.java).flatMap { find(it, ImageView::class.java) }.firstOrNull { it.isShown && it.hasOnClickListeners() }
        }
        ChatApp.pause()
        // The picture fills the viewer's width, without the chat's rounded corners, and two fingers drawn apart
        // side to side zoom it.
        fun shown() = RectF(0f, 0f, picture.width.toFloat(), picture.height.toFloat()).also { Matrix().apply(picture::transformMatrixToGlobal).mapRect(it) }
        val width = viewer.window.decorView.width.toFloat()
        assertEquals(width, shown().width(), 1f)
        assertTrue(find(viewer.window.decorView, ValtatixRoundedRectangularMask::class.java).none { it.isShown })
        // The picture is loaded at least at the size it is drawn (not smeared up from a small copy).
        assertTrue("loaded ${picture.drawable.intrinsicHeight} px tall, drawn ${picture.height}", picture.drawable.intrinsicHeight >= picture.height - 1)
        pinch(picture)
        assertTrue("zoomed: drawn ${shown().width()} px wide", shown().width() > width * 1.5f)
        ChatApp.tap(viewer.window.decorView, R.id.toolbar_right_icon)
        val chooser = waitFor("share chooser") { shadowOf(viewer).nextStartedActivity }
        @Suppress("DEPRECATION")
        assertNotNull((chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))?.getParcelableExtra(Intent.EXTRA_STREAM))
        // The top bar's Back closes the viewer, back to the chat.
        touchWord(viewer.window.decorView, "Back")
        assertTrue("the viewer closes on Back", viewer.isFinishing)
    }

    /** Two fingers on the middle of [view] where it shows, drawn apart sideways to twice their distance. */
    private fun pinch(view: View) {
        val at = windowPosition(view)
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        val apart = ViewConfiguration.get(view.context).scaledMinimumScalingSpan * 0.6f
        val down = SystemClock.uptimeMillis()
        fun event(action: Int, fingers: Int, step: Int) = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, fingers,
            Array(fingers) { i -> MotionEvent.PointerProperties().apply { id = i; toolType = MotionEvent.TOOL_TYPE_FINGER } },
            Array(fingers) { i -> MotionEvent.PointerCoords().apply { this.x = x + (if (i == 0) -1 else 1) * apart * (1 + step / 10f); this.y = y; pressure = 1f; size = 1f } },
            0, 0, 1f, 1f, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0)
        val second = 1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT
        val events = listOf(event(MotionEvent.ACTION_DOWN, 1, 0), event(MotionEvent.ACTION_POINTER_DOWN or second, 2, 0)) +
            (1..10).map { event(MotionEvent.ACTION_MOVE, 2, it) } +
            listOf(event(MotionEvent.ACTION_POINTER_UP or second, 2, 10), event(MotionEvent.ACTION_UP, 1, 10))
        events.forEach {
            view.rootView.dispatchTouchEvent(it)
            ShadowSystemClock.advanceBy(Duration.ofMillis(16))
        }
        ChatApp.pause()
    }
}
