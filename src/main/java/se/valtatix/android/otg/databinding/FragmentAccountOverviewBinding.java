/*
 * Binds fragment_account_overview, a LinearLayout root with a toolbar and four included
 * sub-layouts. For each included layout, bind finds its root by ID and passes it to that layout's
 * own binding class. The fields therefore hold three SettingsRegularOptionBinding instances and
 * one DividerBinding instead of raw views. A missing ID at this level throws NullPointerException
 * naming it. Any exception from a nested bind call propagates out unchanged, because it is not a
 * break out of the labelled block.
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
import se.valtatix.android.otg.shared.view.ValtatixToolbarView;

public final class FragmentAccountOverviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SettingsRegularOptionBinding contactCard;

  @NonNull
  public final SettingsRegularOptionBinding licenseType;

  @NonNull
  public final DividerBinding separatorLicensetypeBelow;

  @NonNull
  public final ValtatixToolbarView valtatixToolbarView;

  @NonNull
  public final SettingsRegularOptionBinding usernameAndPassword;

  /**
   * Private, so instances come only from bind. Each binding field wraps the view found under its
   * matching ID.
   */
  private FragmentAccountOverviewBinding(@NonNull LinearLayout rootView,
      @NonNull SettingsRegularOptionBinding contactCard,
      @NonNull SettingsRegularOptionBinding licenseType,
      @NonNull DividerBinding separatorLicensetypeBelow,
      @NonNull ValtatixToolbarView valtatixToolbarView,
      @NonNull SettingsRegularOptionBinding usernameAndPassword) {
    this.rootView = rootView;
    this.contactCard = contactCard;
    this.licenseType = licenseType;
    this.separatorLicensetypeBelow = separatorLicensetypeBelow;
    this.valtatixToolbarView = valtatixToolbarView;
    this.usernameAndPassword = usernameAndPassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_account_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountOverviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.contact_card;
      View contactCard = rootView.findViewById(id);
      if (contactCard == null) {
        break missingId;
      }
      // The nested bind runs before the next lookup. A failure inside contact_card's own views
      // therefore surfaces before license_type is even checked.
      SettingsRegularOptionBinding contactCardBinding = SettingsRegularOptionBinding.bind(contactCard);

      id = R.id.license_type;
      View licenseType = rootView.findViewById(id);
      if (licenseType == null) {
        break missingId;
      }
      SettingsRegularOptionBinding licenseTypeBinding = SettingsRegularOptionBinding.bind(licenseType);

      id = R.id.separator_licensetype_below;
      View separatorLicensetypeBelow = rootView.findViewById(id);
      if (separatorLicensetypeBelow == null) {
        break missingId;
      }
      DividerBinding separatorLicensetypeBelowBinding = DividerBinding.bind(separatorLicensetypeBelow);

      // The toolbar is a custom view stored directly, not wrapped in a binding like the included
      // layouts.
      id = R.id.valtatix_toolbar_view;
      ValtatixToolbarView valtatixToolbarView = rootView.findViewById(id);
      if (valtatixToolbarView == null) {
        break missingId;
      }

      id = R.id.username_and_password;
      View usernameAndPassword = rootView.findViewById(id);
      if (usernameAndPassword == null) {
        break missingId;
      }
      SettingsRegularOptionBinding usernameAndPasswordBinding = SettingsRegularOptionBinding.bind(usernameAndPassword);

      // The cast throws ClassCastException when the layout's root is not a LinearLayout.
      return new FragmentAccountOverviewBinding((LinearLayout) rootView,
          contactCardBinding, licenseTypeBinding,
          separatorLicensetypeBelowBinding, valtatixToolbarView,
          usernameAndPasswordBinding);
    }
    // id only names lookups at this level. For example, an absent username_and_password include
    // gives a message ending in id/username_and_password.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
