package se.valtatix.android.otg.features.settings.mobile.mobiledata

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import se.valtatix.android.otg.databinding.MobileDataMonthlyUsageBinding

/**
 * The monthly data usage section of the mobile data layout (mobile_data_monthly_usage).
 */
class MonthlyUsageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    val binding = MobileDataMonthlyUsageBinding.inflate(LayoutInflater.from(context), this, true)
}
