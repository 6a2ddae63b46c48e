/*
 * Gives typed access to the fragment_profile_settings layout: a toolbar, an avatar view and a
 * settings view under a LinearLayout root. Inflation by either inflate overload funnels into bind.
 * bind finds each child by id inside the given root, stops at the first one missing and, if all
 * are present, casts the root and builds the instance. The resulting fields are final, so one
 * binding refers to one view tree for its lifetime.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.module.profile.content.ProfileSettingsAvatarView;
import se.valtatix.android.otg.module.profile.content.ProfileSettingsView;
import se.valtatix.android.otg.shared.view.ValtatixToolbarView;

public final class FragmentProfileSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProfileSettingsView fragmentProfileSettingsView;

  @NonNull
  public final ProfileSettingsAvatarView profileAvatarView;

  @NonNull
  public final ValtatixToolbarView valtatixToolbarView;

  /**
   * Private constructor; bind is the only caller and passes views it has already checked as
   * non-null.
   */
  private FragmentProfileSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull ProfileSettingsView fragmentProfileSettingsView,
      @NonNull ProfileSettingsAvatarView profileAvatarView,
      @NonNull ValtatixToolbarView valtatixToolbarView) {
    this.rootView = rootView;
    this.fragmentProfileSettingsView = fragmentProfileSettingsView;
    this.profileAvatarView = profileAvatarView;
    this.valtatixToolbarView = valtatixToolbarView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout params come only from its own layout attributes,
    // and the caller attaches it later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and added by hand, so the value passed to bind is the
    // inflated root even when attaching. A true attachToParent with a null parent fails on
    // addView.
    View root = inflater.inflate(R.layout.fragment_profile_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileSettingsBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below with its id.
    int id;
    missingId: {
      // Lookups search only within rootView, so an id such as valtatix_toolbar_view used by other
      // layouts resolves here to this tree's view.
      id = R.id.fragment_profile_settings_view;
      ProfileSettingsView fragmentProfileSettingsView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentProfileSettingsView == null) {
        break missingId;
      }

      id = R.id.profile_avatar_view;
      ProfileSettingsAvatarView profileAvatarView = ViewBindings.findChildViewById(rootView, id);
      if (profileAvatarView == null) {
        break missingId;
      }

      id = R.id.valtatix_toolbar_view;
      ValtatixToolbarView valtatixToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (valtatixToolbarView == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed; bind checks it only after all
      // three children have been found.
      return new FragmentProfileSettingsBinding((LinearLayout) rootView, fragmentProfileSettingsView,
          profileAvatarView, valtatixToolbarView);
    }
    // Only the break path reaches this; id then holds the first id whose lookup returned null, and
    // getResourceName gives its name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
