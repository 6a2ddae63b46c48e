/*
 * Binds calendar events to rows, with the profile description on the left and the start and end
 * dates on the right. Tapping a row hands its event to the listener. The adapter keeps its own
 * mutable copy of the list, so later changes to the caller's list do not show until updateAll is
 * called.
 */
package se.valtatix.android.otg.features.queue.openhours.event

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import se.valtatix.android.otg.databinding.EventListItemBinding
import se.valtatix.android.otg.shared.utils.DateFormatHelper
import se.valtatix.api.internal.dto.CalendarEventDTO

/** Rows of a queue's calendar events: the profile it switches to, and its time span. */
class EventAdapter(
    private val context: Context,
    events: List<CalendarEventDTO>?,
    private val listener: OnEventClickListener
) : RecyclerView.Adapter<EventAdapter.EventHolder>() {

    interface OnEventClickListener {
        fun onEventClick(calendarEventDTO: CalendarEventDTO?)
    }

    /**
     * A null list is treated as empty.
     */
    private val events = events.orEmpty().toMutableList()

    fun updateAll(events: List<CalendarEventDTO>?) {
        this.events.clear()
        this.events.addAll(events.orEmpty())
        // Redraws every row, since the whole list has been replaced.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        EventHolder(EventListItemBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun getItemCount() = events.size

    override fun onBindViewHolder(holder: EventHolder, position: Int) {
        val event = events[position]
        // An event without a profile shows an empty left side.
        holder.binding.eventLeft.text = event.profile?.description ?: ""
        holder.binding.eventRight.text =
            "${DateFormatHelper.formatDateToLongDate(event.start)} - ${DateFormatHelper.formatDateToLongDate(event.end)}"
        holder.binding.eventListItem.setOnClickListener { listener.onEventClick(event) }
    }

    class EventHolder(val binding: EventListItemBinding) : RecyclerView.ViewHolder(binding.root)
}
