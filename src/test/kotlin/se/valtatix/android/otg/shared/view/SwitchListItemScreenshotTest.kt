/*
 * Renders a switch list row, inflated under the app theme, into one bitmap with the switch off and
 * one with it on. The on image is written to target/toolkit-switch-row.png. The test then checks
 * that something besides the background is drawn and that the two states differ.
 */
package se.valtatix.android.otg.shared.view

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import se.valtatix.android.otg.R
import se.valtatix.android.otg.databinding.ValtatixSwitchListItemBinding
import java.io.File

/** A switch row of the toolkit under the app theme: its title is drawn, and on and off look different. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SwitchListItemScreenshotTest {

    @Test
    fun switchRowShowsItsTitleAndItsState() {
        // The theme is set on the activity before setup(), so the views inflated from it take that
        // theme.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also {
            it.get().setTheme(R.style.AppTheme_VALTATIX)
        }.setup().get()
        val binding = ValtatixSwitchListItemBinding.inflate(LayoutInflater.from(activity), FrameLayout(activity), false)
        binding.valtatixSwitchTitle.text = "Available"

        // Each render makes a new bitmap, so off keeps its pixels after the switch is turned on.
        binding.valtatixSwitch.setCheckedSilent(false)
        val off = render(binding.root)
        binding.valtatixSwitch.setCheckedSilent(true)
        val on = render(binding.root)

        File("target").mkdirs()
        File("target/toolkit-switch-row.png").outputStream().use { on.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The top-left pixel counts as the background, and any other colour anywhere counts as
        // drawn content.
        val background = on.getPixel(0, 0)
        assertTrue("the title is drawn", (0 until on.width).any { x -> (0 until on.height).any { y -> on.getPixel(x, y) != background } })
        assertFalse("on and off look the same", on.sameAs(off))
    }

    private fun render(view: View): Bitmap {
        // The row is 480 px wide exactly and takes its own height; coerceAtLeast(1) keeps
        // createBitmap from being given a zero height.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        return Bitmap.createBitmap(view.measuredWidth, view.measuredHeight.coerceAtLeast(1), Bitmap.Config.ARGB_8888).also {
            // White is painted first, so transparent parts of the row read as white in both
            // renders.
            it.eraseColor(android.graphics.Color.WHITE)
            view.draw(Canvas(it))
        }
    }
}
