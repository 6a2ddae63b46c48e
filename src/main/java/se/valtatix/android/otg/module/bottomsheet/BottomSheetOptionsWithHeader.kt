/*
 * Variant of BottomSheetOptions that uses a layout with a header line whose text callers can set.
 */
package se.valtatix.android.otg.module.bottomsheet

import android.content.Context
import se.valtatix.android.otg.R
import se.valtatix.android.otg.shared.view.ValtatixTextView

class BottomSheetOptionsWithHeader(context: Context, options: List<OptionData>) :
    BottomSheetOptions(context, options) {

    /**
     * The header layout is set before setupOnInit, so setup works on this layout.
     */
    init {
        setContentView(R.layout.dialog_options_header)
        setupOnInit()
    }

    /**
     * Requires header_title to exist in dialog_options_header.
     */
    fun setHeaderTitle(title: String) {
        val headerTitle = findViewById<ValtatixTextView>(R.id.header_title)
        headerTitle.text = title
    }
}
