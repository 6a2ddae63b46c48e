/*
 * Binds the fragment_chat_messages layout to an object with final, typed references to its
 * RelativeLayout root and thirteen named views, among them the chat input, the message list, two
 * chips, a snackbar holder and an image viewer. Inflating creates the tree and hands it to bind.
 * bind checks every required id in turn and calls the private constructor only once all of them
 * are present. A failed lookup ends in a NullPointerException that names the missing resource, so
 * the inflated layout must contain every id looked up here.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.features.chat.messages.session.ValtatixToolbarViewChatMessages;
import se.valtatix.android.otg.module.chatinput.ChatInput;
import se.valtatix.android.otg.module.imageviewer.PinchZoomView;

public final class FragmentChatMessagesBinding implements ViewBinding {
  /**
   * Private root behind getRoot. It is the same object as chatMessagesFragmentRoot, because bind
   * passes rootView for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ChatInput chatInputComponent;

  @NonNull
  public final CoordinatorLayout chatMessagesFragmentCoordinator;

  @NonNull
  public final LinearLayout chatMessagesFragmentLinear;

  @NonNull
  public final RelativeLayout chatMessagesFragmentRelative;

  /**
   * Same view instance as the private rootView, offered as a public field alongside the other
   * views.
   */
  @NonNull
  public final RelativeLayout chatMessagesFragmentRoot;

  @NonNull
  public final Chip chatNewMessagesChip;

  @NonNull
  public final Chip chatUnavailableChip;

  @NonNull
  public final LinearLayout chatUnavailableContainer;

  @NonNull
  public final PinchZoomView imageViewer;

  @NonNull
  public final CoordinatorLayout mSnackbarHolder;

  @NonNull
  public final FrameLayout progressBarNewMessage;

  @NonNull
  public final RecyclerView recyclerviewChatMessageFragment;

  @NonNull
  public final ValtatixToolbarViewChatMessages valtatixToolbarView;

  private FragmentChatMessagesBinding(@NonNull RelativeLayout rootView,
      @NonNull ChatInput chatInputComponent,
      @NonNull CoordinatorLayout chatMessagesFragmentCoordinator,
      @NonNull LinearLayout chatMessagesFragmentLinear,
      @NonNull RelativeLayout chatMessagesFragmentRelative,
      @NonNull RelativeLayout chatMessagesFragmentRoot, @NonNull Chip chatNewMessagesChip,
      @NonNull Chip chatUnavailableChip, @NonNull LinearLayout chatUnavailableContainer,
      @NonNull PinchZoomView imageViewer, @NonNull CoordinatorLayout mSnackbarHolder,
      @NonNull FrameLayout progressBarNewMessage, @NonNull RecyclerView recyclerviewChatMessageFragment,
      @NonNull ValtatixToolbarViewChatMessages valtatixToolbarView) {
    this.rootView = rootView;
    this.chatInputComponent = chatInputComponent;
    this.chatMessagesFragmentCoordinator = chatMessagesFragmentCoordinator;
    this.chatMessagesFragmentLinear = chatMessagesFragmentLinear;
    this.chatMessagesFragmentRelative = chatMessagesFragmentRelative;
    this.chatMessagesFragmentRoot = chatMessagesFragmentRoot;
    this.chatNewMessagesChip = chatNewMessagesChip;
    this.chatUnavailableChip = chatUnavailableChip;
    this.chatUnavailableContainer = chatUnavailableContainer;
    this.imageViewer = imageViewer;
    this.mSnackbarHolder = mSnackbarHolder;
    this.progressBarNewMessage = progressBarNewMessage;
    this.recyclerviewChatMessageFragment = recyclerviewChatMessageFragment;
    this.valtatixToolbarView = valtatixToolbarView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatMessagesBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root is detached and has no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the parent only supplies layout params. Adding to the
    // parent happens in the next step, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_chat_messages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatMessagesBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Each lookup overwrites id before searching, so at the break id names exactly the view that
    // was not found.
    missingId: {
      id = R.id.chatInputComponent;
      // findChildViewById searches the descendants of the root, not the root itself. A view that
      // has the right id but a different class fails the implicit cast with ClassCastException
      // instead of producing the missing-view error.
      ChatInput chatInputComponent = ViewBindings.findChildViewById(rootView, id);
      if (chatInputComponent == null) {
        break missingId;
      }

      id = R.id.chat_messages_fragment_coordinator;
      CoordinatorLayout chatMessagesFragmentCoordinator = ViewBindings.findChildViewById(rootView, id);
      if (chatMessagesFragmentCoordinator == null) {
        break missingId;
      }

      id = R.id.chat_messages_fragment_linear;
      LinearLayout chatMessagesFragmentLinear = ViewBindings.findChildViewById(rootView, id);
      if (chatMessagesFragmentLinear == null) {
        break missingId;
      }

      id = R.id.chat_messages_fragment_relative;
      RelativeLayout chatMessagesFragmentRelative = ViewBindings.findChildViewById(rootView, id);
      if (chatMessagesFragmentRelative == null) {
        break missingId;
      }

      // The root itself fills this field, so no lookup is made and id keeps its last looked-up
      // value. A root that is not a RelativeLayout throws ClassCastException here, before the chip
      // and later lookups run.
      RelativeLayout chatMessagesFragmentRoot = (RelativeLayout) rootView;

      id = R.id.chat_new_messages_chip;
      Chip chatNewMessagesChip = ViewBindings.findChildViewById(rootView, id);
      if (chatNewMessagesChip == null) {
        break missingId;
      }

      id = R.id.chat_unavailable_chip;
      Chip chatUnavailableChip = ViewBindings.findChildViewById(rootView, id);
      if (chatUnavailableChip == null) {
        break missingId;
      }

      id = R.id.chat_unavailable_container;
      LinearLayout chatUnavailableContainer = ViewBindings.findChildViewById(rootView, id);
      if (chatUnavailableContainer == null) {
        break missingId;
      }

      id = R.id.image_viewer;
      PinchZoomView imageViewer = ViewBindings.findChildViewById(rootView, id);
      if (imageViewer == null) {
        break missingId;
      }

      id = R.id.mSnackbarHolder;
      CoordinatorLayout mSnackbarHolder = ViewBindings.findChildViewById(rootView, id);
      if (mSnackbarHolder == null) {
        break missingId;
      }

      id = R.id.progressBarNewMessage;
      FrameLayout progressBarNewMessage = ViewBindings.findChildViewById(rootView, id);
      if (progressBarNewMessage == null) {
        break missingId;
      }

      id = R.id.recyclerview_chat_message_fragment;
      RecyclerView recyclerviewChatMessageFragment = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewChatMessageFragment == null) {
        break missingId;
      }

      id = R.id.valtatix_toolbar_view;
      ValtatixToolbarViewChatMessages valtatixToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (valtatixToolbarView == null) {
        break missingId;
      }

      // rootView is cast again and passed as the first argument, so the private root and
      // chatMessagesFragmentRoot share one instance.
      return new FragmentChatMessagesBinding((RelativeLayout) rootView, chatInputComponent,
          chatMessagesFragmentCoordinator, chatMessagesFragmentLinear, chatMessagesFragmentRelative,
          chatMessagesFragmentRoot, chatNewMessagesChip, chatUnavailableChip,
          chatUnavailableContainer, imageViewer, mSnackbarHolder, progressBarNewMessage,
          recyclerviewChatMessageFragment, valtatixToolbarView);
    }
    // If mSnackbarHolder is missing, every earlier lookup has succeeded and id still equals
    // R.id.mSnackbarHolder, so the message ends with its package:id/mSnackbarHolder name.
    // getResourceName itself throws Resources.NotFoundException if the id has no name in the
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
