/*
 * Wraps the inflated activity_flow_free_purchase_finish layout in an object that holds final
 * references to its root RelativeLayout and five child views. Both inflate overloads inflate the
 * layout and pass the result to bind. bind looks up each child by id in a fixed order and either
 * builds the object or throws on the first missing one. Callers then reach the dots container,
 * next button, top controls, their left icon and the view pager through the public fields.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixBtn;

public final class ActivityFlowFreePurchaseFinishBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout dotsContainer;

  @NonNull
  public final ValtatixBtn nextbtn;

  @NonNull
  public final RelativeLayout topcontrols;

  @NonNull
  public final ImageView topcontrolsLeftIcon;

  @NonNull
  public final ViewPager viewpager;

  private ActivityFlowFreePurchaseFinishBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout dotsContainer, @NonNull ValtatixBtn nextbtn,
      @NonNull RelativeLayout topcontrols, @NonNull ImageView topcontrolsLeftIcon,
      @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.dotsContainer = dotsContainer;
    this.nextbtn = nextbtn;
    this.topcontrols = topcontrols;
    this.topcontrolsLeftIcon = topcontrolsLeftIcon;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFlowFreePurchaseFinishBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the layout is inflated without parent layout params and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFlowFreePurchaseFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching, so parent only supplies layout params here and addView
    // below does any attaching. When attachToParent is true, parent must be non-null because
    // addView is called on it.
    View root = inflater.inflate(R.layout.activity_flow_free_purchase_finish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFlowFreePurchaseFinishBinding bind(@NonNull View rootView) {
    // Returns on success; on break, id holds the first required view that is missing.
    int id;
    // Lookups run in field order, so if both dots_container and viewpager are absent, id still
    // holds R.id.dots_container at the break and that name is reported.
    missingId: {
      id = R.id.dots_container;
      LinearLayout dotsContainer = rootView.findViewById(id);
      if (dotsContainer == null) {
        break missingId;
      }

      id = R.id.nextbtn;
      ValtatixBtn nextbtn = rootView.findViewById(id);
      if (nextbtn == null) {
        break missingId;
      }

      id = R.id.topcontrols;
      RelativeLayout topcontrols = rootView.findViewById(id);
      if (topcontrols == null) {
        break missingId;
      }

      id = R.id.topcontrols_left_icon;
      ImageView topcontrolsLeftIcon = rootView.findViewById(id);
      if (topcontrolsLeftIcon == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = rootView.findViewById(id);
      if (viewpager == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type fails here
      // with a ClassCastException.
      return new ActivityFlowFreePurchaseFinishBinding((RelativeLayout) rootView, dotsContainer,
          nextbtn, topcontrols, topcontrolsLeftIcon, viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Failure surfaces as an unchecked NullPointerException whose message ends with the resource
    // name from getResourceName, in its package:type/entry form.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
