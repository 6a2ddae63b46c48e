/*
 * Gives typed access to the footer layout of the theme2 call-widget dialog: a RelativeLayout root
 * holding one MaterialButton. With a single required child, bind checks it directly, without the
 * labeled block and id variable the other bindings use. rowOptionRoot is the root itself.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import se.valtatix.android.otg.R;

public final class DialogOptionCallWidgetTheme2FooterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton footerButton;

  /**
   * Same object as rootView and getRoot(), obtained by casting rather than by lookup.
   */
  @NonNull
  public final RelativeLayout rowOptionRoot;

  private DialogOptionCallWidgetTheme2FooterBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton footerButton, @NonNull RelativeLayout rowOptionRoot) {
    this.rootView = rootView;
    this.footerButton = footerButton;
    this.rowOptionRoot = rowOptionRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOptionCallWidgetTheme2FooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOptionCallWidgetTheme2FooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with false and attaches afterwards only when asked; a true flag needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_option_call_widget_theme2_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOptionCallWidgetTheme2FooterBinding bind(@NonNull View rootView) {
    // If the button is absent the method throws before the root is cast, so the missing-view error
    // takes precedence over a wrong root type.
    MaterialButton footerButton = ViewBindings.findChildViewById(rootView, R.id.footer_button);
    if (footerButton == null) {
      String missingId = rootView.getResources().getResourceName(R.id.footer_button);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    RelativeLayout rowOptionRoot = (RelativeLayout) rootView;

    // Both arguments come from one cast of rootView; a root that is not a RelativeLayout throws
    // ClassCastException here.
    return new DialogOptionCallWidgetTheme2FooterBinding((RelativeLayout) rootView, footerButton,
        rowOptionRoot);
  }
}
