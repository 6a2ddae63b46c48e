/*
 * Binds a key/value list row: a RelativeLayout root, also exposed as keyValueListElementRoot, with
 * a key ValtatixTextView, a value TextView, an arrow ImageView and a separator held as a
 * DividerBinding. bind finds the four children beneath the root in order and passes them to the
 * private constructor. It throws a NullPointerException naming the first missing id.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixTextView;

public final class KeyValueListElementBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ValtatixTextView key;

  @NonNull
  public final RelativeLayout keyValueListElementRoot;

  @NonNull
  public final ImageView rightArrow;

  /**
   * Typed as plain TextView, unlike key, so any TextView or subclass with this id satisfies bind.
   */
  @NonNull
  public final TextView value;

  @NonNull
  public final DividerBinding valueSeparator;

  private KeyValueListElementBinding(@NonNull RelativeLayout rootView, @NonNull ValtatixTextView key,
      @NonNull RelativeLayout keyValueListElementRoot, @NonNull ImageView rightArrow,
      @NonNull TextView value, @NonNull DividerBinding valueSeparator) {
    this.rootView = rootView;
    this.key = key;
    this.keyValueListElementRoot = keyValueListElementRoot;
    this.rightArrow = rightArrow;
    this.value = value;
    this.valueSeparator = valueSeparator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KeyValueListElementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KeyValueListElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this layout's root. A null parent with
    // attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.key_value_list_element, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeyValueListElementBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.key;
      ValtatixTextView key = ViewBindings.findChildViewById(rootView, id);
      if (key == null) {
        break missingId;
      }

      // The root cast comes after key is found, so with no key the missing-id error is thrown
      // first. With key present and a root that is not a RelativeLayout, ClassCastException is
      // thrown before right_arrow is checked.
      RelativeLayout keyValueListElementRoot = (RelativeLayout) rootView;

      id = R.id.right_arrow;
      ImageView rightArrow = ViewBindings.findChildViewById(rootView, id);
      if (rightArrow == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      id = R.id.value_separator;
      View valueSeparator = ViewBindings.findChildViewById(rootView, id);
      if (valueSeparator == null) {
        break missingId;
      }
      DividerBinding binding_valueSeparator = DividerBinding.bind(valueSeparator);

      // rootView and keyValueListElementRoot receive the same object, cast twice.
      return new KeyValueListElementBinding((RelativeLayout) rootView, key,
          keyValueListElementRoot, rightArrow, value, binding_valueSeparator);
    }
    // If right_arrow and value are both missing, right_arrow is checked first and id keeps it, so
    // the message ends in :id/right_arrow.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
