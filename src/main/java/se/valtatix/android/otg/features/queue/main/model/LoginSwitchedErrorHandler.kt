/*
 * Error callback for switching login. It logs the error message at error level through the
 * repository's logger and clears the view model's loginLoading flag.
 */
package se.valtatix.android.otg.features.queue.main.model

import se.valtatix.android.otg.shared.repositories.QueueRepository
import se.valtatix.android.otg.shared.utils.log

internal class LoginSwitchedErrorHandler(private val repository: QueueRepository, private val viewModel: QueueMainViewModel) : ((Throwable) -> Unit) {

    override fun invoke(error: Throwable) {
        repository.logger.log().error(error.message)
        viewModel.loginLoading.value = false
    }
}
