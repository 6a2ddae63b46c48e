package se.valtatix.android.otg.features.settings.mobile.mobiledata

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import se.valtatix.android.otg.databinding.MobileDataRoamingSimcardBinding

/**
 * One SIM card's roaming usage row of the mobile data layout (mobile_data_roaming_simcard).
 */
class SimcardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    val binding = MobileDataRoamingSimcardBinding.inflate(LayoutInflater.from(context), this, true)
}
