/*
 * Holds typed references to the views of the chat_detail_file layout: a ConstraintLayout root, two
 * ValtatixTextView labels, a file-type icon inside a RelativeLayout container, and a ProgressBar.
 * Callers either inflate the layout through one of the two inflate overloads or pass an already
 * inflated view to bind. Both paths end in bind, which looks up each child by id and builds the
 * instance through the private constructor. Every field is final, so a binding stays tied to the
 * one view tree it was built from.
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

public final class ChatDetailFileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, because bind casts the root into this field instead of
   * searching for a child.
   */
  @NonNull
  public final ConstraintLayout chatDetailsFileContainer;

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

  private ChatDetailFileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout chatDetailsFileContainer,
      @NonNull ValtatixTextView fileDescription, @NonNull ValtatixTextView fileName,
      @NonNull ImageView fileTypeIcon, @NonNull RelativeLayout fileTypeIconContainer,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.chatDetailsFileContainer = chatDetailsFileContainer;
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
  public static ChatDetailFileBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not resolved against any container, so
    // whoever adds the root later must supply suitable layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatDetailFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attaching is done by hand below. With
    // attachToParent true, parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.chat_detail_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatDetailFileBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break from this labeled block skips the constructor and lands on the throw below. The
    // lookups run in a fixed order, so if several views are missing, only the first one is
    // reported.
    missingId: {
      // This cast comes before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException instead of a missing-view message.
      ConstraintLayout chatDetailsFileContainer = (ConstraintLayout) rootView;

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

      return new ChatDetailFileBinding((ConstraintLayout) rootView, chatDetailsFileContainer,
          fileDescription, fileName, fileTypeIcon, fileTypeIconContainer, progressBar);
    }
    // getResourceName turns the id left by the failed lookup into its full name, such as
    // <package>:id/file_name, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
