package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixTextView;

/**
 * The root is the only bound view, so title and getRoot() return the same ValtatixTextView.
 */
public final class ValtatixHeaderMentionsBinding implements ViewBinding {
  @NonNull
  private final ValtatixTextView rootView;

  @NonNull
  public final ValtatixTextView title;

  private ValtatixHeaderMentionsBinding(@NonNull ValtatixTextView rootView,
      @NonNull ValtatixTextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public ValtatixTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ValtatixHeaderMentionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ValtatixHeaderMentionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.valtatix_header_mentions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ValtatixHeaderMentionsBinding bind(@NonNull View rootView) {
    // A null argument fails here with the message "rootView" rather than at the cast. There are no
    // child lookups, so the only other failure is ClassCastException when the root is not a
    // ValtatixTextView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ValtatixTextView title = (ValtatixTextView) rootView;

    return new ValtatixHeaderMentionsBinding((ValtatixTextView) rootView, title);
  }
}
