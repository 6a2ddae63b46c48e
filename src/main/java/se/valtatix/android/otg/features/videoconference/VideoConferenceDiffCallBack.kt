/*
 * Compares two participant lists for DiffUtil by name alone, and treats a null list as empty.
 * Because contents are also compared only by name, matched items never count as changed, so they
 * are not rebound. The payload hook only logs and returns the default.
 */
package se.valtatix.android.otg.features.videoconference

import androidx.recyclerview.widget.DiffUtil

import se.valtatix.android.otg.features.videoconference.models.VideoConferenceUser
import se.valtatix.android.otg.shared.utils.log

class VideoConferenceDiffCallBack(
        val oldList: List<VideoConferenceUser>?,
        val newList: List<VideoConferenceUser>?
) : DiffUtil.Callback() {

    override fun getOldListSize() = oldList?.size ?: 0

    override fun getNewListSize() = newList?.size ?:0

    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        log().debug("### changepayload op $oldItemPosition np $newItemPosition")
        return super.getChangePayload(oldItemPosition, newItemPosition)
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Null-safe comparison, so two entries whose names are both null also count as the same
        // item.
        val diff = oldList?.get(oldItemPosition)?.name == newList?.get(newItemPosition)?.name
        log().debug("### diff areItemsTheSame $diff")

        return diff
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem =  oldList?.get(oldItemPosition)
        val newItem  =   newList?.get(newItemPosition)

        return oldItem?.name == newItem?.name
    }

}
