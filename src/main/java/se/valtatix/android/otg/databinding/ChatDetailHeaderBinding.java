/*
 * Wraps the chat_detail_header layout, whose RelativeLayout root holds a title and subtitle, left
 * and right icons, an image container, a rounded-corners mask and a status icon view. Instances
 * come only from bind: the inflate overloads inflate the layout, optionally add it to a parent,
 * then delegate to bind. bind requires all seven children and throws before any instance exists if
 * one is absent, so a returned binding never has a null field. getRoot exposes the RelativeLayout
 * for placing in a view hierarchy.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixRoundedCornersMask;
import se.valtatix.android.otg.shared.view.ValtatixStatusIconView;
import se.valtatix.android.otg.shared.view.ValtatixStatusTextView;
import se.valtatix.android.otg.shared.view.ValtatixTextView;

public final class ChatDetailHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView headerRightIcon;

  @NonNull
  public final RelativeLayout imageContainer;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ValtatixRoundedCornersMask squircle;

  @NonNull
  public final ValtatixStatusIconView statusDotLayout;

  @NonNull
  public final ValtatixStatusTextView subTitle;

  @NonNull
  public final ValtatixTextView title;

  private ChatDetailHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView headerRightIcon, @NonNull RelativeLayout imageContainer,
      @NonNull ImageView leftIcon, @NonNull ValtatixRoundedCornersMask squircle,
      @NonNull ValtatixStatusIconView statusDotLayout, @NonNull ValtatixStatusTextView subTitle,
      @NonNull ValtatixTextView title) {
    this.rootView = rootView;
    this.headerRightIcon = headerRightIcon;
    this.imageContainer = imageContainer;
    this.leftIcon = leftIcon;
    this.squircle = squircle;
    this.statusDotLayout = statusDotLayout;
    this.subTitle = subTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatDetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout_ attributes unresolved, so the caller sets layout
    // params when it adds the root somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater. Passing attachToParent true with a null
    // parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.chat_detail_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatDetailHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Seven lookups run in field order, and the first null one breaks out, so id holds exactly
    // that view's id when the throw runs.
    missingId: {
      id = R.id.header_right_icon;
      // Children are searched among the descendants of rootView, not just its direct children, so
      // each view may sit at any depth inside the header.
      ImageView headerRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (headerRightIcon == null) {
        break missingId;
      }

      id = R.id.image_container;
      RelativeLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.left_icon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.squircle;
      ValtatixRoundedCornersMask squircle = ViewBindings.findChildViewById(rootView, id);
      if (squircle == null) {
        break missingId;
      }

      id = R.id.status_dot_layout;
      ValtatixStatusIconView statusDotLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusDotLayout == null) {
        break missingId;
      }

      id = R.id.sub_title;
      ValtatixStatusTextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title;
      ValtatixTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens only after every child is found. A root of another type
      // therefore fails with ClassCastException only when all seven ids are present.
      return new ChatDetailHeaderBinding((RelativeLayout) rootView, headerRightIcon, imageContainer,
          leftIcon, squircle, statusDotLayout, subTitle, title);
    }
    // The reported name comes from the id of the first failed lookup; an id that is not in the
    // resources makes getResourceName throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
