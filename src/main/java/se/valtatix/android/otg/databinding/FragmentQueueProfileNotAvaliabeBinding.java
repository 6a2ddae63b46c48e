/*
 * Gives typed access to the thirteen child views of the profile-not-available queue layout. These
 * are three ToggleButtons, each with its own RelativeLayout container, several text views, a
 * shared-services LinearLayout with a ListView, a song-or-number container and a toolbar. A caller
 * inflates the layout through one of the inflate overloads, or supplies a root to bind. bind finds
 * the children one at a time and either builds the binding with every field set or throws with the
 * first missing id. The root must be a LinearLayout, because bind casts it before building the
 * instance.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixTextView;
import se.valtatix.android.otg.shared.view.ValtatixToolbarView;

public final class FragmentQueueProfileNotAvaliabeBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the only reference here to the whole layout, and the fields below
   * are its descendants.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each ToggleButton field below is paired with a RelativeLayout container field; both are looked
   * up separately, so the button and its container must each carry their own id in the layout.
   */
  @NonNull
  public final ToggleButton forwardBtn;

  @NonNull
  public final RelativeLayout forwardContainer;

  @NonNull
  public final ToggleButton playAndForwardBtn;

  @NonNull
  public final RelativeLayout playAndForwardContainer;

  @NonNull
  public final ToggleButton playBtn;

  @NonNull
  public final RelativeLayout playContainer;

  @NonNull
  public final ValtatixTextView selectedSongOrNumberText;

  @NonNull
  public final ValtatixTextView settingText;

  /**
   * Both this layout and the ListView inside it are bound separately; each must be present and
   * carry its own id.
   */
  @NonNull
  public final LinearLayout sharedServicesLayout;

  @NonNull
  public final ListView sharedServicesList;

  @NonNull
  public final LinearLayout songOrNumberContainer;

  @NonNull
  public final ValtatixTextView songOrNumberText;

  @NonNull
  public final ValtatixToolbarView valtatixToolbarView;

  /**
   * The long argument list mirrors the field list one to one. Adding a view to the layout with an
   * id means adding a field, a parameter here, an assignment and a lookup in bind.
   */
  private FragmentQueueProfileNotAvaliabeBinding(@NonNull LinearLayout rootView,
      @NonNull ToggleButton forwardBtn, @NonNull RelativeLayout forwardContainer,
      @NonNull ToggleButton playAndForwardBtn, @NonNull RelativeLayout playAndForwardContainer,
      @NonNull ToggleButton playBtn, @NonNull RelativeLayout playContainer,
      @NonNull ValtatixTextView selectedSongOrNumberText, @NonNull ValtatixTextView settingText,
      @NonNull LinearLayout sharedServicesLayout, @NonNull ListView sharedServicesList,
      @NonNull LinearLayout songOrNumberContainer, @NonNull ValtatixTextView songOrNumberText,
      @NonNull ValtatixToolbarView valtatixToolbarView) {
    this.rootView = rootView;
    this.forwardBtn = forwardBtn;
    this.forwardContainer = forwardContainer;
    this.playAndForwardBtn = playAndForwardBtn;
    this.playAndForwardContainer = playAndForwardContainer;
    this.playBtn = playBtn;
    this.playContainer = playContainer;
    this.selectedSongOrNumberText = selectedSongOrNumberText;
    this.settingText = settingText;
    this.sharedServicesLayout = sharedServicesLayout;
    this.sharedServicesList = sharedServicesList;
    this.songOrNumberContainer = songOrNumberContainer;
    this.songOrNumberText = songOrNumberText;
    this.valtatixToolbarView = valtatixToolbarView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQueueProfileNotAvaliabeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQueueProfileNotAvaliabeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params from parent while
    // keeping the returned view equal to the inflated root.
    View root = inflater.inflate(R.layout.fragment_queue_profile_not_avaliabe, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true; addView is called without a null
      // check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQueueProfileNotAvaliabeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block holds the thirteen lookups; a null from any of them breaks to the throw,
    // skipping the constructor, so an instance is never built with a null field.
    missingId: {
      // The lookup order sets which id is reported when several are missing; for example, if both
      // forward_btn and play_btn are absent, only forward_btn appears in the message.
      id = R.id.forward_btn;
      ToggleButton forwardBtn = ViewBindings.findChildViewById(rootView, id);
      if (forwardBtn == null) {
        break missingId;
      }

      id = R.id.forward_container;
      RelativeLayout forwardContainer = ViewBindings.findChildViewById(rootView, id);
      if (forwardContainer == null) {
        break missingId;
      }

      id = R.id.play_and_forward_btn;
      ToggleButton playAndForwardBtn = ViewBindings.findChildViewById(rootView, id);
      if (playAndForwardBtn == null) {
        break missingId;
      }

      id = R.id.play_and_forward_container;
      RelativeLayout playAndForwardContainer = ViewBindings.findChildViewById(rootView, id);
      if (playAndForwardContainer == null) {
        break missingId;
      }

      id = R.id.play_btn;
      ToggleButton playBtn = ViewBindings.findChildViewById(rootView, id);
      if (playBtn == null) {
        break missingId;
      }

      id = R.id.play_container;
      RelativeLayout playContainer = ViewBindings.findChildViewById(rootView, id);
      if (playContainer == null) {
        break missingId;
      }

      id = R.id.selected_song_or_number_text;
      ValtatixTextView selectedSongOrNumberText = ViewBindings.findChildViewById(rootView, id);
      if (selectedSongOrNumberText == null) {
        break missingId;
      }

      id = R.id.setting_text;
      ValtatixTextView settingText = ViewBindings.findChildViewById(rootView, id);
      if (settingText == null) {
        break missingId;
      }

      // shared_services_layout and shared_services_list are separate lookups, so removing the list
      // from the layout fails here even if the outer layout is present.
      id = R.id.shared_services_layout;
      LinearLayout sharedServicesLayout = ViewBindings.findChildViewById(rootView, id);
      if (sharedServicesLayout == null) {
        break missingId;
      }

      id = R.id.shared_services_list;
      ListView sharedServicesList = ViewBindings.findChildViewById(rootView, id);
      if (sharedServicesList == null) {
        break missingId;
      }

      id = R.id.song_or_number_container;
      LinearLayout songOrNumberContainer = ViewBindings.findChildViewById(rootView, id);
      if (songOrNumberContainer == null) {
        break missingId;
      }

      id = R.id.song_or_number_text;
      ValtatixTextView songOrNumberText = ViewBindings.findChildViewById(rootView, id);
      if (songOrNumberText == null) {
        break missingId;
      }

      // The same toolbar id is used by the other bindings too; each lookup searches only under its
      // own root, so there is no clash.
      id = R.id.valtatix_toolbar_view;
      ValtatixToolbarView valtatixToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (valtatixToolbarView == null) {
        break missingId;
      }

      // All thirteen lookups succeeded when this line is reached; the LinearLayout cast is the
      // last check and throws ClassCastException for any other root type.
      return new FragmentQueueProfileNotAvaliabeBinding((LinearLayout) rootView, forwardBtn,
          forwardContainer, playAndForwardBtn, playAndForwardContainer, playBtn, playContainer,
          selectedSongOrNumberText, settingText, sharedServicesLayout, sharedServicesList,
          songOrNumberContainer, songOrNumberText, valtatixToolbarView);
    }
    // Resolves the int id held from the failed lookup into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
