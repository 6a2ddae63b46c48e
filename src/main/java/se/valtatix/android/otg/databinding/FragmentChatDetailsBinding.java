/*
 * Maps the chat details layout onto final fields: a header view, ChatDetailView rows, two
 * ConstraintLayout containers, plain View dividers and a ValtatixToolbarView. inflate builds the
 * tree from R.layout.fragment_chat_details and bind looks up each child by id in a fixed order,
 * after which the private constructor stores them. No field here holds a nested binding, so every
 * lookup maps straight onto one field. A failed lookup stops bind with a NullPointerException that
 * names that id.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.features.chat.details.ChatDetailHeaderView;
import se.valtatix.android.otg.features.chat.details.ChatDetailView;
import se.valtatix.android.otg.shared.view.ValtatixToolbarView;

/**
 * Binding for R.layout.fragment_chat_details, rooted at a LinearLayout. All twenty views are
 * required, so a layout lacking any of them fails in bind rather than leaving a field null.
 */
public final class FragmentChatDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ChatDetailView adminCreateRoomButton;

  @NonNull
  public final ChatDetailView adminPublicView;

  @NonNull
  public final ChatDetailView archiveChatButton;

  @NonNull
  public final ChatDetailHeaderView chatDetailHeader;

  @NonNull
  public final ChatDetailView conferenceView;

  /**
   * Must be a ConstraintLayout or a subclass of it. Any other class with this id fails the
   * implicit cast in bind with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout containerArchive;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ChatDetailView filesView;

  /**
   * Dividers are typed as plain View, so any widget class carrying this id passes bind. For these
   * fields only the lookup itself can fail, never the cast.
   */
  @NonNull
  public final View headerDivider;

  @NonNull
  public final ChatDetailView imagesView;

  @NonNull
  public final ChatDetailView leaveRoomButton;

  @NonNull
  public final View leaveRoomDivider;

  @NonNull
  public final ChatDetailView memberview;

  @NonNull
  public final ChatDetailView muteview;

  @NonNull
  public final ChatDetailView postsView;

  @NonNull
  public final View shareDetailsDivider;

  @NonNull
  public final View shareDivider;

  @NonNull
  public final ValtatixToolbarView valtatixToolbarView;

  @NonNull
  public final ChatDetailView unarchiveChatButton;

  /**
   * Private, so bind is the only way to build an instance. bind passes each argument only after
   * checking it for null, and each field is assigned exactly once.
   */
  private FragmentChatDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull ChatDetailView adminCreateRoomButton, @NonNull ChatDetailView adminPublicView,
      @NonNull ChatDetailView archiveChatButton, @NonNull ChatDetailHeaderView chatDetailHeader,
      @NonNull ChatDetailView conferenceView, @NonNull ConstraintLayout containerArchive,
      @NonNull ConstraintLayout contentLayout, @NonNull ChatDetailView filesView,
      @NonNull View headerDivider, @NonNull ChatDetailView imagesView,
      @NonNull ChatDetailView leaveRoomButton, @NonNull View leaveRoomDivider,
      @NonNull ChatDetailView memberview, @NonNull ChatDetailView muteview,
      @NonNull ChatDetailView postsView, @NonNull View shareDetailsDivider,
      @NonNull View shareDivider, @NonNull ValtatixToolbarView valtatixToolbarView,
      @NonNull ChatDetailView unarchiveChatButton) {
    this.rootView = rootView;
    this.adminCreateRoomButton = adminCreateRoomButton;
    this.adminPublicView = adminPublicView;
    this.archiveChatButton = archiveChatButton;
    this.chatDetailHeader = chatDetailHeader;
    this.conferenceView = conferenceView;
    this.containerArchive = containerArchive;
    this.contentLayout = contentLayout;
    this.filesView = filesView;
    this.headerDivider = headerDivider;
    this.imagesView = imagesView;
    this.leaveRoomButton = leaveRoomButton;
    this.leaveRoomDivider = leaveRoomDivider;
    this.memberview = memberview;
    this.muteview = muteview;
    this.postsView = postsView;
    this.shareDetailsDivider = shareDetailsDivider;
    this.shareDivider = shareDivider;
    this.valtatixToolbarView = valtatixToolbarView;
    this.unarchiveChatButton = unarchiveChatButton;
  }

  /**
   * Returns the root typed as LinearLayout, the same view handed to bind, so callers need no cast
   * to use LinearLayout methods.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes produce no LayoutParams at inflation. A
    // container that adds this view later supplies its own params or default ones.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root. With true it would
    // return the parent, and bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.fragment_chat_details, parent, false);
    // attachToParent true requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatDetailsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      // The order of these lookups decides which id is named when several are missing:
      // admin_create_room_button is checked first and unarchive_chat_button last.
      id = R.id.admin_create_room_button;
      ChatDetailView adminCreateRoomButton = ViewBindings.findChildViewById(rootView, id);
      if (adminCreateRoomButton == null) {
        break missingId;
      }

      id = R.id.admin_public_view;
      ChatDetailView adminPublicView = ViewBindings.findChildViewById(rootView, id);
      if (adminPublicView == null) {
        break missingId;
      }

      id = R.id.archive_chat_button;
      ChatDetailView archiveChatButton = ViewBindings.findChildViewById(rootView, id);
      if (archiveChatButton == null) {
        break missingId;
      }

      id = R.id.chat_detail_header;
      // Typed as ChatDetailHeaderView, so a child with this id but of another class throws
      // ClassCastException from the implicit generic cast, not the missing-view error.
      ChatDetailHeaderView chatDetailHeader = ViewBindings.findChildViewById(rootView, id);
      if (chatDetailHeader == null) {
        break missingId;
      }

      id = R.id.conference_view;
      ChatDetailView conferenceView = ViewBindings.findChildViewById(rootView, id);
      if (conferenceView == null) {
        break missingId;
      }

      id = R.id.container_archive;
      ConstraintLayout containerArchive = ViewBindings.findChildViewById(rootView, id);
      if (containerArchive == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.files_view;
      ChatDetailView filesView = ViewBindings.findChildViewById(rootView, id);
      if (filesView == null) {
        break missingId;
      }

      id = R.id.header_divider;
      // The result is typed as View, so this step can only fail by returning null, whatever widget
      // class the divider uses.
      View headerDivider = ViewBindings.findChildViewById(rootView, id);
      if (headerDivider == null) {
        break missingId;
      }

      id = R.id.images_view;
      ChatDetailView imagesView = ViewBindings.findChildViewById(rootView, id);
      if (imagesView == null) {
        break missingId;
      }

      id = R.id.leave_room_button;
      ChatDetailView leaveRoomButton = ViewBindings.findChildViewById(rootView, id);
      if (leaveRoomButton == null) {
        break missingId;
      }

      id = R.id.leave_room_divider;
      View leaveRoomDivider = ViewBindings.findChildViewById(rootView, id);
      if (leaveRoomDivider == null) {
        break missingId;
      }

      id = R.id.memberview;
      ChatDetailView memberview = ViewBindings.findChildViewById(rootView, id);
      if (memberview == null) {
        break missingId;
      }

      id = R.id.muteview;
      ChatDetailView muteview = ViewBindings.findChildViewById(rootView, id);
      if (muteview == null) {
        break missingId;
      }

      id = R.id.posts_view;
      ChatDetailView postsView = ViewBindings.findChildViewById(rootView, id);
      if (postsView == null) {
        break missingId;
      }

      id = R.id.share_details_divider;
      View shareDetailsDivider = ViewBindings.findChildViewById(rootView, id);
      if (shareDetailsDivider == null) {
        break missingId;
      }

      id = R.id.share_divider;
      View shareDivider = ViewBindings.findChildViewById(rootView, id);
      if (shareDivider == null) {
        break missingId;
      }

      id = R.id.valtatix_toolbar_view;
      ValtatixToolbarView valtatixToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (valtatixToolbarView == null) {
        break missingId;
      }

      // This is the last check; passing it means every lookup above returned a non-null view of
      // the declared type.
      id = R.id.unarchive_chat_button;
      ChatDetailView unarchiveChatButton = ViewBindings.findChildViewById(rootView, id);
      if (unarchiveChatButton == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after every child has been found. A root of any other type
      // throws ClassCastException here.
      return new FragmentChatDetailsBinding((LinearLayout) rootView, adminCreateRoomButton,
          adminPublicView, archiveChatButton, chatDetailHeader, conferenceView, containerArchive,
          contentLayout, filesView, headerDivider, imagesView, leaveRoomButton, leaveRoomDivider,
          memberview, muteview, postsView, shareDetailsDivider, shareDivider, valtatixToolbarView,
          unarchiveChatButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For a layout without share_divider, bind gets past share_details_divider and the message
    // ends with id/share_divider; the toolbar and unarchive ids are never tried.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
