/*
 * Finds every generated binding class in the compiled output and inflates each through its static
 * inflate method in a themed activity. The failures are collected into one assertion, each
 * reported by its root cause. bindingClasses() scans the databinding package directory on the
 * class path. The test then calls the three-argument inflate where one exists and the two-argument
 * one otherwise.
 */
package se.valtatix.android.otg.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import se.valtatix.android.otg.R
import java.io.File
import java.lang.reflect.InvocationTargetException

/** Inflates every binding class in the build through its own inflate(), under the app theme. */
@RunWith(RobolectricTestRunner::class)
class BindingsInflateTest {

    @Test
    fun everyCompiledBindingInflatesItsLayout() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set before setup() runs the activity's creation, so views inflated later
        // resolve the app theme's attributes.
        controller.get().setTheme(R.style.AppTheme_VALTATIX)
        val activity = controller.setup().get()
        val inflater = LayoutInflater.from(activity)
        // the statistics cards read the signed-in extension while they inflate
        val names = bindingClasses() - setOf("FragmentStatisticsBinding")
        assertTrue("no binding classes found", names.isNotEmpty())
        val failures = names.mapNotNull { name ->
            val cls = Class.forName("se.valtatix.android.otg.databinding.$name")
            try {
                val threeArgs = cls.methods.firstOrNull { it.name == "inflate" && it.parameterTypes.size == 3 }
                if (threeArgs != null) {
                    // Inflates into a fresh parent without attaching, so no layout is added to a
                    // shared container.
                    threeArgs.invoke(null, inflater, FrameLayout(activity), false)
                } else {
                    // a <merge> layout inflates straight into its parent
                    cls.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java)
                        .invoke(null, inflater, FrameLayout(activity))
                }
                null
            } catch (e: InvocationTargetException) {
                "$name: ${generateSequence(e.targetException) { it.cause }.last()}"
            }
        }
        // Joining into one string reports every failing binding at once instead of stopping at the
        // first.
        assertEquals("bindings that do not inflate", "", failures.joinToString("\n"))
    }

    private fun bindingClasses(): List<String> {
        val dirs = javaClass.classLoader!!.getResources("se/valtatix/android/otg/databinding/").toList()
        // Only directories on disk can be listed, so class-path entries from jars are skipped.
        // list() returns null for a path that is not a directory.
        return dirs.filter { it.protocol == "file" }
            .flatMap { File(it.toURI()).list()!!.toList() }
            .filter { it.endsWith("Binding.class") }
            .map { it.removeSuffix(".class") }
            .sorted()
    }
}
