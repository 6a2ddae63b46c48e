/*
 * Turns the inflated call dialog layout, whose root is a RelativeLayout, into an object with one
 * final field for each required child. inflate builds the view tree without attaching it to a
 * parent, adds it to the parent only when asked, and hands the root to bind. bind can also be
 * called on a tree inflated elsewhere. bind finds every child by id, wraps each included
 * sub-layout in its own binding, and only then calls the private constructor, so a returned
 * instance never holds a null field.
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
import androidx.viewbinding.ViewBindings;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixStatusIconView;
import se.valtatix.android.otg.shared.view.ValtatixStatusTextView;
import se.valtatix.android.otg.shared.view.ValtatixTextView;

public final class FragmentCallDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ValtatixStatusTextView additionalInfo;

  /**
   * Included sub-layouts are held as binding objects, not as raw views. This field and the six
   * CallDialogItemBinding fields are each built by calling the nested class's bind on the view
   * found for the include id.
   */
  @NonNull
  public final CalldialogAlternaviteHeaderBinding alternativeHeader;

  @NonNull
  public final ValtatixTextView callDialogCancel;

  @NonNull
  public final CallDialogItemBinding callDialogDirectly;

  @NonNull
  public final CallDialogItemBinding callDialogMe;

  @NonNull
  public final CallDialogItemBinding callDialogSip;

  @NonNull
  public final CallDialogItemBinding callDialogThrough;

  @NonNull
  public final ImageView contactAvatar;

  @NonNull
  public final RelativeLayout contactAvatarHolder;

  @NonNull
  public final ValtatixTextView contactTitle;

  @NonNull
  public final LinearLayout contactTitleHolder;

  @NonNull
  public final LinearLayout defaultHeader;

  @NonNull
  public final ValtatixStatusIconView valtatixStatusIconView;

  @NonNull
  public final CallDialogItemBinding transferBlind;

  @NonNull
  public final CallDialogItemBinding transferView;

  private FragmentCallDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull ValtatixStatusTextView additionalInfo,
      @NonNull CalldialogAlternaviteHeaderBinding alternativeHeader,
      @NonNull ValtatixTextView callDialogCancel, @NonNull CallDialogItemBinding callDialogDirectly,
      @NonNull CallDialogItemBinding callDialogMe, @NonNull CallDialogItemBinding callDialogSip,
      @NonNull CallDialogItemBinding callDialogThrough, @NonNull ImageView contactAvatar,
      @NonNull RelativeLayout contactAvatarHolder, @NonNull ValtatixTextView contactTitle,
      @NonNull LinearLayout contactTitleHolder, @NonNull LinearLayout defaultHeader,
      @NonNull ValtatixStatusIconView valtatixStatusIconView,
      @NonNull CallDialogItemBinding transferBlind, @NonNull CallDialogItemBinding transferView) {
    this.rootView = rootView;
    this.additionalInfo = additionalInfo;
    this.alternativeHeader = alternativeHeader;
    this.callDialogCancel = callDialogCancel;
    this.callDialogDirectly = callDialogDirectly;
    this.callDialogMe = callDialogMe;
    this.callDialogSip = callDialogSip;
    this.callDialogThrough = callDialogThrough;
    this.contactAvatar = contactAvatar;
    this.contactAvatarHolder = contactAvatarHolder;
    this.contactTitle = contactTitle;
    this.contactTitleHolder = contactTitleHolder;
    this.defaultHeader = defaultHeader;
    this.valtatixStatusIconView = valtatixStatusIconView;
    this.transferBlind = transferBlind;
    this.transferView = transferView;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, so callers can use layout-specific
   * methods without a cast; the value is the view that bind received.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCallDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not turned into LayoutParams during
    // inflation. Use the three-argument form with the future container when the root's size
    // attributes must apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCallDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent, if any, only supplies LayoutParams for the
    // root. With true, inflate would return the parent itself, and bind would then search and cast
    // the parent instead of the layout's own root.
    View root = inflater.inflate(R.layout.fragment_call_dialog, parent, false);
    // Passing true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCallDialogBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      // id is reassigned before every lookup and declared outside the labeled block, so after a
      // break the code below still sees exactly the id that failed.
      id = R.id.additional_info;
      // findChildViewById is generic, so the declared type here adds an implicit cast. A child
      // with this id but of another class throws ClassCastException instead of breaking out.
      ValtatixStatusTextView additionalInfo = ViewBindings.findChildViewById(rootView, id);
      if (additionalInfo == null) {
        break missingId;
      }

      id = R.id.alternative_header;
      View alternativeHeader = ViewBindings.findChildViewById(rootView, id);
      if (alternativeHeader == null) {
        break missingId;
      }
      // The nested bind runs right after its include is found, so a view missing inside the
      // included layout throws from that bind before any later id here is checked.
      CalldialogAlternaviteHeaderBinding binding_alternativeHeader = CalldialogAlternaviteHeaderBinding.bind(alternativeHeader);

      id = R.id.call_dialog_cancel;
      ValtatixTextView callDialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (callDialogCancel == null) {
        break missingId;
      }

      id = R.id.call_dialog_directly;
      View callDialogDirectly = ViewBindings.findChildViewById(rootView, id);
      if (callDialogDirectly == null) {
        break missingId;
      }
      CallDialogItemBinding binding_callDialogDirectly = CallDialogItemBinding.bind(callDialogDirectly);

      id = R.id.call_dialog_me;
      View callDialogMe = ViewBindings.findChildViewById(rootView, id);
      if (callDialogMe == null) {
        break missingId;
      }
      CallDialogItemBinding binding_callDialogMe = CallDialogItemBinding.bind(callDialogMe);

      id = R.id.call_dialog_sip;
      View callDialogSip = ViewBindings.findChildViewById(rootView, id);
      if (callDialogSip == null) {
        break missingId;
      }
      CallDialogItemBinding binding_callDialogSip = CallDialogItemBinding.bind(callDialogSip);

      id = R.id.call_dialog_through;
      View callDialogThrough = ViewBindings.findChildViewById(rootView, id);
      if (callDialogThrough == null) {
        break missingId;
      }
      CallDialogItemBinding binding_callDialogThrough = CallDialogItemBinding.bind(callDialogThrough);

      id = R.id.contact_avatar;
      ImageView contactAvatar = ViewBindings.findChildViewById(rootView, id);
      if (contactAvatar == null) {
        break missingId;
      }

      id = R.id.contact_avatar_holder;
      RelativeLayout contactAvatarHolder = ViewBindings.findChildViewById(rootView, id);
      if (contactAvatarHolder == null) {
        break missingId;
      }

      id = R.id.contact_title;
      ValtatixTextView contactTitle = ViewBindings.findChildViewById(rootView, id);
      if (contactTitle == null) {
        break missingId;
      }

      id = R.id.contact_title_holder;
      LinearLayout contactTitleHolder = ViewBindings.findChildViewById(rootView, id);
      if (contactTitleHolder == null) {
        break missingId;
      }

      id = R.id.default_header;
      LinearLayout defaultHeader = ViewBindings.findChildViewById(rootView, id);
      if (defaultHeader == null) {
        break missingId;
      }

      id = R.id.valtatix_status_icon_view;
      ValtatixStatusIconView valtatixStatusIconView = ViewBindings.findChildViewById(rootView, id);
      if (valtatixStatusIconView == null) {
        break missingId;
      }

      id = R.id.transfer_blind;
      View transferBlind = ViewBindings.findChildViewById(rootView, id);
      if (transferBlind == null) {
        break missingId;
      }
      CallDialogItemBinding binding_transferBlind = CallDialogItemBinding.bind(transferBlind);

      id = R.id.transfer_view;
      View transferView = ViewBindings.findChildViewById(rootView, id);
      if (transferView == null) {
        break missingId;
      }
      CallDialogItemBinding binding_transferView = CallDialogItemBinding.bind(transferView);

      // Reached only after all fifteen lookups succeed. The RelativeLayout cast comes last, so a
      // root of another type fails only once every child has been found.
      return new FragmentCallDialogBinding((RelativeLayout) rootView, additionalInfo,
          binding_alternativeHeader, callDialogCancel, binding_callDialogDirectly, binding_callDialogMe,
          binding_callDialogSip, binding_callDialogThrough, contactAvatar, contactAvatarHolder,
          contactTitle, contactTitleHolder, defaultHeader, valtatixStatusIconView, binding_transferBlind,
          binding_transferView);
    }
    // getResourceName gives the package:type/entry form, for example
    // se.valtatix.android.otg:id/additional_info, so the message names the layout id.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id in lookup order is reported. A layout lacking both transfer_blind
    // and transfer_view names transfer_blind, since its check runs first.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
