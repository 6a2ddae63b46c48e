/*
 * Option bottom sheet that uses the header layout, with a settable title and an icon that stays
 * hidden until one is set.
 */
package se.valtatix.android.otg.module.bottomsheet

import android.content.Context
import android.view.View

import se.valtatix.android.otg.databinding.DialogOptionsHeaderBinding
import se.valtatix.android.otg.shared.utils.ImageHelperUtils

open class BottomSheetWithHeaderAndStandardOptions(
    context: Context,
    options: List<OptionData>
) : BottomSheetWithStandardOptions<DialogOptionsHeaderBinding>(context, options) {

    /**
     * Replaces the parent's plain options layout; the header layout must still contain
     * dialog_content for the rows to be added.
     */
    override fun setBinding() {
        _binding = DialogOptionsHeaderBinding.inflate(layoutInflater)
    }

    fun setHeaderTitle(title: String) {
        binding.headerTitle.text = title
    }

    /**
     * The icon becomes visible only when this is called.
     */
    fun setHeaderIcon(imageRes: Int) {
        binding.headerIcon.visibility = View.VISIBLE
        binding.headerIcon.setImageDrawable(ImageHelperUtils.getDrawable(context, imageRes))
    }
}
