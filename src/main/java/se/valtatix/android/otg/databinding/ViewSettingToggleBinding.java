/*
 * Binds the view_setting_toggle layout, a ConstraintLayout root with a ValtatixTextView title and
 * a ToggleButton, into final fields. Both inflate overloads inflate the layout without attaching
 * it, add the root to the parent only when asked, then call bind. bind finds each child by id and
 * throws NullPointerException naming the first one missing.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixTextView;

public final class ViewSettingToggleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ValtatixTextView settingTitle;

  @NonNull
  public final ToggleButton settingToggle;

  private ViewSettingToggleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ValtatixTextView settingTitle, @NonNull ToggleButton settingToggle) {
    this.rootView = rootView;
    this.settingTitle = settingTitle;
    this.settingToggle = settingToggle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSettingToggleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSettingToggleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build layout params for the
    // root. Calling with attachToParent true and a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.view_setting_toggle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSettingToggleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view
    int id;
    // setting_title is checked before setting_toggle, so with both missing the error names
    // setting_title.
    missingId: {
      id = R.id.setting_title;
      ValtatixTextView settingTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingTitle == null) {
        break missingId;
      }

      id = R.id.setting_toggle;
      ToggleButton settingToggle = ViewBindings.findChildViewById(rootView, id);
      if (settingToggle == null) {
        break missingId;
      }

      // Only reached when both children exist; a root that is not a ConstraintLayout fails here
      // with ClassCastException.
      return new ViewSettingToggleBinding((ConstraintLayout) rootView, settingTitle, settingToggle);
    }
    // The id holds whichever lookup last failed, resolved to its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
