/*
 * Inflates or adopts the valtatix_recyclerview_expandable_header layout and binds its content
 * container, star icon, title and toggle icon, plus the root as headerRootview. Both inflate
 * overloads end in bind, which runs the lookups in declaration order. bind throws an exception
 * naming the first id it could not find, or else builds the holder.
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
import se.valtatix.android.otg.shared.view.ValtatixTextView;

/**
 * Typed holder for R.layout.valtatix_recyclerview_expandable_header. headerRootview and getRoot()
 * return the same RelativeLayout.
 */
public final class ValtatixRecyclerviewExpandableHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout contentContainer;

  @NonNull
  public final RelativeLayout headerRootview;

  @NonNull
  public final ImageView iconStar;

  @NonNull
  public final ValtatixTextView title;

  @NonNull
  public final ImageView toggleIcon;

  private ValtatixRecyclerviewExpandableHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contentContainer, @NonNull RelativeLayout headerRootview,
      @NonNull ImageView iconStar, @NonNull ValtatixTextView title, @NonNull ImageView toggleIcon) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.headerRootview = headerRootview;
    this.iconStar = iconStar;
    this.title = title;
    this.toggleIcon = toggleIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ValtatixRecyclerviewExpandableHeaderBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ValtatixRecyclerviewExpandableHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so a non-null parent only shapes layout params; attachToParent true
    // with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.valtatix_recyclerview_expandable_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ValtatixRecyclerviewExpandableHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // content_container is checked before the root cast. A missing content_container is
      // therefore reported as a missing view even when the root is not a RelativeLayout.
      id = R.id.content_container;
      RelativeLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      // The root is cast rather than looked up because findChildViewById searches only children.
      // If content_container is present but the root is not a RelativeLayout, the cast throws
      // ClassCastException here, before icon_star is checked.
      RelativeLayout headerRootview = (RelativeLayout) rootView;

      id = R.id.icon_star;
      ImageView iconStar = ViewBindings.findChildViewById(rootView, id);
      if (iconStar == null) {
        break missingId;
      }

      id = R.id.title;
      ValtatixTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toggle_icon;
      ImageView toggleIcon = ViewBindings.findChildViewById(rootView, id);
      if (toggleIcon == null) {
        break missingId;
      }

      return new ValtatixRecyclerviewExpandableHeaderBinding((RelativeLayout) rootView,
          contentContainer, headerRootview, iconStar, title, toggleIcon);
    }
    // id is left at the failing lookup, so a missing toggle_icon, for example, produces a message
    // ending in ":id/toggle_icon".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
