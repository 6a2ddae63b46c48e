/*
 * Binds the queue_loggedin_view layout, rooted in a RelativeLayout, to three ValtatixTextView
 * fields, an ImageView and a plain View. The inflate methods create the view hierarchy and pass
 * its root to bind. bind checks the five ids in order and either returns a binding whose fields
 * are all non-null or throws a NullPointerException naming the first missing id.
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

public final class QueueLoggedinViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ValtatixTextView queueLoggedInCount;

  @NonNull
  public final ValtatixTextView queueStatus;

  @NonNull
  public final ValtatixTextView queueSubstatus;

  /**
   * Typed as a plain View, so any widget under status_divider binds without a cast failure; only
   * its absence makes bind throw.
   */
  @NonNull
  public final View statusDivider;

  @NonNull
  public final ImageView statusImage;

  /**
   * Three parameters share the type ValtatixTextView, so the argument order in bind must match
   * this list. A swap still compiles and binds the wrong text views.
   */
  private QueueLoggedinViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ValtatixTextView queueLoggedInCount, @NonNull ValtatixTextView queueStatus,
      @NonNull ValtatixTextView queueSubstatus, @NonNull View statusDivider,
      @NonNull ImageView statusImage) {
    this.rootView = rootView;
    this.queueLoggedInCount = queueLoggedInCount;
    this.queueStatus = queueStatus;
    this.queueSubstatus = queueSubstatus;
    this.statusDivider = statusDivider;
    this.statusImage = statusImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QueueLoggedinViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QueueLoggedinViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so that the inflated root is returned rather than the
    // parent. Attaching is done by hand below and requires a non-null parent.
    View root = inflater.inflate(R.layout.queue_loggedin_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QueueLoggedinViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Five checks run in declaration order. If queue_status and status_image are both missing, id
    // is left at queue_status when the first break fires, and that name is reported.
    missingId: {
      id = R.id.queue_logged_in_count;
      ValtatixTextView queueLoggedInCount = ViewBindings.findChildViewById(rootView, id);
      if (queueLoggedInCount == null) {
        break missingId;
      }

      id = R.id.queue_status;
      ValtatixTextView queueStatus = ViewBindings.findChildViewById(rootView, id);
      if (queueStatus == null) {
        break missingId;
      }

      id = R.id.queue_substatus;
      ValtatixTextView queueSubstatus = ViewBindings.findChildViewById(rootView, id);
      if (queueSubstatus == null) {
        break missingId;
      }

      id = R.id.status_divider;
      View statusDivider = ViewBindings.findChildViewById(rootView, id);
      if (statusDivider == null) {
        break missingId;
      }

      id = R.id.status_image;
      ImageView statusImage = ViewBindings.findChildViewById(rootView, id);
      if (statusImage == null) {
        break missingId;
      }

      return new QueueLoggedinViewBinding((RelativeLayout) rootView, queueLoggedInCount,
          queueStatus, queueSubstatus, statusDivider, statusImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
