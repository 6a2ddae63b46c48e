/*
 * Hands out a new HistoryViewModel built with the given logger for every create call; modelClass
 * is never checked.
 */
package se.valtatix.android.otg.features.history

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import org.slf4j.Logger

class HistoryViewModelFactory(private val logger: Logger) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return HistoryViewModel(logger) as T
    }
}
