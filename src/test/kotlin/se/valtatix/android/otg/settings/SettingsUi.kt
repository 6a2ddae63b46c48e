package se.valtatix.android.otg.settings

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.Fragment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import se.valtatix.android.otg.R
import se.valtatix.android.otg.SignedIn
import se.valtatix.android.otg.activity.MainActivity
import se.valtatix.android.otg.contacts.ContactsTab
import se.valtatix.android.otg.features.settings.SettingsFragment

/**
 * The signed-in app (or one the test signed in) opened on the settings tab, and the Compose screens read and tapped through
 * their semantics (what a user sees and taps), since Compose ui-test is not on the class path.
 */
class SettingsUi(signedIn: MainActivity? = null, beforeStart: () -> Unit = {}) {
    val main: MainActivity = signedIn ?: run {
        SignedIn.start()
        beforeStart()
        Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }
    val settings: SettingsFragment = run {
        main.mainFragmentHandler.changeToFragmentAndSetTab(R.id.bottom_menu_item_settings, null, main)
        idle()
        main.supportFragmentManager.findFragmentById(R.id.fragment_main_container) as SettingsFragment
    }

    fun open(route: String) {
        settings.navHostController!!.navigate(route)
        idle()
    }

    /** The view model a screen of the current route made (the nav entry is its store). */
    inline fun <reified T : androidx.lifecycle.ViewModel> model(): T =
        androidx.lifecycle.ViewModelProvider(settings.navHostController!!.currentBackStackEntry!!)[T::class.java]

    fun top(): Fragment? = main.supportFragmentManager.fragments.lastOrNull()

    private fun nodes(merged: Boolean = true, windows: List<View> = listOf(main.window.decorView)): List<Pair<RootForTest, SemanticsNode>> =
        windows.flatMap { roots(it) }.flatMap { r -> r.semanticsOwner.getAllSemanticsNodes(merged).map { r to it } }

    fun texts(): List<String> = nodes().flatMap { (_, n) ->
        n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            listOfNotNull(n.config.getOrNull(SemanticsProperties.EditableText)?.text)
    }

    /** Taps (a finger down and up on the screen) the middle of the text, once it shows and stands still (screens animate in). */
    fun click(text: String) = tap("\"$text\"") { textNode(text)?.boundsInWindow?.center }

    /** Taps the last control on the row of the text (the clickable whose middle lies furthest right). */
    fun clickRowEnd(text: String) = tap("the end of \"$text\"") {
        textNode(text)?.boundsInWindow?.center?.y?.let { y ->
            nodes(false).map { it.second }.filter { it.config.contains(SemanticsActions.OnClick) && y in it.boundsInWindow.top..it.boundsInWindow.bottom }
                .map { it.boundsInWindow.center }.maxByOrNull { it.x }
        }
    }

    private fun textNode(text: String) = nodes(false).firstOrNull { (_, n) -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }?.second

    private fun tap(what: String, centre: () -> androidx.compose.ui.geometry.Offset?) {
        waitFor(what) { centre() != null }
        var at = centre()
        for (i in 0 until 100) {
            idle()
            if (at == centre().also { at = it }) break
        }
        val (x, y) = at!!
        // Down and up at once: Compose times a long press on the real clock, which a loaded machine would reach.
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            main.window.decorView.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0))
        }
        idle()
    }

    /** Lets a second pass, so that a tap guarded against double taps (within 1 s) is taken. */
    fun pause() {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        idle()
    }

    /** Types text into the text field (of the topmost window that has one: a dialog's), as the keyboard would. */
    fun type(text: String) {
        val (_, node) = nodes(false, ContactsTab.roots().reversed()).first { (_, n) -> n.config.contains(SemanticsActions.SetText) }
        node.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        idle()
    }

    /** Runs the main looper (and Compose frames) until done() or about five seconds pass. */
    fun waitFor(what: String, done: () -> Boolean) {
        repeat(250) {
            idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what; screen shows ${texts()} in ${main.supportFragmentManager.fragments}")
    }

    companion object {
        /** A tall screen, so that a whole settings list is laid out (a lazy list places only what fits). */
        const val SCREEN = "w400dp-h1400dp"

        /** Runs the main looper's tasks of the next 50 ms (idleFor never ends while an infinite Compose animation runs). */
        fun idle() {
            val looper = shadowOf(Looper.getMainLooper())
            val end = SystemClock.uptimeMillis() + 50
            var n = 0
            while (n++ < 500 && looper.nextScheduledTaskTime.toMillis() <= end) looper.runOneTask()
        }

        private fun roots(v: View): List<RootForTest> = when {
            v is RootForTest -> listOf(v)
            v is ViewGroup -> (0 until v.childCount).flatMap { roots(v.getChildAt(it)) }
            else -> emptyList()
        }
    }
}
