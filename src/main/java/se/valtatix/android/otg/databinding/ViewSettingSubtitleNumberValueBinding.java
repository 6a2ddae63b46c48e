/*
 * Binds view_setting_subtitle_number_value, a ConstraintLayout settings row whose icon, navigate
 * image, number value, subtitle and title are exposed as non-null fields. Both inflate overloads
 * funnel into bind. bind looks the five children up by id in a fixed order and throws a
 * NullPointerException naming the first one absent. Otherwise it builds the binding around the
 * cast root.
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

public final class ViewSettingSubtitleNumberValueBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind fills it by casting the passed view, so a root that is not a
   * ConstraintLayout fails with ClassCastException once all lookups pass.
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
  public final ValtatixTextView settingSubtitle;

  @NonNull
  public final ValtatixTextView settingTitle;

  private ViewSettingSubtitleNumberValueBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView settingIcon, @NonNull ImageView settingNavigate,
      @NonNull ValtatixTextView settingNumberValue, @NonNull ValtatixTextView settingSubtitle,
      @NonNull ValtatixTextView settingTitle) {
    this.rootView = rootView;
    this.settingIcon = settingIcon;
    this.settingNavigate = settingNavigate;
    this.settingNumberValue = settingNumberValue;
    this.settingSubtitle = settingSubtitle;
    this.settingTitle = settingTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSettingSubtitleNumberValueBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller supplies LayoutParams when adding the row.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSettingSubtitleNumberValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value the row root, which bind needs.
    // Attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.view_setting_subtitle_number_value, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSettingSubtitleNumberValueBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing child view.
    int id;
    missingId: {
      // setting_subtitle is checked before setting_title, so a row lacking both reports
      // setting_subtitle.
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

      id = R.id.setting_subtitle;
      ValtatixTextView settingSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (settingSubtitle == null) {
        break missingId;
      }

      id = R.id.setting_title;
      ValtatixTextView settingTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingTitle == null) {
        break missingId;
      }

      return new ViewSettingSubtitleNumberValueBinding((ConstraintLayout) rootView, settingIcon,
          settingNavigate, settingNumberValue, settingSubtitle, settingTitle);
    }
    // Converts the failed id to its package:type/entry name, so the message names the missing
    // child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
