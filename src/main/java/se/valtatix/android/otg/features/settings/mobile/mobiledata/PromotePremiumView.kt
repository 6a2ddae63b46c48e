/*
 * Inflates the promotion layout into this LinearLayout when it is built. The @JvmOverloads
 * constructors let XML inflation create it.
 */
package se.valtatix.android.otg.features.settings.mobile.mobiledata

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import se.valtatix.android.otg.databinding.MobileDataPromotionBinding

/**
 * The premium promotion section of the mobile data layout (mobile_data_promotion).
 */
class PromotePremiumView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    /**
     * attachToRoot is true, so the layout becomes this view's child; callers fill it through
     * binding.
     */
    val binding = MobileDataPromotionBinding.inflate(LayoutInflater.from(context), this, true)
}
