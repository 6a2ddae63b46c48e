/*
 * Fills a bottom sheet with one row per option, choosing the row layout from each option's
 * ViewType. The base constructor calls setBinding and then setupOptions. setupOptions inflates a
 * layout for each option, and setupOption appends it to dialogContent and fills in its icons,
 * title, subtitle and click action. Rows appear in the same order as the options list.
 */
package se.valtatix.android.otg.module.bottomsheet

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import androidx.viewbinding.ViewBinding

import se.valtatix.android.otg.R
import se.valtatix.android.otg.databinding.DialogOptionsBinding
import se.valtatix.android.otg.module.bottomsheet.ViewType.DOUBLELINE_THEME1_ALIGN_CENTER
import se.valtatix.android.otg.module.bottomsheet.ViewType.DOUBLELINE_THEME2
import se.valtatix.android.otg.module.bottomsheet.ViewType.SINGLELINE_THEME1
import se.valtatix.android.otg.module.bottomsheet.ViewType.SINGLELINE_THEME1_ALIGN_CENTER
import se.valtatix.android.otg.module.bottomsheet.ViewType.SINGLELINE_THEME2
import se.valtatix.android.otg.module.bottomsheet.ViewType.SINGLELINE_THEME_2_ALIGN_CENTER
import se.valtatix.android.otg.shared.ktextensions.setSafeOnClickListener
import se.valtatix.android.otg.shared.utils.ImageHelperUtils
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.android.otg.shared.view.ValtatixTextView

/**
 * Bottom sheet with options in list.
 *
 */
open class BottomSheetWithStandardOptions<ViewBindingType: ViewBinding>(
    context: Context,
    options: List<OptionData>
): BottomSheetBase<ViewBindingType>(context, options) {

    /**
     * The cast is unchecked: the binding is always a DialogOptionsBinding here, so subclasses that
     * declare another binding type override this method.
     */
    override fun setBinding() {
        _binding = DialogOptionsBinding.inflate(layoutInflater) as ViewBindingType
    }

    /**
     * Each layout is inflated with dialogContent as parent but with attach set to false, so it
     * gets the container's layout params and is attached only in setupOption. Options whose type
     * has no branch here produce no row.
     */
    override fun setupOptions() {
        log(this).debug("optionsheet StandardBottomSheetWithOptions setupOptions")
        binding // fails early if no binding has been set
        options.forEach{ option ->
            when (option.type) {
                SINGLELINE_THEME1 -> {
                    LayoutInflater.from(context)
                        .inflate(R.layout.dialog_option_singleline_theme1, dialogContent, false)
                        .let { v ->
                            setupOption(v, option)
                        }
                }
                SINGLELINE_THEME1_ALIGN_CENTER -> {
                    LayoutInflater.from(context)
                        .inflate(R.layout.dialog_option_singleline_theme1_align_center, dialogContent, false)
                        .let { v ->
                            setupOption(v, option)
                        }

                }
                SINGLELINE_THEME2 -> {
                    LayoutInflater.from(context)
                        .inflate(R.layout.dialog_option_singleline_theme2, dialogContent, false)
                        .let { v ->
                            setupOption(v, option)
                        }
                }
                SINGLELINE_THEME_2_ALIGN_CENTER -> {
                    LayoutInflater.from(context)
                        .inflate(R.layout.dialog_option_singleline_theme2_align_center, dialogContent, false)
                        .let { v ->
                            setupOption(v, option)
                        }
                }
                DOUBLELINE_THEME1_ALIGN_CENTER -> {

                    // The icon-bearing layout is picked only when drawableID1 is non-null. For
                    // example, an option with drawableID1 = null gets
                    // dialog_option_doubleline_noicons_theme1.
                    val layoutResource = if (option.drawableID1 != null) R.layout.dialog_option_doubleline_theme1 else R.layout.dialog_option_doubleline_noicons_theme1
                    LayoutInflater.from(context)
                        .inflate(layoutResource, dialogContent, false)
                        .let { v ->
                            setupOption(v, option)
                        }

                }
                DOUBLELINE_THEME2 -> {
                    // Same choice for theme 2: a null drawableID1 selects the no-icons variant.
                    val layoutResource = if (option.drawableID1 != null) R.layout.dialog_option_doubleline_theme2 else R.layout.dialog_option_doubleline_noicons_theme2
                    LayoutInflater.from(context)
                        .inflate(layoutResource, dialogContent, false)
                        .let { v ->
                            setupOption(v, option)
                        }
                }
                else -> {}
            }
        }
    }

    /**
     * Also used for the options of subclasses, since none of them override it.
     */
    override fun setupOption(v: View, option: OptionData) {
        // The row is added to the container first, so rows keep the order of the options list.
        dialogContent.addView(v)
        // An icon is shown only when its id is non-null.
        option.drawableID1?.let {
            (v.findViewById<View>(R.id.option_icon) as ImageView).let { imageView ->
                imageView.setImageDrawable(ImageHelperUtils.getDrawable(context, it))
                imageView.visibility = View.VISIBLE
            }
        }
        // The second icon follows the same rule and depends only on drawableID2, not on
        // drawableID1.
        option.drawableID2?.let {
            (v.findViewById<View>(R.id.option_icon2) as ImageView).let { imageView ->
                imageView.setImageDrawable(ImageHelperUtils.getDrawable(context, it))
                imageView.visibility = View.VISIBLE
            }
        }
        v.findViewById<ValtatixTextView>(R.id.option_title).text = option.title
        // The click handler goes through setSafeOnClickListener rather than setOnClickListener.
        v.setSafeOnClickListener {
            // The action is always invoked with null as its argument.
            option.action.invoke(null)
        }
        // The subtitle is written only for the two double-line types, so a subtitle on a
        // single-line option is ignored.
        if (option.type == DOUBLELINE_THEME2 || option.type == DOUBLELINE_THEME1_ALIGN_CENTER) {
            v.findViewById<ValtatixTextView>(R.id.option_subtitle).text = option.subtitle
        }
    }

}
