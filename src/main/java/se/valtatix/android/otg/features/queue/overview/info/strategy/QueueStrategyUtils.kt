/*
 * Maps call strategies to display strings and holds the list of strategies offered for selection.
 * RING is not in that list but still gets the ring-all title and help text, so a queue already on
 * RING is named like RING_ALL.
 */
package se.valtatix.android.otg.features.queue.overview.info.strategy

import android.content.Context
import se.valtatix.android.otg.R
import se.valtatix.api.internal.dto.QueueDTO.QueueCallStrategy

/** Names and explanations of a queue's call strategies. */
object QueueStrategyUtils {

    /** The strategies a queue can be set to, in the order they are offered. */
    val selectableStrategies = listOf(
        QueueCallStrategy.RING_ALL,
        QueueCallStrategy.ROUNDROBIN,
        QueueCallStrategy.LEAST_RECENT,
        QueueCallStrategy.FEWEST_CALLS,
        QueueCallStrategy.RANDOM,
        QueueCallStrategy.SEQUENTIAL,
    )

    /**
     * Null, or any strategy not listed, gets the unknown title; RING and RING_ALL share one title,
     * which the strategy screen relies on when it compares titles.
     */
    fun titleForCallStrategy(context: Context, strategy: QueueCallStrategy?): String = context.getString(
        when (strategy) {
            QueueCallStrategy.RING, QueueCallStrategy.RING_ALL -> R.string.queue_strategy_ringall
            QueueCallStrategy.ROUNDROBIN -> R.string.queue_strategy_roundrobin
            QueueCallStrategy.LEAST_RECENT -> R.string.queue_strategy_leastrecent
            QueueCallStrategy.FEWEST_CALLS -> R.string.queue_strategy_fewestcalls
            QueueCallStrategy.RANDOM -> R.string.queue_strategy_random
            QueueCallStrategy.SEQUENTIAL -> R.string.queue_strategy_sequential
            else -> R.string.queue_strategy_unknown
        }
    )

    /**
     * RING, RING_ALL and every strategy not listed share the ring-all help text; unlike the title,
     * there is no unknown case.
     */
    fun helpTextForCallStrategy(context: Context, strategy: QueueCallStrategy): String = context.getString(
        when (strategy) {
            QueueCallStrategy.ROUNDROBIN -> R.string.queue_strategy_roundrobin_help
            QueueCallStrategy.LEAST_RECENT -> R.string.queue_strategy_leastrecent_help
            QueueCallStrategy.FEWEST_CALLS -> R.string.queue_strategy_fewestcalls_help
            QueueCallStrategy.RANDOM -> R.string.queue_strategy_random_help
            QueueCallStrategy.SEQUENTIAL -> R.string.queue_strategy_sequential_help
            else -> R.string.queue_strategy_ringall_help
        }
    )
}
