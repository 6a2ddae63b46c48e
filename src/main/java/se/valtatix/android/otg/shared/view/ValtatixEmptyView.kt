/*
 * A placeholder view that either binds to empty-view children already in its hierarchy or inflates
 * its own copy of them. It paints a grey circle behind the icon and lets callers set the title,
 * description, image and visibility. An optional button row is shown only when
 * CustomerUtils.isFlowFreeAndAdmin() holds, and taps on it go to a listener. Every setter goes
 * through the nullable binding, so calls made before onFinishInflate has run do nothing.
 */
package se.valtatix.android.otg.shared.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import se.valtatix.android.otg.databinding.ValtatixEmptyViewBinding
import se.valtatix.android.otg.shared.ktextensions.setVisibilityBy
import se.valtatix.android.otg.shared.utils.CustomerUtils
import se.valtatix.android.otg.shared.utils.ImageHelperUtils
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.android.otg.theme.AppColors
import se.valtatix.android.otg.theme.toArgb

class ValtatixEmptyView : LinearLayout {

    private var binding: ValtatixEmptyViewBinding? = null
    private var mListener: ValtatixEmptyViewListener? = null
    /**
     * This drawable is built once per view and then used as the icon frame's background.
     */
    private val greyCircle = ImageHelperUtils.getColoredGradientDrawable(GradientDrawable.OVAL, AppColors.appSuperLightGrey.toArgb())

    interface ValtatixEmptyViewListener {
        fun onValtatixEmptyViewBtnClick()
    }

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        // Made in code (no XML attributes), nothing inflates this view, so it sets itself up.
        if (attrs == null) onFinishInflate()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        log().debug("***** ValtatixEmptyView onFinishInflate")

        // Binding to rootView works when the hierarchy already holds the empty-view children by
        // id. If bind throws because they are missing, the view inflates the layout into itself
        // instead.
        binding = try {
            ValtatixEmptyViewBinding.bind(rootView)
        } catch (exc: Exception) {
            log().debug("***** ValtatixEmptyView onFinishInflate NOT in viewHolder")
            ValtatixEmptyViewBinding.inflate(LayoutInflater.from(context), this, true)
        }

        binding?.iconFrame?.background = greyCircle
    }

    /**
     * The listener is stored even when the section stays hidden. When the section is shown, the
     * listener must be non-null, because the click handler dereferences mListener with !!.
     */
    fun setupInteractiveSection(listener: ValtatixEmptyViewListener?, description: String?) {
        mListener = listener
        binding?.let { binding ->
            if (CustomerUtils.isFlowFreeAndAdmin()) {
                binding.interactiveBtnText.text = description
                binding.interactiveBtnText.visibility = View.VISIBLE

                binding.interactiveSection.visibility = View.VISIBLE

                binding.interactiveButton.imageTintList = ColorStateList.valueOf(AppColors.appBrand.toArgb())
                binding.interactiveButton.visibility = View.VISIBLE
                binding.interactiveButton.setOnClickListener {
                    mListener!!.onValtatixEmptyViewBtnClick()
                }
            } else {
                binding.interactiveSection.visibility = View.GONE
            }
        }
    }

    fun setTitle(title: String?) {
        binding?.emptyViewTitle?.text = title
    }

    fun setDescription(description: String?) {
        binding?.emptyViewDescription?.text = description
    }

    fun setImage(image: Int) {
        binding?.emptyviewImage?.let { it.setImageResource(image) }
    }

    fun display(display: Boolean) {
        binding?.valtatixEmptyViewContainer?.setVisibilityBy(display)
    }
}
