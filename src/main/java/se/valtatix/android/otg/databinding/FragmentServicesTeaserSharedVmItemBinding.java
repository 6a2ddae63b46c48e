/*
 * Gives typed access to the views of the fragment_services_teaser_shared_vm_item layout, so
 * callers do not repeat lookups. Both inflate overloads build the view tree from that layout and
 * hand it to bind. bind finds all eight child views by ID and stops with a NullPointerException at
 * the first one that is absent. bind can also be called on a tree that was inflated elsewhere, as
 * long as its root is a LinearLayout. Every field is final, so an instance never changes after it
 * is built.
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

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixTextView;

public final class FragmentServicesTeaserSharedVmItemBinding {
  /**
   * Root of the bound tree; it stays private and is handed out only through getRoot and
   * getRootLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout alternativeTaggableView;

  @NonNull
  public final RelativeLayout extraMarginLastItemInTeaserGroup;

  @NonNull
  public final RelativeLayout iconHolder;

  @NonNull
  public final ImageView sharedVmCallIcon;

  @NonNull
  public final ImageView sharedVmIcon;

  @NonNull
  public final ValtatixTextView sharedVmSubstatus;

  @NonNull
  public final ValtatixTextView sharedVmTitle;

  @NonNull
  public final RelativeLayout statusHolder;

  private FragmentServicesTeaserSharedVmItemBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout alternativeTaggableView,
      @NonNull RelativeLayout extraMarginLastItemInTeaserGroup,
      @NonNull RelativeLayout iconHolder, @NonNull ImageView sharedVmCallIcon,
      @NonNull ImageView sharedVmIcon, @NonNull ValtatixTextView sharedVmSubstatus,
      @NonNull ValtatixTextView sharedVmTitle, @NonNull RelativeLayout statusHolder) {
    this.rootView = rootView;
    this.alternativeTaggableView = alternativeTaggableView;
    this.extraMarginLastItemInTeaserGroup = extraMarginLastItemInTeaserGroup;
    this.iconHolder = iconHolder;
    this.sharedVmCallIcon = sharedVmCallIcon;
    this.sharedVmIcon = sharedVmIcon;
    this.sharedVmSubstatus = sharedVmSubstatus;
    this.sharedVmTitle = sharedVmTitle;
    this.statusHolder = statusHolder;
  }

  /**
   * Returns the same object as getRootLayout, widened to View for callers that need only the base
   * type.
   */
  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout parameters from a container.
   */
  @NonNull
  public static FragmentServicesTeaserSharedVmItemBinding inflate(
      @NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentServicesTeaserSharedVmItemBinding inflate(
      @NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent,
      final boolean attachToParent) {
    // Inflating against parent with attachToRoot false lets LayoutInflater build layout parameters
    // from parent without adding the view; attaching is done separately, so bind always receives
    // the new root itself.
    final View root = inflater.inflate(R.layout.fragment_services_teaser_shared_vm_item, parent, false);
    // A true attachToParent needs a non-null parent, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentServicesTeaserSharedVmItemBinding bind(@NonNull final View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      // id always holds the ID of the lookup in progress, so after a break it names the view that
      // was not found.
      id = R.id.alternative_taggable_view;
      final RelativeLayout alternativeTaggableView = rootView.findViewById(id);
      if (alternativeTaggableView == null) {
        break missingId;
      }

      id = R.id.extra_margin_last_item_in_teaser_group;
      final RelativeLayout extraMarginLastItemInTeaserGroup = rootView.findViewById(id);
      if (extraMarginLastItemInTeaserGroup == null) {
        break missingId;
      }

      id = R.id.icon_holder;
      final RelativeLayout iconHolder = rootView.findViewById(id);
      if (iconHolder == null) {
        break missingId;
      }

      id = R.id.shared_vm_call_icon;
      final ImageView sharedVmCallIcon = rootView.findViewById(id);
      if (sharedVmCallIcon == null) {
        break missingId;
      }

      id = R.id.shared_vm_icon;
      final ImageView sharedVmIcon = rootView.findViewById(id);
      if (sharedVmIcon == null) {
        break missingId;
      }

      id = R.id.shared_vm_substatus;
      final ValtatixTextView sharedVmSubstatus = rootView.findViewById(id);
      if (sharedVmSubstatus == null) {
        break missingId;
      }

      id = R.id.shared_vm_title;
      final ValtatixTextView sharedVmTitle = rootView.findViewById(id);
      if (sharedVmTitle == null) {
        break missingId;
      }

      id = R.id.status_holder;
      final RelativeLayout statusHolder = rootView.findViewById(id);
      if (statusHolder == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout; any other root type throws
      // ClassCastException here, after every lookup has passed.
      return new FragmentServicesTeaserSharedVmItemBinding((LinearLayout) rootView,
          alternativeTaggableView, extraMarginLastItemInTeaserGroup, iconHolder, sharedVmCallIcon,
          sharedVmIcon, sharedVmSubstatus, sharedVmTitle, statusHolder);
    }
    // Example: if alternative_taggable_view is found but extra_margin_last_item_in_teaser_group is
    // not, id still holds the second ID, and getResourceName returns its package-qualified name,
    // which ends the message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
