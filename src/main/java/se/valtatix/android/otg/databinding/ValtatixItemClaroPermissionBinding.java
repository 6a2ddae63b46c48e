/*
 * Inflates or adopts the valtatix_item_claro_permission layout and binds its left icon, title and
 * value views into final fields. Both inflate overloads end in bind, which checks left_icon, title
 * and value in that order and throws on the first one that is absent.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixTextView;

/**
 * Typed holder for R.layout.valtatix_item_claro_permission. container and getRoot() are the same
 * LinearLayout.
 */
public final class ValtatixItemClaroPermissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ValtatixTextView title;

  @NonNull
  public final ValtatixTextView value;

  private ValtatixItemClaroPermissionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull ImageView leftIcon, @NonNull ValtatixTextView title,
      @NonNull ValtatixTextView value) {
    this.rootView = rootView;
    this.container = container;
    this.leftIcon = leftIcon;
    this.title = title;
    this.value = value;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ValtatixItemClaroPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ValtatixItemClaroPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself here: a non-null parent only shapes the root's layout
    // params. If attachToParent is true with a null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.valtatix_item_claro_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ValtatixItemClaroPermissionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is taken by a cast rather than a lookup because findChildViewById searches only
      // the root's children. Because the cast runs first, a root that is not a LinearLayout throws
      // ClassCastException before any child is checked.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.left_icon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.title;
      ValtatixTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.value;
      ValtatixTextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      return new ValtatixItemClaroPermissionBinding((LinearLayout) rootView, container, leftIcon,
          title, value);
    }
    // id still holds the lookup that failed, so a missing value view, for example, yields "Missing
    // required view with ID: " followed by a resource name ending in ":id/value".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
