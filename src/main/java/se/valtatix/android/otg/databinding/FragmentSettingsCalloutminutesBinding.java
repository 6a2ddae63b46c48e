/*
 * Gives typed access to the views of the fragment_settings_calloutminutes layout. The inflate
 * overloads build the tree and pass it to bind, which collects the icon, the two value texts, the
 * toolbar, the upgradeformoreminutes container and the separator. The separator is kept as a
 * DividerBinding built from the found view, not as a raw view, so its children are reached through
 * that nested binding. A missing view ends bind with a NullPointerException that names it, and the
 * root must be a RelativeLayout.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixTextView;
import se.valtatix.android.otg.shared.view.ValtatixToolbarView;

public final class FragmentSettingsCalloutminutesBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ValtatixTextView limitValue;

  /**
   * Nested binding for the divider; reach its views through this object rather than through the
   * root.
   */
  @NonNull
  public final DividerBinding separator;

  @NonNull
  public final ValtatixToolbarView valtatixToolbarView;

  @NonNull
  public final RelativeLayout upgradeformoreminutes;

  @NonNull
  public final ValtatixTextView usageValue;

  /**
   * Private; bind is the only caller and passes the nested separator binding, not the raw
   * separator view.
   */
  private FragmentSettingsCalloutminutesBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView icon, @NonNull ValtatixTextView limitValue,
      @NonNull DividerBinding separator, @NonNull ValtatixToolbarView valtatixToolbarView,
      @NonNull RelativeLayout upgradeformoreminutes, @NonNull ValtatixTextView usageValue) {
    this.rootView = rootView;
    this.icon = icon;
    this.limitValue = limitValue;
    this.separator = separator;
    this.valtatixToolbarView = valtatixToolbarView;
    this.upgradeformoreminutes = upgradeformoreminutes;
    this.usageValue = usageValue;
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsCalloutminutesBinding inflate(
      @NonNull final LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsCalloutminutesBinding inflate(
      @NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent,
      final boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root that bind expects.
    final View root = inflater.inflate(R.layout.fragment_settings_calloutminutes, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsCalloutminutesBinding bind(@NonNull final View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.icon;
      final ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.limit_value;
      final ValtatixTextView limitValue = rootView.findViewById(id);
      if (limitValue == null) {
        break missingId;
      }

      id = R.id.separator;
      // Looked up as a plain View because only DividerBinding.bind uses it; the null check runs
      // first, so that call is only given a found view.
      final View separator = rootView.findViewById(id);
      if (separator == null) {
        break missingId;
      }
      // Built before the remaining lookups; if a later view is missing, this binding is dropped
      // along with the other locals.
      final DividerBinding binding_separator = DividerBinding.bind(separator);

      id = R.id.valtatix_toolbar_view;
      final ValtatixToolbarView valtatixToolbarView = rootView.findViewById(id);
      if (valtatixToolbarView == null) {
        break missingId;
      }

      id = R.id.upgradeformoreminutes;
      final RelativeLayout upgradeformoreminutes = rootView.findViewById(id);
      if (upgradeformoreminutes == null) {
        break missingId;
      }

      id = R.id.usage_value;
      final ValtatixTextView usageValue = rootView.findViewById(id);
      if (usageValue == null) {
        break missingId;
      }

      // The cast needs a RelativeLayout root and throws ClassCastException for any other root
      // type.
      return new FragmentSettingsCalloutminutesBinding((RelativeLayout) rootView, icon, limitValue,
          binding_separator, valtatixToolbarView, upgradeformoreminutes, usageValue);
    }
    // Example: if usage_value is the only view missing, id holds R.id.usage_value after five
    // successful lookups, and the message names it by its full resource name.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
