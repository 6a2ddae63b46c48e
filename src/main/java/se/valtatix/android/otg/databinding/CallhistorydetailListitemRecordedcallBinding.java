/*
 * Binds the callhistorydetail_listitem_recordedcall layout, a RelativeLayout root holding one
 * RecordedCallsView with ID recordedcallView. inflate builds the tree, optionally attaches it, and
 * passes the root to bind, which finds the view and wraps it with the root.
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
import se.valtatix.android.otg.features.history.historydetail.RecordedCallsView;

public final class CallhistorydetailListitemRecordedcallBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecordedCallsView recordedcallView;

  private CallhistorydetailListitemRecordedcallBinding(@NonNull RelativeLayout rootView,
      @NonNull RecordedCallsView recordedcallView) {
    this.rootView = rootView;
    this.recordedcallView = recordedcallView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallhistorydetailListitemRecordedcallBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent, the inflater does not build layout params for the root from a container,
    // and the tree is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallhistorydetailListitemRecordedcallBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only informs layout params here. addView below attaches the root, and it requires
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.callhistorydetail_listitem_recordedcall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallhistorydetailListitemRecordedcallBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // When recordedcallView is absent, the break keeps its ID in id, and the error names it by
    // resource name.
    missingId: {
      id = R.id.recordedcallView;
      RecordedCallsView recordedcallView = rootView.findViewById(id);
      if (recordedcallView == null) {
        break missingId;
      }

      // The cast requires the item's root to be a RelativeLayout, otherwise a ClassCastException
      // is thrown here.
      return new CallhistorydetailListitemRecordedcallBinding((RelativeLayout) rootView,
          recordedcallView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
