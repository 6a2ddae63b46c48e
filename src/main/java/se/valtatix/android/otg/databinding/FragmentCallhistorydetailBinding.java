/*
 * Binds fragment_callhistorydetail, a RelativeLayout root. It holds a content container, a
 * RecyclerView, a progress-bar FrameLayout, a toolbar and an included item layout under top_item.
 * bind checks these in order. For top_item it passes the found view to
 * FragmentColleagueItemBinding.bind, so that field exposes a binding rather than a raw view. A
 * missing ID at this level throws NullPointerException naming it.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixToolbarView;

public final class FragmentCallhistorydetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout callhistorydetailContentContainer;

  @NonNull
  public final RecyclerView callhistorydetailRecyclerview;

  @NonNull
  public final FrameLayout fetchmoreloggedcallsProgressbarContainer;

  @NonNull
  public final ValtatixToolbarView valtatixToolbarView;

  /**
   * Holds the binding built from the view found under top_item, not the view itself.
   */
  @NonNull
  public final FragmentColleagueItemBinding topItem;

  private FragmentCallhistorydetailBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout callhistorydetailContentContainer,
      @NonNull RecyclerView callhistorydetailRecyclerview,
      @NonNull FrameLayout fetchmoreloggedcallsProgressbarContainer,
      @NonNull ValtatixToolbarView valtatixToolbarView,
      @NonNull FragmentColleagueItemBinding topItem) {
    this.rootView = rootView;
    this.callhistorydetailContentContainer = callhistorydetailContentContainer;
    this.callhistorydetailRecyclerview = callhistorydetailRecyclerview;
    this.fetchmoreloggedcallsProgressbarContainer = fetchmoreloggedcallsProgressbarContainer;
    this.valtatixToolbarView = valtatixToolbarView;
    this.topItem = topItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCallhistorydetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCallhistorydetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation. When attachToParent is true,
    // addView needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_callhistorydetail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCallhistorydetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.callhistorydetail_content_container;
      RelativeLayout callhistorydetailContentContainer = rootView.findViewById(id);
      if (callhistorydetailContentContainer == null) {
        break missingId;
      }

      id = R.id.callhistorydetail_recyclerview;
      RecyclerView callhistorydetailRecyclerview = rootView.findViewById(id);
      if (callhistorydetailRecyclerview == null) {
        break missingId;
      }

      id = R.id.fetchmoreloggedcalls_progressbar_container;
      FrameLayout fetchmoreloggedcallsProgressbarContainer = rootView.findViewById(id);
      if (fetchmoreloggedcallsProgressbarContainer == null) {
        break missingId;
      }

      id = R.id.valtatix_toolbar_view;
      ValtatixToolbarView valtatixToolbarView = rootView.findViewById(id);
      if (valtatixToolbarView == null) {
        break missingId;
      }

      // top_item is checked last, so the nested bind runs only after the four direct views are
      // found. An exception from it propagates out of this method unchanged.
      id = R.id.top_item;
      View topItem = rootView.findViewById(id);
      if (topItem == null) {
        break missingId;
      }
      FragmentColleagueItemBinding topItemBinding = FragmentColleagueItemBinding.bind(topItem);

      // The cast throws ClassCastException when the layout's root is not a RelativeLayout.
      return new FragmentCallhistorydetailBinding((RelativeLayout) rootView,
          callhistorydetailContentContainer, callhistorydetailRecyclerview,
          fetchmoreloggedcallsProgressbarContainer, valtatixToolbarView,
          topItemBinding);
    }
    // id names the failed lookup at this level. For example, a missing progress container gives a
    // message ending in id/fetchmoreloggedcalls_progressbar_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
