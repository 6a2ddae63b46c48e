/*
 * Binds the four child views of the view_setting_text_value layout into one object with a final
 * field per view. The root is a ConstraintLayout holding two ImageView children and two
 * ValtatixTextView children. Both inflate overloads end in bind, which looks up each child by id
 * under the given root. It then either builds the binding or throws, naming the first id it could
 * not find.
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

public final class ViewSettingTextValueBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView settingIcon;

  @NonNull
  public final ImageView settingNavigate;

  @NonNull
  public final ValtatixTextView settingTitle;

  @NonNull
  public final ValtatixTextView settingValue;

  /**
   * Private, so instances come only from bind, after every child has been found and is non-null.
   */
  private ViewSettingTextValueBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView settingIcon, @NonNull ImageView settingNavigate,
      @NonNull ValtatixTextView settingTitle, @NonNull ValtatixTextView settingValue) {
    this.rootView = rootView;
    this.settingIcon = settingIcon;
    this.settingNavigate = settingNavigate;
    this.settingTitle = settingTitle;
    this.settingValue = settingValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSettingTextValueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSettingTextValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can build layout params for the
    // root without adding it. The add happens below only on request, and then a null parent makes
    // addView throw NullPointerException.
    View root = inflater.inflate(R.layout.view_setting_text_value, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSettingTextValueBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view
    int id;
    // Lookups run in field order, so if both setting_icon and setting_value are absent the message
    // names setting_icon.
    missingId: {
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

      id = R.id.setting_title;
      ValtatixTextView settingTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingTitle == null) {
        break missingId;
      }

      id = R.id.setting_value;
      ValtatixTextView settingValue = ViewBindings.findChildViewById(rootView, id);
      if (settingValue == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the given root is not a ConstraintLayout, even if
      // all four children were found.
      return new ViewSettingTextValueBinding((ConstraintLayout) rootView, settingIcon,
          settingNavigate, settingTitle, settingValue);
    }
    // The id still holds the value set just before the failed lookup, and getResourceName turns it
    // into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
