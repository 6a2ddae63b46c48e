/*
 * Holds typed views of the chat_file_attachment layout: a ConstraintLayout root with name and
 * description labels, a file-type icon in a RelativeLayout container, and a ProgressBar. Both
 * inflate overloads end in bind, which finds the five children in field order and then builds the
 * instance. A missing child stops bind with a NullPointerException that names that child's id, so
 * a returned binding has every field set.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixTextView;

public final class ChatFileAttachmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ValtatixTextView fileDescription;

  @NonNull
  public final ValtatixTextView fileName;

  @NonNull
  public final ImageView fileTypeIcon;

  @NonNull
  public final RelativeLayout fileTypeIconContainer;

  @NonNull
  public final ProgressBar progressBar;

  private ChatFileAttachmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ValtatixTextView fileDescription, @NonNull ValtatixTextView fileName,
      @NonNull ImageView fileTypeIcon, @NonNull RelativeLayout fileTypeIconContainer,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.fileDescription = fileDescription;
    this.fileName = fileName;
    this.fileTypeIcon = fileTypeIcon;
    this.fileTypeIconContainer = fileTypeIconContainer;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatFileAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not resolved and the caller
    // provides layout params when attaching it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatFileAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; attaching is done by hand below, and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.chat_file_attachment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatFileAttachmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run top to bottom, and the first null result breaks out to the throw, leaving id set
    // to that lookup.
    missingId: {
      id = R.id.file_description;
      ValtatixTextView fileDescription = ViewBindings.findChildViewById(rootView, id);
      if (fileDescription == null) {
        break missingId;
      }

      id = R.id.file_name;
      ValtatixTextView fileName = ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.file_type_icon;
      ImageView fileTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (fileTypeIcon == null) {
        break missingId;
      }

      id = R.id.file_type_icon_container;
      RelativeLayout fileTypeIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (fileTypeIconContainer == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after the five lookups, so the wrong root
      // type surfaces as ClassCastException at this point.
      return new ChatFileAttachmentBinding((ConstraintLayout) rootView, fileDescription, fileName,
          fileTypeIcon, fileTypeIconContainer, progressBar);
    }
    // The id is converted to its full resource name, e.g. <package>:id/progress_bar, so the
    // message shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
