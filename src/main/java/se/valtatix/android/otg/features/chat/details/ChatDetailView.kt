/*
 * Fills one inflated details row from code. setUp sets the title, the optional value and the click
 * that opens more. setUpSwitch calls setUp first, which hides the switch and clears the row click
 * and arrow, and only then shows and wires the switch.
 */
package se.valtatix.android.otg.features.chat.details

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import se.valtatix.android.otg.databinding.ChatDetailInfoBinding

/**
 * One row of the chat details: a title, an optional value, and either an arrow to open more or
 * a switch.
 */
class ChatDetailView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    val binding = ChatDetailInfoBinding.inflate(LayoutInflater.from(context), this, true)

    fun setUp(title: String, value: String? = null, onClick: (() -> Unit)? = null) {
        binding.chatDetailTitle.text = title
        binding.chatDetailValue.text = value ?: ""
        binding.chatDetailValue.visibility = if (value == null) View.GONE else View.VISIBLE
        binding.chatDetailSwitch.visibility = View.GONE
        binding.navigate.visibility = if (onClick == null) View.GONE else View.VISIBLE
        // A null onClick passes a null listener, which replaces any click left from an earlier
        // setUp on this row. Otherwise the lambda is wrapped so that it ignores the tapped View.
        setOnClickListener(onClick?.let { { _: View -> it() } })
    }

    fun setUpSwitch(title: String, checked: Boolean, onChange: (Boolean) -> Unit) {
        setUp(title)
        binding.chatDetailSwitch.visibility = View.VISIBLE
        // The old listener comes off before isChecked is set, so restoring the stored state on
        // each redraw is not reported to onChange. The new listener goes on only after that.
        binding.chatDetailSwitch.setOnCheckedChangeListener(null)
        binding.chatDetailSwitch.isChecked = checked
        binding.chatDetailSwitch.setOnCheckedChangeListener { _, isChecked -> onChange(isChecked) }
    }
}
