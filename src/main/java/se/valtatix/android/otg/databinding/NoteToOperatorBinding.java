/*
 * Holds typed references to the views of the note_to_operator layout: an icon, a confirmation
 * image, a progress bar, the edit text for the message and a background container. inflate builds
 * the tree and hands the root to bind. bind looks up each child by id in field order and throws a
 * NullPointerException naming the first missing one. noteContainer is not looked up; it is the
 * LinearLayout root itself, so it and getRoot return the same object.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixEditText;

public final class NoteToOperatorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView leftTextIcon;

  @NonNull
  public final ImageView messageOk;

  @NonNull
  public final ProgressBar messageProgress;

  @NonNull
  public final ValtatixEditText messageToOperator;

  /**
   * Filled by casting the root in bind, so it is the same object as getRoot() rather than a nested
   * child.
   */
  @NonNull
  public final LinearLayout noteContainer;

  @NonNull
  public final RelativeLayout noteToOperatorViewRectangularBackground;

  private NoteToOperatorBinding(@NonNull LinearLayout rootView, @NonNull ImageView leftTextIcon,
      @NonNull ImageView messageOk, @NonNull ProgressBar messageProgress,
      @NonNull ValtatixEditText messageToOperator, @NonNull LinearLayout noteContainer,
      @NonNull RelativeLayout noteToOperatorViewRectangularBackground) {
    this.rootView = rootView;
    this.leftTextIcon = leftTextIcon;
    this.messageOk = messageOk;
    this.messageProgress = messageProgress;
    this.messageToOperator = messageToOperator;
    this.noteContainer = noteContainer;
    this.noteToOperatorViewRectangularBackground = noteToOperatorViewRectangularBackground;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoteToOperatorBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no layout params and stays unattached until the caller adds
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoteToOperatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to derive layout params for the root; attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.note_to_operator, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoteToOperatorBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // The id is set before each lookup, and a null result breaks to the error path that names that
    // id. Order matters for the report: if message_ok and message_progress are both missing, only
    // message_ok is named.
    missingId: {
      id = R.id.left_text_icon;
      ImageView leftTextIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftTextIcon == null) {
        break missingId;
      }

      id = R.id.message_ok;
      ImageView messageOk = ViewBindings.findChildViewById(rootView, id);
      if (messageOk == null) {
        break missingId;
      }

      id = R.id.message_progress;
      ProgressBar messageProgress = ViewBindings.findChildViewById(rootView, id);
      if (messageProgress == null) {
        break missingId;
      }

      id = R.id.message_to_operator;
      ValtatixEditText messageToOperator = ViewBindings.findChildViewById(rootView, id);
      if (messageToOperator == null) {
        break missingId;
      }

      // This comes from the root, not from a lookup. The cast throws ClassCastException if the
      // root is not a LinearLayout, before the background id is checked.
      LinearLayout noteContainer = (LinearLayout) rootView;

      id = R.id.note_to_operator_view_rectangular_background;
      RelativeLayout noteToOperatorViewRectangularBackground = ViewBindings.findChildViewById(rootView, id);
      if (noteToOperatorViewRectangularBackground == null) {
        break missingId;
      }

      // The root is cast again for the private field, so rootView and noteContainer hold one
      // object.
      return new NoteToOperatorBinding((LinearLayout) rootView, leftTextIcon, messageOk,
          messageProgress, messageToOperator, noteContainer,
          noteToOperatorViewRectangularBackground);
    }
    // Only reached through a break. getResourceName gives the full package:id/entry name of the
    // missing view for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
