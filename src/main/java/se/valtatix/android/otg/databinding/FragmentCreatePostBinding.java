/*
 * Builds typed references to the views of the fragment_create_post layout. inflate creates the
 * view tree, optionally attaches it, and calls bind. bind finds ten descendants by id in a fixed
 * order, stops at the first one that is missing, and throws with its resource name. Only after all
 * ten are found does it cast the root to RelativeLayout and build the binding. This binding has no
 * public field for the root, so the RelativeLayout is reached only through getRoot.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.features.chat.messages.components.author.AuthorViewNoAvatar;
import se.valtatix.android.otg.shared.view.ValtatixEditText;
import se.valtatix.android.otg.shared.view.ValtatixMentionEditText;
import se.valtatix.android.otg.shared.view.ValtatixTextView;
import se.valtatix.android.otg.shared.view.ValtatixToolbarView;

public final class FragmentCreatePostBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView addimageButton;

  @NonNull
  public final AuthorViewNoAvatar authorView;

  @NonNull
  public final ImageView avatarImageView;

  /**
   * A descendant found by id, not the root; the same holds for scrollviewRoot despite its name.
   */
  @NonNull
  public final ConstraintLayout constraintRoot;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ValtatixMentionEditText message;

  @NonNull
  public final ScrollView scrollviewRoot;

  @NonNull
  public final ValtatixToolbarView valtatixToolbarView;

  @NonNull
  public final ValtatixTextView textAddImage;

  @NonNull
  public final ValtatixEditText titleEditText;

  /**
   * Reached only from bind once all ten lookups succeeded, so the NonNull fields hold.
   */
  private FragmentCreatePostBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView addimageButton, @NonNull AuthorViewNoAvatar authorView,
      @NonNull ImageView avatarImageView, @NonNull ConstraintLayout constraintRoot,
      @NonNull ImageView image, @NonNull ValtatixMentionEditText message,
      @NonNull ScrollView scrollviewRoot, @NonNull ValtatixToolbarView valtatixToolbarView,
      @NonNull ValtatixTextView textAddImage, @NonNull ValtatixEditText titleEditText) {
    this.rootView = rootView;
    this.addimageButton = addimageButton;
    this.authorView = authorView;
    this.avatarImageView = avatarImageView;
    this.constraintRoot = constraintRoot;
    this.image = image;
    this.message = message;
    this.scrollviewRoot = scrollviewRoot;
    this.valtatixToolbarView = valtatixToolbarView;
    this.textAddImage = textAddImage;
    this.titleEditText = titleEditText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreatePostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreatePostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value while still letting parent provide
    // layout params; attaching is done separately.
    View root = inflater.inflate(R.layout.fragment_create_post, parent, false);
    if (attachToParent) {
      // With attachToParent true, a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreatePostBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The lookup order decides which id is reported when several views are missing: addimageButton
    // is checked first and titleEditText last.
    missingId: {
      id = R.id.addimageButton;
      ImageView addimageButton = ViewBindings.findChildViewById(rootView, id);
      if (addimageButton == null) {
        break missingId;
      }

      id = R.id.author_view;
      AuthorViewNoAvatar authorView = ViewBindings.findChildViewById(rootView, id);
      if (authorView == null) {
        break missingId;
      }

      id = R.id.avatar_image_view;
      ImageView avatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.constraintRoot;
      ConstraintLayout constraintRoot = ViewBindings.findChildViewById(rootView, id);
      if (constraintRoot == null) {
        break missingId;
      }

      // Another lookup below the root, so a view elsewhere in the tree with this id is not
      // confused with the root itself.
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.message;
      ValtatixMentionEditText message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.scrollviewRoot;
      ScrollView scrollviewRoot = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewRoot == null) {
        break missingId;
      }

      id = R.id.valtatix_toolbar_view;
      ValtatixToolbarView valtatixToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (valtatixToolbarView == null) {
        break missingId;
      }

      id = R.id.text_add_image;
      ValtatixTextView textAddImage = ViewBindings.findChildViewById(rootView, id);
      if (textAddImage == null) {
        break missingId;
      }

      id = R.id.titleEditText;
      ValtatixEditText titleEditText = ViewBindings.findChildViewById(rootView, id);
      if (titleEditText == null) {
        break missingId;
      }

      // The root cast happens only here, after every lookup passed, so a root of another type
      // fails with ClassCastException rather than a missing-view error.
      return new FragmentCreatePostBinding((RelativeLayout) rootView, addimageButton, authorView,
          avatarImageView, constraintRoot, image, message, scrollviewRoot, valtatixToolbarView,
          textAddImage, titleEditText);
    }
    // Example: if author_view is absent, id was set to R.id.author_view just before the break, and
    // that name appears in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
