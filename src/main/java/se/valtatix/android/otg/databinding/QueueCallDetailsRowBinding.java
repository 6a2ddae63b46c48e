/*
 * Binds the views of the queue_call_details_row layout, whose root must be a ConstraintLayout, to
 * typed final fields so callers reach each child without their own lookups. Callers either inflate
 * the layout through one of the two inflate methods or pass an already inflated root to bind. Both
 * paths end in bind, which looks up all twenty-three children by id and only then calls the
 * private constructor. If any child is absent, no binding is built and a NullPointerException
 * names the first missing id. The instance holds nothing but view references, and they never
 * change after construction.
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
import androidx.viewbinding.ViewBindings;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.module.handledqueuecall.HandledQueueCall;
import se.valtatix.android.otg.shared.view.ValtatixTextView;

public final class QueueCallDetailsRowBinding implements ViewBinding {
  /**
   * Root of the inflated row. It is private, so callers reach it only through getRoot, which
   * returns it typed as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView callLength;

  @NonNull
  public final RelativeLayout callLengthLayout;

  @NonNull
  public final ImageView callTypeIcon;

  @NonNull
  public final RelativeLayout extraMarginLastItemInGroup;

  /**
   * The Guideline and the two Barrier fields are ConstraintLayout helpers that position other
   * children. They are bound like any other child, so bind fails if the layout drops one of them.
   */
  @NonNull
  public final Guideline guide3;

  @NonNull
  public final Barrier guideAboveHandled;

  @NonNull
  public final Barrier guideHorizontal;

  @NonNull
  public final HandledQueueCall handledLayout;

  @NonNull
  public final ImageView headsetIcon;

  @NonNull
  public final RelativeLayout headsetIconLayout;

  @NonNull
  public final ImageView queueLength;

  @NonNull
  public final RelativeLayout queueLengthLayout;

  @NonNull
  public final ValtatixTextView queueMarkAsHandledBtn;

  @NonNull
  public final RelativeLayout statusSubtitleContainer;

  @NonNull
  public final ValtatixTextView textAgent;

  @NonNull
  public final ValtatixTextView textAgentText;

  @NonNull
  public final ValtatixTextView textCallLength;

  @NonNull
  public final ValtatixTextView textCallText;

  @NonNull
  public final ValtatixTextView textLengthOfCall;

  @NonNull
  public final ValtatixTextView textQueueLength;

  @NonNull
  public final ValtatixTextView textQueueText;

  @NonNull
  public final ValtatixTextView time;

  @NonNull
  public final ValtatixTextView title;

  /**
   * Takes every child already resolved, and bind is the only caller here, so its argument order
   * must match this parameter list exactly. Many parameters share the type ValtatixTextView, so
   * swapping two of them still compiles and binds the wrong views.
   */
  private QueueCallDetailsRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView callLength, @NonNull RelativeLayout callLengthLayout,
      @NonNull ImageView callTypeIcon, @NonNull RelativeLayout extraMarginLastItemInGroup,
      @NonNull Guideline guide3, @NonNull Barrier guideAboveHandled,
      @NonNull Barrier guideHorizontal, @NonNull HandledQueueCall handledLayout,
      @NonNull ImageView headsetIcon, @NonNull RelativeLayout headsetIconLayout,
      @NonNull ImageView queueLength, @NonNull RelativeLayout queueLengthLayout,
      @NonNull ValtatixTextView queueMarkAsHandledBtn,
      @NonNull RelativeLayout statusSubtitleContainer, @NonNull ValtatixTextView textAgent,
      @NonNull ValtatixTextView textAgentText, @NonNull ValtatixTextView textCallLength,
      @NonNull ValtatixTextView textCallText, @NonNull ValtatixTextView textLengthOfCall,
      @NonNull ValtatixTextView textQueueLength, @NonNull ValtatixTextView textQueueText,
      @NonNull ValtatixTextView time, @NonNull ValtatixTextView title) {
    this.rootView = rootView;
    this.callLength = callLength;
    this.callLengthLayout = callLengthLayout;
    this.callTypeIcon = callTypeIcon;
    this.extraMarginLastItemInGroup = extraMarginLastItemInGroup;
    this.guide3 = guide3;
    this.guideAboveHandled = guideAboveHandled;
    this.guideHorizontal = guideHorizontal;
    this.handledLayout = handledLayout;
    this.headsetIcon = headsetIcon;
    this.headsetIconLayout = headsetIconLayout;
    this.queueLength = queueLength;
    this.queueLengthLayout = queueLengthLayout;
    this.queueMarkAsHandledBtn = queueMarkAsHandledBtn;
    this.statusSubtitleContainer = statusSubtitleContainer;
    this.textAgent = textAgent;
    this.textAgentText = textAgentText;
    this.textCallLength = textCallLength;
    this.textCallText = textCallText;
    this.textLengthOfCall = textLengthOfCall;
    this.textQueueLength = textQueueLength;
    this.textQueueText = textQueueText;
    this.time = time;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QueueCallDetailsRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_* attributes are not resolved against any
    // container and the view is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QueueCallDetailsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here and attaches by hand below. The parent is still given so that the
    // root's layout params are generated for that container, and the root is added only when
    // attachToParent asks for it. With attachToParent true, parent must be non-null, since addView
    // is called on it.
    View root = inflater.inflate(R.layout.queue_call_details_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so a layout missing a required child fails inside inflate
    // itself.
    return bind(root);
  }

  @NonNull
  public static QueueCallDetailsRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labeled block gives one exit for every failure: each null result breaks out with id
    // still holding the id that failed, and only a full run reaches the return. Lookups run in
    // field-name order, so if both call_length and title are missing, the error names call_length,
    // because that check runs first and stops the rest.
    missingId: {
      id = R.id.call_length;
      // findChildViewById is generic, and its result is cast to the declared local type at this
      // assignment. A view of another type under this id throws ClassCastException instead of
      // breaking out with the missing-view error.
      ImageView callLength = ViewBindings.findChildViewById(rootView, id);
      if (callLength == null) {
        break missingId;
      }

      id = R.id.call_length_layout;
      RelativeLayout callLengthLayout = ViewBindings.findChildViewById(rootView, id);
      if (callLengthLayout == null) {
        break missingId;
      }

      id = R.id.call_type_icon;
      ImageView callTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (callTypeIcon == null) {
        break missingId;
      }

      id = R.id.extra_margin_last_item_in_group;
      RelativeLayout extraMarginLastItemInGroup = ViewBindings.findChildViewById(rootView, id);
      if (extraMarginLastItemInGroup == null) {
        break missingId;
      }

      id = R.id.guide3;
      Guideline guide3 = ViewBindings.findChildViewById(rootView, id);
      if (guide3 == null) {
        break missingId;
      }

      id = R.id.guideAboveHandled;
      Barrier guideAboveHandled = ViewBindings.findChildViewById(rootView, id);
      if (guideAboveHandled == null) {
        break missingId;
      }

      id = R.id.guideHorizontal;
      Barrier guideHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (guideHorizontal == null) {
        break missingId;
      }

      id = R.id.handled_layout;
      HandledQueueCall handledLayout = ViewBindings.findChildViewById(rootView, id);
      if (handledLayout == null) {
        break missingId;
      }

      id = R.id.headset_icon;
      ImageView headsetIcon = ViewBindings.findChildViewById(rootView, id);
      if (headsetIcon == null) {
        break missingId;
      }

      id = R.id.headset_icon_layout;
      RelativeLayout headsetIconLayout = ViewBindings.findChildViewById(rootView, id);
      if (headsetIconLayout == null) {
        break missingId;
      }

      id = R.id.queue_length;
      ImageView queueLength = ViewBindings.findChildViewById(rootView, id);
      if (queueLength == null) {
        break missingId;
      }

      id = R.id.queue_length_layout;
      RelativeLayout queueLengthLayout = ViewBindings.findChildViewById(rootView, id);
      if (queueLengthLayout == null) {
        break missingId;
      }

      id = R.id.queue_mark_as_handled_btn;
      ValtatixTextView queueMarkAsHandledBtn = ViewBindings.findChildViewById(rootView, id);
      if (queueMarkAsHandledBtn == null) {
        break missingId;
      }

      id = R.id.status_subtitle_container;
      RelativeLayout statusSubtitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (statusSubtitleContainer == null) {
        break missingId;
      }

      id = R.id.text_agent;
      ValtatixTextView textAgent = ViewBindings.findChildViewById(rootView, id);
      if (textAgent == null) {
        break missingId;
      }

      id = R.id.text_agent_text;
      ValtatixTextView textAgentText = ViewBindings.findChildViewById(rootView, id);
      if (textAgentText == null) {
        break missingId;
      }

      id = R.id.text_call_length;
      ValtatixTextView textCallLength = ViewBindings.findChildViewById(rootView, id);
      if (textCallLength == null) {
        break missingId;
      }

      id = R.id.text_call_text;
      ValtatixTextView textCallText = ViewBindings.findChildViewById(rootView, id);
      if (textCallText == null) {
        break missingId;
      }

      id = R.id.text_length_of_call;
      ValtatixTextView textLengthOfCall = ViewBindings.findChildViewById(rootView, id);
      if (textLengthOfCall == null) {
        break missingId;
      }

      id = R.id.text_queue_length;
      ValtatixTextView textQueueLength = ViewBindings.findChildViewById(rootView, id);
      if (textQueueLength == null) {
        break missingId;
      }

      id = R.id.text_queue_text;
      ValtatixTextView textQueueText = ViewBindings.findChildViewById(rootView, id);
      if (textQueueText == null) {
        break missingId;
      }

      id = R.id.time;
      ValtatixTextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title;
      ValtatixTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every child was found. A root of another
      // type throws ClassCastException here, not the missing-view error.
      return new QueueCallDetailsRowBinding((ConstraintLayout) rootView, callLength,
          callLengthLayout, callTypeIcon, extraMarginLastItemInGroup, guide3, guideAboveHandled,
          guideHorizontal, handledLayout, headsetIcon, headsetIconLayout, queueLength,
          queueLengthLayout, queueMarkAsHandledBtn, statusSubtitleContainer, textAgent,
          textAgentText, textCallLength, textCallText, textLengthOfCall, textQueueLength,
          textQueueText, time, title);
    }
    // getResourceName gives the full package:type/entry name of the id, so the message identifies
    // the exact resource, for example one ending in id/call_length.
    String missingId = rootView.getResources().getResourceName(id);
    // This throw is the only other exit, so bind never returns a binding with a null child, which
    // is what the @NonNull fields promise callers.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
