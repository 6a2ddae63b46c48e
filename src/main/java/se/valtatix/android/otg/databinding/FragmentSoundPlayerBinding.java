/*
 * Binds the fragment_sound_player layout to typed references: image views, text views, a
 * ValtatixBtn, a SeekBar, a section layout and a toolbar. inflate builds the tree and passes its
 * root to bind. bind looks up each of the nine required ids in a fixed order and builds the
 * binding only if all are present. Otherwise it throws a NullPointerException with the resource
 * name of the first missing id.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixToolbarView;
import se.valtatix.android.otg.shared.view.btn.ValtatixBtn;

public final class FragmentSoundPlayerBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot. It must be a RelativeLayout, because bind
   * casts the given view to one.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as ImageView. A view with this id of an unrelated class fails the assignment in bind
   * with ClassCastException.
   */
  @NonNull
  public final ImageView activityQueueInfoNameEditButton;

  @NonNull
  public final TextView activityQueueInfoNameTitle;

  @NonNull
  public final TextView activityQueueInfoNameValue;

  @NonNull
  public final TextView calldate;

  /**
   * The found view must be a ValtatixBtn or a subclass, because the generic lookup result is
   * assigned straight to this type.
   */
  @NonNull
  public final ValtatixBtn deleteButton;

  @NonNull
  public final RelativeLayout firstSection;

  /**
   * Typed as SeekBar here, while FragmentSoundRecorderBinding binds the same R.id.graph as a
   * LinearLayout. Each cast depends only on the layout that class inflates.
   */
  @NonNull
  public final SeekBar graph;

  @NonNull
  public final ImageView play;

  @NonNull
  public final ValtatixToolbarView valtatixToolbarView;

  private FragmentSoundPlayerBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView activityQueueInfoNameEditButton,
      @NonNull TextView activityQueueInfoNameTitle, @NonNull TextView activityQueueInfoNameValue,
      @NonNull TextView calldate, @NonNull ValtatixBtn deleteButton,
      @NonNull RelativeLayout firstSection, @NonNull SeekBar graph, @NonNull ImageView play,
      @NonNull ValtatixToolbarView valtatixToolbarView) {
    // Only bind calls this constructor, after all nine lookups returned non-null views.
    this.rootView = rootView;
    this.activityQueueInfoNameEditButton = activityQueueInfoNameEditButton;
    this.activityQueueInfoNameTitle = activityQueueInfoNameTitle;
    this.activityQueueInfoNameValue = activityQueueInfoNameValue;
    this.calldate = calldate;
    this.deleteButton = deleteButton;
    this.firstSection = firstSection;
    this.graph = graph;
    this.play = play;
    this.valtatixToolbarView = valtatixToolbarView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSoundPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSoundPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the root for bind. parent only supplies
    // LayoutParams, and attaching happens through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_sound_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSoundPlayerBinding bind(@NonNull View rootView) {
    // Any absent view breaks out of the block with its ID left in id.
    int id;
    // Every successful path returns inside this block. Falling out of it means one of the breaks
    // fired.
    missingId: {
      id = R.id.activity_queue_info_name_edit_button;
      ImageView activityQueueInfoNameEditButton = ViewBindings.findChildViewById(rootView, id);
      if (activityQueueInfoNameEditButton == null) {
        break missingId;
      }

      id = R.id.activity_queue_info_name_title;
      TextView activityQueueInfoNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (activityQueueInfoNameTitle == null) {
        break missingId;
      }

      id = R.id.activity_queue_info_name_value;
      TextView activityQueueInfoNameValue = ViewBindings.findChildViewById(rootView, id);
      if (activityQueueInfoNameValue == null) {
        break missingId;
      }

      // Order matters for the report. If calldate and play are both absent, the break here fires
      // first and the message names calldate.
      id = R.id.calldate;
      TextView calldate = ViewBindings.findChildViewById(rootView, id);
      if (calldate == null) {
        break missingId;
      }

      id = R.id.delete_button;
      ValtatixBtn deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.first_section;
      RelativeLayout firstSection = ViewBindings.findChildViewById(rootView, id);
      if (firstSection == null) {
        break missingId;
      }

      id = R.id.graph;
      SeekBar graph = ViewBindings.findChildViewById(rootView, id);
      if (graph == null) {
        break missingId;
      }

      id = R.id.play;
      ImageView play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = R.id.valtatix_toolbar_view;
      ValtatixToolbarView valtatixToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (valtatixToolbarView == null) {
        break missingId;
      }

      // The root cast runs last. A root that is not a RelativeLayout fails with ClassCastException
      // even when all children exist.
      return new FragmentSoundPlayerBinding((RelativeLayout) rootView,
          activityQueueInfoNameEditButton, activityQueueInfoNameTitle, activityQueueInfoNameValue,
          calldate, deleteButton, firstSection, graph, play, valtatixToolbarView);
    }
    // id holds the id whose lookup broke out of the block. getResourceName turns it into a
    // package:type/name string appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
