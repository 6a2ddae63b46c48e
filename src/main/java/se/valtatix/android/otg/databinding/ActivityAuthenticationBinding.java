/*
 * Binds the authentication screen: a ConstraintLayout holding a permissions view, an included
 * login layout and a FrameLayout used as the snack bar host. bind resolves the three ids in order.
 * The login view is found as a plain View and then handed to LoginLayoutBinding.bind, so its inner
 * views are reached through a nested binding. inflate inflates R.layout.activity_authentication
 * and ends in the same bind.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.account.ClaroUserPermissionsView;

public final class ActivityAuthenticationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ClaroUserPermissionsView claroUserPermissionsView;

  /**
   * A nested binding rather than a view; loginLayoutView.getRoot() gives the included layout's
   * root.
   */
  @NonNull
  public final LoginLayoutBinding loginLayoutView;

  /**
   * Typed FrameLayout here, while ActivityMainBinding binds the same snack_bar_root id as a
   * CoordinatorLayout; each field type follows its own layout.
   */
  @NonNull
  public final FrameLayout snackBarRoot;

  private ActivityAuthenticationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ClaroUserPermissionsView claroUserPermissionsView,
      @NonNull LoginLayoutBinding loginLayoutView, @NonNull FrameLayout snackBarRoot) {
    this.rootView = rootView;
    this.claroUserPermissionsView = claroUserPermissionsView;
    this.loginLayoutView = loginLayoutView;
    this.snackBarRoot = snackBarRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuthenticationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthenticationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_authentication, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthenticationBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.claro_user_permissions_view;
      ClaroUserPermissionsView claroUserPermissionsView = ViewBindings.findChildViewById(rootView, id);
      if (claroUserPermissionsView == null) {
        break missingId;
      }

      id = R.id.login_layout_view;
      // Looked up as a plain View because only its root is needed here; the nested binding
      // resolves the rest.
      View loginLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (loginLayoutView == null) {
        break missingId;
      }
      // Whatever LoginLayoutBinding.bind does with its own children happens here, before
      // snack_bar_root is looked up.
      LoginLayoutBinding binding_loginLayoutView = LoginLayoutBinding.bind(loginLayoutView);

      id = R.id.snack_bar_root;
      FrameLayout snackBarRoot = ViewBindings.findChildViewById(rootView, id);
      if (snackBarRoot == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded. The root is cast to ConstraintLayout, so a
      // root of another class throws ClassCastException.
      return new ActivityAuthenticationBinding((ConstraintLayout) rootView,
          claroUserPermissionsView, binding_loginLayoutView, snackBarRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
