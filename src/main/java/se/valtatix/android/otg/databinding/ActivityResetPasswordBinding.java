/*
 * Binds the reset-password screen, a RelativeLayout whose only required child is the included
 * layout under rp_layout. bind finds that view and wraps it with ResetpasswordlayoutBinding.bind,
 * so its contents are reached through the nested rpLayout binding. inflate inflates
 * R.layout.activity_reset_password and delegates to bind.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.valtatix.android.otg.R;

public final class ActivityResetPasswordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A nested binding, not a view; its getRoot() is the included layout's root.
   */
  @NonNull
  public final ResetpasswordlayoutBinding rpLayout;

  private ActivityResetPasswordBinding(@NonNull RelativeLayout rootView,
      @NonNull ResetpasswordlayoutBinding rpLayout) {
    this.rootView = rootView;
    this.rpLayout = rpLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_reset_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResetPasswordBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.rp_layout;
      // Found as a plain View because only the nested binding needs it typed further.
      View rpLayout = ViewBindings.findChildViewById(rootView, id);
      if (rpLayout == null) {
        break missingId;
      }
      ResetpasswordlayoutBinding binding_rpLayout = ResetpasswordlayoutBinding.bind(rpLayout);

      // With only one required child, the missing-view error below can only name rp_layout.
      return new ActivityResetPasswordBinding((RelativeLayout) rootView, binding_rpLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
