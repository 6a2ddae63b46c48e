/*
 * Binds public_room_create_item, a CardView holding one required ValtatixBtn. inflate parses the
 * layout and passes its root to bind, which either finds create_room_btn or throws naming that id.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.btn.ValtatixBtn;

public final class PublicRoomCreateItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Non-null once constructed, because bind throws rather than build a binding without this
   * button.
   */
  @NonNull
  public final ValtatixBtn createRoomBtn;

  private PublicRoomCreateItemBinding(@NonNull CardView rootView,
      @NonNull ValtatixBtn createRoomBtn) {
    this.rootView = rootView;
    this.createRoomBtn = createRoomBtn;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PublicRoomCreateItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublicRoomCreateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the card itself is returned; it is attached only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.public_room_create_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublicRoomCreateItemBinding bind(@NonNull View rootView) {
    // On a missing child, id holds the resource that was not found.
    int id;
    missingId: {
      id = R.id.create_room_btn;
      ValtatixBtn createRoomBtn = ViewBindings.findChildViewById(rootView, id);
      if (createRoomBtn == null) {
        break missingId;
      }

      // The root is cast to CardView, so any other root type throws ClassCastException here.
      return new PublicRoomCreateItemBinding((CardView) rootView, createRoomBtn);
    }
    // With only one lookup, the only id that can reach this line is create_room_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
