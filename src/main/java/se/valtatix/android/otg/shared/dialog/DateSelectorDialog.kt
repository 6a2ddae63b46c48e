/*
 * Shows a plain Dialog with a DatePicker that starts at the given calendar's date, or today when
 * none is given. Each change in the picker writes the new day into mCalendar. OK passes
 * mCalendar's time to the callback interface, and both buttons close the dialog.
 */
package se.valtatix.android.otg.shared.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.DatePicker
import java.util.Calendar
import java.util.Date
import se.valtatix.android.otg.R
import se.valtatix.android.otg.databinding.DatepickerBinding
import se.valtatix.android.otg.shared.utils.log

class DateSelectorDialog constructor(
    context: Context,
    calendar: Calendar?,
    private val minDate: Date?,
    private val onTimeDateSelectedInterface: TimeDateSelectorDialog.OnTimeDateSelectedInterface?
) : Dialog(context), View.OnClickListener, DatePicker.OnDateChangedListener {

    private var _binding: DatepickerBinding? = null
    private val binding get() = requireNotNull(_binding)

    /**
     * A given calendar is used as the same object, not a copy, so the caller's Calendar is changed
     * as the picker moves. set(year, month, day) leaves the time of day alone, so the reported
     * Date keeps the calendar's hour and minute.
     */
    private var mCalendar: Calendar = calendar ?: Calendar.getInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        requestWindowFeature(Window.FEATURE_NO_TITLE)

        _binding = DatepickerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        log(this).debug("### DATESELECTOR ")
        minDate?.let { binding.calendarview.minDate = minDate.time }
        // Passing this registers onDateChanged, which keeps mCalendar in step with the picker.
        binding.calendarview.init(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH), this)
        binding.calendarview.firstDayOfWeek = Calendar.MONDAY

        binding.buttonOk.setOnClickListener(this@DateSelectorDialog)
        binding.buttonCancel.setOnClickListener(this@DateSelectorDialog)
    }

    override fun onClick(v: View) {

        // Any other clicked view, such as cancel, only dismisses.
        if (v.id == R.id.button_ok) {
            onTimeDateSelectedInterface?.onTimeDateSelected(mCalendar.getTime())
        }
        dismiss()
    }

    override fun onDateChanged(view: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        // The month is zero-based in both APIs, so March arrives as 2 and is passed through
        // unchanged.
        mCalendar.set(year, monthOfYear, dayOfMonth)
    }
}
