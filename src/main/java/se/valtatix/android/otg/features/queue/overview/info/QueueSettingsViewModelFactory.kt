/*
 * Whatever class is requested, builds a QueueSettingsViewModel from the queue key string and
 * logger and casts it to T.
 */
package se.valtatix.android.otg.features.queue.overview.info

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.slf4j.Logger

class QueueSettingsViewModelFactory(private val queueEntityKeyString: String, private val logger:Logger) :
    ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return QueueSettingsViewModel(queueEntityKeyString, logger) as T

    }
}
