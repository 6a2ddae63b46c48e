/*
 * Binds the waiting-music queue layout, which has a RelativeLayout root, a ListView, a help text
 * view, a toolbar and an included floating add button. The included button is wrapped in its own
 * FloatingAddButtonBinding, which checks that layout's views in turn. Both inflate overloads call
 * bind, which builds the instance only when all four lookups succeed. Otherwise it throws with the
 * first missing id.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixTextView;
import se.valtatix.android.otg.shared.view.ValtatixToolbarView;

public final class FragmentQueueWaitingMusicBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout, unlike the LinearLayout roots of the other queue bindings, because
   * this layout's root is cast to RelativeLayout in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A nested binding for the included layout; the button's own views are reached through this
   * object.
   */
  @NonNull
  public final FloatingAddButtonBinding floatingAddButtonInclude;

  @NonNull
  public final ListView listView;

  @NonNull
  public final ValtatixTextView queueWaitingSoundHelpTextView;

  @NonNull
  public final ValtatixToolbarView valtatixToolbarView;

  private FragmentQueueWaitingMusicBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingAddButtonBinding floatingAddButtonInclude, @NonNull ListView listView,
      @NonNull ValtatixTextView queueWaitingSoundHelpTextView,
      @NonNull ValtatixToolbarView valtatixToolbarView) {
    this.rootView = rootView;
    this.floatingAddButtonInclude = floatingAddButtonInclude;
    this.listView = listView;
    this.queueWaitingSoundHelpTextView = queueWaitingSoundHelpTextView;
    this.valtatixToolbarView = valtatixToolbarView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQueueWaitingMusicBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, so no layout params come from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQueueWaitingMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only; attachment is done separately below so that bind
    // receives the inflated root.
    View root = inflater.inflate(R.layout.fragment_queue_waiting_music, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent fails here, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQueueWaitingMusicBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each null lookup jumps out of this block with id still set to the view that was missing, and
    // the code after the block reports it.
    missingId: {
      id = R.id.floating_add_button_include;
      // The include's id names the root of the included layout, so it is found as a plain View and
      // handed to the nested binding.
      View floatingAddButtonInclude = ViewBindings.findChildViewById(rootView, id);
      if (floatingAddButtonInclude == null) {
        break missingId;
      }
      // FloatingAddButtonBinding.bind checks its own children and may throw for one of them before
      // the remaining lookups here run.
      FloatingAddButtonBinding binding_floatingAddButtonInclude = FloatingAddButtonBinding.bind(floatingAddButtonInclude);

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.queue_waiting_sound_help_text_view;
      ValtatixTextView queueWaitingSoundHelpTextView = ViewBindings.findChildViewById(rootView, id);
      if (queueWaitingSoundHelpTextView == null) {
        break missingId;
      }

      id = R.id.valtatix_toolbar_view;
      ValtatixToolbarView valtatixToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (valtatixToolbarView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout, for example when a
      // LinearLayout root is passed to this bind by mistake.
      return new FragmentQueueWaitingMusicBinding((RelativeLayout) rootView,
          binding_floatingAddButtonInclude, listView, queueWaitingSoundHelpTextView,
          valtatixToolbarView);
    }
    // getResourceName converts the int id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
