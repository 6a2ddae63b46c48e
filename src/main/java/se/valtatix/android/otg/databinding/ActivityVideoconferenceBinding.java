/*
 * Binds the activity_videoconference layout, whose ConstraintLayout root must contain a
 * FrameLayout with ID participants_container. inflate builds the tree and passes it to bind, which
 * returns the binding or throws a NullPointerException naming the missing ID.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.valtatix.android.otg.R;

public final class ActivityVideoconferenceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout participantsContainer;

  /**
   * Private; bind is the only caller and runs it only after the container was found, so neither
   * field is ever null.
   */
  private ActivityVideoconferenceBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout participantsContainer) {
    this.rootView = rootView;
    this.participantsContainer = participantsContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoconferenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoconferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false and attaching happens through addView, so attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_videoconference, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoconferenceBinding bind(@NonNull View rootView) {
    // When a required view is missing, id holds its resource ID for the error message.
    int id;
    // With only one required view, the break path is taken only when participants_container is
    // absent.
    missingId: {
      id = R.id.participants_container;
      FrameLayout participantsContainer = ViewBindings.findChildViewById(rootView, id);
      if (participantsContainer == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout; a layout with another root type throws
      // ClassCastException here.
      return new ActivityVideoconferenceBinding((ConstraintLayout) rootView, participantsContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
