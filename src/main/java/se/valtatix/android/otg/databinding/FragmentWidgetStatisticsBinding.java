/*
 * Wraps the inflated statistics layout, holding typed references to its card, title, divider, left
 * and right holders, and three left/right pairs of queue widgets, each widget kept as the binding
 * of its nested layout. Both inflate overloads end in bind. bind looks up every child beneath the
 * root, builds the nested bindings, and only then calls the private constructor, so an instance
 * exists only when every child was found. A missing child ends bind with a NullPointerException
 * naming that child's resource.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixTextView;

public final class FragmentWidgetStatisticsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the view passed to bind, cast to
   * CoordinatorLayout once at construction.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Not a View but the binding built over the add_widget_left child, so callers reach that
   * widget's inner views through it; the other five widget fields work the same way.
   */
  @NonNull
  public final QueueWidgetAddBinding addWidgetLeft;

  @NonNull
  public final QueueWidgetAddBinding addWidgetRight;

  /**
   * Typed as plain View because bind stores the lookup result without narrowing it.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final QueueWidgetGraphBinding graphWidgetLeft;

  @NonNull
  public final QueueWidgetGraphBinding graphWidgetRight;

  @NonNull
  public final LinearLayout leftHolder;

  @NonNull
  public final LinearLayout rightHolder;

  @NonNull
  public final CardView statisticsCard;

  @NonNull
  public final ValtatixTextView statisticsTitle;

  @NonNull
  public final QueueWidgetTimeBinding timeWidgetLeft;

  @NonNull
  public final QueueWidgetTimeBinding timeWidgetRight;

  private FragmentWidgetStatisticsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull QueueWidgetAddBinding addWidgetLeft, @NonNull QueueWidgetAddBinding addWidgetRight,
      @NonNull View divider, @NonNull QueueWidgetGraphBinding graphWidgetLeft,
      @NonNull QueueWidgetGraphBinding graphWidgetRight, @NonNull LinearLayout leftHolder,
      @NonNull LinearLayout rightHolder, @NonNull CardView statisticsCard,
      @NonNull ValtatixTextView statisticsTitle, @NonNull QueueWidgetTimeBinding timeWidgetLeft,
      @NonNull QueueWidgetTimeBinding timeWidgetRight) {
    this.rootView = rootView;
    this.addWidgetLeft = addWidgetLeft;
    this.addWidgetRight = addWidgetRight;
    this.divider = divider;
    this.graphWidgetLeft = graphWidgetLeft;
    this.graphWidgetRight = graphWidgetRight;
    this.leftHolder = leftHolder;
    this.rightHolder = rightHolder;
    this.statisticsCard = statisticsCard;
    this.statisticsTitle = statisticsTitle;
    this.timeWidgetLeft = timeWidgetLeft;
    this.timeWidgetRight = timeWidgetRight;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWidgetStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWidgetStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns this layout's own root rather than
    // parent, which bind needs. parent is still passed so the root gets LayoutParams from it, and
    // attaching is done by hand below. parent must be non-null when attachToParent is true, or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_widget_statistics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWidgetStatisticsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.add_widget_left;
      // findChildViewById searches only beneath rootView, not rootView itself.
      View addWidgetLeft = ViewBindings.findChildViewById(rootView, id);
      if (addWidgetLeft == null) {
        break missingId;
      }
      // The nested binding is created as soon as its view is found, ahead of the remaining
      // lookups.
      QueueWidgetAddBinding binding_addWidgetLeft = QueueWidgetAddBinding.bind(addWidgetLeft);

      id = R.id.add_widget_right;
      View addWidgetRight = ViewBindings.findChildViewById(rootView, id);
      if (addWidgetRight == null) {
        break missingId;
      }
      QueueWidgetAddBinding binding_addWidgetRight = QueueWidgetAddBinding.bind(addWidgetRight);

      // Checks run in this fixed order, so when several children are absent the earliest one is
      // named. With divider and time_widget_right both missing, bind stops here and the message
      // names divider.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.graph_widget_left;
      View graphWidgetLeft = ViewBindings.findChildViewById(rootView, id);
      if (graphWidgetLeft == null) {
        break missingId;
      }
      QueueWidgetGraphBinding binding_graphWidgetLeft = QueueWidgetGraphBinding.bind(graphWidgetLeft);

      id = R.id.graph_widget_right;
      View graphWidgetRight = ViewBindings.findChildViewById(rootView, id);
      if (graphWidgetRight == null) {
        break missingId;
      }
      QueueWidgetGraphBinding binding_graphWidgetRight = QueueWidgetGraphBinding.bind(graphWidgetRight);

      id = R.id.left_holder;
      LinearLayout leftHolder = ViewBindings.findChildViewById(rootView, id);
      if (leftHolder == null) {
        break missingId;
      }

      id = R.id.right_holder;
      LinearLayout rightHolder = ViewBindings.findChildViewById(rootView, id);
      if (rightHolder == null) {
        break missingId;
      }

      id = R.id.statistics_card;
      // The assignment narrows the found view to CardView, so a view with this id but another
      // class throws ClassCastException instead of the missing-view error.
      CardView statisticsCard = ViewBindings.findChildViewById(rootView, id);
      if (statisticsCard == null) {
        break missingId;
      }

      id = R.id.statistics_title;
      ValtatixTextView statisticsTitle = ViewBindings.findChildViewById(rootView, id);
      if (statisticsTitle == null) {
        break missingId;
      }

      id = R.id.time_widget_left;
      View timeWidgetLeft = ViewBindings.findChildViewById(rootView, id);
      if (timeWidgetLeft == null) {
        break missingId;
      }
      QueueWidgetTimeBinding binding_timeWidgetLeft = QueueWidgetTimeBinding.bind(timeWidgetLeft);

      id = R.id.time_widget_right;
      View timeWidgetRight = ViewBindings.findChildViewById(rootView, id);
      if (timeWidgetRight == null) {
        break missingId;
      }
      QueueWidgetTimeBinding binding_timeWidgetRight = QueueWidgetTimeBinding.bind(timeWidgetRight);

      // The root is cast to CoordinatorLayout only after all lookups succeed, so a missing child
      // is reported before a root of another type fails.
      return new FragmentWidgetStatisticsBinding((CoordinatorLayout) rootView, binding_addWidgetLeft,
          binding_addWidgetRight, divider, binding_graphWidgetLeft, binding_graphWidgetRight,
          leftHolder, rightHolder, statisticsCard, statisticsTitle, binding_timeWidgetLeft,
          binding_timeWidgetRight);
    }
    // Reached only through a break. id still holds the failed resource because it is set before
    // each lookup and left alone after the failing one. getResourceName renders it as
    // package:type/entry, for example ending in :id/divider.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
