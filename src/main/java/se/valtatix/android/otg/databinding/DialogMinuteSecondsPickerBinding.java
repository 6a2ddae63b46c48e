/*
 * Gives typed access to the minute-and-seconds picker dialog layout. inflate builds the view tree
 * from the layout resource and passes its root to bind. bind finds two text labels and two
 * NumberPicker widgets under a ConstraintLayout root, and the private constructor stores them in
 * final fields. A caller therefore gets either a binding with every view present or an exception.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixTextView;

public final class DialogMinuteSecondsPickerBinding implements ViewBinding {
  /**
   * The same object getRoot returns, typed as ConstraintLayout so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ValtatixTextView labelMinutes;

  @NonNull
  public final ValtatixTextView labelSeconds;

  @NonNull
  public final NumberPicker minutesPicker;

  @NonNull
  public final NumberPicker secondsPicker;

  private DialogMinuteSecondsPickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ValtatixTextView labelMinutes, @NonNull ValtatixTextView labelSeconds,
      @NonNull NumberPicker minutesPicker, @NonNull NumberPicker secondsPicker) {
    this.rootView = rootView;
    this.labelMinutes = labelMinutes;
    this.labelSeconds = labelSeconds;
    this.minutesPicker = minutesPicker;
    this.secondsPicker = secondsPicker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Produces a detached tree, because parent is null and attachToParent is false; the caller must
   * add getRoot() to a container itself.
   */
  @NonNull
  public static DialogMinuteSecondsPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMinuteSecondsPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always called with false so parent can supply layout parameters while
    // attachment happens explicitly below; a true flag needs a non-null parent, since addView is
    // called on it.
    View root = inflater.inflate(R.layout.dialog_minute_seconds_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMinuteSecondsPickerBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that after a break it still holds the id of the
    // failed lookup; for example, if label_seconds is absent, the loop of checks stops there and
    // the message names label_seconds, not label_minutes.
    int id;
    missingId: {
      id = R.id.label_minutes;
      ValtatixTextView labelMinutes = ViewBindings.findChildViewById(rootView, id);
      if (labelMinutes == null) {
        break missingId;
      }

      id = R.id.label_seconds;
      ValtatixTextView labelSeconds = ViewBindings.findChildViewById(rootView, id);
      if (labelSeconds == null) {
        break missingId;
      }

      id = R.id.minutes_picker;
      NumberPicker minutesPicker = ViewBindings.findChildViewById(rootView, id);
      if (minutesPicker == null) {
        break missingId;
      }

      id = R.id.seconds_picker;
      NumberPicker secondsPicker = ViewBindings.findChildViewById(rootView, id);
      if (secondsPicker == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a ConstraintLayout; any other root type
      // throws ClassCastException rather than the missing-view error.
      return new DialogMinuteSecondsPickerBinding((ConstraintLayout) rootView, labelMinutes,
          labelSeconds, minutesPicker, secondsPicker);
    }
    // getResourceName returns the package-qualified name, in the form package:id/entry, so the
    // exception message points at the exact layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
