/*
 * Binds the scroll_view_pinned_import layout, giving typed access to the pinned participant's name
 * text and to its name, mute icon and video icon containers. The inflate overloads build the
 * layout and pass its root to bind. bind looks up each child by id and throws on the first one
 * missing, and it can also wrap a root inflated elsewhere.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.valtatix.android.otg.R;

public final class ScrollViewPinnedImportBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout participantPinnedMuteIconContainer;

  @NonNull
  public final TextView participantPinnedName;

  @NonNull
  public final RelativeLayout participantPinnedNameContainer;

  @NonNull
  public final RelativeLayout participantPinnedVideoIconContainer;

  /**
   * Same object as rootView, assigned from the root in bind rather than found among its children.
   */
  @NonNull
  public final RelativeLayout pinnedUIRootview;

  private ScrollViewPinnedImportBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout participantPinnedMuteIconContainer,
      @NonNull TextView participantPinnedName,
      @NonNull RelativeLayout participantPinnedNameContainer,
      @NonNull RelativeLayout participantPinnedVideoIconContainer,
      @NonNull RelativeLayout pinnedUIRootview) {
    this.rootView = rootView;
    this.participantPinnedMuteIconContainer = participantPinnedMuteIconContainer;
    this.participantPinnedName = participantPinnedName;
    this.participantPinnedNameContainer = participantPinnedNameContainer;
    this.participantPinnedVideoIconContainer = participantPinnedVideoIconContainer;
    this.pinnedUIRootview = pinnedUIRootview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollViewPinnedImportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrollViewPinnedImportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied after inflation with addView, so inflate always returns the layout
    // root. parent, when given, only shapes the layout params, and it must be non-null if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.scroll_view_pinned_import, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollViewPinnedImportBinding bind(@NonNull View rootView) {
    int id;
    // This labeled block lets any failed lookup break out with id still holding the id it searched
    // for, which skips construction and falls through to the exception below.
    missingId: {
      id = R.id.participant_pinned_mute_icon_container;
      RelativeLayout participantPinnedMuteIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (participantPinnedMuteIconContainer == null) {
        break missingId;
      }

      id = R.id.participant_pinned_name;
      TextView participantPinnedName = ViewBindings.findChildViewById(rootView, id);
      if (participantPinnedName == null) {
        break missingId;
      }

      id = R.id.participant_pinned_name_container;
      RelativeLayout participantPinnedNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (participantPinnedNameContainer == null) {
        break missingId;
      }

      id = R.id.participant_pinned_video_icon_container;
      RelativeLayout participantPinnedVideoIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (participantPinnedVideoIconContainer == null) {
        break missingId;
      }

      // findChildViewById never returns the root itself, so the root is cast to fill the pinned
      // root field. This cast, and the one in the constructor call, throw ClassCastException if
      // the layout root is not a RelativeLayout.
      RelativeLayout pinnedUIRootview = (RelativeLayout) rootView;

      return new ScrollViewPinnedImportBinding((RelativeLayout) rootView,
          participantPinnedMuteIconContainer, participantPinnedName, participantPinnedNameContainer,
          participantPinnedVideoIconContainer, pinnedUIRootview);
    }
    // For example, if the mute icon container is missing, id is still
    // participant_pinned_mute_icon_container and its full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
