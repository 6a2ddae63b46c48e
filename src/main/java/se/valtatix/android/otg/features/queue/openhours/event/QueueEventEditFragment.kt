/*
 * Edits the calendar event passed in the arguments, or a new event if none was given, and reports
 * the result to the target fragment. onCreate settles which event is edited and whether it is new,
 * and onViewCreated wires the rows. Each picker changes the event in place and then calls render
 * to refresh the shown values. Saving or deleting sends the event with an ACTION code back through
 * onActivityResult and closes the screen.
 */
package se.valtatix.android.otg.features.queue.openhours.event

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import java.util.Calendar
import java.util.Date
import se.valtatix.android.otg.R
import se.valtatix.android.otg.databinding.CalendarEventEditBinding
import se.valtatix.android.otg.shared.dialog.TimeDateSelectorDialog
import se.valtatix.android.otg.shared.fragments.ValtatixSecondLevelFragment
import se.valtatix.android.otg.shared.utils.CalendarUtils
import se.valtatix.android.otg.shared.utils.DateFormatHelper
import se.valtatix.api.internal.dto.CalendarDTO
import se.valtatix.api.internal.dto.CalendarEventDTO
import se.valtatix.api.internal.dto.QueueDTO

/**
 * Edits one calendar event of a queue (or a new one): the profile it switches to, all day or a
 * start and end. Saving or deleting hands the event back to the events list as the result of
 * request 1, with ACTION telling what to do.
 */
class QueueEventEditFragment : ValtatixSecondLevelFragment() {

    /**
     * The ACTION codes tell the receiver whether to add, replace or remove the event returned
     * under "EVENT".
     */
    companion object {
        const val ACTION = "ACTION"
        const val ACTION_CREATE = 1
        const val ACTION_UPDATE = 2
        const val ACTION_DELETE = 3
        private const val ARG_CALENDAR = "CALENDAR"
        private const val ARG_QUEUE = "QUEUE"
        private const val ARG_EVENT = "EVENT"

        /**
         * All three go into the arguments bundle and are read back with getSerializable; a null
         * event means a new one is created.
         */
        fun newInstance(calendarDTO: CalendarDTO?, queueDTO: QueueDTO, calendarEventDTO: CalendarEventDTO?) =
            QueueEventEditFragment().apply {
                arguments = bundleOf(ARG_CALENDAR to calendarDTO, ARG_QUEUE to queueDTO, ARG_EVENT to calendarEventDTO)
            }
    }

    private var _binding: CalendarEventEditBinding? = null
    private val binding get() = _binding!!
    /**
     * Edited in place by the pickers; this same object is returned when finishing.
     */
    private lateinit var event: CalendarEventDTO
    /**
     * Set once in onCreate; it chooses between ACTION_CREATE and ACTION_UPDATE and hides delete
     * for a new event.
     */
    private var isNew = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val given = requireArguments().getSerializable(ARG_EVENT) as CalendarEventDTO?
        isNew = given == null
        // A new event starts with the closed-default times from CalendarUtils and the first
        // profile whose available is not true. If no profile matches, it has no profile.
        event = given ?: CalendarEventDTO().also {
            CalendarUtils.setClosedDefault(it)
            it.profile = queue().profiles?.firstOrNull { profile -> profile.available != true }
        }
    }

    /**
     * Read from the arguments on each call rather than kept in a field.
     */
    private fun queue() = requireArguments().getSerializable(ARG_QUEUE) as QueueDTO

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = CalendarEventEditBinding.inflate(inflater, container, false)
        fragmentRootView = binding.root
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.first.key.text = getString(R.string.queue_event_profile)
        binding.first.rootview.setOnClickListener { pickProfile() }
        binding.second.key.text = getString(R.string.queue_event_all_day)
        // The switch starts from whether the event is already a closed all-day event.
        binding.second.toggle.setCheckedSilent(CalendarUtils.isClosedAllDay(event))
        binding.second.toggle.setOnCheckedChangeListener { _, allDay ->
            if (allDay) CalendarUtils.setClosedAllDay(event) else CalendarUtils.setIrregularDay(event)
            render()
        }
        binding.third.key.text = getString(R.string.queue_event_start)
        // Each picker writes straight into the event; nothing is sent until the save row is
        // tapped.
        binding.third.rootview.setOnClickListener { pickTime(event.start) { event.start = it } }
        binding.fourth.key.text = getString(R.string.queue_event_end)
        binding.fourth.rootview.setOnClickListener { pickTime(event.end) { event.end = it } }
        binding.fifth.root.visibility = View.GONE
        binding.sixth.key.text = getString(R.string.save)
        binding.sixth.rootview.setOnClickListener { finish(if (isNew) ACTION_CREATE else ACTION_UPDATE) }
        binding.btnDelete.visibility = if (isNew) View.GONE else View.VISIBLE
        binding.btnDelete.setOnClickListener { finish(ACTION_DELETE) }
        render()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun render() {
        // Values are reread from the event, so render can run after any change.
        binding.first.value.text = event.profile?.description ?: ""
        binding.third.value.text = DateFormatHelper.formatDateToLongDate(event.start)
        binding.fourth.value.text = DateFormatHelper.formatDateToLongDate(event.end)
    }

    private fun pickProfile() {
        // Dialog item n maps to profiles[n]; a queue with no profiles gives an empty dialog.
        val profiles = queue().profiles.orEmpty()
        AlertDialog.Builder(requireContext())
            .setItems(profiles.map { it.description }.toTypedArray()) { _, which ->
                event.profile = profiles[which]
                render()
            }
            .show()
    }

    private fun pickTime(current: Date?, set: (Date) -> Unit) {
        // The dialog opens at the current value, or at the present time if none is set.
        val calendar = Calendar.getInstance().apply { time = current ?: Date() }
        TimeDateSelectorDialog(requireActivity(), calendar, object : TimeDateSelectorDialog.OnTimeDateSelectedInterface {
            override fun onTimeDateSelected(dateTime: Date?) {
                // A null choice leaves the event unchanged.
                dateTime?.let {
                    set(it)
                    render()
                }
            }
        }).show()
    }

    private fun finish(action: Int) {
        // The event goes under "EVENT", the same key newInstance uses for its argument.
        val data = Intent().putExtra(ACTION, action).putExtra("EVENT", event)
        // Without a target fragment the result goes nowhere, but the screen still closes.
        targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, data)
        onBackBtnClicked()
    }
}
