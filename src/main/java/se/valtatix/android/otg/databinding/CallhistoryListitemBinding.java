/*
 * Binds the callhistory_listitem layout: a RelativeLayout root that holds a RelativeLayout with ID
 * extra_margin_last_item_in_group and an included section with ID middlesection. bind looks up
 * both views, wraps the section with CallhistoryListitemIncludeBinding.bind, and stores the
 * results in final fields.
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

public final class CallhistoryListitemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout extraMarginLastItemInGroup;

  @NonNull
  public final CallhistoryListitemIncludeBinding middlesection;

  private CallhistoryListitemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout extraMarginLastItemInGroup,
      @NonNull CallhistoryListitemIncludeBinding middlesection) {
    this.rootView = rootView;
    this.extraMarginLastItemInGroup = extraMarginLastItemInGroup;
    this.middlesection = middlesection;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallhistoryListitemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallhistoryListitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only, because attachToRoot is false. The view is added to
    // parent only when attachToParent is true, which needs parent non-null.
    View root = inflater.inflate(R.layout.callhistory_listitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallhistoryListitemBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // extra_margin_last_item_in_group is checked first. If it is absent, the break leaves id at
    // that ID, and the error names it even when middlesection is missing too.
    missingId: {
      id = R.id.extra_margin_last_item_in_group;
      RelativeLayout extraMarginLastItemInGroup = rootView.findViewById(id);
      if (extraMarginLastItemInGroup == null) {
        break missingId;
      }

      id = R.id.middlesection;
      View middlesection = rootView.findViewById(id);
      if (middlesection == null) {
        break missingId;
      }
      // The nested bind can throw on its own, naming a missing child of the included section
      // rather than one of this layout's IDs.
      CallhistoryListitemIncludeBinding binding_middlesection = CallhistoryListitemIncludeBinding.bind(middlesection);

      // The cast requires the item's root to be a RelativeLayout.
      return new CallhistoryListitemBinding((RelativeLayout) rootView,
          extraMarginLastItemInGroup, binding_middlesection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
