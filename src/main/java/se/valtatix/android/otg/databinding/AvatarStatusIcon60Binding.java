/*
 * Binds the avatar_status_icon_60 layout to its RelativeLayout root, an ImageView with id
 * leftIcon, and a StatusDotBinding over the status_dot_layout view. bind checks leftIcon first,
 * uses the root itself as leftIconLayout, then finds and wraps the status-dot view. The first
 * missing id is reported through a NullPointerException.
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

import se.valtatix.android.otg.R;

public final class AvatarStatusIcon60Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView leftIcon;

  /**
   * Identical to the root object returned by getRoot.
   */
  @NonNull
  public final RelativeLayout leftIconLayout;

  /**
   * Wraps the status-dot view, so its contents are reached through this binding's own fields.
   */
  @NonNull
  public final StatusDotBinding statusDotLayout;

  private AvatarStatusIcon60Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageView leftIcon, @NonNull RelativeLayout leftIconLayout,
      @NonNull StatusDotBinding statusDotLayout) {
    this.rootView = rootView;
    this.leftIcon = leftIcon;
    this.leftIconLayout = leftIconLayout;
    this.statusDotLayout = statusDotLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvatarStatusIcon60Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvatarStatusIcon60Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView call below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.avatar_status_icon_60, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvatarStatusIcon60Binding bind(@NonNull View rootView) {
    // Returns on success; on break, id holds the first required view that is missing.
    int id;
    missingId: {
      id = R.id.leftIcon;
      ImageView leftIcon = rootView.findViewById(id);
      if (leftIcon == null) {
        break missingId;
      }

      // Taken straight from the root by a cast, with no lookup or null check; id keeps
      // R.id.leftIcon until the next step.
      RelativeLayout leftIconLayout = (RelativeLayout) rootView;

      id = R.id.status_dot_layout;
      View statusDotLayout = rootView.findViewById(id);
      if (statusDotLayout == null) {
        break missingId;
      }
      // The view is non-null here because the check above breaks out before this line is reached.
      StatusDotBinding binstatusDotLayout = StatusDotBinding.bind(statusDotLayout);

      return new AvatarStatusIcon60Binding((RelativeLayout) rootView, leftIcon, leftIconLayout,
          binstatusDotLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Names leftIcon if it is absent, otherwise status_dot_layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
