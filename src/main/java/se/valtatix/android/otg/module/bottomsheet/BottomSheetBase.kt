/*
 * Abstract bottom sheet dialog that builds its whole view while it is being constructed. It has
 * subclasses inflate a view binding, sets that binding's root as the content, and then lets them
 * turn the options list into views inside the layout's dialog_content container.
 */
package se.valtatix.android.otg.module.bottomsheet

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

import com.google.android.material.bottomsheet.BottomSheetDialog

import se.valtatix.android.otg.R
import se.valtatix.android.otg.shared.utils.log

abstract class BottomSheetBase<ViewBindingType: ViewBinding>(
    context: Context,
    val options: List<OptionData>
): BottomSheetDialog(context) {

    protected var _binding: ViewBindingType? = null
    /**
     * Throws IllegalArgumentException if read before setBinding has assigned _binding.
     */
    protected val binding: ViewBindingType get() = requireNotNull(_binding)

    val dialogContent: ViewGroup get () = binding.root.findViewById<ViewGroup>(R.id.dialog_content)


    /**
     * This runs inside the base constructor, so the subclass overrides called from setupView
     * execute before any subclass property initializers.
     */
    init {
        log(this).debug("optionsheet BottomSheetBase init")
        setupView()
    }

    abstract fun setBinding()
    abstract fun setupOptions()
    abstract fun setupOption(v: View, option: OptionData)

    private fun setupView() {
        setBinding()
        setContentView(binding.root)
        setupOptions()
    }

}
