/*
 * Inflates or adopts the valtatix_item_title_value_view_dialogheader layout and binds its left
 * icon, next arrow, separator, title and value views. Both inflate overloads delegate to bind.
 * bind resolves the children in a fixed order and either calls the private constructor or throws
 * an exception naming the first id it could not find.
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
 * Typed holder for R.layout.valtatix_item_title_value_view_dialogheader. container and getRoot()
 * are one LinearLayout.
 */
public final class ValtatixItemTitleValueViewDialogheaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView next;

  @NonNull
  public final View separator;

  @NonNull
  public final ValtatixTextView title;

  @NonNull
  public final ValtatixTextView value;

  private ValtatixItemTitleValueViewDialogheaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull ImageView leftIcon, @NonNull ImageView next,
      @NonNull View separator, @NonNull ValtatixTextView title, @NonNull ValtatixTextView value) {
    this.rootView = rootView;
    this.container = container;
    this.leftIcon = leftIcon;
    this.next = next;
    this.separator = separator;
    this.title = title;
    this.value = value;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ValtatixItemTitleValueViewDialogheaderBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ValtatixItemTitleValueViewDialogheaderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so a non-null parent only provides layout params and
    // attaching is left to addView. If attachToParent is true, parent must be non-null, or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.valtatix_item_title_value_view_dialogheader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ValtatixItemTitleValueViewDialogheaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById never matches rootView itself, so the root is cast directly. This
      // happens before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException first.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.left_icon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.next;
      ImageView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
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

      // Reached only when every lookup returned non-null; the same LinearLayout is passed twice,
      // as rootView and as container.
      return new ValtatixItemTitleValueViewDialogheaderBinding((LinearLayout) rootView, container,
          leftIcon, next, separator, title, value);
    }
    // id holds whichever lookup broke out; for example, a missing separator gives a message ending
    // in ":id/separator", even if title and value are missing as well.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
