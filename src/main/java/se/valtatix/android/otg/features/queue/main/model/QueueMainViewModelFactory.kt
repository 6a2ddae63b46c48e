/*
 * Builds QueueMainViewModel instances from a queue entity key string and a logger.
 */
package se.valtatix.android.otg.features.queue.main.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import org.slf4j.Logger

class QueueMainViewModelFactory(
    private val queueEntityKeyString: String,
    private val logger: Logger
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is ignored.
        return QueueMainViewModel(queueEntityKeyString, logger) as T
    }
}
