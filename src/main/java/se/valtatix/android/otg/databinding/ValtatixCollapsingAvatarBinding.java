package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.SafeImageView;
import se.valtatix.android.otg.shared.view.ValtatixStatusIconView;
import se.valtatix.android.otg.shared.view.ValtatixTextView;

public final class ValtatixCollapsingAvatarBinding implements ViewBinding {
  /**
   * Held as a plain View because the root is whatever view was passed to bind, which after inflate
   * is the caller's parent rather than a layout type of this binding.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppBarLayout appBarLayoutCollapsingavatar;

  @NonNull
  public final FrameLayout backdrop;

  @NonNull
  public final SafeImageView contactAvatar;

  @NonNull
  public final ImageView contactAvatarChange;

  @NonNull
  public final ImageView contactAvatarChangeBackdrop;

  @NonNull
  public final RelativeLayout contactAvatarHolder;

  @NonNull
  public final FrameLayout coverview;

  @NonNull
  public final ValtatixTextView numberOfUsers;

  @NonNull
  public final View paralaxView;

  @NonNull
  public final ValtatixStatusIconView statusDotLayout;

  private ValtatixCollapsingAvatarBinding(@NonNull View rootView,
      @NonNull AppBarLayout appBarLayoutCollapsingavatar, @NonNull FrameLayout backdrop,
      @NonNull SafeImageView contactAvatar, @NonNull ImageView contactAvatarChange,
      @NonNull ImageView contactAvatarChangeBackdrop,
      @NonNull RelativeLayout contactAvatarHolder, @NonNull FrameLayout coverview,
      @NonNull ValtatixTextView numberOfUsers, @NonNull View paralaxView,
      @NonNull ValtatixStatusIconView statusDotLayout) {
    this.rootView = rootView;
    this.appBarLayoutCollapsingavatar = appBarLayoutCollapsingavatar;
    this.backdrop = backdrop;
    this.contactAvatar = contactAvatar;
    this.contactAvatarChange = contactAvatarChange;
    this.contactAvatarChangeBackdrop = contactAvatarChangeBackdrop;
    this.contactAvatarHolder = contactAvatarHolder;
    this.coverview = coverview;
    this.numberOfUsers = numberOfUsers;
    this.paralaxView = paralaxView;
    this.statusDotLayout = statusDotLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ValtatixCollapsingAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The check enforces the @NonNull contract at runtime; without a parent the layout would have
    // nowhere to be added, and the exception message names the argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent and returns parent itself, so
    // the return value is dropped and parent is bound directly.
    inflater.inflate(R.layout.valtatix_collapsing_avatar, parent);
    return bind(parent);
  }

  @NonNull
  public static ValtatixCollapsingAvatarBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order, and the first absent view stops the rest; if both backdrop
    // and coverview were missing, only backdrop would be reported.
    missingId: {
      AppBarLayout appBarLayoutCollapsingavatar = ViewBindings.findChildViewById(rootView, R.id.app_bar_layout_collapsingavatar);
      if (appBarLayoutCollapsingavatar == null) {
        id = R.id.app_bar_layout_collapsingavatar;
        break missingId;
      }

      FrameLayout backdrop = ViewBindings.findChildViewById(rootView, R.id.backdrop);
      if (backdrop == null) {
        id = R.id.backdrop;
        break missingId;
      }

      SafeImageView contactAvatar = ViewBindings.findChildViewById(rootView, R.id.contact_avatar);
      if (contactAvatar == null) {
        id = R.id.contact_avatar;
        break missingId;
      }

      ImageView contactAvatarChange = ViewBindings.findChildViewById(rootView, R.id.contact_avatar_change);
      if (contactAvatarChange == null) {
        id = R.id.contact_avatar_change;
        break missingId;
      }

      ImageView contactAvatarChangeBackdrop = ViewBindings.findChildViewById(rootView, R.id.contact_avatar_change_backdrop);
      if (contactAvatarChangeBackdrop == null) {
        id = R.id.contact_avatar_change_backdrop;
        break missingId;
      }

      RelativeLayout contactAvatarHolder = ViewBindings.findChildViewById(rootView, R.id.contact_avatar_holder);
      if (contactAvatarHolder == null) {
        id = R.id.contact_avatar_holder;
        break missingId;
      }

      FrameLayout coverview = ViewBindings.findChildViewById(rootView, R.id.coverview);
      if (coverview == null) {
        id = R.id.coverview;
        break missingId;
      }

      ValtatixTextView numberOfUsers = ViewBindings.findChildViewById(rootView, R.id.number_of_users);
      if (numberOfUsers == null) {
        id = R.id.number_of_users;
        break missingId;
      }

      // Typed as a plain View, so this id may sit on any kind of view in the layout.
      View paralaxView = ViewBindings.findChildViewById(rootView, R.id.paralax_view);
      if (paralaxView == null) {
        id = R.id.paralax_view;
        break missingId;
      }

      ValtatixStatusIconView statusDotLayout = ViewBindings.findChildViewById(rootView, R.id.status_dot_layout);
      if (statusDotLayout == null) {
        id = R.id.status_dot_layout;
        break missingId;
      }

      return new ValtatixCollapsingAvatarBinding(rootView, appBarLayoutCollapsingavatar, backdrop,
          contactAvatar, contactAvatarChange, contactAvatarChangeBackdrop, contactAvatarHolder,
          coverview, numberOfUsers, paralaxView, statusDotLayout);
    }
    // getResourceName turns the int id into its package:type/entry form so the message names the
    // view, for example one ending in id/status_dot_layout; it throws Resources.NotFoundException
    // if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
