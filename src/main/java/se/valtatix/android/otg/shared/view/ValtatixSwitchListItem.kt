/*
 * Inflates the switch row layout into this frame and passes the XML attributes and the title view
 * to Attr.Text's setupTitle. The binding is public, so callers reach the switch directly.
 */
package se.valtatix.android.otg.shared.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import se.valtatix.android.otg.basecontracts.Attr
import se.valtatix.android.otg.databinding.ValtatixSwitchListItemBinding

/** A list row of a title (propertyTitle) and a switch. */
class ValtatixSwitchListItem @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), Attr.Text {

    val binding = ValtatixSwitchListItemBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        setupTitle(attrs, context, binding.valtatixSwitchTitle)
    }
}
