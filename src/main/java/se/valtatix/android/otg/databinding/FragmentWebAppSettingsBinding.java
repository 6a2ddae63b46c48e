/*
 * Wraps the web app settings screen in one object: a RelativeLayout root with a progress bar, a
 * FrameLayout container, a toolbar and a WebView. bind checks the progress bar, the container, the
 * toolbar and the webview in that order, and throws for the first missing id. The root is exposed
 * twice: getRoot returns the private rootView_, and the public rootView field holds the same
 * object.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixToolbarView;

public final class FragmentWebAppSettingsBinding implements ViewBinding {
  /**
   * The trailing underscore keeps this private field apart from the public rootView below; both
   * hold the view passed to bind.
   */
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final FrameLayout progressbarContainer;

  /**
   * Not looked up by id: bind fills it from the root itself, so it can never trigger the
   * missing-view error.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ValtatixToolbarView valtatixToolbarView;

  @NonNull
  public final WebView webview;

  /**
   * In the call from bind, the first and fourth arguments are the same view.
   */
  private FragmentWebAppSettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar progressbar, @NonNull FrameLayout progressbarContainer,
      @NonNull RelativeLayout rootView2, @NonNull ValtatixToolbarView valtatixToolbarView,
      @NonNull WebView webview) {
    this.rootView_ = rootView;
    this.progressbar = progressbar;
    this.progressbarContainer = progressbarContainer;
    this.rootView = rootView2;
    this.valtatixToolbarView = valtatixToolbarView;
    this.webview = webview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static FragmentWebAppSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebAppSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_web_app_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebAppSettingsBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.progressbar_container;
      FrameLayout progressbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressbarContainer == null) {
        break missingId;
      }

      // This cast runs before the toolbar and webview lookups. A root that is not a RelativeLayout
      // throws ClassCastException here, even if those later views are missing.
      RelativeLayout rootView2 = (RelativeLayout) rootView;

      id = R.id.valtatix_toolbar_view;
      ValtatixToolbarView valtatixToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (valtatixToolbarView == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      return new FragmentWebAppSettingsBinding((RelativeLayout) rootView, progressbar,
          progressbarContainer, rootView2, valtatixToolbarView, webview);
    }
    // Example: if progressbar is found but progressbar_container is absent, id is
    // R.id.progressbar_container and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
