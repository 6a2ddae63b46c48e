/*
 * Creates a typed handle for the fragment_queue_call_strategy layout: a toolbar, a ViewPager2, a
 * container of dots and an included layout bound through its own binding class. Each inflate
 * overload inflates the layout and sends the root to bind. bind finds every child by id in a fixed
 * order, binds the included layout as soon as it is found and then casts the root. Binding stops
 * at the first missing id and throws with that id's name.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixToolbarView;

/**
 * Binds fragment_queue_call_strategy. The root is a LinearLayout, and callStrategyOption is a
 * nested binding of an included layout.
 */
public final class FragmentQueueCallStrategyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final KeyValueListElementBinding callStrategyOption;

  @NonNull
  public final LinearLayout dotsContainer;

  @NonNull
  public final ValtatixToolbarView valtatixToolbarView;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private; bind alone constructs instances, passing the nested binding already built from the
   * included view.
   */
  private FragmentQueueCallStrategyBinding(@NonNull LinearLayout rootView,
      @NonNull KeyValueListElementBinding callStrategyOption,
      @NonNull LinearLayout dotsContainer, @NonNull ValtatixToolbarView valtatixToolbarView,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.callStrategyOption = callStrategyOption;
    this.dotsContainer = dotsContainer;
    this.valtatixToolbarView = valtatixToolbarView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQueueCallStrategyBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false; nothing is attached and the root gets no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQueueCallStrategyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind receives the new root rather than parent; the manual addView then
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_queue_call_strategy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQueueCallStrategyBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.call_strategy_option;
      // Found as a plain View because this id marks the include site; its typed children are
      // reached through the nested binding made next.
      View callStrategyOption = ViewBindings.findChildViewById(rootView, id);
      if (callStrategyOption == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so any exception from the included layout's bind
      // surfaces before dotsContainer, the toolbar or the pager are checked.
      KeyValueListElementBinding binding_callStrategyOption = KeyValueListElementBinding.bind(callStrategyOption);

      id = R.id.dotsContainer;
      LinearLayout dotsContainer = ViewBindings.findChildViewById(rootView, id);
      if (dotsContainer == null) {
        break missingId;
      }

      id = R.id.valtatix_toolbar_view;
      ValtatixToolbarView valtatixToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (valtatixToolbarView == null) {
        break missingId;
      }

      id = R.id.viewPager;
      // The last check; the pager is stored as found, with no adapter attached here.
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // If rootView is not a LinearLayout, this throws ClassCastException.
      return new FragmentQueueCallStrategyBinding((LinearLayout) rootView,
          binding_callStrategyOption, dotsContainer, valtatixToolbarView, viewPager);
    }
    // Reached only through a break. getResourceName maps the stored id to a readable name, so a
    // missing pager, for example, is reported as its viewPager resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
