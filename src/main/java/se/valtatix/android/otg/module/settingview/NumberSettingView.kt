/*
 * Shows an integer in a child text view: the constructor reads a starting number from the
 * NumberSettingView styled attributes, and onFinishInflate looks up the child and writes that
 * number into it. Later setNumberValue calls replace the text directly.
 */
package se.valtatix.android.otg.module.settingview

import android.content.Context
import android.util.AttributeSet

import se.valtatix.android.otg.R
import se.valtatix.android.otg.basecontracts.SettingContract
import se.valtatix.android.otg.shared.view.ValtatixTextView

open class NumberSettingView : SettingView, SettingContract.NumberItemView {

    private var numberValueView: ValtatixTextView? = null
    private var numberValue: Int? = null

    constructor(context: Context?, attrs: AttributeSet? = null) : super(context, attrs) {
        if (attrs == null || context == null) {
            return
        }
        context.obtainStyledAttributes(attrs, R.styleable.NumberSettingView).apply {
            // When the attribute is absent, 0 is stored. This means numberValue is null only when
            // context or attrs were null.
            numberValue = getInt(0, 0)
            recycle()
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        numberValueView = findViewById(R.id.setting_number_value)
        numberValue?.let {
            setNumberValue(it)
        }
    }

    override fun setNumberValue(value: Int) {
        numberValueView?.text = value.toString()
    }
}
