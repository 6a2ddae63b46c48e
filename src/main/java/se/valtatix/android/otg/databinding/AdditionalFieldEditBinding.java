/*
 * Binds the additional_field_edit layout, a RelativeLayout root with an editable value field, a
 * separator view and a title text. bind looks up the three children by id in order and throws on
 * the first missing one. The root needs no lookup, because editableitemRootview is the root
 * itself, so a built binding holds the root under two fields.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixEditText;
import se.valtatix.android.otg.shared.view.ValtatixTextView;

public final class AdditionalFieldEditBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ValtatixEditText editValue;

  /**
   * Refers to the same object as the root returned by getRoot, not to a separate child view.
   */
  @NonNull
  public final RelativeLayout editableitemRootview;

  /**
   * Typed as a plain View, so a view of any class carrying the separator id satisfies the lookup.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final ValtatixTextView titleText;

  private AdditionalFieldEditBinding(@NonNull RelativeLayout rootView,
      @NonNull ValtatixEditText editValue, @NonNull RelativeLayout editableitemRootview,
      @NonNull View separator, @NonNull ValtatixTextView titleText) {
    this.rootView = rootView;
    this.editValue = editValue;
    this.editableitemRootview = editableitemRootview;
    this.separator = separator;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdditionalFieldEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdditionalFieldEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.additional_field_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdditionalFieldEditBinding bind(@NonNull View rootView) {
    // Returns on success; on break, id holds the first required view that is missing.
    int id;
    missingId: {
      id = R.id.edit_value;
      ValtatixEditText editValue = rootView.findViewById(id);
      if (editValue == null) {
        break missingId;
      }

      // Done without a lookup or null check: the root is cast directly and reused as
      // editableitemRootview. id still holds R.id.edit_value until the separator check overwrites
      // it.
      RelativeLayout editableitemRootview = (RelativeLayout) rootView;

      id = R.id.separator;
      View separator = rootView.findViewById(id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.title_text;
      ValtatixTextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as editableitemRootview.
      return new AdditionalFieldEditBinding((RelativeLayout) rootView, editValue,
          editableitemRootview, separator, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message names the first id in the order edit_value, separator, title_text that was not
    // found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
