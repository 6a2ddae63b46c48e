package se.valtatix.android.otg.cache

import java.util.concurrent.ConcurrentHashMap
import se.valtatix.android.otg.module.telavoxadapter.PresentableItem

/**
 * The presentable items built for the history list, kept by key so that a list can show them
 * again without building them anew; MemoryHandler empties it when memory is low.
 */
object PresentableItemsCache {

    private val historyCache = ConcurrentHashMap<String, PresentableItem>()

    @JvmStatic
    fun clearHistoryCache() = historyCache.clear()
}
