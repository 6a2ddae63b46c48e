/*
 * Binds the views of the contactcard_schedule_layout layout: a RelativeLayout root holding a
 * navigate image, an option image and a title text. The inflate methods create the layout and pass
 * its root to bind, which looks up the children by id, stops at the first one that is absent, and
 * otherwise builds the binding through the private constructor. scheduleRootview is not looked up;
 * it is the root itself, so it and getRoot() return one object.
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

public final class ContactcardScheduleLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView navigate;

  @NonNull
  public final ImageView optionImage;

  @NonNull
  public final RelativeLayout scheduleRootview;

  @NonNull
  public final ValtatixTextView title;

  private ContactcardScheduleLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView navigate, @NonNull ImageView optionImage,
      @NonNull RelativeLayout scheduleRootview, @NonNull ValtatixTextView title) {
    this.rootView = rootView;
    this.navigate = navigate;
    this.optionImage = optionImage;
    this.scheduleRootview = scheduleRootview;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactcardScheduleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactcardScheduleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only decides layout params. Attaching is left to addView, so the view
    // passed to bind is always the inflated layout's own root.
    View root = inflater.inflate(R.layout.contactcard_schedule_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactcardScheduleLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out with id naming that view. Reaching the return means all three
    // lookups succeeded.
    missingId: {
      id = R.id.navigate;
      ImageView navigate = ViewBindings.findChildViewById(rootView, id);
      if (navigate == null) {
        break missingId;
      }

      id = R.id.option_image;
      ImageView optionImage = ViewBindings.findChildViewById(rootView, id);
      if (optionImage == null) {
        break missingId;
      }

      // findChildViewById searches only descendants, so the root's own id cannot be found that way
      // and the root is reused by cast. id is not reassigned because this step never reaches the
      // error path; a root of the wrong type throws ClassCastException instead.
      RelativeLayout scheduleRootview = (RelativeLayout) rootView;

      id = R.id.title;
      ValtatixTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ContactcardScheduleLayoutBinding((RelativeLayout) rootView, navigate, optionImage,
          scheduleRootview, title);
    }
    // Reached only through a break, with id naming the first missing view. For example, it is
    // R.id.title when both images exist but the title does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
