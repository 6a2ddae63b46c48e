/*
 * Gives typed access to the eight child views of the queue list item layout, under a LinearLayout
 * root: four RelativeLayouts, two ImageViews, a QueueLoggedinView and a project text view.
 * Instances come from inflate, which inflates the layout and hands its root to bind, or from bind
 * directly. bind checks each child in turn and constructs the object only when none is missing, so
 * all fields are set and non-null.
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
import se.valtatix.android.otg.shared.view.ValtatixTextView;

public final class FragmentServicesQueueItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout alternativeTaggableView;

  @NonNull
  public final RelativeLayout extraMarginLastItemInQueueGroup;

  @NonNull
  public final ImageView queueCallIcon;

  @NonNull
  public final ImageView queueIcon;

  @NonNull
  public final RelativeLayout queueIconContainer;

  /**
   * Same queue_loggedin_view ID and type as the favorite item binding.
   */
  @NonNull
  public final QueueLoggedinView queueLoggedinView;

  @NonNull
  public final ValtatixTextView queueTitle;

  /**
   * Found by status_holder, the ID every item binding in this package shares.
   */
  @NonNull
  public final RelativeLayout statusHolder;

  /**
   * Private; reached only from bind once all eight lookups have succeeded.
   */
  private FragmentServicesQueueItemBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout alternativeTaggableView,
      @NonNull RelativeLayout extraMarginLastItemInQueueGroup, @NonNull ImageView queueCallIcon,
      @NonNull ImageView queueIcon, @NonNull RelativeLayout queueIconContainer,
      @NonNull QueueLoggedinView queueLoggedinView, @NonNull ValtatixTextView queueTitle,
      @NonNull RelativeLayout statusHolder) {
    this.rootView = rootView;
    this.alternativeTaggableView = alternativeTaggableView;
    this.extraMarginLastItemInQueueGroup = extraMarginLastItemInQueueGroup;
    this.queueCallIcon = queueCallIcon;
    this.queueIcon = queueIcon;
    this.queueIconContainer = queueIconContainer;
    this.queueLoggedinView = queueLoggedinView;
    this.queueTitle = queueTitle;
    this.statusHolder = statusHolder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attaching; the caller places the returned root later.
   */
  @NonNull
  public static FragmentServicesQueueItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentServicesQueueItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the result is the item root and not the parent; the parent,
    // if any, only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_services_queue_item, parent, false);
    // Requires a non-null parent when the flag is true; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the eight views in the constructor's order; the first null breaks out of the labelled
   * block with id naming that view. For example, if queue_icon is absent, the first three lookups
   * succeed, the other four never run, and the message ends in id/queue_icon.
   */
  @NonNull
  public static FragmentServicesQueueItemBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.alternative_taggable_view;
      RelativeLayout alternativeTaggableView = rootView.findViewById(id);
      if (alternativeTaggableView == null) {
        break missingId;
      }

      id = R.id.extra_margin_last_item_in_queue_group;
      RelativeLayout extraMarginLastItemInQueueGroup = rootView.findViewById(id);
      if (extraMarginLastItemInQueueGroup == null) {
        break missingId;
      }

      id = R.id.queue_call_icon;
      ImageView queueCallIcon = rootView.findViewById(id);
      if (queueCallIcon == null) {
        break missingId;
      }

      id = R.id.queue_icon;
      ImageView queueIcon = rootView.findViewById(id);
      if (queueIcon == null) {
        break missingId;
      }

      id = R.id.queue_icon_container;
      RelativeLayout queueIconContainer = rootView.findViewById(id);
      if (queueIconContainer == null) {
        break missingId;
      }

      id = R.id.queue_loggedin_view;
      QueueLoggedinView queueLoggedinView = rootView.findViewById(id);
      if (queueLoggedinView == null) {
        break missingId;
      }

      id = R.id.queue_title;
      ValtatixTextView queueTitle = rootView.findViewById(id);
      if (queueTitle == null) {
        break missingId;
      }

      id = R.id.status_holder;
      RelativeLayout statusHolder = rootView.findViewById(id);
      if (statusHolder == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout, or the cast throws ClassCastException after all
      // lookups succeed.
      return new FragmentServicesQueueItemBinding((LinearLayout) rootView,
          alternativeTaggableView, extraMarginLastItemInQueueGroup, queueCallIcon, queueIcon,
          queueIconContainer, queueLoggedinView, queueTitle, statusHolder);
    }
    // Reads the resource name of the first missing ID so the exception names it as
    // package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
