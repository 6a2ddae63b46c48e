/*
 * Wraps an inflated dialer layout in one object whose public final fields point at its views: a
 * RelativeLayout root with 34 required descendants. Both inflate overloads end in bind, which also
 * serves views inflated elsewhere. bind looks each child up by id in a fixed order and builds the
 * object only after every lookup returned non-null. The first missing id stops it with a
 * NullPointerException naming that id. The instance keeps no other state, and its references stay
 * fixed for its lifetime.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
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
import se.valtatix.android.otg.shared.view.btn.NoCapsBtn;
import se.valtatix.android.otg.shared.view.btn.ValtatixBtnCircular;

/**
 * Holds the views of R.layout.valtatix_dialer, looked up once in bind. Every field is final and
 * non-null, because the only constructor is private and bind calls it only after every lookup has
 * succeeded.
 */
public final class ValtatixDialerBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, whose return type narrows View to RelativeLayout so
   * callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field is named after its layout id in camel case, so answer_btn becomes answerBtn.
   * Each is set once by the constructor from a value bind has already null-checked.
   */
  @NonNull
  public final ValtatixBtnCircular answerBtn;

  @NonNull
  public final ImageView avatarBackgroundShadow1;

  @NonNull
  public final ImageView avatarBackgroundShadow2;

  @NonNull
  public final RelativeLayout avatarContainer;

  @NonNull
  public final ValtatixBtnCircular bluetooth;

  @NonNull
  public final ImageView callerAvatarIcon;

  @NonNull
  public final ValtatixBtnCircular declineBtn;

  @NonNull
  public final ValtatixBtnCircular dialpad;

  @NonNull
  public final ValtatixBtnCircular hold;

  @NonNull
  public final GridLayout keyPad;

  @NonNull
  public final ValtatixTextView keyPadInput;

  /**
   * keypadButton0 to keypadButton9, keypadButtonStar and keypadButtonHash are twelve separate
   * fields of one type, NoCapsBtn. Nothing here groups them, so code that treats the keypad as a
   * set must list them itself.
   */
  @NonNull
  public final NoCapsBtn keypadButton0;

  @NonNull
  public final NoCapsBtn keypadButton1;

  @NonNull
  public final NoCapsBtn keypadButton2;

  @NonNull
  public final NoCapsBtn keypadButton3;

  @NonNull
  public final NoCapsBtn keypadButton4;

  @NonNull
  public final NoCapsBtn keypadButton5;

  @NonNull
  public final NoCapsBtn keypadButton6;

  @NonNull
  public final NoCapsBtn keypadButton7;

  @NonNull
  public final NoCapsBtn keypadButton8;

  @NonNull
  public final NoCapsBtn keypadButton9;

  @NonNull
  public final NoCapsBtn keypadButtonHash;

  @NonNull
  public final NoCapsBtn keypadButtonStar;

  @NonNull
  public final NoCapsBtn keypadHide;

  @NonNull
  public final LinearLayout mainButtons;

  @NonNull
  public final ValtatixBtnCircular mute;

  @NonNull
  public final ValtatixBtnCircular speaker;

  @NonNull
  public final ValtatixTextView statusTextPrimary;

  @NonNull
  public final ValtatixTextView statusTextSecondary;

  @NonNull
  public final GridLayout subActions;

  @NonNull
  public final ValtatixTimeCounter timeCounter;

  @NonNull
  public final ValtatixBtnCircular toggle;

  @NonNull
  public final NoCapsBtn topBarHide;

  @NonNull
  public final ValtatixBtnCircular widgets;

  private ValtatixDialerBinding(@NonNull RelativeLayout rootView, @NonNull ValtatixBtnCircular answerBtn,
      @NonNull ImageView avatarBackgroundShadow1, @NonNull ImageView avatarBackgroundShadow2,
      @NonNull RelativeLayout avatarContainer, @NonNull ValtatixBtnCircular bluetooth,
      @NonNull ImageView callerAvatarIcon, @NonNull ValtatixBtnCircular declineBtn,
      @NonNull ValtatixBtnCircular dialpad, @NonNull ValtatixBtnCircular hold,
      @NonNull GridLayout keyPad, @NonNull ValtatixTextView keyPadInput,
      @NonNull NoCapsBtn keypadButton0, @NonNull NoCapsBtn keypadButton1,
      @NonNull NoCapsBtn keypadButton2, @NonNull NoCapsBtn keypadButton3,
      @NonNull NoCapsBtn keypadButton4, @NonNull NoCapsBtn keypadButton5,
      @NonNull NoCapsBtn keypadButton6, @NonNull NoCapsBtn keypadButton7,
      @NonNull NoCapsBtn keypadButton8, @NonNull NoCapsBtn keypadButton9,
      @NonNull NoCapsBtn keypadButtonHash, @NonNull NoCapsBtn keypadButtonStar,
      @NonNull NoCapsBtn keypadHide, @NonNull LinearLayout mainButtons,
      @NonNull ValtatixBtnCircular mute, @NonNull ValtatixBtnCircular speaker,
      @NonNull ValtatixTextView statusTextPrimary, @NonNull ValtatixTextView statusTextSecondary,
      @NonNull GridLayout subActions, @NonNull ValtatixTimeCounter timeCounter,
      @NonNull ValtatixBtnCircular toggle, @NonNull NoCapsBtn topBarHide,
      @NonNull ValtatixBtnCircular widgets) {
    this.rootView = rootView;
    this.answerBtn = answerBtn;
    this.avatarBackgroundShadow1 = avatarBackgroundShadow1;
    this.avatarBackgroundShadow2 = avatarBackgroundShadow2;
    this.avatarContainer = avatarContainer;
    this.bluetooth = bluetooth;
    this.callerAvatarIcon = callerAvatarIcon;
    this.declineBtn = declineBtn;
    this.dialpad = dialpad;
    this.hold = hold;
    this.keyPad = keyPad;
    this.keyPadInput = keyPadInput;
    this.keypadButton0 = keypadButton0;
    this.keypadButton1 = keypadButton1;
    this.keypadButton2 = keypadButton2;
    this.keypadButton3 = keypadButton3;
    this.keypadButton4 = keypadButton4;
    this.keypadButton5 = keypadButton5;
    this.keypadButton6 = keypadButton6;
    this.keypadButton7 = keypadButton7;
    this.keypadButton8 = keypadButton8;
    this.keypadButton9 = keypadButton9;
    this.keypadButtonHash = keypadButtonHash;
    this.keypadButtonStar = keypadButtonStar;
    this.keypadHide = keypadHide;
    this.mainButtons = mainButtons;
    this.mute = mute;
    this.speaker = speaker;
    this.statusTextPrimary = statusTextPrimary;
    this.statusTextSecondary = statusTextSecondary;
    this.subActions = subActions;
    this.timeCounter = timeCounter;
    this.toggle = toggle;
    this.topBarHide = topBarHide;
    this.widgets = widgets;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ValtatixDialerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ValtatixDialerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true. With true, LayoutInflater
    // returns the parent rather than the inflated root, and bind would then run its child lookups
    // and its RelativeLayout cast on the wrong view. The parent, if given, still supplies the
    // LayoutParams for the root.
    View root = inflater.inflate(R.layout.valtatix_dialer, parent, false);
    // attachToParent set to true with a null parent throws NullPointerException at addView. The
    // view is attached before bind runs, so if bind then fails, the layout stays in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ValtatixDialerBinding bind(@NonNull View rootView) {
    // Any missing required child breaks out to the exception below with its id.
    int id;
    missingId: {
      // id is written before each lookup, so when a break leaves the block it still holds the id
      // that failed. Lookups run in the order written, so with both key_pad and mute absent the
      // error names key_pad, the earlier one.
      id = R.id.answer_btn;
      // findChildViewById returns a generic type inferred from this variable. An id that exists on
      // a view of another class therefore fails here with ClassCastException rather than taking
      // the missing-id path.
      ValtatixBtnCircular answerBtn = ViewBindings.findChildViewById(rootView, id);
      if (answerBtn == null) {
        break missingId;
      }

      id = R.id.avatar_background_shadow_1;
      ImageView avatarBackgroundShadow1 = ViewBindings.findChildViewById(rootView, id);
      if (avatarBackgroundShadow1 == null) {
        break missingId;
      }

      id = R.id.avatar_background_shadow_2;
      ImageView avatarBackgroundShadow2 = ViewBindings.findChildViewById(rootView, id);
      if (avatarBackgroundShadow2 == null) {
        break missingId;
      }

      id = R.id.avatar_container;
      RelativeLayout avatarContainer = ViewBindings.findChildViewById(rootView, id);
      if (avatarContainer == null) {
        break missingId;
      }

      id = R.id.bluetooth;
      ValtatixBtnCircular bluetooth = ViewBindings.findChildViewById(rootView, id);
      if (bluetooth == null) {
        break missingId;
      }

      id = R.id.caller_avatar_icon;
      ImageView callerAvatarIcon = ViewBindings.findChildViewById(rootView, id);
      if (callerAvatarIcon == null) {
        break missingId;
      }

      id = R.id.decline_btn;
      ValtatixBtnCircular declineBtn = ViewBindings.findChildViewById(rootView, id);
      if (declineBtn == null) {
        break missingId;
      }

      id = R.id.dialpad;
      ValtatixBtnCircular dialpad = ViewBindings.findChildViewById(rootView, id);
      if (dialpad == null) {
        break missingId;
      }

      id = R.id.hold;
      ValtatixBtnCircular hold = ViewBindings.findChildViewById(rootView, id);
      if (hold == null) {
        break missingId;
      }

      id = R.id.key_pad;
      GridLayout keyPad = ViewBindings.findChildViewById(rootView, id);
      if (keyPad == null) {
        break missingId;
      }

      id = R.id.key_pad_input;
      ValtatixTextView keyPadInput = ViewBindings.findChildViewById(rootView, id);
      if (keyPadInput == null) {
        break missingId;
      }

      id = R.id.keypad_button0;
      // The keypad buttons are checked from 0 to 9, then hash, then star, and only the first
      // absent one is reported. For example, with keypad_button3 and keypad_button_star both
      // absent, the message names keypad_button3.
      NoCapsBtn keypadButton0 = ViewBindings.findChildViewById(rootView, id);
      if (keypadButton0 == null) {
        break missingId;
      }

      id = R.id.keypad_button1;
      NoCapsBtn keypadButton1 = ViewBindings.findChildViewById(rootView, id);
      if (keypadButton1 == null) {
        break missingId;
      }

      id = R.id.keypad_button2;
      NoCapsBtn keypadButton2 = ViewBindings.findChildViewById(rootView, id);
      if (keypadButton2 == null) {
        break missingId;
      }

      id = R.id.keypad_button3;
      NoCapsBtn keypadButton3 = ViewBindings.findChildViewById(rootView, id);
      if (keypadButton3 == null) {
        break missingId;
      }

      id = R.id.keypad_button4;
      NoCapsBtn keypadButton4 = ViewBindings.findChildViewById(rootView, id);
      if (keypadButton4 == null) {
        break missingId;
      }

      id = R.id.keypad_button5;
      NoCapsBtn keypadButton5 = ViewBindings.findChildViewById(rootView, id);
      if (keypadButton5 == null) {
        break missingId;
      }

      id = R.id.keypad_button6;
      NoCapsBtn keypadButton6 = ViewBindings.findChildViewById(rootView, id);
      if (keypadButton6 == null) {
        break missingId;
      }

      id = R.id.keypad_button7;
      NoCapsBtn keypadButton7 = ViewBindings.findChildViewById(rootView, id);
      if (keypadButton7 == null) {
        break missingId;
      }

      id = R.id.keypad_button8;
      NoCapsBtn keypadButton8 = ViewBindings.findChildViewById(rootView, id);
      if (keypadButton8 == null) {
        break missingId;
      }

      id = R.id.keypad_button9;
      NoCapsBtn keypadButton9 = ViewBindings.findChildViewById(rootView, id);
      if (keypadButton9 == null) {
        break missingId;
      }

      id = R.id.keypad_button_hash;
      NoCapsBtn keypadButtonHash = ViewBindings.findChildViewById(rootView, id);
      if (keypadButtonHash == null) {
        break missingId;
      }

      id = R.id.keypad_button_star;
      NoCapsBtn keypadButtonStar = ViewBindings.findChildViewById(rootView, id);
      if (keypadButtonStar == null) {
        break missingId;
      }

      id = R.id.keypad_hide;
      NoCapsBtn keypadHide = ViewBindings.findChildViewById(rootView, id);
      if (keypadHide == null) {
        break missingId;
      }

      id = R.id.main_buttons;
      // mainButtons is a LinearLayout, while keyPad and subActions are GridLayouts. Changing a
      // container's type in the layout must be matched in its field, constructor parameter and
      // this local, or the lookup throws ClassCastException.
      LinearLayout mainButtons = ViewBindings.findChildViewById(rootView, id);
      if (mainButtons == null) {
        break missingId;
      }

      id = R.id.mute;
      ValtatixBtnCircular mute = ViewBindings.findChildViewById(rootView, id);
      if (mute == null) {
        break missingId;
      }

      id = R.id.speaker;
      ValtatixBtnCircular speaker = ViewBindings.findChildViewById(rootView, id);
      if (speaker == null) {
        break missingId;
      }

      id = R.id.status_text_primary;
      ValtatixTextView statusTextPrimary = ViewBindings.findChildViewById(rootView, id);
      if (statusTextPrimary == null) {
        break missingId;
      }

      id = R.id.status_text_secondary;
      ValtatixTextView statusTextSecondary = ViewBindings.findChildViewById(rootView, id);
      if (statusTextSecondary == null) {
        break missingId;
      }

      id = R.id.sub_actions;
      GridLayout subActions = ViewBindings.findChildViewById(rootView, id);
      if (subActions == null) {
        break missingId;
      }

      id = R.id.time_counter;
      ValtatixTimeCounter timeCounter = ViewBindings.findChildViewById(rootView, id);
      if (timeCounter == null) {
        break missingId;
      }

      id = R.id.toggle;
      ValtatixBtnCircular toggle = ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      id = R.id.top_bar_hide;
      NoCapsBtn topBarHide = ViewBindings.findChildViewById(rootView, id);
      if (topBarHide == null) {
        break missingId;
      }

      id = R.id.widgets;
      // Last of the 34 checks. A new required view needs a lookup in this block, a field, a
      // constructor parameter and assignment, and an argument in the call below, all in matching
      // positions.
      ValtatixBtnCircular widgets = ViewBindings.findChildViewById(rootView, id);
      if (widgets == null) {
        break missingId;
      }

      // Reached only when all 34 children were found. Arguments must match the constructor's
      // parameter order. Many share a type, such as the ValtatixBtnCircular and NoCapsBtn views, so
      // a swap would still compile and bind the wrong view to a field.
      return new ValtatixDialerBinding((RelativeLayout) rootView, answerBtn,
          avatarBackgroundShadow1, avatarBackgroundShadow2, avatarContainer, bluetooth,
          callerAvatarIcon, declineBtn, dialpad, hold, keyPad, keyPadInput, keypadButton0,
          keypadButton1, keypadButton2, keypadButton3, keypadButton4, keypadButton5, keypadButton6,
          keypadButton7, keypadButton8, keypadButton9, keypadButtonHash, keypadButtonStar,
          keypadHide, mainButtons, mute, speaker, statusTextPrimary, statusTextSecondary, subActions,
          timeCounter, toggle, topBarHide, widgets);
    }
    // Runs only after a break. getResourceName turns the int id back into its package:type/entry
    // name, for example one ending in id/answer_btn, so the message is readable. An id unknown to
    // these resources would make it throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means a caller of bind or inflate gets either a complete
    // binding or none.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
