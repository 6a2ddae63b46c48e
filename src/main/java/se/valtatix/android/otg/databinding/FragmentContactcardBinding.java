/*
 * Connects the contact card screen layout to three typed fields: the card content view, a
 * `CoordinatorLayout` used as the snackbar holder, and the toolbar. `inflate` inflates
 * `R.layout.fragment_contactcard` and always goes through `bind`, so both paths end up in the same
 * ID checks and the same `RelativeLayout` cast.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.features.contact.ContactCardContent;
import se.valtatix.android.otg.shared.view.ValtatixToolbarView;

public final class FragmentContactcardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ContactCardContent contactcardView;

  @NonNull
  public final CoordinatorLayout snackbarHolder;

  @NonNull
  public final ValtatixToolbarView valtatixToolbarView;

  private FragmentContactcardBinding(@NonNull RelativeLayout rootView,
      @NonNull ContactCardContent contactcardView, @NonNull CoordinatorLayout snackbarHolder,
      @NonNull ValtatixToolbarView valtatixToolbarView) {
    this.rootView = rootView;
    this.contactcardView = contactcardView;
    this.snackbarHolder = snackbarHolder;
    this.valtatixToolbarView = valtatixToolbarView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactcardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactcardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so the inflater returns this layout's own root, not the parent. The
    // optional attach below then adds that root, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_contactcard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactcardBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; a missing one breaks out to the error below.
    int id;
    // The three lookups run in the order content, snackbar holder, toolbar. `id` tracks the
    // current one, so the error below names the first ID that was not found.
    missingId: {
      id = R.id.contactcard_view;
      ContactCardContent contactcardView = ViewBindings.findChildViewById(rootView, id);
      if (contactcardView == null) {
        break missingId;
      }

      id = R.id.snackbar_holder;
      CoordinatorLayout snackbarHolder = ViewBindings.findChildViewById(rootView, id);
      if (snackbarHolder == null) {
        break missingId;
      }

      id = R.id.valtatix_toolbar_view;
      ValtatixToolbarView valtatixToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (valtatixToolbarView == null) {
        break missingId;
      }

      // `ContactCardContent` is found as a single child view here. Any sections inside it are not
      // resolved by this holder.
      return new FragmentContactcardBinding((RelativeLayout) rootView, contactcardView,
          snackbarHolder, valtatixToolbarView);
    }
    // For example, a layout without `snackbar_holder` leaves `id` at `R.id.snackbar_holder`, and
    // the message ends in `:id/snackbar_holder`.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
