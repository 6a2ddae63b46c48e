/*
 * Binds the lobby screen: a ConstraintLayout with an active-call view, its RelativeLayout
 * container, an active video-conference view and a FrameLayout lobby container. bind resolves
 * active_call, active_call_container, active_voip and lobby_container in that order, so the first
 * absent one is the id named in the thrown NullPointerException. inflate inflates
 * R.layout.activity_lobby and passes its detached root to bind.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.module.activecall.ActiveCallView;
import se.valtatix.android.otg.module.activecall.ActiveVideoConferenceView;

public final class ActivityLobbyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same id and same class as ActivityMainBinding.activeCall, so code written against
   * ActiveCallView can take either screen's field.
   */
  @NonNull
  public final ActiveCallView activeCall;

  @NonNull
  public final RelativeLayout activeCallContainer;

  @NonNull
  public final ActiveVideoConferenceView activeVoip;

  @NonNull
  public final FrameLayout lobbyContainer;

  private ActivityLobbyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActiveCallView activeCall, @NonNull RelativeLayout activeCallContainer,
      @NonNull ActiveVideoConferenceView activeVoip, @NonNull FrameLayout lobbyContainer) {
    this.rootView = rootView;
    this.activeCall = activeCall;
    this.activeCallContainer = activeCallContainer;
    this.activeVoip = activeVoip;
    this.lobbyContainer = lobbyContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLobbyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLobbyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns the layout root. Attaching, if asked for, happens afterwards with
    // addView on a parent that must then be non-null.
    View root = inflater.inflate(R.layout.activity_lobby, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLobbyBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.active_call;
      // A view here of a class other than ActiveCallView fails with ClassCastException at this
      // assignment, before the null check is reached.
      ActiveCallView activeCall = ViewBindings.findChildViewById(rootView, id);
      if (activeCall == null) {
        break missingId;
      }

      id = R.id.active_call_container;
      RelativeLayout activeCallContainer = ViewBindings.findChildViewById(rootView, id);
      if (activeCallContainer == null) {
        break missingId;
      }

      id = R.id.active_voip;
      ActiveVideoConferenceView activeVoip = ViewBindings.findChildViewById(rootView, id);
      if (activeVoip == null) {
        break missingId;
      }

      id = R.id.lobby_container;
      FrameLayout lobbyContainer = ViewBindings.findChildViewById(rootView, id);
      if (lobbyContainer == null) {
        break missingId;
      }

      // Reached only when all four views were found; the root is cast to ConstraintLayout.
      return new ActivityLobbyBinding((ConstraintLayout) rootView, activeCall, activeCallContainer,
          activeVoip, lobbyContainer);
    }
    // Resolves the id left by the failed step to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
