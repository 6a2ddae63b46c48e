/*
 * Binds the fragment_presence_dialog_list_item_child layout into an object with one public field
 * for each of four required child views. Each inflate overload inflates the layout and hands the
 * root to bind. bind finds the children by id within that root, checks them in a fixed order and
 * casts the root to RelativeLayout. getRoot returns that root for insertion into a hierarchy.
 * Binding fails on the first absent child with an exception carrying that child's resource name.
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

public final class FragmentPresenceDialogListItemChildBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ValtatixTextView fragmentPresenceDialogActivateForNowButton;

  @NonNull
  public final RelativeLayout fragmentPresenceDialogActivateUntilButton;

  @NonNull
  public final ImageView fragmentPresenceDialogActivateUntilIcon;

  @NonNull
  public final ValtatixTextView textActiveUntil;

  /**
   * Private, so instances come only from bind. The views are stored as given, and the public
   * fields are final and keep these references.
   */
  private FragmentPresenceDialogListItemChildBinding(@NonNull RelativeLayout rootView,
      @NonNull ValtatixTextView fragmentPresenceDialogActivateForNowButton,
      @NonNull RelativeLayout fragmentPresenceDialogActivateUntilButton,
      @NonNull ImageView fragmentPresenceDialogActivateUntilIcon,
      @NonNull ValtatixTextView textActiveUntil) {
    this.rootView = rootView;
    this.fragmentPresenceDialogActivateForNowButton = fragmentPresenceDialogActivateForNowButton;
    this.fragmentPresenceDialogActivateUntilButton = fragmentPresenceDialogActivateUntilButton;
    this.fragmentPresenceDialogActivateUntilIcon = fragmentPresenceDialogActivateUntilIcon;
    this.textActiveUntil = textActiveUntil;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPresenceDialogListItemChildBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attachment; the caller must place getRoot
    // into a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPresenceDialogListItemChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left off here so that bind receives the inflated root; passing true would make
    // inflate return parent instead. With attachToParent true, parent must not be null, since it
    // is dereferenced next.
    View root = inflater.inflate(R.layout.fragment_presence_dialog_list_item_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPresenceDialogListItemChildBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below with its id.
    int id;
    missingId: {
      // Checks run in declaration order; if both the for-now and until views are missing, only the
      // for-now id is reported, because the first break skips every later lookup.
      id = R.id.fragment_presence_dialog_activate_for_now_button;
      ValtatixTextView fragmentPresenceDialogActivateForNowButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPresenceDialogActivateForNowButton == null) {
        break missingId;
      }

      id = R.id.fragment_presence_dialog_activate_until_button;
      RelativeLayout fragmentPresenceDialogActivateUntilButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPresenceDialogActivateUntilButton == null) {
        break missingId;
      }

      id = R.id.fragment_presence_dialog_activate_until_icon;
      ImageView fragmentPresenceDialogActivateUntilIcon = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPresenceDialogActivateUntilIcon == null) {
        break missingId;
      }

      id = R.id.text_active_until;
      // The result is cast to the declared type on assignment, so a view with this id but a
      // different class fails here with ClassCastException rather than NullPointerException.
      ValtatixTextView textActiveUntil = ViewBindings.findChildViewById(rootView, id);
      if (textActiveUntil == null) {
        break missingId;
      }

      // The root cast runs only after all four children are found, so a missing child is reported
      // before a root of the wrong type would be.
      return new FragmentPresenceDialogListItemChildBinding((RelativeLayout) rootView,
          fragmentPresenceDialogActivateForNowButton, fragmentPresenceDialogActivateUntilButton,
          fragmentPresenceDialogActivateUntilIcon, textActiveUntil);
    }
    // Reached only after a break, when id holds the value that failed; getResourceName turns it
    // into a name such as "package:id/text_active_until" for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
