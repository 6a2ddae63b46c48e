/*
 * Binds the calendar_event_edit layout, a LinearLayout that holds a toolbar, a delete button, a
 * divider and six rows. Four rows are wrapped by KeyValueArrowListElementBinding and two by
 * KeyToggleListElementBinding. bind finds each row by ID and passes it to that nested binding's
 * bind, so callers get typed access to the row's children. inflate builds the tree and feeds its
 * root to bind, and the private constructor sets every field once.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixBtn;
import se.valtatix.android.otg.shared.view.ValtatixToolbarView;

public final class CalendarEventEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ValtatixBtn btnDelete;

  @NonNull
  public final KeyToggleListElementBinding fifth;

  @NonNull
  public final KeyValueArrowListElementBinding first;

  @NonNull
  public final KeyValueArrowListElementBinding fourth;

  /**
   * This is the same object as the root view. bind fills it by casting rootView, not by an ID
   * lookup, so it cannot be reported missing.
   */
  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final KeyToggleListElementBinding second;

  @NonNull
  public final DividerBinding separator;

  @NonNull
  public final KeyValueArrowListElementBinding sixth;

  @NonNull
  public final ValtatixToolbarView valtatixToolbarView;

  @NonNull
  public final KeyValueArrowListElementBinding third;

  private CalendarEventEditBinding(@NonNull LinearLayout rootView, @NonNull ValtatixBtn btnDelete,
      @NonNull KeyToggleListElementBinding fifth, @NonNull KeyValueArrowListElementBinding first,
      @NonNull KeyValueArrowListElementBinding fourth, @NonNull LinearLayout ll,
      @NonNull KeyToggleListElementBinding second, @NonNull DividerBinding separator,
      @NonNull KeyValueArrowListElementBinding sixth, @NonNull ValtatixToolbarView valtatixToolbarView,
      @NonNull KeyValueArrowListElementBinding third) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.fifth = fifth;
    this.first = first;
    this.fourth = fourth;
    this.ll = ll;
    this.second = second;
    this.separator = separator;
    this.sixth = sixth;
    this.valtatixToolbarView = valtatixToolbarView;
    this.third = third;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarEventEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarEventEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so parent only supplies layout params; attachment happens through
    // addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.calendar_event_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarEventEditBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // Each break leaves id at the ID that was not found, and the throw after the block turns it
    // into a resource name. The lookup order decides which ID is reported when several are absent.
    // With both first and third missing, first is named because it is checked earlier.
    missingId: {
      id = R.id.btn_delete;
      ValtatixBtn btnDelete = rootView.findViewById(id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.fifth;
      View fifth = rootView.findViewById(id);
      if (fifth == null) {
        break missingId;
      }
      // The row is wrapped only after its null check passes, so a row that is absent is reported
      // under this layout's ID, not from inside the nested bind.
      KeyToggleListElementBinding binding_fifth = KeyToggleListElementBinding.bind(fifth);

      id = R.id.first;
      View first = rootView.findViewById(id);
      if (first == null) {
        break missingId;
      }
      KeyValueArrowListElementBinding binding_first = KeyValueArrowListElementBinding.bind(first);

      id = R.id.fourth;
      View fourth = rootView.findViewById(id);
      if (fourth == null) {
        break missingId;
      }
      KeyValueArrowListElementBinding binding_fourth = KeyValueArrowListElementBinding.bind(fourth);

      // There is no lookup and no null check here. The cast requires the root to be a
      // LinearLayout.
      LinearLayout ll = (LinearLayout) rootView;

      id = R.id.second;
      View second = rootView.findViewById(id);
      if (second == null) {
        break missingId;
      }
      KeyToggleListElementBinding binding_second = KeyToggleListElementBinding.bind(second);

      id = R.id.separator;
      View separator = rootView.findViewById(id);
      if (separator == null) {
        break missingId;
      }
      // The divider is wrapped the same way as the rows, so the separator field exposes it through
      // DividerBinding, not as a raw View.
      DividerBinding binding_separator = DividerBinding.bind(separator);

      id = R.id.sixth;
      View sixth = rootView.findViewById(id);
      if (sixth == null) {
        break missingId;
      }
      KeyValueArrowListElementBinding binding_sixth = KeyValueArrowListElementBinding.bind(sixth);

      id = R.id.valtatix_toolbar_view;
      ValtatixToolbarView valtatixToolbarView = rootView.findViewById(id);
      if (valtatixToolbarView == null) {
        break missingId;
      }

      id = R.id.third;
      View third = rootView.findViewById(id);
      if (third == null) {
        break missingId;
      }
      KeyValueArrowListElementBinding binding_third = KeyValueArrowListElementBinding.bind(third);

      // Arguments follow the constructor's parameter order, not the lookup order above. Swapping
      // two arguments of the same binding type, such as binding_first and binding_third, would
      // still compile but would put each row in the other's field.
      return new CalendarEventEditBinding((LinearLayout) rootView, btnDelete, binding_fifth,
          binding_first, binding_fourth, ll, binding_second, binding_separator, binding_sixth,
          valtatixToolbarView, binding_third);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
