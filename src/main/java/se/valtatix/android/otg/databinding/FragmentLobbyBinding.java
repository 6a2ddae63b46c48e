/*
 * Binds the fragment_lobby layout to typed view references. inflate builds the view tree from the
 * layout resource, optionally adds it to a parent, and then passes the root to bind. bind finds
 * each required child by id and hands them all to the private constructor. The resulting instance
 * is immutable, so callers read views from fields instead of repeating findViewById calls; the
 * empty-participants block is held as its own nested binding. bind can also be called directly on
 * a root inflated elsewhere, and it fails with a NullPointerException naming the first id it
 * cannot find.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixEditText;
import se.valtatix.android.otg.shared.view.ValtatixSwitch;
import se.valtatix.android.otg.shared.view.ValtatixTextView;
import se.valtatix.android.otg.shared.view.ValtatixToolbarView;
import se.valtatix.android.otg.shared.view.btn.ValtatixBtn;

public final class FragmentLobbyBinding implements ViewBinding {
  /**
   * Top of the bound tree, kept private and exposed through getRoot, whose return type is narrowed
   * to LinearLayout so callers get the concrete container without a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field is final and set once by the constructor, so an instance always refers
   * to the single tree passed to bind; inflating the layout again needs a new binding. None of
   * these fields can be null on a built instance, because bind checks every lookup before calling
   * the constructor.
   */
  @NonNull
  public final ValtatixBtn buttonJoinConference;

  @NonNull
  public final ValtatixBtn buttonRetryPin;

  @NonNull
  public final ValtatixBtn callButton;

  @NonNull
  public final MaterialButton callInButton;

  @NonNull
  public final ImageButton cameraButton;

  @NonNull
  public final RelativeLayout cameraOffView;

  @NonNull
  public final ValtatixTextView cameraStateOffText;

  @NonNull
  public final ValtatixTextView conferenceOpenText;

  @NonNull
  public final LinearLayout conferenceStatusSwitchContainer;

  @NonNull
  public final ValtatixSwitch conferenceSwitch;

  @NonNull
  public final LinearLayout containerExternalUser;

  @NonNull
  public final ValtatixEditText etUsernameInput;

  @NonNull
  public final ConstraintLayout infoContainer;

  @NonNull
  public final LinearLayout joinContainer;

  @NonNull
  public final ValtatixTextView joiningInfoTitle;

  @NonNull
  public final RelativeLayout linkContainer;

  @NonNull
  public final ValtatixTextView liveBadgeValue;

  @NonNull
  public final ConstraintLayout liveNowContainer;

  @NonNull
  public final ValtatixTextView liveNowTitle;

  @NonNull
  public final ValtatixTextView lobbyNumberHeader;

  @NonNull
  public final ValtatixTextView lobbyPinHeader;

  @NonNull
  public final MaterialButton lobbyShareInfoButton;

  @NonNull
  public final ImageButton micButton;

  @NonNull
  public final ValtatixTextView micStateText;

  @NonNull
  public final ImageView micToastStateIcon;

  /**
   * Holds the binding of the included block rather than its View, so that block's children are
   * reached through this object. Its root is found under the id no_participants_layout_container
   * and then wrapped by EmptyStateNoParticipantsBinding.bind.
   */
  @NonNull
  public final EmptyStateNoParticipantsBinding noParticipantsLayoutContainer;

  @NonNull
  public final RelativeLayout numberContainer;

  @NonNull
  public final ConstraintLayout numberExistsContainer;

  @NonNull
  public final RecyclerView participantsRecyclerview;

  @NonNull
  public final ValtatixTextView phoneNumber;

  @NonNull
  public final RelativeLayout pinContainer;

  @NonNull
  public final ProgressBar pinRequestProgress;

  @NonNull
  public final ValtatixTextView pinText;

  @NonNull
  public final ConstraintLayout previewContainer;

  @NonNull
  public final ValtatixToolbarView valtatixToolbarView;

  @NonNull
  public final ConstraintLayout toastMicState;

  @NonNull
  public final ValtatixTextView videoLinkHeader;

  @NonNull
  public final PreviewView videoPreview;

  @NonNull
  public final ValtatixTextView videoUrl;

  /**
   * Private so that only bind can build an instance, and only after every lookup has been checked.
   * Many parameters share a type, such as the ValtatixTextView ones. Passing two of them in swapped
   * order still compiles but binds the wrong views, so the call in bind must keep this exact
   * order.
   */
  private FragmentLobbyBinding(@NonNull LinearLayout rootView,
      @NonNull ValtatixBtn buttonJoinConference, @NonNull ValtatixBtn buttonRetryPin,
      @NonNull ValtatixBtn callButton, @NonNull MaterialButton callInButton,
      @NonNull ImageButton cameraButton, @NonNull RelativeLayout cameraOffView,
      @NonNull ValtatixTextView cameraStateOffText, @NonNull ValtatixTextView conferenceOpenText,
      @NonNull LinearLayout conferenceStatusSwitchContainer, @NonNull ValtatixSwitch conferenceSwitch,
      @NonNull LinearLayout containerExternalUser, @NonNull ValtatixEditText etUsernameInput,
      @NonNull ConstraintLayout infoContainer, @NonNull LinearLayout joinContainer,
      @NonNull ValtatixTextView joiningInfoTitle, @NonNull RelativeLayout linkContainer,
      @NonNull ValtatixTextView liveBadgeValue, @NonNull ConstraintLayout liveNowContainer,
      @NonNull ValtatixTextView liveNowTitle, @NonNull ValtatixTextView lobbyNumberHeader,
      @NonNull ValtatixTextView lobbyPinHeader, @NonNull MaterialButton lobbyShareInfoButton,
      @NonNull ImageButton micButton, @NonNull ValtatixTextView micStateText,
      @NonNull ImageView micToastStateIcon,
      @NonNull EmptyStateNoParticipantsBinding noParticipantsLayoutContainer,
      @NonNull RelativeLayout numberContainer, @NonNull ConstraintLayout numberExistsContainer,
      @NonNull RecyclerView participantsRecyclerview, @NonNull ValtatixTextView phoneNumber,
      @NonNull RelativeLayout pinContainer, @NonNull ProgressBar pinRequestProgress,
      @NonNull ValtatixTextView pinText, @NonNull ConstraintLayout previewContainer,
      @NonNull ValtatixToolbarView valtatixToolbarView, @NonNull ConstraintLayout toastMicState,
      @NonNull ValtatixTextView videoLinkHeader, @NonNull PreviewView videoPreview,
      @NonNull ValtatixTextView videoUrl) {
    // The assignments do no checks of their own; the non-null guarantee comes from bind, which
    // only reaches this constructor after every lookup returned a view.
    this.rootView = rootView;
    this.buttonJoinConference = buttonJoinConference;
    this.buttonRetryPin = buttonRetryPin;
    this.callButton = callButton;
    this.callInButton = callInButton;
    this.cameraButton = cameraButton;
    this.cameraOffView = cameraOffView;
    this.cameraStateOffText = cameraStateOffText;
    this.conferenceOpenText = conferenceOpenText;
    this.conferenceStatusSwitchContainer = conferenceStatusSwitchContainer;
    this.conferenceSwitch = conferenceSwitch;
    this.containerExternalUser = containerExternalUser;
    this.etUsernameInput = etUsernameInput;
    this.infoContainer = infoContainer;
    this.joinContainer = joinContainer;
    this.joiningInfoTitle = joiningInfoTitle;
    this.linkContainer = linkContainer;
    this.liveBadgeValue = liveBadgeValue;
    this.liveNowContainer = liveNowContainer;
    this.liveNowTitle = liveNowTitle;
    this.lobbyNumberHeader = lobbyNumberHeader;
    this.lobbyPinHeader = lobbyPinHeader;
    this.lobbyShareInfoButton = lobbyShareInfoButton;
    this.micButton = micButton;
    this.micStateText = micStateText;
    this.micToastStateIcon = micToastStateIcon;
    this.noParticipantsLayoutContainer = noParticipantsLayoutContainer;
    this.numberContainer = numberContainer;
    this.numberExistsContainer = numberExistsContainer;
    this.participantsRecyclerview = participantsRecyclerview;
    this.phoneNumber = phoneNumber;
    this.pinContainer = pinContainer;
    this.pinRequestProgress = pinRequestProgress;
    this.pinText = pinText;
    this.previewContainer = previewContainer;
    this.valtatixToolbarView = valtatixToolbarView;
    this.toastMicState = toastMicState;
    this.videoLinkHeader = videoLinkHeader;
    this.videoPreview = videoPreview;
    this.videoUrl = videoUrl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that was passed to bind, not a copy or a new inflation.
    return rootView;
  }

  @NonNull
  public static FragmentLobbyBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflater has no container to build layout params from, and the
    // root's layout_ attributes are not turned into params. Use the three-argument form when the
    // tree will sit in a known container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLobbyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false, even when attachToParent is true, so the inflater returns
    // the layout root itself rather than the parent. A non-null parent is still used to create
    // layout params that match it.
    View root = inflater.inflate(R.layout.fragment_lobby, parent, false);
    // With attachToParent true the parent must be non-null, because addView is called on it; a
    // null parent here throws NullPointerException. The view is attached before bind runs, so the
    // lookups work on a tree already placed in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLobbyBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the id of the first missing one is reported.
    int id;
    // The labeled block lets any failed lookup jump straight past the constructor call. id is
    // assigned before each lookup, so after a break it still holds the id that came back null.
    // Example: if button_join_conference is found but button_retry_pin is not, the break leaves id
    // equal to R.id.button_retry_pin, and the exception names that id; later views are never
    // searched, even if they are also missing.
    missingId: {
      id = R.id.button_join_conference;
      // findChildViewById searches below rootView, and its generic result is cast to the type of
      // the local variable. A view carrying this id but of an incompatible class therefore fails
      // with ClassCastException at this assignment, not with the missing-view error.
      ValtatixBtn buttonJoinConference = ViewBindings.findChildViewById(rootView, id);
      if (buttonJoinConference == null) {
        break missingId;
      }

      id = R.id.button_retry_pin;
      ValtatixBtn buttonRetryPin = ViewBindings.findChildViewById(rootView, id);
      if (buttonRetryPin == null) {
        break missingId;
      }

      id = R.id.call_button;
      ValtatixBtn callButton = ViewBindings.findChildViewById(rootView, id);
      if (callButton == null) {
        break missingId;
      }

      id = R.id.call_in_button;
      MaterialButton callInButton = ViewBindings.findChildViewById(rootView, id);
      if (callInButton == null) {
        break missingId;
      }

      id = R.id.camera_button;
      ImageButton cameraButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraButton == null) {
        break missingId;
      }

      id = R.id.camera_off_view;
      RelativeLayout cameraOffView = ViewBindings.findChildViewById(rootView, id);
      if (cameraOffView == null) {
        break missingId;
      }

      id = R.id.camera_state_off_text;
      ValtatixTextView cameraStateOffText = ViewBindings.findChildViewById(rootView, id);
      if (cameraStateOffText == null) {
        break missingId;
      }

      id = R.id.conference_open_text;
      ValtatixTextView conferenceOpenText = ViewBindings.findChildViewById(rootView, id);
      if (conferenceOpenText == null) {
        break missingId;
      }

      id = R.id.conference_status_switch_container;
      LinearLayout conferenceStatusSwitchContainer = ViewBindings.findChildViewById(rootView, id);
      if (conferenceStatusSwitchContainer == null) {
        break missingId;
      }

      id = R.id.conference_switch;
      ValtatixSwitch conferenceSwitch = ViewBindings.findChildViewById(rootView, id);
      if (conferenceSwitch == null) {
        break missingId;
      }

      id = R.id.container_external_user;
      LinearLayout containerExternalUser = ViewBindings.findChildViewById(rootView, id);
      if (containerExternalUser == null) {
        break missingId;
      }

      id = R.id.et_username_input;
      ValtatixEditText etUsernameInput = ViewBindings.findChildViewById(rootView, id);
      if (etUsernameInput == null) {
        break missingId;
      }

      id = R.id.info_container;
      ConstraintLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      id = R.id.join_container;
      LinearLayout joinContainer = ViewBindings.findChildViewById(rootView, id);
      if (joinContainer == null) {
        break missingId;
      }

      id = R.id.joining_info_title;
      ValtatixTextView joiningInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (joiningInfoTitle == null) {
        break missingId;
      }

      id = R.id.link_container;
      RelativeLayout linkContainer = ViewBindings.findChildViewById(rootView, id);
      if (linkContainer == null) {
        break missingId;
      }

      id = R.id.live_badge_value;
      ValtatixTextView liveBadgeValue = ViewBindings.findChildViewById(rootView, id);
      if (liveBadgeValue == null) {
        break missingId;
      }

      id = R.id.live_now_container;
      ConstraintLayout liveNowContainer = ViewBindings.findChildViewById(rootView, id);
      if (liveNowContainer == null) {
        break missingId;
      }

      id = R.id.live_now_title;
      ValtatixTextView liveNowTitle = ViewBindings.findChildViewById(rootView, id);
      if (liveNowTitle == null) {
        break missingId;
      }

      id = R.id.lobby_number_header;
      ValtatixTextView lobbyNumberHeader = ViewBindings.findChildViewById(rootView, id);
      if (lobbyNumberHeader == null) {
        break missingId;
      }

      id = R.id.lobby_pin_header;
      ValtatixTextView lobbyPinHeader = ViewBindings.findChildViewById(rootView, id);
      if (lobbyPinHeader == null) {
        break missingId;
      }

      id = R.id.lobby_share_info_button;
      MaterialButton lobbyShareInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (lobbyShareInfoButton == null) {
        break missingId;
      }

      id = R.id.mic_button;
      ImageButton micButton = ViewBindings.findChildViewById(rootView, id);
      if (micButton == null) {
        break missingId;
      }

      id = R.id.mic_state_text;
      ValtatixTextView micStateText = ViewBindings.findChildViewById(rootView, id);
      if (micStateText == null) {
        break missingId;
      }

      id = R.id.mic_toast_state_icon;
      ImageView micToastStateIcon = ViewBindings.findChildViewById(rootView, id);
      if (micToastStateIcon == null) {
        break missingId;
      }

      id = R.id.no_participants_layout_container;
      // Looked up as a plain View because the next step wraps it in its own binding class; this
      // null check covers only the included block's root.
      View noParticipantsLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (noParticipantsLayoutContainer == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so if a later view in this layout is
      // missing, its result is simply dropped when the break leaves the block.
      EmptyStateNoParticipantsBinding binding_noParticipantsLayoutContainer = EmptyStateNoParticipantsBinding.bind(noParticipantsLayoutContainer);

      id = R.id.number_container;
      RelativeLayout numberContainer = ViewBindings.findChildViewById(rootView, id);
      if (numberContainer == null) {
        break missingId;
      }

      id = R.id.number_exists_container;
      ConstraintLayout numberExistsContainer = ViewBindings.findChildViewById(rootView, id);
      if (numberExistsContainer == null) {
        break missingId;
      }

      id = R.id.participants_recyclerview;
      RecyclerView participantsRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (participantsRecyclerview == null) {
        break missingId;
      }

      id = R.id.phone_number;
      ValtatixTextView phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.pin_container;
      RelativeLayout pinContainer = ViewBindings.findChildViewById(rootView, id);
      if (pinContainer == null) {
        break missingId;
      }

      id = R.id.pin_request_progress;
      ProgressBar pinRequestProgress = ViewBindings.findChildViewById(rootView, id);
      if (pinRequestProgress == null) {
        break missingId;
      }

      id = R.id.pin_text;
      ValtatixTextView pinText = ViewBindings.findChildViewById(rootView, id);
      if (pinText == null) {
        break missingId;
      }

      id = R.id.preview_container;
      ConstraintLayout previewContainer = ViewBindings.findChildViewById(rootView, id);
      if (previewContainer == null) {
        break missingId;
      }

      // The toolbar is found between preview_container and toast_mic_state, in the slot of its
      // constructor parameter. The arguments below must follow the constructor order, not the
      // alphabetical order of the ids.
      id = R.id.valtatix_toolbar_view;
      ValtatixToolbarView valtatixToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (valtatixToolbarView == null) {
        break missingId;
      }

      id = R.id.toast_mic_state;
      ConstraintLayout toastMicState = ViewBindings.findChildViewById(rootView, id);
      if (toastMicState == null) {
        break missingId;
      }

      id = R.id.video_link_header;
      ValtatixTextView videoLinkHeader = ViewBindings.findChildViewById(rootView, id);
      if (videoLinkHeader == null) {
        break missingId;
      }

      id = R.id.video_preview;
      PreviewView videoPreview = ViewBindings.findChildViewById(rootView, id);
      if (videoPreview == null) {
        break missingId;
      }

      id = R.id.video_url;
      ValtatixTextView videoUrl = ViewBindings.findChildViewById(rootView, id);
      if (videoUrl == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast requires the layout root to be a
      // LinearLayout, so a root of another class passed to bind directly throws ClassCastException
      // here, after all children were already found. The nested binding is passed in place of its
      // raw View.
      return new FragmentLobbyBinding((LinearLayout) rootView, buttonJoinConference,
          buttonRetryPin, callButton, callInButton, cameraButton, cameraOffView,
          cameraStateOffText, conferenceOpenText, conferenceStatusSwitchContainer,
          conferenceSwitch, containerExternalUser, etUsernameInput, infoContainer, joinContainer,
          joiningInfoTitle, linkContainer, liveBadgeValue, liveNowContainer, liveNowTitle,
          lobbyNumberHeader, lobbyPinHeader, lobbyShareInfoButton, micButton, micStateText,
          micToastStateIcon, binding_noParticipantsLayoutContainer, numberContainer,
          numberExistsContainer, participantsRecyclerview, phoneNumber, pinContainer,
          pinRequestProgress, pinText, previewContainer, valtatixToolbarView, toastMicState,
          videoLinkHeader, videoPreview, videoUrl);
    }
    // Reached only through a break, so id is the first view that was missing. getResourceName
    // returns the package:type/entry form; for example, the message ends in :id/call_button when
    // that button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException, so inflate and other callers declare nothing,
    // and the failure surfaces on the first bind against a layout that lacks one of these ids.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
