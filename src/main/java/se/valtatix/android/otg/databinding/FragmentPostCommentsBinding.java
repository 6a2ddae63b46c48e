/*
 * Binds the fragment_post_comments layout, whose root is a ConstraintLayout, to typed view fields.
 * inflate creates the tree and passes its root to bind. bind finds each required child by id,
 * wraps the divider block in its own DividerBinding, and builds the immutable instance. Lookups
 * run in a fixed order, and the first missing id stops the process with a NullPointerException
 * naming that id.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.features.chat.messages.components.post.ValtatixPostView;
import se.valtatix.android.otg.module.chatinput.ChatInput;
import se.valtatix.android.otg.shared.view.ValtatixToolbarView;

public final class FragmentPostCommentsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ChatInput chatInputComponent;

  /**
   * A nested binding for the divider block rather than a View; the divider's own children are
   * reached through this object.
   */
  @NonNull
  public final DividerBinding chatinputdivider;

  @NonNull
  public final RelativeLayout postCloseBtn2;

  @NonNull
  public final ImageView postCloseBtn2Background;

  @NonNull
  public final ImageView postCloseIcon;

  @NonNull
  public final ValtatixPostView postView;

  @NonNull
  public final NestedScrollView postscrollview;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CoordinatorLayout snackbarHolder;

  @NonNull
  public final ValtatixToolbarView valtatixToolbarView;

  /**
   * Private so only bind creates instances, and only after all lookups succeeded. Several
   * parameters share a type, such as postCloseBtn2Background and postCloseIcon, which are both
   * ImageView. Swapping them in the call would still compile but would bind each view to the
   * other's field.
   */
  private FragmentPostCommentsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ChatInput chatInputComponent, @NonNull DividerBinding chatinputdivider,
      @NonNull RelativeLayout postCloseBtn2, @NonNull ImageView postCloseBtn2Background,
      @NonNull ImageView postCloseIcon, @NonNull ValtatixPostView postView,
      @NonNull NestedScrollView postscrollview, @NonNull RecyclerView recyclerView,
      @NonNull CoordinatorLayout snackbarHolder, @NonNull ValtatixToolbarView valtatixToolbarView) {
    this.rootView = rootView;
    this.chatInputComponent = chatInputComponent;
    this.chatinputdivider = chatinputdivider;
    this.postCloseBtn2 = postCloseBtn2;
    this.postCloseBtn2Background = postCloseBtn2Background;
    this.postCloseIcon = postCloseIcon;
    this.postView = postView;
    this.postscrollview = postscrollview;
    this.recyclerView = recyclerView;
    this.snackbarHolder = snackbarHolder;
    this.valtatixToolbarView = valtatixToolbarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPostCommentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPostCommentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the inflater returns this layout's root. A non-null parent
    // still supplies matching layout params, and attaching is done afterward with addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_post_comments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPostCommentsBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the id of the first missing one is reported.
    int id;
    // id is set before each lookup, so a break leaves it at the lookup that failed. For example,
    // if recycler_view is missing, the message ends with :id/recycler_view, and snackbar_holder
    // and the toolbar are never searched.
    missingId: {
      id = R.id.chatInputComponent;
      ChatInput chatInputComponent = ViewBindings.findChildViewById(rootView, id);
      if (chatInputComponent == null) {
        break missingId;
      }

      id = R.id.chatinputdivider;
      View chatinputdivider = ViewBindings.findChildViewById(rootView, id);
      if (chatinputdivider == null) {
        break missingId;
      }
      // DividerBinding.bind runs before post_close_btn2 is checked, so its result is dropped if
      // any later view is missing.
      DividerBinding binding_chatinputdivider = DividerBinding.bind(chatinputdivider);

      id = R.id.post_close_btn2;
      RelativeLayout postCloseBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (postCloseBtn2 == null) {
        break missingId;
      }

      id = R.id.post_close_btn2_background;
      ImageView postCloseBtn2Background = ViewBindings.findChildViewById(rootView, id);
      if (postCloseBtn2Background == null) {
        break missingId;
      }

      id = R.id.post_close_icon;
      ImageView postCloseIcon = ViewBindings.findChildViewById(rootView, id);
      if (postCloseIcon == null) {
        break missingId;
      }

      id = R.id.post_view;
      ValtatixPostView postView = ViewBindings.findChildViewById(rootView, id);
      if (postView == null) {
        break missingId;
      }

      id = R.id.postscrollview;
      NestedScrollView postscrollview = ViewBindings.findChildViewById(rootView, id);
      if (postscrollview == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.snackbar_holder;
      CoordinatorLayout snackbarHolder = ViewBindings.findChildViewById(rootView, id);
      if (snackbarHolder == null) {
        break missingId;
      }

      id = R.id.valtatix_toolbar_view;
      ValtatixToolbarView valtatixToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (valtatixToolbarView == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; a root of another class passed to
      // bind directly throws ClassCastException here. The divider is passed as its binding, not as
      // the raw View.
      return new FragmentPostCommentsBinding((ConstraintLayout) rootView, chatInputComponent,
          binding_chatinputdivider, postCloseBtn2, postCloseBtn2Background, postCloseIcon,
          postView, postscrollview, recyclerView, snackbarHolder, valtatixToolbarView);
    }
    // Reached only after a break, so id names the first view that could not be found, in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
