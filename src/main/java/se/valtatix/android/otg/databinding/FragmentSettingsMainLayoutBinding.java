/*
 * Maps the fragment_settings_main_layout tree onto 26 typed fields. bind looks up each ID in a
 * fixed order. Fourteen of the found views are option rows wrapped in
 * SettingsCircularOptionBinding, one is wrapped in DividerBinding, and the other eleven are kept
 * as views narrowed to their declared classes. The first ID that is not found aborts bind with a
 * NullPointerException naming it, so a partly bound instance is never created. The inflate
 * overloads build the tree from the layout and delegate to bind; the root must be a
 * CoordinatorLayout.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixBtn;
import se.valtatix.android.otg.shared.view.ValtatixMainToolbar;
import se.valtatix.android.otg.shared.view.ValtatixTextView;

public final class FragmentSettingsMainLayoutBinding {
  /**
   * Root of the tree; it is exposed only through getRoot and getRootLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Each SettingsCircularOptionBinding field wraps one option row, and that row's own child views
   * are reached through it.
   */
  @NonNull
  public final SettingsCircularOptionBinding callRecording;

  @NonNull
  public final SettingsCircularOptionBinding callerid;

  @NonNull
  public final SettingsCircularOptionBinding calloutMinutes;

  @NonNull
  public final ImageView cloudpartnerimage;

  @NonNull
  public final LinearLayout cloudpartnerimageContainer;

  /**
   * Divider kept as a nested binding rather than a view, like the separator in the callout-minutes
   * screen.
   */
  @NonNull
  public final DividerBinding cloudpartnerseparator;

  @NonNull
  public final SettingsCircularOptionBinding general;

  @NonNull
  public final SettingsCircularOptionBinding incomingCalls;

  @NonNull
  public final SettingsCircularOptionBinding licenseType;

  @NonNull
  public final ValtatixBtn logout;

  @NonNull
  public final SettingsCircularOptionBinding mobileData;

  @NonNull
  public final SettingsCircularOptionBinding myAccount;

  @NonNull
  public final SettingsCircularOptionBinding notifications;

  /**
   * The two separator fields are ValtatixTextView instances, not divider bindings, so they are
   * stored as views.
   */
  @NonNull
  public final ValtatixTextView profileSettingsCanSeparator;

  @NonNull
  public final ValtatixTextView profileSettingsSeparator;

  @NonNull
  public final SettingsCircularOptionBinding profiles;

  /**
   * The three spacer fields are typed as plain View, so bind accepts a view of any class under
   * those IDs.
   */
  @NonNull
  public final View spacer;

  @NonNull
  public final View spacer2;

  @NonNull
  public final View spacer3;

  /**
   * The two toolbar fields come from separate IDs, and both must be present for bind to succeed.
   */
  @NonNull
  public final ValtatixMainToolbar valtatixMainToolbar;

  @NonNull
  public final Toolbar toolbarMainActivity;

  /**
   * Required like every other field: a layout without ui_debug_button makes bind throw.
   */
  @NonNull
  public final ValtatixBtn uiDebugButton;

  @NonNull
  public final SettingsCircularOptionBinding upgrade;

  @NonNull
  public final SettingsCircularOptionBinding voicemail;

  @NonNull
  public final SettingsCircularOptionBinding voipIncomingCall;

  @NonNull
  public final SettingsCircularOptionBinding workHours;

  /**
   * The parameters are taken in the order bind passes them. Many share a type, so swapping two
   * arguments of the same type still compiles and assigns the wrong fields.
   */
  private FragmentSettingsMainLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull SettingsCircularOptionBinding callRecording,
      @NonNull SettingsCircularOptionBinding callerid,
      @NonNull SettingsCircularOptionBinding calloutMinutes, @NonNull ImageView cloudpartnerimage,
      @NonNull LinearLayout cloudpartnerimageContainer,
      @NonNull DividerBinding cloudpartnerseparator, @NonNull SettingsCircularOptionBinding general,
      @NonNull SettingsCircularOptionBinding incomingCalls,
      @NonNull SettingsCircularOptionBinding licenseType, @NonNull ValtatixBtn logout,
      @NonNull SettingsCircularOptionBinding mobileData,
      @NonNull SettingsCircularOptionBinding myAccount,
      @NonNull SettingsCircularOptionBinding notifications,
      @NonNull ValtatixTextView profileSettingsCanSeparator,
      @NonNull ValtatixTextView profileSettingsSeparator,
      @NonNull SettingsCircularOptionBinding profiles, @NonNull View spacer, @NonNull View spacer2,
      @NonNull View spacer3, @NonNull ValtatixMainToolbar valtatixMainToolbar,
      @NonNull Toolbar toolbarMainActivity, @NonNull ValtatixBtn uiDebugButton,
      @NonNull SettingsCircularOptionBinding upgrade, @NonNull SettingsCircularOptionBinding voicemail,
      @NonNull SettingsCircularOptionBinding voipIncomingCall,
      @NonNull SettingsCircularOptionBinding workHours) {
    this.rootView = rootView;
    this.callRecording = callRecording;
    this.callerid = callerid;
    this.calloutMinutes = calloutMinutes;
    this.cloudpartnerimage = cloudpartnerimage;
    this.cloudpartnerimageContainer = cloudpartnerimageContainer;
    this.cloudpartnerseparator = cloudpartnerseparator;
    this.general = general;
    this.incomingCalls = incomingCalls;
    this.licenseType = licenseType;
    this.logout = logout;
    this.mobileData = mobileData;
    this.myAccount = myAccount;
    this.notifications = notifications;
    this.profileSettingsCanSeparator = profileSettingsCanSeparator;
    this.profileSettingsSeparator = profileSettingsSeparator;
    this.profiles = profiles;
    this.spacer = spacer;
    this.spacer2 = spacer2;
    this.spacer3 = spacer3;
    this.valtatixMainToolbar = valtatixMainToolbar;
    this.toolbarMainActivity = toolbarMainActivity;
    this.uiDebugButton = uiDebugButton;
    this.upgrade = upgrade;
    this.voicemail = voicemail;
    this.voipIncomingCall = voipIncomingCall;
    this.workHours = workHours;
  }

  @NonNull
  public View getRoot() {
    // Same object as getRootLayout, widened to View.
    return getRootLayout();
  }

  @NonNull
  public CoordinatorLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsMainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsMainLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so LayoutInflater returns the layout root itself, which bind casts to
    // CoordinatorLayout.
    View root = inflater.inflate(R.layout.fragment_settings_main_layout, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsMainLayoutBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      // The lookup order decides which ID is reported when several are missing: call_recording is
      // checked first and work_hours last.
      id = R.id.call_recording;
      View callRecording = rootView.findViewById(id);
      if (callRecording == null) {
        break missingId;
      }
      // The nested bind runs right after each null check, so it only ever receives a found view.
      // An exception thrown inside it leaves this method directly rather than through the
      // missingId path.
      SettingsCircularOptionBinding binding_callRecording = SettingsCircularOptionBinding.bind(callRecording);

      id = R.id.callerid;
      View callerid = rootView.findViewById(id);
      if (callerid == null) {
        break missingId;
      }
      SettingsCircularOptionBinding binding_callerid = SettingsCircularOptionBinding.bind(callerid);

      id = R.id.callout_minutes;
      View calloutMinutes = rootView.findViewById(id);
      if (calloutMinutes == null) {
        break missingId;
      }
      SettingsCircularOptionBinding binding_calloutMinutes = SettingsCircularOptionBinding.bind(calloutMinutes);

      // cloudpartnerimage and its container are found separately by ID, because findViewById
      // searches the whole tree under rootView and not just direct children.
      id = R.id.cloudpartnerimage;
      ImageView cloudpartnerimage = rootView.findViewById(id);
      if (cloudpartnerimage == null) {
        break missingId;
      }

      id = R.id.cloudpartnerimage_container;
      LinearLayout cloudpartnerimageContainer = rootView.findViewById(id);
      if (cloudpartnerimageContainer == null) {
        break missingId;
      }

      id = R.id.cloudpartnerseparator;
      View cloudpartnerseparator = rootView.findViewById(id);
      if (cloudpartnerseparator == null) {
        break missingId;
      }
      // The divider is wrapped right after its null check, in the same way as the option rows.
      DividerBinding binding_cloudpartnerseparator = DividerBinding.bind(cloudpartnerseparator);

      id = R.id.general;
      View general = rootView.findViewById(id);
      if (general == null) {
        break missingId;
      }
      SettingsCircularOptionBinding binding_general = SettingsCircularOptionBinding.bind(general);

      id = R.id.incoming_calls;
      View incomingCalls = rootView.findViewById(id);
      if (incomingCalls == null) {
        break missingId;
      }
      SettingsCircularOptionBinding binding_incomingCalls = SettingsCircularOptionBinding.bind(incomingCalls);

      id = R.id.license_type;
      View licenseType = rootView.findViewById(id);
      if (licenseType == null) {
        break missingId;
      }
      SettingsCircularOptionBinding binding_licenseType = SettingsCircularOptionBinding.bind(licenseType);

      // logout is the first ValtatixBtn; ui_debug_button is looked up the same way later.
      id = R.id.logout;
      // ValtatixBtn and the other typed lookups are narrowed on assignment. A view of another class
      // under the ID throws ClassCastException instead of taking the missing-view path.
      ValtatixBtn logout = rootView.findViewById(id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.mobile_data;
      View mobileData = rootView.findViewById(id);
      if (mobileData == null) {
        break missingId;
      }
      SettingsCircularOptionBinding binding_mobileData = SettingsCircularOptionBinding.bind(mobileData);

      id = R.id.my_account;
      View myAccount = rootView.findViewById(id);
      if (myAccount == null) {
        break missingId;
      }
      SettingsCircularOptionBinding binding_myAccount = SettingsCircularOptionBinding.bind(myAccount);

      id = R.id.notifications;
      View notifications = rootView.findViewById(id);
      if (notifications == null) {
        break missingId;
      }
      SettingsCircularOptionBinding binding_notifications = SettingsCircularOptionBinding.bind(notifications);

      // Both separator texts are narrowed directly to ValtatixTextView instead of being wrapped in
      // a binding.
      id = R.id.profile_settings_can_separator;
      ValtatixTextView profileSettingsCanSeparator = rootView.findViewById(id);
      if (profileSettingsCanSeparator == null) {
        break missingId;
      }

      id = R.id.profile_settings_separator;
      ValtatixTextView profileSettingsSeparator = rootView.findViewById(id);
      if (profileSettingsSeparator == null) {
        break missingId;
      }

      id = R.id.profiles;
      View profiles = rootView.findViewById(id);
      if (profiles == null) {
        break missingId;
      }
      SettingsCircularOptionBinding binding_profiles = SettingsCircularOptionBinding.bind(profiles);

      // The spacers are only checked for null, since any View subclass fits their field type.
      id = R.id.spacer;
      View spacer = rootView.findViewById(id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.spacer2;
      View spacer2 = rootView.findViewById(id);
      if (spacer2 == null) {
        break missingId;
      }

      id = R.id.spacer3;
      View spacer3 = rootView.findViewById(id);
      if (spacer3 == null) {
        break missingId;
      }

      // The custom toolbar and the androidx Toolbar each need their own ID to resolve before the
      // lookups go on.
      id = R.id.valtatix_main_toolbar;
      ValtatixMainToolbar valtatixMainToolbar = rootView.findViewById(id);
      if (valtatixMainToolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_main_activity;
      Toolbar toolbarMainActivity = rootView.findViewById(id);
      if (toolbarMainActivity == null) {
        break missingId;
      }

      id = R.id.ui_debug_button;
      ValtatixBtn uiDebugButton = rootView.findViewById(id);
      if (uiDebugButton == null) {
        break missingId;
      }

      // upgrade, voicemail, voip_incoming_call and work_hours close the sequence; a missing one is
      // reported only after every earlier lookup has passed.
      id = R.id.upgrade;
      View upgrade = rootView.findViewById(id);
      if (upgrade == null) {
        break missingId;
      }
      SettingsCircularOptionBinding binding_upgrade = SettingsCircularOptionBinding.bind(upgrade);

      id = R.id.voicemail;
      View voicemail = rootView.findViewById(id);
      if (voicemail == null) {
        break missingId;
      }
      SettingsCircularOptionBinding binding_voicemail = SettingsCircularOptionBinding.bind(voicemail);

      id = R.id.voip_incoming_call;
      View voipIncomingCall = rootView.findViewById(id);
      if (voipIncomingCall == null) {
        break missingId;
      }
      SettingsCircularOptionBinding binding_voipIncomingCall = SettingsCircularOptionBinding.bind(voipIncomingCall);

      id = R.id.work_hours;
      View workHours = rootView.findViewById(id);
      if (workHours == null) {
        break missingId;
      }
      SettingsCircularOptionBinding binding_workHours = SettingsCircularOptionBinding.bind(workHours);

      // Arguments follow the constructor's parameter order. The cast needs a CoordinatorLayout
      // root and throws ClassCastException otherwise, after all 26 lookups have passed.
      return new FragmentSettingsMainLayoutBinding((CoordinatorLayout) rootView,
          binding_callRecording, binding_callerid, binding_calloutMinutes, cloudpartnerimage,
          cloudpartnerimageContainer, binding_cloudpartnerseparator, binding_general,
          binding_incomingCalls, binding_licenseType, logout, binding_mobileData,
          binding_myAccount, binding_notifications, profileSettingsCanSeparator,
          profileSettingsSeparator, binding_profiles, spacer, spacer2, spacer3,
          valtatixMainToolbar, toolbarMainActivity, uiDebugButton, binding_upgrade,
          binding_voicemail, binding_voipIncomingCall, binding_workHours);
    }
    // Example: if call_recording and callerid are found but callout_minutes is not, id holds
    // R.id.callout_minutes. The two nested bindings already built are dropped, and the message
    // ends with the full resource name of callout_minutes.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
