/*
 * Lets the user edit one Calendar with a time picker and a calendar view, switching between the
 * two with the time and date rows. Each picker change writes into mCalendar and refreshes the two
 * summary texts, so mCalendar holds the latest choice. OK clears the seconds and passes
 * mCalendar's Date to the listener. Both buttons then dismiss the dialog. The binding exists only
 * from onCreate on, so every helper runs after it.
 */
package se.valtatix.android.otg.shared.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.format.DateFormat
import android.view.View
import android.view.Window
import java.util.Calendar
import java.util.Date
import se.valtatix.android.otg.R
import se.valtatix.android.otg.databinding.TimedatepickerBinding

/**
 * Picks a time and a date, each shown in its own section (tap the time or the date row to switch).
 * OK hands the chosen moment to the listener; cancel hands nothing.
 */
class TimeDateSelectorDialog(
    context: Context,
    calendar: Calendar?,
    private val onTimeDateSelectedInterface: OnTimeDateSelectedInterface?
) : Dialog(context), View.OnClickListener {

    interface OnTimeDateSelectedInterface {
        fun onTimeDateSelected(dateTime: Date?)
    }

    private var _binding: TimedatepickerBinding? = null
    /**
     * requireNotNull throws if this is read before onCreate has inflated the layout.
     */
    private val binding get() = requireNotNull(_binding)

    /**
     * A calendar passed in is used as it is, not copied, so the caller's Calendar changes as the
     * user picks.
     */
    private val mCalendar: Calendar = calendar ?: Calendar.getInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        _binding = TimedatepickerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The picker follows the device's 12- or 24-hour setting.
        binding.timepicker.setIs24HourView(DateFormat.is24HourFormat(context))
        binding.timepicker.hour = mCalendar.get(Calendar.HOUR_OF_DAY)
        binding.timepicker.minute = mCalendar.get(Calendar.MINUTE)
        binding.timepicker.setOnTimeChangedListener { _, hour, minute ->
            mCalendar.set(Calendar.HOUR_OF_DAY, hour)
            mCalendar.set(Calendar.MINUTE, minute)
            showSelection()
        }
        // The month is zero-based here as in Calendar, so it goes straight into set. set(year,
        // month, day) leaves the hour and minute as they were.
        binding.calendarview.init(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH)) { _, year, month, day ->
            mCalendar.set(year, month, day)
            showSelection()
        }
        binding.calendarview.firstDayOfWeek = Calendar.MONDAY

        binding.selectTimeButton.setOnClickListener { showTimePicker(true) }
        binding.selectDateButton.setOnClickListener { showTimePicker(false) }
        binding.buttonOk.setOnClickListener(this)
        binding.buttonCancel.setOnClickListener(this)
        showSelection()
        // The time section is open first.
        showTimePicker(true)
    }

    private fun showTimePicker(time: Boolean) {
        binding.timepicker.visibility = if (time) View.VISIBLE else View.GONE
        binding.calendarview.visibility = if (time) View.GONE else View.VISIBLE
        // The arrow of the open section is turned 180 degrees, and the other is left at 0.
        binding.timeArrow.rotation = if (time) 180f else 0f
        binding.dateArrow.rotation = if (time) 0f else 180f
    }

    private fun showSelection() {
        binding.selectedTime.text = DateFormat.getTimeFormat(context).format(mCalendar.time)
        binding.selectedDate.text = DateFormat.getDateFormat(context).format(mCalendar.time)
    }

    override fun onClick(v: View) {
        if (v.id == R.id.button_ok) {
            // Neither picker sets seconds, so they are cleared before the Date is taken.
            mCalendar.set(Calendar.SECOND, 0)
            onTimeDateSelectedInterface?.onTimeDateSelected(mCalendar.time)
        }
        // OK and Cancel both close the dialog, but Cancel notifies nobody.
        dismiss()
    }
}
