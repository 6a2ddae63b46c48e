/*
 * Binds the views of the contactcard_notify layout: a RelativeLayout root with a notify icon and a
 * selection container. Inflating and binding both end in bind, which finds the two children by id
 * and builds the binding. The root is exposed twice, through getRoot() and through the rootview
 * field, and both refer to the same object.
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

public final class ContactcardNotifyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView iconNotify;

  @NonNull
  public final RelativeLayout notifySelection;

  @NonNull
  public final RelativeLayout rootview;

  private ContactcardNotifyBinding(@NonNull RelativeLayout rootView, @NonNull ImageView iconNotify,
      @NonNull RelativeLayout notifySelection, @NonNull RelativeLayout rootview) {
    this.rootView = rootView;
    this.iconNotify = iconNotify;
    this.notifySelection = notifySelection;
    this.rootview = rootview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactcardNotifyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactcardNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done by addView, which needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.contactcard_notify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactcardNotifyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.icon_notify;
      ImageView iconNotify = ViewBindings.findChildViewById(rootView, id);
      if (iconNotify == null) {
        break missingId;
      }

      id = R.id.notify_selection;
      RelativeLayout notifySelection = ViewBindings.findChildViewById(rootView, id);
      if (notifySelection == null) {
        break missingId;
      }

      // There is no lookup here because findChildViewById searches only below rootView and cannot
      // return the root's own id. The field is therefore the cast root, which makes rootview and
      // rootView the same view. A root that is not a RelativeLayout throws ClassCastException.
      RelativeLayout rootview = (RelativeLayout) rootView;

      return new ContactcardNotifyBinding((RelativeLayout) rootView, iconNotify, notifySelection,
          rootview);
    }
    // id holds the lookup that failed. For example, it is R.id.notify_selection if the icon was
    // found but the selection container was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
