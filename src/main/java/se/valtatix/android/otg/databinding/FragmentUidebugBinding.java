/*
 * Gathers the UI debug screen's views into one object: a ConstraintLayout root, a toolbar and
 * three MaterialButtons. inflate builds the tree from R.layout.fragment_uidebug and hands its root
 * to bind. bind checks the toolbar first, then the snackbar, timepicker and videoconference
 * buttons. The first missing id ends the bind with a NullPointerException naming it; otherwise
 * every view is stored in a public final field.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixToolbarView;

public final class FragmentUidebugBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ValtatixToolbarView valtatixToolbarView;

  /**
   * All three buttons have the MaterialButton type and differ only by id, so each field refers to
   * its own button.
   */
  @NonNull
  public final MaterialButton uiDebugSnackbarButton;

  @NonNull
  public final MaterialButton uiDebugTimepickerButton;

  @NonNull
  public final MaterialButton uiDebugVideoconferenceButton;

  private FragmentUidebugBinding(@NonNull ConstraintLayout rootView,
      @NonNull ValtatixToolbarView valtatixToolbarView,
      @NonNull MaterialButton uiDebugSnackbarButton,
      @NonNull MaterialButton uiDebugTimepickerButton,
      @NonNull MaterialButton uiDebugVideoconferenceButton) {
    this.rootView = rootView;
    this.valtatixToolbarView = valtatixToolbarView;
    this.uiDebugSnackbarButton = uiDebugSnackbarButton;
    this.uiDebugTimepickerButton = uiDebugTimepickerButton;
    this.uiDebugVideoconferenceButton = uiDebugVideoconferenceButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUidebugBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root stays detached and gets no layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUidebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_uidebug, parent, false);
    if (attachToParent) {
      // Calling with attachToParent true and a null parent fails here, after inflation has already
      // run.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUidebugBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Lookups run in the order written. If both the timepicker and videoconference buttons are
    // absent, only ui_debug_timepicker_button is reported.
    missingId: {
      id = R.id.valtatix_toolbar_view;
      ValtatixToolbarView valtatixToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (valtatixToolbarView == null) {
        break missingId;
      }

      id = R.id.ui_debug_snackbar_button;
      MaterialButton uiDebugSnackbarButton = ViewBindings.findChildViewById(rootView, id);
      if (uiDebugSnackbarButton == null) {
        break missingId;
      }

      id = R.id.ui_debug_timepicker_button;
      MaterialButton uiDebugTimepickerButton = ViewBindings.findChildViewById(rootView, id);
      if (uiDebugTimepickerButton == null) {
        break missingId;
      }

      id = R.id.ui_debug_videoconference_button;
      MaterialButton uiDebugVideoconferenceButton = ViewBindings.findChildViewById(rootView, id);
      if (uiDebugVideoconferenceButton == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all four lookups succeed; a different root
      // type throws ClassCastException.
      return new FragmentUidebugBinding((ConstraintLayout) rootView, valtatixToolbarView,
          uiDebugSnackbarButton, uiDebugTimepickerButton, uiDebugVideoconferenceButton);
    }
    // getResourceName turns the int id back into its full resource name, so the message shows a
    // readable name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
