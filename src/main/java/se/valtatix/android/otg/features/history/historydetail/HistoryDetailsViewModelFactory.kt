/*
 * Supplies HistoryDetailsViewModel instances built from the given call record key, which may be
 * null, and the logger. The requested class is ignored and the result is cast unchecked to T.
 */
package se.valtatix.android.otg.features.history.historydetail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import org.slf4j.Logger

import se.valtatix.api.internal.entity.CallRecordEntityKey

class HistoryDetailsViewModelFactory(private val callRecordEntityKey: CallRecordEntityKey?, private val logger: Logger) : ViewModelProvider.Factory {
    override fun<T : ViewModel>create(modelClass: Class<T>): T {
        return HistoryDetailsViewModel(callRecordEntityKey, logger) as T
    }
}
