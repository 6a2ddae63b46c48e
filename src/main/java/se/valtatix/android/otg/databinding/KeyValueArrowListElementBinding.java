/*
 * Binds a key/value row with a trailing arrow: a RelativeLayout root holding an anchor view, key
 * and value ValtatixTextViews, an arrow ImageView and a separator kept as a DividerBinding. bind
 * searches beneath the root for five ids in order and also exposes the root itself as rootview. It
 * throws a NullPointerException naming the first id not found.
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

public final class KeyValueArrowListElementBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View anchorTopRight;

  @NonNull
  public final ValtatixTextView key;

  @NonNull
  public final ImageView rightArrow;

  /**
   * Points to the same object as the private rootView field and differs from it only in letter
   * case, so the two names are easy to confuse.
   */
  @NonNull
  public final RelativeLayout rootview;

  @NonNull
  public final ValtatixTextView value;

  @NonNull
  public final DividerBinding valueSeparator;

  private KeyValueArrowListElementBinding(@NonNull RelativeLayout rootView,
      @NonNull View anchorTopRight, @NonNull ValtatixTextView key, @NonNull ImageView rightArrow,
      @NonNull RelativeLayout rootview, @NonNull ValtatixTextView value,
      @NonNull DividerBinding valueSeparator) {
    this.rootView = rootView;
    this.anchorTopRight = anchorTopRight;
    this.key = key;
    this.rightArrow = rightArrow;
    this.rootview = rootview;
    this.value = value;
    this.valueSeparator = valueSeparator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KeyValueArrowListElementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KeyValueArrowListElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.key_value_arrow_list_element, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeyValueArrowListElementBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.anchor_top_right;
      View anchorTopRight = ViewBindings.findChildViewById(rootView, id);
      if (anchorTopRight == null) {
        break missingId;
      }

      id = R.id.key;
      ValtatixTextView key = ViewBindings.findChildViewById(rootView, id);
      if (key == null) {
        break missingId;
      }

      id = R.id.right_arrow;
      ImageView rightArrow = ViewBindings.findChildViewById(rootView, id);
      if (rightArrow == null) {
        break missingId;
      }

      // Taken directly from the root rather than looked up, since findChildViewById searches only
      // beneath rootView. The cast sits between lookups, so a wrong root type fails after key and
      // right_arrow are found but before value is checked.
      RelativeLayout rootview = (RelativeLayout) rootView;

      id = R.id.value;
      ValtatixTextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      id = R.id.value_separator;
      // The separator is found as a plain View and then wrapped by DividerBinding.bind; only the
      // resulting binding is stored.
      View valueSeparator = ViewBindings.findChildViewById(rootView, id);
      if (valueSeparator == null) {
        break missingId;
      }
      DividerBinding binding_valueSeparator = DividerBinding.bind(valueSeparator);

      return new KeyValueArrowListElementBinding((RelativeLayout) rootView, anchorTopRight, key,
          rightArrow, rootview, value, binding_valueSeparator);
    }
    // For a row lacking only value_separator, the four earlier lookups pass, id holds
    // value_separator, and the message ends in :id/value_separator.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
