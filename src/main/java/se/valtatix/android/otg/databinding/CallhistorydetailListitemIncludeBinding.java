/*
 * Binds the callhistorydetail_listitem_include layout, a RelativeLayout that holds a call-type
 * icon and four text views named by position or by call length. bind looks each view up by ID,
 * stops at the first one absent, and builds a holder whose callhistorySection field is the root
 * itself. CallhistoryDetailListitemBinding calls bind on its middlesection view, so failures here
 * surface through that binding.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixTextView;

public final class CallhistorydetailListitemIncludeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView callTypeIcon;

  /**
   * This is the same object as the root view. It comes from a cast in bind, not from an ID lookup.
   */
  @NonNull
  public final RelativeLayout callhistorySection;

  @NonNull
  public final ValtatixTextView textBottomLeft;

  @NonNull
  public final ValtatixTextView textCenterRight;

  @NonNull
  public final ValtatixTextView textLengthOfCall;

  @NonNull
  public final ValtatixTextView textTopLeft;

  private CallhistorydetailListitemIncludeBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView callTypeIcon, @NonNull RelativeLayout callhistorySection,
      @NonNull ValtatixTextView textBottomLeft, @NonNull ValtatixTextView textCenterRight,
      @NonNull ValtatixTextView textLengthOfCall, @NonNull ValtatixTextView textTopLeft) {
    this.rootView = rootView;
    this.callTypeIcon = callTypeIcon;
    this.callhistorySection = callhistorySection;
    this.textBottomLeft = textBottomLeft;
    this.textCenterRight = textCenterRight;
    this.textLengthOfCall = textLengthOfCall;
    this.textTopLeft = textTopLeft;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallhistorydetailListitemIncludeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallhistorydetailListitemIncludeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only sets layout params. Attaching is done by addView and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.callhistorydetail_listitem_include, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallhistorydetailListitemIncludeBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // A break leaves id at the ID whose lookup failed, and the throw names it. Order matters: with
    // textTopLeft and textBottomLeft both missing, textBottomLeft is reported because it is
    // checked first.
    missingId: {
      id = R.id.call_type_icon;
      ImageView callTypeIcon = rootView.findViewById(id);
      if (callTypeIcon == null) {
        break missingId;
      }

      // The cast needs the root to be a RelativeLayout, and there is no null check because the
      // root is given.
      RelativeLayout callhistorySection = (RelativeLayout) rootView;

      id = R.id.textBottomLeft;
      ValtatixTextView textBottomLeft = rootView.findViewById(id);
      if (textBottomLeft == null) {
        break missingId;
      }

      id = R.id.textCenterRight;
      ValtatixTextView textCenterRight = rootView.findViewById(id);
      if (textCenterRight == null) {
        break missingId;
      }

      id = R.id.textLengthOfCall;
      ValtatixTextView textLengthOfCall = rootView.findViewById(id);
      if (textLengthOfCall == null) {
        break missingId;
      }

      id = R.id.textTopLeft;
      ValtatixTextView textTopLeft = rootView.findViewById(id);
      if (textTopLeft == null) {
        break missingId;
      }

      // The root is passed both as rootView and as callhistorySection, so both refer to one view.
      return new CallhistorydetailListitemIncludeBinding((RelativeLayout) rootView, callTypeIcon,
          callhistorySection, textBottomLeft, textCenterRight, textLengthOfCall, textTopLeft);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
