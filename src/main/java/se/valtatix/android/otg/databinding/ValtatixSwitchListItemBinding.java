/*
 * Inflates or adopts the valtatix_switch_list_item layout and binds a separator, a switch and its
 * title, with the root also exposed as tvxSwitchRootview. Both inflate overloads end in bind. bind
 * looks up the children, hands the separator view to DividerBinding.bind, and builds the holder
 * through the private constructor. If any required child is absent, it throws an exception naming
 * that child's id.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixSwitch;
import se.valtatix.android.otg.shared.view.ValtatixTextView;

/**
 * Typed holder for R.layout.valtatix_switch_list_item. separator is a nested DividerBinding rather
 * than a plain view, and tvxSwitchRootview is the root itself.
 */
public final class ValtatixSwitchListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DividerBinding separator;

  @NonNull
  public final ValtatixSwitch valtatixSwitch;

  @NonNull
  public final ValtatixTextView valtatixSwitchTitle;

  @NonNull
  public final LinearLayout tvxSwitchRootview;

  private ValtatixSwitchListItemBinding(@NonNull LinearLayout rootView,
      @NonNull DividerBinding separator, @NonNull ValtatixSwitch valtatixSwitch,
      @NonNull ValtatixTextView valtatixSwitchTitle, @NonNull LinearLayout tvxSwitchRootview) {
    this.rootView = rootView;
    this.separator = separator;
    this.valtatixSwitch = valtatixSwitch;
    this.valtatixSwitchTitle = valtatixSwitchTitle;
    this.tvxSwitchRootview = tvxSwitchRootview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ValtatixSwitchListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ValtatixSwitchListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; a non-null parent only shapes layout params.
    // attachToParent true with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.valtatix_switch_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ValtatixSwitchListItemBinding bind(@NonNull View rootView) {
    // Tracks the current lookup so the exception names the first missing view, in order:
    // separator, valtatix_switch, valtatix_switch_title.
    int id;
    missingId: {
      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }
      // The separator is wrapped in its own binding as soon as it is found, so the field holds
      // that nested binding, not the raw view. Anything DividerBinding.bind throws propagates
      // before valtatix_switch is looked up.
      DividerBinding binding_separator = DividerBinding.bind(separator);

      id = R.id.valtatix_switch;
      ValtatixSwitch valtatixSwitch = ViewBindings.findChildViewById(rootView, id);
      if (valtatixSwitch == null) {
        break missingId;
      }

      id = R.id.valtatix_switch_title;
      ValtatixTextView valtatixSwitchTitle = ViewBindings.findChildViewById(rootView, id);
      if (valtatixSwitchTitle == null) {
        break missingId;
      }

      // The cast comes last, after all three lookups succeed, so a missing child is reported
      // before a root that is not a LinearLayout could throw ClassCastException. findChildViewById
      // never returns the root itself, which is why the root is cast here rather than looked up.
      LinearLayout tvxSwitchRootview = (LinearLayout) rootView;

      return new ValtatixSwitchListItemBinding((LinearLayout) rootView, binding_separator,
          valtatixSwitch, valtatixSwitchTitle, tvxSwitchRootview);
    }
    // id still holds the failed lookup, so a missing title, for example, gives a message ending in
    // ":id/valtatix_switch_title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
