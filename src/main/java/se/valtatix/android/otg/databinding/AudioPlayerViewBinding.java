/*
 * Binds the audio_player_view layout, a MotionLayout root holding the player's card, buttons, text
 * views, seek bar, progress bar, avatar view and a Group. inflate builds the tree and hands it to
 * bind. bind finds each of seventeen child views by ID in a fixed order, takes the root itself as
 * audioPlayerCardRoot by cast, and builds the binding only when all are present. The first missing
 * ID stops the lookups and is named in a NullPointerException. Callers reach the player's views
 * through the public fields and the whole tree through getRoot.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixAvatarViewSmall;
import se.valtatix.android.otg.shared.view.ValtatixTextView;
import se.valtatix.android.otg.shared.view.btn.ValtatixBtnImageWithProgress;

public final class AudioPlayerViewBinding implements ViewBinding {
  /**
   * Same MotionLayout as audioPlayerCardRoot; getRoot returns this private reference.
   */
  @NonNull
  private final MotionLayout rootView;

  /**
   * The field type must match the view class in the layout. The assignment from findChildViewById
   * in bind is an unchecked generic cast, so a different class fails there with ClassCastException
   * rather than returning null.
   */
  @NonNull
  public final ValtatixBtnImageWithProgress audioPlayerAlternativeIcon;

  @NonNull
  public final CardView audioPlayerCard;

  /**
   * The root view itself under its layout ID name; bind sets it by casting rootView, so it is
   * never searched for among the children.
   */
  @NonNull
  public final MotionLayout audioPlayerCardRoot;

  @NonNull
  public final ValtatixBtnImageWithProgress audioPlayerControlButton;

  @NonNull
  public final ValtatixTextView audioPlayerDuration;

  @NonNull
  public final ImageView audioPlayerForward10;

  @NonNull
  public final Group audioPlayerMaximizedControls;

  @NonNull
  public final ValtatixTextView audioPlayerPlaybackSpeed;

  @NonNull
  public final ValtatixTextView audioPlayerProgress;

  @NonNull
  public final ValtatixTextView audioPlayerProgressMinimized;

  @NonNull
  public final ImageView audioPlayerReplay10;

  @NonNull
  public final ImageFilterView audioPlayerRightControlButton;

  @NonNull
  public final AppCompatSeekBar audioPlayerSeekbar;

  @NonNull
  public final ProgressBar audioPlayerSmallPlayProgress;

  @NonNull
  public final ImageView audioPlayerSpeaker;

  @NonNull
  public final ValtatixAvatarViewSmall audioPlayerStatus;

  @NonNull
  public final ValtatixTextView audioPlayerSubtitle;

  @NonNull
  public final ValtatixTextView audioPlayerTitle;

  /**
   * Private; only bind calls it, with every argument checked non-null, and rootView and
   * audioPlayerCardRoot receive the same object.
   */
  private AudioPlayerViewBinding(@NonNull MotionLayout rootView,
      @NonNull ValtatixBtnImageWithProgress audioPlayerAlternativeIcon,
      @NonNull CardView audioPlayerCard, @NonNull MotionLayout audioPlayerCardRoot,
      @NonNull ValtatixBtnImageWithProgress audioPlayerControlButton,
      @NonNull ValtatixTextView audioPlayerDuration, @NonNull ImageView audioPlayerForward10,
      @NonNull Group audioPlayerMaximizedControls,
      @NonNull ValtatixTextView audioPlayerPlaybackSpeed,
      @NonNull ValtatixTextView audioPlayerProgress,
      @NonNull ValtatixTextView audioPlayerProgressMinimized,
      @NonNull ImageView audioPlayerReplay10,
      @NonNull ImageFilterView audioPlayerRightControlButton,
      @NonNull AppCompatSeekBar audioPlayerSeekbar,
      @NonNull ProgressBar audioPlayerSmallPlayProgress, @NonNull ImageView audioPlayerSpeaker,
      @NonNull ValtatixAvatarViewSmall audioPlayerStatus,
      @NonNull ValtatixTextView audioPlayerSubtitle, @NonNull ValtatixTextView audioPlayerTitle) {
    this.rootView = rootView;
    this.audioPlayerAlternativeIcon = audioPlayerAlternativeIcon;
    this.audioPlayerCard = audioPlayerCard;
    this.audioPlayerCardRoot = audioPlayerCardRoot;
    this.audioPlayerControlButton = audioPlayerControlButton;
    this.audioPlayerDuration = audioPlayerDuration;
    this.audioPlayerForward10 = audioPlayerForward10;
    this.audioPlayerMaximizedControls = audioPlayerMaximizedControls;
    this.audioPlayerPlaybackSpeed = audioPlayerPlaybackSpeed;
    this.audioPlayerProgress = audioPlayerProgress;
    this.audioPlayerProgressMinimized = audioPlayerProgressMinimized;
    this.audioPlayerReplay10 = audioPlayerReplay10;
    this.audioPlayerRightControlButton = audioPlayerRightControlButton;
    this.audioPlayerSeekbar = audioPlayerSeekbar;
    this.audioPlayerSmallPlayProgress = audioPlayerSmallPlayProgress;
    this.audioPlayerSpeaker = audioPlayerSpeaker;
    this.audioPlayerStatus = audioPlayerStatus;
    this.audioPlayerSubtitle = audioPlayerSubtitle;
    this.audioPlayerTitle = audioPlayerTitle;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioPlayerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no layout parameters from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioPlayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false and addView below does the attaching, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.audio_player_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioPlayerViewBinding bind(@NonNull View rootView) {
    // When a required view is missing, id holds its resource ID for the error message.
    int id;
    // id is reassigned before each lookup; on a break it holds the first of the seventeen IDs not
    // found, checked in the order written.
    missingId: {
      id = R.id.audio_player_alternative_icon;
      ValtatixBtnImageWithProgress audioPlayerAlternativeIcon = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerAlternativeIcon == null) {
        break missingId;
      }

      id = R.id.audio_player_card;
      CardView audioPlayerCard = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerCard == null) {
        break missingId;
      }

      // Sits between lookups but does not change id. A root that is not a MotionLayout throws
      // ClassCastException here, after the first two children were found.
      MotionLayout audioPlayerCardRoot = (MotionLayout) rootView;

      id = R.id.audio_player_control_button;
      ValtatixBtnImageWithProgress audioPlayerControlButton = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerControlButton == null) {
        break missingId;
      }

      id = R.id.audio_player_duration;
      ValtatixTextView audioPlayerDuration = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerDuration == null) {
        break missingId;
      }

      // IDs ending in _10 map to fields ending in 10: audio_player_forward_10 becomes
      // audioPlayerForward10, and audio_player_replay_10 becomes audioPlayerReplay10.
      id = R.id.audio_player_forward_10;
      ImageView audioPlayerForward10 = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerForward10 == null) {
        break missingId;
      }

      id = R.id.audio_player_maximized_controls;
      // A ConstraintLayout Group is itself a View, so it is found by ID like the other children;
      // the binding holds the Group, not the views it lists.
      Group audioPlayerMaximizedControls = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerMaximizedControls == null) {
        break missingId;
      }

      id = R.id.audio_player_playback_speed;
      ValtatixTextView audioPlayerPlaybackSpeed = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerPlaybackSpeed == null) {
        break missingId;
      }

      id = R.id.audio_player_progress;
      ValtatixTextView audioPlayerProgress = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerProgress == null) {
        break missingId;
      }

      id = R.id.audio_player_progress_minimized;
      ValtatixTextView audioPlayerProgressMinimized = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerProgressMinimized == null) {
        break missingId;
      }

      id = R.id.audio_player_replay_10;
      ImageView audioPlayerReplay10 = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerReplay10 == null) {
        break missingId;
      }

      id = R.id.audio_player_right_control_button;
      // Typed as ImageFilterView, so the view under this ID must be that class or a subclass.
      ImageFilterView audioPlayerRightControlButton = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerRightControlButton == null) {
        break missingId;
      }

      id = R.id.audio_player_seekbar;
      AppCompatSeekBar audioPlayerSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerSeekbar == null) {
        break missingId;
      }

      id = R.id.audio_player_small_play_progress;
      ProgressBar audioPlayerSmallPlayProgress = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerSmallPlayProgress == null) {
        break missingId;
      }

      id = R.id.audio_player_speaker;
      ImageView audioPlayerSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerSpeaker == null) {
        break missingId;
      }

      id = R.id.audio_player_status;
      ValtatixAvatarViewSmall audioPlayerStatus = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerStatus == null) {
        break missingId;
      }

      id = R.id.audio_player_subtitle;
      ValtatixTextView audioPlayerSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerSubtitle == null) {
        break missingId;
      }

      // Final check; control reaches the constructor only when all seventeen lookups succeeded.
      id = R.id.audio_player_title;
      ValtatixTextView audioPlayerTitle = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerTitle == null) {
        break missingId;
      }

      // rootView is passed twice, once cast here for the private root and once already cast as
      // audioPlayerCardRoot.
      return new AudioPlayerViewBinding((MotionLayout) rootView, audioPlayerAlternativeIcon,
          audioPlayerCard, audioPlayerCardRoot, audioPlayerControlButton, audioPlayerDuration,
          audioPlayerForward10, audioPlayerMaximizedControls, audioPlayerPlaybackSpeed,
          audioPlayerProgress, audioPlayerProgressMinimized, audioPlayerReplay10,
          audioPlayerRightControlButton, audioPlayerSeekbar, audioPlayerSmallPlayProgress,
          audioPlayerSpeaker, audioPlayerStatus, audioPlayerSubtitle, audioPlayerTitle);
    }
    // Turns the last assigned id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
