package se.valtatix.android.otg.chat

import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.fragment.app.Fragment
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowNetworkCapabilities
import se.valtatix.android.otg.SignedIn
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.activity.MainActivity
import androidx.lifecycle.ViewModelProvider
import se.valtatix.android.otg.R
import se.valtatix.android.otg.features.chat.messages.session.ChatMessagesFragment
import se.valtatix.android.otg.features.chat.sessions.ChatSessionsFragment
import se.valtatix.android.otg.features.chat.sessions.model.ChatSessionListData
import se.valtatix.android.otg.features.chat.sessions.model.ChatSessionsViewModel
import se.valtatix.android.otg.services.nodes
import se.valtatix.android.otg.touch
import se.valtatix.android.otg.touchText
import se.valtatix.api.internal.dto.ChatMessageDTO
import se.valtatix.api.internal.entity.ChatSessionEntityKey
import se.valtatix.api.internal.entity.ExtensionEntityKey
import java.io.ByteArrayOutputStream

/** The signed-in app as the chat tests drive it, and waiting for what its requests bring. */
object ChatApp {
    fun open(): MainActivity = launch().get()

    /** As [open], keeping the activity's controller, which steps it through its lifecycle (to stop it and save its state). */
    fun launch(): ActivityController<MainActivity> {
        // Frames 16 ms apart on the looper's clock, so the sheets' animations end as it advances.
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        SignedIn.start()
        // A fresh start: no session rows left over from an earlier test's list.
        ChatSessionsViewModel.chatSessionsStartupList = null
        return Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    /** Puts the device on Wi-Fi, where chat images load without a tap on their download button. */
    fun onWifi(main: MainActivity) {
        val cm = main.getSystemService(ConnectivityManager::class.java)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) })
    }

    /** A colleague's photo (960 x 1280 px) arrives in [session], sent through the server. */
    fun receivePicture(session: ChatSessionEntityKey) {
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(960, 1280, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val attachment = ValtatixApplication.apiClient.createAttachment("png", png.toByteArray().inputStream()).blockingGet()
        ValtatixApplication.apiClient.newChatMessage(session, null, ChatMessageDTO().apply { this.attachment = attachment }).blockingGet()
    }

    /** Runs the main looper until [value] gives non-null (the app's requests run on their own threads). */
    fun <T> waitFor(what: String = "condition", value: () -> T?): T {
        val end = System.currentTimeMillis() + 30000 // a loaded machine answers slowly
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) // frames and delayed posts are due too
            value()?.let { return it }
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(50)
        }
    }

    /** A user's pause between taps (toolbar taps within a second of the last one are dropped). */
    fun pause() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    fun waitUntil(what: String = "condition", test: () -> Boolean) = waitFor(what) { if (test()) true else null }

    /** Waits for the app's own fetch of the colleagues: the member pickers offer only those it holds when they open. */
    fun colleaguesFetched() = waitUntil("colleagues fetched") {
        ValtatixApplication.apiClient.cache.getExtension(ExtensionEntityKey.fromString("extension-4")) != null
    }

    inline fun <reified F : Fragment> MainActivity.shown(): F =
        waitFor(F::class.java.simpleName) { supportFragmentManager.fragments.lastOrNull { it is F && it.isResumed } as F? }

    fun texts(v: View): List<String> = find(v, TextView::class.java).map { it.text.toString() }

    fun <T : View> find(v: View, type: Class<T>): List<T> = when {
        type.isInstance(v) -> listOf(type.cast(v)!!)
        v is ViewGroup -> (0 until v.childCount).flatMap { find(v.getChildAt(it), type) }
        else -> emptyList()
    }

    /** Taps the view [id] of [root] where it shows, once it is shown: a user taps only what is visible. */
    fun tap(root: View, id: Int) = touch(waitFor("view shown") { root.findViewById<View>(id)?.takeIf { it.isShown } })

    /** Taps the row of list that shows text where it shows (scrolling a recycler view down until its middle is in the list). */
    fun clickRow(list: ViewGroup, text: String) = touch(waitFor("row $text") {
        (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { text in texts(it) && (it.top + it.bottom) / 2 in 0 until list.height }
            ?: null.also { list.scrollBy(0, list.height / 2) }
    })

    /** Opens the chats tab; its list's view model. */
    fun MainActivity.chatsTab(): ChatSessionsViewModel {
        mainFragmentHandler.changeToFragmentAndSetTab(R.id.bottom_menu_item_chats, null, this)
        val sessions = shown<ChatSessionsFragment>()
        return ViewModelProvider(waitFor("chat sessions screen") { sessions.navHostController?.currentBackStackEntry })[ChatSessionsViewModel::class.java]
    }

    /** The top bar's overflow icon, for touchNode: it shows no text, so the control at the top bar's right end. */
    fun MainActivity.overflow(): (View) -> SemanticsNode? {
        val bar = 64 * resources.displayMetrics.density
        return { w ->
            nodes(w).takeIf { w == window.decorView }
                ?.lastOrNull { SemanticsActions.OnClick in it.config && it.boundsInWindow.bottom <= bar && it.boundsInWindow.left > w.width / 2 }
        }
    }

    /** Opens, from the chats tab, the session [pick] chooses; its screen's view. */
    fun MainActivity.openChat(pick: (ChatSessionListData) -> Boolean): View {
        val vm = chatsTab()
        touchText(waitFor("session") { vm.filteredChatSessions.value.firstOrNull(pick) }.title)
        return shown<ChatMessagesFragment>().requireView()
    }
}
