/*
 * Binds the fragment_sound_manger layout to typed references: a TextView, a ListView, a toolbar, a
 * RelativeLayout section and an included floating button. inflate builds the tree and passes its
 * root to bind. bind checks the five required ids in turn and either returns a complete binding or
 * throws a NullPointerException naming the first absent view.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixToolbarView;

public final class FragmentSoundMangerBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot. bind casts the given view to RelativeLayout,
   * so the layout root must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView emptyElement;

  /**
   * Holds the FloatingAddButtonBinding made from the floating_btn child, not the child view.
   */
  @NonNull
  public final FloatingAddButtonBinding floatingBtn;

  @NonNull
  public final ListView listView;

  @NonNull
  public final ValtatixToolbarView valtatixToolbarView;

  @NonNull
  public final RelativeLayout topcontent;

  private FragmentSoundMangerBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView emptyElement, @NonNull FloatingAddButtonBinding floatingBtn,
      @NonNull ListView listView, @NonNull ValtatixToolbarView valtatixToolbarView,
      @NonNull RelativeLayout topcontent) {
    this.rootView = rootView;
    this.emptyElement = emptyElement;
    this.floatingBtn = floatingBtn;
    this.listView = listView;
    this.valtatixToolbarView = valtatixToolbarView;
    this.topcontent = topcontent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSoundMangerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSoundMangerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the root itself, not parent. Attaching is done
    // afterwards by addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_sound_manger, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSoundMangerBinding bind(@NonNull View rootView) {
    // Any absent view breaks out of the block with its ID left in id.
    int id;
    // All five ids are required. None is optional, so the layout must define each one below the
    // root.
    missingId: {
      id = R.id.emptyElement;
      TextView emptyElement = ViewBindings.findChildViewById(rootView, id);
      if (emptyElement == null) {
        break missingId;
      }

      id = R.id.floating_btn;
      View floatingBtn = ViewBindings.findChildViewById(rootView, id);
      if (floatingBtn == null) {
        break missingId;
      }
      // Built only after floating_btn was found, so FloatingAddButtonBinding.bind never receives
      // null here.
      FloatingAddButtonBinding binding_floatingBtn = FloatingAddButtonBinding.bind(floatingBtn);

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.valtatix_toolbar_view;
      ValtatixToolbarView valtatixToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (valtatixToolbarView == null) {
        break missingId;
      }

      id = R.id.topcontent;
      RelativeLayout topcontent = ViewBindings.findChildViewById(rootView, id);
      if (topcontent == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast fails with ClassCastException if the
      // layout root is not a RelativeLayout.
      return new FragmentSoundMangerBinding((RelativeLayout) rootView, emptyElement,
          binding_floatingBtn, listView, valtatixToolbarView, topcontent);
    }
    // For example, if listView is the only absent view, emptyElement and floating_btn pass, the
    // break fires at R.id.listView, and that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
