package se.valtatix.android.otg.chat

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.chat.ChatApp.chatsTab
import se.valtatix.android.otg.chat.ChatApp.clickRow
import se.valtatix.android.otg.chat.ChatApp.find
import se.valtatix.android.otg.chat.ChatApp.overflow
import se.valtatix.android.otg.chat.ChatApp.shown
import se.valtatix.android.otg.chat.ChatApp.texts
import se.valtatix.android.otg.chat.ChatApp.waitFor
import se.valtatix.android.otg.chat.ChatApp.waitUntil
import se.valtatix.android.otg.contacts.ContactsTab
import se.valtatix.android.otg.features.chat.create.CreateChatFragment
import se.valtatix.android.otg.features.chat.messages.session.ChatMessagesFragment
import se.valtatix.api.internal.util.RequestConfig
import se.valtatix.android.otg.features.chat.rooms.PublicRoomsFragment
import se.valtatix.android.otg.features.chat.rooms.create.RoomCreateAndEditFragment
import se.valtatix.android.otg.shared.dialog.ChangeAvatarDialog
import se.valtatix.android.otg.shared.utils.PermissionsHelper
import se.valtatix.android.otg.touch
import se.valtatix.android.otg.touchNode
import se.valtatix.android.otg.touchText
import se.valtatix.android.otg.touchWord
import se.valtatix.android.otg.windowPosition
import se.valtatix.api.internal.dto.RoomType
import java.io.File

/** A room (which needs a name) made from the chats tab's new-chat button with two colleagues and a picture; a public room joined from the more menu, and left. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w400dp-h3000dp") // a tall screen: the room form shows its button without scrolling
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the form decodes the picked picture as a device does (legacy graphics decode a picture when asked for its size alone)
class ChatRoomsTest : ContactsTab.Server() {
    private fun chats() = ValtatixApplication.apiClient.getChatSessions(RequestConfig(RequestConfig.RequestParam.CONTACT), null).blockingGet()

    @Test
    fun `a room is created with two colleagues and a public room is joined and left`() {
        val main = ChatApp.open()
        main.chatsTab()
        touchText("New chat")
        val pick = main.shown<CreateChatFragment>().requireView()
        clickRow(pick.findViewById(R.id.recycler_view), "Björn Dahl")
        clickRow(pick.findViewById(R.id.recycler_view), "David Falk")
        ChatApp.pause()
        ChatApp.tap(pick, R.id.toolbar_right_text)
        val create = main.shown<RoomCreateAndEditFragment>().requireView()
        val createButton = find(create.findViewById(R.id.create), Button::class.java).single()
        touch(createButton) // a room needs a name
        waitUntil("the name asked for") { "Give the room a name first." in texts(main.window.decorView) }
        // The fields are found by the word each shows while empty.
        fun field(hint: String) = find(create, EditText::class.java).single { it.isShown && it.hint?.toString() == hint }.also(::touch)
        field("Room name").setText("Project X")
        field("Description").setText("Plans for X")
        assertTrue(listOf(field("Room name"), createButton).all { windowPosition(it)[0] > 0 }) // off the screen's edges
        create.findViewById<View>(R.id.addimageButton).let { assertTrue(windowPosition(it)[0] + it.width < create.width) } // and the picture button
        // A picture from the gallery (the user has let the app read pictures).
        shadowOf(main.application).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA)
        touch(create.findViewById(R.id.addimageButton))
        touch(waitFor("the picture's sources") { ContactsTab.find<ChangeAvatarDialog>(main.supportFragmentManager)?.view }.findViewById(R.id.gallery))
        val picture = File(main.cacheDir, "room.png").apply { outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) } }
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        touch(createButton)
        val opened = main.shown<ChatMessagesFragment>()
        val room = chats().single { it.name == "Project X" }
        assertEquals(room.key.key, opened.chatSessionId)
        assertEquals(RoomType.ROOM, room.roomType)
        assertEquals("Plans for X", room.roomDescription)
        assertEquals(setOf("extension-1", "extension-2", "extension-4"), room.members.map { it.extensionKey.key }.toSet())
        assertNotNull(room.roomImageResource)

        main.chatsTab()
        touchNode(main.overflow())
        ContactsTab.click("Join a public room")
        val list = main.shown<PublicRoomsFragment>().requireView().findViewById<ViewGroup>(R.id.recycler_view)
        val lunch = { waitFor("the public room") { (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { "Lunch" in texts(it) } } }
        // The card counts the room's members: two before the user joins.
        val count = { lunch().findViewById<TextView>(R.id.tv_participants).text.toString() }
        assertEquals("2", count())
        touch(find(lunch(), Button::class.java).single { it.text == "Join room" })
        waitFor("the room opened") { main.shown<ChatMessagesFragment>().chatSessionId?.takeIf { it == "chatsession-3" } }
        assertTrue(chats().single { it.key.key == "chatsession-3" }.members.any { it.extensionKey.key == "extension-1" })

        // Back on the list the card counts the user; once they leave, it no longer does.
        main.onBackPressedDispatcher.onBackPressed()
        waitUntil("the user counted") { count() == "3" }
        touch(find(lunch(), Button::class.java).single { it.text == "Leave room" })
        waitUntil("the user no longer counted") { count() == "2" }

        // A new public room from the list: the form is named, and its button shows its word.
        touchWord(main.window.decorView, "New room")
        val form = main.shown<RoomCreateAndEditFragment>().requireView()
        ContactsTab.shown(form.findViewById(R.id.valtatix_toolbar_view), "New room")
        find(form, EditText::class.java).single { it.hint?.toString() == "Room name" }.setText("Quiz night")
        touchWord(form, "Create room")
        val quiz = main.shown<ChatMessagesFragment>()
        val made = chats().single { it.name == "Quiz night" }
        assertEquals(made.key.key, quiz.chatSessionId)
        assertEquals(RoomType.PUBLIC, made.roomType)
    }
}

/** Below Android 13 the room's picture asks for storage; when that is denied, the message names it as the pictures it is. */
@RunWith(AndroidJUnit4::class)
class RoomPictureStorageDeniedTest : ContactsTab.Server() {
    @Test
    fun `a denied storage permission is named as photos in the message`() {
        val main = ChatApp.open()
        PermissionsHelper.displayPermissionsDeniedView(main, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE))
        waitUntil("the message") { "The app needs the Photos and videos permission to do this." in texts(main.window.decorView) }
    }
}
