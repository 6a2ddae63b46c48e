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
import se.valtatix.android.otg.shared.view.ValtatixSwitch;
import se.valtatix.android.otg.shared.view.ValtatixTextView;

public final class ValtatixContactSwitchListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ValtatixSwitch valtatixSwitch;

  @NonNull
  public final ValtatixTextView valtatixSwitchTitle;

  private ValtatixContactSwitchListItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull ValtatixSwitch valtatixSwitch,
      @NonNull ValtatixTextView valtatixSwitchTitle) {
    this.rootView = rootView;
    this.container = container;
    this.valtatixSwitch = valtatixSwitch;
    this.valtatixSwitchTitle = valtatixSwitchTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ValtatixContactSwitchListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater does not apply the layout params declared on the row's root
    // element.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ValtatixContactSwitchListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.valtatix_contact_switch_list_item, parent, false);
    // Attaching happens by hand so that bind always receives the row root and not the parent;
    // attachToParent set to true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ValtatixContactSwitchListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is a cast, not a search: a root that is not a LinearLayout throws ClassCastException
      // before any child is checked.
      LinearLayout container = (LinearLayout) rootView;

      ValtatixSwitch valtatixSwitch = ViewBindings.findChildViewById(rootView, R.id.valtatix_switch);
      if (valtatixSwitch == null) {
        id = R.id.valtatix_switch;
        break missingId;
      }

      ValtatixTextView valtatixSwitchTitle = ViewBindings.findChildViewById(rootView, R.id.valtatix_switch_title);
      if (valtatixSwitchTitle == null) {
        id = R.id.valtatix_switch_title;
        break missingId;
      }

      return new ValtatixContactSwitchListItemBinding((LinearLayout) rootView, container,
          valtatixSwitch, valtatixSwitchTitle);
    }
    // Reached only through break; for example, a missing title reports an id ending in
    // id/valtatix_switch_title, while a missing switch is reported first if both are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
