/*
 * Gives typed access to the nine child views of the shared item layout, under a LinearLayout root:
 * three RelativeLayouts, two ImageViews and three project text views for count, substatus and
 * title. An instance comes from inflate, which inflates the layout and passes its root to bind, or
 * from bind on an existing root. bind finds every child before construction and throws on the
 * first one missing, so all public fields are non-null.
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

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixTextView;

public final class FragmentServicesSharedVmItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout alternativeTaggableView;

  /**
   * The ID is spelled extra_margin_last_item_in_sharedvm_group, without the underscore the other
   * shared_vm IDs use.
   */
  @NonNull
  public final RelativeLayout extraMarginLastItemInSharedvmGroup;

  /**
   * Found by icon_holder, the same ID the conference item binding uses.
   */
  @NonNull
  public final RelativeLayout iconHolder;

  @NonNull
  public final ImageView sharedVmCallIcon;

  @NonNull
  public final ValtatixTextView sharedVmCount;

  @NonNull
  public final ImageView sharedVmIcon;

  @NonNull
  public final ValtatixTextView sharedVmSubstatus;

  @NonNull
  public final ValtatixTextView sharedVmTitle;

  /**
   * Shares the status_holder ID with every item binding in this package.
   */
  @NonNull
  public final RelativeLayout statusHolder;

  /**
   * Private; only bind builds instances, once all nine views have been found.
   */
  private FragmentServicesSharedVmItemBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout alternativeTaggableView,
      @NonNull RelativeLayout extraMarginLastItemInSharedvmGroup,
      @NonNull RelativeLayout iconHolder, @NonNull ImageView sharedVmCallIcon,
      @NonNull ValtatixTextView sharedVmCount, @NonNull ImageView sharedVmIcon,
      @NonNull ValtatixTextView sharedVmSubstatus, @NonNull ValtatixTextView sharedVmTitle,
      @NonNull RelativeLayout statusHolder) {
    this.rootView = rootView;
    this.alternativeTaggableView = alternativeTaggableView;
    this.extraMarginLastItemInSharedvmGroup = extraMarginLastItemInSharedvmGroup;
    this.iconHolder = iconHolder;
    this.sharedVmCallIcon = sharedVmCallIcon;
    this.sharedVmCount = sharedVmCount;
    this.sharedVmIcon = sharedVmIcon;
    this.sharedVmSubstatus = sharedVmSubstatus;
    this.sharedVmTitle = sharedVmTitle;
    this.statusHolder = statusHolder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attaching; the caller adds the returned root itself.
   */
  @NonNull
  public static FragmentServicesSharedVmItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentServicesSharedVmItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the item root is returned; a non-null parent only supplies
    // layout params suited to it.
    View root = inflater.inflate(R.layout.fragment_services_shared_vm_item, parent, false);
    // With the flag true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Performs nine lookups in constructor order; the first null breaks out of the labelled block
   * with id holding that view's ID. For example, if shared_vm_count is missing, the four lookups
   * before it succeed, the four after it never run, and the message ends in id/shared_vm_count.
   */
  @NonNull
  public static FragmentServicesSharedVmItemBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.alternative_taggable_view;
      RelativeLayout alternativeTaggableView = rootView.findViewById(id);
      if (alternativeTaggableView == null) {
        break missingId;
      }

      id = R.id.extra_margin_last_item_in_sharedvm_group;
      RelativeLayout extraMarginLastItemInSharedvmGroup = rootView.findViewById(id);
      if (extraMarginLastItemInSharedvmGroup == null) {
        break missingId;
      }

      id = R.id.icon_holder;
      RelativeLayout iconHolder = rootView.findViewById(id);
      if (iconHolder == null) {
        break missingId;
      }

      id = R.id.shared_vm_call_icon;
      ImageView sharedVmCallIcon = rootView.findViewById(id);
      if (sharedVmCallIcon == null) {
        break missingId;
      }

      id = R.id.shared_vm_count;
      ValtatixTextView sharedVmCount = rootView.findViewById(id);
      if (sharedVmCount == null) {
        break missingId;
      }

      id = R.id.shared_vm_icon;
      ImageView sharedVmIcon = rootView.findViewById(id);
      if (sharedVmIcon == null) {
        break missingId;
      }

      id = R.id.shared_vm_substatus;
      ValtatixTextView sharedVmSubstatus = rootView.findViewById(id);
      if (sharedVmSubstatus == null) {
        break missingId;
      }

      id = R.id.shared_vm_title;
      ValtatixTextView sharedVmTitle = rootView.findViewById(id);
      if (sharedVmTitle == null) {
        break missingId;
      }

      id = R.id.status_holder;
      RelativeLayout statusHolder = rootView.findViewById(id);
      if (statusHolder == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root must be a LinearLayout, or the cast
      // throws ClassCastException.
      return new FragmentServicesSharedVmItemBinding((LinearLayout) rootView,
          alternativeTaggableView, extraMarginLastItemInSharedvmGroup, iconHolder, sharedVmCallIcon,
          sharedVmCount, sharedVmIcon, sharedVmSubstatus, sharedVmTitle, statusHolder);
    }
    // Only a break reaches this line, so id names the first missing view as package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
