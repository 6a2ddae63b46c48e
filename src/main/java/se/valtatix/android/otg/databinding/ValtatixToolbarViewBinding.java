/*
 * Binds R.layout.valtatix_toolbar_view, whose root is itself a Toolbar, to an object with final
 * references to its back button area, left and right icons, right text, title, progress bar and
 * bottom divider. inflate builds the tree and passes it to bind. bind checks each required child
 * by ID and wraps the divider in a DividerBinding. It then either returns a complete binding or
 * throws a NullPointerException naming the first missing ID. Both rootView and toolbarwidget refer
 * to the same Toolbar object.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixTextView;

/**
 * Holds references to the views of R.layout.valtatix_toolbar_view, whose root is a Toolbar. All
 * fields are final and non-null once bind returns.
 */
public final class ValtatixToolbarViewBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  /**
   * Built by DividerBinding.bind from the view with ID bottom_divider, not stored as a raw View.
   */
  @NonNull
  public final DividerBinding bottomDivider;

  @NonNull
  public final ProgressBar progressBarForUpdate;

  @NonNull
  public final ImageView toolbarBackButton;

  @NonNull
  public final LinearLayout toolbarBackButtonArea;

  @NonNull
  public final ImageView toolbarLeftIcon;

  @NonNull
  public final RelativeLayout toolbarRightArea;

  @NonNull
  public final ImageView toolbarRightIcon;

  @NonNull
  public final ValtatixTextView toolbarRightText;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Same object as the root: bind casts rootView for it instead of looking up a child.
   */
  @NonNull
  public final Toolbar toolbarwidget;

  private ValtatixToolbarViewBinding(@NonNull Toolbar rootView,
      @NonNull DividerBinding bottomDivider, @NonNull ProgressBar progressBarForUpdate,
      @NonNull ImageView toolbarBackButton, @NonNull LinearLayout toolbarBackButtonArea,
      @NonNull ImageView toolbarLeftIcon, @NonNull RelativeLayout toolbarRightArea,
      @NonNull ImageView toolbarRightIcon, @NonNull ValtatixTextView toolbarRightText,
      @NonNull TextView toolbarTitle, @NonNull Toolbar toolbarwidget) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.progressBarForUpdate = progressBarForUpdate;
    this.toolbarBackButton = toolbarBackButton;
    this.toolbarBackButtonArea = toolbarBackButtonArea;
    this.toolbarLeftIcon = toolbarLeftIcon;
    this.toolbarRightArea = toolbarRightArea;
    this.toolbarRightIcon = toolbarRightIcon;
    this.toolbarRightText = toolbarRightText;
    this.toolbarTitle = toolbarTitle;
    this.toolbarwidget = toolbarwidget;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ValtatixToolbarViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ValtatixToolbarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent without attaching, so the root gets layout params from parent;
    // addView below requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.valtatix_toolbar_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ValtatixToolbarViewBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // Any break leaves id on the failing lookup's ID. The return below is reached only after all
    // nine lookups pass.
    missingId: {
      id = R.id.bottom_divider;
      // The divider is checked first and wrapped as soon as it is found, before the other lookups
      // run.
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }
      DividerBinding binding_bottomDivider = DividerBinding.bind(bottomDivider);

      id = R.id.progress_bar_for_update;
      ProgressBar progressBarForUpdate = ViewBindings.findChildViewById(rootView, id);
      if (progressBarForUpdate == null) {
        break missingId;
      }

      id = R.id.toolbar_back_button;
      ImageView toolbarBackButton = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackButton == null) {
        break missingId;
      }

      id = R.id.toolbar_back_button_area;
      LinearLayout toolbarBackButtonArea = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackButtonArea == null) {
        break missingId;
      }

      id = R.id.toolbar_left_icon;
      ImageView toolbarLeftIcon = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLeftIcon == null) {
        break missingId;
      }

      id = R.id.toolbar_right_area;
      RelativeLayout toolbarRightArea = ViewBindings.findChildViewById(rootView, id);
      if (toolbarRightArea == null) {
        break missingId;
      }

      id = R.id.toolbar_right_icon;
      ImageView toolbarRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (toolbarRightIcon == null) {
        break missingId;
      }

      id = R.id.toolbar_right_text;
      ValtatixTextView toolbarRightText = ViewBindings.findChildViewById(rootView, id);
      if (toolbarRightText == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // No lookup and no null check for this field: it reuses the root, so a non-Toolbar root
      // fails here with ClassCastException.
      Toolbar toolbarwidget = (Toolbar) rootView;

      return new ValtatixToolbarViewBinding((Toolbar) rootView, binding_bottomDivider,
          progressBarForUpdate, toolbarBackButton, toolbarBackButtonArea, toolbarLeftIcon,
          toolbarRightArea, toolbarRightIcon, toolbarRightText, toolbarTitle, toolbarwidget);
    }
    // Example: with toolbar_right_icon missing, the six earlier lookups succeed, the break leaves
    // id at R.id.toolbar_right_icon, and the exception message ends with that ID's full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
