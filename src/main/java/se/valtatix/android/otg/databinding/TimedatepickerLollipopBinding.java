/*
 * Wraps an inflated date-and-time picker layout in an object whose public final fields point at
 * its ten named child views, so callers need no repeated lookups. Callers either inflate the
 * layout through one of the two inflate methods, both of which end in bind, or hand an already
 * inflated root straight to bind. bind resolves every id in a fixed order and builds the object
 * only when all of them are found. The first missing id aborts with an exception that names it.
 * The fields are set once, so a binding stays tied to the view tree it was built from.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.viewbinding.ViewBinding;

import se.valtatix.android.otg.R;

public final class TimedatepickerLollipopBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, which returns the narrower LinearLayout type
     * instead of a plain View.
     */
    private final LinearLayout rootView;

    public final Button buttonCancel;

    public final Button buttonOk;

    public final DatePicker calendarview;

    public final ImageView dateArrow;

    public final LinearLayout selectDateButton;

    public final LinearLayout selectTimeButton;

    public final TextView selectedDate;

    public final TextView selectedTime;

    public final ImageView timeArrow;

    public final TimePicker timepicker;

    /**
     * Private, so bind is the only way to get an instance, which keeps every field non-null.
     */
    private TimedatepickerLollipopBinding(LinearLayout rootView, Button buttonCancel, Button buttonOk,
            DatePicker calendarview, ImageView dateArrow, LinearLayout selectDateButton,
            LinearLayout selectTimeButton, TextView selectedDate, TextView selectedTime,
            ImageView timeArrow, TimePicker timepicker) {
        this.rootView = rootView;
        this.buttonCancel = buttonCancel;
        this.buttonOk = buttonOk;
        this.calendarview = calendarview;
        this.dateArrow = dateArrow;
        this.selectDateButton = selectDateButton;
        this.selectTimeButton = selectTimeButton;
        this.selectedDate = selectedDate;
        this.selectedTime = selectedTime;
        this.timeArrow = timeArrow;
        this.timepicker = timepicker;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static TimedatepickerLollipopBinding inflate(LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout params from a container and the
        // caller must attach it.
        return inflate(inflater, null, false);
    }

    public static TimedatepickerLollipopBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params from parent
        // without adding the view; the add happens on the next lines instead. If attachToParent is
        // true and parent is null, parent.addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.timedatepicker_lollipop, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The view is already attached before bind runs, so a missing id throws only after the
        // root has been added to parent.
        return bind(root);
    }

    public static TimedatepickerLollipopBinding bind(View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        // Labeled block: each failed lookup breaks out to the throw below with id still set to the
        // view that was not found, so reaching the return means all ten were present.
        missingId: {
            id = R.id.buttonCancel;
            Button buttonCancel = rootView.findViewById(id);
            if (buttonCancel == null) {
                break missingId;
            }

            id = R.id.buttonOk;
            Button buttonOk = rootView.findViewById(id);
            if (buttonOk == null) {
                break missingId;
            }

            id = R.id.calendarview;
            DatePicker calendarview = rootView.findViewById(id);
            if (calendarview == null) {
                break missingId;
            }

            id = R.id.date_arrow;
            ImageView dateArrow = rootView.findViewById(id);
            if (dateArrow == null) {
                break missingId;
            }

            id = R.id.select_date_button;
            LinearLayout selectDateButton = rootView.findViewById(id);
            if (selectDateButton == null) {
                break missingId;
            }

            id = R.id.select_time_button;
            LinearLayout selectTimeButton = rootView.findViewById(id);
            if (selectTimeButton == null) {
                break missingId;
            }

            id = R.id.selected_date;
            TextView selectedDate = rootView.findViewById(id);
            if (selectedDate == null) {
                break missingId;
            }

            id = R.id.selected_time;
            TextView selectedTime = rootView.findViewById(id);
            if (selectedTime == null) {
                break missingId;
            }

            id = R.id.time_arrow;
            ImageView timeArrow = rootView.findViewById(id);
            if (timeArrow == null) {
                break missingId;
            }

            id = R.id.timepicker;
            TimePicker timepicker = rootView.findViewById(id);
            if (timepicker == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root passed to bind is not a LinearLayout,
            // even when every child id was found.
            return new TimedatepickerLollipopBinding((LinearLayout) rootView, buttonCancel, buttonOk,
                    calendarview, dateArrow, selectDateButton, selectTimeButton, selectedDate,
                    selectedTime, timeArrow, timepicker);
        }
        // Example: if selected_date is absent, id was last set at that step, so the message names
        // that resource in package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
