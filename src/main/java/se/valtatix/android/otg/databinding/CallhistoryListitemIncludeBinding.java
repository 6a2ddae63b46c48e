/*
 * Binds the callhistory_listitem_include layout, a ConstraintLayout holding an avatar container,
 * call-type, contact-type and phone icons, text views for title, number, call count and time, and
 * a status subtitle container. bind looks each child up by ID in a fixed order and stops at the
 * first one absent. The root is exposed twice: through getRoot and as callhistorySection.
 * CallhistoryListitemBinding calls bind on its middlesection view, so a child missing here
 * surfaces as that binding's error.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixTextView;

public final class CallhistoryListitemIncludeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The field is typed as a RelativeLayout. findViewById's generic result is cast to it, so the
   * layout element with this ID must be a RelativeLayout or a subclass, or bind fails with a
   * ClassCastException.
   */
  @NonNull
  public final RelativeLayout avatarImageView;

  @NonNull
  public final ImageView callTypeIcon;

  /**
   * This is the same object as the root view. It is set by a cast in bind, not by a lookup, so it
   * can never be reported missing.
   */
  @NonNull
  public final ConstraintLayout callhistorySection;

  @NonNull
  public final ImageView contacttypeIcon;

  @NonNull
  public final ValtatixTextView number;

  @NonNull
  public final ValtatixTextView numberCalls;

  @NonNull
  public final ImageView phoneIcon;

  @NonNull
  public final RelativeLayout statusSubtitleContainer;

  @NonNull
  public final ValtatixTextView time;

  @NonNull
  public final ValtatixTextView title;

  private CallhistoryListitemIncludeBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout avatarImageView, @NonNull ImageView callTypeIcon,
      @NonNull ConstraintLayout callhistorySection, @NonNull ImageView contacttypeIcon,
      @NonNull ValtatixTextView number, @NonNull ValtatixTextView numberCalls,
      @NonNull ImageView phoneIcon, @NonNull RelativeLayout statusSubtitleContainer,
      @NonNull ValtatixTextView time, @NonNull ValtatixTextView title) {
    this.rootView = rootView;
    this.avatarImageView = avatarImageView;
    this.callTypeIcon = callTypeIcon;
    this.callhistorySection = callhistorySection;
    this.contacttypeIcon = contacttypeIcon;
    this.number = number;
    this.numberCalls = numberCalls;
    this.phoneIcon = phoneIcon;
    this.statusSubtitleContainer = statusSubtitleContainer;
    this.time = time;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallhistoryListitemIncludeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallhistoryListitemIncludeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so parent only provides layout params; addView later needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.callhistory_listitem_include, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallhistoryListitemIncludeBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // A break leaves id at the ID that was not found, and the throw below reports it by resource
    // name. With number and time both missing, number is named because it is looked up first.
    missingId: {
      id = R.id.avatar_image_view;
      RelativeLayout avatarImageView = rootView.findViewById(id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.call_type_icon;
      ImageView callTypeIcon = rootView.findViewById(id);
      if (callTypeIcon == null) {
        break missingId;
      }

      // There is no lookup or null check here. The cast needs the root to be a ConstraintLayout
      // and fails with a ClassCastException otherwise.
      ConstraintLayout callhistorySection = (ConstraintLayout) rootView;

      id = R.id.contacttype_icon;
      ImageView contacttypeIcon = rootView.findViewById(id);
      if (contacttypeIcon == null) {
        break missingId;
      }

      id = R.id.number;
      ValtatixTextView number = rootView.findViewById(id);
      if (number == null) {
        break missingId;
      }

      id = R.id.number_calls;
      ValtatixTextView numberCalls = rootView.findViewById(id);
      if (numberCalls == null) {
        break missingId;
      }

      id = R.id.phone_icon;
      ImageView phoneIcon = rootView.findViewById(id);
      if (phoneIcon == null) {
        break missingId;
      }

      id = R.id.status_subtitle_container;
      RelativeLayout statusSubtitleContainer = rootView.findViewById(id);
      if (statusSubtitleContainer == null) {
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

      // rootView is passed again, after its cast, as the root, so callhistorySection and getRoot
      // return the same object.
      return new CallhistoryListitemIncludeBinding((ConstraintLayout) rootView, avatarImageView,
          callTypeIcon, callhistorySection, contacttypeIcon, number, numberCalls, phoneIcon,
          statusSubtitleContainer, time, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
