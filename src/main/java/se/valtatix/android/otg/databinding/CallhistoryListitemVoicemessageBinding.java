/*
 * Binds the callhistory_listitem_voicemessage layout, a RelativeLayout root holding a
 * RelativeLayout with ID extra_margin_last_item_in_group and a VoicemessageView with ID
 * voicemessageView. bind checks those two views by ID and wraps them with the root in one holder.
 * The root is exposed both through getRoot and through voicemessaegeRootview.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.module.voicemessage.VoicemessageView;

public final class CallhistoryListitemVoicemessageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout extraMarginLastItemInGroup;

  /**
   * This is the same object as rootView. It is filled by a cast in bind, not by an ID lookup, so
   * it can never be the missing view.
   */
  @NonNull
  public final RelativeLayout voicemessaegeRootview;

  @NonNull
  public final VoicemessageView voicemessageView;

  private CallhistoryListitemVoicemessageBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout extraMarginLastItemInGroup,
      @NonNull RelativeLayout voicemessaegeRootview, @NonNull VoicemessageView voicemessageView) {
    this.rootView = rootView;
    this.extraMarginLastItemInGroup = extraMarginLastItemInGroup;
    this.voicemessaegeRootview = voicemessaegeRootview;
    this.voicemessageView = voicemessageView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallhistoryListitemVoicemessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallhistoryListitemVoicemessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent while the tree stays detached. Attaching is done below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.callhistory_listitem_voicemessage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallhistoryListitemVoicemessageBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // A break leaves id at the ID that was not found. With both looked-up views absent,
    // extra_margin_last_item_in_group is the one reported.
    missingId: {
      id = R.id.extra_margin_last_item_in_group;
      RelativeLayout extraMarginLastItemInGroup = rootView.findViewById(id);
      if (extraMarginLastItemInGroup == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout. The constructor call repeats it for the
      // root field.
      RelativeLayout voicemessaegeRootview = (RelativeLayout) rootView;

      id = R.id.voicemessageView;
      VoicemessageView voicemessageView = rootView.findViewById(id);
      if (voicemessageView == null) {
        break missingId;
      }

      // rootView goes in twice, as the root and as voicemessaegeRootview.
      return new CallhistoryListitemVoicemessageBinding((RelativeLayout) rootView,
          extraMarginLastItemInGroup, voicemessaegeRootview, voicemessageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
