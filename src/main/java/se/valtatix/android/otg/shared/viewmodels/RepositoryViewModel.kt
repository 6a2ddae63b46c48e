package se.valtatix.android.otg.shared.viewmodels

import androidx.lifecycle.ViewModel
import se.valtatix.android.otg.shared.repositories.BaseRepository
import se.valtatix.android.otg.shared.repositories.Fetcher

/**
 * A screen's view model over its repository; it fetches (request, tvxFlow) the way the repository
 * does and shares the repository's resumed state, so polling pauses with the app.
 */
abstract class RepositoryViewModel<out R : BaseRepository>(val repository: R) : ViewModel(), Fetcher {

    override val logIdentifier: String? = this::class.simpleName

    override var appIsResumed: Boolean
        get() = repository.appIsResumed
        set(value) {
            repository.appIsResumed = value
        }
}
