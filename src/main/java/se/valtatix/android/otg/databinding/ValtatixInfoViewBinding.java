/*
 * Inflates or adopts the valtatix_info_view layout and exposes its icon, container, spacer,
 * indicator and title views as typed fields. Both inflate overloads end in bind, which looks up
 * each child by id in a fixed order. bind either builds the holder through the private constructor
 * or throws an exception naming the first id it could not find. getRoot hands back the
 * ConstraintLayout that callers place in a hierarchy.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixTextView;

/**
 * Typed holder for the views of R.layout.valtatix_info_view. Every field is resolved once in bind
 * and never reassigned.
 */
public final class ValtatixInfoViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RelativeLayout infoViewContainer;

  @NonNull
  public final View infoViewExtraBottomSpace;

  @NonNull
  public final View newIndicator;

  @NonNull
  public final ValtatixTextView title;

  private ValtatixInfoViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull RelativeLayout infoViewContainer, @NonNull View infoViewExtraBottomSpace,
      @NonNull View newIndicator, @NonNull ValtatixTextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.infoViewContainer = infoViewContainer;
    this.infoViewExtraBottomSpace = infoViewExtraBottomSpace;
    this.newIndicator = newIndicator;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ValtatixInfoViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached until the caller adds getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ValtatixInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so a non-null parent only supplies layout params and the
    // addView below does the attaching. With attachToParent true, parent must be non-null or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.valtatix_info_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ValtatixInfoViewBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to that lookup's id, so the
    // code after it reports the first missing view in order; for example, a missing title gives a
    // message ending in ":id/title".
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.info_view_container;
      RelativeLayout infoViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoViewContainer == null) {
        break missingId;
      }

      id = R.id.info_view_extra_bottom_space;
      View infoViewExtraBottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (infoViewExtraBottomSpace == null) {
        break missingId;
      }

      id = R.id.new_indicator;
      View newIndicator = ViewBindings.findChildViewById(rootView, id);
      if (newIndicator == null) {
        break missingId;
      }

      id = R.id.title;
      ValtatixTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast runs only after all five lookups succeed, so a missing view is reported before a
      // root that is not a ConstraintLayout could throw ClassCastException.
      return new ValtatixInfoViewBinding((ConstraintLayout) rootView, icon, infoViewContainer,
          infoViewExtraBottomSpace, newIndicator, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
