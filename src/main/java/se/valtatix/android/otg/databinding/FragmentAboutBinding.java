/*
 * Binds the fragment_about layout. Its RelativeLayout root holds five required views: three
 * TextViews, a WebView and a ValtatixToolbarView. inflate creates the layout and hands it to bind.
 * bind checks each ID in order and returns a binding only when all five are present. Otherwise it
 * throws NullPointerException naming the first missing ID.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixToolbarView;

public final class FragmentAboutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView aboutLicenseTitle;

  @NonNull
  public final TextView aboutVersionTitle;

  @NonNull
  public final TextView aboutVersionValue;

  @NonNull
  public final WebView aboutWebview;

  @NonNull
  public final ValtatixToolbarView valtatixToolbarView;

  private FragmentAboutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView aboutLicenseTitle, @NonNull TextView aboutVersionTitle,
      @NonNull TextView aboutVersionValue, @NonNull WebView aboutWebview,
      @NonNull ValtatixToolbarView valtatixToolbarView) {
    this.rootView = rootView;
    this.aboutLicenseTitle = aboutLicenseTitle;
    this.aboutVersionTitle = aboutVersionTitle;
    this.aboutVersionValue = aboutVersionValue;
    this.aboutWebview = aboutWebview;
    this.valtatixToolbarView = valtatixToolbarView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params. Attaching is done below
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is license title, version title, version value, webview, then toolbar. If
    // about_webview and valtatix_toolbar_view are both absent, only about_webview is named,
    // because the block exits at the first failure.
    missingId: {
      id = R.id.about_license_title;
      TextView aboutLicenseTitle = rootView.findViewById(id);
      if (aboutLicenseTitle == null) {
        break missingId;
      }

      id = R.id.about_version_title;
      TextView aboutVersionTitle = rootView.findViewById(id);
      if (aboutVersionTitle == null) {
        break missingId;
      }

      id = R.id.about_version_value;
      TextView aboutVersionValue = rootView.findViewById(id);
      if (aboutVersionValue == null) {
        break missingId;
      }

      id = R.id.about_webview;
      WebView aboutWebview = rootView.findViewById(id);
      if (aboutWebview == null) {
        break missingId;
      }

      id = R.id.valtatix_toolbar_view;
      ValtatixToolbarView valtatixToolbarView = rootView.findViewById(id);
      if (valtatixToolbarView == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the layout's root is not a RelativeLayout.
      return new FragmentAboutBinding((RelativeLayout) rootView, aboutLicenseTitle,
          aboutVersionTitle, aboutVersionValue, aboutWebview, valtatixToolbarView);
    }
    // id still holds the failed lookup, and getResourceName turns it into a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
