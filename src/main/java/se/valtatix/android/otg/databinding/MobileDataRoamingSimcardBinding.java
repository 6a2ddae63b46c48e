/*
 * Binds the mobile_data_roaming_simcard layout: a LinearLayout root holding a button to reset
 * monthly roaming usage, a text for data resets left and a roaming usage title-value view. inflate
 * produces the tree, and bind resolves the three ids in order, stopping at the first missing one.
 * simcardRootview is the root itself, so it and getRoot refer to the same view.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixBtn;
import se.valtatix.android.otg.shared.view.ValtatixTextView;
import se.valtatix.android.otg.shared.view.ValtatixTitleValueView;

public final class MobileDataRoamingSimcardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ValtatixBtn btnResetMonthlyRoamingUsage;

  @NonNull
  public final ValtatixTextView dataResetsLeft;

  @NonNull
  public final ValtatixTitleValueView roamingUsageView;

  /**
   * Not looked up by id: bind fills it with the root cast to LinearLayout, so it is the same
   * object as rootView.
   */
  @NonNull
  public final LinearLayout simcardRootview;

  private MobileDataRoamingSimcardBinding(@NonNull LinearLayout rootView,
      @NonNull ValtatixBtn btnResetMonthlyRoamingUsage,
      @NonNull ValtatixTextView dataResetsLeft,
      @NonNull ValtatixTitleValueView roamingUsageView,
      @NonNull LinearLayout simcardRootview) {
    this.rootView = rootView;
    this.btnResetMonthlyRoamingUsage = btnResetMonthlyRoamingUsage;
    this.dataResetsLeft = dataResetsLeft;
    this.roamingUsageView = roamingUsageView;
    this.simcardRootview = simcardRootview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MobileDataRoamingSimcardBinding inflate(@NonNull LayoutInflater inflater) {
    // This shortcut passes no parent and does not attach, so the result has no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MobileDataRoamingSimcardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false lets parent supply layout params without attaching. The addView below
    // does the attaching and throws NullPointerException if attachToParent is true while parent is
    // null.
    View root = inflater.inflate(R.layout.mobile_data_roaming_simcard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MobileDataRoamingSimcardBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // If data_resets_left is missing, the button lookup has already succeeded and id stays at
    // R.id.data_resets_left. The exception then names that view, and roaming_usage_view is never
    // searched.
    missingId: {
      id = R.id.btn_reset_monthly_roaming_usage;
      ValtatixBtn btnResetMonthlyRoamingUsage = rootView.findViewById(id);
      if (btnResetMonthlyRoamingUsage == null) {
        break missingId;
      }

      id = R.id.data_resets_left;
      ValtatixTextView dataResetsLeft = rootView.findViewById(id);
      if (dataResetsLeft == null) {
        break missingId;
      }

      id = R.id.roaming_usage_view;
      ValtatixTitleValueView roamingUsageView = rootView.findViewById(id);
      if (roamingUsageView == null) {
        break missingId;
      }

      // Runs only after all three lookups succeed. A root that is not a LinearLayout throws
      // ClassCastException here instead of the missing-view exception.
      LinearLayout simcardRootview = (LinearLayout) rootView;

      return new MobileDataRoamingSimcardBinding((LinearLayout) rootView,
          btnResetMonthlyRoamingUsage, dataResetsLeft, roamingUsageView, simcardRootview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
