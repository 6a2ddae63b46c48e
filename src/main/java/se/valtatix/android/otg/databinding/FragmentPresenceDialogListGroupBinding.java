/*
 * Wraps an inflated fragment_presence_dialog_list_group view tree in an object whose public fields
 * point at its required children, so callers read them without repeating lookups. Both inflate
 * overloads build the tree and pass its root to bind. A caller holding an existing tree can call
 * bind directly. bind looks up each child by id in a fixed order, casts the root to RelativeLayout
 * and calls the private constructor. The first child not found stops binding with an exception
 * that names its id.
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

public final class FragmentPresenceDialogListGroupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout clickArea;

  @NonNull
  public final ImageView dialogListItemGroupImage;

  @NonNull
  public final ValtatixTextView dialogListItemText;

  @NonNull
  public final ImageView groupInfoImage;

  /**
   * bind does not look this up by id: it is the root view itself, so it can never be the view
   * reported missing.
   */
  @NonNull
  public final RelativeLayout profileselectionListitemContainer;

  private FragmentPresenceDialogListGroupBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout clickArea, @NonNull ImageView dialogListItemGroupImage,
      @NonNull ValtatixTextView dialogListItemText, @NonNull ImageView groupInfoImage,
      @NonNull RelativeLayout profileselectionListitemContainer) {
    this.rootView = rootView;
    this.clickArea = clickArea;
    this.dialogListItemGroupImage = dialogListItemGroupImage;
    this.dialogListItemText = dialogListItemText;
    this.groupInfoImage = groupInfoImage;
    this.profileselectionListitemContainer = profileselectionListitemContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPresenceDialogListGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the new root gets no layout params from a container and is
    // attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPresenceDialogListGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attachToParent is true, so inflate returns the new root rather than
    // parent, while a non-null parent still supplies layout params. attachToParent true needs a
    // non-null parent, which is dereferenced on the next line.
    View root = inflater.inflate(R.layout.fragment_presence_dialog_list_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPresenceDialogListGroupBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below with its id.
    int id;
    missingId: {
      // Each id is stored before its lookup so the error path after the block reports exactly the
      // one that failed. For example, with click_area and the group image present but
      // dialog_list_item_text absent, the message names dialog_list_item_text and group_info_image
      // is never checked.
      id = R.id.click_area;
      LinearLayout clickArea = ViewBindings.findChildViewById(rootView, id);
      if (clickArea == null) {
        break missingId;
      }

      id = R.id.dialog_list_item_group_image;
      ImageView dialogListItemGroupImage = ViewBindings.findChildViewById(rootView, id);
      if (dialogListItemGroupImage == null) {
        break missingId;
      }

      id = R.id.dialog_list_item_text;
      ValtatixTextView dialogListItemText = ViewBindings.findChildViewById(rootView, id);
      if (dialogListItemText == null) {
        break missingId;
      }

      id = R.id.group_info_image;
      ImageView groupInfoImage = ViewBindings.findChildViewById(rootView, id);
      if (groupInfoImage == null) {
        break missingId;
      }

      // Only a cast of the root, not a search, so the root must itself be a RelativeLayout;
      // otherwise this throws ClassCastException after all four lookups have passed.
      RelativeLayout profileselectionListitemContainer = (RelativeLayout) rootView;

      return new FragmentPresenceDialogListGroupBinding((RelativeLayout) rootView, clickArea,
          dialogListItemGroupImage, dialogListItemText, groupInfoImage,
          profileselectionListitemContainer);
    }
    // Reached only through a break; getResourceName turns the numeric id into a readable
    // "package:type/entry" name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
