/*
 * Binds the welcoming-queue layout to typed fields. The fields are a ListView, a toolbar and three
 * included layouts: a key-value arrow row and two dividers. Each include is resolved as a plain
 * View and wrapped in its own nested binding, which checks that layout's views in turn. bind
 * performs the lookups in field order and throws with the first missing id. The inflate overloads
 * always end in bind, so a freshly inflated layout and a supplied root pass the same checks.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixToolbarView;

public final class FragmentQueueWelcomingBinding implements ViewBinding {
  /**
   * Returned by getRoot; callers attach this view, and all the fields below are found under it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView activityQueueWelcomingList;

  /**
   * Holds the included row's nested binding rather than a view, so the row's children are reached
   * through it.
   */
  @NonNull
  public final KeyValueArrowListElementBinding manageSoundButton;

  @NonNull
  public final ValtatixToolbarView valtatixToolbarView;

  @NonNull
  public final DividerBinding valueSeparator1;

  @NonNull
  public final DividerBinding valueSeparator2;

  /**
   * Only bind calls this, after all five lookups and the three nested binds have returned.
   */
  private FragmentQueueWelcomingBinding(@NonNull LinearLayout rootView,
      @NonNull ListView activityQueueWelcomingList,
      @NonNull KeyValueArrowListElementBinding manageSoundButton,
      @NonNull ValtatixToolbarView valtatixToolbarView, @NonNull DividerBinding valueSeparator1,
      @NonNull DividerBinding valueSeparator2) {
    this.rootView = rootView;
    this.activityQueueWelcomingList = activityQueueWelcomingList;
    this.manageSoundButton = manageSoundButton;
    this.valtatixToolbarView = valtatixToolbarView;
    this.valueSeparator1 = valueSeparator1;
    this.valueSeparator2 = valueSeparator2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQueueWelcomingBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQueueWelcomingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view equal to the layout root, which is what
    // bind expects; the parent only provides layout params.
    View root = inflater.inflate(R.layout.fragment_queue_welcoming, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQueueWelcomingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets each failed lookup skip the constructor; id is updated before every
    // lookup so the throw reports the view that failed.
    missingId: {
      id = R.id.activity_queue_welcoming_list;
      ListView activityQueueWelcomingList = ViewBindings.findChildViewById(rootView, id);
      if (activityQueueWelcomingList == null) {
        break missingId;
      }

      id = R.id.manage_sound_button;
      // The include's id names the included layout's root, which is looked up as a plain View
      // before the nested binding wraps it.
      View manageSoundButton = ViewBindings.findChildViewById(rootView, id);
      if (manageSoundButton == null) {
        break missingId;
      }
      // KeyValueArrowListElementBinding.bind checks that row's own children and may throw its own
      // exception, ending this bind early.
      KeyValueArrowListElementBinding binding_manageSoundButton = KeyValueArrowListElementBinding.bind(manageSoundButton);

      id = R.id.valtatix_toolbar_view;
      ValtatixToolbarView valtatixToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (valtatixToolbarView == null) {
        break missingId;
      }

      id = R.id.value_separator1;
      View valueSeparator1 = ViewBindings.findChildViewById(rootView, id);
      if (valueSeparator1 == null) {
        break missingId;
      }
      DividerBinding binding_valueSeparator1 = DividerBinding.bind(valueSeparator1);

      id = R.id.value_separator2;
      View valueSeparator2 = ViewBindings.findChildViewById(rootView, id);
      if (valueSeparator2 == null) {
        break missingId;
      }
      DividerBinding binding_valueSeparator2 = DividerBinding.bind(valueSeparator2);

      // Throws ClassCastException if the root passed to bind is not a LinearLayout.
      return new FragmentQueueWelcomingBinding((LinearLayout) rootView, activityQueueWelcomingList,
          binding_manageSoundButton, valtatixToolbarView, binding_valueSeparator1,
          binding_valueSeparator2);
    }
    // Turns the id of the missing view into its resource name; for example, a layout without
    // manage_sound_button fails with that name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
