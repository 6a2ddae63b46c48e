/*
 * Binds the calldialog_alternavite_header layout: a RelativeLayout root with ten required
 * children, namely six RelativeLayout containers, one ImageView and three ValtatixTextView fields.
 * Both inflate overloads create the tree and delegate to bind, which is also the entry point for a
 * tree inflated elsewhere. bind resolves the ten ids in a fixed order and returns a binding only
 * when all are present; otherwise it throws with the first missing id's resource name. The binding
 * holds just the root and these final references.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixTextView;

public final class CalldialogAlternaviteHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout conferenceIconContainer;

  @NonNull
  public final RelativeLayout iconsContainer;

  @NonNull
  public final ImageView queueIcon;

  @NonNull
  public final RelativeLayout queueIconContainer;

  @NonNull
  public final ValtatixTextView queueStatus;

  @NonNull
  public final ValtatixTextView queueSubstatus;

  @NonNull
  public final ValtatixTextView queueTitle;

  @NonNull
  public final RelativeLayout referIconContainer;

  @NonNull
  public final RelativeLayout statusHolder;

  @NonNull
  public final RelativeLayout voicemailIconContainer;

  private CalldialogAlternaviteHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout conferenceIconContainer, @NonNull RelativeLayout iconsContainer,
      @NonNull ImageView queueIcon, @NonNull RelativeLayout queueIconContainer,
      @NonNull ValtatixTextView queueStatus, @NonNull ValtatixTextView queueSubstatus,
      @NonNull ValtatixTextView queueTitle, @NonNull RelativeLayout referIconContainer,
      @NonNull RelativeLayout statusHolder, @NonNull RelativeLayout voicemailIconContainer) {
    this.rootView = rootView;
    this.conferenceIconContainer = conferenceIconContainer;
    this.iconsContainer = iconsContainer;
    this.queueIcon = queueIcon;
    this.queueIconContainer = queueIconContainer;
    this.queueStatus = queueStatus;
    this.queueSubstatus = queueSubstatus;
    this.queueTitle = queueTitle;
    this.referIconContainer = referIconContainer;
    this.statusHolder = statusHolder;
    this.voicemailIconContainer = voicemailIconContainer;
  }

  /**
   * Returns the RelativeLayout the binding was built from. After inflate with attachToParent
   * false, this is the view the caller still has to place in a container.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalldialogAlternaviteHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the tree is not attached, and the root's layout_
    // attributes have no parent to apply to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalldialogAlternaviteHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout parameters because attachToRoot is
    // false. The explicit addView below does the attaching, so passing attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.calldialog_alternavite_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalldialogAlternaviteHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The ids are checked in field order, conference_icon_container first and
    // voicemail_icon_container last. So if queue_title and status_holder are both absent, the
    // message names queue_title.
    missingId: {
      id = R.id.conference_icon_container;
      RelativeLayout conferenceIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (conferenceIconContainer == null) {
        break missingId;
      }

      id = R.id.icons_container;
      RelativeLayout iconsContainer = ViewBindings.findChildViewById(rootView, id);
      if (iconsContainer == null) {
        break missingId;
      }

      id = R.id.queue_icon;
      ImageView queueIcon = ViewBindings.findChildViewById(rootView, id);
      if (queueIcon == null) {
        break missingId;
      }

      id = R.id.queue_icon_container;
      RelativeLayout queueIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (queueIconContainer == null) {
        break missingId;
      }

      id = R.id.queue_status;
      ValtatixTextView queueStatus = ViewBindings.findChildViewById(rootView, id);
      if (queueStatus == null) {
        break missingId;
      }

      id = R.id.queue_substatus;
      ValtatixTextView queueSubstatus = ViewBindings.findChildViewById(rootView, id);
      if (queueSubstatus == null) {
        break missingId;
      }

      id = R.id.queue_title;
      ValtatixTextView queueTitle = ViewBindings.findChildViewById(rootView, id);
      if (queueTitle == null) {
        break missingId;
      }

      id = R.id.refer_icon_container;
      RelativeLayout referIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (referIconContainer == null) {
        break missingId;
      }

      id = R.id.status_holder;
      RelativeLayout statusHolder = ViewBindings.findChildViewById(rootView, id);
      if (statusHolder == null) {
        break missingId;
      }

      id = R.id.voicemail_icon_container;
      RelativeLayout voicemailIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (voicemailIconContainer == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed. The cast still requires the root itself to be
      // a RelativeLayout, or a ClassCastException follows.
      return new CalldialogAlternaviteHeaderBinding((RelativeLayout) rootView,
          conferenceIconContainer, iconsContainer, queueIcon, queueIconContainer, queueStatus,
          queueSubstatus, queueTitle, referIconContainer, statusHolder, voicemailIconContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
