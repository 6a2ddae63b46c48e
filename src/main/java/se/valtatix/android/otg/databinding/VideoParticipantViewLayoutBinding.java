/*
 * Binds the video_participant_view_layout tree. Its ConstraintLayout root holds a WebRTC
 * SurfaceViewRenderer for a participant's video, a PinchZoomView, mute and video icons with their
 * containers, avatar images, a rounded mask view and a nested pinned section. bind is reached from
 * either inflate overload or called on an existing tree. It looks each child up by id in a fixed
 * order, wraps the nested section in its own ScrollViewPinnedImportBinding, and returns a binding
 * only if every lookup succeeded. The first missing id is reported by resource name in a
 * NullPointerException.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.webrtc.SurfaceViewRenderer;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.module.imageviewer.PinchZoomView;
import se.valtatix.android.otg.shared.view.ValtatixRoundedRectangularMask;

public final class VideoParticipantViewLayoutBinding implements ViewBinding {
  /**
   * The same object as listedParticipantRootview; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled by casting the root instead of by id lookup, because the child search used in bind
   * looks only below the root view.
   */
  @NonNull
  public final ConstraintLayout listedParticipantRootview;

  @NonNull
  public final ImageView participantMuteIcon;

  @NonNull
  public final RelativeLayout participantMuteIconContainer;

  @NonNull
  public final ImageView participantVideoIcon;

  @NonNull
  public final RelativeLayout participantVideoIconContainer;

  /**
   * The WebRTC view that draws the participant's video frames. This binding only holds the
   * reference to it.
   */
  @NonNull
  public final SurfaceViewRenderer participantsView;

  @NonNull
  public final PinchZoomView participantsZoomView;

  /**
   * A nested binding rather than a view. Callers reach the pinned section's children through its
   * fields, and its root view through its getRoot.
   */
  @NonNull
  public final ScrollViewPinnedImportBinding scrollviewPinnedImport;

  @NonNull
  public final ValtatixRoundedRectangularMask squircle;

  @NonNull
  public final RelativeLayout unpinnedUI;

  @NonNull
  public final ImageView videoAvatarBig;

  @NonNull
  public final ImageView videoAvatarIcon;

  /**
   * Private. bind calls it only after all lookups succeed, so none of these fields is null.
   */
  private VideoParticipantViewLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout listedParticipantRootview, @NonNull ImageView participantMuteIcon,
      @NonNull RelativeLayout participantMuteIconContainer,
      @NonNull ImageView participantVideoIcon,
      @NonNull RelativeLayout participantVideoIconContainer,
      @NonNull SurfaceViewRenderer participantsView, @NonNull PinchZoomView participantsZoomView,
      @NonNull ScrollViewPinnedImportBinding scrollviewPinnedImport,
      @NonNull ValtatixRoundedRectangularMask squircle, @NonNull RelativeLayout unpinnedUI,
      @NonNull ImageView videoAvatarBig, @NonNull ImageView videoAvatarIcon) {
    this.rootView = rootView;
    this.listedParticipantRootview = listedParticipantRootview;
    this.participantMuteIcon = participantMuteIcon;
    this.participantMuteIconContainer = participantMuteIconContainer;
    this.participantVideoIcon = participantVideoIcon;
    this.participantVideoIconContainer = participantVideoIconContainer;
    this.participantsView = participantsView;
    this.participantsZoomView = participantsZoomView;
    this.scrollviewPinnedImport = scrollviewPinnedImport;
    this.squircle = squircle;
    this.unpinnedUI = unpinnedUI;
    this.videoAvatarBig = videoAvatarBig;
    this.videoAvatarIcon = videoAvatarIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoParticipantViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so LayoutParams for the root come from whoever adds it later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoParticipantViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false resolves the root's layout attributes for that parent
    // while still returning the layout root. The addView below does the attaching when asked, and
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.video_participant_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoParticipantViewLayoutBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing child view.
    int id;
    // Each break carries control to the throw after the block, with id set to the lookup that
    // failed.
    missingId: {
      // This cast comes first, so a root that is not a ConstraintLayout throws ClassCastException
      // before any id is checked.
      ConstraintLayout listedParticipantRootview = (ConstraintLayout) rootView;

      // The lookup order sets which id is reported. For example, with participants_view and
      // video_avatar_icon both missing, the message names participants_view.
      id = R.id.participant_mute_icon;
      ImageView participantMuteIcon = ViewBindings.findChildViewById(rootView, id);
      if (participantMuteIcon == null) {
        break missingId;
      }

      id = R.id.participant_mute_icon_container;
      RelativeLayout participantMuteIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (participantMuteIconContainer == null) {
        break missingId;
      }

      id = R.id.participant_video_icon;
      ImageView participantVideoIcon = ViewBindings.findChildViewById(rootView, id);
      if (participantVideoIcon == null) {
        break missingId;
      }

      id = R.id.participant_video_icon_container;
      RelativeLayout participantVideoIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (participantVideoIconContainer == null) {
        break missingId;
      }

      id = R.id.participants_view;
      SurfaceViewRenderer participantsView = ViewBindings.findChildViewById(rootView, id);
      if (participantsView == null) {
        break missingId;
      }

      id = R.id.participants_zoom_view;
      PinchZoomView participantsZoomView = ViewBindings.findChildViewById(rootView, id);
      if (participantsZoomView == null) {
        break missingId;
      }

      id = R.id.scrollview_pinned_import;
      // Found as a plain View first, so a missing nested section is reported through the same
      // missingId path as the other children.
      View scrollviewPinnedImport = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewPinnedImport == null) {
        break missingId;
      }
      // The found view is handed to ScrollViewPinnedImportBinding.bind, and the field keeps the
      // binding it returns rather than the raw view. An exception thrown from that call leaves
      // bind directly and does not pass through the missingId block.
      ScrollViewPinnedImportBinding binding_scrollviewPinnedImport = ScrollViewPinnedImportBinding.bind(scrollviewPinnedImport);

      id = R.id.squircle;
      ValtatixRoundedRectangularMask squircle = ViewBindings.findChildViewById(rootView, id);
      if (squircle == null) {
        break missingId;
      }

      id = R.id.unpinnedUI;
      RelativeLayout unpinnedUI = ViewBindings.findChildViewById(rootView, id);
      if (unpinnedUI == null) {
        break missingId;
      }

      id = R.id.video_avatar_big;
      ImageView videoAvatarBig = ViewBindings.findChildViewById(rootView, id);
      if (videoAvatarBig == null) {
        break missingId;
      }

      id = R.id.video_avatar_icon;
      ImageView videoAvatarIcon = ViewBindings.findChildViewById(rootView, id);
      if (videoAvatarIcon == null) {
        break missingId;
      }

      // The root is passed twice: once as rootView and once as listedParticipantRootview.
      return new VideoParticipantViewLayoutBinding((ConstraintLayout) rootView,
          listedParticipantRootview, participantMuteIcon, participantMuteIconContainer,
          participantVideoIcon, participantVideoIconContainer, participantsView,
          participantsZoomView, binding_scrollviewPinnedImport, squircle, unpinnedUI,
          videoAvatarBig, videoAvatarIcon);
    }
    // Turns the failed numeric id into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
