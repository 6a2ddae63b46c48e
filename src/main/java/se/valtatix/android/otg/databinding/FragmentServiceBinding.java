/*
 * Gives typed access to the views of the service screen layout: a CoordinatorLayout root holding a
 * RecyclerView, a SwipeRefreshLayout, a RelativeLayout and two toolbars. The inflate methods
 * inflate the layout and pass its root to bind, or callers use bind on a root they already have.
 * bind finds every child by ID before it builds the object, so every public field is non-null once
 * an instance exists.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixMainToolbar;

public final class FragmentServiceBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView serviceRecyclerview;

  @NonNull
  public final SwipeRefreshLayout serviceSwipeContainer;

  @NonNull
  public final RelativeLayout serviceUpgradebanner;

  @NonNull
  public final ValtatixMainToolbar valtatixMainToolbar;

  @NonNull
  public final Toolbar toolbarMainActivity;

  /**
   * Private, so bind is the only caller, and each argument has already passed its null check
   * there.
   */
  private FragmentServiceBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView serviceRecyclerview, @NonNull SwipeRefreshLayout serviceSwipeContainer,
      @NonNull RelativeLayout serviceUpgradebanner, @NonNull ValtatixMainToolbar valtatixMainToolbar,
      @NonNull Toolbar toolbarMainActivity) {
    this.rootView = rootView;
    this.serviceRecyclerview = serviceRecyclerview;
    this.serviceSwipeContainer = serviceSwipeContainer;
    this.serviceUpgradebanner = serviceUpgradebanner;
    this.valtatixMainToolbar = valtatixMainToolbar;
    this.toolbarMainActivity = toolbarMainActivity;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and no attaching, so the root gets no layout params from any parent; the caller
   * adds it somewhere later, if at all.
   */
  @NonNull
  public static FragmentServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout root rather than the
    // parent. Passing parent anyway gives the root layout params that suit it; attaching happens
    // separately below.
    View root = inflater.inflate(R.layout.fragment_service, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the five views in field order; the first null result breaks out of the labelled block
   * with id still set to that view's ID, and the constructor is skipped. For example, if the
   * recycler view and swipe container are found but service_upgradebanner is not, the two toolbar
   * lookups never run and the message ends in id/service_upgradebanner.
   */
  @NonNull
  public static FragmentServiceBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.service_recyclerview;
      RecyclerView serviceRecyclerview = rootView.findViewById(id);
      if (serviceRecyclerview == null) {
        break missingId;
      }

      id = R.id.service_swipe_container;
      SwipeRefreshLayout serviceSwipeContainer = rootView.findViewById(id);
      if (serviceSwipeContainer == null) {
        break missingId;
      }

      id = R.id.service_upgradebanner;
      RelativeLayout serviceUpgradebanner = rootView.findViewById(id);
      if (serviceUpgradebanner == null) {
        break missingId;
      }

      id = R.id.valtatix_main_toolbar;
      ValtatixMainToolbar valtatixMainToolbar = rootView.findViewById(id);
      if (valtatixMainToolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_main_activity;
      Toolbar toolbarMainActivity = rootView.findViewById(id);
      if (toolbarMainActivity == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; rootView must also be a CoordinatorLayout,
      // or this cast throws ClassCastException.
      return new FragmentServiceBinding((CoordinatorLayout) rootView, serviceRecyclerview,
          serviceSwipeContainer, serviceUpgradebanner, valtatixMainToolbar, toolbarMainActivity);
    }
    // getResourceName turns the numeric ID into its package:type/entry form, so the message names
    // the entry instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
