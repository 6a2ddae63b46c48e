/*
 * Binds the fragment_chatsettings_member_dialog layout: a LinearLayout root, a nested binding for
 * an included contact header, and three ValtatixTitleValueView rows. inflate builds the tree and
 * defers to bind. bind finds each view by id, wraps the header view through
 * DialogTopsectionContactBinding.bind, and constructs the object only when every lookup succeeds.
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

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixTitleValueView;

public final class FragmentChatsettingsMemberDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds a binding object rather than a view, so callers reach the header's own views through it.
   */
  @NonNull
  public final DialogTopsectionContactBinding contactTitleHolder;

  @NonNull
  public final ValtatixTitleValueView deletemember;

  @NonNull
  public final ValtatixTitleValueView gotocontact;

  @NonNull
  public final ValtatixTitleValueView makeadmin;

  private FragmentChatsettingsMemberDialogBinding(@NonNull LinearLayout rootView,
      @NonNull DialogTopsectionContactBinding contactTitleHolder,
      @NonNull ValtatixTitleValueView deletemember, @NonNull ValtatixTitleValueView gotocontact,
      @NonNull ValtatixTitleValueView makeadmin) {
    this.rootView = rootView;
    this.contactTitleHolder = contactTitleHolder;
    this.deletemember = deletemember;
    this.gotocontact = gotocontact;
    this.makeadmin = makeadmin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatsettingsMemberDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the dialog root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatsettingsMemberDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the parent's layout params without attaching. A true attachToParent
    // with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_chatsettings_member_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatsettingsMemberDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.contact_title_holder;
      // Typed as a plain View because only the nested binding, not this class, needs its concrete
      // type.
      View contactTitleHolder = ViewBindings.findChildViewById(rootView, id);
      if (contactTitleHolder == null) {
        break missingId;
      }
      // The header is bound as soon as it is found, so any exception from the nested bind
      // propagates before deletemember, gotocontact and makeadmin are checked.
      DialogTopsectionContactBinding binding_contactTitleHolder = DialogTopsectionContactBinding.bind(contactTitleHolder);

      id = R.id.deletemember;
      ValtatixTitleValueView deletemember = ViewBindings.findChildViewById(rootView, id);
      if (deletemember == null) {
        break missingId;
      }

      id = R.id.gotocontact;
      ValtatixTitleValueView gotocontact = ViewBindings.findChildViewById(rootView, id);
      if (gotocontact == null) {
        break missingId;
      }

      id = R.id.makeadmin;
      ValtatixTitleValueView makeadmin = ViewBindings.findChildViewById(rootView, id);
      if (makeadmin == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after all four lookups
      // have passed.
      return new FragmentChatsettingsMemberDialogBinding((LinearLayout) rootView,
          binding_contactTitleHolder, deletemember, gotocontact, makeadmin);
    }
    // If makeadmin alone is missing, id holds R.id.makeadmin and the message ends with its
    // package:id/makeadmin resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
