/*
 * Gives typed access to the nine child views of the favorite list item layout, rooted in a
 * LinearLayout: RelativeLayouts, two ImageViews, a project text view, a corners view and a
 * QueueLoggedinView. inflate inflates the layout and passes the root to bind; bind can also be
 * called on a root inflated elsewhere. Either way bind resolves every child first and builds the
 * object only if all are present, so every field is non-null. The queue_loggedin_view ID and type
 * also appear in the queue item binding.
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
import se.valtatix.android.otg.shared.view.QueueLoggedinView;
import se.valtatix.android.otg.shared.view.ValtatixRoundedCornersView;
import se.valtatix.android.otg.shared.view.ValtatixTextView;

public final class FragmentServicesFavoriteItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Shares the alternative_taggable_view ID with the other item bindings here, so all item types
   * expose it under the same field name.
   */
  @NonNull
  public final RelativeLayout alternativeTaggableView;

  /**
   * Uses the favorite-specific extra_margin_last_item_in_favorite_group ID rather than a shared
   * one.
   */
  @NonNull
  public final RelativeLayout extraMarginLastItemInFavoriteGroup;

  @NonNull
  public final ImageView favoriteIcon;

  @NonNull
  public final RelativeLayout favoriteIconContainer;

  @NonNull
  public final ValtatixRoundedCornersView favoriteIconRoundedCornerView;

  @NonNull
  public final ImageView favoritePhoneIcon;

  @NonNull
  public final ValtatixTextView favoriteTitle;

  /**
   * Same queue_loggedin_view ID and QueueLoggedinView type as the queue item binding.
   */
  @NonNull
  public final QueueLoggedinView queueLoggedinView;

  /**
   * Shares the status_holder ID with every item binding in this package.
   */
  @NonNull
  public final RelativeLayout statusHolder;

  /**
   * Private; bind is the only creator, so each argument has been checked for null before it
   * arrives.
   */
  private FragmentServicesFavoriteItemBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout alternativeTaggableView,
      @NonNull RelativeLayout extraMarginLastItemInFavoriteGroup, @NonNull ImageView favoriteIcon,
      @NonNull RelativeLayout favoriteIconContainer,
      @NonNull ValtatixRoundedCornersView favoriteIconRoundedCornerView,
      @NonNull ImageView favoritePhoneIcon, @NonNull ValtatixTextView favoriteTitle,
      @NonNull QueueLoggedinView queueLoggedinView, @NonNull RelativeLayout statusHolder) {
    this.rootView = rootView;
    this.alternativeTaggableView = alternativeTaggableView;
    this.extraMarginLastItemInFavoriteGroup = extraMarginLastItemInFavoriteGroup;
    this.favoriteIcon = favoriteIcon;
    this.favoriteIconContainer = favoriteIconContainer;
    this.favoriteIconRoundedCornerView = favoriteIconRoundedCornerView;
    this.favoritePhoneIcon = favoritePhoneIcon;
    this.favoriteTitle = favoriteTitle;
    this.queueLoggedinView = queueLoggedinView;
    this.statusHolder = statusHolder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent and attachToParent false; the returned root is not attached to
   * anything.
   */
  @NonNull
  public static FragmentServicesFavoriteItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentServicesFavoriteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the item root; parent, when given,
    // only supplies matching layout params.
    View root = inflater.inflate(R.layout.fragment_services_favorite_item, parent, false);
    // Attaches in a separate step; with attachToParent true and a null parent, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the nine views in the constructor's argument order, stopping at the first null; break
   * leaves the labelled block with id holding that view's ID. For instance, if
   * favorite_icon_container is missing, the first three lookups succeed, the last five are
   * skipped, and the exception message ends in id/favorite_icon_container.
   */
  @NonNull
  public static FragmentServicesFavoriteItemBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.alternative_taggable_view;
      RelativeLayout alternativeTaggableView = rootView.findViewById(id);
      if (alternativeTaggableView == null) {
        break missingId;
      }

      id = R.id.extra_margin_last_item_in_favorite_group;
      RelativeLayout extraMarginLastItemInFavoriteGroup = rootView.findViewById(id);
      if (extraMarginLastItemInFavoriteGroup == null) {
        break missingId;
      }

      id = R.id.favorite_icon;
      ImageView favoriteIcon = rootView.findViewById(id);
      if (favoriteIcon == null) {
        break missingId;
      }

      id = R.id.favorite_icon_container;
      RelativeLayout favoriteIconContainer = rootView.findViewById(id);
      if (favoriteIconContainer == null) {
        break missingId;
      }

      id = R.id.favorite_icon_rounded_corner_view;
      ValtatixRoundedCornersView favoriteIconRoundedCornerView = rootView.findViewById(id);
      if (favoriteIconRoundedCornerView == null) {
        break missingId;
      }

      id = R.id.favorite_phone_icon;
      ImageView favoritePhoneIcon = rootView.findViewById(id);
      if (favoritePhoneIcon == null) {
        break missingId;
      }

      id = R.id.favorite_title;
      ValtatixTextView favoriteTitle = rootView.findViewById(id);
      if (favoriteTitle == null) {
        break missingId;
      }

      id = R.id.queue_loggedin_view;
      QueueLoggedinView queueLoggedinView = rootView.findViewById(id);
      if (queueLoggedinView == null) {
        break missingId;
      }

      id = R.id.status_holder;
      RelativeLayout statusHolder = rootView.findViewById(id);
      if (statusHolder == null) {
        break missingId;
      }

      // Runs only after every lookup found its view; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new FragmentServicesFavoriteItemBinding((LinearLayout) rootView,
          alternativeTaggableView, extraMarginLastItemInFavoriteGroup, favoriteIcon,
          favoriteIconContainer, favoriteIconRoundedCornerView, favoritePhoneIcon, favoriteTitle,
          queueLoggedinView, statusHolder);
    }
    // Only reached by a break, so id is always the ID of the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
