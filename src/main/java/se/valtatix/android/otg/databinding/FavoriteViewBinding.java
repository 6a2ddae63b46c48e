/*
 * Binds the favorite view layout, exposing its title text view, its icon and the root
 * RelativeLayout. inflate creates the tree and delegates to bind, which requires both children and
 * reports the first missing one by resource name.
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

public final class FavoriteViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ValtatixTextView favoriteTitle;

  @NonNull
  public final ImageView iconFavourite;

  /**
   * Same RelativeLayout as rootView; bind fills both fields from the one root cast, so this field
   * needs no separate lookup.
   */
  @NonNull
  public final RelativeLayout rootview;

  private FavoriteViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ValtatixTextView favoriteTitle, @NonNull ImageView iconFavourite,
      @NonNull RelativeLayout rootview) {
    this.rootView = rootView;
    this.favoriteTitle = favoriteTitle;
    this.iconFavourite = iconFavourite;
    this.rootview = rootview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FavoriteViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavoriteViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.favorite_view, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavoriteViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and id is reassigned before each one, so on a break id names the
    // view that was not found.
    missingId: {
      id = R.id.favorite_title;
      ValtatixTextView favoriteTitle = ViewBindings.findChildViewById(rootView, id);
      if (favoriteTitle == null) {
        break missingId;
      }

      id = R.id.icon_favourite;
      ImageView iconFavourite = ViewBindings.findChildViewById(rootView, id);
      if (iconFavourite == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a RelativeLayout, before any binding
      // is built.
      RelativeLayout rootview = (RelativeLayout) rootView;

      return new FavoriteViewBinding((RelativeLayout) rootView, favoriteTitle, iconFavourite,
          rootview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
