/*
 * Binds the contactcard_favourite layout: a RelativeLayout root with a favorite_selection
 * container and an icon_favourite image. inflate builds the tree and passes its root to bind. bind
 * finds both children by id, reuses the root as the rootview field and returns the holder. If
 * either child is absent, bind throws instead.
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

public final class ContactcardFavouriteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout favoriteSelection;

  @NonNull
  public final ImageView iconFavourite;

  /**
   * The root itself, identical to what getRoot returns. The name differs from the private rootView
   * only in letter case.
   */
  @NonNull
  public final RelativeLayout rootview;

  /**
   * Only bind constructs instances, after confirming both children are non-null.
   */
  private ContactcardFavouriteBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout favoriteSelection, @NonNull ImageView iconFavourite,
      @NonNull RelativeLayout rootview) {
    this.rootView = rootView;
    this.favoriteSelection = favoriteSelection;
    this.iconFavourite = iconFavourite;
    this.rootview = rootview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactcardFavouriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactcardFavouriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns this layout's root for bind; parent only contributes
    // layout params.
    View root = inflater.inflate(R.layout.contactcard_favourite, parent, false);
    // Throws NullPointerException at addView if parent is null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactcardFavouriteBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.favorite_selection;
      RelativeLayout favoriteSelection = ViewBindings.findChildViewById(rootView, id);
      if (favoriteSelection == null) {
        break missingId;
      }

      id = R.id.icon_favourite;
      ImageView iconFavourite = ViewBindings.findChildViewById(rootView, id);
      if (iconFavourite == null) {
        break missingId;
      }

      // Cast after both lookups succeed, so a wrong root type throws ClassCastException rather
      // than the missing-id message.
      RelativeLayout rootview = (RelativeLayout) rootView;

      return new ContactcardFavouriteBinding((RelativeLayout) rootView, favoriteSelection,
          iconFavourite, rootview);
    }
    // For example, with favorite_selection found and icon_favourite absent, id holds the
    // icon_favourite id, and the message gives its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
