/*
 * Binds the claro_user_permissions_view layout, a LinearLayout with seven required children: a
 * ValtatixBtn, two image views, three ValtatixTextViews and a ConstraintLayout. inflate builds the
 * hierarchy and passes its root to bind. bind looks up every child in a fixed order and calls the
 * private constructor only when none is missing, so every public field is non-null. Otherwise it
 * throws a NullPointerException naming the first missing view.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixTextView;
import se.valtatix.android.otg.shared.view.btn.ValtatixBtn;

public final class ClaroUserPermissionsViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ValtatixBtn acceptButton;

  @NonNull
  public final AppCompatImageView claroLogo;

  @NonNull
  public final ValtatixTextView claroPermissionTitle;

  @NonNull
  public final ValtatixTextView claroSubtitle;

  @NonNull
  public final ValtatixTextView claroTitle;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ConstraintLayout titleContainer;

  private ClaroUserPermissionsViewBinding(@NonNull LinearLayout rootView,
      @NonNull ValtatixBtn acceptButton, @NonNull AppCompatImageView claroLogo,
      @NonNull ValtatixTextView claroPermissionTitle, @NonNull ValtatixTextView claroSubtitle,
      @NonNull ValtatixTextView claroTitle, @NonNull ImageView closeButton,
      @NonNull ConstraintLayout titleContainer) {
    this.rootView = rootView;
    this.acceptButton = acceptButton;
    this.claroLogo = claroLogo;
    this.claroPermissionTitle = claroPermissionTitle;
    this.claroSubtitle = claroSubtitle;
    this.claroTitle = claroTitle;
    this.closeButton = closeButton;
    this.titleContainer = titleContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClaroUserPermissionsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClaroUserPermissionsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is called with attachToRoot false so that it returns the LinearLayout root, not the
    // parent. When attachToParent is true the view is added afterwards, which requires parent to
    // be non-null.
    View root = inflater.inflate(R.layout.claro_user_permissions_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClaroUserPermissionsViewBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its resource name.
    int id;
    // Each step stores its ID in id before the lookup, so a break leaves id on the failing view.
    // For example, with accept_button and claro_logo present but claro_permission_title absent,
    // the break leaves id at R.id.claro_permission_title and the four later lookups never run.
    missingId: {
      id = R.id.accept_button;
      // The generic return of findChildViewById is cast to ValtatixBtn on assignment. A view with
      // this ID but of another class therefore throws ClassCastException here rather than reaching
      // the missing-ID message.
      ValtatixBtn acceptButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      id = R.id.claro_logo;
      AppCompatImageView claroLogo = ViewBindings.findChildViewById(rootView, id);
      if (claroLogo == null) {
        break missingId;
      }

      id = R.id.claro_permission_title;
      ValtatixTextView claroPermissionTitle = ViewBindings.findChildViewById(rootView, id);
      if (claroPermissionTitle == null) {
        break missingId;
      }

      id = R.id.claro_subtitle;
      ValtatixTextView claroSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (claroSubtitle == null) {
        break missingId;
      }

      id = R.id.claro_title;
      ValtatixTextView claroTitle = ViewBindings.findChildViewById(rootView, id);
      if (claroTitle == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.title_container;
      ConstraintLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      // Reached only after all seven lookups returned non-null, which is what lets every public
      // field carry @NonNull.
      return new ClaroUserPermissionsViewBinding((LinearLayout) rootView, acceptButton, claroLogo,
          claroPermissionTitle, claroSubtitle, claroTitle, closeButton, titleContainer);
    }
    // getResourceName gives the package:id/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
