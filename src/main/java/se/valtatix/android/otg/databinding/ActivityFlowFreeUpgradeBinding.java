/*
 * Binds the activity_flow_free_upgrade layout, a RelativeLayout root holding a headline, a
 * read-more text, two item views, a progress spinner, a toolbar, an upgrade button with top and
 * bottom texts, and a warning box. inflate produces the view tree and hands it to bind. bind
 * checks every id in declaration order and throws on the first one that is absent. item1, item2
 * and warningBox are not stored as raw views but wrapped in their own binding classes, so callers
 * reach their contents through a second level of fields. No state is kept beyond these final
 * references.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixTextView;
import se.valtatix.android.otg.shared.view.ValtatixToolbarView;

public final class ActivityFlowFreeUpgradeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ValtatixTextView flowFreeUpgradeHeadline;

  @NonNull
  public final ValtatixTextView flowFreeUpgradeReadMore;

  /**
   * Holds the binding for the view with id item1 rather than the view itself; item2 uses the same
   * ViewFlowFreeUpgradeItemBinding type.
   */
  @NonNull
  public final ViewFlowFreeUpgradeItemBinding item1;

  @NonNull
  public final ViewFlowFreeUpgradeItemBinding item2;

  @NonNull
  public final ProgressBar spinner;

  @NonNull
  public final ValtatixToolbarView valtatixToolbarView;

  /**
   * The upgrade button is a RelativeLayout container. Its two texts are separate fields, each
   * looked up from the root by its own id.
   */
  @NonNull
  public final RelativeLayout upgradeButton;

  @NonNull
  public final ValtatixTextView upgradeButtonBottomText;

  /**
   * Unlike the bottom text, which is a ValtatixTextView, the top text is typed as a plain
   * TextView.
   */
  @NonNull
  public final TextView upgradeButtonTopText;

  /**
   * Wrapped in FlowPurchaseWarningBoxBinding, so the warning box's own children are reached
   * through this field rather than by further lookups.
   */
  @NonNull
  public final FlowPurchaseWarningBoxBinding warningBox;

  private ActivityFlowFreeUpgradeBinding(@NonNull RelativeLayout rootView,
      @NonNull ValtatixTextView flowFreeUpgradeHeadline,
      @NonNull ValtatixTextView flowFreeUpgradeReadMore,
      @NonNull ViewFlowFreeUpgradeItemBinding item1,
      @NonNull ViewFlowFreeUpgradeItemBinding item2, @NonNull ProgressBar spinner,
      @NonNull ValtatixToolbarView valtatixToolbarView, @NonNull RelativeLayout upgradeButton,
      @NonNull ValtatixTextView upgradeButtonBottomText, @NonNull TextView upgradeButtonTopText,
      @NonNull FlowPurchaseWarningBoxBinding warningBox) {
    this.rootView = rootView;
    this.flowFreeUpgradeHeadline = flowFreeUpgradeHeadline;
    this.flowFreeUpgradeReadMore = flowFreeUpgradeReadMore;
    this.item1 = item1;
    this.item2 = item2;
    this.spinner = spinner;
    this.valtatixToolbarView = valtatixToolbarView;
    this.upgradeButton = upgradeButton;
    this.upgradeButtonBottomText = upgradeButtonBottomText;
    this.upgradeButtonTopText = upgradeButtonTopText;
    this.warningBox = warningBox;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFlowFreeUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFlowFreeUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attaching, so parent only contributes layout params. The explicit addView
    // below performs any attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_flow_free_upgrade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFlowFreeUpgradeBinding bind(@NonNull View rootView) {
    // Returns on success; on break, id holds the first required view that is missing.
    int id;
    // Ten ids are checked in the order the fields are declared. If, for example, spinner and
    // warning_box are both missing, id holds R.id.spinner at the break, and that is the name
    // reported.
    missingId: {
      id = R.id.flow_free_upgrade_headline;
      ValtatixTextView flowFreeUpgradeHeadline = rootView.findViewById(id);
      if (flowFreeUpgradeHeadline == null) {
        break missingId;
      }

      id = R.id.flow_free_upgrade_read_more;
      ValtatixTextView flowFreeUpgradeReadMore = rootView.findViewById(id);
      if (flowFreeUpgradeReadMore == null) {
        break missingId;
      }

      id = R.id.item1;
      View item1 = rootView.findViewById(id);
      if (item1 == null) {
        break missingId;
      }
      // The item view is wrapped only after its null check, so the nested bind always receives a
      // non-null view.
      ViewFlowFreeUpgradeItemBinding binditem1 = ViewFlowFreeUpgradeItemBinding.bind(item1);

      id = R.id.item2;
      View item2 = rootView.findViewById(id);
      if (item2 == null) {
        break missingId;
      }
      // Uses the same lookup and wrapping as item1; the two items differ only in their id.
      ViewFlowFreeUpgradeItemBinding binditem2 = ViewFlowFreeUpgradeItemBinding.bind(item2);

      id = R.id.spinner;
      ProgressBar spinner = rootView.findViewById(id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.valtatix_toolbar_view;
      ValtatixToolbarView valtatixToolbarView = rootView.findViewById(id);
      if (valtatixToolbarView == null) {
        break missingId;
      }

      id = R.id.upgrade_button;
      RelativeLayout upgradeButton = rootView.findViewById(id);
      if (upgradeButton == null) {
        break missingId;
      }

      id = R.id.upgrade_button_bottom_text;
      ValtatixTextView upgradeButtonBottomText = rootView.findViewById(id);
      if (upgradeButtonBottomText == null) {
        break missingId;
      }

      id = R.id.upgrade_button_top_text;
      TextView upgradeButtonTopText = rootView.findViewById(id);
      if (upgradeButtonTopText == null) {
        break missingId;
      }

      id = R.id.warning_box;
      View warningBox = rootView.findViewById(id);
      if (warningBox == null) {
        break missingId;
      }
      // The warning box is wrapped after its null check, just as the two items are.
      FlowPurchaseWarningBoxBinding binwarningBox = FlowPurchaseWarningBoxBinding.bind(warningBox);

      // Arguments follow the constructor's order, with the three wrapped bindings in place of
      // their raw views. The root must be a RelativeLayout for the cast to succeed.
      return new ActivityFlowFreeUpgradeBinding((RelativeLayout) rootView,
          flowFreeUpgradeHeadline, flowFreeUpgradeReadMore, binditem1, binditem2, spinner,
          valtatixToolbarView, upgradeButton, upgradeButtonBottomText, upgradeButtonTopText,
          binwarningBox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException carrying the missing view's resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
