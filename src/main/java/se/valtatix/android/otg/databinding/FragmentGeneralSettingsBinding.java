/*
 * Holds typed references to the views under the fragment_general_settings layout, so callers reach
 * its switches, containers, labels, toolbar and nested option and divider rows without doing their
 * own lookups. A caller gets an instance from one of the two inflate overloads, which both end in
 * bind, or by calling bind directly on a root that is already inflated. bind resolves each id
 * under the root in a fixed order and builds the holder, whose fields are all final, only after
 * every lookup has returned a view. The first id that resolves to nothing stops the search, and
 * that id is reported by resource name in a NullPointerException. Included rows are wrapped in
 * their own binding objects before they are stored.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixSwitch;
import se.valtatix.android.otg.shared.view.ValtatixTextView;
import se.valtatix.android.otg.shared.view.ValtatixToolbarView;

public final class FragmentGeneralSettingsBinding {
  /**
   * The root given to bind, kept with its LinearLayout type. bind casts the root before the
   * constructor runs, so a root of another class fails with ClassCastException and never reaches
   * this field.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the wrapper built by SettingsRegularOptionBinding.bind from the view with id about, not
   * the raw view, so the row's inner views are reached through it. callMethod, callWaiting and
   * colleaguesAndContacts are held the same way.
   */
  @NonNull
  public final SettingsRegularOptionBinding about;

  @NonNull
  public final ValtatixTextView appInfo;

  @NonNull
  public final SettingsRegularOptionBinding callMethod;

  @NonNull
  public final SettingsRegularOptionBinding callWaiting;

  /**
   * The container fields hold the RelativeLayout itself. The matching switch is a separate field,
   * looked up on its own id.
   */
  @NonNull
  public final RelativeLayout calloptionsContainer;

  @NonNull
  public final ValtatixSwitch calloptionsSwitch;

  @NonNull
  public final ValtatixTextView calloptionsTitle;

  @NonNull
  public final SettingsRegularOptionBinding colleaguesAndContacts;

  /**
   * Each separator is held as the DividerBinding wrapper returned by DividerBinding.bind for its
   * own id, not as the bare View.
   */
  @NonNull
  public final DividerBinding gsSeparatorCallMethod;

  @NonNull
  public final DividerBinding gsSeparatorCallMethodBelow;

  @NonNull
  public final DividerBinding gsSeparatorIncomingVoipBelow;

  @NonNull
  public final RelativeLayout incomingVoipContainer;

  @NonNull
  public final ValtatixTextView incomingVoipLabel;

  @NonNull
  public final ValtatixSwitch incomingVoipSwitch;

  @NonNull
  public final DividerBinding separatorAbout;

  @NonNull
  public final DividerBinding separatorCallWaiting;

  @NonNull
  public final DividerBinding separatorCalloptions;

  @NonNull
  public final DividerBinding separatorColleaguesAndContacts;

  @NonNull
  public final DividerBinding separatorThemeSwitch;

  @NonNull
  public final RelativeLayout shareLocationContainer;

  @NonNull
  public final ValtatixSwitch shareLocationSwitch;

  @NonNull
  public final ValtatixToolbarView valtatixToolbarView;

  @NonNull
  public final ValtatixSwitch themeSwitch;

  @NonNull
  public final RelativeLayout themeSwitchContainer;

  /**
   * Private, so an instance can only come from bind, which has already checked every argument for
   * null. The constructor itself stores the arguments without further checks.
   */
  private FragmentGeneralSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull SettingsRegularOptionBinding about, @NonNull ValtatixTextView appInfo,
      @NonNull SettingsRegularOptionBinding callMethod,
      @NonNull SettingsRegularOptionBinding callWaiting,
      @NonNull RelativeLayout calloptionsContainer, @NonNull ValtatixSwitch calloptionsSwitch,
      @NonNull ValtatixTextView calloptionsTitle,
      @NonNull SettingsRegularOptionBinding colleaguesAndContacts,
      @NonNull DividerBinding gsSeparatorCallMethod,
      @NonNull DividerBinding gsSeparatorCallMethodBelow,
      @NonNull DividerBinding gsSeparatorIncomingVoipBelow,
      @NonNull RelativeLayout incomingVoipContainer, @NonNull ValtatixTextView incomingVoipLabel,
      @NonNull ValtatixSwitch incomingVoipSwitch, @NonNull DividerBinding separatorAbout,
      @NonNull DividerBinding separatorCallWaiting,
      @NonNull DividerBinding separatorCalloptions,
      @NonNull DividerBinding separatorColleaguesAndContacts,
      @NonNull DividerBinding separatorThemeSwitch,
      @NonNull RelativeLayout shareLocationContainer, @NonNull ValtatixSwitch shareLocationSwitch,
      @NonNull ValtatixToolbarView valtatixToolbarView, @NonNull ValtatixSwitch themeSwitch,
      @NonNull RelativeLayout themeSwitchContainer) {
    this.rootView = rootView;
    this.about = about;
    this.appInfo = appInfo;
    this.callMethod = callMethod;
    this.callWaiting = callWaiting;
    this.calloptionsContainer = calloptionsContainer;
    this.calloptionsSwitch = calloptionsSwitch;
    this.calloptionsTitle = calloptionsTitle;
    this.colleaguesAndContacts = colleaguesAndContacts;
    this.gsSeparatorCallMethod = gsSeparatorCallMethod;
    this.gsSeparatorCallMethodBelow = gsSeparatorCallMethodBelow;
    this.gsSeparatorIncomingVoipBelow = gsSeparatorIncomingVoipBelow;
    this.incomingVoipContainer = incomingVoipContainer;
    this.incomingVoipLabel = incomingVoipLabel;
    this.incomingVoipSwitch = incomingVoipSwitch;
    this.separatorAbout = separatorAbout;
    this.separatorCallWaiting = separatorCallWaiting;
    this.separatorCalloptions = separatorCalloptions;
    this.separatorColleaguesAndContacts = separatorColleaguesAndContacts;
    this.separatorThemeSwitch = separatorThemeSwitch;
    this.shareLocationContainer = shareLocationContainer;
    this.shareLocationSwitch = shareLocationSwitch;
    this.valtatixToolbarView = valtatixToolbarView;
    this.themeSwitch = themeSwitch;
    this.themeSwitchContainer = themeSwitchContainer;
  }

  /**
   * Returns the same object as getRootLayout, typed as plain View for callers that need no
   * LinearLayout methods.
   */
  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  /**
   * Returns the root with its LinearLayout type, for callers that need layout-specific methods on
   * it.
   */
  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  /**
   * Delegates with a null parent and false. With no parent, the layout_ attributes on the layout's
   * root element are not turned into layout parameters for the returned view.
   */
  @NonNull
  public static FragmentGeneralSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater so the root gets layout parameters for that parent's
   * type. attachToRoot is always false, so inflate returns the inflated root rather than the
   * parent, and any attaching is done by hand below.
   */
  @NonNull
  public static FragmentGeneralSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_general_settings, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    // addView with one argument appends the root after the parent's existing children.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, and the same root is bound whether or not it was added to
    // parent.
    return bind(root);
  }

  /**
   * Looks up each required id under rootView in the order written and returns a filled binding.
   * Because the first miss ends the search, later missing ids go unreported. For example, if both
   * call_waiting and theme_switch are absent, the exception names only call_waiting.
   */
  @NonNull
  public static FragmentGeneralSettingsBinding bind(@NonNull View rootView) {
    // Set before every lookup, so after a break it holds exactly the id whose lookup returned
    // null.
    int id;
    // Any break leaves this labeled block, skips the return and falls through to the error path
    // after it.
    missingId: {
      id = R.id.about;
      View about = rootView.findViewById(id);
      if (about == null) {
        break missingId;
      }
      // The found view is passed to SettingsRegularOptionBinding.bind, and only the returned
      // wrapper is kept for the constructor.
      SettingsRegularOptionBinding binding_about = SettingsRegularOptionBinding.bind(about);

      id = R.id.app_info;
      // The local's type is inferred for findViewById, so a view with this id whose class is not
      // ValtatixTextView fails here with ClassCastException instead of taking the missing-id path.
      ValtatixTextView appInfo = rootView.findViewById(id);
      if (appInfo == null) {
        break missingId;
      }

      id = R.id.call_method;
      View callMethod = rootView.findViewById(id);
      if (callMethod == null) {
        break missingId;
      }
      SettingsRegularOptionBinding binding_callMethod = SettingsRegularOptionBinding.bind(callMethod);

      id = R.id.call_waiting;
      View callWaiting = rootView.findViewById(id);
      if (callWaiting == null) {
        break missingId;
      }
      SettingsRegularOptionBinding binding_callWaiting = SettingsRegularOptionBinding.bind(callWaiting);

      id = R.id.calloptions_container;
      RelativeLayout calloptionsContainer = rootView.findViewById(id);
      if (calloptionsContainer == null) {
        break missingId;
      }

      id = R.id.calloptions_switch;
      ValtatixSwitch calloptionsSwitch = rootView.findViewById(id);
      if (calloptionsSwitch == null) {
        break missingId;
      }

      id = R.id.calloptions_title;
      ValtatixTextView calloptionsTitle = rootView.findViewById(id);
      if (calloptionsTitle == null) {
        break missingId;
      }

      id = R.id.colleagues_and_contacts;
      View colleaguesAndContacts = rootView.findViewById(id);
      if (colleaguesAndContacts == null) {
        break missingId;
      }
      SettingsRegularOptionBinding binding_colleaguesAndContacts = SettingsRegularOptionBinding.bind(colleaguesAndContacts);

      id = R.id.gs_separator_call_method;
      View gsSeparatorCallMethod = rootView.findViewById(id);
      if (gsSeparatorCallMethod == null) {
        break missingId;
      }
      // Dividers are found as plain Views and then wrapped by DividerBinding.bind. The same
      // pattern repeats for every separator id below.
      DividerBinding binding_gsSeparatorCallMethod = DividerBinding.bind(gsSeparatorCallMethod);

      id = R.id.gs_separator_call_method_below;
      View gsSeparatorCallMethodBelow = rootView.findViewById(id);
      if (gsSeparatorCallMethodBelow == null) {
        break missingId;
      }
      DividerBinding binding_gsSeparatorCallMethodBelow = DividerBinding.bind(gsSeparatorCallMethodBelow);

      id = R.id.gs_separator_incoming_voip_below;
      View gsSeparatorIncomingVoipBelow = rootView.findViewById(id);
      if (gsSeparatorIncomingVoipBelow == null) {
        break missingId;
      }
      DividerBinding binding_gsSeparatorIncomingVoipBelow = DividerBinding.bind(gsSeparatorIncomingVoipBelow);

      id = R.id.incoming_voip_container;
      RelativeLayout incomingVoipContainer = rootView.findViewById(id);
      if (incomingVoipContainer == null) {
        break missingId;
      }

      id = R.id.incoming_voip_label;
      ValtatixTextView incomingVoipLabel = rootView.findViewById(id);
      if (incomingVoipLabel == null) {
        break missingId;
      }

      id = R.id.incoming_voip_switch;
      ValtatixSwitch incomingVoipSwitch = rootView.findViewById(id);
      if (incomingVoipSwitch == null) {
        break missingId;
      }

      id = R.id.separator_about;
      View separatorAbout = rootView.findViewById(id);
      if (separatorAbout == null) {
        break missingId;
      }
      DividerBinding binding_separatorAbout = DividerBinding.bind(separatorAbout);

      id = R.id.separator_call_waiting;
      View separatorCallWaiting = rootView.findViewById(id);
      if (separatorCallWaiting == null) {
        break missingId;
      }
      DividerBinding binding_separatorCallWaiting = DividerBinding.bind(separatorCallWaiting);

      id = R.id.separator_calloptions;
      View separatorCalloptions = rootView.findViewById(id);
      if (separatorCalloptions == null) {
        break missingId;
      }
      DividerBinding binding_separatorCalloptions = DividerBinding.bind(separatorCalloptions);

      id = R.id.separator_colleagues_and_contacts;
      View separatorColleaguesAndContacts = rootView.findViewById(id);
      if (separatorColleaguesAndContacts == null) {
        break missingId;
      }
      DividerBinding binding_separatorColleaguesAndContacts = DividerBinding.bind(separatorColleaguesAndContacts);

      id = R.id.separator_theme_switch;
      View separatorThemeSwitch = rootView.findViewById(id);
      if (separatorThemeSwitch == null) {
        break missingId;
      }
      DividerBinding binding_separatorThemeSwitch = DividerBinding.bind(separatorThemeSwitch);

      // The container and its switch are looked up independently. The switch is searched from
      // rootView, not from inside the container it may sit in.
      id = R.id.share_location_container;
      RelativeLayout shareLocationContainer = rootView.findViewById(id);
      if (shareLocationContainer == null) {
        break missingId;
      }

      id = R.id.share_location_switch;
      ValtatixSwitch shareLocationSwitch = rootView.findViewById(id);
      if (shareLocationSwitch == null) {
        break missingId;
      }

      id = R.id.valtatix_toolbar_view;
      ValtatixToolbarView valtatixToolbarView = rootView.findViewById(id);
      if (valtatixToolbarView == null) {
        break missingId;
      }

      id = R.id.theme_switch;
      ValtatixSwitch themeSwitch = rootView.findViewById(id);
      if (themeSwitch == null) {
        break missingId;
      }

      id = R.id.theme_switch_container;
      RelativeLayout themeSwitchContainer = rootView.findViewById(id);
      if (themeSwitchContainer == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view. The cast requires the layout's root
      // element to be a LinearLayout.
      return new FragmentGeneralSettingsBinding((LinearLayout) rootView, binding_about, appInfo,
          binding_callMethod, binding_callWaiting, calloptionsContainer, calloptionsSwitch,
          calloptionsTitle, binding_colleaguesAndContacts, binding_gsSeparatorCallMethod,
          binding_gsSeparatorCallMethodBelow, binding_gsSeparatorIncomingVoipBelow,
          incomingVoipContainer, incomingVoipLabel, incomingVoipSwitch, binding_separatorAbout,
          binding_separatorCallWaiting, binding_separatorCalloptions,
          binding_separatorColleaguesAndContacts, binding_separatorThemeSwitch,
          shareLocationContainer, shareLocationSwitch, valtatixToolbarView, themeSwitch,
          themeSwitchContainer);
    }
    // Turns the failing numeric id back into its resource name, so the message points at the view.
    // For example, a failure on R.id.app_info yields a name ending in id/app_info.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is thrown rather than returned as null, so a caller never receives a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
