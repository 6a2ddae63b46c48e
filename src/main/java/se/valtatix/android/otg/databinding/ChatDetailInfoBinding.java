/*
 * Binds the chat_detail_info layout, a ConstraintLayout root with a title, a value, a switch, a
 * navigate icon, a CircleIcon and a LinearLayout for right-hand elements. The inflate overloads
 * inflate the layout, attach it by hand when asked, and pass the root to bind. bind resolves all
 * six children by id, in field order, before building the instance through the private
 * constructor. If any child is absent, no binding is created and a NullPointerException names the
 * missing id.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.CircleIcon;
import se.valtatix.android.otg.shared.view.ValtatixSwitch;
import se.valtatix.android.otg.shared.view.ValtatixTextView;

public final class ChatDetailInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ValtatixSwitch chatDetailSwitch;

  @NonNull
  public final ValtatixTextView chatDetailTitle;

  @NonNull
  public final ValtatixTextView chatDetailValue;

  @NonNull
  public final ImageView navigate;

  @NonNull
  public final CircleIcon optionIcon;

  /**
   * Unlike the other fields, this one is reached by its own id, so it is a descendant of the root,
   * not the root itself.
   */
  @NonNull
  public final LinearLayout rightElementsContainer;

  private ChatDetailInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ValtatixSwitch chatDetailSwitch, @NonNull ValtatixTextView chatDetailTitle,
      @NonNull ValtatixTextView chatDetailValue, @NonNull ImageView navigate,
      @NonNull CircleIcon optionIcon, @NonNull LinearLayout rightElementsContainer) {
    this.rootView = rootView;
    this.chatDetailSwitch = chatDetailSwitch;
    this.chatDetailTitle = chatDetailTitle;
    this.chatDetailValue = chatDetailValue;
    this.navigate = navigate;
    this.optionIcon = optionIcon;
    this.rightElementsContainer = rightElementsContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatDetailInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated without a parent, so its layout_ attributes are not applied until the
    // caller gives it layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatDetailInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view below keeps attachment under this method's control. A
    // true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.chat_detail_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatDetailInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any break jumps past the return to the throw after the block, so id then holds the id of the
    // first missing view.
    missingId: {
      id = R.id.chat_detail_switch;
      // Each lookup searches the descendants of rootView and returns null when the id is absent or
      // when rootView has no children.
      ValtatixSwitch chatDetailSwitch = ViewBindings.findChildViewById(rootView, id);
      if (chatDetailSwitch == null) {
        break missingId;
      }

      id = R.id.chat_detail_title;
      ValtatixTextView chatDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (chatDetailTitle == null) {
        break missingId;
      }

      id = R.id.chat_detail_value;
      ValtatixTextView chatDetailValue = ViewBindings.findChildViewById(rootView, id);
      if (chatDetailValue == null) {
        break missingId;
      }

      id = R.id.navigate;
      ImageView navigate = ViewBindings.findChildViewById(rootView, id);
      if (navigate == null) {
        break missingId;
      }

      id = R.id.option_icon;
      CircleIcon optionIcon = ViewBindings.findChildViewById(rootView, id);
      if (optionIcon == null) {
        break missingId;
      }

      id = R.id.right_elements_container;
      LinearLayout rightElementsContainer = ViewBindings.findChildViewById(rootView, id);
      if (rightElementsContainer == null) {
        break missingId;
      }

      // The cast runs last, so a non-ConstraintLayout root is only detected after all six children
      // have been found.
      return new ChatDetailInfoBinding((ConstraintLayout) rootView, chatDetailSwitch,
          chatDetailTitle, chatDetailValue, navigate, optionIcon, rightElementsContainer);
    }
    // For example, a layout without the navigate view ends here with <package>:id/navigate in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
