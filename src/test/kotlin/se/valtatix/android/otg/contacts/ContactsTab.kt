package se.valtatix.android.otg.contacts

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.ListView
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.junit.BeforeClass
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.util.ReflectionHelpers
import se.valtatix.android.otg.SignedIn
import se.valtatix.android.otg.activity.MainActivity
import se.valtatix.android.otg.cache.CacheLoaderActivity
import se.valtatix.android.otg.features.contacts.ContactsFragment
import se.valtatix.android.otg.features.contacts.model.ContactsViewModel
import se.valtatix.android.otg.features.settings.ComposeNavigator
import se.valtatix.android.otg.touch
import se.valtatix.android.otg.touchText
import java.time.Duration

/** The app signed in on its first tab (colleagues), and the waits the contacts tests share. */
object ContactsTab {

    /** Starts the stub server before the application (and APIClient) loads. */
    abstract class Server {
        companion object {
            @JvmStatic
            @BeforeClass
            fun server() {
                SignedIn.server
            }
        }
    }

    /** With [throughLoader], MainActivity opens as the app's start opens it: from the cache loader, after its fetches. */
    fun open(throughLoader: Boolean = false): MainActivity {
        // Frames 16 ms apart on the looper's clock, so animations (menus, sheets) end as it advances.
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        SignedIn.start()
        val intent = if (!throughLoader) null else Robolectric.buildActivity(CacheLoaderActivity::class.java).setup().get()
            .let { loader -> waitFor("the cache loader opening MainActivity") { shadowOf(loader).nextStartedActivity } }
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get().also {
            // Past the views' one-second double-click guard, which counts from the clock's start.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }
    }

    /** Past the views' one-second guard against double taps. */
    fun pause() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /** Runs the main looper (Compose frames, coroutines, Rx) until [done] holds, or fails after ~60 s (a loaded machine). */
    fun <T> waitFor(what: String, done: () -> T?): T {
        repeat(1800) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            done()?.takeIf { it != false }?.let { return it }
            Thread.sleep(15)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /** The tab's ContactsScreen view model, as the contacts_screen route made it. */
    fun viewModel(main: MainActivity): ContactsViewModel {
        val tab = waitFor("the contacts tab") { find<ContactsFragment>(main.supportFragmentManager) }
        val entry = waitFor("the contacts_screen route") { tab.navHostController?.currentBackStackEntry }
        return ViewModelProvider(entry)[ContactsViewModel::class.java]
    }

    /** The view model of the [route] now shown in the tab [F]'s NavHost, once the screen has made it. */
    inline fun <reified F : ComposeNavigator, reified VM : ViewModel> routeViewModel(main: MainActivity, route: String): VM {
        val tab = waitFor(F::class.java.simpleName) { all(main.supportFragmentManager).firstNotNullOfOrNull { it as? F } }
        val entry = waitFor(route) { tab.navHostController?.currentBackStackEntry?.takeIf { it.destination.route?.startsWith(route) == true && it.viewModelStore.keys().any { k -> k.endsWith(":" + VM::class.java.canonicalName) } } }
        return ViewModelProvider(entry)[VM::class.java]
    }

    inline fun <reified F : Fragment> find(fm: FragmentManager): F? = all(fm).firstNotNullOfOrNull { it as? F }

    fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    /** Every window's root view (the activity's, dialogs', popups'). */
    fun roots(): List<View> = ReflectionHelpers.getField<List<View>>(WindowManagerGlobal.getInstance(), "mViews").toList()

    private fun descendants(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.children?.flatMap { descendants(it) }?.toList() ?: emptyList())

    private fun composeRoots() = roots().flatMap { descendants(it) }.filterIsInstance<ViewRootForTest>().reversed()

    private fun texts(root: ViewRootForTest) = root.semanticsOwner.getAllSemanticsNodes(false).map { it to it.config.getOrNull(SemanticsProperties.Text)?.joinToString() }

    /** The Compose node that shows [text], in any window, with its Compose root. */
    fun node(text: String): Pair<ViewRootForTest, SemanticsNode> = try {
        waitFor("\"$text\" on screen") { composeRoots().firstNotNullOfOrNull { root -> texts(root).firstOrNull { it.second == text }?.let { root to it.first } } }
    } catch (e: AssertionError) {
        throw AssertionError("${e.message}; shown: ${composeRoots().flatMap { texts(it).mapNotNull { t -> t.second } }}")
    }

    /** The view under [root] that shows [word] (its text, or its icon's description), once it shows. */
    fun shown(root: View, word: String): View = waitFor("\"$word\" shown") {
        descendants(root).firstOrNull { it.isShown && word in listOf((it as? TextView)?.text?.toString(), it.contentDescription?.toString()) }
    }

    /** Taps the row of a view-based list (a popup menu) that shows [text]. */
    fun clickListItem(text: String) {
        fun shows(v: View): Boolean = descendants(v).any { (it as? TextView)?.text?.toString() == text }
        val list = waitFor("a list showing \"$text\"") { roots().flatMap { descendants(it) }.filterIsInstance<ListView>().firstOrNull { l -> l.children.any(::shows) } }
        touch(list.children.first(::shows))
        waitFor("the click") { true }
    }

    /** Taps the node showing [text] where it shows. */
    fun click(text: String) {
        touchText(text)
        waitFor("the click") { true }
    }

    /** Types [text] into the text field on screen, as the keyboard sets it. */
    fun type(text: String) {
        waitFor("a text field") { composeRoots().flatMap { it.semanticsOwner.getAllSemanticsNodes(false) }.firstOrNull { SemanticsActions.SetText in it.config } }
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        waitFor("the text") { true }
    }

    /** Taps [text] (for rows that read the gesture themselves rather than a click). */
    fun tap(text: String) = longPress(text, 0)

    /** Holds a finger on [text] for about a second. */
    fun longPress(text: String, steps: Int = 40) {
        val (root, n) = node(text)
        val at = n.boundsInRoot.center
        val down = SystemClock.uptimeMillis()
        root.view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at.x, at.y, 0))
        // The long-press timeout runs on the coroutines' real-time clock, not the looper's.
        repeat(steps) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }
        root.view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, at.x, at.y, 0))
        waitFor("the press") { true }
    }
}
