/*
 * Holds typed references to the views of the fragment_main_queue layout, whose root is a
 * RelativeLayout: an app bar with a collapsing toolbar, the calls list, and the info, logged-in,
 * statistics and toolbar views. Callers obtain an instance through inflate, which leads to bind,
 * or through bind on an existing root. bind requires all seven ids. None of them is wrapped in a
 * nested binding, so every field is the view object itself.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.features.queue.main.MainQueueInfoView;
import se.valtatix.android.otg.module.statisticwidget.StatisticsMainView;
import se.valtatix.android.otg.shared.view.MainQueueLoggedinView;
import se.valtatix.android.otg.shared.view.ValtatixToolbarView;

public final class FragmentMainQueueBinding {
  /**
   * Typed as RelativeLayout because bind casts the root to that class. getRootLayout exposes it
   * with that type and getRoot as plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final RecyclerView callsRecyclerView;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final MainQueueInfoView infoView;

  @NonNull
  public final MainQueueLoggedinView queueLoggedinView;

  @NonNull
  public final StatisticsMainView statisticsMainView;

  @NonNull
  public final ValtatixToolbarView valtatixToolbarView;

  /**
   * Reachable only from bind, after every argument has passed its null check.
   */
  private FragmentMainQueueBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull RecyclerView callsRecyclerView,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull MainQueueInfoView infoView,
      @NonNull MainQueueLoggedinView queueLoggedinView,
      @NonNull StatisticsMainView statisticsMainView,
      @NonNull ValtatixToolbarView valtatixToolbarView) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.callsRecyclerView = callsRecyclerView;
    this.collapsingToolbar = collapsingToolbar;
    this.infoView = infoView;
    this.queueLoggedinView = queueLoggedinView;
    this.statisticsMainView = statisticsMainView;
    this.valtatixToolbarView = valtatixToolbarView;
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static FragmentMainQueueBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root unattached, so layout attributes on the root
    // element are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainQueueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root suitable layout parameters. Attaching is left to the branch
    // below, which calls parent.addView and so needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_main_queue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves app_bar_layout, calls_recycler_view, collapsing_toolbar, info_view,
   * queue_loggedin_view, statistics_main_view and valtatix_toolbar_view in that order. A view with
   * a matching id but an incompatible class throws ClassCastException at its assignment, while an
   * absent one jumps to the error path.
   */
  @NonNull
  public static FragmentMainQueueBinding bind(@NonNull View rootView) {
    // Records the id being looked up, so the code after the block knows which one was missing.
    int id;
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.calls_recycler_view;
      RecyclerView callsRecyclerView = rootView.findViewById(id);
      if (callsRecyclerView == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = rootView.findViewById(id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.info_view;
      MainQueueInfoView infoView = rootView.findViewById(id);
      if (infoView == null) {
        break missingId;
      }

      id = R.id.queue_loggedin_view;
      MainQueueLoggedinView queueLoggedinView = rootView.findViewById(id);
      if (queueLoggedinView == null) {
        break missingId;
      }

      id = R.id.statistics_main_view;
      StatisticsMainView statisticsMainView = rootView.findViewById(id);
      if (statisticsMainView == null) {
        break missingId;
      }

      id = R.id.valtatix_toolbar_view;
      ValtatixToolbarView valtatixToolbarView = rootView.findViewById(id);
      if (valtatixToolbarView == null) {
        break missingId;
      }

      // Only reached when none of the seven lookups returned null. The cast requires the layout's
      // root element to be a RelativeLayout.
      return new FragmentMainQueueBinding((RelativeLayout) rootView, appBarLayout, callsRecyclerView,
          collapsingToolbar, infoView, queueLoggedinView, statisticsMainView, valtatixToolbarView);
    }
    // Builds the message from the resource name of the id left in place by the break. For example,
    // a missing info_view yields a name ending in id/info_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
