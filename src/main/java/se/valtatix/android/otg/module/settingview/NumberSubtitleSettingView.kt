/*
 * Adds an optional subtitle to the number setting. The constructor reads a string from the
 * NumberSubtitleSettingView attributes, and after inflation the subtitle child is found and, if a
 * string was read, filled in and made visible. A setSubTitle call made before onFinishInflate does
 * nothing, because subTitleView is still null.
 */
package se.valtatix.android.otg.module.settingview

import android.content.Context
import android.util.AttributeSet
import android.view.View

import se.valtatix.android.otg.R
import se.valtatix.android.otg.basecontracts.SettingContract
import se.valtatix.android.otg.shared.view.ValtatixTextView

class NumberSubtitleSettingView : NumberSettingView, SettingContract.SubtitleNumberItemView {

    private var subTitleString: String? = null
    private var subTitleView: ValtatixTextView? = null

    constructor(context: Context?, attrs: AttributeSet? = null) : super(context, attrs){
        if(attrs == null || context == null) {
            return
        }
        context.obtainStyledAttributes(attrs, R.styleable.NumberSubtitleSettingView).apply{
            // This is null when the attribute is missing; setSubTitle is then skipped and the
            // subtitle keeps the visibility given by the layout.
            subTitleString = getString(0)
            recycle()
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        subTitleView = findViewById(R.id.setting_subtitle)
        subTitleString?.let {
            setSubTitle(it)
        }
    }

    override fun setSubTitle(subTitle: String) {
        subTitleView?.text = subTitle
        subTitleView?.visibility = View.VISIBLE
    }
}
