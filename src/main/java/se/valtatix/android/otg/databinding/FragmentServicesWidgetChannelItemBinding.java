/*
 * Binds the fragment_services_widget_channel_item layout to typed fields. The inflate overloads
 * create the tree from that layout, and bind finds the eight required child views by ID, among
 * them a QueueLoggedinView and two ValtatixTextView instances. The first view that is not found
 * ends the search and is reported by resource name in a NullPointerException. The root must be a
 * CoordinatorLayout; getRoot and getRootLayout both return it.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.QueueLoggedinView;
import se.valtatix.android.otg.shared.view.ValtatixTextView;

public final class FragmentServicesWidgetChannelItemBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RelativeLayout alternativeTaggableView;

  @NonNull
  public final QueueLoggedinView channelLoggedinView;

  @NonNull
  public final RelativeLayout extraMarginLastItemInChannelGroup;

  @NonNull
  public final RelativeLayout statusHolder;

  @NonNull
  public final ValtatixTextView unreadMessages;

  @NonNull
  public final ImageView widgetChannelCallIcon;

  @NonNull
  public final ValtatixTextView widgetChannelTitle;

  @NonNull
  public final RelativeLayout widgetIconContainer;

  /**
   * The constructor is private, so every instance comes from bind and holds no null field.
   */
  private FragmentServicesWidgetChannelItemBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RelativeLayout alternativeTaggableView,
      @NonNull QueueLoggedinView channelLoggedinView,
      @NonNull RelativeLayout extraMarginLastItemInChannelGroup,
      @NonNull RelativeLayout statusHolder, @NonNull ValtatixTextView unreadMessages,
      @NonNull ImageView widgetChannelCallIcon, @NonNull ValtatixTextView widgetChannelTitle,
      @NonNull RelativeLayout widgetIconContainer) {
    this.rootView = rootView;
    this.alternativeTaggableView = alternativeTaggableView;
    this.channelLoggedinView = channelLoggedinView;
    this.extraMarginLastItemInChannelGroup = extraMarginLastItemInChannelGroup;
    this.statusHolder = statusHolder;
    this.unreadMessages = unreadMessages;
    this.widgetChannelCallIcon = widgetChannelCallIcon;
    this.widgetChannelTitle = widgetChannelTitle;
    this.widgetIconContainer = widgetIconContainer;
  }

  @NonNull
  public View getRoot() {
    // Same object as getRootLayout, typed as View.
    return getRootLayout();
  }

  @NonNull
  public CoordinatorLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static FragmentServicesWidgetChannelItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container supplies layout parameters for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentServicesWidgetChannelItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so LayoutInflater returns the layout's own root rather
    // than parent; bind then casts that root.
    View root = inflater.inflate(R.layout.fragment_services_widget_channel_item, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentServicesWidgetChannelItemBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      // Lookups run in a fixed order, from alternative_taggable_view to widget_icon_container;
      // when several views are missing, only the earliest in this order is reported.
      id = R.id.alternative_taggable_view;
      RelativeLayout alternativeTaggableView = rootView.findViewById(id);
      if (alternativeTaggableView == null) {
        break missingId;
      }

      id = R.id.channel_loggedin_view;
      // Assigning to QueueLoggedinView narrows the result; a view of another class under
      // channel_loggedin_view throws ClassCastException instead of reaching the missing-view
      // message.
      QueueLoggedinView channelLoggedinView = rootView.findViewById(id);
      if (channelLoggedinView == null) {
        break missingId;
      }

      id = R.id.extra_margin_last_item_in_channel_group;
      RelativeLayout extraMarginLastItemInChannelGroup = rootView.findViewById(id);
      if (extraMarginLastItemInChannelGroup == null) {
        break missingId;
      }

      id = R.id.status_holder;
      RelativeLayout statusHolder = rootView.findViewById(id);
      if (statusHolder == null) {
        break missingId;
      }

      id = R.id.unread_messages;
      // unread_messages is narrowed to ValtatixTextView, like widget_channel_title further down.
      ValtatixTextView unreadMessages = rootView.findViewById(id);
      if (unreadMessages == null) {
        break missingId;
      }

      id = R.id.widget_channel_call_icon;
      ImageView widgetChannelCallIcon = rootView.findViewById(id);
      if (widgetChannelCallIcon == null) {
        break missingId;
      }

      id = R.id.widget_channel_title;
      ValtatixTextView widgetChannelTitle = rootView.findViewById(id);
      if (widgetChannelTitle == null) {
        break missingId;
      }

      id = R.id.widget_icon_container;
      RelativeLayout widgetIconContainer = rootView.findViewById(id);
      if (widgetIconContainer == null) {
        break missingId;
      }

      // The cast needs a CoordinatorLayout root and throws ClassCastException otherwise, after all
      // eight lookups have succeeded.
      return new FragmentServicesWidgetChannelItemBinding((CoordinatorLayout) rootView,
          alternativeTaggableView, channelLoggedinView, extraMarginLastItemInChannelGroup,
          statusHolder, unreadMessages, widgetChannelCallIcon, widgetChannelTitle,
          widgetIconContainer);
    }
    // Example: with unread_messages absent, the block breaks with id set to R.id.unread_messages,
    // and the message becomes "Missing required view with ID: " followed by that ID's
    // package-qualified name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
