/*
 * Holds typed references to the views of the activity_share layout, so callers reach them without
 * their own lookups. The inflate overloads build the view tree from that layout and hand it to
 * bind. bind looks up each required child by resource ID, wraps the two divider views in
 * DividerBinding, and returns a binding whose fields point into that same tree. If any required
 * child is absent, bind throws a NullPointerException naming the first missing ID in lookup order.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixMentionEditText;
import se.valtatix.android.otg.shared.view.ValtatixToolbarView;

public final class ActivityShareBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot; it is the same RelativeLayout that bind
   * received.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout messageHolder;

  /**
   * Unlike the plain view fields, this is a nested binding built by DividerBinding.bind on the
   * view found under share_activity_divider_view, so callers reach the divider's own children
   * through it.
   */
  @NonNull
  public final DividerBinding shareActivityDividerView;

  @NonNull
  public final ImageView shareImage;

  /**
   * Also a nested DividerBinding, for share_image_divider_view; each divider has its own ID, so
   * each gets a separate binding.
   */
  @NonNull
  public final DividerBinding shareImageDividerView;

  @NonNull
  public final LinearLayout shareImageHolder;

  @NonNull
  public final RecyclerView shareRecyclerView;

  @NonNull
  public final ValtatixMentionEditText shareText;

  @NonNull
  public final ScrollView shareView;

  @NonNull
  public final ValtatixToolbarView valtatixToolbarView;

  @NonNull
  public final LinearLayout topHolder;

  /**
   * Private, so bind is the only caller, and it calls this only after every lookup succeeded; no
   * field of an instance is ever null.
   */
  private ActivityShareBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout messageHolder, @NonNull DividerBinding shareActivityDividerView,
      @NonNull ImageView shareImage, @NonNull DividerBinding shareImageDividerView,
      @NonNull LinearLayout shareImageHolder, @NonNull RecyclerView shareRecyclerView,
      @NonNull ValtatixMentionEditText shareText, @NonNull ScrollView shareView,
      @NonNull ValtatixToolbarView valtatixToolbarView, @NonNull LinearLayout topHolder) {
    this.rootView = rootView;
    this.messageHolder = messageHolder;
    this.shareActivityDividerView = shareActivityDividerView;
    this.shareImage = shareImage;
    this.shareImageDividerView = shareImageDividerView;
    this.shareImageHolder = shareImageHolder;
    this.shareRecyclerView = shareRecyclerView;
    this.shareText = shareText;
    this.shareView = shareView;
    this.valtatixToolbarView = valtatixToolbarView;
    this.topHolder = topHolder;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create fitting layout parameters. attachToRoot
    // is always false here and attaching is done by addView below, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShareBinding bind(@NonNull View rootView) {
    // When a required view is missing, id holds its resource ID for the error message.
    int id;
    // Each lookup assigns id before searching, so a break out of this block leaves id at the first
    // view not found. Checks run top to bottom and stop at the first miss.
    missingId: {
      id = R.id.message_holder;
      LinearLayout messageHolder = ViewBindings.findChildViewById(rootView, id);
      if (messageHolder == null) {
        break missingId;
      }

      id = R.id.share_activity_divider_view;
      View shareActivityDividerView = ViewBindings.findChildViewById(rootView, id);
      if (shareActivityDividerView == null) {
        break missingId;
      }
      // Wrapped only after the null check, so DividerBinding.bind always receives a found view.
      DividerBinding binding_shareActivityDividerView = DividerBinding.bind(shareActivityDividerView);

      id = R.id.share_image;
      ImageView shareImage = ViewBindings.findChildViewById(rootView, id);
      if (shareImage == null) {
        break missingId;
      }

      id = R.id.share_image_divider_view;
      View shareImageDividerView = ViewBindings.findChildViewById(rootView, id);
      if (shareImageDividerView == null) {
        break missingId;
      }
      DividerBinding binding_shareImageDividerView = DividerBinding.bind(shareImageDividerView);

      id = R.id.share_image_holder;
      LinearLayout shareImageHolder = ViewBindings.findChildViewById(rootView, id);
      if (shareImageHolder == null) {
        break missingId;
      }

      id = R.id.share_recycler_view;
      RecyclerView shareRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (shareRecyclerView == null) {
        break missingId;
      }

      id = R.id.share_text;
      ValtatixMentionEditText shareText = ViewBindings.findChildViewById(rootView, id);
      if (shareText == null) {
        break missingId;
      }

      id = R.id.share_view;
      ScrollView shareView = ViewBindings.findChildViewById(rootView, id);
      if (shareView == null) {
        break missingId;
      }

      id = R.id.valtatix_toolbar_view;
      ValtatixToolbarView valtatixToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (valtatixToolbarView == null) {
        break missingId;
      }

      id = R.id.top_holder;
      LinearLayout topHolder = ViewBindings.findChildViewById(rootView, id);
      if (topHolder == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException here, after all lookups succeeded.
      return new ActivityShareBinding((RelativeLayout) rootView, messageHolder,
          binding_shareActivityDividerView, shareImage, binding_shareImageDividerView,
          shareImageHolder, shareRecyclerView, shareText, shareView, valtatixToolbarView, topHolder);
    }
    // getResourceName turns the integer ID into its full resource name (package, type and entry),
    // so the message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
