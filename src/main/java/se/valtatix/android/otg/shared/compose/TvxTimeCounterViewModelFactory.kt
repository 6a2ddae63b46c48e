/*
 * Creates a TvxTimeCounterViewModel for startDate, whatever class is asked for.
 */
package se.valtatix.android.otg.shared.compose

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import java.util.Date

class TvxTimeCounterViewModelFactory(private val startDate: Date?) : ViewModelProvider.Factory {
    /**
     * Unchecked: any other modelClass gets this view model anyway.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = TvxTimeCounterViewModel(startDate) as T
}
