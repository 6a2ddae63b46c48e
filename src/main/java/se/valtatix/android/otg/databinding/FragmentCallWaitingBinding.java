/*
 * Binds fragment_call_waiting, a LinearLayout root with a required ValtatixSwitchListItem and a
 * required ValtatixToolbarView. inflate builds the layout and passes it to bind. bind returns a
 * binding only when both views are found.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixSwitchListItem;
import se.valtatix.android.otg.shared.view.ValtatixToolbarView;

public final class FragmentCallWaitingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ValtatixSwitchListItem callWaitingSwitch;

  @NonNull
  public final ValtatixToolbarView valtatixToolbarView;

  /**
   * Private, so every instance comes from bind with both views present.
   */
  private FragmentCallWaitingBinding(@NonNull LinearLayout rootView,
      @NonNull ValtatixSwitchListItem callWaitingSwitch,
      @NonNull ValtatixToolbarView valtatixToolbarView) {
    this.rootView = rootView;
    this.callWaitingSwitch = callWaitingSwitch;
    this.valtatixToolbarView = valtatixToolbarView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCallWaitingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCallWaitingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. addView below runs only when
    // attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_call_waiting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCallWaitingBinding bind(@NonNull View rootView) {
    int id;
    // When a lookup fails, id is left at that lookup's value. The message therefore names either
    // call_waiting_switch or valtatix_toolbar_view.
    missingId: {
      // The switch is checked first. If both views are absent, only call_waiting_switch reaches
      // the message.
      id = R.id.call_waiting_switch;
      ValtatixSwitchListItem callWaitingSwitch = rootView.findViewById(id);
      if (callWaitingSwitch == null) {
        break missingId;
      }

      id = R.id.valtatix_toolbar_view;
      ValtatixToolbarView valtatixToolbarView = rootView.findViewById(id);
      if (valtatixToolbarView == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the layout's root is not a LinearLayout.
      return new FragmentCallWaitingBinding((LinearLayout) rootView, callWaitingSwitch,
          valtatixToolbarView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
