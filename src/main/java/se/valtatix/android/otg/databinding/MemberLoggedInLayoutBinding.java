/*
 * Binds the logged-in member layout, a ConstraintLayout root holding an avatar image and a switch.
 * inflate builds it from member_logged_in_layout and hands the root to bind, which looks up the
 * two views and reuses the root itself as memberLoggedIn.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixSwitch;

public final class MemberLoggedInLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ValtatixSwitch loggedInSwitch;

  @NonNull
  public final ConstraintLayout memberLoggedIn;

  private MemberLoggedInLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView avatar,
      @NonNull ValtatixSwitch loggedInSwitch, @NonNull ConstraintLayout memberLoggedIn) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.loggedInSwitch = loggedInSwitch;
    this.memberLoggedIn = memberLoggedIn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberLoggedInLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberLoggedInLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated view is returned and attached by hand only on request; attachToParent true with
    // a null parent throws at addView.
    View root = inflater.inflate(R.layout.member_logged_in_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberLoggedInLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      // avatar is checked before the switch, so when both are missing the message names avatar.
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.logged_in_switch;
      ValtatixSwitch loggedInSwitch = ViewBindings.findChildViewById(rootView, id);
      if (loggedInSwitch == null) {
        break missingId;
      }

      // The root is cast rather than searched for, since the lookup only searches below the root;
      // memberLoggedIn and rootView are thus one object.
      ConstraintLayout memberLoggedIn = (ConstraintLayout) rootView;

      return new MemberLoggedInLayoutBinding((ConstraintLayout) rootView, avatar, loggedInSwitch,
          memberLoggedIn);
    }
    // Reached only through a break, so id is the one lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
