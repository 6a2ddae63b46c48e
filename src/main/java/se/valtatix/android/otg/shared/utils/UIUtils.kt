package se.valtatix.android.otg.shared.utils

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import se.valtatix.android.otg.R

class UIUtils {
    companion object {
        /**
         * Colors the whole text. With SPAN_EXCLUSIVE_EXCLUSIVE, text inserted later at either end
         * does not get the color.
         */
        fun changeTextColor(text: String, color: Int): Spannable {
            val fcs = ForegroundColorSpan(color)
            val spannable = SpannableStringBuilder(text)
            spannable.setSpan(fcs, 0, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            return spannable
        }

        /**
         * v must contain title, option_image and navigate; value may be absent. A null value hides
         * the value view, but a non-null one only sets the text and leaves visibility unchanged.
         */
        fun setupSettingRow(v: View, title: String, value: String?, resIdForImageOptional: Int?, showNavigate: Boolean){
            val titleTextView = v.findViewById<TextView>(R.id.title)
            titleTextView.text = title

            val valueTextView = v.findViewById<TextView?>(R.id.value)
            if(valueTextView != null) {
                if (value == null) {
                    valueTextView.visibility = View.GONE
                } else {
                    valueTextView.text = value
                }
            }

            val imageView = v.findViewById<ImageView>(R.id.option_image)
            // 0 is treated like null because 0 is never a valid resource id.
            if(resIdForImageOptional == null || resIdForImageOptional == 0){
                imageView.visibility = View.GONE
            } else {
                imageView.setImageResource(resIdForImageOptional)
                imageView.visibility = View.VISIBLE
            }
            val navigateView = v.findViewById<ImageView>(R.id.navigate)
            if(showNavigate){
                navigateView.visibility = View.VISIBLE
            } else {
                navigateView.visibility = View.GONE
            }
        }

        /**
         * Here the icon goes into the navigate view on the right, and option_image is always
         * hidden. Without an icon, navigate keeps whatever visibility it had.
         */
        fun setupSettingRowIconToTheRight(v: View, title: String, value: String?, resIdForImageOptional: Int?){
            val titleTextView = v.findViewById<TextView>(R.id.title)
            titleTextView.text = title

            val valueTextView = v.findViewById<TextView?>(R.id.value)
            if(valueTextView != null) {
                if (value == null) {
                    valueTextView.visibility = View.GONE
                } else {
                    valueTextView.text = value
                }
            }

            val imageView = v.findViewById<ImageView>(R.id.option_image)
            imageView.visibility = View.GONE

            val navigateView = v.findViewById<ImageView>(R.id.navigate)
            if(resIdForImageOptional != null && resIdForImageOptional != 0){
                navigateView.visibility = View.VISIBLE
                navigateView.setImageResource(resIdForImageOptional)
            }
        }
    }
}
