/*
 * Inflates or adopts the valtatix_status_dot layout and binds its status icon and outer circle
 * image, plus the root itself as statusDotRoot. Both inflate overloads end in bind, which looks up
 * iconstatus, then status_outer_circle. bind throws an exception naming the first one missing, or
 * else builds the holder.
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

/**
 * Typed holder for R.layout.valtatix_status_dot. statusDotRoot and getRoot() are the same
 * RelativeLayout.
 */
public final class ValtatixStatusDotBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView iconstatus;

  @NonNull
  public final RelativeLayout statusDotRoot;

  @NonNull
  public final ImageView statusOuterCircle;

  private ValtatixStatusDotBinding(@NonNull RelativeLayout rootView, @NonNull ImageView iconstatus,
      @NonNull RelativeLayout statusDotRoot, @NonNull ImageView statusOuterCircle) {
    this.rootView = rootView;
    this.iconstatus = iconstatus;
    this.statusDotRoot = statusDotRoot;
    this.statusOuterCircle = statusOuterCircle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ValtatixStatusDotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ValtatixStatusDotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so a non-null parent only provides layout params and addView does the
    // attaching. attachToParent true with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.valtatix_status_dot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ValtatixStatusDotBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iconstatus;
      ImageView iconstatus = ViewBindings.findChildViewById(rootView, id);
      if (iconstatus == null) {
        break missingId;
      }

      // The root is cast because findChildViewById searches only children. The cast sits between
      // the two lookups, so a root that is not a RelativeLayout throws ClassCastException only
      // after iconstatus was found, and before status_outer_circle is checked.
      RelativeLayout statusDotRoot = (RelativeLayout) rootView;

      id = R.id.status_outer_circle;
      ImageView statusOuterCircle = ViewBindings.findChildViewById(rootView, id);
      if (statusOuterCircle == null) {
        break missingId;
      }

      return new ValtatixStatusDotBinding((RelativeLayout) rootView, iconstatus, statusDotRoot,
          statusOuterCircle);
    }
    // id still names the lookup that failed; a missing status_outer_circle, for example, yields a
    // message ending in ":id/status_outer_circle".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
