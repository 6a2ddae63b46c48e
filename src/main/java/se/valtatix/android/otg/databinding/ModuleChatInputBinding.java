/*
 * Gives typed access to the views of the module_chat_input layout: four action IconButtons, the
 * mention-aware text input, an input control button and a send button. inflate builds the tree
 * from the layout and passes the root to bind. bind resolves each child by id and fails on the
 * first one not found, throwing a NullPointerException that names it. The root ConstraintLayout is
 * stored twice, privately as rootView_ for getRoot and publicly as rootView. Both fields come from
 * the same cast, so they hold one object.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixMentionEditText;
import se.valtatix.android.otg.shared.view.btn.IconButton;

public final class ModuleChatInputBinding implements ViewBinding {
  /**
   * Backs getRoot. The trailing underscore keeps it apart from the public rootView field, which
   * refers to the same view.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final IconButton action1;

  @NonNull
  public final IconButton action2;

  @NonNull
  public final IconButton action3;

  @NonNull
  public final IconButton action4;

  @NonNull
  public final ValtatixMentionEditText chatInput;

  @NonNull
  public final IconButton chatInputControl;

  @NonNull
  public final IconButton chatSendButton;

  /**
   * Not a child view: bind fills it with the root itself, so it equals getRoot().
   */
  @NonNull
  public final ConstraintLayout rootView;

  private ModuleChatInputBinding(@NonNull ConstraintLayout rootView_, @NonNull IconButton action1,
      @NonNull IconButton action2, @NonNull IconButton action3, @NonNull IconButton action4,
      @NonNull ValtatixMentionEditText chatInput, @NonNull IconButton chatInputControl,
      @NonNull IconButton chatSendButton, @NonNull ConstraintLayout rootView) {
    this.rootView_ = rootView_;
    this.action1 = action1;
    this.action2 = action2;
    this.action3 = action3;
    this.action4 = action4;
    this.chatInput = chatInput;
    this.chatInputControl = chatInputControl;
    this.chatSendButton = chatSendButton;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ModuleChatInputBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleChatInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root here; attaching happens by hand just
    // below, so one path covers both choices of attachToParent.
    View root = inflater.inflate(R.layout.module_chat_input, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleChatInputBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // Each lookup records its id before searching; on null the code breaks out of this block to
    // the error path, which names that id. The six lookups run in the order action1 to
    // chatSendButton, and the first missing one is the one reported.
    missingId: {
      id = R.id.action1;
      IconButton action1 = ViewBindings.findChildViewById(rootView, id);
      if (action1 == null) {
        break missingId;
      }

      id = R.id.action2;
      IconButton action2 = ViewBindings.findChildViewById(rootView, id);
      if (action2 == null) {
        break missingId;
      }

      id = R.id.action3;
      IconButton action3 = ViewBindings.findChildViewById(rootView, id);
      if (action3 == null) {
        break missingId;
      }

      id = R.id.action4;
      IconButton action4 = ViewBindings.findChildViewById(rootView, id);
      if (action4 == null) {
        break missingId;
      }

      id = R.id.chat_input;
      ValtatixMentionEditText chatInput = ViewBindings.findChildViewById(rootView, id);
      if (chatInput == null) {
        break missingId;
      }

      id = R.id.chat_input_control;
      IconButton chatInputControl = ViewBindings.findChildViewById(rootView, id);
      if (chatInputControl == null) {
        break missingId;
      }

      id = R.id.chat_send_button;
      IconButton chatSendButton = ViewBindings.findChildViewById(rootView, id);
      if (chatSendButton == null) {
        break missingId;
      }

      // No lookup is needed for the root. The cast throws ClassCastException if the layout's root
      // is not a ConstraintLayout.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      // The first argument fills rootView_ and the last fills rootView. Both come from casting the
      // same root, so the two fields always match.
      return new ModuleChatInputBinding((ConstraintLayout) rootView, action1, action2, action3,
          action4, chatInput, chatInputControl, chatSendButton, rootView_);
    }
    // Runs only after a break. It converts the int id into its full resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
