/*
 * Binds the views of the contactcard_item layout: a LinearLayout root holding a call button, a
 * title and value text pair, an icon container with an icon, a separator and a taggable view.
 * Callers either inflate the layout through one of the two inflate methods or pass an already
 * inflated view to bind. Both routes end in bind, which looks up each child by id and hands them
 * all to the private constructor. Once built, the binding only holds final, non-null references,
 * so the views can be used without further lookups.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixTextView;
import se.valtatix.android.otg.shared.view.btn.ValtatixBtnCall;

public final class ContactcardItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View alternativeTaggableView;

  @NonNull
  public final ValtatixBtnCall callButton;

  @NonNull
  public final RelativeLayout editableitemRootview;

  @NonNull
  public final ImageView icon2;

  @NonNull
  public final LinearLayout iconContainer;

  @NonNull
  public final View separator;

  @NonNull
  public final ValtatixTextView title;

  @NonNull
  public final ValtatixTextView value;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found in the layout.
   */
  private ContactcardItemBinding(@NonNull LinearLayout rootView,
      @NonNull View alternativeTaggableView, @NonNull ValtatixBtnCall callButton,
      @NonNull RelativeLayout editableitemRootview, @NonNull ImageView icon2,
      @NonNull LinearLayout iconContainer, @NonNull View separator,
      @NonNull ValtatixTextView title, @NonNull ValtatixTextView value) {
    this.rootView = rootView;
    this.alternativeTaggableView = alternativeTaggableView;
    this.callButton = callButton;
    this.editableitemRootview = editableitemRootview;
    this.icon2 = icon2;
    this.iconContainer = iconContainer;
    this.separator = separator;
    this.title = title;
    this.value = value;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // This is the same view bind was given, cast to the layout's root type.
    return rootView;
  }

  @NonNull
  public static ContactcardItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params derived from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactcardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the parent is only used to build layout params.
    // Attaching is done separately below, which keeps the inflated layout, not the parent, as the
    // view passed to bind. When attachToParent is true the parent must be non-null, or addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.contactcard_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactcardItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below, with id
    // still holding the id that failed. On success the method returns from inside the block, so
    // the code after it runs only on failure.
    missingId: {
      id = R.id.alternative_taggable_view;
      View alternativeTaggableView = ViewBindings.findChildViewById(rootView, id);
      if (alternativeTaggableView == null) {
        break missingId;
      }

      id = R.id.callButton;
      ValtatixBtnCall callButton = ViewBindings.findChildViewById(rootView, id);
      if (callButton == null) {
        break missingId;
      }

      id = R.id.editableitem_rootview;
      RelativeLayout editableitemRootview = ViewBindings.findChildViewById(rootView, id);
      if (editableitemRootview == null) {
        break missingId;
      }

      id = R.id.icon_2;
      ImageView icon2 = ViewBindings.findChildViewById(rootView, id);
      if (icon2 == null) {
        break missingId;
      }

      id = R.id.icon_container;
      LinearLayout iconContainer = ViewBindings.findChildViewById(rootView, id);
      if (iconContainer == null) {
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

      // The cast throws ClassCastException if rootView is not a LinearLayout, for example when
      // bind is handed the root of a different layout.
      return new ContactcardItemBinding((LinearLayout) rootView, alternativeTaggableView,
          callButton, editableitemRootview, icon2, iconContainer, separator, title, value);
    }
    // Lookups run in field order, so only the first missing view is reported. If callButton is
    // absent, id still holds R.id.callButton and the message names that resource, even if later
    // views are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
