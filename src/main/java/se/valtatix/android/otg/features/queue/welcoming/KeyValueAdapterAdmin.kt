/*
 * Backs a list view with key/value string pairs, inflating or recycling key_value_list_element
 * rows. For non-admins the text is greyed and the right arrow hidden. setData swaps the whole list
 * and triggers a redraw.
 */
package se.valtatix.android.otg.features.queue.welcoming

import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import se.valtatix.android.otg.R
import se.valtatix.android.otg.theme.AppColors
import se.valtatix.android.otg.theme.toArgb

open class KeyValueAdapterAdmin(
    protected val mActivity: FragmentActivity,
    private var mData: List<Pair<String, String>>, private val isAdmin: Boolean
) :
    BaseAdapter() {

    /**
     * Stores the given list itself, and notifyDataSetChanged makes the list view re-query the
     * count and rows.
     */
    fun setData(pairs: List<Pair<String, String>>) {
        mData = pairs
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return mData.size
    }

    /**
     * Out-of-range positions give null instead of throwing; with 3 rows, position 3 or -1 yields
     * null.
     */
    override fun getItem(position: Int): Any? {
        return if (position in 0..<mData.size) {
            mData[position]
        } else {
            null
        }
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Value text and visibility are set in both branches, so a recycled convertView never keeps an
     * earlier row's value; isAdmin is fixed per adapter, so the greying stays consistent.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val linearLayout: View = (convertView ?: LayoutInflater
            .from(mActivity)
            .inflate(R.layout.key_value_list_element, parent, false))

        val optionPair = mData[position]

        val keyTextView = linearLayout.findViewById<TextView>(R.id.key)

        if (!this.isAdmin) {
            keyTextView.setTextColor(AppColors.appMidGrey.toArgb())
        }

        keyTextView.text = optionPair.first
        val valueTextView = linearLayout.findViewById<TextView>(R.id.value)
        if (optionPair.second != null) {
            valueTextView.text = optionPair.second
            valueTextView.visibility = View.VISIBLE
            if (!this.isAdmin) {
                valueTextView.setTextColor(AppColors.appMidGrey.toArgb())
            }
        } else {
            valueTextView.text = ""
            // INVISIBLE rather than GONE keeps the value's space in the row layout.
            valueTextView.visibility = View.INVISIBLE
        }
        if (!isAdmin) {
            // Looked up as nullable, so a layout without right_arrow is tolerated.
            val view = linearLayout.findViewById<View?>(R.id.right_arrow)
            if (view != null) {
                view.visibility = View.INVISIBLE
            }
        }
        return linearLayout
    }
}
