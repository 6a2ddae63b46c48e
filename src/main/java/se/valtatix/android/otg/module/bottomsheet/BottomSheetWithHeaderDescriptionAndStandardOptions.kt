/*
 * Option bottom sheet that uses the header-and-description layout, letting callers set a title, a
 * description text and an icon that stays hidden until one is set.
 */
package se.valtatix.android.otg.module.bottomsheet

import android.content.Context
import android.view.View

import se.valtatix.android.otg.databinding.DialogOptionsHeaderDescriptionBinding
import se.valtatix.android.otg.shared.utils.ImageHelperUtils

class BottomSheetWithHeaderDescriptionAndStandardOptions(
        context: Context,
        options: List<OptionData>
) : BottomSheetWithStandardOptions<DialogOptionsHeaderDescriptionBinding>(context, options) {

    /**
     * Replaces the parent's plain options layout; this layout must also contain dialog_content so
     * setupOptions can add the rows.
     */
    override fun setBinding() {
        _binding = DialogOptionsHeaderDescriptionBinding.inflate(layoutInflater)
    }

    fun setDescription(description: String) {
        binding.headerDescription.text = description
    }


    fun setHeaderTitle(title: String) {
        binding.headerTitle.text = title
    }

    /**
     * The icon view is made visible only here, so a sheet without a call keeps whatever visibility
     * the layout sets.
     */
    fun setHeaderIcon(imageRes: Int) {
        binding.headerIcon.visibility = View.VISIBLE
        binding.headerIcon.setImageDrawable(ImageHelperUtils.getDrawable(context, imageRes))
    }
}
