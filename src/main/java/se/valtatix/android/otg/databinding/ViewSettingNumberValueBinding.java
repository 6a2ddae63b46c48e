/*
 * Binds view_setting_number_value, a ConstraintLayout row with an icon, a title, a number value
 * text and a navigate image, and exposes those four children as non-null fields. Either inflate
 * overload ends in bind. bind looks each child up by id and throws a NullPointerException naming
 * the first missing one. Otherwise it builds the binding around the cast root.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixTextView;

public final class ViewSettingNumberValueBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind sets it by casting the passed view, which throws ClassCastException
   * for a root that is not a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView settingIcon;

  @NonNull
  public final ImageView settingNavigate;

  @NonNull
  public final ValtatixTextView settingNumberValue;

  @NonNull
  public final ValtatixTextView settingTitle;

  private ViewSettingNumberValueBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView settingIcon, @NonNull ImageView settingNavigate,
      @NonNull ValtatixTextView settingNumberValue, @NonNull ValtatixTextView settingTitle) {
    this.rootView = rootView;
    this.settingIcon = settingIcon;
    this.settingNavigate = settingNavigate;
    this.settingNumberValue = settingNumberValue;
    this.settingTitle = settingTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSettingNumberValueBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row gets container LayoutParams only when the caller adds
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSettingNumberValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so inflate returns this layout's root and not
    // parent. The addView below then attaches the root when asked, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.view_setting_number_value, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSettingNumberValueBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing child view.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first miss. For example, if setting_navigate and
      // setting_title are both missing, the message names setting_navigate.
      id = R.id.setting_icon;
      ImageView settingIcon = ViewBindings.findChildViewById(rootView, id);
      if (settingIcon == null) {
        break missingId;
      }

      id = R.id.setting_navigate;
      ImageView settingNavigate = ViewBindings.findChildViewById(rootView, id);
      if (settingNavigate == null) {
        break missingId;
      }

      id = R.id.setting_number_value;
      ValtatixTextView settingNumberValue = ViewBindings.findChildViewById(rootView, id);
      if (settingNumberValue == null) {
        break missingId;
      }

      id = R.id.setting_title;
      ValtatixTextView settingTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingTitle == null) {
        break missingId;
      }

      return new ViewSettingNumberValueBinding((ConstraintLayout) rootView, settingIcon,
          settingNavigate, settingNumberValue, settingTitle);
    }
    // The package:type/entry resource name makes the message identify the missing child instead of
    // showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
