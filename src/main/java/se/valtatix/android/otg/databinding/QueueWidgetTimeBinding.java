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
import se.valtatix.android.otg.shared.view.ValtatixStatisticsTimeView;
import se.valtatix.android.otg.shared.view.ValtatixTextView;

/**
 * Holds the views of queue_widget_time. Here R.id.time is a ValtatixStatisticsTimeView, while in
 * the queue call details row the same id is a ValtatixTextView. The type depends on the layout, not
 * on the id.
 */
public final class QueueWidgetTimeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ValtatixTextView bottomText;

  @NonNull
  public final ValtatixStatisticsTimeView time;

  private QueueWidgetTimeBinding(@NonNull RelativeLayout rootView,
      @NonNull ValtatixTextView bottomText, @NonNull ValtatixStatisticsTimeView time) {
    this.rootView = rootView;
    this.bottomText = bottomText;
    this.time = time;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QueueWidgetTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout attributes produce no layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QueueWidgetTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so that the root, not the parent, reaches bind. parent must be non-null
    // if attachToParent is true.
    View root = inflater.inflate(R.layout.queue_widget_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's RelativeLayout root, or the cast throws.
   */
  @NonNull
  public static QueueWidgetTimeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.bottom_text;
      ValtatixTextView bottomText = ViewBindings.findChildViewById(rootView, id);
      if (bottomText == null) {
        break missingId;
      }

      id = R.id.time;
      // If the view with this id is not a ValtatixStatisticsTimeView, this assignment throws
      // ClassCastException.
      ValtatixStatisticsTimeView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      return new QueueWidgetTimeBinding((RelativeLayout) rootView, bottomText, time);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
