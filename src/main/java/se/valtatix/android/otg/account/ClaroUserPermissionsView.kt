package se.valtatix.android.otg.account

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import se.valtatix.android.otg.databinding.ClaroUserPermissionsViewBinding
import se.valtatix.android.otg.shared.utils.Utils

/**
 * The permissions notice on the login screen of the Claro brand: shown until the user accepts or
 * closes it; other brands never show it.
 */
class ClaroUserPermissionsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val binding = ClaroUserPermissionsViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        visibility = if (Utils.appIsClaro(context)) VISIBLE else GONE
        binding.acceptButton.setOnClickListener { visibility = GONE }
        binding.closeButton.setOnClickListener { visibility = GONE }
    }
}
