/*
 * Binds public_room_item, a CardView for one public room with join and leave buttons, an image, a
 * last-message row, and title, description, participant and last-message-date texts. bind resolves
 * eight required children in a fixed order, reuses the card root as publicRoomRootview, and throws
 * on the first missing id. Both inflate overloads end in bind. All resulting fields are final and
 * non-null, so code holding the binding can use them without checks.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixTextView;
import se.valtatix.android.otg.shared.view.btn.ValtatixBtnWrap;

public final class PublicRoomItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * The join and leave buttons are separate views, and bind requires both to be present.
   */
  @NonNull
  public final ValtatixBtnWrap btnPublicRoomJoin;

  @NonNull
  public final ValtatixBtnWrap btnPublicRoomLeave;

  /**
   * A container found by id. tvLastMessageDate is looked up from the root, not from this row, so
   * it is found wherever it sits under the card.
   */
  @NonNull
  public final LinearLayout lastMessageRow;

  /**
   * Same CardView object as rootView, exposed under its own name.
   */
  @NonNull
  public final CardView publicRoomRootview;

  @NonNull
  public final ImageView roomImage;

  @NonNull
  public final ValtatixTextView tvLastMessageDate;

  @NonNull
  public final ValtatixTextView tvParticipants;

  @NonNull
  public final ValtatixTextView tvPublicRoomDescription;

  @NonNull
  public final ValtatixTextView tvPublicRoomTitle;

  /**
   * Private, so instances come only from bind after every argument has been checked.
   */
  private PublicRoomItemBinding(@NonNull CardView rootView,
      @NonNull ValtatixBtnWrap btnPublicRoomJoin, @NonNull ValtatixBtnWrap btnPublicRoomLeave,
      @NonNull LinearLayout lastMessageRow, @NonNull CardView publicRoomRootview,
      @NonNull ImageView roomImage, @NonNull ValtatixTextView tvLastMessageDate,
      @NonNull ValtatixTextView tvParticipants, @NonNull ValtatixTextView tvPublicRoomDescription,
      @NonNull ValtatixTextView tvPublicRoomTitle) {
    this.rootView = rootView;
    this.btnPublicRoomJoin = btnPublicRoomJoin;
    this.btnPublicRoomLeave = btnPublicRoomLeave;
    this.lastMessageRow = lastMessageRow;
    this.publicRoomRootview = publicRoomRootview;
    this.roomImage = roomImage;
    this.tvLastMessageDate = tvLastMessageDate;
    this.tvParticipants = tvParticipants;
    this.tvPublicRoomDescription = tvPublicRoomDescription;
    this.tvPublicRoomTitle = tvPublicRoomTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PublicRoomItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublicRoomItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the card itself is returned. attachToParent true then
    // adds it to parent, which must not be null.
    View root = inflater.inflate(R.layout.public_room_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublicRoomItemBinding bind(@NonNull View rootView) {
    // On a missing child, id holds the resource that was not found.
    int id;
    missingId: {
      // Checks run in field order, so a layout missing both room_image and tv_participants reports
      // only room_image.
      id = R.id.btn_public_room_join;
      ValtatixBtnWrap btnPublicRoomJoin = ViewBindings.findChildViewById(rootView, id);
      if (btnPublicRoomJoin == null) {
        break missingId;
      }

      id = R.id.btn_public_room_leave;
      ValtatixBtnWrap btnPublicRoomLeave = ViewBindings.findChildViewById(rootView, id);
      if (btnPublicRoomLeave == null) {
        break missingId;
      }

      id = R.id.last_message_row;
      LinearLayout lastMessageRow = ViewBindings.findChildViewById(rootView, id);
      if (lastMessageRow == null) {
        break missingId;
      }

      // Taken from the root rather than searched, so id keeps R.id.last_message_row. A root of the
      // wrong type fails with ClassCastException here.
      CardView publicRoomRootview = (CardView) rootView;

      id = R.id.room_image;
      ImageView roomImage = ViewBindings.findChildViewById(rootView, id);
      if (roomImage == null) {
        break missingId;
      }

      id = R.id.tv_last_message_date;
      ValtatixTextView tvLastMessageDate = ViewBindings.findChildViewById(rootView, id);
      if (tvLastMessageDate == null) {
        break missingId;
      }

      id = R.id.tv_participants;
      ValtatixTextView tvParticipants = ViewBindings.findChildViewById(rootView, id);
      if (tvParticipants == null) {
        break missingId;
      }

      id = R.id.tv_public_room_description;
      ValtatixTextView tvPublicRoomDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvPublicRoomDescription == null) {
        break missingId;
      }

      id = R.id.tv_public_room_title;
      ValtatixTextView tvPublicRoomTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPublicRoomTitle == null) {
        break missingId;
      }

      return new PublicRoomItemBinding((CardView) rootView, btnPublicRoomJoin, btnPublicRoomLeave,
          lastMessageRow, publicRoomRootview, roomImage, tvLastMessageDate, tvParticipants,
          tvPublicRoomDescription, tvPublicRoomTitle);
    }
    // Example: with only tv_public_room_title absent, every earlier check passes and the message
    // reads "Missing required view with ID: <package>:id/tv_public_room_title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
