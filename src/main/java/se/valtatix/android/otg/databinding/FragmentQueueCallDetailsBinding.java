/*
 * Binds the fragment_queue_call_details layout, holding typed references to a top call-detail
 * view, a RecyclerView, a content container and a toolbar under a RelativeLayout root. Both
 * inflate overloads inflate the layout and delegate to bind. bind locates the four children by id
 * in a fixed order before casting the root. It sets up no adapters or listeners. It only collects
 * views, and configuring them is left to whoever holds the binding.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.CallDetailTopView;
import se.valtatix.android.otg.shared.view.ValtatixToolbarView;

public final class FragmentQueueCallDetailsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CallDetailTopView callDetailTopView;

  @NonNull
  public final RecyclerView fragmentQueueCallDetailsRecyclerView;

  /**
   * Looked up by id like the other children, so it is a separate descendant and not the root
   * returned by getRoot.
   */
  @NonNull
  public final RelativeLayout queueCallDetailsContentContainer;

  @NonNull
  public final ValtatixToolbarView valtatixToolbarView;

  /**
   * Private; bind supplies every argument after confirming each lookup returned a view.
   */
  private FragmentQueueCallDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull CallDetailTopView callDetailTopView,
      @NonNull RecyclerView fragmentQueueCallDetailsRecyclerView,
      @NonNull RelativeLayout queueCallDetailsContentContainer,
      @NonNull ValtatixToolbarView valtatixToolbarView) {
    this.rootView = rootView;
    this.callDetailTopView = callDetailTopView;
    this.fragmentQueueCallDetailsRecyclerView = fragmentQueueCallDetailsRecyclerView;
    this.queueCallDetailsContentContainer = queueCallDetailsContentContainer;
    this.valtatixToolbarView = valtatixToolbarView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQueueCallDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment; the caller decides later where the returned
    // root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQueueCallDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachment off makes inflate return the new root itself. The optional addView
    // below then attaches it, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_queue_call_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQueueCallDetailsBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below with its id.
    int id;
    missingId: {
      // Order matters for reporting: a missing call_detail_top_view is named even if the recycler
      // view, container and toolbar are also missing, because the first break skips their lookups.
      id = R.id.call_detail_top_view;
      CallDetailTopView callDetailTopView = ViewBindings.findChildViewById(rootView, id);
      if (callDetailTopView == null) {
        break missingId;
      }

      id = R.id.fragment_queue_call_details_recycler_view;
      // Assigned to the declared RecyclerView type, so a view with this id of another class fails
      // with ClassCastException here.
      RecyclerView fragmentQueueCallDetailsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentQueueCallDetailsRecyclerView == null) {
        break missingId;
      }

      id = R.id.queue_call_details_content_container;
      RelativeLayout queueCallDetailsContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (queueCallDetailsContentContainer == null) {
        break missingId;
      }

      id = R.id.valtatix_toolbar_view;
      ValtatixToolbarView valtatixToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (valtatixToolbarView == null) {
        break missingId;
      }

      // The cast needs the root to be a RelativeLayout, and it is reached only when all four
      // children exist.
      return new FragmentQueueCallDetailsBinding((RelativeLayout) rootView, callDetailTopView,
          fragmentQueueCallDetailsRecyclerView, queueCallDetailsContentContainer,
          valtatixToolbarView);
    }
    // Runs only after a break; id then holds the failing value, and getResourceName converts it
    // into a readable resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
