/*
 * Binds the chat sessions screen layout under a RelativeLayout root. inflate builds the tree and
 * delegates to bind, which looks up fifteen required children in a fixed order. Two of those
 * children are not stored as views: they are passed to the nested bindings
 * MemberLoggedInLayoutBinding and MemberInfoLayoutBinding, and those bindings become the fields.
 * Any missing child aborts with a NullPointerException naming it, so every public field of a
 * returned binding is non-null.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.module.statisticwidget.StatisticsMainView;
import se.valtatix.android.otg.shared.view.ProfilestatusView;
import se.valtatix.android.otg.shared.view.ValtatixTextView;
import se.valtatix.android.otg.shared.view.ValtatixToolbarView;

public final class FragmentAgentchatSessionsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final RecyclerView chatSessionsRecyclerView;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final NestedScrollView contentScrollview;

  @NonNull
  public final ValtatixTextView emptyNumber;

  @NonNull
  public final RelativeLayout emptyStateContainer;

  /**
   * Holds the nested binding for the view with id logged_in, not the view itself, so that
   * section's children are reached through this object.
   */
  @NonNull
  public final MemberLoggedInLayoutBinding loggedIn;

  @NonNull
  public final LinearLayout loggedinContent;

  /**
   * Like loggedIn, a nested binding built from the member_info view rather than the view.
   */
  @NonNull
  public final MemberInfoLayoutBinding memberInfo;

  @NonNull
  public final ValtatixTextView noConversations;

  @NonNull
  public final ProfilestatusView profileStatusView;

  @NonNull
  public final StatisticsMainView statisticsMainView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ValtatixToolbarView valtatixToolbarView;

  @NonNull
  public final RelativeLayout topAndStatsContainer;

  /**
   * Private; instances come only from bind, which has found every argument before calling it.
   */
  private FragmentAgentchatSessionsBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull RecyclerView chatSessionsRecyclerView,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull NestedScrollView contentScrollview,
      @NonNull ValtatixTextView emptyNumber, @NonNull RelativeLayout emptyStateContainer,
      @NonNull MemberLoggedInLayoutBinding loggedIn, @NonNull LinearLayout loggedinContent,
      @NonNull MemberInfoLayoutBinding memberInfo, @NonNull ValtatixTextView noConversations,
      @NonNull ProfilestatusView profileStatusView,
      @NonNull StatisticsMainView statisticsMainView, @NonNull TabLayout tabLayout,
      @NonNull ValtatixToolbarView valtatixToolbarView,
      @NonNull RelativeLayout topAndStatsContainer) {
    // Fields are final and assigned once here, so a binding's views never change after bind.
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.chatSessionsRecyclerView = chatSessionsRecyclerView;
    this.collapsingToolbar = collapsingToolbar;
    this.contentScrollview = contentScrollview;
    this.emptyNumber = emptyNumber;
    this.emptyStateContainer = emptyStateContainer;
    this.loggedIn = loggedIn;
    this.loggedinContent = loggedinContent;
    this.memberInfo = memberInfo;
    this.noConversations = noConversations;
    this.profileStatusView = profileStatusView;
    this.statisticsMainView = statisticsMainView;
    this.tabLayout = tabLayout;
    this.valtatixToolbarView = valtatixToolbarView;
    this.topAndStatsContainer = topAndStatsContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAgentchatSessionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAgentchatSessionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the inflater returns this layout's root; when attachToParent is true
    // the root is added to parent afterwards, so parent must not be null.
    View root = inflater.inflate(R.layout.fragment_agentchat_sessions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAgentchatSessionsBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so its value at a break is the id of the first missing
    // child; for example, if the first six are found but logged_in is not, the message names
    // logged_in and the later eight lookups are skipped.
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.chat_sessions_recycler_view;
      RecyclerView chatSessionsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (chatSessionsRecyclerView == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.content_scrollview;
      NestedScrollView contentScrollview = ViewBindings.findChildViewById(rootView, id);
      if (contentScrollview == null) {
        break missingId;
      }

      id = R.id.empty_number;
      ValtatixTextView emptyNumber = ViewBindings.findChildViewById(rootView, id);
      if (emptyNumber == null) {
        break missingId;
      }

      id = R.id.empty_state_container;
      RelativeLayout emptyStateContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateContainer == null) {
        break missingId;
      }

      id = R.id.logged_in;
      // Looked up as a plain View because it is wrapped by its own binding below rather than
      // exposed directly.
      View loggedIn = ViewBindings.findChildViewById(rootView, id);
      if (loggedIn == null) {
        break missingId;
      }
      // The nested bind runs at once, so any exception it throws propagates before the remaining
      // ids here are checked.
      MemberLoggedInLayoutBinding binding_loggedIn = MemberLoggedInLayoutBinding.bind(loggedIn);

      id = R.id.loggedin_content;
      LinearLayout loggedinContent = ViewBindings.findChildViewById(rootView, id);
      if (loggedinContent == null) {
        break missingId;
      }

      id = R.id.member_info;
      View memberInfo = ViewBindings.findChildViewById(rootView, id);
      if (memberInfo == null) {
        break missingId;
      }
      // Same pattern as logged_in: the found view is bound by MemberInfoLayoutBinding, and only
      // the nested binding is kept.
      MemberInfoLayoutBinding binding_memberInfo = MemberInfoLayoutBinding.bind(memberInfo);

      id = R.id.no_conversations;
      ValtatixTextView noConversations = ViewBindings.findChildViewById(rootView, id);
      if (noConversations == null) {
        break missingId;
      }

      id = R.id.profile_status_view;
      ProfilestatusView profileStatusView = ViewBindings.findChildViewById(rootView, id);
      if (profileStatusView == null) {
        break missingId;
      }

      id = R.id.statistics_main_view;
      StatisticsMainView statisticsMainView = ViewBindings.findChildViewById(rootView, id);
      if (statisticsMainView == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.valtatix_toolbar_view;
      ValtatixToolbarView valtatixToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (valtatixToolbarView == null) {
        break missingId;
      }

      id = R.id.top_and_stats_container;
      RelativeLayout topAndStatsContainer = ViewBindings.findChildViewById(rootView, id);
      if (topAndStatsContainer == null) {
        break missingId;
      }

      // Passes the nested bindings, not the raw logged_in and member_info views, in constructor
      // order; the root cast throws ClassCastException if the root is not a RelativeLayout.
      return new FragmentAgentchatSessionsBinding((RelativeLayout) rootView, appBarLayout,
          chatSessionsRecyclerView, collapsingToolbar, contentScrollview, emptyNumber,
          emptyStateContainer, binding_loggedIn, loggedinContent, binding_memberInfo,
          noConversations, profileStatusView, statisticsMainView, tabLayout, valtatixToolbarView,
          topAndStatsContainer);
    }
    // Reached only through a break; getResourceName renders the missing id as its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
