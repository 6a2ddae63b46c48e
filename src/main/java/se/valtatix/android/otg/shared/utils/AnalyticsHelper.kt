package se.valtatix.android.otg.shared.utils

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import se.valtatix.android.otg.ValtatixApplication

/**
 * Sends the app's events to Firebase Analytics.
 */
object AnalyticsHelper {

    @JvmStatic
    fun trackEvent(context: Context, event: String, bundle: Bundle?) {
        FirebaseAnalytics.getInstance(context).logEvent(event, bundle)
    }

    /** An event named by its action, with its category and label as parameters. */
    @JvmStatic
    fun trackEvent(category: String, label: String, action: String) {
        val context = ValtatixApplication.appContext ?: return
        val bundle = Bundle()
        bundle.putString("category", category)
        bundle.putString("label", label)
        trackEvent(context, action, bundle)
    }
}
