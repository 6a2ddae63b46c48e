/*
 * Binds the flow_tutorial_flip_view layout: a LinearLayout root and ten required descendants.
 * These are five ValtatixTextViews, a FrameLayout, an ImageView, two CardViews and a nested
 * LinearLayout. inflate builds the layout, optionally attaches it to a parent, and passes it to
 * bind. bind looks the children up in a fixed order and stops at the first one that is absent. It
 * then throws a NullPointerException naming that ID, so one call reports at most one missing view.
 * Once a binding exists, every public field is non-null.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixTextView;

public final class FlowTutorialFlipViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ValtatixTextView calldate;

  @NonNull
  public final FrameLayout framelayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ValtatixTextView mobileNumber;

  @NonNull
  public final CardView numberDisplayView;

  @NonNull
  public final ValtatixTextView queueNumber;

  @NonNull
  public final CardView soundPlayerView;

  @NonNull
  public final ValtatixTextView text;

  @NonNull
  public final ValtatixTextView title;

  @NonNull
  public final LinearLayout topnumber;

  /**
   * Private, so every instance comes from bind with all ten views already found.
   */
  private FlowTutorialFlipViewBinding(@NonNull LinearLayout rootView,
      @NonNull ValtatixTextView calldate, @NonNull FrameLayout framelayout,
      @NonNull ImageView imageView, @NonNull ValtatixTextView mobileNumber,
      @NonNull CardView numberDisplayView, @NonNull ValtatixTextView queueNumber,
      @NonNull CardView soundPlayerView, @NonNull ValtatixTextView text,
      @NonNull ValtatixTextView title, @NonNull LinearLayout topnumber) {
    this.rootView = rootView;
    this.calldate = calldate;
    this.framelayout = framelayout;
    this.imageView = imageView;
    this.mobileNumber = mobileNumber;
    this.numberDisplayView = numberDisplayView;
    this.queueNumber = queueNumber;
    this.soundPlayerView = soundPlayerView;
    this.text = text;
    this.title = title;
    this.topnumber = topnumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlowTutorialFlipViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlowTutorialFlipViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater uses parent only for layout params. The explicit
    // addView then needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.flow_tutorial_flip_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlowTutorialFlipViewBinding bind(@NonNull View rootView) {
    int id;
    // Each step first sets id, then searches the root and its descendants. A null result breaks
    // out with id still naming that view. For instance, if calldate and framelayout exist but
    // imageView does not, the remaining seven lookups are skipped and the message names imageView.
    missingId: {
      id = R.id.calldate;
      ValtatixTextView calldate = rootView.findViewById(id);
      if (calldate == null) {
        break missingId;
      }

      id = R.id.framelayout;
      FrameLayout framelayout = rootView.findViewById(id);
      if (framelayout == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.mobile_number;
      ValtatixTextView mobileNumber = rootView.findViewById(id);
      if (mobileNumber == null) {
        break missingId;
      }

      id = R.id.number_display_view;
      CardView numberDisplayView = rootView.findViewById(id);
      if (numberDisplayView == null) {
        break missingId;
      }

      id = R.id.queue_number;
      ValtatixTextView queueNumber = rootView.findViewById(id);
      if (queueNumber == null) {
        break missingId;
      }

      id = R.id.sound_player_view;
      CardView soundPlayerView = rootView.findViewById(id);
      if (soundPlayerView == null) {
        break missingId;
      }

      id = R.id.text;
      ValtatixTextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title;
      ValtatixTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topnumber;
      LinearLayout topnumber = rootView.findViewById(id);
      if (topnumber == null) {
        break missingId;
      }

      // Even after all ten lookups succeed, the cast throws ClassCastException if the layout's
      // root is not a LinearLayout.
      return new FlowTutorialFlipViewBinding((LinearLayout) rootView, calldate, framelayout,
          imageView, mobileNumber, numberDisplayView, queueNumber, soundPlayerView, text, title,
          topnumber);
    }
    // getResourceName turns the integer ID into its package:type/entry form. For example, when
    // only the last lookup fails, the name ends in id/topnumber.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
