/*
 * Binds fragment_callhistory, a CoordinatorLayout root with seven required views. They are a plain
 * divider View, a RecyclerView, a ProgressBar, a TabLayout, a ValtatixEmptyView, a
 * ValtatixMainToolbar and an appcompat Toolbar. inflate builds the layout, optionally attaches it
 * to a parent and passes it to bind. bind searches for the IDs in a fixed order and throws
 * NullPointerException naming the first one it cannot find. Otherwise it returns a binding whose
 * fields are all non-null.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixEmptyView;
import se.valtatix.android.otg.shared.view.ValtatixMainToolbar;

public final class FragmentCallhistoryBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Typed as a plain View, so any view class under bottom_divider satisfies the lookup.
   */
  @NonNull
  public final View bottomDivider;

  @NonNull
  public final RecyclerView historyRecyclerview;

  @NonNull
  public final ProgressBar removeProgress;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ValtatixEmptyView valtatixEmptyView;

  @NonNull
  public final ValtatixMainToolbar valtatixMainToolbar;

  @NonNull
  public final Toolbar toolbarMainActivity;

  /**
   * Private, so instances come only from bind after all seven lookups succeed.
   */
  private FragmentCallhistoryBinding(@NonNull CoordinatorLayout rootView,
      @NonNull View bottomDivider, @NonNull RecyclerView historyRecyclerview,
      @NonNull ProgressBar removeProgress, @NonNull TabLayout tabLayout,
      @NonNull ValtatixEmptyView valtatixEmptyView,
      @NonNull ValtatixMainToolbar valtatixMainToolbar, @NonNull Toolbar toolbarMainActivity) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.historyRecyclerview = historyRecyclerview;
    this.removeProgress = removeProgress;
    this.tabLayout = tabLayout;
    this.valtatixEmptyView = valtatixEmptyView;
    this.valtatixMainToolbar = valtatixMainToolbar;
    this.toolbarMainActivity = toolbarMainActivity;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCallhistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCallhistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only shapes layout params. With attachToParent true,
    // parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.fragment_callhistory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCallhistoryBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run top to bottom, and the first null breaks out with id unchanged. For example,
    // if tab_layout is missing, the last three lookups never run and tab_layout is reported.
    missingId: {
      id = R.id.bottom_divider;
      View bottomDivider = rootView.findViewById(id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.history_recyclerview;
      RecyclerView historyRecyclerview = rootView.findViewById(id);
      if (historyRecyclerview == null) {
        break missingId;
      }

      id = R.id.remove_progress;
      ProgressBar removeProgress = rootView.findViewById(id);
      if (removeProgress == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.valtatix_empty_view;
      ValtatixEmptyView valtatixEmptyView = rootView.findViewById(id);
      if (valtatixEmptyView == null) {
        break missingId;
      }

      id = R.id.valtatix_main_toolbar;
      ValtatixMainToolbar valtatixMainToolbar = rootView.findViewById(id);
      if (valtatixMainToolbar == null) {
        break missingId;
      }

      // Like every ID here, this one is searched from the fragment root through the whole subtree.
      // It may sit at any depth, and only its presence under rootView matters.
      id = R.id.toolbar_main_activity;
      Toolbar toolbarMainActivity = rootView.findViewById(id);
      if (toolbarMainActivity == null) {
        break missingId;
      }

      // After the lookups pass, the cast throws ClassCastException if the layout's root is not a
      // CoordinatorLayout.
      return new FragmentCallhistoryBinding((CoordinatorLayout) rootView, bottomDivider,
          historyRecyclerview, removeProgress, tabLayout, valtatixEmptyView, valtatixMainToolbar,
          toolbarMainActivity);
    }
    // getResourceName converts the failing integer ID into its readable resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
