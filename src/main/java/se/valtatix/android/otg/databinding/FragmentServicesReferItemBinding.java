/*
 * Gives typed access to the eight child views of the refer list item layout, rooted in a
 * LinearLayout: four RelativeLayouts, two ImageViews and two project text views for status and
 * title. inflate inflates the layout and passes the root to bind, and bind can also take a root
 * inflated elsewhere. bind resolves every child before building the object and throws otherwise,
 * so each public field is non-null for the object's whole life.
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

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixTextView;

public final class FragmentServicesReferItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Shares the alternative_taggable_view ID with every other item binding in this package.
   */
  @NonNull
  public final RelativeLayout alternativeTaggableView;

  /**
   * Uses the refer-specific extra_margin_last_item_in_refer_group ID.
   */
  @NonNull
  public final RelativeLayout extraMarginLastItemInReferGroup;

  @NonNull
  public final ImageView referCallIcon;

  @NonNull
  public final ImageView referIcon;

  @NonNull
  public final RelativeLayout referIconContainer;

  @NonNull
  public final ValtatixTextView referStatus;

  @NonNull
  public final ValtatixTextView referTitle;

  /**
   * Shares the status_holder ID with the other item bindings.
   */
  @NonNull
  public final RelativeLayout statusHolder;

  /**
   * Private; bind is the only caller, after every lookup has returned a view.
   */
  private FragmentServicesReferItemBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout alternativeTaggableView,
      @NonNull RelativeLayout extraMarginLastItemInReferGroup, @NonNull ImageView referCallIcon,
      @NonNull ImageView referIcon, @NonNull RelativeLayout referIconContainer,
      @NonNull ValtatixTextView referStatus, @NonNull ValtatixTextView referTitle,
      @NonNull RelativeLayout statusHolder) {
    this.rootView = rootView;
    this.alternativeTaggableView = alternativeTaggableView;
    this.extraMarginLastItemInReferGroup = extraMarginLastItemInReferGroup;
    this.referCallIcon = referCallIcon;
    this.referIcon = referIcon;
    this.referIconContainer = referIconContainer;
    this.referStatus = referStatus;
    this.referTitle = referTitle;
    this.statusHolder = statusHolder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching; the returned root stands alone.
   */
  @NonNull
  public static FragmentServicesReferItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentServicesReferItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it always returns the item root; a given parent only decides
    // the root's layout params.
    View root = inflater.inflate(R.layout.fragment_services_refer_item, parent, false);
    // A true flag with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the eight views in constructor order; the first null jumps out of the labelled block
   * to the throw, with id set to that view's ID. If refer_status is missing, say, the five lookups
   * before it succeed, the last two are skipped, and the message ends in id/refer_status.
   */
  @NonNull
  public static FragmentServicesReferItemBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.alternative_taggable_view;
      RelativeLayout alternativeTaggableView = rootView.findViewById(id);
      if (alternativeTaggableView == null) {
        break missingId;
      }

      id = R.id.extra_margin_last_item_in_refer_group;
      RelativeLayout extraMarginLastItemInReferGroup = rootView.findViewById(id);
      if (extraMarginLastItemInReferGroup == null) {
        break missingId;
      }

      id = R.id.refer_call_icon;
      ImageView referCallIcon = rootView.findViewById(id);
      if (referCallIcon == null) {
        break missingId;
      }

      id = R.id.refer_icon;
      ImageView referIcon = rootView.findViewById(id);
      if (referIcon == null) {
        break missingId;
      }

      id = R.id.refer_icon_container;
      RelativeLayout referIconContainer = rootView.findViewById(id);
      if (referIconContainer == null) {
        break missingId;
      }

      id = R.id.refer_status;
      ValtatixTextView referStatus = rootView.findViewById(id);
      if (referStatus == null) {
        break missingId;
      }

      id = R.id.refer_title;
      ValtatixTextView referTitle = rootView.findViewById(id);
      if (referTitle == null) {
        break missingId;
      }

      id = R.id.status_holder;
      RelativeLayout statusHolder = rootView.findViewById(id);
      if (statusHolder == null) {
        break missingId;
      }

      // Needs a LinearLayout root; a root of any other type makes this cast throw
      // ClassCastException.
      return new FragmentServicesReferItemBinding((LinearLayout) rootView, alternativeTaggableView,
          extraMarginLastItemInReferGroup, referCallIcon, referIcon, referIconContainer,
          referStatus, referTitle, statusHolder);
    }
    // id here is always the first ID whose lookup returned null, named in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
