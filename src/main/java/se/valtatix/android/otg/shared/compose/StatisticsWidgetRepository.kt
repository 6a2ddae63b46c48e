/*
 * Stores the widget option names for one entity as a string set in the logged-in user's shared
 * preferences, keyed by entityKey.key.
 */
package se.valtatix.android.otg.shared.compose

import org.slf4j.Logger
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.shared.repositories.BaseRepository
import se.valtatix.android.otg.shared.utils.Utils
import se.valtatix.api.internal.entity.EntityKey

class StatisticsWidgetRepository(
    val entityKey: EntityKey<*>,
    override val logger: Logger
): BaseRepository() {

    /**
     * This is resolved once at construction. Both application globals must already be set, or the
     * !! assertions throw.
     */
    val sharedPrefs =
        Utils.getSharedPreferencesForUser(
            ValtatixApplication.appContext!!,
            ValtatixApplication.loggedInKey!!
        )

    /**
     * Returns null only when the key was never written.
     */
    fun getOptions(): Set<String>? =
        sharedPrefs.getStringSet(entityKey.key,null)

    fun setOptions(newOptions: Set<String>) {
        sharedPrefs.edit().apply {
            putStringSet(entityKey.key, newOptions.toHashSet())
            apply()
        }
    }
}
