/*
 * Holds typed references to the views of the fragment_licenseinfo layout, which has a LinearLayout
 * root. The inflate overloads create the view tree and hand it to bind, and bind fills the holder
 * only when all seven ids resolve. A missing id ends bind with a NullPointerException that names
 * that id.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixTextView;
import se.valtatix.android.otg.shared.view.ValtatixToolbarView;

public final class FragmentLicenseinfoBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cancelRow;

  /**
   * Holds the ValtatixRecyclerviewHeaderGreyBinding wrapper made from the header_grey view, so the
   * header's inner views are reached through that object.
   */
  @NonNull
  public final ValtatixRecyclerviewHeaderGreyBinding headerGrey;

  @NonNull
  public final ProgressBar progressbarCancelpep;

  @NonNull
  public final ValtatixToolbarView valtatixToolbarView;

  @NonNull
  public final ValtatixTextView textCancel;

  @NonNull
  public final ValtatixTextView typeValue;

  @NonNull
  public final LinearLayout upgradeRow;

  /**
   * Private, so instances come only from bind with arguments already checked for null.
   */
  private FragmentLicenseinfoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cancelRow, @NonNull ValtatixRecyclerviewHeaderGreyBinding headerGrey,
      @NonNull ProgressBar progressbarCancelpep, @NonNull ValtatixToolbarView valtatixToolbarView,
      @NonNull ValtatixTextView textCancel, @NonNull ValtatixTextView typeValue,
      @NonNull LinearLayout upgradeRow) {
    this.rootView = rootView;
    this.cancelRow = cancelRow;
    this.headerGrey = headerGrey;
    this.progressbarCancelpep = progressbarCancelpep;
    this.valtatixToolbarView = valtatixToolbarView;
    this.textCancel = textCancel;
    this.typeValue = typeValue;
    this.upgradeRow = upgradeRow;
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static FragmentLicenseinfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root gets no parent-derived layout parameters and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLicenseinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout parameters but never attaches there. The manual addView
    // that follows needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_licenseinfo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks, in order, cancel_row, header_grey, progressbar_cancelpep, valtatix_toolbar_view,
   * text_cancel, type_value and upgrade_row. id is reassigned before each check, so a break leaves
   * it on the first one that is absent.
   */
  @NonNull
  public static FragmentLicenseinfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cancel_row;
      LinearLayout cancelRow = rootView.findViewById(id);
      if (cancelRow == null) {
        break missingId;
      }

      id = R.id.header_grey;
      View headerGrey = rootView.findViewById(id);
      if (headerGrey == null) {
        break missingId;
      }
      // Only header_grey is wrapped in a nested binding. Every other lookup keeps the view itself.
      ValtatixRecyclerviewHeaderGreyBinding binding_headerGrey = ValtatixRecyclerviewHeaderGreyBinding.bind(headerGrey);

      id = R.id.progressbar_cancelpep;
      ProgressBar progressbarCancelpep = rootView.findViewById(id);
      if (progressbarCancelpep == null) {
        break missingId;
      }

      id = R.id.valtatix_toolbar_view;
      ValtatixToolbarView valtatixToolbarView = rootView.findViewById(id);
      if (valtatixToolbarView == null) {
        break missingId;
      }

      id = R.id.text_cancel;
      ValtatixTextView textCancel = rootView.findViewById(id);
      if (textCancel == null) {
        break missingId;
      }

      id = R.id.type_value;
      ValtatixTextView typeValue = rootView.findViewById(id);
      if (typeValue == null) {
        break missingId;
      }

      id = R.id.upgrade_row;
      LinearLayout upgradeRow = rootView.findViewById(id);
      if (upgradeRow == null) {
        break missingId;
      }

      // All seven lookups succeeded. A root that is not a LinearLayout fails this cast with
      // ClassCastException.
      return new FragmentLicenseinfoBinding((LinearLayout) rootView, cancelRow, binding_headerGrey,
          progressbarCancelpep, valtatixToolbarView, textCancel, typeValue, upgradeRow);
    }
    // Resolves the id recorded at the break into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
