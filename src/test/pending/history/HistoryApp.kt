package se.valtatix.android.otg.history

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import se.valtatix.android.otg.SignedIn
import se.valtatix.android.otg.activity.MainActivity
import se.valtatix.android.otg.features.settings.ComposeNavigator
import java.time.Duration

/** The signed-in app as the history tests drive it, and waiting for what its requests bring. */
object HistoryApp {
    fun open(tab: Int? = null): MainActivity {
        SignedIn.start()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        tab?.let { main.mainFragmentHandler.changeToFragmentAndSetTab(it, null, main) }
        return main
    }

    /** Runs the main looper until [value] gives non-null (the app's requests run on their own threads). */
    fun <T> waitFor(what: String = "condition", value: () -> T?): T {
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            value()?.takeIf { it != false }?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("timed out waiting for $what")
    }

    fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    inline fun <reified F : Fragment> MainActivity.shown(): F =
        waitFor(F::class.java.simpleName) { all(supportFragmentManager).lastOrNull { it is F && it.isResumed } as F? }

    /** The view model of the Compose route now shown in [navigator]'s NavHost, as the screen made it. */
    inline fun <reified VM : ViewModel> routeViewModel(navigator: ComposeNavigator, route: String): VM {
        val entry = waitFor(route) { navigator.navHostController?.currentBackStackEntry?.takeIf { it.destination.route?.startsWith(route) == true } }
        return ViewModelProvider(entry)[VM::class.java]
    }
}
