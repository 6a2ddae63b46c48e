/*
 * Three tests on the post "New routine" (chatmessage-8) in chatsession-2. The first likes it,
 * follows the count label to the likers list, goes back, and opens the post to add a comment,
 * which it reads back from the server. The second opens the post once the author's extension is
 * cached, and checks that the avatar pushes one contact card, so one back returns to the post. The
 * third likes the post through the API before the chat opens, so the view starts on Unlike. It
 * then checks that one tap leaves only chatuser-2 among the likers.
 */
package se.valtatix.android.otg.chat

import android.view.View
import se.valtatix.android.otg.contacts.ContactsTab
import android.widget.EditText
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.chat.ChatApp.find
import se.valtatix.android.otg.chat.ChatApp.openChat
import se.valtatix.android.otg.chat.ChatApp.shown
import se.valtatix.android.otg.chat.ChatApp.texts
import se.valtatix.android.otg.chat.ChatApp.waitFor
import se.valtatix.android.otg.chat.ChatApp.waitUntil
import se.valtatix.android.otg.features.contact.ContactCardFragment
import se.valtatix.android.otg.features.chat.messages.components.likesandcount.LikedByFragment
import se.valtatix.android.otg.features.chat.messages.components.post.ValtatixPostView
import se.valtatix.android.otg.features.chat.messages.postdetail.PostDetailFragment
import se.valtatix.android.otg.features.chat.messages.session.ChatMessagesFragment
import se.valtatix.android.otg.touch
import se.valtatix.api.internal.dto.ChatPostDTO
import se.valtatix.api.internal.entity.ChatMessageEntityKey
import se.valtatix.api.internal.entity.ChatSessionEntityKey
import se.valtatix.api.internal.entity.ExtensionEntityKey

/** A room's post is liked, its likers listed, and it opens with its comments to take a new one (LikedPostTest unlikes). */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w400dp-h3000dp") // a tall screen: the lists show every row
class ChatPostsTest : ContactsTab.Server() {
    @Test
    fun `a post is liked, shows who liked it and takes a comment`() {
        val main = ChatApp.open()
        val root = main.openChat { it.title == "Support team" }
        // The post view is found by its text, and the block yields null until the list has bound
        // it.
        val post = waitFor("the post") { find(root, ValtatixPostView::class.java).firstOrNull { "New routine" in texts(it) } }
        ChatApp.pause()
        // single fails unless exactly one label reads "Like", so a duplicated or missing button
        // breaks the test here.
        touch(find(post, android.widget.TextView::class.java).single { it.text == "Like" })
        waitUntil("liked") { "2 likes · 0 comments" in texts(post) }
        // The count label is itself the way to the likers list.
        touch(find(post, android.widget.TextView::class.java).single { it.text == "2 likes · 0 comments" })
        val likers = main.shown<LikedByFragment>().requireView()
        waitUntil("likers") { texts(likers).containsAll(listOf("Anna Berg", "Björn Dahl")) }

        main.onBackPressedDispatcher.onBackPressed()
        ChatApp.pause()
        val chat = main.shown<ChatMessagesFragment>().requireView()
        // Looked up again after going back, since the view held from before need not still be the
        // one in the list.
        val shown = waitFor("the post again") { find(chat, ValtatixPostView::class.java).firstOrNull { "New routine" in texts(it) } }
        touch(shown.findViewById(R.id.container_post_message_read_more))
        val detail = main.shown<PostDetailFragment>().requireView()
        detail.findViewById<EditText>(R.id.chat_input).setText("Sounds good")
        touch(detail.findViewById(R.id.chat_send_button))
        // takeIf turns an empty comment list into null, so waitFor retries until the new comment
        // is stored.
        val comments = waitFor("the comment on the server") {
            ValtatixApplication.apiClient.getChatCommentsObservable(ChatSessionEntityKey.fromString("chatsession-2"), ChatMessageEntityKey.fromString("chatmessage-8"))
                .blockingGet().takeIf { it.isNotEmpty() }
        }
        assertEquals("Sounds good", comments.last().message)
        waitUntil("comment shown") { "Sounds good" in texts(detail) }
        // The comment must be recorded as written by the logged-in extension.
        assertTrue(comments.last().from.extensionKey == ValtatixApplication.loggedInKey)
    }
}

/** The post's author avatar on its detail screen opens one contact card: one back returns to the post. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w400dp-h3000dp")
class PostAuthorCardTest : ContactsTab.Server() {
    @Test
    fun `the post author's avatar opens one contact card, and one back returns to the post`() {
        val main = ChatApp.open()
        val root = main.openChat { it.title == "Support team" }
        val post = waitFor("the post") { find(root, ValtatixPostView::class.java).firstOrNull { "New routine" in texts(it) } }
        ChatApp.pause()
        touch(post.findViewById(R.id.container_post_message_read_more))
        val detail = main.shown<PostDetailFragment>().requireView()
        // The tap is only made once extension-3, the post's author, is in the client cache, so the
        // avatar has a card to open.
        waitUntil("the author's card known") { ValtatixApplication.apiClient.cache.getExtension(ExtensionEntityKey.fromString("extension-3")) != null }
        touch(detail.findViewById<View>(R.id.post_view).findViewById(R.id.avatar))
        // Called for its check alone: a contact card must be the shown fragment.
        main.shown<ContactCardFragment>()
        main.onBackPressedDispatcher.onBackPressed()
        ChatApp.pause()
        // One back press must land on the post again, so the avatar added a single entry, not two.
        main.shown<PostDetailFragment>()
    }
}

/** A post the user liked earlier (elsewhere) shows as liked, and one tap unlikes it. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w400dp-h3000dp")
class LikedPostTest : ContactsTab.Server() {
    @Test
    fun `a post the user already likes shows Unlike and one tap unlikes it`() {
        val main = ChatApp.open()
        val session = ChatSessionEntityKey.fromString("chatsession-2")
        // Reads the likers fresh from the server each call; single fails unless the post is there
        // exactly once among the session's posts.
        fun likers() = ValtatixApplication.apiClient.getChatMessages(session, null, null).blockingGet()
            .filterIsInstance<ChatPostDTO>().single { it.key.key == "chatmessage-8" }.likedBy.map { it.key.key }
        // The like is made through the API before the chat opens, so the screen loads the post as
        // already liked.
        ValtatixApplication.apiClient.updateLikePost(session, ChatMessageEntityKey.fromString("chatmessage-8")).blockingGet()
        val root = main.openChat { it.id == session.key }
        val post = waitFor("the post") { find(root, ValtatixPostView::class.java).firstOrNull { "New routine" in texts(it) } }
        ChatApp.pause()
        touch(find(post, android.widget.TextView::class.java).single { it.text == "Unlike" })
        waitUntil("unliked") { "Like" in texts(post) }
        // After the unlike only the other liker remains, so the tap removed the user's like and
        // nothing else.
        assertEquals(listOf("chatuser-2"), likers())
    }
}
