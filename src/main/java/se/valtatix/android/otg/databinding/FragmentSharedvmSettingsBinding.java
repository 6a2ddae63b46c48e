/*
 * Binds the fragment_sharedvm_settings layout to typed view references. inflate builds the tree
 * and passes its root to bind, and bind looks up each required child by id in a fixed order. Four
 * rows are stored as SettingsRegularOptionBinding objects made from their child views, not as
 * plain views. The first id that no child carries stops the lookups and is reported in a
 * NullPointerException, so a returned binding has every field filled. Instances keep no state
 * beyond these final references.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixSwitch;
import se.valtatix.android.otg.shared.view.ValtatixTextView;
import se.valtatix.android.otg.shared.view.ValtatixToolbarView;

public final class FragmentSharedvmSettingsBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot. bind casts the view it is given to
   * LinearLayout, so the layout root must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field, nameListitem, numberListitem and soundListitem each hold the result of
   * SettingsRegularOptionBinding.bind on an included child view, not the child view itself.
   */
  @NonNull
  public final SettingsRegularOptionBinding emailListitem;

  @NonNull
  public final SettingsRegularOptionBinding nameListitem;

  @NonNull
  public final SettingsRegularOptionBinding numberListitem;

  /**
   * The two receive rows are stored as plain RelativeLayouts. Their switch and text children are
   * bound as separate fields and are not wrapped in a nested binding.
   */
  @NonNull
  public final RelativeLayout receiveEmailsListitem;

  @NonNull
  public final ValtatixSwitch receiveEmailsSwitch;

  @NonNull
  public final ValtatixTextView receiveEmailsTitle;

  @NonNull
  public final RelativeLayout receiveTextmessListitem;

  @NonNull
  public final ValtatixSwitch receiveTextmessSwitch;

  @NonNull
  public final ValtatixTextView receiveTextmessText;

  @NonNull
  public final SettingsRegularOptionBinding soundListitem;

  @NonNull
  public final ValtatixTextView subtextAttachsoundfile;

  @NonNull
  public final ValtatixTextView subtextChargesmayapply;

  @NonNull
  public final ValtatixToolbarView valtatixToolbarView;

  private FragmentSharedvmSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull SettingsRegularOptionBinding emailListitem,
      @NonNull SettingsRegularOptionBinding nameListitem,
      @NonNull SettingsRegularOptionBinding numberListitem,
      @NonNull RelativeLayout receiveEmailsListitem, @NonNull ValtatixSwitch receiveEmailsSwitch,
      @NonNull ValtatixTextView receiveEmailsTitle, @NonNull RelativeLayout receiveTextmessListitem,
      @NonNull ValtatixSwitch receiveTextmessSwitch, @NonNull ValtatixTextView receiveTextmessText,
      @NonNull SettingsRegularOptionBinding soundListitem,
      @NonNull ValtatixTextView subtextAttachsoundfile,
      @NonNull ValtatixTextView subtextChargesmayapply,
      @NonNull ValtatixToolbarView valtatixToolbarView) {
    // Only bind calls this private constructor, after every lookup has succeeded, so no argument
    // reaches it as null.
    this.rootView = rootView;
    this.emailListitem = emailListitem;
    this.nameListitem = nameListitem;
    this.numberListitem = numberListitem;
    this.receiveEmailsListitem = receiveEmailsListitem;
    this.receiveEmailsSwitch = receiveEmailsSwitch;
    this.receiveEmailsTitle = receiveEmailsTitle;
    this.receiveTextmessListitem = receiveTextmessListitem;
    this.receiveTextmessSwitch = receiveTextmessSwitch;
    this.receiveTextmessText = receiveTextmessText;
    this.soundListitem = soundListitem;
    this.subtextAttachsoundfile = subtextAttachsoundfile;
    this.subtextChargesmayapply = subtextChargesmayapply;
    this.valtatixToolbarView = valtatixToolbarView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSharedvmSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root gets no LayoutParams built from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSharedvmSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching is requested. A non-null parent still supplies
    // LayoutParams for the root, and inflate then returns the root itself rather than the parent,
    // which is the view bind needs.
    View root = inflater.inflate(R.layout.fragment_sharedvm_settings, parent, false);
    // attachToParent set to true needs a non-null parent, because addView is called on parent
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSharedvmSettingsBinding bind(@NonNull View rootView) {
    // Any absent view breaks out of the block with its ID left in id.
    int id;
    // Any path that finds all views returns inside this block. The statements after it run only
    // when a lookup failed.
    missingId: {
      id = R.id.email_listitem;
      // findChildViewById searches below rootView for the id and returns null when nothing
      // matches. The result type comes from the assignment, so a view of another class with this
      // id fails with ClassCastException, not with a null.
      View emailListitem = ViewBindings.findChildViewById(rootView, id);
      if (emailListitem == null) {
        break missingId;
      }
      SettingsRegularOptionBinding binding_emailListitem = SettingsRegularOptionBinding.bind(emailListitem);

      id = R.id.name_listitem;
      // Lookups run in source order. If both email_listitem and name_listitem are absent, the
      // break above fires first and the exception names email_listitem.
      View nameListitem = ViewBindings.findChildViewById(rootView, id);
      if (nameListitem == null) {
        break missingId;
      }
      SettingsRegularOptionBinding binding_nameListitem = SettingsRegularOptionBinding.bind(nameListitem);

      id = R.id.number_listitem;
      View numberListitem = ViewBindings.findChildViewById(rootView, id);
      if (numberListitem == null) {
        break missingId;
      }
      SettingsRegularOptionBinding binding_numberListitem = SettingsRegularOptionBinding.bind(numberListitem);

      id = R.id.receive_emails_listitem;
      // The generic return is assigned straight to RelativeLayout, so this id must mark a
      // RelativeLayout or one of its subclasses.
      RelativeLayout receiveEmailsListitem = ViewBindings.findChildViewById(rootView, id);
      if (receiveEmailsListitem == null) {
        break missingId;
      }

      id = R.id.receive_emails_switch;
      ValtatixSwitch receiveEmailsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (receiveEmailsSwitch == null) {
        break missingId;
      }

      id = R.id.receive_emails_title;
      ValtatixTextView receiveEmailsTitle = ViewBindings.findChildViewById(rootView, id);
      if (receiveEmailsTitle == null) {
        break missingId;
      }

      id = R.id.receive_textmess_listitem;
      RelativeLayout receiveTextmessListitem = ViewBindings.findChildViewById(rootView, id);
      if (receiveTextmessListitem == null) {
        break missingId;
      }

      id = R.id.receive_textmess_switch;
      ValtatixSwitch receiveTextmessSwitch = ViewBindings.findChildViewById(rootView, id);
      if (receiveTextmessSwitch == null) {
        break missingId;
      }

      id = R.id.receive_textmess_text;
      ValtatixTextView receiveTextmessText = ViewBindings.findChildViewById(rootView, id);
      if (receiveTextmessText == null) {
        break missingId;
      }

      id = R.id.sound_listitem;
      // Like the other rows, sound_listitem is only wrapped after its null check, so the nested
      // bind never receives null.
      View soundListitem = ViewBindings.findChildViewById(rootView, id);
      if (soundListitem == null) {
        break missingId;
      }
      SettingsRegularOptionBinding binding_soundListitem = SettingsRegularOptionBinding.bind(soundListitem);

      id = R.id.subtext_attachsoundfile;
      ValtatixTextView subtextAttachsoundfile = ViewBindings.findChildViewById(rootView, id);
      if (subtextAttachsoundfile == null) {
        break missingId;
      }

      id = R.id.subtext_chargesmayapply;
      ValtatixTextView subtextChargesmayapply = ViewBindings.findChildViewById(rootView, id);
      if (subtextChargesmayapply == null) {
        break missingId;
      }

      id = R.id.valtatix_toolbar_view;
      ValtatixToolbarView valtatixToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (valtatixToolbarView == null) {
        break missingId;
      }

      // The root cast runs only after all thirteen children were found. A root that is not a
      // LinearLayout fails here with ClassCastException.
      return new FragmentSharedvmSettingsBinding((LinearLayout) rootView, binding_emailListitem,
          binding_nameListitem, binding_numberListitem, receiveEmailsListitem, receiveEmailsSwitch,
          receiveEmailsTitle, receiveTextmessListitem, receiveTextmessSwitch, receiveTextmessText,
          binding_soundListitem, subtextAttachsoundfile, subtextChargesmayapply, valtatixToolbarView);
    }
    // id still holds the value set before the failing break. For example, it is
    // R.id.sound_listitem when only that row is absent. getResourceName turns it into a
    // package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
