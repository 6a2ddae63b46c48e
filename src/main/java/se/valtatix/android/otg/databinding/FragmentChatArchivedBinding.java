/*
 * Holds typed references to the views of the fragment_chat_archived layout: a RecyclerView and a
 * ValtatixToolbarView under a ConstraintLayout root. Callers either use an inflate overload, which
 * builds the tree and then calls bind, or pass an existing tree straight to bind. bind looks up
 * both ids and returns an instance only when both views exist.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixToolbarView;

public final class FragmentChatArchivedBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ValtatixToolbarView valtatixToolbarView;

  private FragmentChatArchivedBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull ValtatixToolbarView valtatixToolbarView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.valtatixToolbarView = valtatixToolbarView;
  }

  @NonNull
  public View getRoot() {
    // The View-typed accessor returns the same ConstraintLayout object as getRoot_2.
    return getRoot_2();
  }

  @NonNull
  public ConstraintLayout getRoot_2() {
    return rootView;
  }

  @NonNull
  public static FragmentChatArchivedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatArchivedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToRoot false, so a non-null parent only supplies
    // layout parameters for root. Attaching happens through addView below, which needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_chat_archived, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatArchivedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.valtatix_toolbar_view;
      ValtatixToolbarView valtatixToolbarView = (ValtatixToolbarView) rootView.findViewById(id);
      if (valtatixToolbarView == null) {
        break missingId;
      }

      return new FragmentChatArchivedBinding((ConstraintLayout) rootView, recyclerView,
          valtatixToolbarView);
    }
    // id still holds the first id whose lookup returned null, so the message names that view; if
    // only the RecyclerView was found, it ends in id/valtatix_toolbar_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
