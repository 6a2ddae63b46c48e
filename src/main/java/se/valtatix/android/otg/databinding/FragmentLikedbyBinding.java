/*
 * Builds typed references to the views of the fragment_likedby layout. inflate creates the tree
 * and passes the root to bind. bind looks up six descendants, including the list, the empty-state
 * holder and the toolbar, and also exposes the RelativeLayout root under the public rootview
 * field. A NullPointerException names the first view that cannot be found; otherwise all
 * references go to the private constructor and stay fixed.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixTextView;
import se.valtatix.android.otg.shared.view.ValtatixToolbarView;

public final class FragmentLikedbyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ValtatixTextView amountLikesThis;

  @NonNull
  public final ImageView circleOutlined;

  @NonNull
  public final LinearLayout emptyviewLikes;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The root itself, cast in bind, and identical to the object returned by getRoot.
   */
  @NonNull
  public final RelativeLayout rootview;

  @NonNull
  public final ValtatixToolbarView valtatixToolbarView;

  @NonNull
  public final ImageView thumbImage;

  /**
   * Only bind calls this, after all six lookups returned views, so every argument is non-null.
   */
  private FragmentLikedbyBinding(@NonNull RelativeLayout rootView,
      @NonNull ValtatixTextView amountLikesThis, @NonNull ImageView circleOutlined,
      @NonNull LinearLayout emptyviewLikes, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout rootview, @NonNull ValtatixToolbarView valtatixToolbarView,
      @NonNull ImageView thumbImage) {
    this.rootView = rootView;
    this.amountLikesThis = amountLikesThis;
    this.circleOutlined = circleOutlined;
    this.emptyviewLikes = emptyviewLikes;
    this.recyclerView = recyclerView;
    this.rootview = rootview;
    this.valtatixToolbarView = valtatixToolbarView;
    this.thumbImage = thumbImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLikedbyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLikedbyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the inflated root as the result; the parent, when given, only
    // shapes its layout params.
    View root = inflater.inflate(R.layout.fragment_likedby, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLikedbyBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.amount_likes_this;
      ValtatixTextView amountLikesThis = ViewBindings.findChildViewById(rootView, id);
      if (amountLikesThis == null) {
        break missingId;
      }

      id = R.id.circle_outlined;
      ImageView circleOutlined = ViewBindings.findChildViewById(rootView, id);
      if (circleOutlined == null) {
        break missingId;
      }

      id = R.id.emptyview_likes;
      LinearLayout emptyviewLikes = ViewBindings.findChildViewById(rootView, id);
      if (emptyviewLikes == null) {
        break missingId;
      }

      // The same recycler_view id appears in other layouts; the lookup is scoped to this root, so
      // it finds only this layout's list.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast sits between lookups: a root that is not a RelativeLayout throws
      // ClassCastException here, so valtatix_toolbar_view and thumb_image are not checked.
      RelativeLayout rootview = (RelativeLayout) rootView;

      id = R.id.valtatix_toolbar_view;
      ValtatixToolbarView valtatixToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (valtatixToolbarView == null) {
        break missingId;
      }

      id = R.id.thumb_image;
      ImageView thumbImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbImage == null) {
        break missingId;
      }

      return new FragmentLikedbyBinding((RelativeLayout) rootView, amountLikesThis, circleOutlined,
          emptyviewLikes, recyclerView, rootview, valtatixToolbarView, thumbImage);
    }
    // Example: if emptyview_likes is absent, the break leaves id at R.id.emptyview_likes, and the
    // message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
