/*
 * Wraps the inflated active-call layout and hands out typed references to its caller icon, name,
 * type, time counter and two circular action buttons. Callers either call inflate, which inflates
 * R.layout.active_call_layout and passes the result to bind, or call bind on a view they already
 * hold. bind looks up each required child by id in a fixed order and builds the holder, or throws
 * a NullPointerException naming the first id it could not find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixTextView;
import se.valtatix.android.otg.shared.view.ValtatixTimeCounter;
import se.valtatix.android.otg.shared.view.btn.ValtatixBtnCircular;

/**
 * Holds one final reference per bound view and never looks anything up again after construction,
 * so every reference stays tied to the one view tree passed to bind.
 */
public final class ActiveCallLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout actionUiContainer;

  @NonNull
  public final ValtatixBtnCircular activeCallActionBtn;

  @NonNull
  public final ValtatixBtnCircular activeCallActionBtnCallwidgets;

  /**
   * Same object as rootView: bind fills both from the one root cast to RelativeLayout.
   */
  @NonNull
  public final RelativeLayout activecallviewRoot;

  @NonNull
  public final ImageView callerIcon;

  @NonNull
  public final ValtatixTimeCounter callerLength;

  @NonNull
  public final ValtatixTextView callerName;

  @NonNull
  public final ValtatixTextView callerType;

  @NonNull
  public final LinearLayout callinfocontainer;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ActiveCallLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout actionUiContainer,
      @NonNull ValtatixBtnCircular activeCallActionBtn,
      @NonNull ValtatixBtnCircular activeCallActionBtnCallwidgets,
      @NonNull RelativeLayout activecallviewRoot, @NonNull ImageView callerIcon,
      @NonNull ValtatixTimeCounter callerLength, @NonNull ValtatixTextView callerName,
      @NonNull ValtatixTextView callerType, @NonNull LinearLayout callinfocontainer) {
    this.rootView = rootView;
    this.actionUiContainer = actionUiContainer;
    this.activeCallActionBtn = activeCallActionBtn;
    this.activeCallActionBtnCallwidgets = activeCallActionBtnCallwidgets;
    this.activecallviewRoot = activecallviewRoot;
    this.callerIcon = callerIcon;
    this.callerLength = callerLength;
    this.callerName = callerName;
    this.callerType = callerType;
    this.callinfocontainer = callinfocontainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container until the caller
   * adds it somewhere.
   */
  @NonNull
  public static ActiveCallLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActiveCallLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes attachToRoot false, so the call returns the layout's own root, which
    // is what bind needs. The parent only supplies layout params, and attaching happens separately
    // below.
    View root = inflater.inflate(R.layout.active_call_layout, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActiveCallLayoutBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.action_ui_container;
      // findChildViewById searches beneath rootView. Its generic result is cast to the declared
      // type, so a view of another class under this id fails here with ClassCastException rather
      // than with the missing-view error.
      LinearLayout actionUiContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionUiContainer == null) {
        break missingId;
      }

      id = R.id.active_call_action_btn;
      ValtatixBtnCircular activeCallActionBtn = ViewBindings.findChildViewById(rootView, id);
      if (activeCallActionBtn == null) {
        break missingId;
      }

      id = R.id.active_call_action_btn_callwidgets;
      ValtatixBtnCircular activeCallActionBtnCallwidgets = ViewBindings.findChildViewById(rootView, id);
      if (activeCallActionBtnCallwidgets == null) {
        break missingId;
      }

      // No lookup for this field: the root itself is the view. The cast throws ClassCastException
      // if bind is handed a root that is not a RelativeLayout.
      RelativeLayout activecallviewRoot = (RelativeLayout) rootView;

      id = R.id.caller_icon;
      ImageView callerIcon = ViewBindings.findChildViewById(rootView, id);
      if (callerIcon == null) {
        break missingId;
      }

      id = R.id.caller_length;
      ValtatixTimeCounter callerLength = ViewBindings.findChildViewById(rootView, id);
      if (callerLength == null) {
        break missingId;
      }

      id = R.id.caller_name;
      ValtatixTextView callerName = ViewBindings.findChildViewById(rootView, id);
      if (callerName == null) {
        break missingId;
      }

      id = R.id.caller_type;
      ValtatixTextView callerType = ViewBindings.findChildViewById(rootView, id);
      if (callerType == null) {
        break missingId;
      }

      id = R.id.callinfocontainer;
      LinearLayout callinfocontainer = ViewBindings.findChildViewById(rootView, id);
      if (callinfocontainer == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded. The root is passed twice, as rootView and
      // as activecallviewRoot.
      return new ActiveCallLayoutBinding((RelativeLayout) rootView, actionUiContainer,
          activeCallActionBtn, activeCallActionBtnCallwidgets, activecallviewRoot, callerIcon,
          callerLength, callerName, callerType, callinfocontainer);
    }
    // Turns the numeric id left by the failed step into its resource name, so the message names
    // the first missing view in lookup order. For example, a layout lacking both caller_icon and
    // caller_name reports caller_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
