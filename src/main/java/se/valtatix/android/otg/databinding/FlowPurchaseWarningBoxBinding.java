/*
 * Binds the flow_purchase_warning_box layout, a CardView root holding one required ImageView,
 * warning_icon. inflate creates the layout, optionally attaches it to a parent and passes it to
 * bind. bind returns the binding, or throws NullPointerException naming the missing ID.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import se.valtatix.android.otg.R;

public final class FlowPurchaseWarningBoxBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView warningIcon;

  private FlowPurchaseWarningBoxBinding(@NonNull CardView rootView,
      @NonNull ImageView warningIcon) {
    this.rootView = rootView;
    this.warningIcon = warningIcon;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FlowPurchaseWarningBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlowPurchaseWarningBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater only uses parent to make layout params. When
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.flow_purchase_warning_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlowPurchaseWarningBoxBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.warning_icon;
      ImageView warningIcon = rootView.findViewById(id);
      if (warningIcon == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the layout's root is not a CardView.
      return new FlowPurchaseWarningBoxBinding((CardView) rootView, warningIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
