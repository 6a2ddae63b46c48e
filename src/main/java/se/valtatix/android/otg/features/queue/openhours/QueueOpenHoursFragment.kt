/*
 * Shows a queue's weekly opening hours, one row per weekday, and lets the user change them.
 * setQueueInfo fetches the calendar off the main thread, and showCalendar stores it and redraws
 * the list. Tapping a row runs editDay, whose chain of time pickers ends in setOpeningHours. That
 * method changes the stored calendar at once, sends it to the server and puts the old hours back
 * if the server answers false. The other-events row opens the event list with the queue key and
 * the current calendar.
 */
package se.valtatix.android.otg.features.queue.openhours

import android.app.TimePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.databinding.EventListItemBinding
import se.valtatix.android.otg.databinding.FragmentQueueOpeningHoursBinding
import se.valtatix.android.otg.features.queue.QueueFragment
import se.valtatix.android.otg.features.queue.openhours.event.QueueEventsFragment
import se.valtatix.android.otg.shared.ktextensions.showSnackBar
import se.valtatix.android.otg.shared.utils.CalendarUtils
import se.valtatix.android.otg.shared.utils.SubscriberErrorHandler
import se.valtatix.api.internal.dto.CalendarDTO
import se.valtatix.api.internal.dto.CalendarDTO.WeekDay
import se.valtatix.api.internal.dto.OpenHoursDTO
import se.valtatix.api.internal.dto.QueueDTO
import se.valtatix.api.internal.util.RequestConfig

/**
 * A queue's opening hours, one row a weekday (tap to set its hours or close it), and the way to
 * its calendar events.
 */
class QueueOpenHoursFragment : QueueFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; binding throws outside that window, so
     * asynchronous callbacks go through _binding.
     */
    private var _binding: FragmentQueueOpeningHoursBinding? = null
    private val binding get() = _binding!!
    /**
     * Null until the first fetch completes; read by the adapter and handed to the events screen.
     */
    internal var calendar: CalendarDTO? = null
    /**
     * Every WeekDay except UNKNOWN, in declaration order; row n shows days[n].
     */
    private val days = WeekDay.values().filter { it != WeekDay.UNKNOWN }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentQueueOpeningHoursBinding.inflate(inflater, container, false)
        fragmentRootView = binding.root
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.queueOpeningHoursRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.queueOpeningHoursRecyclerView.adapter = DaysAdapter()
        binding.queueOpeningHoursOtherEvents.setTitle(getString(R.string.queue_open_hours_events))
        binding.queueOpeningHoursOtherEvents.setClickListener {
            val fragment = QueueEventsFragment()
            fragment.arguments = Bundle().apply {
                putSerializable(EXTRA_DATA, mQueueEntityKey)
                // Passes calendar as it is at click time, which is null if the fetch has not
                // finished.
                putSerializable(QueueEventsFragment.EXTRA_CALENDAR, calendar)
            }
            navigationController.push(requireActivity(), fragment)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun setQueueInfo(queueDTO: QueueDTO?) {
        // Without a queue key nothing is fetched and the list stays empty.
        val queueKey = mQueueEntityKey ?: return
        val disposable = ValtatixApplication.apiClient.getCalendar(RequestConfig(RequestConfig.RequestParam.ALL), queueKey, false)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ showCalendar(it) }, { SubscriberErrorHandler.handleThrowable(implementersContext, logger, it) })
        handleSubscription(disposable)
    }

    private fun showCalendar(calendarDTO: CalendarDTO) {
        calendar = calendarDTO
        // The answer may arrive after onDestroyView, when _binding is null and the redraw is
        // skipped.
        _binding?.queueOpeningHoursRecyclerView?.adapter?.notifyDataSetChanged()
    }

    /** Sets a day's hours ("08:00" to "17:00"), or closes it when open is null, and saves them. */
    internal fun setOpeningHours(day: WeekDay, open: String?, close: String?) {
        val calendarDTO = calendar ?: return
        val queueKey = mQueueEntityKey ?: return
        // Works on a copy of the map so that previous below still holds the old hours for
        // rollback.
        val hours = calendarDTO.openingHours?.toMutableMap() ?: mutableMapOf()
        // Closing a day means dropping its entry; a day with no entry is shown as closed.
        if (open == null) {
            hours.remove(day)
        } else {
            hours[day] = OpenHoursDTO().also {
                it.open = open
                it.close = close
            }
        }
        val previous = calendarDTO.openingHours
        // Applied before the request, so the stored calendar already holds the new hours while the
        // request runs.
        calendarDTO.openingHours = hours
        val disposable = ValtatixApplication.apiClient.doUpdateOpeningHours(queueKey, calendarDTO)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ saved ->
                if (!saved) {
                    // A false answer restores the old map before the list is redrawn.
                    calendarDTO.openingHours = previous
                    showSnackBar(R.string.failed_to_update_queue)
                }
                // Prefers the client's cached calendar for the queue and falls back to the edited
                // object.
                showCalendar(ValtatixApplication.apiClient.cache.getCalendar(queueKey) ?: calendarDTO)
            }, { SubscriberErrorHandler.handleThrowable(implementersContext, logger, it) })
        handleSubscription(disposable)
    }

    private fun editDay(day: WeekDay) {
        AlertDialog.Builder(requireContext())
            .setTitle(CalendarUtils.weekDayToString(day))
            .setItems(arrayOf(getString(R.string.queue_open_hours_set), getString(R.string.closed))) { _, which ->
                if (which == 1) setOpeningHours(day, null, null) else pickTime(8) { open ->
                    pickTime(17) { close -> setOpeningHours(day, open, close) }
                }
            }
            .show()
    }

    private fun pickTime(hour: Int, picked: (String) -> Unit) {
        // Formats as two-digit 24-hour time; for example, hour 8 and minute 5 give "08:05".
        TimePickerDialog(requireContext(), { _, h, m -> picked(String.format("%02d:%02d", h, m)) }, hour, 0, true).show()
    }

    private inner class DaysAdapter : RecyclerView.Adapter<DayHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            DayHolder(EventListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        /**
         * No rows until a calendar is loaded, then one row per day.
         */
        override fun getItemCount() = if (calendar == null) 0 else days.size

        override fun onBindViewHolder(holder: DayHolder, position: Int) {
            val day = days[position]
            val hours = calendar?.openingHours?.get(day)
            holder.binding.eventLeft.text = CalendarUtils.weekDayToString(day)
            // A day with no entry reads as closed; otherwise the row shows, for example, "08:00 -
            // 17:00".
            holder.binding.eventRight.text = hours?.let { "${it.open} - ${it.close}" } ?: getString(R.string.closed)
            // An editable of null counts as editable; only an explicit false blocks the dialog.
            holder.binding.eventListItem.setOnClickListener { if (calendar?.editable != false) editDay(day) }
        }
    }

    private class DayHolder(val binding: EventListItemBinding) : RecyclerView.ViewHolder(binding.root)
}
