/*
 * Mirrors the host lifecycle onto the repository's resumed flag, logging each resume or pause with
 * the identifier and running the optional caller hooks.
 */
package se.valtatix.android.otg.shared.compose.utilcompose

import androidx.compose.runtime.Composable
import androidx.lifecycle.Lifecycle
import se.valtatix.android.otg.shared.repositories.BaseRepository
import se.valtatix.android.otg.shared.utils.log

@Composable
fun TvxAppResume(repository: BaseRepository, identifier: String, doOnPause: () -> Unit = {}, doOnResume: (() -> Unit)? = null) {
    OnLifecycleEvent { _, event ->
        when(event) {
            Lifecycle.Event.ON_RESUME -> {
                repository.appIsResumed = true
                // The flag is set before doOnResume runs, and on pause it is cleared before
                // doOnPause runs, so each hook already sees the new state.
                doOnResume?.invoke()
                repository.log().debug("### got TvxAppResume $identifier ON_RESUME")
            }
            Lifecycle.Event.ON_PAUSE -> {
                repository.log().debug("### got TvxAppResume $identifier ON_PAUSE")
                repository.appIsResumed = false
                doOnPause.invoke()
            }
            else -> {}
        }
    }
}
