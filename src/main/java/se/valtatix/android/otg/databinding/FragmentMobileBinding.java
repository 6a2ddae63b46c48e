/*
 * Holds typed references to the views of the fragment_mobile layout: two option rows, three
 * separators and the toolbar, under a LinearLayout root. inflate creates the tree and passes it to
 * bind, or a caller can bind an existing root directly. bind stores nested bindings for the option
 * rows and separators, and throws a NullPointerException naming the first required id it cannot
 * find.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixToolbarView;

public final class FragmentMobileBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the SettingsRegularOptionBinding wrapper for the esim row. mobileData is held the same
   * way.
   */
  @NonNull
  public final SettingsRegularOptionBinding esim;

  /**
   * The three separators are kept as DividerBinding wrappers, each bound from its own id.
   */
  @NonNull
  public final DividerBinding gsSeparatorEsimBelow;

  @NonNull
  public final DividerBinding gsSeparatorMobile;

  @NonNull
  public final DividerBinding gsSeparatorMobileDataBelow;

  @NonNull
  public final SettingsRegularOptionBinding mobileData;

  @NonNull
  public final ValtatixToolbarView valtatixToolbarView;

  /**
   * Private, so only bind can supply the already-checked arguments.
   */
  private FragmentMobileBinding(@NonNull LinearLayout rootView, @NonNull SettingsRegularOptionBinding esim,
      @NonNull DividerBinding gsSeparatorEsimBelow, @NonNull DividerBinding gsSeparatorMobile,
      @NonNull DividerBinding gsSeparatorMobileDataBelow,
      @NonNull SettingsRegularOptionBinding mobileData, @NonNull ValtatixToolbarView valtatixToolbarView) {
    this.rootView = rootView;
    this.esim = esim;
    this.gsSeparatorEsimBelow = gsSeparatorEsimBelow;
    this.gsSeparatorMobile = gsSeparatorMobile;
    this.gsSeparatorMobileDataBelow = gsSeparatorMobileDataBelow;
    this.mobileData = mobileData;
    this.valtatixToolbarView = valtatixToolbarView;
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
  public static FragmentMobileBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the root element's layout attributes have no parent to
    // apply to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root itself is returned. If attachToParent is true,
    // parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.fragment_mobile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Walks esim, gs_separator_esim_below, gs_separator_mobile, gs_separator_mobile_data_below,
   * mobile_data and valtatix_toolbar_view in order. Only the first missing id is reported.
   */
  @NonNull
  public static FragmentMobileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.esim;
      View esim = rootView.findViewById(id);
      if (esim == null) {
        break missingId;
      }
      // The raw esim view is only a lookup step; the field receives the wrapper returned by
      // SettingsRegularOptionBinding.bind.
      SettingsRegularOptionBinding binding_esim = SettingsRegularOptionBinding.bind(esim);

      id = R.id.gs_separator_esim_below;
      View gsSeparatorEsimBelow = rootView.findViewById(id);
      if (gsSeparatorEsimBelow == null) {
        break missingId;
      }
      // Each separator view found is wrapped by DividerBinding.bind before it is kept.
      DividerBinding binding_gsSeparatorEsimBelow = DividerBinding.bind(gsSeparatorEsimBelow);

      id = R.id.gs_separator_mobile;
      View gsSeparatorMobile = rootView.findViewById(id);
      if (gsSeparatorMobile == null) {
        break missingId;
      }
      DividerBinding binding_gsSeparatorMobile = DividerBinding.bind(gsSeparatorMobile);

      id = R.id.gs_separator_mobile_data_below;
      View gsSeparatorMobileDataBelow = rootView.findViewById(id);
      if (gsSeparatorMobileDataBelow == null) {
        break missingId;
      }
      DividerBinding binding_gsSeparatorMobileDataBelow = DividerBinding.bind(gsSeparatorMobileDataBelow);

      id = R.id.mobile_data;
      View mobileData = rootView.findViewById(id);
      if (mobileData == null) {
        break missingId;
      }
      SettingsRegularOptionBinding binding_mobileData = SettingsRegularOptionBinding.bind(mobileData);

      id = R.id.valtatix_toolbar_view;
      ValtatixToolbarView valtatixToolbarView = rootView.findViewById(id);
      if (valtatixToolbarView == null) {
        break missingId;
      }

      // All six lookups passed. The cast fails with ClassCastException if the layout's root is not
      // a LinearLayout.
      return new FragmentMobileBinding((LinearLayout) rootView, binding_esim,
          binding_gsSeparatorEsimBelow, binding_gsSeparatorMobile, binding_gsSeparatorMobileDataBelow,
          binding_mobileData, valtatixToolbarView);
    }
    // Looks up the name of the id left by the break, so the message identifies which view was
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
