/*
 * Binds the contactcard_editable_item layout, which has the same shape as the additional-field
 * edit binding except that its label uses the title id. inflate produces the tree, and bind finds
 * editValue, separator and title in that order, reusing the RelativeLayout root as
 * editableitemRootview. bind returns the holder or throws naming the first missing id.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixEditText;
import se.valtatix.android.otg.shared.view.ValtatixTextView;

public final class ContactcardEditableItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ValtatixEditText editValue;

  @NonNull
  public final RelativeLayout editableitemRootview;

  /**
   * Plain View, so the layout may declare any view class under separator.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final ValtatixTextView title;

  /**
   * Private; bind is the only caller, after each reference has been checked for null.
   */
  private ContactcardEditableItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ValtatixEditText editValue, @NonNull RelativeLayout editableitemRootview,
      @NonNull View separator, @NonNull ValtatixTextView title) {
    this.rootView = rootView;
    this.editValue = editValue;
    this.editableitemRootview = editableitemRootview;
    this.separator = separator;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactcardEditableItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactcardEditableItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the RelativeLayout root is returned for bind rather than parent.
    View root = inflater.inflate(R.layout.contactcard_editable_item, parent, false);
    // attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactcardEditableItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.editValue;
      ValtatixEditText editValue = ViewBindings.findChildViewById(rootView, id);
      if (editValue == null) {
        break missingId;
      }

      // Leaves id at the editValue id. A non-RelativeLayout root throws ClassCastException here
      // rather than reaching the missing-id message.
      RelativeLayout editableitemRootview = (RelativeLayout) rootView;

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // Looks up R.id.title, not title_text. A layout using title_text for its label fails here
      // with a message naming title.
      id = R.id.title;
      ValtatixTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ContactcardEditableItemBinding((RelativeLayout) rootView, editValue,
          editableitemRootview, separator, title);
    }
    // For example, if editValue is present but separator is not, the lookup breaks at separator,
    // and the message names it even if title is also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
