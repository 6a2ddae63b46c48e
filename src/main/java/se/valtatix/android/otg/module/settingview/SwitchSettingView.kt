/*
 * Uses the switch layout by default. Its switch is found once, after SettingView's init has
 * inflated the layout, and toggles go to the inherited listener that reports this row's id.
 * setCheckedSilent treats null as off.
 */
package se.valtatix.android.otg.module.settingview

import android.content.Context
import android.util.AttributeSet
import se.valtatix.android.otg.R
import se.valtatix.android.otg.basecontracts.SettingContract
import se.valtatix.android.otg.shared.view.ValtatixSwitch

/** A settings row with a switch. */
class SwitchSettingView(context: Context?, attrs: AttributeSet? = null) : SettingView(context, attrs), SettingContract.CompoundItemView {

    override val defaultLayout: Int
        get() = R.layout.view_setting_switch

    /**
     * This is null when the chosen layout has no setting_switch; the row then has no toggle.
     */
    private val switch: ValtatixSwitch? = findViewById(R.id.setting_switch)

    init {
        switch?.setOnCheckedChangeListener(onCheckedChangeListener)
    }

    override fun setCheckedSilent(on: Boolean?) {
        switch?.setCheckedSilent(on == true)
    }
}
