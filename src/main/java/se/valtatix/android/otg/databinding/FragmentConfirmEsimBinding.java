/*
 * Binds the fragment_confirm_esim layout, a RelativeLayout root, to a ValtatixBtn, a
 * ValtatixToolbarView and the ValtatixTextView found under tvPinCode. The inflate overloads build
 * the tree and pass it to bind. bind returns an instance only after all three lookups succeed;
 * otherwise it throws with the resource name of the missing id.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixBtn;
import se.valtatix.android.otg.shared.view.ValtatixTextView;
import se.valtatix.android.otg.shared.view.ValtatixToolbarView;

public final class FragmentConfirmEsimBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ValtatixBtn confirmEsimStart;

  @NonNull
  public final ValtatixToolbarView valtatixToolbarView;

  @NonNull
  public final ValtatixTextView tvPinCode;

  /**
   * Private, so every instance comes from bind with all three views already checked for null.
   */
  private FragmentConfirmEsimBinding(@NonNull RelativeLayout rootView,
      @NonNull ValtatixBtn confirmEsimStart, @NonNull ValtatixToolbarView valtatixToolbarView,
      @NonNull ValtatixTextView tvPinCode) {
    this.rootView = rootView;
    this.confirmEsimStart = confirmEsimStart;
    this.valtatixToolbarView = valtatixToolbarView;
    this.tvPinCode = tvPinCode;
  }

  /**
   * Returns the same RelativeLayout object as getRoot_2.
   */
  @NonNull
  public View getRoot() {
    return getRoot_2();
  }

  @NonNull
  public RelativeLayout getRoot_2() {
    return rootView;
  }

  @NonNull
  public static FragmentConfirmEsimBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConfirmEsimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; when attachToParent is true the parent must be non-null, because
    // addView is called on it.
    View root = inflater.inflate(R.layout.fragment_confirm_esim, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConfirmEsimBinding bind(@NonNull View rootView) {
    int id;
    // Views are checked in the order confirm_esim_start, valtatix_toolbar_view, tvPinCode. The
    // first absent one ends the block, and its id remains in id for the message.
    missingId: {
      id = R.id.confirm_esim_start;
      ValtatixBtn confirmEsimStart = (ValtatixBtn) rootView.findViewById(id);
      if (confirmEsimStart == null) {
        break missingId;
      }

      id = R.id.valtatix_toolbar_view;
      ValtatixToolbarView valtatixToolbarView = (ValtatixToolbarView) rootView.findViewById(id);
      if (valtatixToolbarView == null) {
        break missingId;
      }

      id = R.id.tvPinCode;
      ValtatixTextView tvPinCode = (ValtatixTextView) rootView.findViewById(id);
      if (tvPinCode == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a tree with another root type throws
      // ClassCastException even after all three views were found.
      return new FragmentConfirmEsimBinding((RelativeLayout) rootView, confirmEsimStart,
          valtatixToolbarView, tvPinCode);
    }
    // If confirm_esim_start and valtatix_toolbar_view are found but tvPinCode is not, id is
    // R.id.tvPinCode and the message ends with id/tvPinCode.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
