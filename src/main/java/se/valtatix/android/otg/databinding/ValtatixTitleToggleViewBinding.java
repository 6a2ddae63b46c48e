/*
 * Binds the valtatix_title_toggle_view layout, a RelativeLayout root with a ValtatixTextView
 * title, a ToggleButton and a divider view, for use through one object. inflate creates the tree
 * and passes it to bind. bind finds the three children in order, wraps the divider view in a
 * DividerBinding, and throws a NullPointerException naming the first ID it could not find.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixTextView;

/**
 * Holds references to the views of R.layout.valtatix_title_toggle_view, so callers avoid repeated
 * ID lookups. Each field is set once, and bind only builds an instance when every view was found.
 */
public final class ValtatixTitleToggleViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ValtatixTextView toggleViewTitle;

  @NonNull
  public final ToggleButton toggleViewToggle;

  /**
   * Holds the divider as a DividerBinding that bind builds from the view with ID value_separator,
   * not as a raw View.
   */
  @NonNull
  public final DividerBinding valueSeparator;

  private ValtatixTitleToggleViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ValtatixTextView toggleViewTitle, @NonNull ToggleButton toggleViewToggle,
      @NonNull DividerBinding valueSeparator) {
    this.rootView = rootView;
    this.toggleViewTitle = toggleViewTitle;
    this.toggleViewToggle = toggleViewToggle;
    this.valueSeparator = valueSeparator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ValtatixTitleToggleViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ValtatixTitleToggleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching happens below and requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.valtatix_title_toggle_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ValtatixTitleToggleViewBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.toggle_view_title;
      ValtatixTextView toggleViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (toggleViewTitle == null) {
        break missingId;
      }

      id = R.id.toggle_view_toggle;
      ToggleButton toggleViewToggle = ViewBindings.findChildViewById(rootView, id);
      if (toggleViewToggle == null) {
        break missingId;
      }

      id = R.id.value_separator;
      // Looked up as a plain View and then wrapped by DividerBinding.bind, which is reached only
      // with a non-null view because of the check below.
      View valueSeparator = ViewBindings.findChildViewById(rootView, id);
      if (valueSeparator == null) {
        break missingId;
      }
      DividerBinding binding_valueSeparator = DividerBinding.bind(valueSeparator);

      return new ValtatixTitleToggleViewBinding((RelativeLayout) rootView, toggleViewTitle,
          toggleViewToggle, binding_valueSeparator);
    }
    // If toggle_view_toggle is absent, id still equals R.id.toggle_view_toggle here, so the
    // message ends with that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
