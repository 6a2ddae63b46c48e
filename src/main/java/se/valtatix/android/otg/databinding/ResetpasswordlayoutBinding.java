/*
 * Binds the resetpasswordlayout views (logo, reset button, username edit text and its
 * TextInputLayout wrapper, and toolbar) to typed fields under a RelativeLayout root. inflate
 * builds the layout and passes its root to bind. bind resolves each child by id in a fixed order
 * and throws on the first missing one, so a returned binding always has every field set. The
 * layout root itself is exposed a second time as snackBarRoot.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixToolbarView;
import se.valtatix.android.otg.shared.view.btn.ValtatixBtnProgress;

public final class ResetpasswordlayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final ValtatixBtnProgress resetPasswordButton;

  @NonNull
  public final TextInputEditText resetPasswordEnterUsernameEditText;

  @NonNull
  public final TextInputLayout resetPasswordEnterUsernameEditTextWrapper;

  /**
   * Set in bind to the same object as rootView, not found by a child lookup.
   */
  @NonNull
  public final RelativeLayout snackBarRoot;

  @NonNull
  public final ValtatixToolbarView toolbarViewResetPassword;

  private ResetpasswordlayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView logo,
      @NonNull ValtatixBtnProgress resetPasswordButton,
      @NonNull TextInputEditText resetPasswordEnterUsernameEditText,
      @NonNull TextInputLayout resetPasswordEnterUsernameEditTextWrapper,
      @NonNull RelativeLayout snackBarRoot, @NonNull ValtatixToolbarView toolbarViewResetPassword) {
    this.rootView = rootView;
    this.logo = logo;
    this.resetPasswordButton = resetPasswordButton;
    this.resetPasswordEnterUsernameEditText = resetPasswordEnterUsernameEditText;
    this.resetPasswordEnterUsernameEditTextWrapper = resetPasswordEnterUsernameEditTextWrapper;
    this.snackBarRoot = snackBarRoot;
    this.toolbarViewResetPassword = toolbarViewResetPassword;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResetpasswordlayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResetpasswordlayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and calling addView afterwards keeps root pointing at the
    // layout root rather than at parent. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.resetpasswordlayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResetpasswordlayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order, and id is updated before each one, so after a break it
    // still holds the id of the view that was not found.
    missingId: {
      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.reset_password_button;
      ValtatixBtnProgress resetPasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (resetPasswordButton == null) {
        break missingId;
      }

      // The child search descends through nested groups, so views at any depth below the root can
      // be found.
      id = R.id.reset_password_enter_username_edit_text;
      TextInputEditText resetPasswordEnterUsernameEditText = ViewBindings.findChildViewById(rootView, id);
      if (resetPasswordEnterUsernameEditText == null) {
        break missingId;
      }

      id = R.id.reset_password_enter_username_edit_text_wrapper;
      TextInputLayout resetPasswordEnterUsernameEditTextWrapper = ViewBindings.findChildViewById(rootView, id);
      if (resetPasswordEnterUsernameEditTextWrapper == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches only below the root and never matches the root
      // itself, so the root is cast and reused here instead. A root that is not a RelativeLayout
      // throws ClassCastException.
      RelativeLayout snackBarRoot = (RelativeLayout) rootView;

      id = R.id.toolbar_view_reset_password;
      ValtatixToolbarView toolbarViewResetPassword = ViewBindings.findChildViewById(rootView, id);
      if (toolbarViewResetPassword == null) {
        break missingId;
      }

      return new ResetpasswordlayoutBinding((RelativeLayout) rootView, logo, resetPasswordButton,
          resetPasswordEnterUsernameEditText, resetPasswordEnterUsernameEditTextWrapper,
          snackBarRoot, toolbarViewResetPassword);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
