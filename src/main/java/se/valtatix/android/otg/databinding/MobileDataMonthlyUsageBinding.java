/*
 * Binds the mobile_data_monthly_usage layout to typed references for its buy-more-data button, its
 * limit and usage title-value views and its section title, with a LinearLayout as the root.
 * Callers either inflate the layout, which passes the new tree to bind, or call bind on a tree
 * they already hold. bind resolves every id before it builds the object, so a binding exists only
 * when all four views were found.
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

public final class MobileDataMonthlyUsageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ValtatixBtn btnBuyMoreData;

  @NonNull
  public final ValtatixTitleValueView limitView;

  @NonNull
  public final ValtatixTextView monthlyUsageSectionTitle;

  @NonNull
  public final ValtatixTitleValueView usageView;

  /**
   * Private, so bind is the only way to create an instance here, and every field comes from a
   * lookup that was already checked for null.
   */
  private MobileDataMonthlyUsageBinding(@NonNull LinearLayout rootView,
      @NonNull ValtatixBtn btnBuyMoreData, @NonNull ValtatixTitleValueView limitView,
      @NonNull ValtatixTextView monthlyUsageSectionTitle,
      @NonNull ValtatixTitleValueView usageView) {
    this.rootView = rootView;
    this.btnBuyMoreData = btnBuyMoreData;
    this.limitView = limitView;
    this.monthlyUsageSectionTitle = monthlyUsageSectionTitle;
    this.usageView = usageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MobileDataMonthlyUsageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a parent
    // until a caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MobileDataMonthlyUsageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // while leaving the attaching to the next step. When attachToParent is true, parent must be
    // non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.mobile_data_monthly_usage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MobileDataMonthlyUsageBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // On the first null lookup, the break skips the remaining lookups and falls through to the
    // throw while id still holds that view's id. For example, if limit_view is absent,
    // btn_buy_more_data was already found, id equals R.id.limit_view, and the message ends with
    // id/limit_view.
    missingId: {
      id = R.id.btn_buy_more_data;
      ValtatixBtn btnBuyMoreData = rootView.findViewById(id);
      if (btnBuyMoreData == null) {
        break missingId;
      }

      id = R.id.limit_view;
      ValtatixTitleValueView limitView = rootView.findViewById(id);
      if (limitView == null) {
        break missingId;
      }

      id = R.id.monthly_usage_section_title;
      ValtatixTextView monthlyUsageSectionTitle = rootView.findViewById(id);
      if (monthlyUsageSectionTitle == null) {
        break missingId;
      }

      id = R.id.usage_view;
      ValtatixTitleValueView usageView = rootView.findViewById(id);
      if (usageView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, and it runs only
      // after all four lookups succeed.
      return new MobileDataMonthlyUsageBinding((LinearLayout) rootView, btnBuyMoreData, limitView,
          monthlyUsageSectionTitle, usageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
