/*
 * Binds the mobile_data_promotion layout: two LinearLayout promo containers, a contact button and
 * an info text, plus ppvRootview, which is the root LinearLayout itself. inflate builds the tree
 * and passes it to bind. bind checks four ids in order and throws, naming the first one it cannot
 * find, so a returned binding always has every field set.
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
import se.valtatix.android.otg.shared.view.ValtatixTextView;

public final class MobileDataPromotionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cardviewPromoContainer;

  @NonNull
  public final ValtatixBtn contactmeBtn;

  /**
   * This is the same object as rootView, because bind takes it by casting the root rather than by
   * looking up an id.
   */
  @NonNull
  public final LinearLayout ppvRootview;

  @NonNull
  public final ValtatixTextView promoInfoText;

  @NonNull
  public final LinearLayout standardPromoContainer;

  private MobileDataPromotionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cardviewPromoContainer, @NonNull ValtatixBtn contactmeBtn,
      @NonNull LinearLayout ppvRootview, @NonNull ValtatixTextView promoInfoText,
      @NonNull LinearLayout standardPromoContainer) {
    this.rootView = rootView;
    this.cardviewPromoContainer = cardviewPromoContainer;
    this.contactmeBtn = contactmeBtn;
    this.ppvRootview = ppvRootview;
    this.promoInfoText = promoInfoText;
    this.standardPromoContainer = standardPromoContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MobileDataPromotionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MobileDataPromotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent only supplies layout params here. The attaching happens
    // below and needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.mobile_data_promotion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MobileDataPromotionBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // If contactme_btn is missing, the break leaves id at R.id.contactme_btn, so the thrown
    // message names that id even though cardview_promo_container was found.
    missingId: {
      id = R.id.cardview_promo_container;
      LinearLayout cardviewPromoContainer = rootView.findViewById(id);
      if (cardviewPromoContainer == null) {
        break missingId;
      }

      id = R.id.contactme_btn;
      ValtatixBtn contactmeBtn = rootView.findViewById(id);
      if (contactmeBtn == null) {
        break missingId;
      }

      // The root gets no lookup and no null check. The cast throws ClassCastException if the root
      // is not a LinearLayout, and it runs only after the first two views were found; id is not
      // updated here, so that exception carries no view name.
      LinearLayout ppvRootview = (LinearLayout) rootView;

      id = R.id.promo_info_text;
      ValtatixTextView promoInfoText = rootView.findViewById(id);
      if (promoInfoText == null) {
        break missingId;
      }

      id = R.id.standard_promo_container;
      LinearLayout standardPromoContainer = rootView.findViewById(id);
      if (standardPromoContainer == null) {
        break missingId;
      }

      // ppvRootview and the first argument are the same view, so getRoot and ppvRootview return
      // one object.
      return new MobileDataPromotionBinding((LinearLayout) rootView, cardviewPromoContainer,
          contactmeBtn, ppvRootview, promoInfoText, standardPromoContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
