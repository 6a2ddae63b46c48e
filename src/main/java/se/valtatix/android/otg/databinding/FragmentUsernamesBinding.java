/*
 * Binds the fragment_usernames layout to typed fields, including two sections that get bindings of
 * their own. inflate produces the layout root and passes it to bind. bind looks up seven ids in a
 * fixed order and wraps the email_section and old_email views through
 * SettingsWarningOptionBinding.bind and SettingsRegularOptionBinding.bind. The first id it cannot
 * find becomes the subject of a NullPointerException. A finished binding keeps the root as a
 * LinearLayout and exposes the two nested bindings instead of their raw views.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixTextView;
import se.valtatix.android.otg.shared.view.ValtatixToolbarView;

public final class FragmentUsernamesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SettingsWarningOptionBinding emailSection;

  @NonNull
  public final ValtatixTextView hiddenEmailInfoText;

  @NonNull
  public final SettingsRegularOptionBinding oldEmail;

  @NonNull
  public final LinearLayout oldEmailUiContainer;

  @NonNull
  public final LinearLayout phonenumbercontainer;

  @NonNull
  public final ValtatixToolbarView valtatixToolbarView;

  @NonNull
  public final ValtatixTextView verifiedEmailSubText;

  private FragmentUsernamesBinding(@NonNull LinearLayout rootView,
      @NonNull SettingsWarningOptionBinding emailSection,
      @NonNull ValtatixTextView hiddenEmailInfoText, @NonNull SettingsRegularOptionBinding oldEmail,
      @NonNull LinearLayout oldEmailUiContainer, @NonNull LinearLayout phonenumbercontainer,
      @NonNull ValtatixToolbarView valtatixToolbarView,
      @NonNull ValtatixTextView verifiedEmailSubText) {
    this.rootView = rootView;
    this.emailSection = emailSection;
    this.hiddenEmailInfoText = hiddenEmailInfoText;
    this.oldEmail = oldEmail;
    this.oldEmailUiContainer = oldEmailUiContainer;
    this.phonenumbercontainer = phonenumbercontainer;
    this.valtatixToolbarView = valtatixToolbarView;
    this.verifiedEmailSubText = verifiedEmailSubText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUsernamesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUsernamesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, and parent still provides layout params.
    // addView below then needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_usernames, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUsernamesBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.email_section;
      View emailSection = rootView.findViewById(id);
      if (emailSection == null) {
        break missingId;
      }
      // The nested bind runs as soon as its root is found, before any later id is checked. Any
      // exception it throws propagates as-is, without this method's missing-id message.
      SettingsWarningOptionBinding binding_emailSection = SettingsWarningOptionBinding.bind(emailSection);

      id = R.id.hidden_email_info_text;
      ValtatixTextView hiddenEmailInfoText = rootView.findViewById(id);
      if (hiddenEmailInfoText == null) {
        break missingId;
      }

      id = R.id.old_email;
      View oldEmail = rootView.findViewById(id);
      if (oldEmail == null) {
        break missingId;
      }
      // As with email_section, the old_email view is wrapped in its own binding right away, so no
      // field ever holds the bare view.
      SettingsRegularOptionBinding binding_oldEmail = SettingsRegularOptionBinding.bind(oldEmail);

      id = R.id.old_email_ui_container;
      LinearLayout oldEmailUiContainer = rootView.findViewById(id);
      if (oldEmailUiContainer == null) {
        break missingId;
      }

      id = R.id.phonenumbercontainer;
      LinearLayout phonenumbercontainer = rootView.findViewById(id);
      if (phonenumbercontainer == null) {
        break missingId;
      }

      // The valtatixToolbarView id is also used by the other layouts here. The lookup is scoped to
      // rootView, so only this layout's toolbar is found.
      id = R.id.valtatixToolbarView;
      ValtatixToolbarView valtatixToolbarView = rootView.findViewById(id);
      if (valtatixToolbarView == null) {
        break missingId;
      }

      id = R.id.verified_email_sub_text;
      ValtatixTextView verifiedEmailSubText = rootView.findViewById(id);
      if (verifiedEmailSubText == null) {
        break missingId;
      }

      // The two nested bindings take the places of their views in the argument list, and the root
      // is cast to LinearLayout, which throws a ClassCastException if the root is of another
      // class.
      return new FragmentUsernamesBinding((LinearLayout) rootView, binding_emailSection,
          hiddenEmailInfoText, binding_oldEmail, oldEmailUiContainer, phonenumbercontainer,
          valtatixToolbarView, verifiedEmailSubText);
    }
    // For example, if old_email and phonenumbercontainer are both absent, only old_email is named,
    // because it is looked up first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
