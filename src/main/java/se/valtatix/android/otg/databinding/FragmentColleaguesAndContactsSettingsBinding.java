/*
 * Binds the fragment_colleagues_and_contacts_settings layout, a LinearLayout root. Eight of its
 * ids point at sub-layouts that are wrapped in their own binding types rather than stored as plain
 * views: three SettingsRegularOptionBinding and five DividerBinding objects. The other five fields
 * are direct views, namely a group-on-department row (container, image, title, switch) and the
 * toolbar. bind walks the ids in a fixed order and hands each sub-layout root to its binding
 * class's bind as soon as it is found. The constructor receives the wrapped objects, not the raw
 * sub-views.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixSwitch;
import se.valtatix.android.otg.shared.view.ValtatixTextView;
import se.valtatix.android.otg.shared.view.ValtatixToolbarView;

public final class FragmentColleaguesAndContactsSettingsBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Wraps the view found under contact_lookup. Views inside that sub-layout are reached through
   * this object's own fields, not through fields of this class.
   */
  @NonNull
  public final SettingsRegularOptionBinding contactLookup;

  @NonNull
  public final RelativeLayout groupOnDepartment;

  @NonNull
  public final ImageView groupOnDepartmentOptionImage;

  @NonNull
  public final ValtatixTextView groupOnDepartmentTitle;

  @NonNull
  public final ValtatixSwitch groupOnDepartmentValue;

  @NonNull
  public final SettingsRegularOptionBinding hideGroups;

  @NonNull
  public final SettingsRegularOptionBinding saveToTelephonebook;

  @NonNull
  public final DividerBinding separatorCallMethod;

  @NonNull
  public final DividerBinding separatorContactLookup;

  @NonNull
  public final DividerBinding separatorGroupOnDepartment;

  @NonNull
  public final DividerBinding separatorHideGroups;

  @NonNull
  public final DividerBinding separatorSaveToTelephonebook;

  @NonNull
  public final ValtatixToolbarView valtatixToolbarView;

  /**
   * Private and filled only by bind, which passes the nested bindings it built in place of the
   * views found under their ids.
   */
  private FragmentColleaguesAndContactsSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull SettingsRegularOptionBinding contactLookup,
      @NonNull RelativeLayout groupOnDepartment,
      @NonNull ImageView groupOnDepartmentOptionImage,
      @NonNull ValtatixTextView groupOnDepartmentTitle,
      @NonNull ValtatixSwitch groupOnDepartmentValue,
      @NonNull SettingsRegularOptionBinding hideGroups,
      @NonNull SettingsRegularOptionBinding saveToTelephonebook,
      @NonNull DividerBinding separatorCallMethod,
      @NonNull DividerBinding separatorContactLookup,
      @NonNull DividerBinding separatorGroupOnDepartment,
      @NonNull DividerBinding separatorHideGroups,
      @NonNull DividerBinding separatorSaveToTelephonebook,
      @NonNull ValtatixToolbarView valtatixToolbarView) {
    this.rootView = rootView;
    this.contactLookup = contactLookup;
    this.groupOnDepartment = groupOnDepartment;
    this.groupOnDepartmentOptionImage = groupOnDepartmentOptionImage;
    this.groupOnDepartmentTitle = groupOnDepartmentTitle;
    this.groupOnDepartmentValue = groupOnDepartmentValue;
    this.hideGroups = hideGroups;
    this.saveToTelephonebook = saveToTelephonebook;
    this.separatorCallMethod = separatorCallMethod;
    this.separatorContactLookup = separatorContactLookup;
    this.separatorGroupOnDepartment = separatorGroupOnDepartment;
    this.separatorHideGroups = separatorHideGroups;
    this.separatorSaveToTelephonebook = separatorSaveToTelephonebook;
    this.valtatixToolbarView = valtatixToolbarView;
  }

  @NonNull
  public View getRoot() {
    return getRoot_2();
  }

  @NonNull
  public LinearLayout getRoot_2() {
    return rootView;
  }

  @NonNull
  public static FragmentColleaguesAndContactsSettingsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentColleaguesAndContactsSettingsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; the flag only controls the addView call below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_colleagues_and_contacts_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentColleaguesAndContactsSettingsBinding bind(@NonNull View rootView) {
    int id;
    // Each id is assigned before its lookup so a break leaves it in id. For an include, the null
    // check comes first and the nested bind second, so a missing include is reported by this
    // method under its own id, e.g. hide_groups.
    missingId: {
      id = R.id.contact_lookup;
      // No cast here: the include's root is taken as a plain View, and what it must look like is
      // left to SettingsRegularOptionBinding.bind.
      View contactLookup = rootView.findViewById(id);
      if (contactLookup == null) {
        break missingId;
      }
      // The nested bind runs as soon as contact_lookup is found, before group_on_department is
      // looked up. Anything it throws leaves this method before the remaining ids are checked.
      SettingsRegularOptionBinding binding_contactLookup = SettingsRegularOptionBinding.bind(contactLookup);

      id = R.id.group_on_department;
      RelativeLayout groupOnDepartment = (RelativeLayout) rootView.findViewById(id);
      if (groupOnDepartment == null) {
        break missingId;
      }

      id = R.id.group_on_department_option_image;
      ImageView groupOnDepartmentOptionImage = (ImageView) rootView.findViewById(id);
      if (groupOnDepartmentOptionImage == null) {
        break missingId;
      }

      id = R.id.group_on_department_title;
      ValtatixTextView groupOnDepartmentTitle = (ValtatixTextView) rootView.findViewById(id);
      if (groupOnDepartmentTitle == null) {
        break missingId;
      }

      id = R.id.group_on_department_value;
      // Cast to ValtatixSwitch; a view of another class under group_on_department_value throws
      // ClassCastException instead of breaking out.
      ValtatixSwitch groupOnDepartmentValue = (ValtatixSwitch) rootView.findViewById(id);
      if (groupOnDepartmentValue == null) {
        break missingId;
      }

      id = R.id.hide_groups;
      View hideGroups = rootView.findViewById(id);
      if (hideGroups == null) {
        break missingId;
      }
      SettingsRegularOptionBinding binding_hideGroups = SettingsRegularOptionBinding.bind(hideGroups);

      id = R.id.save_to_telephonebook;
      View saveToTelephonebook = rootView.findViewById(id);
      if (saveToTelephonebook == null) {
        break missingId;
      }
      SettingsRegularOptionBinding binding_saveToTelephonebook = SettingsRegularOptionBinding.bind(saveToTelephonebook);

      id = R.id.separator_call_method;
      View separatorCallMethod = rootView.findViewById(id);
      if (separatorCallMethod == null) {
        break missingId;
      }
      // Each separator is wrapped separately, so the five DividerBinding fields refer to five
      // different views even though they share one type.
      DividerBinding binding_separatorCallMethod = DividerBinding.bind(separatorCallMethod);

      id = R.id.separator_contact_lookup;
      View separatorContactLookup = rootView.findViewById(id);
      if (separatorContactLookup == null) {
        break missingId;
      }
      DividerBinding binding_separatorContactLookup = DividerBinding.bind(separatorContactLookup);

      id = R.id.separator_group_on_department;
      View separatorGroupOnDepartment = rootView.findViewById(id);
      if (separatorGroupOnDepartment == null) {
        break missingId;
      }
      DividerBinding binding_separatorGroupOnDepartment = DividerBinding.bind(separatorGroupOnDepartment);

      id = R.id.separator_hide_groups;
      View separatorHideGroups = rootView.findViewById(id);
      if (separatorHideGroups == null) {
        break missingId;
      }
      DividerBinding binding_separatorHideGroups = DividerBinding.bind(separatorHideGroups);

      id = R.id.separator_save_to_telephonebook;
      View separatorSaveToTelephonebook = rootView.findViewById(id);
      if (separatorSaveToTelephonebook == null) {
        break missingId;
      }
      DividerBinding binding_separatorSaveToTelephonebook = DividerBinding.bind(separatorSaveToTelephonebook);

      id = R.id.valtatix_toolbar_view;
      ValtatixToolbarView valtatixToolbarView = (ValtatixToolbarView) rootView.findViewById(id);
      if (valtatixToolbarView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only now, after all thirteen lookups and the eight nested
      // binds have succeeded.
      return new FragmentColleaguesAndContactsSettingsBinding((LinearLayout) rootView,
          binding_contactLookup, groupOnDepartment, groupOnDepartmentOptionImage,
          groupOnDepartmentTitle, groupOnDepartmentValue, binding_hideGroups,
          binding_saveToTelephonebook, binding_separatorCallMethod, binding_separatorContactLookup,
          binding_separatorGroupOnDepartment, binding_separatorHideGroups,
          binding_separatorSaveToTelephonebook, valtatixToolbarView);
    }
    // The message can only name an id assigned in this method, such as save_to_telephonebook. Ids
    // inside an included sub-layout never reach this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
