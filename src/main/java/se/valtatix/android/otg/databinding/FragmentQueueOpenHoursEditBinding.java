/*
 * Holds typed references to the views of the open-hours edit layout so that callers skip repeated
 * lookups by id. Both inflate methods end in bind, and callers can also hand an already inflated
 * root straight to bind. bind resolves six child views in a fixed order and builds an instance
 * only when every one is present. If one is absent, it throws with that view's resource name
 * instead. All fields are final and set once by the private constructor, so a returned binding
 * never changes.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixTitleToggleView;
import se.valtatix.android.otg.shared.view.ValtatixTitleValueView;
import se.valtatix.android.otg.shared.view.ValtatixToolbarView;

public final class FragmentQueueOpenHoursEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ValtatixTitleToggleView closedToggleView;

  @NonNull
  public final ValtatixTitleValueView fromTime;

  @NonNull
  public final ValtatixTitleToggleView openAllDayToggleView;

  @NonNull
  public final ValtatixTitleToggleView openSomeTimesToggleView;

  @NonNull
  public final ValtatixToolbarView valtatixToolbarView;

  @NonNull
  public final ValtatixTitleValueView toTime;

  /**
   * Private so that every instance comes from bind, which reaches this call only after all six
   * lookups returned non-null views.
   */
  private FragmentQueueOpenHoursEditBinding(@NonNull LinearLayout rootView,
      @NonNull ValtatixTitleToggleView closedToggleView, @NonNull ValtatixTitleValueView fromTime,
      @NonNull ValtatixTitleToggleView openAllDayToggleView,
      @NonNull ValtatixTitleToggleView openSomeTimesToggleView,
      @NonNull ValtatixToolbarView valtatixToolbarView, @NonNull ValtatixTitleValueView toTime) {
    this.rootView = rootView;
    this.closedToggleView = closedToggleView;
    this.fromTime = fromTime;
    this.openAllDayToggleView = openAllDayToggleView;
    this.openSomeTimesToggleView = openSomeTimesToggleView;
    this.valtatixToolbarView = valtatixToolbarView;
    this.toTime = toTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQueueOpenHoursEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQueueOpenHoursEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params from it; attaching is done
    // separately below so that the inflated root, not the parent, is what gets bound.
    View root = inflater.inflate(R.layout.fragment_queue_open_hours_edit, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQueueOpenHoursEditBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any failed lookup breaks out of this labeled block past the constructor call, and id still
    // holds the id that failed, so the code after the block can name it.
    missingId: {
      id = R.id.closed_toggle_view;
      ValtatixTitleToggleView closedToggleView = ViewBindings.findChildViewById(rootView, id);
      if (closedToggleView == null) {
        break missingId;
      }

      id = R.id.from_time;
      ValtatixTitleValueView fromTime = ViewBindings.findChildViewById(rootView, id);
      if (fromTime == null) {
        break missingId;
      }

      id = R.id.open_all_day_toggle_view;
      ValtatixTitleToggleView openAllDayToggleView = ViewBindings.findChildViewById(rootView, id);
      if (openAllDayToggleView == null) {
        break missingId;
      }

      id = R.id.open_some_times_toggle_view;
      ValtatixTitleToggleView openSomeTimesToggleView = ViewBindings.findChildViewById(rootView, id);
      if (openSomeTimesToggleView == null) {
        break missingId;
      }

      id = R.id.valtatix_toolbar_view;
      ValtatixToolbarView valtatixToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (valtatixToolbarView == null) {
        break missingId;
      }

      id = R.id.to_time;
      ValtatixTitleValueView toTime = ViewBindings.findChildViewById(rootView, id);
      if (toTime == null) {
        break missingId;
      }

      // Throws ClassCastException if the root handed to bind is not a LinearLayout, even when all
      // six children were found.
      return new FragmentQueueOpenHoursEditBinding((LinearLayout) rootView, closedToggleView,
          fromTime, openAllDayToggleView, openSomeTimesToggleView, valtatixToolbarView, toTime);
    }
    // For example, if from_time is absent, the block exits with id set to R.id.from_time and the
    // message ends with that id's name in the package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
