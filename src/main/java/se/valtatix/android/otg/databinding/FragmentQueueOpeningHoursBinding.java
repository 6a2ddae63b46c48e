/*
 * Binds the opening-hours layout, whose root is a LinearLayout, to typed fields. It covers a
 * title-value row, a RecyclerView, a switch row, a toolbar and two dividers. The dividers are
 * included layouts, so their fields hold nested DividerBinding objects rather than plain views.
 * bind looks the views up in field order and stops at the first one that is missing. The two
 * inflate methods both funnel into bind, so the same checks apply whether the layout is freshly
 * inflated or supplied by the caller.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixSwitchListItem;
import se.valtatix.android.otg.shared.view.ValtatixTitleValueView;
import se.valtatix.android.otg.shared.view.ValtatixToolbarView;

public final class FragmentQueueOpeningHoursBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; callers add this view to their hierarchy,
   * not any of the children below.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ValtatixTitleValueView queueOpeningHoursOtherEvents;

  @NonNull
  public final RecyclerView queueOpeningHoursRecyclerView;

  @NonNull
  public final ValtatixSwitchListItem queueOpeningHoursShowAllDaysView;

  @NonNull
  public final ValtatixToolbarView valtatixToolbarView;

  /**
   * A nested binding of the included divider layout; the divider's own views are reached through
   * it, not through this class.
   */
  @NonNull
  public final DividerBinding valueSeparator1;

  @NonNull
  public final DividerBinding valueSeparator2;

  /**
   * Reached only from bind, after every lookup and both nested binds have succeeded.
   */
  private FragmentQueueOpeningHoursBinding(@NonNull LinearLayout rootView,
      @NonNull ValtatixTitleValueView queueOpeningHoursOtherEvents,
      @NonNull RecyclerView queueOpeningHoursRecyclerView,
      @NonNull ValtatixSwitchListItem queueOpeningHoursShowAllDaysView,
      @NonNull ValtatixToolbarView valtatixToolbarView, @NonNull DividerBinding valueSeparator1,
      @NonNull DividerBinding valueSeparator2) {
    this.rootView = rootView;
    this.queueOpeningHoursOtherEvents = queueOpeningHoursOtherEvents;
    this.queueOpeningHoursRecyclerView = queueOpeningHoursRecyclerView;
    this.queueOpeningHoursShowAllDaysView = queueOpeningHoursShowAllDaysView;
    this.valtatixToolbarView = valtatixToolbarView;
    this.valueSeparator1 = valueSeparator1;
    this.valueSeparator2 = valueSeparator2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQueueOpeningHoursBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQueueOpeningHoursBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is handled separately so that bind always receives the inflated root, not the
    // parent that inflate would return when attaching.
    View root = inflater.inflate(R.layout.fragment_queue_opening_hours, parent, false);
    if (attachToParent) {
      // Calling this with attachToParent true and a null parent fails on this line.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQueueOpeningHoursBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order, and id is reassigned before each one, so the exception after the
    // block reports the first missing view rather than the last.
    missingId: {
      id = R.id.queue_opening_hours_other_events;
      ValtatixTitleValueView queueOpeningHoursOtherEvents = ViewBindings.findChildViewById(rootView, id);
      if (queueOpeningHoursOtherEvents == null) {
        break missingId;
      }

      id = R.id.queue_opening_hours_recycler_view;
      RecyclerView queueOpeningHoursRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (queueOpeningHoursRecyclerView == null) {
        break missingId;
      }

      id = R.id.queue_opening_hours_show_all_days_view;
      ValtatixSwitchListItem queueOpeningHoursShowAllDaysView = ViewBindings.findChildViewById(rootView, id);
      if (queueOpeningHoursShowAllDaysView == null) {
        break missingId;
      }

      id = R.id.valtatix_toolbar_view;
      ValtatixToolbarView valtatixToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (valtatixToolbarView == null) {
        break missingId;
      }

      id = R.id.value_separator1;
      // The include tag's id names the root of the included layout, so this lookup finds that root
      // as a plain View.
      View valueSeparator1 = ViewBindings.findChildViewById(rootView, id);
      if (valueSeparator1 == null) {
        break missingId;
      }
      // DividerBinding.bind checks the included layout's own children and can throw its own
      // missing-view exception before this method finishes.
      DividerBinding binding_valueSeparator1 = DividerBinding.bind(valueSeparator1);

      id = R.id.value_separator2;
      View valueSeparator2 = ViewBindings.findChildViewById(rootView, id);
      if (valueSeparator2 == null) {
        break missingId;
      }
      // The second divider is handled the same way; a missing include is reported under
      // value_separator2.
      DividerBinding binding_valueSeparator2 = DividerBinding.bind(valueSeparator2);

      // The cast fails with ClassCastException if the root given to bind is not a LinearLayout.
      return new FragmentQueueOpeningHoursBinding((LinearLayout) rootView,
          queueOpeningHoursOtherEvents, queueOpeningHoursRecyclerView,
          queueOpeningHoursShowAllDaysView, valtatixToolbarView, binding_valueSeparator1,
          binding_valueSeparator2);
    }
    // Reached only through a break; getResourceName turns the int id into a readable name so the
    // message identifies which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
