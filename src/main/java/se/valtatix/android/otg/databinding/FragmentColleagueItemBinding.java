/*
 * Binds the fragment_colleague_item layout: a RelativeLayout root plus fourteen public view
 * references. These cover an avatar, call buttons, contact source and type icons, a title and a
 * status subtitle, nested containers and a widget button. Both inflate overloads create the tree
 * and pass it to bind, which resolves thirteen children by id and uses the root itself for
 * colleagueitemRootview. Every field is final and filled only by the private constructor, so an
 * instance exists only when every required view was found.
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
import se.valtatix.android.otg.shared.view.ValtatixAvatarView;
import se.valtatix.android.otg.shared.view.ValtatixRoundCornerImageView;
import se.valtatix.android.otg.shared.view.ValtatixStatusTextView;
import se.valtatix.android.otg.shared.view.ValtatixTextView;
import se.valtatix.android.otg.shared.view.btn.ValtatixBtnCall;

public final class FragmentColleagueItemBinding implements ViewBinding {
  /**
   * Private root returned by getRoot. bind also passes it as colleagueitemRootview, so both refer
   * to one object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ValtatixAvatarView avatarView;

  @NonNull
  public final ValtatixBtnCall callBtnNew;

  @NonNull
  public final RelativeLayout callButton;

  /**
   * Same instance as the private root, exposed as a public field so callers can reach it like the
   * other views.
   */
  @NonNull
  public final RelativeLayout colleagueitemRootview;

  @NonNull
  public final ValtatixRoundCornerImageView contactsourceIcon;

  @NonNull
  public final ImageView contacttypeIcon;

  @NonNull
  public final RelativeLayout extraMarginLastItemInGroup;

  @NonNull
  public final ValtatixStatusTextView subTitle;

  @NonNull
  public final ValtatixTextView title;

  @NonNull
  public final RelativeLayout titleContainer;

  @NonNull
  public final RelativeLayout topRowContainer;

  @NonNull
  public final RelativeLayout visiblecontent;

  @NonNull
  public final ImageView widgetButton;

  @NonNull
  public final RelativeLayout widgetButtonContainer;

  private FragmentColleagueItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ValtatixAvatarView avatarView, @NonNull ValtatixBtnCall callBtnNew,
      @NonNull RelativeLayout callButton, @NonNull RelativeLayout colleagueitemRootview,
      @NonNull ValtatixRoundCornerImageView contactsourceIcon, @NonNull ImageView contacttypeIcon,
      @NonNull RelativeLayout extraMarginLastItemInGroup,
      @NonNull ValtatixStatusTextView subTitle, @NonNull ValtatixTextView title,
      @NonNull RelativeLayout titleContainer, @NonNull RelativeLayout topRowContainer,
      @NonNull RelativeLayout visiblecontent, @NonNull ImageView widgetButton,
      @NonNull RelativeLayout widgetButtonContainer) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.callBtnNew = callBtnNew;
    this.callButton = callButton;
    this.colleagueitemRootview = colleagueitemRootview;
    this.contactsourceIcon = contactsourceIcon;
    this.contacttypeIcon = contacttypeIcon;
    this.extraMarginLastItemInGroup = extraMarginLastItemInGroup;
    this.subTitle = subTitle;
    this.title = title;
    this.titleContainer = titleContainer;
    this.topRowContainer = topRowContainer;
    this.visiblecontent = visiblecontent;
    this.widgetButton = widgetButton;
    this.widgetButtonContainer = widgetButtonContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentColleagueItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the item root is returned detached and without a parent's
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentColleagueItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the parent only shapes layout params. When attachToParent is
    // true, the parent must be non-null, because addView is called on it next.
    View root = inflater.inflate(R.layout.fragment_colleague_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentColleagueItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups go in declaration order, and the first one that returns null stops the rest, so one
    // error names one id even if several views are absent.
    missingId: {
      id = R.id.avatar_view;
      // findChildViewById searches only the root's descendants. A view found under the id but of
      // another class fails the implicit cast with ClassCastException.
      ValtatixAvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.call_btn_new;
      ValtatixBtnCall callBtnNew = ViewBindings.findChildViewById(rootView, id);
      if (callBtnNew == null) {
        break missingId;
      }

      id = R.id.call_button;
      RelativeLayout callButton = ViewBindings.findChildViewById(rootView, id);
      if (callButton == null) {
        break missingId;
      }

      // Not looked up: the root is cast directly, so id keeps R.id.call_button, and a
      // non-RelativeLayout root throws ClassCastException before contactsource_icon is searched.
      RelativeLayout colleagueitemRootview = (RelativeLayout) rootView;

      id = R.id.contactsource_icon;
      ValtatixRoundCornerImageView contactsourceIcon = ViewBindings.findChildViewById(rootView, id);
      if (contactsourceIcon == null) {
        break missingId;
      }

      id = R.id.contacttype_icon;
      ImageView contacttypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (contacttypeIcon == null) {
        break missingId;
      }

      id = R.id.extra_margin_last_item_in_group;
      RelativeLayout extraMarginLastItemInGroup = ViewBindings.findChildViewById(rootView, id);
      if (extraMarginLastItemInGroup == null) {
        break missingId;
      }

      id = R.id.sub_title;
      ValtatixStatusTextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title;
      ValtatixTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_container;
      RelativeLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.top_row_container;
      RelativeLayout topRowContainer = ViewBindings.findChildViewById(rootView, id);
      if (topRowContainer == null) {
        break missingId;
      }

      id = R.id.visiblecontent;
      RelativeLayout visiblecontent = ViewBindings.findChildViewById(rootView, id);
      if (visiblecontent == null) {
        break missingId;
      }

      id = R.id.widgetButton;
      ImageView widgetButton = ViewBindings.findChildViewById(rootView, id);
      if (widgetButton == null) {
        break missingId;
      }

      id = R.id.widget_button_container;
      RelativeLayout widgetButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (widgetButtonContainer == null) {
        break missingId;
      }

      // rootView is cast a second time for the private root field, so it holds the same instance
      // as colleagueitemRootview.
      return new FragmentColleagueItemBinding((RelativeLayout) rootView, avatarView, callBtnNew,
          callButton, colleagueitemRootview, contactsourceIcon, contacttypeIcon,
          extraMarginLastItemInGroup, subTitle, title, titleContainer, topRowContainer,
          visiblecontent, widgetButton, widgetButtonContainer);
    }
    // If only widget_button_container is missing, the twelve earlier lookups have passed and id is
    // R.id.widget_button_container, so the message ends with that
    // package:id/widget_button_container name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
