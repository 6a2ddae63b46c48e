/*
 * Builds typed references to the views of the fragment_create_chat_room_info layout. inflate
 * creates the tree and passes its root to bind, which looks up the description text, toolbar and
 * top holder by id. bind fails on the first of these that is absent and also exposes the
 * RelativeLayout root under the public rootview field.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixTextView;
import se.valtatix.android.otg.shared.view.ValtatixToolbarView;

public final class FragmentCreateChatRoomInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ValtatixTextView descriptionText;

  @NonNull
  public final RelativeLayout rootview;

  @NonNull
  public final ValtatixToolbarView valtatixToolbarView;

  @NonNull
  public final LinearLayout topHolder;

  private FragmentCreateChatRoomInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull ValtatixTextView descriptionText, @NonNull RelativeLayout rootview,
      @NonNull ValtatixToolbarView valtatixToolbarView, @NonNull LinearLayout topHolder) {
    this.rootView = rootView;
    this.descriptionText = descriptionText;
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
  public static FragmentCreateChatRoomInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateChatRoomInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, because attachToRoot is false; the real attach
    // happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_create_chat_room_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateChatRoomInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.description_text;
      ValtatixTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      // The root is cast before the toolbar and top_holder lookups, so a root that is not a
      // RelativeLayout throws ClassCastException and those two ids are not checked.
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

      return new FragmentCreateChatRoomInfoBinding((RelativeLayout) rootView, descriptionText,
          rootview, valtatixToolbarView, topHolder);
    }
    // id holds the last value assigned before the break. For example, if only top_holder is
    // missing, the message names top_holder.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
