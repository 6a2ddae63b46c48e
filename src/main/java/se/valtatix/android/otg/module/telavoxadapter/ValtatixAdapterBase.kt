/*
 * Maps each row's item to a RecyclerView view type by the item's runtime class, so subclasses
 * supply getItemFromPosition and their view holders. The when tests the classes in the order
 * written and takes the first match. Items of any other class, and null items, get UNKNOWN_TYPE.
 */
package se.valtatix.android.otg.module.telavoxadapter

import androidx.recyclerview.widget.RecyclerView
import se.valtatix.android.otg.features.contacts.Extension
import se.valtatix.android.otg.features.contacts.suggestions.SuggestionsItem
import se.valtatix.android.otg.features.history.CallRecord
import se.valtatix.android.otg.features.videoconference.models.VideoConferenceMemberItem
import se.valtatix.android.otg.module.share.ChatSessionItem
import se.valtatix.android.otg.module.telavoxadapter.grouped.RecyclerViewGroup
import se.valtatix.android.otg.shared.data.EmptyStateItem
import se.valtatix.android.otg.features.contacts.GlideInterface

/**
 * Base of the app's list adapters: rows are PresentableItems (and group headers), and each row's
 * view type (PresentableItem.Types) follows from the class of its item.
 */
abstract class ValtatixAdapterBase(@JvmField protected var mGlideInterface: GlideInterface?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Returns the row's item, or null if there is none; how positions map to items is up to the
     * subclass.
     */
    abstract fun getItemFromPosition(position: Int): Any?

    override fun getItemViewType(position: Int): Int = when (getItemFromPosition(position)) {
        is RecyclerViewGroup -> PresentableItem.Types.GROUP
        is EmptyStateItem -> PresentableItem.Types.EMPTY_STATE_ITEM
        is SuggestionsItem -> PresentableItem.Types.TOPLIST
        is Extension -> PresentableItem.Types.EXTENSION
        is ChatSessionItem -> PresentableItem.Types.CHATSESSION
        is CallRecord -> PresentableItem.Types.RECORDED_CALL
        is VideoConferenceMemberItem -> PresentableItem.Types.VIDEO_CONFERENCE_MEMBER
        else -> UNKNOWN_TYPE
    }

    companion object {
        /**
         * Returned for null items and for items of none of the listed classes.
         */
        const val UNKNOWN_TYPE = -1
    }
}
