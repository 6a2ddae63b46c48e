/*
 * Binds one entry of the live call queue to a row, or shows a greyed placeholder when the item
 * carries no record. renderView picks one of two branches depending on whether the record is null.
 * Each branch sets the visibility, colours and outline of every view it changes, so a recycled
 * holder switching between a real call and the empty placeholder shows no leftover state.
 */
package se.valtatix.android.otg.features.queue.main.adapter

import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import se.valtatix.android.otg.R
import se.valtatix.android.otg.features.queue.main.model.QueueCallRecordItem
import se.valtatix.android.otg.shared.ktextensions.Branding
import se.valtatix.android.otg.shared.ktextensions.getBrandingColor
import se.valtatix.android.otg.shared.ktextensions.isOnHookWaiting
import se.valtatix.android.otg.shared.view.ValtatixRoundedCornersView
import se.valtatix.android.otg.shared.view.ValtatixTextView
import se.valtatix.android.otg.shared.view.ValtatixTimeCounter

class InQueueCallHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val title: ValtatixTextView = itemView.findViewById(R.id.title)
    private val subtitle: ValtatixTextView = itemView.findViewById(R.id.subtitle)
    private val callDuration: ValtatixTimeCounter = itemView.findViewById(R.id.call_duration)
    private val statusImage: ImageView = itemView.findViewById(R.id.status_image)
    private val queuePosition: ValtatixTextView = itemView.findViewById(R.id.queue_position)
    private val roundedCornersView: ValtatixRoundedCornersView = itemView.findViewById(R.id.rounded_corners_view)

    /**
     * Exposed for code outside the holder to adjust the gap after a group's last row; renderView
     * does not set it.
     */
    val extraMarginView: View = itemView.findViewById(R.id.margin_last_item_in_group)

    fun renderView(obj: QueueCallRecordItem) {
        val recordDTO = obj.recordDTO
        // A null record marks an empty queue: the position reads "0", the extra views are hidden,
        // and the rounded shape is drawn outlined in light grey instead of filled.
        if (recordDTO == null) {
            queuePosition.text = "0"
            queuePosition.setTextColor(
                ContextCompat.getColor(
                    queuePosition.context,
                    R.color.app_light_grey
                )
            )
            callDuration.visibility = View.GONE
            statusImage.visibility = View.GONE
            subtitle.visibility = View.GONE
            title.text = title.context.resources.getText(R.string.queue_no_calls_in_queue)
            title.setTextColor(
                ContextCompat.getColor(
                    queuePosition.context,
                    R.color.app_light_grey
                )
            )
            roundedCornersView.setColor(
                ContextCompat.getColor(
                    queuePosition.context,
                    R.color.app_light_grey
                )
            )
            roundedCornersView.setOutlined(true)
        } else {
            callDuration.visibility = View.VISIBLE
            statusImage.visibility = View.VISIBLE
            subtitle.visibility = View.VISIBLE
            title.setTextColor(
                ContextCompat.getColor(
                    title.context,
                    R.color.always_dark_grey
                )
            )
            setPhoneRecordTitles(title, subtitle, recordDTO.number, recordDTO.contact)
            roundedCornersView.setColor(queuePosition.context.getBrandingColor(Branding.FLAVOUR_2))
            roundedCornersView.setOutlined(false)

            // The counter is given the record's connected time as its start, so the shown duration
            // is measured from that moment.
            callDuration.setStartDate(recordDTO.connected)
            // The position is the item's index exactly as the list built it, so index 2 shows "2";
            // no offset is added here.
            queuePosition.text = obj.index.toString()
            queuePosition.setTextColor(
                ContextCompat.getColor(
                    queuePosition.context,
                    R.color.app_dark_grey
                )
            )
            // On-hook waiting calls show the callback icon, the same one history rows use for that
            // state, and all other calls show the group icon.
            statusImage.setImageDrawable(
                if (recordDTO.isOnHookWaiting) ContextCompat.getDrawable(
                    statusImage.context,
                    R.drawable.ic_baseline_phone_callback_24px
                )
                else ContextCompat.getDrawable(
                    statusImage.context,
                    R.drawable.baseline_group_black_18
                )
            )
        }
    }
}
