/*
 * Binds the contact_card_row_profile layout. inflate builds the view tree and passes its root to
 * bind, which finds the two status text views, the arrow image and the status holder by id. bind
 * returns them with the root in an immutable holder. The root must be a RelativeLayout and all
 * four ids must be present, or bind throws instead of returning.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixStatusTextView;

public final class ContactCardRowProfileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ValtatixStatusTextView operatorNote;

  @NonNull
  public final ValtatixStatusTextView profileStatustext;

  @NonNull
  public final ImageView profileStatustextArrow;

  @NonNull
  public final RelativeLayout statusholder;

  /**
   * Called only from bind, after each view has been found non-null. It stores references and
   * checks nothing.
   */
  private ContactCardRowProfileBinding(@NonNull RelativeLayout rootView,
      @NonNull ValtatixStatusTextView operatorNote,
      @NonNull ValtatixStatusTextView profileStatustext,
      @NonNull ImageView profileStatustextArrow, @NonNull RelativeLayout statusholder) {
    this.rootView = rootView;
    this.operatorNote = operatorNote;
    this.profileStatustext = profileStatustext;
    this.profileStatustextArrow = profileStatustextArrow;
    this.statusholder = statusholder;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactCardRowProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without parent layout params; the caller attaches getRoot() later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactCardRowProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater returns the layout root that bind expects; parent only
    // supplies layout params for it.
    View root = inflater.inflate(R.layout.contact_card_row_profile, parent, false);
    // When true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactCardRowProfileBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // The lookup uses R.id.operatorNote exactly as named. Renaming that id in the layout removes
      // the constant and stops this line from compiling.
      id = R.id.operatorNote;
      ValtatixStatusTextView operatorNote = ViewBindings.findChildViewById(rootView, id);
      if (operatorNote == null) {
        break missingId;
      }

      id = R.id.profile_statustext;
      ValtatixStatusTextView profileStatustext = ViewBindings.findChildViewById(rootView, id);
      if (profileStatustext == null) {
        break missingId;
      }

      id = R.id.profile_statustext_arrow;
      ImageView profileStatustextArrow = ViewBindings.findChildViewById(rootView, id);
      if (profileStatustextArrow == null) {
        break missingId;
      }

      id = R.id.statusholder;
      RelativeLayout statusholder = ViewBindings.findChildViewById(rootView, id);
      if (statusholder == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout. Unlike an absent
      // child, that failure bypasses the missing-id message below.
      return new ContactCardRowProfileBinding((RelativeLayout) rootView, operatorNote,
          profileStatustext, profileStatustextArrow, statusholder);
    }
    // Names the first absent view in lookup order as a full resource name. For example, if
    // profile_statustext is found but profile_statustext_arrow is not, the name ends in
    // id/profile_statustext_arrow.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
