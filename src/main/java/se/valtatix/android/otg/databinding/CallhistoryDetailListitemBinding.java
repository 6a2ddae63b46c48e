/*
 * Binds the callhistory_detail_listitem layout, whose RelativeLayout root contains one included
 * section with ID middlesection. bind finds that section and passes it to
 * CallhistorydetailListitemIncludeBinding.bind, so the item exposes the section's icon and text
 * views through the nested middlesection field.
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

public final class CallhistoryDetailListitemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CallhistorydetailListitemIncludeBinding middlesection;

  private CallhistoryDetailListitemBinding(@NonNull RelativeLayout rootView,
      @NonNull CallhistorydetailListitemIncludeBinding middlesection) {
    this.rootView = rootView;
    this.middlesection = middlesection;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallhistoryDetailListitemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallhistoryDetailListitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view afterwards lets parent supply layout
    // params even when the item stays detached. A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.callhistory_detail_listitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallhistoryDetailListitemBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.middlesection;
      View middlesection = rootView.findViewById(id);
      if (middlesection == null) {
        break missingId;
      }
      // The nested bind checks its own children and throws, naming the first one missing. So this
      // call can fail even after middlesection itself was found.
      CallhistorydetailListitemIncludeBinding binding_middlesection = CallhistorydetailListitemIncludeBinding.bind(middlesection);

      // The cast requires the item's root to be a RelativeLayout.
      return new CallhistoryDetailListitemBinding((RelativeLayout) rootView,
          binding_middlesection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
