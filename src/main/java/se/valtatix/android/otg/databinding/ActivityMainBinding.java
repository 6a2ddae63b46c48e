/*
 * Binds the main screen: a ConstraintLayout holding the active-call and video-conference views, an
 * audio player container, the bottom navigation bar with its wrapper and divider, the main
 * fragment container and a CoordinatorLayout snack bar host. bind resolves nine ids in a fixed
 * order and throws a NullPointerException naming the first absent one; otherwise it builds the
 * holder with every field non-null. inflate inflates R.layout.activity_main detached and delegates
 * to bind, adding the root to the parent afterwards when asked.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.module.activecall.ActiveCallView;
import se.valtatix.android.otg.module.activecall.ActiveVideoConferenceView;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActiveCallView activeCall;

  @NonNull
  public final RelativeLayout activeCallContainer;

  @NonNull
  public final ActiveVideoConferenceView activeVoip;

  @NonNull
  public final FrameLayout audioPlayerContainer;

  /**
   * Typed as plain View, so any view class under bottom_navigation_divider passes the lookup; only
   * its absence fails bind.
   */
  @NonNull
  public final View bottomNavigationDivider;

  /**
   * The Material BottomNavigationView; the layout must use that class or a subclass under this id.
   */
  @NonNull
  public final BottomNavigationView bottomNavigationView;

  @NonNull
  public final LinearLayout bottomNavigationViewWrapper;

  @NonNull
  public final RelativeLayout fragmentMainContainer;

  /**
   * CoordinatorLayout here, while ActivityAuthenticationBinding binds snack_bar_root as a
   * FrameLayout; each field follows its own layout.
   */
  @NonNull
  public final CoordinatorLayout snackBarRoot;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActiveCallView activeCall, @NonNull RelativeLayout activeCallContainer,
      @NonNull ActiveVideoConferenceView activeVoip, @NonNull FrameLayout audioPlayerContainer,
      @NonNull View bottomNavigationDivider, @NonNull BottomNavigationView bottomNavigationView,
      @NonNull LinearLayout bottomNavigationViewWrapper,
      @NonNull RelativeLayout fragmentMainContainer, @NonNull CoordinatorLayout snackBarRoot) {
    this.rootView = rootView;
    this.activeCall = activeCall;
    this.activeCallContainer = activeCallContainer;
    this.activeVoip = activeVoip;
    this.audioPlayerContainer = audioPlayerContainer;
    this.bottomNavigationDivider = bottomNavigationDivider;
    this.bottomNavigationView = bottomNavigationView;
    this.bottomNavigationViewWrapper = bottomNavigationViewWrapper;
    this.fragmentMainContainer = fragmentMainContainer;
    this.snackBarRoot = snackBarRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the call returns the layout's root, which bind needs. Passing the
    // parent still lets inflation build layout params for the root.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // Needs a non-null parent. The one-argument inflate always passes null with false, so it never
    // reaches this line.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.active_call;
      // Each lookup searches beneath the same rootView. A class mismatch fails here with
      // ClassCastException rather than with the missing-view error.
      ActiveCallView activeCall = ViewBindings.findChildViewById(rootView, id);
      if (activeCall == null) {
        break missingId;
      }

      id = R.id.active_call_container;
      RelativeLayout activeCallContainer = ViewBindings.findChildViewById(rootView, id);
      if (activeCallContainer == null) {
        break missingId;
      }

      id = R.id.active_voip;
      ActiveVideoConferenceView activeVoip = ViewBindings.findChildViewById(rootView, id);
      if (activeVoip == null) {
        break missingId;
      }

      id = R.id.audio_player_container;
      FrameLayout audioPlayerContainer = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerContainer == null) {
        break missingId;
      }

      id = R.id.bottom_navigation_divider;
      View bottomNavigationDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationDivider == null) {
        break missingId;
      }

      id = R.id.bottom_navigation_view;
      BottomNavigationView bottomNavigationView = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationView == null) {
        break missingId;
      }

      id = R.id.bottom_navigation_view_wrapper;
      LinearLayout bottomNavigationViewWrapper = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationViewWrapper == null) {
        break missingId;
      }

      id = R.id.fragment_main_container;
      RelativeLayout fragmentMainContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMainContainer == null) {
        break missingId;
      }

      id = R.id.snack_bar_root;
      // Last of the nine checks. If it fails, every earlier view was found and the error names
      // snack_bar_root.
      CoordinatorLayout snackBarRoot = ViewBindings.findChildViewById(rootView, id);
      if (snackBarRoot == null) {
        break missingId;
      }

      // The constructor receives the root cast to ConstraintLayout plus the nine found views in
      // declaration order.
      return new ActivityMainBinding((ConstraintLayout) rootView, activeCall, activeCallContainer,
          activeVoip, audioPlayerContainer, bottomNavigationDivider, bottomNavigationView,
          bottomNavigationViewWrapper, fragmentMainContainer, snackBarRoot);
    }
    // getResourceName turns the id from the failing step into its full resource name. For example,
    // a layout without audio_player_container or snack_bar_root reports audio_player_container,
    // the earlier of the two.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
