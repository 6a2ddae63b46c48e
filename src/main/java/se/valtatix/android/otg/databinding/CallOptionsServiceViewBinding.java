/*
 * Gives typed access to the thirteen child views of the call_options_service_view layout, whose
 * root must be a RelativeLayout. Callers either inflate the layout through one of the inflate
 * overloads or hand an existing tree to bind. Both routes end in bind, which resolves the children
 * one by one in a fixed order and builds the binding only once all thirteen are found. The object
 * keeps only these final references and does not copy or update any view.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.module.expandableview.ValtatixExpandableView;
import se.valtatix.android.otg.shared.view.ValtatixTextView;

public final class CallOptionsServiceViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView callOptionLogo;

  @NonNull
  public final ValtatixTextView callerId;

  @NonNull
  public final RelativeLayout calleridContainer;

  @NonNull
  public final RelativeLayout containerForExpandedPart;

  @NonNull
  public final ValtatixExpandableView expandableContent;

  /**
   * Typed as plain View because the lookup asks for View, so any kind of view carrying the
   * options_separator id satisfies it.
   */
  @NonNull
  public final View optionsSeparator;

  @NonNull
  public final RelativeLayout theCircle;

  @NonNull
  public final ValtatixTextView toggle;

  @NonNull
  public final RelativeLayout toggleContainer;

  @NonNull
  public final ImageView toggleIcon;

  @NonNull
  public final ProgressBar toggleProgressbar;

  @NonNull
  public final RelativeLayout transferContainer;

  @NonNull
  public final ImageView transfericon;

  /**
   * Reached only from bind. The argument order matches the field order, so adding a view means
   * changing the parameter list, the assignments and the call in bind together.
   */
  private CallOptionsServiceViewBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView callOptionLogo, @NonNull ValtatixTextView callerId,
      @NonNull RelativeLayout calleridContainer, @NonNull RelativeLayout containerForExpandedPart,
      @NonNull ValtatixExpandableView expandableContent, @NonNull View optionsSeparator,
      @NonNull RelativeLayout theCircle, @NonNull ValtatixTextView toggle,
      @NonNull RelativeLayout toggleContainer, @NonNull ImageView toggleIcon,
      @NonNull ProgressBar toggleProgressbar, @NonNull RelativeLayout transferContainer,
      @NonNull ImageView transfericon) {
    this.rootView = rootView;
    this.callOptionLogo = callOptionLogo;
    this.callerId = callerId;
    this.calleridContainer = calleridContainer;
    this.containerForExpandedPart = containerForExpandedPart;
    this.expandableContent = expandableContent;
    this.optionsSeparator = optionsSeparator;
    this.theCircle = theCircle;
    this.toggle = toggle;
    this.toggleContainer = toggleContainer;
    this.toggleIcon = toggleIcon;
    this.toggleProgressbar = toggleProgressbar;
    this.transferContainer = transferContainer;
    this.transfericon = transfericon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallOptionsServiceViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout_ attributes on the layout's root have no container to
    // resolve against. Use the three-argument form when the view will sit inside a known
    // ViewGroup.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallOptionsServiceViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a non-null parent supply layout parameters.
    // Adding the view is left to the addView call below, which needs parent to be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.call_options_service_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the views in the listed order, so when several ids are absent the exception reports
   * only the earliest. For example, a tree lacking both toggle and transfericon reports toggle.
   */
  @NonNull
  public static CallOptionsServiceViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.call_option_logo;
      AppCompatImageView callOptionLogo = ViewBindings.findChildViewById(rootView, id);
      if (callOptionLogo == null) {
        break missingId;
      }

      id = R.id.caller_id;
      ValtatixTextView callerId = ViewBindings.findChildViewById(rootView, id);
      if (callerId == null) {
        break missingId;
      }

      id = R.id.callerid_container;
      RelativeLayout calleridContainer = ViewBindings.findChildViewById(rootView, id);
      if (calleridContainer == null) {
        break missingId;
      }

      id = R.id.container_for_expanded_part;
      RelativeLayout containerForExpandedPart = ViewBindings.findChildViewById(rootView, id);
      if (containerForExpandedPart == null) {
        break missingId;
      }

      id = R.id.expandable_content;
      ValtatixExpandableView expandableContent = ViewBindings.findChildViewById(rootView, id);
      if (expandableContent == null) {
        break missingId;
      }

      id = R.id.options_separator;
      View optionsSeparator = ViewBindings.findChildViewById(rootView, id);
      if (optionsSeparator == null) {
        break missingId;
      }

      id = R.id.the_circle;
      RelativeLayout theCircle = ViewBindings.findChildViewById(rootView, id);
      if (theCircle == null) {
        break missingId;
      }

      id = R.id.toggle;
      ValtatixTextView toggle = ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      id = R.id.toggle_container;
      RelativeLayout toggleContainer = ViewBindings.findChildViewById(rootView, id);
      if (toggleContainer == null) {
        break missingId;
      }

      id = R.id.toggle_icon;
      ImageView toggleIcon = ViewBindings.findChildViewById(rootView, id);
      if (toggleIcon == null) {
        break missingId;
      }

      id = R.id.toggle_progressbar;
      ProgressBar toggleProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (toggleProgressbar == null) {
        break missingId;
      }

      id = R.id.transfer_container;
      RelativeLayout transferContainer = ViewBindings.findChildViewById(rootView, id);
      if (transferContainer == null) {
        break missingId;
      }

      id = R.id.transfericon;
      ImageView transfericon = ViewBindings.findChildViewById(rootView, id);
      if (transfericon == null) {
        break missingId;
      }

      // The cast needs the passed root itself to be a RelativeLayout. Any other root type ends in
      // a ClassCastException here, even though every child was found.
      return new CallOptionsServiceViewBinding((RelativeLayout) rootView, callOptionLogo, callerId,
          calleridContainer, containerForExpandedPart, expandableContent, optionsSeparator,
          theCircle, toggle, toggleContainer, toggleIcon, toggleProgressbar, transferContainer,
          transfericon);
    }
    // getResourceName turns the numeric id back into its package:type/entry form for the message.
    // An id with no resource entry would make this call throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
