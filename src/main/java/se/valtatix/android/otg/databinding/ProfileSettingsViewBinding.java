/*
 * Binds the profile_settings_view layout, whose LinearLayout root holds a note view, an expandable
 * list, a row of tabs with two toggle buttons, and two tab bodies. bind checks seven required
 * children in a fixed order and stores them, together with the root under a second name, in final
 * fields. The inflate overloads always finish through bind, so a layout that drops or renames one
 * of these ids fails as soon as the binding is created.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.module.profile.content.NoteToOperatorView;
import se.valtatix.android.otg.module.togglebutton.ValtatixButtonToggleView;

public final class ProfileSettingsViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NoteToOperatorView noteToOperatorView;

  @NonNull
  public final ExpandableListView profileList;

  /**
   * Same object as rootView, exposed under the layout's own id for its root; bind does not look it
   * up as a child.
   */
  @NonNull
  public final LinearLayout profileSettingsViewContainer;

  @NonNull
  public final RelativeLayout tab1;

  @NonNull
  public final ValtatixButtonToggleView tab1button;

  @NonNull
  public final RecyclerView tab2;

  @NonNull
  public final ValtatixButtonToggleView tab2button;

  @NonNull
  public final LinearLayout tabs;

  /**
   * Private, so instances come only from bind, after every child has been found.
   */
  private ProfileSettingsViewBinding(@NonNull LinearLayout rootView,
      @NonNull NoteToOperatorView noteToOperatorView, @NonNull ExpandableListView profileList,
      @NonNull LinearLayout profileSettingsViewContainer, @NonNull RelativeLayout tab1,
      @NonNull ValtatixButtonToggleView tab1button, @NonNull RecyclerView tab2,
      @NonNull ValtatixButtonToggleView tab2button, @NonNull LinearLayout tabs) {
    this.rootView = rootView;
    this.noteToOperatorView = noteToOperatorView;
    this.profileList = profileList;
    this.profileSettingsViewContainer = profileSettingsViewContainer;
    this.tab1 = tab1;
    this.tab1button = tab1button;
    this.tab2 = tab2;
    this.tab2button = tab2button;
    this.tabs = tabs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileSettingsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileSettingsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so this returns its own root. Any attaching happens after
    // inflation.
    View root = inflater.inflate(R.layout.profile_settings_view, parent, false);
    if (attachToParent) {
      // addView is called only when attachToParent is true, so parent must be non-null in that
      // case.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileSettingsViewBinding bind(@NonNull View rootView) {
    // On a missing child, id holds the resource that was not found.
    int id;
    missingId: {
      // Each failure jumps straight out of the labelled block with id still set to the failing
      // lookup. As a result only the first missing id is ever reported.
      id = R.id.note_to_operator_view;
      NoteToOperatorView noteToOperatorView = ViewBindings.findChildViewById(rootView, id);
      if (noteToOperatorView == null) {
        break missingId;
      }

      id = R.id.profile_list;
      ExpandableListView profileList = ViewBindings.findChildViewById(rootView, id);
      if (profileList == null) {
        break missingId;
      }

      // Assigned from the root without a lookup, so id is unchanged here. This step can only fail
      // through the cast, which throws ClassCastException if the root is not a LinearLayout.
      LinearLayout profileSettingsViewContainer = (LinearLayout) rootView;

      id = R.id.tab1;
      RelativeLayout tab1 = ViewBindings.findChildViewById(rootView, id);
      if (tab1 == null) {
        break missingId;
      }

      id = R.id.tab1button;
      ValtatixButtonToggleView tab1button = ViewBindings.findChildViewById(rootView, id);
      if (tab1button == null) {
        break missingId;
      }

      id = R.id.tab2;
      RecyclerView tab2 = ViewBindings.findChildViewById(rootView, id);
      if (tab2 == null) {
        break missingId;
      }

      id = R.id.tab2button;
      ValtatixButtonToggleView tab2button = ViewBindings.findChildViewById(rootView, id);
      if (tab2button == null) {
        break missingId;
      }

      id = R.id.tabs;
      LinearLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      return new ProfileSettingsViewBinding((LinearLayout) rootView, noteToOperatorView,
          profileList, profileSettingsViewContainer, tab1, tab1button, tab2, tab2button, tabs);
    }
    // Example: if tab2 is absent, id is still R.id.tab2 here and the message ends with
    // "<package>:id/tab2". tab2button and tabs are then never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
