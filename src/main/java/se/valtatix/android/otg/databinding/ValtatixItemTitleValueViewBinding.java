/*
 * Inflates or adopts the valtatix_item_title_value_view layout and binds its left icon, next
 * arrow, separator, title and value into final fields. The inflate overloads both end in bind.
 * bind checks the five children in declaration order and either builds the holder or throws an
 * exception naming the first absent id.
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
 * Typed holder for R.layout.valtatix_item_title_value_view. container refers to the same
 * LinearLayout as getRoot().
 */
public final class ValtatixItemTitleValueViewBinding implements ViewBinding {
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

  private ValtatixItemTitleValueViewBinding(@NonNull LinearLayout rootView,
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
  public static ValtatixItemTitleValueViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation without parent layout params; the caller attaches getRoot() later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ValtatixItemTitleValueViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; a non-null parent only supplies layout
    // params. attachToParent true with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.valtatix_item_title_value_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ValtatixItemTitleValueViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast instead of looked up, since findChildViewById searches only the children of rootView.
      // Because the cast is done first, a root that is not a LinearLayout throws
      // ClassCastException before any missing child is reported.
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

      // value is looked up last, so it is reported only when left_icon, next, separator and title
      // were all found; the first missing id in that order always wins.
      id = R.id.value;
      ValtatixTextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      return new ValtatixItemTitleValueViewBinding((LinearLayout) rootView, container, leftIcon, next,
          separator, title, value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
