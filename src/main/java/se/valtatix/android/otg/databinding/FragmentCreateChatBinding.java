/*
 * Builds typed references to the views of the fragment_create_chat layout. inflate creates the
 * view tree from the layout resource, adds it to a parent if asked, and passes the root to bind.
 * bind looks up thirteen descendants by id, and it throws a NullPointerException naming the first
 * one that is absent. Otherwise it hands them all to the private constructor. Callers then reach
 * the root through getRoot and the children through the public final fields, which never change
 * after bind returns.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixEditText;
import se.valtatix.android.otg.shared.view.ValtatixSwitch;
import se.valtatix.android.otg.shared.view.ValtatixTextView;
import se.valtatix.android.otg.shared.view.ValtatixToolbarView;

public final class FragmentCreateChatBinding implements ViewBinding {
  /**
   * Same object as the public rootview field; kept private so getRoot can return it with its
   * concrete RelativeLayout type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView camera;

  @NonNull
  public final ImageView info;

  @NonNull
  public final ValtatixEditText invite;

  @NonNull
  public final ValtatixTextView inviteLabel;

  @NonNull
  public final LinearLayout nameHolder;

  @NonNull
  public final LinearLayout publicHolder;

  @NonNull
  public final ValtatixSwitch publicSwitch;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView roomImage;

  @NonNull
  public final LinearLayout roomImageHolder;

  @NonNull
  public final ValtatixEditText roomName;

  /**
   * Not a descendant found by id: bind fills it by casting the root itself, so it and getRoot
   * return one view.
   */
  @NonNull
  public final RelativeLayout rootview;

  @NonNull
  public final ValtatixToolbarView valtatixToolbarView;

  @NonNull
  public final LinearLayout topHolder;

  /**
   * Only bind calls this, and only after every lookup returned non-null, so none of the fields can
   * be null.
   */
  private FragmentCreateChatBinding(@NonNull RelativeLayout rootView, @NonNull ImageView camera,
      @NonNull ImageView info, @NonNull ValtatixEditText invite,
      @NonNull ValtatixTextView inviteLabel, @NonNull LinearLayout nameHolder,
      @NonNull LinearLayout publicHolder, @NonNull ValtatixSwitch publicSwitch,
      @NonNull RecyclerView recyclerView, @NonNull ImageView roomImage,
      @NonNull LinearLayout roomImageHolder, @NonNull ValtatixEditText roomName,
      @NonNull RelativeLayout rootview, @NonNull ValtatixToolbarView valtatixToolbarView,
      @NonNull LinearLayout topHolder) {
    this.rootView = rootView;
    this.camera = camera;
    this.info = info;
    this.invite = invite;
    this.inviteLabel = inviteLabel;
    this.nameHolder = nameHolder;
    this.publicHolder = publicHolder;
    this.publicSwitch = publicSwitch;
    this.recyclerView = recyclerView;
    this.roomImage = roomImage;
    this.roomImageHolder = roomImageHolder;
    this.roomName = roomName;
    this.rootview = rootview;
    this.valtatixToolbarView = valtatixToolbarView;
    this.topHolder = topHolder;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateChatBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no container to take layout parameters from, so the root's
    // own layout attributes are not turned into params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching: the parent still shapes the layout params, but
    // inflate then returns the inflated root rather than the parent, which bind needs.
    View root = inflater.inflate(R.layout.fragment_create_chat, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent; a null parent here throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateChatBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The end of this block is reached only through a break, because the success path returns from
    // inside it.
    missingId: {
      id = R.id.camera;
      ImageView camera = ViewBindings.findChildViewById(rootView, id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.info;
      ImageView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.invite;
      ValtatixEditText invite = ViewBindings.findChildViewById(rootView, id);
      if (invite == null) {
        break missingId;
      }

      id = R.id.invite_label;
      ValtatixTextView inviteLabel = ViewBindings.findChildViewById(rootView, id);
      if (inviteLabel == null) {
        break missingId;
      }

      id = R.id.name_holder;
      LinearLayout nameHolder = ViewBindings.findChildViewById(rootView, id);
      if (nameHolder == null) {
        break missingId;
      }

      id = R.id.public_holder;
      LinearLayout publicHolder = ViewBindings.findChildViewById(rootView, id);
      if (publicHolder == null) {
        break missingId;
      }

      id = R.id.public_switch;
      ValtatixSwitch publicSwitch = ViewBindings.findChildViewById(rootView, id);
      if (publicSwitch == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.room_image;
      ImageView roomImage = ViewBindings.findChildViewById(rootView, id);
      if (roomImage == null) {
        break missingId;
      }

      id = R.id.room_image_holder;
      LinearLayout roomImageHolder = ViewBindings.findChildViewById(rootView, id);
      if (roomImageHolder == null) {
        break missingId;
      }

      id = R.id.room_name;
      ValtatixEditText roomName = ViewBindings.findChildViewById(rootView, id);
      if (roomName == null) {
        break missingId;
      }

      // This cast runs before the toolbar and top_holder lookups. A root that is not a
      // RelativeLayout throws ClassCastException here, so a missing toolbar would go unreported.
      RelativeLayout rootview = (RelativeLayout) rootView;

      id = R.id.valtatix_toolbar_view;
      ValtatixToolbarView valtatixToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (valtatixToolbarView == null) {
        break missingId;
      }

      id = R.id.top_holder;
      LinearLayout topHolder = ViewBindings.findChildViewById(rootView, id);
      if (topHolder == null) {
        break missingId;
      }

      // rootView is passed twice, as the private root and as the public rootview, both the same
      // object.
      return new FragmentCreateChatBinding((RelativeLayout) rootView, camera, info, invite,
          inviteLabel, nameHolder, publicHolder, publicSwitch, recyclerView, roomImage,
          roomImageHolder, roomName, rootview, valtatixToolbarView, topHolder);
    }
    // Example: if invite and room_name are both absent, id still holds R.id.invite at the break,
    // and getResourceName turns it into the full package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
