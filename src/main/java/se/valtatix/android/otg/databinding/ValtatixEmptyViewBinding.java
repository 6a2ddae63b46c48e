/*
 * Binds R.layout.valtatix_empty_view, whose root is a LinearLayout with seven required
 * descendants: three ValtatixTextViews, two AppCompatImageViews, a FrameLayout and a LinearLayout.
 * inflate produces the view and hands it to bind. bind looks up the seven children in order and
 * fails on the first absent one with a NullPointerException naming its id. The root itself is cast
 * rather than looked up, and it fills two fields.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixTextView;

/**
 * Holds the views of R.layout.valtatix_empty_view. The root LinearLayout is reachable twice,
 * through getRoot() and through valtatixEmptyViewContainer.
 */
public final class ValtatixEmptyViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ValtatixTextView emptyViewDescription;

  @NonNull
  public final ValtatixTextView emptyViewTitle;

  @NonNull
  public final AppCompatImageView emptyviewImage;

  @NonNull
  public final FrameLayout iconFrame;

  @NonNull
  public final ValtatixTextView interactiveBtnText;

  @NonNull
  public final AppCompatImageView interactiveButton;

  @NonNull
  public final LinearLayout interactiveSection;

  /**
   * Same object as rootView; the constructor receives the root twice, so the two can never differ.
   */
  @NonNull
  public final LinearLayout valtatixEmptyViewContainer;

  private ValtatixEmptyViewBinding(@NonNull LinearLayout rootView,
      @NonNull ValtatixTextView emptyViewDescription, @NonNull ValtatixTextView emptyViewTitle,
      @NonNull AppCompatImageView emptyviewImage, @NonNull FrameLayout iconFrame,
      @NonNull ValtatixTextView interactiveBtnText, @NonNull AppCompatImageView interactiveButton,
      @NonNull LinearLayout interactiveSection, @NonNull LinearLayout valtatixEmptyViewContainer) {
    this.rootView = rootView;
    this.emptyViewDescription = emptyViewDescription;
    this.emptyViewTitle = emptyViewTitle;
    this.emptyviewImage = emptyviewImage;
    this.iconFrame = iconFrame;
    this.interactiveBtnText = interactiveBtnText;
    this.interactiveButton = interactiveButton;
    this.interactiveSection = interactiveSection;
    this.valtatixEmptyViewContainer = valtatixEmptyViewContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ValtatixEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ValtatixEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the inflated LinearLayout, not the parent.
    View root = inflater.inflate(R.layout.valtatix_empty_view, parent, false);
    // A null parent with attachToParent true throws NullPointerException at addView, before bind
    // runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ValtatixEmptyViewBinding bind(@NonNull View rootView) {
    // Any missing required child breaks out to the exception below with its id.
    int id;
    missingId: {
      // id records the lookup in progress so the message can name it. With both emptyview_image
      // and interactive_section absent, the break happens at emptyview_image, the earlier check.
      id = R.id.empty_view_description;
      ValtatixTextView emptyViewDescription = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewDescription == null) {
        break missingId;
      }

      id = R.id.empty_view_title;
      ValtatixTextView emptyViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewTitle == null) {
        break missingId;
      }

      id = R.id.emptyview_image;
      AppCompatImageView emptyviewImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyviewImage == null) {
        break missingId;
      }

      id = R.id.icon_frame;
      FrameLayout iconFrame = ViewBindings.findChildViewById(rootView, id);
      if (iconFrame == null) {
        break missingId;
      }

      id = R.id.interactive_btn_text;
      ValtatixTextView interactiveBtnText = ViewBindings.findChildViewById(rootView, id);
      if (interactiveBtnText == null) {
        break missingId;
      }

      id = R.id.interactive_button;
      AppCompatImageView interactiveButton = ViewBindings.findChildViewById(rootView, id);
      if (interactiveButton == null) {
        break missingId;
      }

      id = R.id.interactive_section;
      LinearLayout interactiveSection = ViewBindings.findChildViewById(rootView, id);
      if (interactiveSection == null) {
        break missingId;
      }

      // The container is the root itself, taken by cast rather than found by id, so it can never
      // trigger the missing-id message.
      LinearLayout valtatixEmptyViewContainer = (LinearLayout) rootView;

      return new ValtatixEmptyViewBinding((LinearLayout) rootView, emptyViewDescription,
          emptyViewTitle, emptyviewImage, iconFrame, interactiveBtnText, interactiveButton,
          interactiveSection, valtatixEmptyViewContainer);
    }
    // Reached only through a break. getResourceName gives the id's full resource name for the
    // message, and the thrown NullPointerException means bind never returns a partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
