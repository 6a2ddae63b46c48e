/*
 * Connects the contact edit layout to typed fields: an `EditableItem` for each editable attribute,
 * a container for extra fields, a delete button with progress, and a `RelativeLayout` used as the
 * snackbar holder. `inflate` inflates `R.layout.fragment_contactcard_edit` and passes the root to
 * `bind`. `bind` checks every required ID in a fixed order before it builds the holder, and
 * `getRoot` returns the cast `RelativeLayout`. Any missing ID stops binding with a
 * `NullPointerException` that names that ID.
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
import se.valtatix.android.otg.features.contact.edit.EditableItem;
import se.valtatix.android.otg.shared.view.btn.ValtatixBtnProgress;

/**
 * Built once per inflated tree, with fields that never change after that. All views are already
 * resolved, so reading a field costs no further lookup.
 */
public final class FragmentContactcardEditBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as `LinearLayout`. A view under this ID with an incompatible type fails at its
   * assignment in `bind` with a `ClassCastException`.
   */
  @NonNull
  public final LinearLayout additionalFieldsContainer;

  /**
   * Declared as `ValtatixBtnProgress`, so the layout must use that class or a subclass for
   * `delete_contact_btn`.
   */
  @NonNull
  public final ValtatixBtnProgress deleteContactBtn;

  /**
   * Every `item*` field here has the type `EditableItem`, with one per layout ID, including
   * `item_firstname` and `item_lastname`. Only their names tell them apart.
   */
  @NonNull
  public final EditableItem itemAddress;

  @NonNull
  public final EditableItem itemAltnumber1;

  @NonNull
  public final EditableItem itemAltnumber2;

  @NonNull
  public final EditableItem itemCompany;

  @NonNull
  public final EditableItem itemCountry;

  @NonNull
  public final EditableItem itemDepartment;

  @NonNull
  public final EditableItem itemDescription;

  @NonNull
  public final EditableItem itemEmail;

  @NonNull
  public final EditableItem itemFirstname;

  @NonNull
  public final EditableItem itemFixednumber;

  @NonNull
  public final EditableItem itemKeywords;

  @NonNull
  public final EditableItem itemLastname;

  @NonNull
  public final EditableItem itemMobilenumber;

  @NonNull
  public final EditableItem itemPostcode;

  @NonNull
  public final EditableItem itemTitle;

  @NonNull
  public final EditableItem itemTown;

  /**
   * Typed as `RelativeLayout`. The lookup in `bind` fails with a `ClassCastException` if the
   * layout uses another container for `snackbar_holder`.
   */
  @NonNull
  public final RelativeLayout snackbarHolder;

  /**
   * Private, and filled only from `bind`. Eighteen parameters share the type `EditableItem`, so an
   * argument in the wrong position still compiles and silently links a field to the wrong row.
   */
  private FragmentContactcardEditBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout additionalFieldsContainer,
      @NonNull ValtatixBtnProgress deleteContactBtn, @NonNull EditableItem itemAddress,
      @NonNull EditableItem itemAltnumber1, @NonNull EditableItem itemAltnumber2,
      @NonNull EditableItem itemCompany, @NonNull EditableItem itemCountry,
      @NonNull EditableItem itemDepartment, @NonNull EditableItem itemDescription,
      @NonNull EditableItem itemEmail, @NonNull EditableItem itemFirstname,
      @NonNull EditableItem itemFixednumber, @NonNull EditableItem itemKeywords,
      @NonNull EditableItem itemLastname, @NonNull EditableItem itemMobilenumber,
      @NonNull EditableItem itemPostcode, @NonNull EditableItem itemTitle,
      @NonNull EditableItem itemTown, @NonNull RelativeLayout snackbarHolder) {
    // No null checks are made here. The `@NonNull` fields depend on `bind` returning early for any
    // absent view.
    this.rootView = rootView;
    this.additionalFieldsContainer = additionalFieldsContainer;
    this.deleteContactBtn = deleteContactBtn;
    this.itemAddress = itemAddress;
    this.itemAltnumber1 = itemAltnumber1;
    this.itemAltnumber2 = itemAltnumber2;
    this.itemCompany = itemCompany;
    this.itemCountry = itemCountry;
    this.itemDepartment = itemDepartment;
    this.itemDescription = itemDescription;
    this.itemEmail = itemEmail;
    this.itemFirstname = itemFirstname;
    this.itemFixednumber = itemFixednumber;
    this.itemKeywords = itemKeywords;
    this.itemLastname = itemLastname;
    this.itemMobilenumber = itemMobilenumber;
    this.itemPostcode = itemPostcode;
    this.itemTitle = itemTitle;
    this.itemTown = itemTown;
    this.snackbarHolder = snackbarHolder;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * A convenience form with no parent and no attach. The root comes back without parent layout
   * params and is not added anywhere.
   */
  @NonNull
  public static FragmentContactcardEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactcardEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the call returns this layout's root for `bind`. If attach were true,
    // the inflater would return the parent, and the lookups and cast would run against the wrong
    // view.
    View root = inflater.inflate(R.layout.fragment_contactcard_edit, parent, false);
    // `parent` is only optional when `attachToParent` is false. If it is true and `parent` is
    // null, `addView` throws a `NullPointerException`.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can be called on any view that already contains these IDs. Lookups search only beneath
   * `rootView`.
   */
  @NonNull
  public static FragmentContactcardEditBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; a missing one breaks out to the error below.
    int id;
    // `id` is assigned before each lookup, so after a `break` it names the view that was missing.
    // Only the first absent ID in this order is ever reported.
    missingId: {
      id = R.id.additional_fields_container;
      LinearLayout additionalFieldsContainer = ViewBindings.findChildViewById(rootView, id);
      if (additionalFieldsContainer == null) {
        break missingId;
      }

      id = R.id.delete_contact_btn;
      ValtatixBtnProgress deleteContactBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteContactBtn == null) {
        break missingId;
      }

      id = R.id.item_address;
      EditableItem itemAddress = ViewBindings.findChildViewById(rootView, id);
      if (itemAddress == null) {
        break missingId;
      }

      id = R.id.item_altnumber1;
      EditableItem itemAltnumber1 = ViewBindings.findChildViewById(rootView, id);
      if (itemAltnumber1 == null) {
        break missingId;
      }

      id = R.id.item_altnumber2;
      EditableItem itemAltnumber2 = ViewBindings.findChildViewById(rootView, id);
      if (itemAltnumber2 == null) {
        break missingId;
      }

      id = R.id.item_company;
      EditableItem itemCompany = ViewBindings.findChildViewById(rootView, id);
      if (itemCompany == null) {
        break missingId;
      }

      id = R.id.item_country;
      EditableItem itemCountry = ViewBindings.findChildViewById(rootView, id);
      if (itemCountry == null) {
        break missingId;
      }

      id = R.id.item_department;
      EditableItem itemDepartment = ViewBindings.findChildViewById(rootView, id);
      if (itemDepartment == null) {
        break missingId;
      }

      id = R.id.item_description;
      EditableItem itemDescription = ViewBindings.findChildViewById(rootView, id);
      if (itemDescription == null) {
        break missingId;
      }

      id = R.id.item_email;
      EditableItem itemEmail = ViewBindings.findChildViewById(rootView, id);
      if (itemEmail == null) {
        break missingId;
      }

      id = R.id.item_firstname;
      EditableItem itemFirstname = ViewBindings.findChildViewById(rootView, id);
      if (itemFirstname == null) {
        break missingId;
      }

      id = R.id.item_fixednumber;
      EditableItem itemFixednumber = ViewBindings.findChildViewById(rootView, id);
      if (itemFixednumber == null) {
        break missingId;
      }

      id = R.id.item_keywords;
      EditableItem itemKeywords = ViewBindings.findChildViewById(rootView, id);
      if (itemKeywords == null) {
        break missingId;
      }

      id = R.id.item_lastname;
      EditableItem itemLastname = ViewBindings.findChildViewById(rootView, id);
      if (itemLastname == null) {
        break missingId;
      }

      id = R.id.item_mobilenumber;
      EditableItem itemMobilenumber = ViewBindings.findChildViewById(rootView, id);
      if (itemMobilenumber == null) {
        break missingId;
      }

      id = R.id.item_postcode;
      EditableItem itemPostcode = ViewBindings.findChildViewById(rootView, id);
      if (itemPostcode == null) {
        break missingId;
      }

      id = R.id.item_title;
      EditableItem itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.item_town;
      EditableItem itemTown = ViewBindings.findChildViewById(rootView, id);
      if (itemTown == null) {
        break missingId;
      }

      id = R.id.snackbar_holder;
      RelativeLayout snackbarHolder = ViewBindings.findChildViewById(rootView, id);
      if (snackbarHolder == null) {
        break missingId;
      }

      // The root is cast only once every child lookup has passed. A root of the wrong type that
      // still has all IDs therefore fails with a `ClassCastException` here.
      return new FragmentContactcardEditBinding((RelativeLayout) rootView,
          additionalFieldsContainer, deleteContactBtn, itemAddress, itemAltnumber1, itemAltnumber2,
          itemCompany, itemCountry, itemDepartment, itemDescription, itemEmail, itemFirstname,
          itemFixednumber, itemKeywords, itemLastname, itemMobilenumber, itemPostcode, itemTitle,
          itemTown, snackbarHolder);
    }
    // Turns the failing int ID into its `package:type/entry` resource name. A layout missing
    // `item_lastname`, for example, produces a message ending in `:id/item_lastname`.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
