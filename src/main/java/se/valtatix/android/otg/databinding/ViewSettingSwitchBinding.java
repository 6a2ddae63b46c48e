/*
 * Binds view_setting_switch, a ConstraintLayout row holding a ValtatixSwitch and a title text, and
 * exposes both as non-null fields. Either inflate overload passes the inflated root to bind. bind
 * finds the two children by id and throws a NullPointerException naming whichever is missing
 * first; the switch is checked before the title.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixSwitch;
import se.valtatix.android.otg.shared.view.ValtatixTextView;

public final class ViewSettingSwitchBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the passed view to ConstraintLayout to fill it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ValtatixSwitch settingSwitch;

  @NonNull
  public final ValtatixTextView settingTitle;

  private ViewSettingSwitchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ValtatixSwitch settingSwitch, @NonNull ValtatixTextView settingTitle) {
    this.rootView = rootView;
    this.settingSwitch = settingSwitch;
    this.settingTitle = settingTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSettingSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSettingSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the row root rather than parent. The addView below
    // attaches it only when asked, and parent must then be non-null.
    View root = inflater.inflate(R.layout.view_setting_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSettingSwitchBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing child view.
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it still holds the one that failed.
      // If both children are missing, setting_switch is reported.
      id = R.id.setting_switch;
      ValtatixSwitch settingSwitch = ViewBindings.findChildViewById(rootView, id);
      if (settingSwitch == null) {
        break missingId;
      }

      id = R.id.setting_title;
      ValtatixTextView settingTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingTitle == null) {
        break missingId;
      }

      return new ViewSettingSwitchBinding((ConstraintLayout) rootView, settingSwitch, settingTitle);
    }
    // The package:type/entry resource name tells which of the two children the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
