/*
 * Checks whether the Swish app package is installed and starts a mobile payment for a chosen
 * payment type. The enum holds string and drawable resource ids for each type. startMobilePayment
 * resolves the hosting MainActivity from the given context and hands it, with the number, to the
 * handler for that type.
 */
package se.valtatix.android.otg.module.MobilePayment

import android.content.Context
import android.content.pm.PackageManager

import se.valtatix.android.otg.R
import se.valtatix.android.otg.activity.MainActivity
import se.valtatix.android.otg.shared.ktextensions.getActivity

class MobilePayment {
    companion object {
        const val SWISH_URI = "se.bankgirot.swish"

        /**
         * Returns false for a null context. It also returns false when the package manager throws
         * NameNotFoundException for SWISH_URI; any successful lookup counts as installed.
         */
        fun isSwishAppInstalled(context: Context?): Boolean {
            if (context == null) return false
            return try {
                context.packageManager.getPackageInfo(SWISH_URI, 0)
                true
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }
        }

        fun startMobilePayment(
            ctx: Context,
            number: String,
            mobilePaymentType: MobilePaymentType
        ) {
            // The cast throws unless the activity resolved from ctx is a MainActivity, so callers
            // must pass a context backed by one.
            val activity = ctx.getActivity() as MainActivity
            when (mobilePaymentType) {
                MobilePaymentType.Swish -> {
                    Swish.startSwish(activity, number)
                }
            }
        }

    }

    enum class MobilePaymentType(
        val menuId: Int,
        val titleFirstId: Int,
        val titleSecondId: Int,
        val logoId: Int,
    ) {
        /**
         * The same swish_menu_title string serves as both menuId and titleSecondId.
         */
        Swish(R.string.swish_menu_title,
            R.string.mobilepayment_number_subtitle,
            R.string.swish_menu_title,
            R.drawable.swishtext);
    }
}
