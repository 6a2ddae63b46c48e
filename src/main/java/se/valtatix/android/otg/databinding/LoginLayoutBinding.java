/*
 * Wraps the login screen's inflated view tree, whose root is a NestedScrollView, and exposes typed
 * references to twenty-three views inside it. Callers either inflate R.layout.login_layout through
 * one of the inflate overloads or pass an already inflated root to bind. Both paths end in bind,
 * which looks up every view by id in a fixed order and calls the private constructor only after
 * all of them were found. A binding therefore exists only when the whole set is present, and its
 * fields never change afterwards.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixTextView;
import se.valtatix.android.otg.shared.view.btn.ValtatixBtnProgress;

/**
 * Final, with only a private constructor, so instances come from bind alone and every public field
 * is non-null.
 */
public final class LoginLayoutBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which returns it typed as a NestedScrollView rather
   * than a plain View.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ConstraintLayout externalSsoProviders;

  @NonNull
  public final AppCompatImageView imageviewLogo;

  @NonNull
  public final ValtatixBtnProgress loginButton;

  @NonNull
  public final LinearLayout loginButtonLayout;

  @NonNull
  public final View loginDivider;

  @NonNull
  public final ValtatixTextView loginForgottenPassword;

  @NonNull
  public final MaterialButton loginGoogleButton;

  @NonNull
  public final MaterialButton loginMicrosoftButton;

  @NonNull
  public final MaterialButton loginOtherButton;

  @NonNull
  public final ValtatixBtnProgress loginOtherNextButton;

  @NonNull
  public final TextInputEditText loginOtherUsername;

  @NonNull
  public final TextInputLayout loginOtherUsernameWrapper;

  @NonNull
  public final TextInputEditText loginPassword;

  @NonNull
  public final TextInputLayout loginPasswordWrapper;

  @NonNull
  public final ValtatixTextView loginTitle;

  @NonNull
  public final TextInputEditText loginUsername;

  @NonNull
  public final TextInputLayout loginUsernameWrapper;

  @NonNull
  public final LinearLayout normalSignIn;

  @NonNull
  public final LinearLayout otherSignIn;

  @NonNull
  public final ValtatixTextView otherSignInBack;

  @NonNull
  public final ValtatixTextView signinGoogleError;

  @NonNull
  public final ValtatixTextView signinMicrosoftError;

  /**
   * A Guideline draws nothing, but it is still a required lookup, so a layout without it fails
   * bind like any other missing view.
   */
  @NonNull
  public final Guideline topGuide;

  /**
   * Stores each reference as given, without checks; non-nullness rests on bind having tested every
   * lookup before calling it, which is why the constructor is private.
   */
  private LoginLayoutBinding(@NonNull NestedScrollView rootView,
      @NonNull ConstraintLayout externalSsoProviders, @NonNull AppCompatImageView imageviewLogo,
      @NonNull ValtatixBtnProgress loginButton, @NonNull LinearLayout loginButtonLayout,
      @NonNull View loginDivider, @NonNull ValtatixTextView loginForgottenPassword,
      @NonNull MaterialButton loginGoogleButton, @NonNull MaterialButton loginMicrosoftButton,
      @NonNull MaterialButton loginOtherButton, @NonNull ValtatixBtnProgress loginOtherNextButton,
      @NonNull TextInputEditText loginOtherUsername,
      @NonNull TextInputLayout loginOtherUsernameWrapper, @NonNull TextInputEditText loginPassword,
      @NonNull TextInputLayout loginPasswordWrapper, @NonNull ValtatixTextView loginTitle,
      @NonNull TextInputEditText loginUsername, @NonNull TextInputLayout loginUsernameWrapper,
      @NonNull LinearLayout normalSignIn, @NonNull LinearLayout otherSignIn,
      @NonNull ValtatixTextView otherSignInBack, @NonNull ValtatixTextView signinGoogleError,
      @NonNull ValtatixTextView signinMicrosoftError, @NonNull Guideline topGuide) {
    this.rootView = rootView;
    this.externalSsoProviders = externalSsoProviders;
    this.imageviewLogo = imageviewLogo;
    this.loginButton = loginButton;
    this.loginButtonLayout = loginButtonLayout;
    this.loginDivider = loginDivider;
    this.loginForgottenPassword = loginForgottenPassword;
    this.loginGoogleButton = loginGoogleButton;
    this.loginMicrosoftButton = loginMicrosoftButton;
    this.loginOtherButton = loginOtherButton;
    this.loginOtherNextButton = loginOtherNextButton;
    this.loginOtherUsername = loginOtherUsername;
    this.loginOtherUsernameWrapper = loginOtherUsernameWrapper;
    this.loginPassword = loginPassword;
    this.loginPasswordWrapper = loginPasswordWrapper;
    this.loginTitle = loginTitle;
    this.loginUsername = loginUsername;
    this.loginUsernameWrapper = loginUsernameWrapper;
    this.normalSignIn = normalSignIn;
    this.otherSignIn = otherSignIn;
    this.otherSignInBack = otherSignInBack;
    this.signinGoogleError = signinGoogleError;
    this.signinMicrosoftError = signinMicrosoftError;
    this.topGuide = topGuide;
  }

  /**
   * Satisfies ViewBinding; the narrowed return type lets callers use the scroll view without
   * casting.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and stays
   * detached until the caller adds it somewhere.
   */
  @NonNull
  public static LoginLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that inflate returns the inflated root rather than the
    // parent; attaching is done by hand below. Passing parent still lets the inflater build layout
    // params from it.
    View root = inflater.inflate(R.layout.login_layout, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree built from login_layout, whether inflated here or elsewhere. Each
   * lookup searches the root's children and their descendants, not the root itself, and yields
   * null when the id is absent.
   */
  @NonNull
  public static LoginLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // A break out of this labeled block skips the return and lands on the exception below, with id
    // still holding whichever id was assigned last.
    missingId: {
      // Checks run in this order and stop at the first failure, so when several views are missing
      // only the earliest one in this list is reported. findChildViewById is generic, so assigning
      // its result to a typed local inserts a cast; a view with the right id but another class
      // throws ClassCastException instead of reaching the break.
      id = R.id.external_sso_providers;
      ConstraintLayout externalSsoProviders = ViewBindings.findChildViewById(rootView, id);
      if (externalSsoProviders == null) {
        break missingId;
      }

      id = R.id.imageview_logo;
      AppCompatImageView imageviewLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageviewLogo == null) {
        break missingId;
      }

      id = R.id.login_button;
      ValtatixBtnProgress loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.login_button_layout;
      LinearLayout loginButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginButtonLayout == null) {
        break missingId;
      }

      id = R.id.login_divider;
      View loginDivider = ViewBindings.findChildViewById(rootView, id);
      if (loginDivider == null) {
        break missingId;
      }

      id = R.id.login_forgotten_password;
      ValtatixTextView loginForgottenPassword = ViewBindings.findChildViewById(rootView, id);
      if (loginForgottenPassword == null) {
        break missingId;
      }

      id = R.id.login_google_button;
      MaterialButton loginGoogleButton = ViewBindings.findChildViewById(rootView, id);
      if (loginGoogleButton == null) {
        break missingId;
      }

      id = R.id.login_microsoft_button;
      MaterialButton loginMicrosoftButton = ViewBindings.findChildViewById(rootView, id);
      if (loginMicrosoftButton == null) {
        break missingId;
      }

      id = R.id.login_other_button;
      MaterialButton loginOtherButton = ViewBindings.findChildViewById(rootView, id);
      if (loginOtherButton == null) {
        break missingId;
      }

      id = R.id.login_other_next_button;
      ValtatixBtnProgress loginOtherNextButton = ViewBindings.findChildViewById(rootView, id);
      if (loginOtherNextButton == null) {
        break missingId;
      }

      id = R.id.login_other_username;
      TextInputEditText loginOtherUsername = ViewBindings.findChildViewById(rootView, id);
      if (loginOtherUsername == null) {
        break missingId;
      }

      id = R.id.login_other_username_wrapper;
      TextInputLayout loginOtherUsernameWrapper = ViewBindings.findChildViewById(rootView, id);
      if (loginOtherUsernameWrapper == null) {
        break missingId;
      }

      id = R.id.login_password;
      TextInputEditText loginPassword = ViewBindings.findChildViewById(rootView, id);
      if (loginPassword == null) {
        break missingId;
      }

      id = R.id.login_password_wrapper;
      TextInputLayout loginPasswordWrapper = ViewBindings.findChildViewById(rootView, id);
      if (loginPasswordWrapper == null) {
        break missingId;
      }

      id = R.id.login_title;
      ValtatixTextView loginTitle = ViewBindings.findChildViewById(rootView, id);
      if (loginTitle == null) {
        break missingId;
      }

      id = R.id.login_username;
      TextInputEditText loginUsername = ViewBindings.findChildViewById(rootView, id);
      if (loginUsername == null) {
        break missingId;
      }

      id = R.id.login_username_wrapper;
      TextInputLayout loginUsernameWrapper = ViewBindings.findChildViewById(rootView, id);
      if (loginUsernameWrapper == null) {
        break missingId;
      }

      id = R.id.normal_signIn;
      LinearLayout normalSignIn = ViewBindings.findChildViewById(rootView, id);
      if (normalSignIn == null) {
        break missingId;
      }

      id = R.id.other_signIn;
      LinearLayout otherSignIn = ViewBindings.findChildViewById(rootView, id);
      if (otherSignIn == null) {
        break missingId;
      }

      id = R.id.other_signIn_back;
      ValtatixTextView otherSignInBack = ViewBindings.findChildViewById(rootView, id);
      if (otherSignInBack == null) {
        break missingId;
      }

      id = R.id.signin_google_error;
      ValtatixTextView signinGoogleError = ViewBindings.findChildViewById(rootView, id);
      if (signinGoogleError == null) {
        break missingId;
      }

      id = R.id.signin_microsoft_error;
      ValtatixTextView signinMicrosoftError = ViewBindings.findChildViewById(rootView, id);
      if (signinMicrosoftError == null) {
        break missingId;
      }

      id = R.id.topGuide;
      Guideline topGuide = ViewBindings.findChildViewById(rootView, id);
      if (topGuide == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed; a root that is not a NestedScrollView
      // throws ClassCastException here.
      return new LoginLayoutBinding((NestedScrollView) rootView, externalSsoProviders,
          imageviewLogo, loginButton, loginButtonLayout, loginDivider, loginForgottenPassword,
          loginGoogleButton, loginMicrosoftButton, loginOtherButton, loginOtherNextButton,
          loginOtherUsername, loginOtherUsernameWrapper, loginPassword, loginPasswordWrapper,
          loginTitle, loginUsername, loginUsernameWrapper, normalSignIn, otherSignIn,
          otherSignInBack, signinGoogleError, signinMicrosoftError, topGuide);
    }
    // Turns the numeric id into its full resource name for the message. For example, if
    // imageview_logo is absent, the break at that check leaves id equal to R.id.imageview_logo,
    // and the message ends with a name of the form package:id/imageview_logo.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing is returned on failure, so callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
