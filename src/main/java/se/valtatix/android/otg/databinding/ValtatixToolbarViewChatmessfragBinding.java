/*
 * Binds R.layout.valtatix_toolbar_view_chatmessfrag, a Toolbar root holding the views listed
 * below, to one object of final references. inflate creates the tree and passes it to bind. bind
 * checks fourteen child IDs in a fixed order, wraps the divider in a DividerBinding, and returns a
 * binding only when all were found. On the first missing ID it throws a NullPointerException
 * naming that ID. toolbarwidget and the private root are the same Toolbar.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixRoundCornerImageView;
import se.valtatix.android.otg.shared.view.ValtatixStatusIconView;
import se.valtatix.android.otg.shared.view.ValtatixStatusTextView;
import se.valtatix.android.otg.shared.view.ValtatixTextView;

/**
 * Holds references to the views of R.layout.valtatix_toolbar_view_chatmessfrag. Compared with the
 * plain toolbar binding, it adds conference participant, status dot, subtitle and title container
 * views, and its left icon is a ValtatixRoundCornerImageView. Every field is final and non-null
 * after bind.
 */
public final class ValtatixToolbarViewChatmessfragBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the incoming view to Toolbar for it, so another root type
   * throws ClassCastException.
   */
  @NonNull
  private final Toolbar rootView;

  /**
   * Nested binding built by DividerBinding.bind from the bottom_divider view.
   */
  @NonNull
  public final DividerBinding bottomDivider;

  @NonNull
  public final LinearLayout confParticipantsContainer;

  @NonNull
  public final ValtatixTextView confParticipantsText;

  @NonNull
  public final ProgressBar progressBarForUpdate;

  @NonNull
  public final ValtatixStatusIconView statusDotLayout;

  @NonNull
  public final ImageView toolbarBackButton;

  @NonNull
  public final LinearLayout toolbarBackButtonArea;

  /**
   * Typed as ValtatixRoundCornerImageView, so the view with ID toolbar_left_icon must be that
   * class or a subclass; otherwise assigning the generic lookup's result throws
   * ClassCastException.
   */
  @NonNull
  public final ValtatixRoundCornerImageView toolbarLeftIcon;

  @NonNull
  public final RelativeLayout toolbarRightArea;

  @NonNull
  public final ImageView toolbarRightIcon;

  @NonNull
  public final ValtatixTextView toolbarRightText;

  @NonNull
  public final ValtatixStatusTextView toolbarSubtitle;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final LinearLayout toolbarTitlesContainer;

  /**
   * Refers to the root Toolbar itself, not to a child.
   */
  @NonNull
  public final Toolbar toolbarwidget;

  private ValtatixToolbarViewChatmessfragBinding(@NonNull Toolbar rootView,
      @NonNull DividerBinding bottomDivider, @NonNull LinearLayout confParticipantsContainer,
      @NonNull ValtatixTextView confParticipantsText, @NonNull ProgressBar progressBarForUpdate,
      @NonNull ValtatixStatusIconView statusDotLayout, @NonNull ImageView toolbarBackButton,
      @NonNull LinearLayout toolbarBackButtonArea,
      @NonNull ValtatixRoundCornerImageView toolbarLeftIcon,
      @NonNull RelativeLayout toolbarRightArea, @NonNull ImageView toolbarRightIcon,
      @NonNull ValtatixTextView toolbarRightText, @NonNull ValtatixStatusTextView toolbarSubtitle,
      @NonNull TextView toolbarTitle, @NonNull LinearLayout toolbarTitlesContainer,
      @NonNull Toolbar toolbarwidget) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.confParticipantsContainer = confParticipantsContainer;
    this.confParticipantsText = confParticipantsText;
    this.progressBarForUpdate = progressBarForUpdate;
    this.statusDotLayout = statusDotLayout;
    this.toolbarBackButton = toolbarBackButton;
    this.toolbarBackButtonArea = toolbarBackButtonArea;
    this.toolbarLeftIcon = toolbarLeftIcon;
    this.toolbarRightArea = toolbarRightArea;
    this.toolbarRightIcon = toolbarRightIcon;
    this.toolbarRightText = toolbarRightText;
    this.toolbarSubtitle = toolbarSubtitle;
    this.toolbarTitle = toolbarTitle;
    this.toolbarTitlesContainer = toolbarTitlesContainer;
    this.toolbarwidget = toolbarwidget;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ValtatixToolbarViewChatmessfragBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ValtatixToolbarViewChatmessfragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, supplies the root's layout params while attachToRoot stays false. The
    // explicit addView below then attaches it, which needs a non-null parent if attachToParent is
    // true.
    View root = inflater.inflate(R.layout.valtatix_toolbar_view_chatmessfrag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a failed lookup throws with the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static ValtatixToolbarViewChatmessfragBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // A break leaves the labeled block with id set to the ID just tried, skipping the return; all
    // fourteen lookups must pass to reach it.
    missingId: {
      id = R.id.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }
      // Wrapped right after its null check, before the remaining thirteen lookups.
      DividerBinding binding_bottomDivider = DividerBinding.bind(bottomDivider);

      id = R.id.conf_participants_container;
      LinearLayout confParticipantsContainer = ViewBindings.findChildViewById(rootView, id);
      if (confParticipantsContainer == null) {
        break missingId;
      }

      id = R.id.conf_participants_text;
      ValtatixTextView confParticipantsText = ViewBindings.findChildViewById(rootView, id);
      if (confParticipantsText == null) {
        break missingId;
      }

      id = R.id.progress_bar_for_update;
      ProgressBar progressBarForUpdate = ViewBindings.findChildViewById(rootView, id);
      if (progressBarForUpdate == null) {
        break missingId;
      }

      id = R.id.status_dot_layout;
      ValtatixStatusIconView statusDotLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusDotLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_back_button;
      ImageView toolbarBackButton = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackButton == null) {
        break missingId;
      }

      id = R.id.toolbar_back_button_area;
      LinearLayout toolbarBackButtonArea = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackButtonArea == null) {
        break missingId;
      }

      id = R.id.toolbar_left_icon;
      ValtatixRoundCornerImageView toolbarLeftIcon = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLeftIcon == null) {
        break missingId;
      }

      id = R.id.toolbar_right_area;
      RelativeLayout toolbarRightArea = ViewBindings.findChildViewById(rootView, id);
      if (toolbarRightArea == null) {
        break missingId;
      }

      id = R.id.toolbar_right_icon;
      ImageView toolbarRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (toolbarRightIcon == null) {
        break missingId;
      }

      id = R.id.toolbar_right_text;
      ValtatixTextView toolbarRightText = ViewBindings.findChildViewById(rootView, id);
      if (toolbarRightText == null) {
        break missingId;
      }

      id = R.id.toolbar_subtitle;
      ValtatixStatusTextView toolbarSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSubtitle == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.toolbar_titles_container;
      LinearLayout toolbarTitlesContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitlesContainer == null) {
        break missingId;
      }

      // No lookup: reuses the root, which is cast again below for the rootView argument.
      Toolbar toolbarwidget = (Toolbar) rootView;

      // Passes the root, the divider binding, the other thirteen found views and the root again as
      // toolbarwidget, in constructor order.
      return new ValtatixToolbarViewChatmessfragBinding((Toolbar) rootView, binding_bottomDivider,
          confParticipantsContainer, confParticipantsText, progressBarForUpdate, statusDotLayout,
          toolbarBackButton, toolbarBackButtonArea, toolbarLeftIcon, toolbarRightArea,
          toolbarRightIcon, toolbarRightText, toolbarSubtitle, toolbarTitle, toolbarTitlesContainer,
          toolbarwidget);
    }
    // Example: if status_dot_layout is absent, the four earlier lookups succeed and the break
    // leaves id at R.id.status_dot_layout. getResourceName then builds the full name ending in
    // id/status_dot_layout for the message, and later views are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
