package se.valtatix.android.otg.features.queue.main.model

import se.valtatix.android.otg.shared.repositories.QueueRepository

internal class RemoveCallActionErrorHandler(
        private val repository: QueueRepository
) : ((Throwable) -> Unit) {

    /**
     * On failure, clear the handled-record loading marker so it does not stay set.
     */
    override fun invoke(error: Throwable) {
        repository.callRecordHandledLoading.value = null
    }
}
