/*
 * Binds the fragment_confirm_esim_step1 layout, a RelativeLayout root, to its ValtatixBtn and
 * ValtatixToolbarView. inflate builds the tree without attaching it, adds it to the parent only on
 * request, and then calls bind. bind resolves both ids or throws, naming the first id it could not
 * find.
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
import se.valtatix.android.otg.shared.view.ValtatixToolbarView;

public final class FragmentConfirmEsimStep1Binding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ValtatixBtn confirmEsimNext;

  @NonNull
  public final ValtatixToolbarView valtatixToolbarView;

  private FragmentConfirmEsimStep1Binding(@NonNull RelativeLayout rootView,
      @NonNull ValtatixBtn confirmEsimNext, @NonNull ValtatixToolbarView valtatixToolbarView) {
    this.rootView = rootView;
    this.confirmEsimNext = confirmEsimNext;
    this.valtatixToolbarView = valtatixToolbarView;
  }

  @NonNull
  public View getRoot() {
    // Returns the same RelativeLayout object as getRoot_2, typed as View.
    return getRoot_2();
  }

  @NonNull
  public RelativeLayout getRoot_2() {
    return rootView;
  }

  @NonNull
  public static FragmentConfirmEsimStep1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConfirmEsimStep1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; a given parent only provides layout parameters, and addView below
    // needs that parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_confirm_esim_step1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConfirmEsimStep1Binding bind(@NonNull View rootView) {
    int id;
    // confirm_esim_next is checked before valtatix_toolbar_view, so when both are missing the
    // message names confirm_esim_next.
    missingId: {
      id = R.id.confirm_esim_next;
      ValtatixBtn confirmEsimNext = (ValtatixBtn) rootView.findViewById(id);
      if (confirmEsimNext == null) {
        break missingId;
      }

      id = R.id.valtatix_toolbar_view;
      ValtatixToolbarView valtatixToolbarView = (ValtatixToolbarView) rootView.findViewById(id);
      if (valtatixToolbarView == null) {
        break missingId;
      }

      // The root cast to RelativeLayout comes last, after both lookups succeeded, so a wrong root
      // type fails with ClassCastException.
      return new FragmentConfirmEsimStep1Binding((RelativeLayout) rootView, confirmEsimNext,
          valtatixToolbarView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
