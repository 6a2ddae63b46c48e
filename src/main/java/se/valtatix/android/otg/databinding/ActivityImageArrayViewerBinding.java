/*
 * Binds the image array viewer screen: a RelativeLayout root with a ViewPager2 for images, a
 * progress bar and a ValtatixToolbarView. inflate inflates R.layout.activity_image_array_viewer
 * into a detached root and passes it to bind. bind resolves the three ids in order, then builds
 * the holder or throws with the first missing id's name.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixToolbarView;

public final class ActivityImageArrayViewerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ViewPager2 imagesViewPager;

  @NonNull
  public final ProgressBar moreImagesProgressBar;

  @NonNull
  public final ValtatixToolbarView valtatixToolbarView;

  private ActivityImageArrayViewerBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewPager2 imagesViewPager, @NonNull ProgressBar moreImagesProgressBar,
      @NonNull ValtatixToolbarView valtatixToolbarView) {
    this.rootView = rootView;
    this.imagesViewPager = imagesViewPager;
    this.moreImagesProgressBar = moreImagesProgressBar;
    this.valtatixToolbarView = valtatixToolbarView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageArrayViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageArrayViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached so inflate returns it. When attachToParent is true, the root
    // is added afterwards, and the parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_image_array_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageArrayViewerBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.images_view_pager;
      // Typed as the androidx ViewPager2, so the layout must use that class under this id or the
      // assignment throws ClassCastException.
      ViewPager2 imagesViewPager = ViewBindings.findChildViewById(rootView, id);
      if (imagesViewPager == null) {
        break missingId;
      }

      id = R.id.more_images_progress_bar;
      // Checked second: with both images_view_pager and this view missing, the error names
      // images_view_pager.
      ProgressBar moreImagesProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (moreImagesProgressBar == null) {
        break missingId;
      }

      // The id keeps the layout's name valtatixToolbarView as written. Renaming it in the layout
      // changes this constant.
      id = R.id.valtatixToolbarView;
      ValtatixToolbarView valtatixToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (valtatixToolbarView == null) {
        break missingId;
      }

      // Reached only after all three lookups returned views; the root is cast to RelativeLayout.
      return new ActivityImageArrayViewerBinding((RelativeLayout) rootView, imagesViewPager,
          moreImagesProgressBar, valtatixToolbarView);
    }
    // getResourceName gives the full package, type and entry name for the saved id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
