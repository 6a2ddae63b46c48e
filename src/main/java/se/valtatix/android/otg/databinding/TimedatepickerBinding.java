/*
 * Wraps the views of R.layout.timedatepicker (a DatePicker, a TimePicker, Ok and Cancel buttons,
 * and two LinearLayout rows with their TextViews and ImageViews) in one object of final
 * references. Callers either call inflate, which builds the view tree and hands it to bind, or
 * pass an existing tree straight to bind. bind looks up all ten child views and builds the binding
 * only when every one is present. Otherwise it throws a NullPointerException naming the first
 * missing ID.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.valtatix.android.otg.R;

/**
 * The constructor is private, so instances come only from bind, and every field refers to a view
 * found in the same tree.
 */
public final class TimedatepickerBinding implements ViewBinding {
  /**
   * Exposed through getRoot. bind casts the given view to LinearLayout, so a tree whose root is
   * another type fails with ClassCastException rather than the missing-view error.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonCancel;

  @NonNull
  public final Button buttonOk;

  @NonNull
  public final DatePicker calendarview;

  @NonNull
  public final ImageView dateArrow;

  @NonNull
  public final LinearLayout selectDateButton;

  @NonNull
  public final LinearLayout selectTimeButton;

  @NonNull
  public final TextView selectedDate;

  @NonNull
  public final TextView selectedTime;

  @NonNull
  public final ImageView timeArrow;

  @NonNull
  public final TimePicker timepicker;

  private TimedatepickerBinding(@NonNull LinearLayout rootView, @NonNull Button buttonCancel,
      @NonNull Button buttonOk, @NonNull DatePicker calendarview, @NonNull ImageView dateArrow,
      @NonNull LinearLayout selectDateButton, @NonNull LinearLayout selectTimeButton,
      @NonNull TextView selectedDate, @NonNull TextView selectedTime, @NonNull ImageView timeArrow,
      @NonNull TimePicker timepicker) {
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
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimedatepickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimedatepickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // parent without adding it; attaching is done by hand below and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.timedatepicker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws with the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static TimedatepickerBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // A break from any check skips the return and lands on the error path, with id still holding
    // the ID that was not found.
    missingId: {
      id = R.id.button_cancel;
      Button buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.button_ok;
      Button buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      id = R.id.calendarview;
      DatePicker calendarview = ViewBindings.findChildViewById(rootView, id);
      if (calendarview == null) {
        break missingId;
      }

      id = R.id.date_arrow;
      ImageView dateArrow = ViewBindings.findChildViewById(rootView, id);
      if (dateArrow == null) {
        break missingId;
      }

      id = R.id.select_date_button;
      LinearLayout selectDateButton = ViewBindings.findChildViewById(rootView, id);
      if (selectDateButton == null) {
        break missingId;
      }

      id = R.id.select_time_button;
      LinearLayout selectTimeButton = ViewBindings.findChildViewById(rootView, id);
      if (selectTimeButton == null) {
        break missingId;
      }

      id = R.id.selected_date;
      TextView selectedDate = ViewBindings.findChildViewById(rootView, id);
      if (selectedDate == null) {
        break missingId;
      }

      id = R.id.selected_time;
      TextView selectedTime = ViewBindings.findChildViewById(rootView, id);
      if (selectedTime == null) {
        break missingId;
      }

      id = R.id.time_arrow;
      ImageView timeArrow = ViewBindings.findChildViewById(rootView, id);
      if (timeArrow == null) {
        break missingId;
      }

      id = R.id.timepicker;
      TimePicker timepicker = ViewBindings.findChildViewById(rootView, id);
      if (timepicker == null) {
        break missingId;
      }

      return new TimedatepickerBinding((LinearLayout) rootView, buttonCancel, buttonOk,
          calendarview, dateArrow, selectDateButton, selectTimeButton, selectedDate, selectedTime,
          timeArrow, timepicker);
    }
    // Example: if button_ok is absent, the break at its check leaves id equal to R.id.button_ok,
    // and getResourceName turns it into a full name ending in id/button_ok. A layout lacking
    // several views reports only the first in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
