/*
 * Binds a list item whose LinearLayout root also serves as container, holding a
 * ValtatixTimeCounter and two ValtatixTextViews for title and value. bind casts the root and looks
 * up the three children by id, then passes everything to the private constructor. A missing child
 * yields a NullPointerException naming it.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixTextView;
import se.valtatix.android.otg.shared.view.ValtatixTimeCounter;

public final class ItemTitleValueViewQueueMembersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as the private root. It is exposed publicly under this name, and getRoot also
   * returns it.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ValtatixTimeCounter timeCounter;

  @NonNull
  public final ValtatixTextView title;

  @NonNull
  public final ValtatixTextView value;

  private ItemTitleValueViewQueueMembersBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull ValtatixTimeCounter timeCounter,
      @NonNull ValtatixTextView title, @NonNull ValtatixTextView value) {
    this.rootView = rootView;
    this.container = container;
    this.timeCounter = timeCounter;
    this.title = title;
    this.value = value;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTitleValueViewQueueMembersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTitleValueViewQueueMembersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_title_value_view_queue_members, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTitleValueViewQueueMembersBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      // This cast happens before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException even when every child is present. The container is not found by id, so
      // it can never trigger the missing-view error.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.time_counter;
      // Narrowed to ValtatixTimeCounter by the assignment, so a view with this id but another
      // class throws ClassCastException.
      ValtatixTimeCounter timeCounter = ViewBindings.findChildViewById(rootView, id);
      if (timeCounter == null) {
        break missingId;
      }

      id = R.id.title;
      ValtatixTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.value;
      ValtatixTextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      return new ItemTitleValueViewQueueMembersBinding((LinearLayout) rootView, container, timeCounter,
          title, value);
    }
    // If title is absent, time_counter has already been found and id still holds the title
    // resource, so the message ends in :id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
