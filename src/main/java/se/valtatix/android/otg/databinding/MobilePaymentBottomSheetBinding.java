/*
 * Holds typed references to the views of the mobile_payment_bottom_sheet layout so callers can
 * reach them without repeated lookups. Both inflate overloads build the view tree from that layout
 * and pass its root to bind. bind looks up each required child by id and either returns a binding
 * with every field set or throws, naming the first id it could not find. swishBottomSheet is not a
 * child: it is the inflated ConstraintLayout root, the same object getRoot returns. All fields are
 * final and set once in the private constructor, so a binding keeps no state beyond these view
 * references.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.valtatix.android.otg.R;

public final class MobilePaymentBottomSheetBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same object as swishBottomSheet, since bind sets both from one cast
   * of the root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View background;

  @NonNull
  public final TextView description;

  @NonNull
  public final View divider;

  @NonNull
  public final Button fixed;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final Button mobileNumber;

  @NonNull
  public final Button okButton;

  @NonNull
  public final TextView subtitle;

  /**
   * Set by a cast of the root in bind rather than by an id lookup, so it is the sheet's outermost
   * layout.
   */
  @NonNull
  public final ConstraintLayout swishBottomSheet;

  @NonNull
  public final TextView title;

  private MobilePaymentBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull View background, @NonNull TextView description, @NonNull View divider,
      @NonNull Button fixed, @NonNull ImageView imageView, @NonNull Button mobileNumber,
      @NonNull Button okButton, @NonNull TextView subtitle,
      @NonNull ConstraintLayout swishBottomSheet, @NonNull TextView title) {
    this.rootView = rootView;
    this.background = background;
    this.description = description;
    this.divider = divider;
    this.fixed = fixed;
    this.imageView = imageView;
    this.mobileNumber = mobileNumber;
    this.okButton = okButton;
    this.subtitle = subtitle;
    this.swishBottomSheet = swishBottomSheet;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MobilePaymentBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the root gets no layout params from a container, and the
    // caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MobilePaymentBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's layout params from it.
    // Attaching is left to the step below, which is why false is passed here.
    View root = inflater.inflate(R.layout.mobile_payment_bottom_sheet, parent, false);
    // A true attachToParent needs a non-null parent, because addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MobilePaymentBottomSheetBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // Before each lookup, id is set; a null result breaks out of this labeled block so the code
    // after it can report that id. Lookups run in field order, so if both description and title
    // are missing, only description is named.
    missingId: {
      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.fixed;
      Button fixed = ViewBindings.findChildViewById(rootView, id);
      if (fixed == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.mobile_number;
      Button mobileNumber = ViewBindings.findChildViewById(rootView, id);
      if (mobileNumber == null) {
        break missingId;
      }

      id = R.id.ok_button;
      Button okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // The root itself serves as this view. The cast throws ClassCastException if rootView is not
      // a ConstraintLayout, and it runs before title is checked.
      ConstraintLayout swishBottomSheet = (ConstraintLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast again here for the private field, so rootView and swishBottomSheet end up
      // holding one object.
      return new MobilePaymentBottomSheetBinding((ConstraintLayout) rootView, background,
          description, divider, fixed, imageView, mobileNumber, okButton, subtitle,
          swishBottomSheet, title);
    }
    // Reached only through a break. getResourceName turns the int id into its full name in the
    // form package:id/entry, for example ending in id/title, so the message shows which layout id
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
