/*
 * Binds the layout for one chat session element under a CoordinatorLayout root. inflate builds the
 * tree from the layout resource and hands its root to bind, which looks up each required child by
 * id in a fixed order and builds the binding only when all of them are present. The first absent
 * view ends the lookups and is reported by resource name in a NullPointerException, so every
 * public field of a returned binding is non-null.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixTextView;

public final class FragmentAgentChatSessionElementBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout agentChatRootView;

  @NonNull
  public final ValtatixTextView agentChatTime;

  @NonNull
  public final ImageView headseticon;

  /**
   * Typed as a plain View, so bind accepts any view type carrying this id.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final ValtatixTextView subTitle;

  @NonNull
  public final ValtatixTextView title;

  @NonNull
  public final ValtatixTextView tvAuthor;

  @NonNull
  public final ValtatixTextView unreadMessages;

  private FragmentAgentChatSessionElementBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout agentChatRootView, @NonNull ValtatixTextView agentChatTime,
      @NonNull ImageView headseticon, @NonNull View separator, @NonNull ValtatixTextView subTitle,
      @NonNull ValtatixTextView title, @NonNull ValtatixTextView tvAuthor,
      @NonNull ValtatixTextView unreadMessages) {
    this.rootView = rootView;
    this.agentChatRootView = agentChatRootView;
    this.agentChatTime = agentChatTime;
    this.headseticon = headseticon;
    this.separator = separator;
    this.subTitle = subTitle;
    this.title = title;
    this.tvAuthor = tvAuthor;
    this.unreadMessages = unreadMessages;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAgentChatSessionElementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with false keeps the return value as the layout root; passing true to the inflater
   * would return parent instead.
   */
  @NonNull
  public static FragmentAgentChatSessionElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_agent_chat_session_element, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAgentChatSessionElementBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id before searching, so after a break id names the missing view; for
    // example, if agent_chat_root_view and agent_chat_time are found but headseticon is not, the
    // message names headseticon and the remaining five lookups never run.
    missingId: {
      id = R.id.agent_chat_root_view;
      LinearLayout agentChatRootView = ViewBindings.findChildViewById(rootView, id);
      if (agentChatRootView == null) {
        break missingId;
      }

      id = R.id.agent_chat_time;
      ValtatixTextView agentChatTime = ViewBindings.findChildViewById(rootView, id);
      if (agentChatTime == null) {
        break missingId;
      }

      id = R.id.headseticon;
      ImageView headseticon = ViewBindings.findChildViewById(rootView, id);
      if (headseticon == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.sub_title;
      ValtatixTextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title;
      ValtatixTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_author;
      ValtatixTextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.unread_messages;
      ValtatixTextView unreadMessages = ViewBindings.findChildViewById(rootView, id);
      if (unreadMessages == null) {
        break missingId;
      }

      // Casting to CoordinatorLayout fails with ClassCastException if the layout root has another
      // type.
      return new FragmentAgentChatSessionElementBinding((CoordinatorLayout) rootView,
          agentChatRootView, agentChatTime, headseticon, separator, subTitle, title, tvAuthor,
          unreadMessages);
    }
    // getResourceName gives the full resource name of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
