/*
 * Holds typed references to the views of the toolbar_main_activity layout, so callers reach the
 * title, subtitle, status icon, search view and menu icons without repeated id lookups. Either
 * inflate overload builds the layout and hands its root to bind. bind looks each required child up
 * by id in a fixed order and constructs the binding only when all of them are present. The first
 * missing child ends the lookup at once and is reported by its resource name in a
 * NullPointerException, so a returned binding never holds a null field. The root must be a
 * ConstraintLayout, and it also fills the toolbarScene field.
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
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixStatusIconView;
import se.valtatix.android.otg.shared.view.ValtatixStatusTextView;

public final class ToolbarMainActivityBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object as toolbarScene, because bind passes the cast root
   * for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final LinearLayout containerProfile;

  @NonNull
  public final ValtatixStatusIconView iconstatus;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final RelativeLayout leftIconLayout;

  @NonNull
  public final ImageView moreMenu;

  /**
   * A ConstraintLayout Group applies its visibility setting to every view it references, so one
   * call shows or hides that whole set together.
   */
  @NonNull
  public final Group noneSearchContents;

  @NonNull
  public final ImageView profileStatustextArrow;

  @NonNull
  public final ImageView searchBackarrow;

  @NonNull
  public final SearchView searchviewWidgetMain;

  /**
   * Not found by id: bind casts the root view into this field, so it and getRoot refer to one
   * object.
   */
  @NonNull
  public final ConstraintLayout toolbarScene;

  @NonNull
  public final ConstraintLayout toolbarStatusContentContainer;

  @NonNull
  public final ValtatixStatusTextView toolbarSubtitle;

  @NonNull
  public final ValtatixStatusTextView toolbarTitle;

  /**
   * Private, so bind is the only way to get an instance, and bind calls it only after every lookup
   * has succeeded.
   */
  private ToolbarMainActivityBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomDivider,
      @NonNull LinearLayout containerProfile, @NonNull ValtatixStatusIconView iconstatus,
      @NonNull ImageView leftIcon, @NonNull RelativeLayout leftIconLayout,
      @NonNull ImageView moreMenu, @NonNull Group noneSearchContents,
      @NonNull ImageView profileStatustextArrow, @NonNull ImageView searchBackarrow,
      @NonNull SearchView searchviewWidgetMain, @NonNull ConstraintLayout toolbarScene,
      @NonNull ConstraintLayout toolbarStatusContentContainer,
      @NonNull ValtatixStatusTextView toolbarSubtitle, @NonNull ValtatixStatusTextView toolbarTitle) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.containerProfile = containerProfile;
    this.iconstatus = iconstatus;
    this.leftIcon = leftIcon;
    this.leftIconLayout = leftIconLayout;
    this.moreMenu = moreMenu;
    this.noneSearchContents = noneSearchContents;
    this.profileStatustextArrow = profileStatustextArrow;
    this.searchBackarrow = searchBackarrow;
    this.searchviewWidgetMain = searchviewWidgetMain;
    this.toolbarScene = toolbarScene;
    this.toolbarStatusContentContainer = toolbarStatusContentContainer;
    this.toolbarSubtitle = toolbarSubtitle;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes get no LayoutParams from a container
   * until the caller adds it somewhere.
   */
  @NonNull
  public static ToolbarMainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarMainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so its LayoutParams type can be used for the
    // root's layout attributes without adding the view. Inflate then returns this layout's root
    // rather than the parent.
    View root = inflater.inflate(R.layout.toolbar_main_activity, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if a child is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * Also accepts a view tree that was inflated elsewhere. rootView must be this layout's
   * ConstraintLayout root, or the cast partway through throws ClassCastException instead of the
   * missing-view error.
   */
  @NonNull
  public static ToolbarMainActivityBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing child view.
    int id;
    // Each failed lookup jumps out of this labelled block to the error code below it, with id
    // still holding the id that failed. Only the return inside the block avoids that code.
    missingId: {
      // Lookups run in this order, so when several children are missing the first one here is
      // reported. For example, with both more_menu and toolbar_title absent, the message names
      // more_menu.
      id = R.id.bottom_divider;
      // findChildViewById searches the views below rootView and returns null when the id is
      // absent.
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.container_profile;
      LinearLayout containerProfile = ViewBindings.findChildViewById(rootView, id);
      if (containerProfile == null) {
        break missingId;
      }

      id = R.id.iconstatus;
      ValtatixStatusIconView iconstatus = ViewBindings.findChildViewById(rootView, id);
      if (iconstatus == null) {
        break missingId;
      }

      id = R.id.left_icon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.left_icon_layout;
      RelativeLayout leftIconLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftIconLayout == null) {
        break missingId;
      }

      id = R.id.more_menu;
      ImageView moreMenu = ViewBindings.findChildViewById(rootView, id);
      if (moreMenu == null) {
        break missingId;
      }

      id = R.id.none_search_contents;
      Group noneSearchContents = ViewBindings.findChildViewById(rootView, id);
      if (noneSearchContents == null) {
        break missingId;
      }

      id = R.id.profile_statustext_arrow;
      ImageView profileStatustextArrow = ViewBindings.findChildViewById(rootView, id);
      if (profileStatustextArrow == null) {
        break missingId;
      }

      id = R.id.search_backarrow;
      ImageView searchBackarrow = ViewBindings.findChildViewById(rootView, id);
      if (searchBackarrow == null) {
        break missingId;
      }

      id = R.id.searchview_widget_main;
      SearchView searchviewWidgetMain = ViewBindings.findChildViewById(rootView, id);
      if (searchviewWidgetMain == null) {
        break missingId;
      }

      // The root is not among the views a child search returns, so it is cast directly. This cast
      // runs only after the ten lookups above have succeeded.
      ConstraintLayout toolbarScene = (ConstraintLayout) rootView;

      id = R.id.toolbar_status_content_container;
      ConstraintLayout toolbarStatusContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarStatusContentContainer == null) {
        break missingId;
      }

      id = R.id.toolbar_subtitle;
      ValtatixStatusTextView toolbarSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSubtitle == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      ValtatixStatusTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view. The root is passed both as rootView and as
      // toolbarScene.
      return new ToolbarMainActivityBinding((ConstraintLayout) rootView, bottomDivider,
          containerProfile, iconstatus, leftIcon, leftIconLayout, moreMenu, noneSearchContents,
          profileStatustextArrow, searchBackarrow, searchviewWidgetMain, toolbarScene,
          toolbarStatusContentContainer, toolbarSubtitle, toolbarTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
