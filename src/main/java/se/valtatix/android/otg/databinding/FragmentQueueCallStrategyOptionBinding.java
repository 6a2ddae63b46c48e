/*
 * Holds typed references into the fragment_queue_call_strategy_option layout: an activate button,
 * a title, help text and an image, under a FrameLayout root. The inflate overloads create the tree
 * and pass its root to bind. bind checks each child by id in a fixed order and then casts the root
 * before building the object. The first absent child ends binding with an exception that names it.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.btn.ValtatixBtn;

public final class FragmentQueueCallStrategyOptionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ValtatixBtn btnActivate;

  @NonNull
  public final TextView callStrategyHelpText;

  @NonNull
  public final TextView callStrategyTitle;

  @NonNull
  public final ImageView callStrategyWebView;

  /**
   * Private; only bind calls it, after every lookup has returned a non-null view.
   */
  private FragmentQueueCallStrategyOptionBinding(@NonNull FrameLayout rootView,
      @NonNull ValtatixBtn btnActivate, @NonNull TextView callStrategyHelpText,
      @NonNull TextView callStrategyTitle, @NonNull ImageView callStrategyWebView) {
    this.rootView = rootView;
    this.btnActivate = btnActivate;
    this.callStrategyHelpText = callStrategyHelpText;
    this.callStrategyTitle = callStrategyTitle;
    this.callStrategyWebView = callStrategyWebView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQueueCallStrategyOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the caller must add getRoot to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQueueCallStrategyOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is off so that the value handed to bind is the inflated root and not parent. A
    // true attachToParent needs a non-null parent because of the addView below.
    View root = inflater.inflate(R.layout.fragment_queue_call_strategy_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQueueCallStrategyOptionBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below with its id.
    int id;
    missingId: {
      // The id is recorded before each lookup; if btn_activate is absent, the block ends here and
      // the three later ids go unchecked.
      id = R.id.btn_activate;
      ValtatixBtn btnActivate = ViewBindings.findChildViewById(rootView, id);
      if (btnActivate == null) {
        break missingId;
      }

      id = R.id.call_strategy_help_text;
      TextView callStrategyHelpText = ViewBindings.findChildViewById(rootView, id);
      if (callStrategyHelpText == null) {
        break missingId;
      }

      id = R.id.call_strategy_title;
      TextView callStrategyTitle = ViewBindings.findChildViewById(rootView, id);
      if (callStrategyTitle == null) {
        break missingId;
      }

      id = R.id.call_strategy_web_view;
      // The assignment casts to ImageView, so a view with this id of another class fails with
      // ClassCastException rather than being reported missing.
      ImageView callStrategyWebView = ViewBindings.findChildViewById(rootView, id);
      if (callStrategyWebView == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast; it is checked only once all four children
      // exist.
      return new FragmentQueueCallStrategyOptionBinding((FrameLayout) rootView, btnActivate,
          callStrategyHelpText, callStrategyTitle, callStrategyWebView);
    }
    // Only the break path arrives here; id holds the first failed value, turned by getResourceName
    // into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
