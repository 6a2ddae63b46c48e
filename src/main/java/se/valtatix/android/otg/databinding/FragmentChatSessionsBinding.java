/*
 * Binds the fragment_chat_sessions layout, whose root is a FrameLayout, to ten typed views:
 * layouts, a list, a progress bar, an empty view, two toolbars and a floating action button. Both
 * inflate overloads lead into bind, which must find every id before an instance is built, so every
 * public field is set on any instance a caller receives. Removing or renaming one of these ids in
 * the layout makes every bind call throw. Changing a view's class without changing its cast here
 * fails with ClassCastException instead.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixEmptyView;
import se.valtatix.android.otg.shared.view.ValtatixMainToolbar;
import se.valtatix.android.otg.shared.view.btn.TempFloatingActionButton;

public final class FragmentChatSessionsBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout additionalOptions;

  @NonNull
  public final RecyclerView chatSessionsRecyclerView;

  @NonNull
  public final RelativeLayout loadingChatView;

  @NonNull
  public final LinearLayout optionJoinPublic;

  @NonNull
  public final LinearLayout optionMessage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ValtatixEmptyView valtatixEmptyView;

  @NonNull
  public final ValtatixMainToolbar valtatixMainToolbar;

  @NonNull
  public final TempFloatingActionButton valtatixMultiFab;

  @NonNull
  public final Toolbar toolbarMainActivity;

  /**
   * Private, so instances come only from bind, which passes each view only after its null check.
   */
  private FragmentChatSessionsBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout additionalOptions, @NonNull RecyclerView chatSessionsRecyclerView,
      @NonNull RelativeLayout loadingChatView, @NonNull LinearLayout optionJoinPublic,
      @NonNull LinearLayout optionMessage, @NonNull ProgressBar progressBar,
      @NonNull ValtatixEmptyView valtatixEmptyView, @NonNull ValtatixMainToolbar valtatixMainToolbar,
      @NonNull TempFloatingActionButton valtatixMultiFab, @NonNull Toolbar toolbarMainActivity) {
    this.rootView = rootView;
    this.additionalOptions = additionalOptions;
    this.chatSessionsRecyclerView = chatSessionsRecyclerView;
    this.loadingChatView = loadingChatView;
    this.optionJoinPublic = optionJoinPublic;
    this.optionMessage = optionMessage;
    this.progressBar = progressBar;
    this.valtatixEmptyView = valtatixEmptyView;
    this.valtatixMainToolbar = valtatixMainToolbar;
    this.valtatixMultiFab = valtatixMultiFab;
    this.toolbarMainActivity = toolbarMainActivity;
  }

  @NonNull
  public View getRoot() {
    // Returns the same FrameLayout object as getRoot_2, typed as View.
    return getRoot_2();
  }

  @NonNull
  public FrameLayout getRoot_2() {
    return rootView;
  }

  @NonNull
  public static FragmentChatSessionsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflated root gets no layout parameters from a parent, and passing
    // false keeps that null parent from reaching addView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatSessionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false whatever the flag says; a non-null parent is used only to build layout
    // parameters for root, and the flag alone decides the addView call.
    View root = inflater.inflate(R.layout.fragment_chat_sessions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatSessionsBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in a fixed order, and each one assigns id before calling findViewById, so a
    // break leaves the failing id behind. If additional_options and chat_sessions_recycler_view
    // are found but loading_chat_view is not, the break skips the seven remaining lookups and the
    // message names loading_chat_view.
    missingId: {
      id = R.id.additional_options;
      // findViewById searches rootView and its descendants. A view found under this id but of
      // another class fails the cast with ClassCastException and never reaches the null check.
      LinearLayout additionalOptions = (LinearLayout) rootView.findViewById(id);
      if (additionalOptions == null) {
        break missingId;
      }

      id = R.id.chat_sessions_recycler_view;
      RecyclerView chatSessionsRecyclerView = (RecyclerView) rootView.findViewById(id);
      if (chatSessionsRecyclerView == null) {
        break missingId;
      }

      id = R.id.loading_chat_view;
      RelativeLayout loadingChatView = (RelativeLayout) rootView.findViewById(id);
      if (loadingChatView == null) {
        break missingId;
      }

      id = R.id.option_join_public;
      LinearLayout optionJoinPublic = (LinearLayout) rootView.findViewById(id);
      if (optionJoinPublic == null) {
        break missingId;
      }

      id = R.id.option_message;
      LinearLayout optionMessage = (LinearLayout) rootView.findViewById(id);
      if (optionMessage == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) rootView.findViewById(id);
      if (progressBar == null) {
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

      id = R.id.valtatix_multi_fab;
      TempFloatingActionButton valtatixMultiFab = (TempFloatingActionButton) rootView.findViewById(id);
      if (valtatixMultiFab == null) {
        break missingId;
      }

      id = R.id.toolbar_main_activity;
      Toolbar toolbarMainActivity = (Toolbar) rootView.findViewById(id);
      if (toolbarMainActivity == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only here, so a tree with a different root type throws
      // ClassCastException even after all ten lookups succeeded.
      return new FragmentChatSessionsBinding((FrameLayout) rootView, additionalOptions,
          chatSessionsRecyclerView, loadingChatView, optionJoinPublic, optionMessage, progressBar,
          valtatixEmptyView, valtatixMainToolbar, valtatixMultiFab, toolbarMainActivity);
    }
    // getResourceName turns the numeric id into its package:type/entry form, and the failure then
    // surfaces as a NullPointerException carrying that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
