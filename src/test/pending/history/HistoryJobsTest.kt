package se.valtatix.android.otg.features.history

import android.accounts.AccountManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import se.valtatix.android.otg.R
import se.valtatix.android.otg.account.AuthenticationActivity
import se.valtatix.android.otg.account.AuthenticationService
import se.valtatix.android.otg.activity.MainActivity
import se.valtatix.stubs.server.StubServer

/** The app's API client reads the server's address once, so the JVM has one stub server. */
object HistoryTestServer {
    val server: StubServer by lazy {
        StubServer().also { System.setProperty("valtatix.api.location", it.start()) }
    }
}

/** Polls the main looper (and gives the I/O threads time) until the condition holds. */
fun waitUntil(seconds: Int = 20, condition: () -> Boolean) {
    repeat(seconds * 20) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(50)
    }
    throw AssertionError("condition not met in $seconds s")
}

/** Signs in as the seeded user through the app's sign-in screen. */
fun signIn() {
    val server = HistoryTestServer.server
    val activity = Robolectric.buildActivity(AuthenticationActivity::class.java).setup().get()
    activity.findViewById<EditText>(R.id.login_username).setText(server.username)
    activity.findViewById<EditText>(R.id.login_password).setText(server.password)
    activity.findViewById<View>(R.id.login_button).performClick()
    val accountManager = AccountManager.get(ApplicationProvider.getApplicationContext())
    waitUntil { accountManager.getAccountsByType(AuthenticationService.ACCOUNT_TYPE).isNotEmpty() }
}

/** The semantics nodes of every compose view under the root. */
fun composeNodes(root: View): List<SemanticsNode> {
    val out = mutableListOf<SemanticsNode>()
    fun collect(node: SemanticsNode) { out += node; node.children.forEach(::collect) }
    fun walk(v: View) {
        if (v is ViewRootForTest) collect(v.semanticsOwner.unmergedRootSemanticsNode)
        if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
    }
    walk(root)
    return out
}

fun texts(root: View): List<String> = composeNodes(root).flatMap { n ->
    n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
}

@RunWith(RobolectricTestRunner::class)
class HistoryJobsTest {

    private fun openHistory(): MainActivity {
        signIn()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation_view).selectedItemId = R.id.bottom_menu_item_history
        return main
    }

    @Test
    fun historyShowsTheServersCallsAndLoadsTheNextPage() {
        val main = openHistory()
        val root = main.window.decorView
        waitUntil { texts(root).any { it.contains("Erik Gran") } }
        // Scrolling to the end twice pages in the older calls.
        repeat(3) {
            composeNodes(root).firstOrNull { it.config.getOrNull(SemanticsActions.ScrollToIndex) != null }
                ?.let { list -> list.config[SemanticsActions.ScrollToIndex].action?.invoke(Int.MAX_VALUE / 2) }
            shadowOf(Looper.getMainLooper()).idle()
        }
        waitUntil { texts(root).any { it.replace(Regex("\\D"), "").endsWith("5552025") } }
    }
}
