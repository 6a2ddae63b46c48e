/*
 * Binds the view_statistics_main layout, a RelativeLayout root holding a LinearLayout and a
 * ViewPager2, into final fields. Inflation never attaches the view itself, and the root is added
 * to the parent only when attachToParent is set. bind then resolves both children by id, throwing
 * NullPointerException with the resource name of the first one missing.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import se.valtatix.android.otg.R;

public final class ViewStatisticsMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout dotsContainer;

  @NonNull
  public final ViewPager2 mainstatViewPager;

  private ViewStatisticsMainBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout dotsContainer, @NonNull ViewPager2 mainstatViewPager) {
    this.rootView = rootView;
    this.dotsContainer = dotsContainer;
    this.mainstatViewPager = mainstatViewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStatisticsMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStatisticsMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Calling with attachToParent true and a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.view_statistics_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStatisticsMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view
    int id;
    // dots_container is looked up first, so it is the id reported when both children are missing.
    missingId: {
      id = R.id.dots_container;
      LinearLayout dotsContainer = ViewBindings.findChildViewById(rootView, id);
      if (dotsContainer == null) {
        break missingId;
      }

      id = R.id.mainstat_viewPager;
      ViewPager2 mainstatViewPager = ViewBindings.findChildViewById(rootView, id);
      if (mainstatViewPager == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, otherwise this cast throws ClassCastException.
      return new ViewStatisticsMainBinding((RelativeLayout) rootView, dotsContainer,
          mainstatViewPager);
    }
    // Resolves the id of the failed lookup to its resource name so the exception says which view
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
