/*
 * Suspends the calling coroutine for three seconds, then finishes the given dialer in a child
 * coroutine on the main thread.
 */
package se.valtatix.android.otg.softphone

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.finishDialerAfterDelay(dialer: ValtatixDialer) {
    delay(3000)
    // launch returns at once, so the caller resumes without waiting for finish to run.
    launch(Dispatchers.Main) {
        dialer.finish()
    }
}
