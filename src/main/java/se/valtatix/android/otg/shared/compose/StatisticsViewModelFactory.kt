/*
 * Builds a new StatisticsViewModel from its constructor values on each create call. It ignores
 * modelClass and casts unchecked, so the result is only usable when StatisticsViewModel is
 * requested.
 */
package se.valtatix.android.otg.shared.compose

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.slf4j.Logger
import se.valtatix.api.internal.entity.EntityKey
import java.io.Serializable

class StatisticsViewModelFactory(
    private val entityKey: EntityKey<*>,
    private val serviceLevelSettings: Pair<Int, Int>,
    val summaryDTO: Serializable?,
    private val logger: Logger
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>
    ): T =
        StatisticsViewModel(entityKey, summaryDTO, serviceLevelSettings, logger) as T
}
