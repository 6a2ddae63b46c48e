/*
 * Gives typed access to the views of the event_list_item layout. inflate builds the layout and
 * passes it to bind. bind checks that both text views exist and either returns a binding or throws
 * with the first missing ID. The root LinearLayout is also exposed as eventListItem, so that field
 * and getRoot return the same object.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixTextView;

public final class EventListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ValtatixTextView eventLeft;

  @NonNull
  public final LinearLayout eventListItem;

  @NonNull
  public final ValtatixTextView eventRight;

  private EventListItemBinding(@NonNull LinearLayout rootView, @NonNull ValtatixTextView eventLeft,
      @NonNull LinearLayout eventListItem, @NonNull ValtatixTextView eventRight) {
    this.rootView = rootView;
    this.eventLeft = eventLeft;
    this.eventListItem = eventListItem;
    this.eventRight = eventRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for it. Attaching happens
    // below, and only on request, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.event_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.event_left;
      ValtatixTextView eventLeft = rootView.findViewById(id);
      if (eventLeft == null) {
        break missingId;
      }

      // No lookup is done here because the root itself is this view. The cast throws
      // ClassCastException if the layout's root is not a LinearLayout.
      LinearLayout eventListItem = (LinearLayout) rootView;

      id = R.id.event_right;
      ValtatixTextView eventRight = rootView.findViewById(id);
      if (eventRight == null) {
        break missingId;
      }

      return new EventListItemBinding((LinearLayout) rootView, eventLeft, eventListItem,
          eventRight);
    }
    // Reached only through a break, with id still holding the lookup that failed. For example, a
    // missing event_right gives a message ending in id/event_right.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
