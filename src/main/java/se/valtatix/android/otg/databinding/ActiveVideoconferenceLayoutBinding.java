/*
 * Binds the active video-conference layout, exposing its time counter and tap-to-open text view
 * from a LinearLayout root. inflate inflates R.layout.active_videoconference_layout and delegates
 * to bind. bind checks time_counter and then tv_tap_to_open, and either builds the holder or
 * throws naming the first one missing.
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

public final class ActiveVideoconferenceLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ValtatixTimeCounter timeCounter;

  @NonNull
  public final ValtatixTextView tvTapToOpen;

  private ActiveVideoconferenceLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ValtatixTimeCounter timeCounter, @NonNull ValtatixTextView tvTapToOpen) {
    this.rootView = rootView;
    this.timeCounter = timeCounter;
    this.tvTapToOpen = tvTapToOpen;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActiveVideoconferenceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActiveVideoconferenceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that the inflated root, not the parent, is returned. The parent, if
    // given, only supplies layout params. A true attachToParent needs a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.active_videoconference_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActiveVideoconferenceLayoutBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.time_counter;
      // Lookup order decides the error: if both views are missing, the message names time_counter.
      ValtatixTimeCounter timeCounter = ViewBindings.findChildViewById(rootView, id);
      if (timeCounter == null) {
        break missingId;
      }

      id = R.id.tv_tap_to_open;
      ValtatixTextView tvTapToOpen = ViewBindings.findChildViewById(rootView, id);
      if (tvTapToOpen == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a LinearLayout fails with
      // ClassCastException even when both children exist.
      return new ActiveVideoconferenceLayoutBinding((LinearLayout) rootView, timeCounter,
          tvTapToOpen);
    }
    // getResourceName expands the saved id into a full resource name for the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
