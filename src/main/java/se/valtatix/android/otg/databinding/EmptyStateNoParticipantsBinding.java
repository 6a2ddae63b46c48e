/*
 * Binds the layout shown when there are no participants: inflate builds the tree from the layout
 * resource, and bind looks up the two required child views by id, failing fast if either is
 * absent. The root must be a RelativeLayout, because bind casts it to one.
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

public final class EmptyStateNoParticipantsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView circleOutlined;

  @NonNull
  public final RelativeLayout noParticipantsLayout;

  private EmptyStateNoParticipantsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView circleOutlined, @NonNull RelativeLayout noParticipantsLayout) {
    this.rootView = rootView;
    this.circleOutlined = circleOutlined;
    this.noParticipantsLayout = noParticipantsLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyStateNoParticipantsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyStateNoParticipantsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.empty_state_no_participants, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyStateNoParticipantsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out leaves id naming the first view
    // not found; for example, if circle_outlined is found but no_participants_layout is not, id
    // holds R.id.no_participants_layout.
    missingId: {
      id = R.id.circle_outlined;
      ImageView circleOutlined = ViewBindings.findChildViewById(rootView, id);
      if (circleOutlined == null) {
        break missingId;
      }

      id = R.id.no_participants_layout;
      RelativeLayout noParticipantsLayout = ViewBindings.findChildViewById(rootView, id);
      if (noParticipantsLayout == null) {
        break missingId;
      }

      return new EmptyStateNoParticipantsBinding((RelativeLayout) rootView, circleOutlined,
          noParticipantsLayout);
    }
    // getResourceName turns the numeric id into its full resource name, so the exception message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
