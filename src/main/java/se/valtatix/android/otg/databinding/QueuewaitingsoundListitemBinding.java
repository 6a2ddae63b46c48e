/*
 * Binds the views of the queuewaitingsound_listitem layout to typed fields, so callers reach the
 * checkmark, key text, right arrow, spinner and divider without their own lookups. A caller either
 * calls inflate, which builds the layout and then calls bind, or calls bind on a root view
 * inflated elsewhere. bind looks up each child by id in a fixed order and throws on the first one
 * it cannot find, so a returned binding has every field set.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixTextView;

public final class QueuewaitingsoundListitemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView checkmark;

  @NonNull
  public final ValtatixTextView key;

  @NonNull
  public final ImageView rightArrow;

  @NonNull
  public final ProgressBar spinner;

  /**
   * Holds a nested binding for the divider rather than the raw view, built in bind from the view
   * found under value_separator.
   */
  @NonNull
  public final DividerBinding valueSeparator;

  private QueuewaitingsoundListitemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView checkmark, @NonNull ValtatixTextView key, @NonNull ImageView rightArrow,
      @NonNull ProgressBar spinner, @NonNull DividerBinding valueSeparator) {
    this.rootView = rootView;
    this.checkmark = checkmark;
    this.key = key;
    this.rightArrow = rightArrow;
    this.spinner = spinner;
    this.valueSeparator = valueSeparator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QueuewaitingsoundListitemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QueuewaitingsoundListitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and calling addView by hand keeps the returned view the layout root, while
    // parent still supplies its layout params. When attachToParent is true, parent must be
    // non-null or addView fails.
    View root = inflater.inflate(R.layout.queuewaitingsound_listitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QueuewaitingsoundListitemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the first missing
    // view; for example, if checkmark is found but key is not, the message names key.
    missingId: {
      id = R.id.checkmark;
      ImageView checkmark = ViewBindings.findChildViewById(rootView, id);
      if (checkmark == null) {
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

      id = R.id.spinner;
      ProgressBar spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.value_separator;
      View valueSeparator = ViewBindings.findChildViewById(rootView, id);
      if (valueSeparator == null) {
        break missingId;
      }
      DividerBinding binding_valueSeparator = DividerBinding.bind(valueSeparator);

      return new QueuewaitingsoundListitemBinding((RelativeLayout) rootView, checkmark, key,
          rightArrow, spinner, binding_valueSeparator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
