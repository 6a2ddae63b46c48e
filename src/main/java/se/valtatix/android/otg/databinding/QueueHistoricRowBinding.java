/*
 * Binds the queue_historic_row layout, a ConstraintLayout row with title, subtitle, time, agent,
 * call length and queue length texts, several icons in RelativeLayout wrappers, a spacer layout
 * and two constraint helpers. inflate builds the row detached and passes it to bind, or a caller
 * runs bind on an existing row. bind checks twenty ids one by one, stops at the first missing one
 * and throws with that id's name. queueHistoricRow is not looked up but is the root cast to
 * ConstraintLayout, so it and getRoot hold the same view.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixTextView;

public final class QueueHistoricRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView callLength;

  @NonNull
  public final RelativeLayout callLengthLayout;

  @NonNull
  public final ImageView callTypeIcon;

  @NonNull
  public final ImageView contacttypeIcon;

  @NonNull
  public final RelativeLayout extraMarginLastItemInGroup;

  /**
   * A constraint helper rather than a content view, yet it is found by id like the visible views,
   * so a layout without guide3 fails bind.
   */
  @NonNull
  public final Guideline guide3;

  /**
   * Typed as Barrier, so the assignment in bind throws ClassCastException if the view with id
   * guideHorizontal is of another type.
   */
  @NonNull
  public final Barrier guideHorizontal;

  @NonNull
  public final ImageView headsetIcon;

  @NonNull
  public final RelativeLayout headsetIconLayout;

  @NonNull
  public final ImageView phoneIcon;

  /**
   * The same object as rootView, because both come from the one root passed to bind.
   */
  @NonNull
  public final ConstraintLayout queueHistoricRow;

  @NonNull
  public final ImageView queueLength;

  @NonNull
  public final RelativeLayout queueLengthLayout;

  @NonNull
  public final RelativeLayout statusSubtitleContainer;

  @NonNull
  public final ValtatixTextView subtitle;

  @NonNull
  public final ValtatixTextView textAgent;

  @NonNull
  public final ValtatixTextView textCallLength;

  @NonNull
  public final ValtatixTextView textLengthOfCall;

  @NonNull
  public final ValtatixTextView textQueueLength;

  @NonNull
  public final ValtatixTextView time;

  @NonNull
  public final ValtatixTextView title;

  /**
   * Private, so bind is the only creator, and it calls this only after all twenty lookups returned
   * non-null; callers can therefore use every field without null checks.
   */
  private QueueHistoricRowBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView callLength,
      @NonNull RelativeLayout callLengthLayout, @NonNull ImageView callTypeIcon,
      @NonNull ImageView contacttypeIcon, @NonNull RelativeLayout extraMarginLastItemInGroup,
      @NonNull Guideline guide3, @NonNull Barrier guideHorizontal, @NonNull ImageView headsetIcon,
      @NonNull RelativeLayout headsetIconLayout, @NonNull ImageView phoneIcon,
      @NonNull ConstraintLayout queueHistoricRow, @NonNull ImageView queueLength,
      @NonNull RelativeLayout queueLengthLayout,
      @NonNull RelativeLayout statusSubtitleContainer, @NonNull ValtatixTextView subtitle,
      @NonNull ValtatixTextView textAgent, @NonNull ValtatixTextView textCallLength,
      @NonNull ValtatixTextView textLengthOfCall, @NonNull ValtatixTextView textQueueLength,
      @NonNull ValtatixTextView time, @NonNull ValtatixTextView title) {
    this.rootView = rootView;
    this.callLength = callLength;
    this.callLengthLayout = callLengthLayout;
    this.callTypeIcon = callTypeIcon;
    this.contacttypeIcon = contacttypeIcon;
    this.extraMarginLastItemInGroup = extraMarginLastItemInGroup;
    this.guide3 = guide3;
    this.guideHorizontal = guideHorizontal;
    this.headsetIcon = headsetIcon;
    this.headsetIconLayout = headsetIconLayout;
    this.phoneIcon = phoneIcon;
    this.queueHistoricRow = queueHistoricRow;
    this.queueLength = queueLength;
    this.queueLengthLayout = queueLengthLayout;
    this.statusSubtitleContainer = statusSubtitleContainer;
    this.subtitle = subtitle;
    this.textAgent = textAgent;
    this.textCallLength = textCallLength;
    this.textLengthOfCall = textLengthOfCall;
    this.textQueueLength = textQueueLength;
    this.time = time;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QueueHistoricRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the row gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QueueHistoricRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive layout params for the row
    // while leaving it unattached. When attachToParent is true, the next step adds the row, which
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.queue_historic_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QueueHistoricRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // For example, if subtitle is missing, the ten lookups before the root cast and the three
    // after it succeed, id is set to R.id.subtitle, and the null check breaks out. The exception
    // then names subtitle, and text_agent through title are never searched.
    missingId: {
      id = R.id.call_length;
      ImageView callLength = rootView.findViewById(id);
      if (callLength == null) {
        break missingId;
      }

      id = R.id.call_length_layout;
      RelativeLayout callLengthLayout = rootView.findViewById(id);
      if (callLengthLayout == null) {
        break missingId;
      }

      id = R.id.call_type_icon;
      ImageView callTypeIcon = rootView.findViewById(id);
      if (callTypeIcon == null) {
        break missingId;
      }

      id = R.id.contacttype_icon;
      ImageView contacttypeIcon = rootView.findViewById(id);
      if (contacttypeIcon == null) {
        break missingId;
      }

      id = R.id.extra_margin_last_item_in_group;
      RelativeLayout extraMarginLastItemInGroup = rootView.findViewById(id);
      if (extraMarginLastItemInGroup == null) {
        break missingId;
      }

      id = R.id.guide3;
      Guideline guide3 = rootView.findViewById(id);
      if (guide3 == null) {
        break missingId;
      }

      id = R.id.guideHorizontal;
      Barrier guideHorizontal = rootView.findViewById(id);
      if (guideHorizontal == null) {
        break missingId;
      }

      id = R.id.headset_icon;
      ImageView headsetIcon = rootView.findViewById(id);
      if (headsetIcon == null) {
        break missingId;
      }

      id = R.id.headset_icon_layout;
      RelativeLayout headsetIconLayout = rootView.findViewById(id);
      if (headsetIconLayout == null) {
        break missingId;
      }

      id = R.id.phone_icon;
      ImageView phoneIcon = rootView.findViewById(id);
      if (phoneIcon == null) {
        break missingId;
      }

      // Taken from the root rather than by id, and placed here to match the constructor-argument
      // order. id is not changed, so a root that is not a ConstraintLayout throws
      // ClassCastException with no id name instead of the missing-view message.
      ConstraintLayout queueHistoricRow = (ConstraintLayout) rootView;

      id = R.id.queue_length;
      ImageView queueLength = rootView.findViewById(id);
      if (queueLength == null) {
        break missingId;
      }

      id = R.id.queue_length_layout;
      RelativeLayout queueLengthLayout = rootView.findViewById(id);
      if (queueLengthLayout == null) {
        break missingId;
      }

      id = R.id.status_subtitle_container;
      RelativeLayout statusSubtitleContainer = rootView.findViewById(id);
      if (statusSubtitleContainer == null) {
        break missingId;
      }

      id = R.id.subtitle;
      ValtatixTextView subtitle = rootView.findViewById(id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.text_agent;
      ValtatixTextView textAgent = rootView.findViewById(id);
      if (textAgent == null) {
        break missingId;
      }

      id = R.id.text_call_length;
      ValtatixTextView textCallLength = rootView.findViewById(id);
      if (textCallLength == null) {
        break missingId;
      }

      id = R.id.text_length_of_call;
      ValtatixTextView textLengthOfCall = rootView.findViewById(id);
      if (textLengthOfCall == null) {
        break missingId;
      }

      id = R.id.text_queue_length;
      ValtatixTextView textQueueLength = rootView.findViewById(id);
      if (textQueueLength == null) {
        break missingId;
      }

      id = R.id.time;
      ValtatixTextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title;
      ValtatixTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root is cast a second time for the first argument. Both casts yield the same object,
      // which also fills queueHistoricRow.
      return new QueueHistoricRowBinding((ConstraintLayout) rootView, callLength, callLengthLayout,
          callTypeIcon, contacttypeIcon, extraMarginLastItemInGroup, guide3, guideHorizontal,
          headsetIcon, headsetIconLayout, phoneIcon, queueHistoricRow, queueLength,
          queueLengthLayout, statusSubtitleContainer, subtitle, textAgent, textCallLength,
          textLengthOfCall, textQueueLength, time, title);
    }
    // getResourceName turns the int id into its package:type/entry string, so the message shows
    // the id's name rather than a number. This runs only after a break, when id holds the id that
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
