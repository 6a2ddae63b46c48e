/*
 * Binds the views of the contactcard_type layout, a RelativeLayout root holding a type icon and a
 * text view for its name. Both inflate methods lead to bind, which finds the two children by id
 * and returns the binding, or throws an exception naming the first child that is missing.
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

public final class ContactcardTypeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView iconType;

  @NonNull
  public final ValtatixTextView iconTypeName;

  private ContactcardTypeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView iconType,
      @NonNull ValtatixTextView iconTypeName) {
    this.rootView = rootView;
    this.iconType = iconType;
    this.iconTypeName = iconTypeName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactcardTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactcardTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView rather than by inflate, so bind always receives the
    // layout's own root. A true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.contactcard_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactcardTypeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this block. Success returns from inside it, so the code
    // after the block runs only on failure.
    missingId: {
      id = R.id.icon_type;
      ImageView iconType = ViewBindings.findChildViewById(rootView, id);
      if (iconType == null) {
        break missingId;
      }

      id = R.id.icon_type_name;
      ValtatixTextView iconTypeName = ViewBindings.findChildViewById(rootView, id);
      if (iconTypeName == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast with ClassCastException rather than
      // with the missing-view error.
      return new ContactcardTypeBinding((RelativeLayout) rootView, iconType, iconTypeName);
    }
    // Resolves the failed id to its resource name for the message, for example R.id.icon_type_name
    // when only the icon was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
