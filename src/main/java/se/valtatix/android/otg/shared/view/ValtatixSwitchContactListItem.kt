package se.valtatix.android.otg.shared.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import se.valtatix.android.otg.databinding.ValtatixContactSwitchListItemBinding

/**
 * A titled switch row of the contact card. Only the user's own toggles reach the listener, with
 * the switch id it was set up with.
 */
open class ValtatixSwitchContactListItem(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    interface SwitchInterface {
        fun switchAction(isChecked: Boolean, switchId: String)
    }

    private val binding = ValtatixContactSwitchListItemBinding.inflate(LayoutInflater.from(context), this, true)

    fun setUp(title: String, switchId: String, listener: SwitchInterface) {
        binding.valtatixSwitchTitle.text = title
        binding.valtatixSwitch.setOnCheckedChangeListener { _, isChecked -> listener.switchAction(isChecked, switchId) }
    }

    fun setChecked(checked: Boolean) {
        binding.valtatixSwitch.setCheckedSilent(checked)
    }
}
