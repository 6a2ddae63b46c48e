package se.valtatix.android.otg.shared.utils

import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Reports handled exceptions to Crashlytics. A failure to report (no Firebase app) is only logged.
 */
object CrashlyticsHelper {

    @JvmStatic
    fun logException(throwable: Throwable) {
        try {
            FirebaseCrashlytics.getInstance().recordException(throwable)
        } catch (e: IllegalStateException) {
            log(this).warn("Crashlytics not available, exception not reported", throwable)
        }
    }
}
