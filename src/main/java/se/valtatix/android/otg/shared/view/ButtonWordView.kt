package se.valtatix.android.otg.shared.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.appcompat.widget.AppCompatTextView

/**
 * The word under a button's placeholder icon, which is the view just before it in its parent. It
 * says the icon's contentDescription and shows only while the icon shows, because pages set,
 * show and hide an icon on the icon's own view. It takes no touch, so a tap on it reaches the
 * icon under it.
 */
class ButtonWordView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    private val icon: View get() = (parent as ViewGroup).let { it.getChildAt(it.indexOfChild(this) - 1) }

    // Checked before each frame; a change lays the word out in the next one.
    private val followIcon = ViewTreeObserver.OnPreDrawListener {
        val word = icon.contentDescription ?: ""
        val shows = if (word.isEmpty()) GONE else icon.visibility
        if (visibility != shows) visibility = shows
        if (text.toString() != word.toString()) text = word
        true
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewTreeObserver.addOnPreDrawListener(followIcon)
    }

    override fun onDetachedFromWindow() {
        viewTreeObserver.removeOnPreDrawListener(followIcon)
        super.onDetachedFromWindow()
    }
}
