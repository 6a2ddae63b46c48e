/*
 * Extends the media player contract with history duties: periodic BLF refresh, attaching extension
 * and contact data to items, removing voice messages and cancelling a delete.
 */
package se.valtatix.android.otg.features.history.mediaplayer

import se.valtatix.android.otg.features.history.HistoryItem
import se.valtatix.android.otg.module.mediaplayer.ValtatixMediaplayerContract
import se.valtatix.api.internal.entity.EntityKey

interface ValtatixMediaplayerContractHistory : ValtatixMediaplayerContract {
    fun updateBLFPeriodically()
    fun addExtensionAndContactToItems(historyItems: Set<HistoryItem?>)

    fun removeAllVoiceMessages(entityKey: EntityKey<*>)
    fun cancelDeleteAction()
}
