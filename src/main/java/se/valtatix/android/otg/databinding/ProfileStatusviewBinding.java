/*
 * Binds the profile_statusview layout, a LinearLayout row with an image field named next and a
 * title text view. bind checks both children and reuses the root as profileStatusRootview. Both
 * inflate overloads route through it.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixTextView;

public final class ProfileStatusviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView next;

  /**
   * Alias of the root view itself, so this field and getRoot() refer to the same LinearLayout.
   */
  @NonNull
  public final LinearLayout profileStatusRootview;

  @NonNull
  public final ValtatixTextView title;

  private ProfileStatusviewBinding(@NonNull LinearLayout rootView, @NonNull ImageView next,
      @NonNull LinearLayout profileStatusRootview, @NonNull ValtatixTextView title) {
    this.rootView = rootView;
    this.next = next;
    this.profileStatusRootview = profileStatusRootview;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileStatusviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileStatusviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so its own root comes back; it is attached afterwards only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.profile_statusview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileStatusviewBinding bind(@NonNull View rootView) {
    // On a missing child, id holds the resource that was not found.
    int id;
    missingId: {
      id = R.id.next;
      ImageView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      // No lookup happens here, so id still holds R.id.next. A root that is not a LinearLayout
      // fails here with ClassCastException, not with the missing-view message.
      LinearLayout profileStatusRootview = (LinearLayout) rootView;

      id = R.id.title;
      ValtatixTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ProfileStatusviewBinding((LinearLayout) rootView, next, profileStatusRootview,
          title);
    }
    // Only a break reaches this line, so id names the absent child, e.g. title when next exists
    // but title does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
