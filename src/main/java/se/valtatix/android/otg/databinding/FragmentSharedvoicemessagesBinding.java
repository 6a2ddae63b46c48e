/*
 * Binds the views of the fragment_sharedvoicemessages layout to typed public fields, so callers
 * reach them without doing their own lookups. Both inflate methods inflate that layout and pass
 * its root to bind. bind looks up fifteen views by id under that root and stops at the first one
 * that is absent, throwing a NullPointerException that names it. Otherwise it passes all fifteen,
 * with the root, to the private constructor. Every field is final and set once, and getRoot
 * returns the same view that bind received.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.CircleIcon;
import se.valtatix.android.otg.shared.view.ValtatixTextView;
import se.valtatix.android.otg.shared.view.ValtatixToolbarView;

public final class FragmentSharedvoicemessagesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Like every public field here, this is set only from a lookup that bind has already checked for
   * null, so no instance built by bind holds a null view. Because the field is final, it stays
   * tied to this one view tree even if views are later removed from it.
   */
  @NonNull
  public final CircleIcon circleEmptyState;

  @NonNull
  public final CircleIcon circleNumber;

  @NonNull
  public final RelativeLayout coordinatorLayout;

  @NonNull
  public final ConstraintLayout emptyStateContainer;

  @NonNull
  public final ValtatixTextView emptyStateText;

  @NonNull
  public final ImageView iconPhone;

  @NonNull
  public final RelativeLayout iconPhoneHolder;

  @NonNull
  public final ValtatixTextView sharedvoicemailNumber;

  @NonNull
  public final ConstraintLayout sharedvoicemailNumberContainer;

  @NonNull
  public final ValtatixTextView sharedvoicemailTitle;

  @NonNull
  public final RecyclerView sharedvoicemessageRecyclerview;

  @NonNull
  public final ValtatixToolbarView valtatixToolbarView;

  @NonNull
  public final ValtatixTextView voicemailsCount;

  @NonNull
  public final LinearLayout voicemailsCountContainer;

  @NonNull
  public final ValtatixTextView voicemailsCountDescription;

  private FragmentSharedvoicemessagesBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleIcon circleEmptyState, @NonNull CircleIcon circleNumber,
      @NonNull RelativeLayout coordinatorLayout, @NonNull ConstraintLayout emptyStateContainer,
      @NonNull ValtatixTextView emptyStateText, @NonNull ImageView iconPhone,
      @NonNull RelativeLayout iconPhoneHolder, @NonNull ValtatixTextView sharedvoicemailNumber,
      @NonNull ConstraintLayout sharedvoicemailNumberContainer,
      @NonNull ValtatixTextView sharedvoicemailTitle,
      @NonNull RecyclerView sharedvoicemessageRecyclerview,
      @NonNull ValtatixToolbarView valtatixToolbarView, @NonNull ValtatixTextView voicemailsCount,
      @NonNull LinearLayout voicemailsCountContainer,
      @NonNull ValtatixTextView voicemailsCountDescription) {
    // Only bind calls this constructor, passing its arguments in the same order as its lookups.
    // The assignments do no checking of their own.
    this.rootView = rootView;
    this.circleEmptyState = circleEmptyState;
    this.circleNumber = circleNumber;
    this.coordinatorLayout = coordinatorLayout;
    this.emptyStateContainer = emptyStateContainer;
    this.emptyStateText = emptyStateText;
    this.iconPhone = iconPhone;
    this.iconPhoneHolder = iconPhoneHolder;
    this.sharedvoicemailNumber = sharedvoicemailNumber;
    this.sharedvoicemailNumberContainer = sharedvoicemailNumberContainer;
    this.sharedvoicemailTitle = sharedvoicemailTitle;
    this.sharedvoicemessageRecyclerview = sharedvoicemessageRecyclerview;
    this.valtatixToolbarView = valtatixToolbarView;
    this.voicemailsCount = voicemailsCount;
    this.voicemailsCountContainer = voicemailsCountContainer;
    this.voicemailsCountDescription = voicemailsCountDescription;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the exact view given to bind. After inflate, this is the freshly inflated layout
    // root, which is already in the parent if attachToParent was true.
    return rootView;
  }

  @NonNull
  public static FragmentSharedvoicemessagesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a
    // container. The caller must add getRoot to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSharedvoicemessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed, so the inflater never attaches; parent is still passed so the root's
    // layout params can be generated from it. Attaching here would make the inflater return the
    // parent instead of the layout root, and bind needs the layout root.
    View root = inflater.inflate(R.layout.fragment_sharedvoicemessages, parent, false);
    // Attaching requires a non-null parent: with attachToParent true and parent null, addView
    // throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a view is missing, the exception is thrown with the root
    // already added to the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentSharedvoicemessagesBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      // Lookups go in alphabetical order of the field names, matching the constructor's parameter
      // order. This order also decides which id is reported when several views are missing.
      id = R.id.circle_empty_state;
      CircleIcon circleEmptyState = rootView.findViewById(id);
      if (circleEmptyState == null) {
        break missingId;
      }

      id = R.id.circle_number;
      CircleIcon circleNumber = rootView.findViewById(id);
      if (circleNumber == null) {
        break missingId;
      }

      id = R.id.coordinatorLayout;
      RelativeLayout coordinatorLayout = rootView.findViewById(id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.empty_state_container;
      ConstraintLayout emptyStateContainer = rootView.findViewById(id);
      if (emptyStateContainer == null) {
        break missingId;
      }

      id = R.id.empty_state_text;
      ValtatixTextView emptyStateText = rootView.findViewById(id);
      if (emptyStateText == null) {
        break missingId;
      }

      id = R.id.icon_phone;
      ImageView iconPhone = rootView.findViewById(id);
      if (iconPhone == null) {
        break missingId;
      }

      id = R.id.icon_phone_holder;
      RelativeLayout iconPhoneHolder = rootView.findViewById(id);
      if (iconPhoneHolder == null) {
        break missingId;
      }

      id = R.id.sharedvoicemail_number;
      ValtatixTextView sharedvoicemailNumber = rootView.findViewById(id);
      if (sharedvoicemailNumber == null) {
        break missingId;
      }

      id = R.id.sharedvoicemail_number_container;
      ConstraintLayout sharedvoicemailNumberContainer = rootView.findViewById(id);
      if (sharedvoicemailNumberContainer == null) {
        break missingId;
      }

      id = R.id.sharedvoicemail_title;
      ValtatixTextView sharedvoicemailTitle = rootView.findViewById(id);
      if (sharedvoicemailTitle == null) {
        break missingId;
      }

      id = R.id.sharedvoicemessage_recyclerview;
      RecyclerView sharedvoicemessageRecyclerview = rootView.findViewById(id);
      if (sharedvoicemessageRecyclerview == null) {
        break missingId;
      }

      id = R.id.valtatixToolbarView;
      ValtatixToolbarView valtatixToolbarView = rootView.findViewById(id);
      if (valtatixToolbarView == null) {
        break missingId;
      }

      id = R.id.voicemails_count;
      ValtatixTextView voicemailsCount = rootView.findViewById(id);
      if (voicemailsCount == null) {
        break missingId;
      }

      id = R.id.voicemails_count_container;
      LinearLayout voicemailsCountContainer = rootView.findViewById(id);
      if (voicemailsCountContainer == null) {
        break missingId;
      }

      id = R.id.voicemails_count_description;
      ValtatixTextView voicemailsCountDescription = rootView.findViewById(id);
      if (voicemailsCountDescription == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned non-null views. The cast assumes the layout
      // root is a RelativeLayout.
      return new FragmentSharedvoicemessagesBinding((RelativeLayout) rootView, circleEmptyState,
          circleNumber, coordinatorLayout, emptyStateContainer, emptyStateText, iconPhone,
          iconPhoneHolder, sharedvoicemailNumber, sharedvoicemailNumberContainer,
          sharedvoicemailTitle, sharedvoicemessageRecyclerview, valtatixToolbarView, voicemailsCount,
          voicemailsCountContainer, voicemailsCountDescription);
    }
    // getResourceName returns the full package:type/entry form. For example, if icon_phone and
    // voicemails_count are both absent, the message ends in id/icon_phone, because icon_phone is
    // checked first and the loop never reaches voicemails_count.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception needs no throws clause, and a broken layout fails here at bind time
    // rather than later, at the first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
