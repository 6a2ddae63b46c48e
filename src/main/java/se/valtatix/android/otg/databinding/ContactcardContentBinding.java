/*
 * Binds the contactcard_content layout: a CoordinatorLayout root holding one FrameLayout
 * container. bind looks up that single container by id, reuses the root as rootcoordinatorlayout
 * and returns the holder. If the container is absent, bind throws, naming childfragment_container.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.valtatix.android.otg.R;

public final class ContactcardContentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout childfragmentContainer;

  /**
   * Same object as the private rootView, filled by a cast in bind instead of a lookup.
   */
  @NonNull
  public final CoordinatorLayout rootcoordinatorlayout;

  private ContactcardContentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout childfragmentContainer,
      @NonNull CoordinatorLayout rootcoordinatorlayout) {
    this.rootView = rootView;
    this.childfragmentContainer = childfragmentContainer;
    this.rootcoordinatorlayout = rootcoordinatorlayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactcardContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactcardContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater returning the CoordinatorLayout root that bind casts. parent, if
    // given, only supplies layout params.
    View root = inflater.inflate(R.layout.contactcard_content, parent, false);
    // A null parent here throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactcardContentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.childfragment_container;
      FrameLayout childfragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (childfragmentContainer == null) {
        break missingId;
      }

      // A root that is not a CoordinatorLayout throws ClassCastException here, not the
      // missing-view exception.
      CoordinatorLayout rootcoordinatorlayout = (CoordinatorLayout) rootView;

      return new ContactcardContentBinding((CoordinatorLayout) rootView, childfragmentContainer,
          rootcoordinatorlayout);
    }
    // Only one lookup can fail in this method, so the message always names
    // childfragment_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
