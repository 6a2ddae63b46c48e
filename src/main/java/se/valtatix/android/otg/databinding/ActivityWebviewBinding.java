/*
 * Binds activity_webview, whose LinearLayout root holds a ValtatixToolbarView and a WebView. bind
 * casts the root, looks up the two children by ID, and returns a binding. A missing child ends in
 * a NullPointerException naming its ID.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixToolbarView;

public final class ActivityWebviewBinding implements ViewBinding {
  /**
   * Same object as the public rootView field, because bind passes the one root view for both;
   * getRoot returns this reference.
   */
  @NonNull
  private final LinearLayout root;

  /**
   * The root view itself, exposed under the name of its layout ID; bind takes it by cast, not by
   * an ID lookup.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ValtatixToolbarView valtatixToolbarView;

  @NonNull
  public final WebView webview;

  private ActivityWebviewBinding(@NonNull LinearLayout root, @NonNull LinearLayout rootView,
      @NonNull ValtatixToolbarView valtatixToolbarView, @NonNull WebView webview) {
    this.root = root;
    this.rootView = rootView;
    this.valtatixToolbarView = valtatixToolbarView;
    this.webview = webview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebviewBinding bind(@NonNull View rootView) {
    // When a required view is missing, id holds its resource ID for the error message.
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a LinearLayout throws ClassCastException
      // before a missing child could be reported.
      LinearLayout rootView_ = (LinearLayout) rootView;

      // The id here is camel-case valtatixToolbarView, unlike the valtatix_toolbar_view id used by
      // the share and add-users layouts.
      id = R.id.valtatixToolbarView;
      ValtatixToolbarView valtatixToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (valtatixToolbarView == null) {
        break missingId;
      }

      // Checked after the toolbar, so when both children are missing the error names the toolbar
      // ID.
      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      return new ActivityWebviewBinding((LinearLayout) rootView, rootView_, valtatixToolbarView,
          webview);
    }
    // Resolves the last assigned id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
