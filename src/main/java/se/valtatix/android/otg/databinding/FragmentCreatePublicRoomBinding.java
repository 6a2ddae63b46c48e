/*
 * Builds typed references to the views of the fragment_create_public_room layout. inflate creates
 * the tree and passes its root to bind. bind checks eight ids in turn, including the create button
 * and the name and description fields. It throws a NullPointerException for the first one it
 * cannot find, and otherwise builds the binding. Fields are public and final, so the references
 * stay fixed for the binding's life.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixEditText;
import se.valtatix.android.otg.shared.view.ValtatixToolbarView;
import se.valtatix.android.otg.shared.view.btn.ValtatixBtn;

/**
 * Binding for R.layout.fragment_create_public_room. The root is a LinearLayout, so getRoot returns
 * that type. constraintRoot is a descendant found by id, not the root.
 */
public final class FragmentCreatePublicRoomBinding implements ViewBinding {
  /**
   * Returned by getRoot; unlike some sibling bindings, no public field duplicates it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView addimageButton;

  @NonNull
  public final ConstraintLayout constraintRoot;

  @NonNull
  public final ValtatixBtn create;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout messageHolder;

  @NonNull
  public final ValtatixEditText roomDescription;

  @NonNull
  public final ValtatixEditText roomName;

  @NonNull
  public final ValtatixToolbarView valtatixToolbarView;

  /**
   * Private, so bind is the only way to obtain an instance, and it passes only non-null views.
   */
  private FragmentCreatePublicRoomBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView addimageButton, @NonNull ConstraintLayout constraintRoot,
      @NonNull ValtatixBtn create, @NonNull ImageView image, @NonNull LinearLayout messageHolder,
      @NonNull ValtatixEditText roomDescription, @NonNull ValtatixEditText roomName,
      @NonNull ValtatixToolbarView valtatixToolbarView) {
    this.rootView = rootView;
    this.addimageButton = addimageButton;
    this.constraintRoot = constraintRoot;
    this.create = create;
    this.image = image;
    this.messageHolder = messageHolder;
    this.roomDescription = roomDescription;
    this.roomName = roomName;
    this.valtatixToolbarView = valtatixToolbarView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreatePublicRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the caller must add the root to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreatePublicRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned root is the layout's LinearLayout and not the
    // parent.
    View root = inflater.inflate(R.layout.fragment_create_public_room, parent, false);
    if (attachToParent) {
      // A true flag with a null parent throws NullPointerException on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreatePublicRoomBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is updated before each lookup, so at the break it names the view that failed, not the
    // last one found.
    missingId: {
      id = R.id.addimageButton;
      ImageView addimageButton = ViewBindings.findChildViewById(rootView, id);
      if (addimageButton == null) {
        break missingId;
      }

      id = R.id.constraintRoot;
      ConstraintLayout constraintRoot = ViewBindings.findChildViewById(rootView, id);
      if (constraintRoot == null) {
        break missingId;
      }

      id = R.id.create;
      ValtatixBtn create = ViewBindings.findChildViewById(rootView, id);
      if (create == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.message_holder;
      LinearLayout messageHolder = ViewBindings.findChildViewById(rootView, id);
      if (messageHolder == null) {
        break missingId;
      }

      // room_description and room_name share the ValtatixEditText type; each is matched only by
      // its own id.
      id = R.id.room_description;
      ValtatixEditText roomDescription = ViewBindings.findChildViewById(rootView, id);
      if (roomDescription == null) {
        break missingId;
      }

      id = R.id.room_name;
      ValtatixEditText roomName = ViewBindings.findChildViewById(rootView, id);
      if (roomName == null) {
        break missingId;
      }

      id = R.id.valtatix_toolbar_view;
      ValtatixToolbarView valtatixToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (valtatixToolbarView == null) {
        break missingId;
      }

      // A layout whose root is not a LinearLayout throws ClassCastException here, after every
      // lookup has passed.
      return new FragmentCreatePublicRoomBinding((LinearLayout) rootView, addimageButton,
          constraintRoot, create, image, messageHolder, roomDescription, roomName,
          valtatixToolbarView);
    }
    // Example: if message_holder is missing, lookups for addimageButton through image succeed, id
    // becomes R.id.message_holder, and the exception names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
