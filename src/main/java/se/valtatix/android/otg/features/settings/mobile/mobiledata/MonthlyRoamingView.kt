package se.valtatix.android.otg.features.settings.mobile.mobiledata

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import se.valtatix.android.otg.databinding.MobileDataMonthlyRoamingBinding

/**
 * The roaming section, one SimcardView a SIM card, of the mobile data layout (mobile_data_monthly_roaming).
 */
class MonthlyRoamingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    val binding = MobileDataMonthlyRoamingBinding.inflate(LayoutInflater.from(context), this, true)
}
