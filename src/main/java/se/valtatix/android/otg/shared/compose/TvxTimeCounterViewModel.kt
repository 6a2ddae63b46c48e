package se.valtatix.android.otg.shared.compose

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.util.Date
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import se.valtatix.android.otg.shared.view.ValtatixTimeCounter

/** Counts the time since startDate, once a second while the view model lives; empty without one. */
class TvxTimeCounterViewModel(private val startDate: Date?) : ViewModel() {

    val time = mutableStateOf("")

    init {
        if (startDate != null) {
            viewModelScope.launch {
                while (true) {
                    time.value = ValtatixTimeCounter.format(((System.currentTimeMillis() - startDate.time) / 1000).toInt())
                    delay(1000)
                }
            }
        }
    }
}
