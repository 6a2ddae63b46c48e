/*
 * Binds the fragment_sound_recorder layout to typed references: three image views and their
 * containing layout, a graph layout, a record image, a SeekBar, a toolbar and a time text. inflate
 * builds the tree and passes its root to bind. bind looks up each required id in order and either
 * returns a complete binding or throws a NullPointerException naming the first missing view.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixTextView;
import se.valtatix.android.otg.shared.view.ValtatixToolbarView;

public final class FragmentSoundRecorderBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot. bind casts the given view to LinearLayout, so
   * the layout root must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * ball1 to ball3 come from ball_1, ball_2 and ball_3. Their container, balls, is bound
   * separately as its own LinearLayout field.
   */
  @NonNull
  public final ImageView ball1;

  @NonNull
  public final ImageView ball2;

  @NonNull
  public final ImageView ball3;

  @NonNull
  public final LinearLayout balls;

  /**
   * Typed as LinearLayout, although FragmentSoundPlayerBinding binds the same R.id.graph to a
   * SeekBar. A mismatch only fails when this class binds its own layout.
   */
  @NonNull
  public final LinearLayout graph;

  @NonNull
  public final ImageView recordCircle;

  @NonNull
  public final SeekBar seekbar;

  @NonNull
  public final ValtatixToolbarView valtatixToolbarView;

  @NonNull
  public final ValtatixTextView time;

  private FragmentSoundRecorderBinding(@NonNull LinearLayout rootView, @NonNull ImageView ball1,
      @NonNull ImageView ball2, @NonNull ImageView ball3, @NonNull LinearLayout balls,
      @NonNull LinearLayout graph, @NonNull ImageView recordCircle, @NonNull SeekBar seekbar,
      @NonNull ValtatixToolbarView valtatixToolbarView, @NonNull ValtatixTextView time) {
    // Reached only from bind with all ten views found, so none of the fields is null.
    this.rootView = rootView;
    this.ball1 = ball1;
    this.ball2 = ball2;
    this.ball3 = ball3;
    this.balls = balls;
    this.graph = graph;
    this.recordCircle = recordCircle;
    this.seekbar = seekbar;
    this.valtatixToolbarView = valtatixToolbarView;
    this.time = time;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSoundRecorderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSoundRecorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the root, not parent. Attaching is done
    // separately by addView and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_sound_recorder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSoundRecorderBinding bind(@NonNull View rootView) {
    // Any absent view breaks out of the block with its ID left in id.
    int id;
    // The balls are looked up before their container. If ball_2 and balls are both absent, the
    // message names ball_2.
    missingId: {
      id = R.id.ball_1;
      ImageView ball1 = ViewBindings.findChildViewById(rootView, id);
      if (ball1 == null) {
        break missingId;
      }

      id = R.id.ball_2;
      ImageView ball2 = ViewBindings.findChildViewById(rootView, id);
      if (ball2 == null) {
        break missingId;
      }

      id = R.id.ball_3;
      ImageView ball3 = ViewBindings.findChildViewById(rootView, id);
      if (ball3 == null) {
        break missingId;
      }

      id = R.id.balls;
      LinearLayout balls = ViewBindings.findChildViewById(rootView, id);
      if (balls == null) {
        break missingId;
      }

      id = R.id.graph;
      LinearLayout graph = ViewBindings.findChildViewById(rootView, id);
      if (graph == null) {
        break missingId;
      }

      id = R.id.record_circle;
      ImageView recordCircle = ViewBindings.findChildViewById(rootView, id);
      if (recordCircle == null) {
        break missingId;
      }

      id = R.id.seekbar;
      SeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.valtatix_toolbar_view;
      ValtatixToolbarView valtatixToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (valtatixToolbarView == null) {
        break missingId;
      }

      id = R.id.time;
      ValtatixTextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // The root cast runs only after the nine child lookups. A root that is not a LinearLayout
      // fails here with ClassCastException.
      return new FragmentSoundRecorderBinding((LinearLayout) rootView, ball1, ball2, ball3, balls,
          graph, recordCircle, seekbar, valtatixToolbarView, time);
    }
    // Runs only after a break. id then holds the id that was just looked up, and its resource name
    // is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
