/*
 * Binds the fragment_vm_active_alternatives layout to typed fields: setting rows built from
 * SettingView and SwitchSettingView, their description texts, separators and a toolbar. inflate
 * produces the layout root and passes it to bind. bind looks up nineteen ids in a fixed order,
 * storing plain views as found and wrapping each of the nine separator views in a DividerBinding
 * as soon as it is found. The first id that is absent stops the lookups and becomes the subject of
 * a NullPointerException. Otherwise, all results go to the private constructor with the root cast
 * to ConstraintLayout.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.module.settingview.SettingView;
import se.valtatix.android.otg.module.settingview.SwitchSettingView;
import se.valtatix.android.otg.shared.view.ValtatixTextView;
import se.valtatix.android.otg.shared.view.ValtatixToolbarView;

public final class FragmentVmActiveAlternativesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ValtatixTextView connectOperatorDescription;

  /**
   * A SettingView, while the connect-operator switch row next to it is a SwitchSettingView.
   * findViewById's result is cast to the declared type on assignment, so a layout whose view at
   * this id is of another class fails in bind with a ClassCastException.
   */
  @NonNull
  public final SettingView connectOperatorNumberListitem;

  /**
   * Set from the connect_operator_switch_listitem lookup. Like leaveMessageListitem and
   * stayListitem, it is declared as SwitchSettingView, so bind needs that class at its id.
   */
  @NonNull
  public final SwitchSettingView connectOperatorSwitchListitem;

  @NonNull
  public final ValtatixTextView leaveMessageDescription;

  @NonNull
  public final SwitchSettingView leaveMessageListitem;

  @NonNull
  public final ValtatixTextView permitCallbackDescription;

  @NonNull
  public final SettingView permitCallbackListitem;

  /**
   * Each of the nine separator fields holds a separate DividerBinding made from a different
   * separator view. None of them is shared between fields.
   */
  @NonNull
  public final DividerBinding separatorBelowLeaveMessage;

  @NonNull
  public final DividerBinding separatorBelowPermitCallback;

  @NonNull
  public final DividerBinding separatorBelowStay;

  @NonNull
  public final DividerBinding separatorConnectOperatorNumberListitem;

  @NonNull
  public final DividerBinding separatorConnectOperatorSwitchListitem;

  @NonNull
  public final DividerBinding separatorLeaveMessageListitem;

  @NonNull
  public final DividerBinding separatorPermitCallbackListitem;

  @NonNull
  public final DividerBinding separatorStayListitem;

  @NonNull
  public final DividerBinding separatorUnansweredSoundListitem;

  @NonNull
  public final ValtatixTextView stayDescription;

  @NonNull
  public final SwitchSettingView stayListitem;

  @NonNull
  public final ValtatixToolbarView valtatixToolbarView;

  /**
   * Arguments are matched to fields purely by position. Many neighbours share a type: ten
   * DividerBinding, and several SettingView, SwitchSettingView and ValtatixTextView. A swapped pair
   * in bind would still compile and silently attach the wrong view to a field.
   */
  private FragmentVmActiveAlternativesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ValtatixTextView connectOperatorDescription,
      @NonNull SettingView connectOperatorNumberListitem,
      @NonNull SwitchSettingView connectOperatorSwitchListitem,
      @NonNull ValtatixTextView leaveMessageDescription,
      @NonNull SwitchSettingView leaveMessageListitem,
      @NonNull ValtatixTextView permitCallbackDescription,
      @NonNull SettingView permitCallbackListitem,
      @NonNull DividerBinding separatorBelowLeaveMessage,
      @NonNull DividerBinding separatorBelowPermitCallback,
      @NonNull DividerBinding separatorBelowStay,
      @NonNull DividerBinding separatorConnectOperatorNumberListitem,
      @NonNull DividerBinding separatorConnectOperatorSwitchListitem,
      @NonNull DividerBinding separatorLeaveMessageListitem,
      @NonNull DividerBinding separatorPermitCallbackListitem,
      @NonNull DividerBinding separatorStayListitem,
      @NonNull DividerBinding separatorUnansweredSoundListitem,
      @NonNull ValtatixTextView stayDescription, @NonNull SwitchSettingView stayListitem,
      @NonNull ValtatixToolbarView valtatixToolbarView) {
    this.rootView = rootView;
    this.connectOperatorDescription = connectOperatorDescription;
    this.connectOperatorNumberListitem = connectOperatorNumberListitem;
    this.connectOperatorSwitchListitem = connectOperatorSwitchListitem;
    this.leaveMessageDescription = leaveMessageDescription;
    this.leaveMessageListitem = leaveMessageListitem;
    this.permitCallbackDescription = permitCallbackDescription;
    this.permitCallbackListitem = permitCallbackListitem;
    this.separatorBelowLeaveMessage = separatorBelowLeaveMessage;
    this.separatorBelowPermitCallback = separatorBelowPermitCallback;
    this.separatorBelowStay = separatorBelowStay;
    this.separatorConnectOperatorNumberListitem = separatorConnectOperatorNumberListitem;
    this.separatorConnectOperatorSwitchListitem = separatorConnectOperatorSwitchListitem;
    this.separatorLeaveMessageListitem = separatorLeaveMessageListitem;
    this.separatorPermitCallbackListitem = separatorPermitCallbackListitem;
    this.separatorStayListitem = separatorStayListitem;
    this.separatorUnansweredSoundListitem = separatorUnansweredSoundListitem;
    this.stayDescription = stayDescription;
    this.stayListitem = stayListitem;
    this.valtatixToolbarView = valtatixToolbarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the exact view given to bind. For a binding made by inflate, this is the inflated
    // layout root, already in the parent if attachToParent was true.
    return rootView;
  }

  @NonNull
  public static FragmentVmActiveAlternativesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // container, and the caller must add getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVmActiveAlternativesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed, so the inflater never attaches. Attaching would make it return the
    // parent instead of the layout root that bind must receive, while parent still supplies the
    // layout params.
    View root = inflater.inflate(R.layout.fragment_vm_active_alternatives, parent, false);
    // Attaching requires a non-null parent: with attachToParent true and parent null, addView
    // throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing view throws after the root has already been added to
    // the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentVmActiveAlternativesBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      // The order is the seven row and description ids, then the nine separators, then the two
      // stay views and the toolbar. This is alphabetical by field name and decides which id is
      // reported when several are missing.
      id = R.id.connect_operator_description;
      ValtatixTextView connectOperatorDescription = rootView.findViewById(id);
      if (connectOperatorDescription == null) {
        break missingId;
      }

      id = R.id.connect_operator_number_listitem;
      SettingView connectOperatorNumberListitem = rootView.findViewById(id);
      if (connectOperatorNumberListitem == null) {
        break missingId;
      }

      id = R.id.connect_operator_switch_listitem;
      SwitchSettingView connectOperatorSwitchListitem = rootView.findViewById(id);
      if (connectOperatorSwitchListitem == null) {
        break missingId;
      }

      id = R.id.leave_message_description;
      ValtatixTextView leaveMessageDescription = rootView.findViewById(id);
      if (leaveMessageDescription == null) {
        break missingId;
      }

      id = R.id.leave_message_listitem;
      SwitchSettingView leaveMessageListitem = rootView.findViewById(id);
      if (leaveMessageListitem == null) {
        break missingId;
      }

      id = R.id.permit_callback_description;
      ValtatixTextView permitCallbackDescription = rootView.findViewById(id);
      if (permitCallbackDescription == null) {
        break missingId;
      }

      id = R.id.permit_callback_listitem;
      SettingView permitCallbackListitem = rootView.findViewById(id);
      if (permitCallbackListitem == null) {
        break missingId;
      }

      id = R.id.separator_below_leave_message;
      // Separators are looked up as plain View because only DividerBinding.bind needs them. The
      // null check comes before that call, so bind is never handed a null view.
      View separatorBelowLeaveMessage = rootView.findViewById(id);
      if (separatorBelowLeaveMessage == null) {
        break missingId;
      }
      // The wrap happens straight after the lookup, so the separator field receives the binding
      // and not the raw view, and any exception from DividerBinding.bind propagates before later
      // ids are checked.
      DividerBinding binding_separatorBelowLeaveMessage = DividerBinding.bind(separatorBelowLeaveMessage);

      id = R.id.separator_below_permit_callback;
      View separatorBelowPermitCallback = rootView.findViewById(id);
      if (separatorBelowPermitCallback == null) {
        break missingId;
      }
      // Same pattern as the separator before it: the lookup, the null check, then the wrap, once
      // for each of the nine separator ids.
      DividerBinding binding_separatorBelowPermitCallback = DividerBinding.bind(separatorBelowPermitCallback);

      id = R.id.separator_below_stay;
      View separatorBelowStay = rootView.findViewById(id);
      if (separatorBelowStay == null) {
        break missingId;
      }
      DividerBinding binding_separatorBelowStay = DividerBinding.bind(separatorBelowStay);

      id = R.id.separator_connect_operator_number_listitem;
      View separatorConnectOperatorNumberListitem = rootView.findViewById(id);
      if (separatorConnectOperatorNumberListitem == null) {
        break missingId;
      }
      DividerBinding binding_separatorConnectOperatorNumberListitem = DividerBinding.bind(separatorConnectOperatorNumberListitem);

      id = R.id.separator_connect_operator_switch_listitem;
      View separatorConnectOperatorSwitchListitem = rootView.findViewById(id);
      if (separatorConnectOperatorSwitchListitem == null) {
        break missingId;
      }
      DividerBinding binding_separatorConnectOperatorSwitchListitem = DividerBinding.bind(separatorConnectOperatorSwitchListitem);

      id = R.id.separator_leave_message_listitem;
      View separatorLeaveMessageListitem = rootView.findViewById(id);
      if (separatorLeaveMessageListitem == null) {
        break missingId;
      }
      DividerBinding binding_separatorLeaveMessageListitem = DividerBinding.bind(separatorLeaveMessageListitem);

      id = R.id.separator_permit_callback_listitem;
      View separatorPermitCallbackListitem = rootView.findViewById(id);
      if (separatorPermitCallbackListitem == null) {
        break missingId;
      }
      DividerBinding binding_separatorPermitCallbackListitem = DividerBinding.bind(separatorPermitCallbackListitem);

      id = R.id.separator_stay_listitem;
      View separatorStayListitem = rootView.findViewById(id);
      if (separatorStayListitem == null) {
        break missingId;
      }
      DividerBinding binding_separatorStayListitem = DividerBinding.bind(separatorStayListitem);

      id = R.id.separator_unanswered_sound_listitem;
      // This is the last of the nine separators. After this point every DividerBinding argument
      // for the constructor exists.
      View separatorUnansweredSoundListitem = rootView.findViewById(id);
      if (separatorUnansweredSoundListitem == null) {
        break missingId;
      }
      DividerBinding binding_separatorUnansweredSoundListitem = DividerBinding.bind(separatorUnansweredSoundListitem);

      id = R.id.stay_description;
      ValtatixTextView stayDescription = rootView.findViewById(id);
      if (stayDescription == null) {
        break missingId;
      }

      id = R.id.stay_listitem;
      // Typed as SwitchSettingView, like leaveMessageListitem, so a plain SettingView at this id
      // would fail the cast in bind.
      SwitchSettingView stayListitem = rootView.findViewById(id);
      if (stayListitem == null) {
        break missingId;
      }

      id = R.id.valtatixToolbarView;
      // The toolbar is looked up last, so a layout with several missing views reports the toolbar
      // only when every other lookup has succeeded.
      ValtatixToolbarView valtatixToolbarView = rootView.findViewById(id);
      if (valtatixToolbarView == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeeded. The nine separators are passed as their
      // DividerBinding wrappers, in the same alphabetical slots as the constructor's parameters.
      return new FragmentVmActiveAlternativesBinding((ConstraintLayout) rootView,
          connectOperatorDescription, connectOperatorNumberListitem, connectOperatorSwitchListitem,
          leaveMessageDescription, leaveMessageListitem, permitCallbackDescription,
          permitCallbackListitem, binding_separatorBelowLeaveMessage,
          binding_separatorBelowPermitCallback, binding_separatorBelowStay,
          binding_separatorConnectOperatorNumberListitem, binding_separatorConnectOperatorSwitchListitem,
          binding_separatorLeaveMessageListitem, binding_separatorPermitCallbackListitem,
          binding_separatorStayListitem, binding_separatorUnansweredSoundListitem,
          stayDescription, stayListitem, valtatixToolbarView);
    }
    // getResourceName returns the package:type/entry form. For example, if separator_below_stay
    // and stay_listitem are both absent, the message ends in id/separator_below_stay, because that
    // id is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so a broken layout fails here in bind rather than later, at the
    // first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
