/*
 * Draws the rows of a string picker list: each row shows the pair's first value as text, plus a
 * check drawable tinted with the app icon colour when that value matches the selected string, or
 * transparent otherwise. The selection is set from outside through setSelectedString and is only
 * read in getView, so rows already drawn keep their old check until the list redraws them. Text
 * colour follows the constructor's mSelectable flag.
 */
package se.valtatix.android.otg.module.stringpicker

import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import se.valtatix.android.otg.R
import se.valtatix.android.otg.shared.adapter.KeyValueAdapter
import se.valtatix.android.otg.shared.utils.ImageHelperUtils
import se.valtatix.android.otg.theme.AppColors
import se.valtatix.android.otg.theme.toArgb

class StringAdapter(activity: FragmentActivity, data: List<Pair<String, String?>>, private val mSelectable: Boolean) : KeyValueAdapter(activity, data) {
    private var mSelectedString: String? = null
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var v = convertView
        // A recycled row is reused when the list passes one in; the layout is inflated only when
        // none is given.
        if (v == null) {
            v = LayoutInflater.from(mActivity).inflate(R.layout.stringadapter_list_element, parent, false)
        }
        val element = getItem(position) as Pair<String, String?>
        val key = v!!.findViewById<TextView>(R.id.key)
        key.text = element.first
        val radio = v.findViewById<ImageView>(R.id.radio)
        if (stringIsEnable(element)) {
            radio.background = ImageHelperUtils.getDrawableInColor(mActivity, R.drawable.baseline_check_24, AppColors.appIcon.toArgb())
        } else {
            radio.background = ImageHelperUtils.getDrawableInColor(mActivity, R.drawable.baseline_check_24, mActivity.resources.getColor(R.color.transparent))
        }
        if (!mSelectable) {
            key.setTextColor(AppColors.appOrnament.toArgb())
        } else {
            key.setTextColor(AppColors.appDarkGrey.toArgb())
        }
        return v
    }

    private fun stringIsEnable(element: Pair<String, String?>): Boolean {
        // Matching ignores case, so a selection of "Home" checks the row "home"; a null selection
        // checks no row.
        return mSelectedString != null && mSelectedString.equals(element.first, ignoreCase = true)
    }

    fun setSelectedString(selectedString: String?) {
        mSelectedString = selectedString
    }

}
