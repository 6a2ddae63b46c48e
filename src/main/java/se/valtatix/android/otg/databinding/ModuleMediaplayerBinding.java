/*
 * Binds the module_mediaplayer layout, which holds play and delete progress buttons, a pause
 * image, a seek bar, a loading progress bar, track length and unread count texts, dividers and
 * containers. Unlike the other bindings here, it has no standalone inflate: the layout is inflated
 * straight into a required parent, and that parent becomes the binding's root. bind then searches
 * the parent's whole tree for thirteen ids in order and throws on the first one it cannot find, so
 * a returned binding always has every view set.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.viewbinding.ViewBinding;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.btn.ValtatixBtnImageWithProgress;
import se.valtatix.android.otg.shared.view.ValtatixTextView;

public final class ModuleMediaplayerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ValtatixBtnImageWithProgress delete;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final ProgressBar loadingfileProgressbar;

  @NonNull
  public final ImageView pause;

  @NonNull
  public final ValtatixBtnImageWithProgress play;

  @NonNull
  public final RelativeLayout playpauseContainer;

  @NonNull
  public final AppCompatSeekBar seekBar1;

  @NonNull
  public final View statusDivider;

  @NonNull
  public final ValtatixTextView tracklength;

  @NonNull
  public final ValtatixTextView unreadMessages;

  @NonNull
  public final RelativeLayout voicemailBackground;

  @NonNull
  public final ImageView volume;

  /**
   * Private, so only bind builds instances, and only after every one of the thirteen lookups
   * succeeded.
   */
  private ModuleMediaplayerBinding(@NonNull View rootView, @NonNull ValtatixBtnImageWithProgress delete,
      @NonNull View line1, @NonNull View line2, @NonNull ProgressBar loadingfileProgressbar,
      @NonNull ImageView pause, @NonNull ValtatixBtnImageWithProgress play,
      @NonNull RelativeLayout playpauseContainer, @NonNull AppCompatSeekBar seekBar1,
      @NonNull View statusDivider, @NonNull ValtatixTextView tracklength,
      @NonNull ValtatixTextView unreadMessages, @NonNull RelativeLayout voicemailBackground,
      @NonNull ImageView volume) {
    this.rootView = rootView;
    this.delete = delete;
    this.line1 = line1;
    this.line2 = line2;
    this.loadingfileProgressbar = loadingfileProgressbar;
    this.pause = pause;
    this.play = play;
    this.playpauseContainer = playpauseContainer;
    this.seekBar1 = seekBar1;
    this.statusDivider = statusDivider;
    this.tracklength = tracklength;
    this.unreadMessages = unreadMessages;
    this.voicemailBackground = voicemailBackground;
    this.volume = volume;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleMediaplayerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly despite the annotation, so a null parent fails here with the message
    // "parent" before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent because parent is non-null.
    // That is why there is no attach flag and no detached result to bind.
    inflater.inflate(R.layout.module_mediaplayer, parent);
    // Binds on parent rather than on the inflated layout, so the ids are searched across the
    // parent's whole subtree, including any children it held before this call.
    return bind(parent);
  }

  /**
   * Accepts any View as root without a cast, so it works with any parent type. Callers binding an
   * existing tree must pass a view whose subtree contains all thirteen ids.
   */
  @NonNull
  public static ModuleMediaplayerBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Lookups run in the order of the constructor arguments. For example, if seekBar1 is absent,
    // the eight earlier views were found, id holds R.id.seekBar1 when the break runs, the
    // exception names that id, and the five later ids are never searched.
    missingId: {
      id = R.id.delete;
      ValtatixBtnImageWithProgress delete = rootView.findViewById(id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.line1;
      // line1 and line2 are fetched as plain View, so a view of any type with these ids passes.
      // Typed lookups such as the ProgressBar one throw ClassCastException on assignment if the
      // found view has another type.
      View line1 = rootView.findViewById(id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = rootView.findViewById(id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.loadingfile_progressbar;
      ProgressBar loadingfileProgressbar = rootView.findViewById(id);
      if (loadingfileProgressbar == null) {
        break missingId;
      }

      id = R.id.pause;
      ImageView pause = rootView.findViewById(id);
      if (pause == null) {
        break missingId;
      }

      id = R.id.play;
      ValtatixBtnImageWithProgress play = rootView.findViewById(id);
      if (play == null) {
        break missingId;
      }

      id = R.id.playpause_container;
      RelativeLayout playpauseContainer = rootView.findViewById(id);
      if (playpauseContainer == null) {
        break missingId;
      }

      id = R.id.seekBar1;
      AppCompatSeekBar seekBar1 = rootView.findViewById(id);
      if (seekBar1 == null) {
        break missingId;
      }

      id = R.id.status_divider;
      View statusDivider = rootView.findViewById(id);
      if (statusDivider == null) {
        break missingId;
      }

      id = R.id.tracklength;
      ValtatixTextView tracklength = rootView.findViewById(id);
      if (tracklength == null) {
        break missingId;
      }

      id = R.id.unreadMessages;
      ValtatixTextView unreadMessages = rootView.findViewById(id);
      if (unreadMessages == null) {
        break missingId;
      }

      id = R.id.voicemail_background;
      RelativeLayout voicemailBackground = rootView.findViewById(id);
      if (voicemailBackground == null) {
        break missingId;
      }

      id = R.id.volume;
      ImageView volume = rootView.findViewById(id);
      if (volume == null) {
        break missingId;
      }

      // rootView is passed without a cast, so unlike the other bindings, no ClassCastException can
      // come from the root here.
      return new ModuleMediaplayerBinding(rootView, delete, line1, line2, loadingfileProgressbar,
          pause, play, playpauseContainer, seekBar1, statusDivider, tracklength, unreadMessages,
          voicemailBackground, volume);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
