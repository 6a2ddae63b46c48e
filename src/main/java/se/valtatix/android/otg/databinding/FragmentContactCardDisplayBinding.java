/*
 * Connects the contact card display layout to typed view fields. `inflate` inflates
 * `R.layout.fragment_contact_card_display` and passes the root to `bind`. `bind` looks up each
 * required child by ID, wraps the schedule divider in its own `DividerBinding`, and builds one
 * holder whose fields never change. Callers reach the root through `getRoot` and the sections,
 * item rows and new-contact button through public final fields. `bind` can also take a view that
 * is already inflated. That view must be a `RelativeLayout` that contains every listed ID, or
 * `bind` throws.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.features.contact.display.sections.ContactCardMap;
import se.valtatix.android.otg.features.contact.display.sections.ContactCardSchedule;
import se.valtatix.android.otg.features.contact.display.sections.ContactcardContactOptions;
import se.valtatix.android.otg.features.contact.display.sections.ContactcardFavourite;
import se.valtatix.android.otg.features.contact.display.sections.ContactcardItem;
import se.valtatix.android.otg.features.contact.display.sections.ContactcardNotify;
import se.valtatix.android.otg.features.contact.display.sections.ContactcardProfileStatus;
import se.valtatix.android.otg.features.contact.display.sections.ContactcardShareContactSwitch;
import se.valtatix.android.otg.features.contact.display.sections.ContactcardType;
import se.valtatix.android.otg.shared.view.btn.ValtatixBtn;

/**
 * Each instance keeps the views it found at bind time, so it stays tied to one view tree.
 * Inflating the layout again needs a new holder.
 */
public final class FragmentContactCardDisplayBinding implements ViewBinding {
  /**
   * Kept private and exposed only through `getRoot`, which returns it already typed as
   * `RelativeLayout`.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as `LinearLayout`. The generic lookup in `bind` casts on assignment, so a view of
   * another type under this ID fails with a `ClassCastException` rather than the missing-view
   * error.
   */
  @NonNull
  public final LinearLayout additionalFieldsContainer;

  @NonNull
  public final ContactcardShareContactSwitch contactcardContentShareContact;

  @NonNull
  public final ContactcardFavourite contactcardFavourite;

  @NonNull
  public final ContactcardNotify contactcardNotify;

  @NonNull
  public final ContactcardContactOptions contactcardOptions;

  @NonNull
  public final ContactcardProfileStatus contactcardProfilestatus;

  @NonNull
  public final ContactCardSchedule contactcardSchedule;

  @NonNull
  public final ContactcardType contactcardType;

  @NonNull
  public final ContactCardMap contactcardcontentMap;

  @NonNull
  public final ValtatixBtn contactcardcontentNewContact;

  /**
   * Every `item*` field in this class has the same type, `ContactcardItem`, with one instance per
   * layout ID (`item_address`, `item_altnumber1` and the rest). A maintainer must match them by
   * name, since their types cannot tell them apart.
   */
  @NonNull
  public final ContactcardItem itemAddress;

  @NonNull
  public final ContactcardItem itemAltnumber1;

  @NonNull
  public final ContactcardItem itemAltnumber2;

  @NonNull
  public final ContactcardItem itemCompany;

  @NonNull
  public final ContactcardItem itemCountry;

  @NonNull
  public final ContactcardItem itemDepartment;

  @NonNull
  public final ContactcardItem itemDescription;

  @NonNull
  public final ContactcardItem itemEmail;

  @NonNull
  public final ContactcardItem itemFixednumber;

  @NonNull
  public final ContactcardItem itemKeywords;

  @NonNull
  public final ContactcardItem itemMobilenumber;

  @NonNull
  public final ContactcardItem itemPostcode;

  @NonNull
  public final ContactcardItem itemTitle;

  @NonNull
  public final ContactcardItem itemTown;

  /**
   * Holds a nested binding rather than a `View`. The divider's root and children are reached
   * through `DividerBinding`'s own members.
   */
  @NonNull
  public final DividerBinding scheduleDivider;

  /**
   * Only `bind` calls this constructor. Most arguments share the type `ContactcardItem`, so
   * swapping two of them in the call to `new` would still compile but would attach rows to the
   * wrong fields. The argument order must follow the parameter order exactly.
   */
  private FragmentContactCardDisplayBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout additionalFieldsContainer,
      @NonNull ContactcardShareContactSwitch contactcardContentShareContact,
      @NonNull ContactcardFavourite contactcardFavourite,
      @NonNull ContactcardNotify contactcardNotify,
      @NonNull ContactcardContactOptions contactcardOptions,
      @NonNull ContactcardProfileStatus contactcardProfilestatus,
      @NonNull ContactCardSchedule contactcardSchedule, @NonNull ContactcardType contactcardType,
      @NonNull ContactCardMap contactcardcontentMap,
      @NonNull ValtatixBtn contactcardcontentNewContact, @NonNull ContactcardItem itemAddress,
      @NonNull ContactcardItem itemAltnumber1, @NonNull ContactcardItem itemAltnumber2,
      @NonNull ContactcardItem itemCompany, @NonNull ContactcardItem itemCountry,
      @NonNull ContactcardItem itemDepartment, @NonNull ContactcardItem itemDescription,
      @NonNull ContactcardItem itemEmail, @NonNull ContactcardItem itemFixednumber,
      @NonNull ContactcardItem itemKeywords, @NonNull ContactcardItem itemMobilenumber,
      @NonNull ContactcardItem itemPostcode, @NonNull ContactcardItem itemTitle,
      @NonNull ContactcardItem itemTown, @NonNull DividerBinding scheduleDivider) {
    // The constructor runs no checks of its own. The non-null promise on each field rests on
    // `bind` having rejected every null lookup first.
    this.rootView = rootView;
    this.additionalFieldsContainer = additionalFieldsContainer;
    this.contactcardContentShareContact = contactcardContentShareContact;
    this.contactcardFavourite = contactcardFavourite;
    this.contactcardNotify = contactcardNotify;
    this.contactcardOptions = contactcardOptions;
    this.contactcardProfilestatus = contactcardProfilestatus;
    this.contactcardSchedule = contactcardSchedule;
    this.contactcardType = contactcardType;
    this.contactcardcontentMap = contactcardcontentMap;
    this.contactcardcontentNewContact = contactcardcontentNewContact;
    this.itemAddress = itemAddress;
    this.itemAltnumber1 = itemAltnumber1;
    this.itemAltnumber2 = itemAltnumber2;
    this.itemCompany = itemCompany;
    this.itemCountry = itemCountry;
    this.itemDepartment = itemDepartment;
    this.itemDescription = itemDescription;
    this.itemEmail = itemEmail;
    this.itemFixednumber = itemFixednumber;
    this.itemKeywords = itemKeywords;
    this.itemMobilenumber = itemMobilenumber;
    this.itemPostcode = itemPostcode;
    this.itemTitle = itemTitle;
    this.itemTown = itemTown;
    this.scheduleDivider = scheduleDivider;
  }

  /**
   * Narrows the `View` return type of `ViewBinding.getRoot` to `RelativeLayout`. This is safe only
   * because `bind` cast the root before building the holder.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attach, so the returned root has no layout params from a container.
   * The caller chooses where it goes.
   */
  @NonNull
  public static FragmentContactCardDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactCardDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed to `LayoutInflater`, but with attach set to false. The inflater can
    // then build layout params that fit the parent, and it returns the layout's own root instead
    // of the parent. `bind` then runs on the root, and it would fail if given the parent.
    View root = inflater.inflate(R.layout.fragment_contact_card_display, parent, false);
    // Attaching is done by hand after inflating. A call with `attachToParent` true and a null
    // parent throws a `NullPointerException` here, so a parent is required whenever attaching is
    // asked for.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Needs a view inflated from this layout, or one with the same IDs and types.
   * `ViewBindings.findChildViewById` searches beneath `rootView`, so `rootView` itself never
   * matches an ID.
   */
  @NonNull
  public static FragmentContactCardDisplayBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; a missing one breaks out to the error below.
    int id;
    // `id` is set before each lookup, so when a check breaks out it still holds the ID that
    // failed. If several views are missing, only the first in this order is reported. For example,
    // with both `item_email` and `item_town` absent, the error names `item_email`.
    missingId: {
      id = R.id.additional_fields_container;
      LinearLayout additionalFieldsContainer = ViewBindings.findChildViewById(rootView, id);
      if (additionalFieldsContainer == null) {
        break missingId;
      }

      id = R.id.contactcard_content_share_contact;
      ContactcardShareContactSwitch contactcardContentShareContact = ViewBindings.findChildViewById(rootView, id);
      if (contactcardContentShareContact == null) {
        break missingId;
      }

      id = R.id.contactcard_favourite;
      ContactcardFavourite contactcardFavourite = ViewBindings.findChildViewById(rootView, id);
      if (contactcardFavourite == null) {
        break missingId;
      }

      id = R.id.contactcard_notify;
      ContactcardNotify contactcardNotify = ViewBindings.findChildViewById(rootView, id);
      if (contactcardNotify == null) {
        break missingId;
      }

      id = R.id.contactcard_options;
      ContactcardContactOptions contactcardOptions = ViewBindings.findChildViewById(rootView, id);
      if (contactcardOptions == null) {
        break missingId;
      }

      id = R.id.contactcard_profilestatus;
      ContactcardProfileStatus contactcardProfilestatus = ViewBindings.findChildViewById(rootView, id);
      if (contactcardProfilestatus == null) {
        break missingId;
      }

      id = R.id.contactcard_schedule;
      ContactCardSchedule contactcardSchedule = ViewBindings.findChildViewById(rootView, id);
      if (contactcardSchedule == null) {
        break missingId;
      }

      id = R.id.contactcard_type;
      ContactcardType contactcardType = ViewBindings.findChildViewById(rootView, id);
      if (contactcardType == null) {
        break missingId;
      }

      id = R.id.contactcardcontent_map;
      ContactCardMap contactcardcontentMap = ViewBindings.findChildViewById(rootView, id);
      if (contactcardcontentMap == null) {
        break missingId;
      }

      id = R.id.contactcardcontent_new_contact;
      ValtatixBtn contactcardcontentNewContact = ViewBindings.findChildViewById(rootView, id);
      if (contactcardcontentNewContact == null) {
        break missingId;
      }

      id = R.id.item_address;
      ContactcardItem itemAddress = ViewBindings.findChildViewById(rootView, id);
      if (itemAddress == null) {
        break missingId;
      }

      id = R.id.item_altnumber1;
      ContactcardItem itemAltnumber1 = ViewBindings.findChildViewById(rootView, id);
      if (itemAltnumber1 == null) {
        break missingId;
      }

      id = R.id.item_altnumber2;
      ContactcardItem itemAltnumber2 = ViewBindings.findChildViewById(rootView, id);
      if (itemAltnumber2 == null) {
        break missingId;
      }

      id = R.id.item_company;
      ContactcardItem itemCompany = ViewBindings.findChildViewById(rootView, id);
      if (itemCompany == null) {
        break missingId;
      }

      id = R.id.item_country;
      ContactcardItem itemCountry = ViewBindings.findChildViewById(rootView, id);
      if (itemCountry == null) {
        break missingId;
      }

      id = R.id.item_department;
      ContactcardItem itemDepartment = ViewBindings.findChildViewById(rootView, id);
      if (itemDepartment == null) {
        break missingId;
      }

      id = R.id.item_description;
      ContactcardItem itemDescription = ViewBindings.findChildViewById(rootView, id);
      if (itemDescription == null) {
        break missingId;
      }

      id = R.id.item_email;
      ContactcardItem itemEmail = ViewBindings.findChildViewById(rootView, id);
      if (itemEmail == null) {
        break missingId;
      }

      id = R.id.item_fixednumber;
      ContactcardItem itemFixednumber = ViewBindings.findChildViewById(rootView, id);
      if (itemFixednumber == null) {
        break missingId;
      }

      id = R.id.item_keywords;
      ContactcardItem itemKeywords = ViewBindings.findChildViewById(rootView, id);
      if (itemKeywords == null) {
        break missingId;
      }

      id = R.id.item_mobilenumber;
      ContactcardItem itemMobilenumber = ViewBindings.findChildViewById(rootView, id);
      if (itemMobilenumber == null) {
        break missingId;
      }

      id = R.id.item_postcode;
      ContactcardItem itemPostcode = ViewBindings.findChildViewById(rootView, id);
      if (itemPostcode == null) {
        break missingId;
      }

      id = R.id.item_title;
      ContactcardItem itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.item_town;
      ContactcardItem itemTown = ViewBindings.findChildViewById(rootView, id);
      if (itemTown == null) {
        break missingId;
      }

      // Fetched as a plain `View` because its children are resolved by `DividerBinding.bind`, not
      // here. A failure inside that nested bind comes from `DividerBinding` and is not reported
      // through `id`.
      id = R.id.schedule_divider;
      View scheduleDivider = ViewBindings.findChildViewById(rootView, id);
      if (scheduleDivider == null) {
        break missingId;
      }
      DividerBinding binding_scheduleDivider = DividerBinding.bind(scheduleDivider);

      // The cast to `RelativeLayout` happens only after all lookups pass. A root of another type
      // that holds every ID therefore ends in a `ClassCastException`, not the missing-view
      // message.
      return new FragmentContactCardDisplayBinding((RelativeLayout) rootView,
          additionalFieldsContainer, contactcardContentShareContact, contactcardFavourite,
          contactcardNotify, contactcardOptions, contactcardProfilestatus, contactcardSchedule,
          contactcardType, contactcardcontentMap, contactcardcontentNewContact, itemAddress,
          itemAltnumber1, itemAltnumber2, itemCompany, itemCountry, itemDepartment,
          itemDescription, itemEmail, itemFixednumber, itemKeywords, itemMobilenumber,
          itemPostcode, itemTitle, itemTown, binding_scheduleDivider);
    }
    // Reached only through a `break`. `getResourceName` turns the stored int into the
    // `package:type/entry` form. A missing `item_email`, for example, yields a message ending in
    // `:id/item_email`, which names the view in the layout file.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
