/*
 * Binds the notify_when_available_dialog layout: three ValtatixTitleValueView rows and an included
 * contact header section. inflate builds the tree and hands the root to bind. bind looks up each
 * child by id, turns the included header into its own DialogTopsectionContactBinding, and throws a
 * NullPointerException naming the first id it cannot find. Callers reach the header's inner views
 * through contactTitleHolder rather than directly on this class.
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
import se.valtatix.android.otg.shared.view.ValtatixTitleValueView;

public final class NotifyWhenAvailableDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ValtatixTitleValueView callanyway;

  /**
   * A nested binding, not a view. The header's own views are reached through its fields, and its
   * root is the view found under contact_title_holder.
   */
  @NonNull
  public final DialogTopsectionContactBinding contactTitleHolder;

  @NonNull
  public final ValtatixTitleValueView notavailableinfo;

  @NonNull
  public final ValtatixTitleValueView notifymewhenavailable;

  private NotifyWhenAvailableDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull ValtatixTitleValueView callanyway,
      @NonNull DialogTopsectionContactBinding contactTitleHolder,
      @NonNull ValtatixTitleValueView notavailableinfo,
      @NonNull ValtatixTitleValueView notifymewhenavailable) {
    this.rootView = rootView;
    this.callanyway = callanyway;
    this.contactTitleHolder = contactTitleHolder;
    this.notavailableinfo = notavailableinfo;
    this.notifymewhenavailable = notifymewhenavailable;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotifyWhenAvailableDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotifyWhenAvailableDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is handled by the check below.
    View root = inflater.inflate(R.layout.notify_when_available_dialog, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotifyWhenAvailableDialogBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // Each lookup records its id first; a null result breaks to the error path below, which names
    // that id. Lookups follow field order, so the first missing view in that order is the one
    // reported.
    missingId: {
      id = R.id.callanyway;
      ValtatixTitleValueView callanyway = ViewBindings.findChildViewById(rootView, id);
      if (callanyway == null) {
        break missingId;
      }

      id = R.id.contact_title_holder;
      // Typed as a plain View because the found view is not stored; it is only handed to the
      // nested binding's bind.
      View contactTitleHolder = ViewBindings.findChildViewById(rootView, id);
      if (contactTitleHolder == null) {
        break missingId;
      }
      // This runs before notavailableinfo is checked, so a view missing inside the header fails in
      // the nested bind with that class's message, even if later ids here are missing too.
      DialogTopsectionContactBinding binding_contactTitleHolder = DialogTopsectionContactBinding.bind(contactTitleHolder);

      id = R.id.notavailableinfo;
      ValtatixTitleValueView notavailableinfo = ViewBindings.findChildViewById(rootView, id);
      if (notavailableinfo == null) {
        break missingId;
      }

      id = R.id.notifymewhenavailable;
      ValtatixTitleValueView notifymewhenavailable = ViewBindings.findChildViewById(rootView, id);
      if (notifymewhenavailable == null) {
        break missingId;
      }

      // The root is cast only at this point, so a non-RelativeLayout root throws
      // ClassCastException after all lookups succeed.
      return new NotifyWhenAvailableDialogBinding((RelativeLayout) rootView, callanyway,
          binding_contactTitleHolder, notavailableinfo, notifymewhenavailable);
    }
    // Reached only by a break from this method's own lookups; failures inside the nested bind
    // throw from there instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
