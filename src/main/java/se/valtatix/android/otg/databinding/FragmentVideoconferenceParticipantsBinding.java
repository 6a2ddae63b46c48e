/*
 * Collects the videoconference participants screen into one object with fifteen typed views under
 * a RelativeLayout root. These include top and bottom bars, three ValtatixBtnCircular buttons,
 * local and pinned participant containers, a RecyclerView, an empty-state text and a thumbnail
 * container. inflate builds the tree from R.layout.fragment_videoconference_participants and
 * passes the root to bind, which looks up the fifteen ids one after another. The first id not
 * found stops the bind with a NullPointerException naming it. If all are found, the private
 * constructor stores each in a public final field.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixTextView;
import se.valtatix.android.otg.shared.view.btn.ValtatixBtnCircular;

public final class FragmentVideoconferenceParticipantsBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view bind received, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomBar;

  /**
   * The three local buttons share the ValtatixBtnCircular type; only their ids tell them apart.
   */
  @NonNull
  public final ValtatixBtnCircular localCallButton;

  @NonNull
  public final ValtatixBtnCircular localMuteButton;

  @NonNull
  public final ValtatixBtnCircular localMuteVideoButton;

  @NonNull
  public final LinearLayout localParticipantContainer;

  @NonNull
  public final RecyclerView participantsRecyclerview;

  @NonNull
  public final ValtatixTextView participantsViewRootEmptyStateTextview;

  @NonNull
  public final LinearLayout pinnedParticipantContainer;

  /**
   * Typed as plain View, so callers get only the View API here unless they cast, and bind accepts
   * any view class at this id.
   */
  @NonNull
  public final View thumbnailContainer;

  @NonNull
  public final RelativeLayout topBar;

  @NonNull
  public final ImageView topBarCameraRotationButton;

  /**
   * Also a plain View, so its concrete class is never checked.
   */
  @NonNull
  public final View topBarHideConferenceBtnClicksurface;

  @NonNull
  public final ValtatixTextView topBarMeetingText;

  @NonNull
  public final ImageView topBarMoreButton;

  @NonNull
  public final ImageView topBarSpeakerButton;

  private FragmentVideoconferenceParticipantsBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomBar, @NonNull ValtatixBtnCircular localCallButton,
      @NonNull ValtatixBtnCircular localMuteButton,
      @NonNull ValtatixBtnCircular localMuteVideoButton,
      @NonNull LinearLayout localParticipantContainer,
      @NonNull RecyclerView participantsRecyclerview,
      @NonNull ValtatixTextView participantsViewRootEmptyStateTextview,
      @NonNull LinearLayout pinnedParticipantContainer, @NonNull View thumbnailContainer,
      @NonNull RelativeLayout topBar, @NonNull ImageView topBarCameraRotationButton,
      @NonNull View topBarHideConferenceBtnClicksurface,
      @NonNull ValtatixTextView topBarMeetingText, @NonNull ImageView topBarMoreButton,
      @NonNull ImageView topBarSpeakerButton) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.localCallButton = localCallButton;
    this.localMuteButton = localMuteButton;
    this.localMuteVideoButton = localMuteVideoButton;
    this.localParticipantContainer = localParticipantContainer;
    this.participantsRecyclerview = participantsRecyclerview;
    this.participantsViewRootEmptyStateTextview = participantsViewRootEmptyStateTextview;
    this.pinnedParticipantContainer = pinnedParticipantContainer;
    this.thumbnailContainer = thumbnailContainer;
    this.topBar = topBar;
    this.topBarCameraRotationButton = topBarCameraRotationButton;
    this.topBarHideConferenceBtnClicksurface = topBarHideConferenceBtnClicksurface;
    this.topBarMeetingText = topBarMeetingText;
    this.topBarMoreButton = topBarMoreButton;
    this.topBarSpeakerButton = topBarSpeakerButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoconferenceParticipantsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root comes back detached with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoconferenceParticipantsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout root itself, which bind
    // needs. Attaching, when asked for, happens through addView below.
    View root = inflater.inflate(R.layout.fragment_videoconference_participants, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoconferenceParticipantsBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Every miss goes to the single throw after this block, so all fifteen views share one error
    // path and one message format.
    missingId: {
      id = R.id.bottom_bar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.local_call_button;
      ValtatixBtnCircular localCallButton = ViewBindings.findChildViewById(rootView, id);
      if (localCallButton == null) {
        break missingId;
      }

      id = R.id.local_mute_button;
      ValtatixBtnCircular localMuteButton = ViewBindings.findChildViewById(rootView, id);
      if (localMuteButton == null) {
        break missingId;
      }

      id = R.id.local_mute_video_button;
      ValtatixBtnCircular localMuteVideoButton = ViewBindings.findChildViewById(rootView, id);
      if (localMuteVideoButton == null) {
        break missingId;
      }

      id = R.id.local_participant_container;
      LinearLayout localParticipantContainer = ViewBindings.findChildViewById(rootView, id);
      if (localParticipantContainer == null) {
        break missingId;
      }

      id = R.id.participants_recyclerview;
      RecyclerView participantsRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (participantsRecyclerview == null) {
        break missingId;
      }

      id = R.id.participants_view_root_empty_state_textview;
      ValtatixTextView participantsViewRootEmptyStateTextview = ViewBindings.findChildViewById(rootView, id);
      if (participantsViewRootEmptyStateTextview == null) {
        break missingId;
      }

      id = R.id.pinned_participant_container;
      LinearLayout pinnedParticipantContainer = ViewBindings.findChildViewById(rootView, id);
      if (pinnedParticipantContainer == null) {
        break missingId;
      }

      id = R.id.thumbnail_container;
      View thumbnailContainer = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailContainer == null) {
        break missingId;
      }

      // Order decides what is reported. If top_bar and top_bar_more_button are both missing, only
      // top_bar is named, because its lookup runs first.
      id = R.id.top_bar;
      RelativeLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.top_bar_camera_rotation_button;
      ImageView topBarCameraRotationButton = ViewBindings.findChildViewById(rootView, id);
      if (topBarCameraRotationButton == null) {
        break missingId;
      }

      id = R.id.top_bar_hide_conference_btn_clicksurface;
      View topBarHideConferenceBtnClicksurface = ViewBindings.findChildViewById(rootView, id);
      if (topBarHideConferenceBtnClicksurface == null) {
        break missingId;
      }

      id = R.id.top_bar_meeting_text;
      ValtatixTextView topBarMeetingText = ViewBindings.findChildViewById(rootView, id);
      if (topBarMeetingText == null) {
        break missingId;
      }

      id = R.id.top_bar_more_button;
      ImageView topBarMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (topBarMoreButton == null) {
        break missingId;
      }

      id = R.id.top_bar_speaker_button;
      ImageView topBarSpeakerButton = ViewBindings.findChildViewById(rootView, id);
      if (topBarSpeakerButton == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs only after all fifteen lookups pass, so a wrong root type
      // shows up as ClassCastException and not as a missing view.
      return new FragmentVideoconferenceParticipantsBinding((RelativeLayout) rootView, bottomBar,
          localCallButton, localMuteButton, localMuteVideoButton, localParticipantContainer,
          participantsRecyclerview, participantsViewRootEmptyStateTextview,
          pinnedParticipantContainer, thumbnailContainer, topBar, topBarCameraRotationButton,
          topBarHideConferenceBtnClicksurface, topBarMeetingText, topBarMoreButton,
          topBarSpeakerButton);
    }
    // id still holds the lookup that broke out. For example, with only top_bar_speaker_button
    // absent, the message names that id after fourteen successful lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
