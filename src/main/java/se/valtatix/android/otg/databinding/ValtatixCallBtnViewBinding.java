/*
 * Wraps the call-button layout: it inflates the layout or takes an existing root, checks that the
 * call icon child is present, and exposes that child as a field so callers skip their own lookups.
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
import androidx.viewbinding.ViewBindings;

import se.valtatix.android.otg.R;

public final class ValtatixCallBtnViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView callIcon;

  private ValtatixCallBtnViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView callIcon) {
    this.rootView = rootView;
    this.callIcon = callIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ValtatixCallBtnViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ValtatixCallBtnViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent supply layout params without attaching the view;
    // attaching is done by hand below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.valtatix_call_btn_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ValtatixCallBtnViewBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this block to the throw below; for example, an absent
    // call_icon gives a message ending in id/call_icon.
    missingId: {
      ImageView callIcon = ViewBindings.findChildViewById(rootView, R.id.call_icon);
      if (callIcon == null) {
        id = R.id.call_icon;
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new ValtatixCallBtnViewBinding((RelativeLayout) rootView, callIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
