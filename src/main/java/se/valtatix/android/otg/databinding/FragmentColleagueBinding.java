/*
 * Binds the fragment_colleague layout, rooted in a CoordinatorLayout, to twelve typed views: two
 * floating action buttons of different classes, several text views, a list, an expandable view, a
 * swipe-refresh container, an empty view, a header container and two toolbars. inflate builds the
 * tree from the layout and hands its root to bind; when a tree already exists, bind can be called
 * on it directly. An instance holds only final references found by id, so it reflects the tree
 * passed to bind and nothing else.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.module.expandableview.ValtatixExpandableView;
import se.valtatix.android.otg.shared.view.ValtatixEmptyView;
import se.valtatix.android.otg.shared.view.ValtatixMainToolbar;
import se.valtatix.android.otg.shared.view.ValtatixTextView;
import se.valtatix.android.otg.shared.view.btn.TempFloatingActionButton;

public final class FragmentColleagueBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * This is the Material FloatingActionButton, while fabCallbtn below is a
   * TempFloatingActionButton; each id is looked up and cast to its own class.
   */
  @NonNull
  public final FloatingActionButton callviewPhoneicon;

  @NonNull
  public final ValtatixTextView callviewTitle;

  @NonNull
  public final RecyclerView colleagueRecyclerview;

  @NonNull
  public final ValtatixExpandableView expandableContentCallview;

  @NonNull
  public final TempFloatingActionButton fabCallbtn;

  @NonNull
  public final ValtatixTextView numberFromSearchview;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final ValtatixEmptyView valtatixEmptyView;

  @NonNull
  public final ValtatixMainToolbar valtatixMainToolbar;

  @NonNull
  public final ValtatixTextView titleForHeader;

  @NonNull
  public final RelativeLayout titleForHeaderContainer;

  @NonNull
  public final Toolbar toolbarMainActivity;

  /**
   * The argument order matches the order in which bind checks the ids. Adding a view means
   * changing the field list, this signature, a lookup step in bind and the final constructor call
   * together.
   */
  private FragmentColleagueBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton callviewPhoneicon, @NonNull ValtatixTextView callviewTitle,
      @NonNull RecyclerView colleagueRecyclerview,
      @NonNull ValtatixExpandableView expandableContentCallview,
      @NonNull TempFloatingActionButton fabCallbtn, @NonNull ValtatixTextView numberFromSearchview,
      @NonNull SwipeRefreshLayout swipeContainer, @NonNull ValtatixEmptyView valtatixEmptyView,
      @NonNull ValtatixMainToolbar valtatixMainToolbar, @NonNull ValtatixTextView titleForHeader,
      @NonNull RelativeLayout titleForHeaderContainer, @NonNull Toolbar toolbarMainActivity) {
    this.rootView = rootView;
    this.callviewPhoneicon = callviewPhoneicon;
    this.callviewTitle = callviewTitle;
    this.colleagueRecyclerview = colleagueRecyclerview;
    this.expandableContentCallview = expandableContentCallview;
    this.fabCallbtn = fabCallbtn;
    this.numberFromSearchview = numberFromSearchview;
    this.swipeContainer = swipeContainer;
    this.valtatixEmptyView = valtatixEmptyView;
    this.valtatixMainToolbar = valtatixMainToolbar;
    this.titleForHeader = titleForHeader;
    this.titleForHeaderContainer = titleForHeaderContainer;
    this.toolbarMainActivity = toolbarMainActivity;
  }

  @NonNull
  public View getRoot() {
    // Returns the same CoordinatorLayout object as getRoot_2.
    return getRoot_2();
  }

  @NonNull
  public CoordinatorLayout getRoot_2() {
    return rootView;
  }

  @NonNull
  public static FragmentColleagueBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the caller must place getRoot() into a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentColleagueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the parent, if given, only shapes layout parameters, and
    // addView below does the attaching, so attachToParent true with a null parent cannot work.
    View root = inflater.inflate(R.layout.fragment_colleague, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentColleagueBinding bind(@NonNull View rootView) {
    int id;
    // Only the first gap in this order is reported. If callview_phoneicon is missing, the very
    // first lookup breaks out and the message names callview_phoneicon even when later views are
    // missing too.
    missingId: {
      id = R.id.callview_phoneicon;
      FloatingActionButton callviewPhoneicon = (FloatingActionButton) rootView.findViewById(id);
      if (callviewPhoneicon == null) {
        break missingId;
      }

      id = R.id.callview_title;
      ValtatixTextView callviewTitle = (ValtatixTextView) rootView.findViewById(id);
      if (callviewTitle == null) {
        break missingId;
      }

      id = R.id.colleague_recyclerview;
      RecyclerView colleagueRecyclerview = (RecyclerView) rootView.findViewById(id);
      if (colleagueRecyclerview == null) {
        break missingId;
      }

      id = R.id.expandable_content_callview;
      ValtatixExpandableView expandableContentCallview = (ValtatixExpandableView) rootView.findViewById(id);
      if (expandableContentCallview == null) {
        break missingId;
      }

      id = R.id.fab_callbtn;
      TempFloatingActionButton fabCallbtn = (TempFloatingActionButton) rootView.findViewById(id);
      if (fabCallbtn == null) {
        break missingId;
      }

      id = R.id.number_from_searchview;
      ValtatixTextView numberFromSearchview = (ValtatixTextView) rootView.findViewById(id);
      if (numberFromSearchview == null) {
        break missingId;
      }

      // swipeContainer and valtatixEmptyView use camelCase ids, so these R.id names must match the
      // layout's spelling exactly.
      id = R.id.swipeContainer;
      SwipeRefreshLayout swipeContainer = (SwipeRefreshLayout) rootView.findViewById(id);
      if (swipeContainer == null) {
        break missingId;
      }

      id = R.id.valtatixEmptyView;
      ValtatixEmptyView valtatixEmptyView = (ValtatixEmptyView) rootView.findViewById(id);
      if (valtatixEmptyView == null) {
        break missingId;
      }

      id = R.id.valtatix_main_toolbar;
      ValtatixMainToolbar valtatixMainToolbar = (ValtatixMainToolbar) rootView.findViewById(id);
      if (valtatixMainToolbar == null) {
        break missingId;
      }

      id = R.id.title_for_header;
      ValtatixTextView titleForHeader = (ValtatixTextView) rootView.findViewById(id);
      if (titleForHeader == null) {
        break missingId;
      }

      id = R.id.title_for_header_container;
      RelativeLayout titleForHeaderContainer = (RelativeLayout) rootView.findViewById(id);
      if (titleForHeaderContainer == null) {
        break missingId;
      }

      id = R.id.toolbar_main_activity;
      Toolbar toolbarMainActivity = (Toolbar) rootView.findViewById(id);
      if (toolbarMainActivity == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout, so binding a tree with another root type throws
      // ClassCastException after all twelve lookups succeeded.
      return new FragmentColleagueBinding((CoordinatorLayout) rootView, callviewPhoneicon,
          callviewTitle, colleagueRecyclerview, expandableContentCallview, fabCallbtn,
          numberFromSearchview, swipeContainer, valtatixEmptyView, valtatixMainToolbar, titleForHeader,
          titleForHeaderContainer, toolbarMainActivity);
    }
    // id is the last value assigned before the break, i.e. the first id in the order above whose
    // view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
