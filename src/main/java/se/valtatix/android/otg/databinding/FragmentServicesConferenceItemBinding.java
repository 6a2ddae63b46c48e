/*
 * Gives typed access to the nine child views of the conference list item layout, whose root is a
 * LinearLayout: four RelativeLayouts, two ImageViews, two project text views and one corners view.
 * An instance comes from inflate, which inflates the layout and passes its root to bind, or from
 * bind on an existing root. bind checks every child before construction, so no public field is
 * ever null. The status_holder and alternative_taggable_view IDs are also looked up by the
 * favorite, queue, refer and shared item bindings.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixRoundedCornersView;
import se.valtatix.android.otg.shared.view.ValtatixTextView;

public final class FragmentServicesConferenceItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by alternative_taggable_view, the same ID every item binding in this package looks up,
   * so code handling several item types can reach this view by one name.
   */
  @NonNull
  public final RelativeLayout alternativeTaggableView;

  @NonNull
  public final ImageView conferenceCallIcon;

  @NonNull
  public final ImageView conferenceIcon;

  @NonNull
  public final ValtatixTextView conferenceTitle;

  /**
   * Unlike the taggable view and status holder, this ID is specific to the conference group; each
   * item binding looks up its own extra_margin_last_item_in_..._group ID.
   */
  @NonNull
  public final RelativeLayout extraMarginLastItemInConferenceGroup;

  @NonNull
  public final ValtatixRoundedCornersView iconCornerView;

  /**
   * Found by icon_holder, an ID the shared item binding also uses.
   */
  @NonNull
  public final RelativeLayout iconHolder;

  @NonNull
  public final ValtatixTextView queueSubstatus;

  @NonNull
  public final RelativeLayout statusHolder;

  /**
   * Private; only bind calls it, after all nine lookups have returned non-null views.
   */
  private FragmentServicesConferenceItemBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout alternativeTaggableView, @NonNull ImageView conferenceCallIcon,
      @NonNull ImageView conferenceIcon, @NonNull ValtatixTextView conferenceTitle,
      @NonNull RelativeLayout extraMarginLastItemInConferenceGroup,
      @NonNull ValtatixRoundedCornersView iconCornerView, @NonNull RelativeLayout iconHolder,
      @NonNull ValtatixTextView queueSubstatus, @NonNull RelativeLayout statusHolder) {
    this.rootView = rootView;
    this.alternativeTaggableView = alternativeTaggableView;
    this.conferenceCallIcon = conferenceCallIcon;
    this.conferenceIcon = conferenceIcon;
    this.conferenceTitle = conferenceTitle;
    this.extraMarginLastItemInConferenceGroup = extraMarginLastItemInConferenceGroup;
    this.iconCornerView = iconCornerView;
    this.iconHolder = iconHolder;
    this.queueSubstatus = queueSubstatus;
    this.statusHolder = statusHolder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching; the caller is left to add the returned root to a
   * container.
   */
  @NonNull
  public static FragmentServicesConferenceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentServicesConferenceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater hands back the item root itself; a non-null parent
    // only shapes the root's layout params.
    View root = inflater.inflate(R.layout.fragment_services_conference_item, parent, false);
    // Attaching is a separate step, and a true flag with a null parent throws NullPointerException
    // from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs nine lookups in the order of the constructor's parameters; any null result jumps past the
   * constructor to the throw, with id naming the view that was missing. If, say, conference_title
   * is absent, the three lookups before it succeed, the five after it never run, and the message
   * ends in id/conference_title.
   */
  @NonNull
  public static FragmentServicesConferenceItemBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.alternative_taggable_view;
      RelativeLayout alternativeTaggableView = rootView.findViewById(id);
      if (alternativeTaggableView == null) {
        break missingId;
      }

      id = R.id.conference_call_icon;
      ImageView conferenceCallIcon = rootView.findViewById(id);
      if (conferenceCallIcon == null) {
        break missingId;
      }

      id = R.id.conference_icon;
      ImageView conferenceIcon = rootView.findViewById(id);
      if (conferenceIcon == null) {
        break missingId;
      }

      id = R.id.conference_title;
      ValtatixTextView conferenceTitle = rootView.findViewById(id);
      if (conferenceTitle == null) {
        break missingId;
      }

      id = R.id.extra_margin_last_item_in_conference_group;
      RelativeLayout extraMarginLastItemInConferenceGroup = rootView.findViewById(id);
      if (extraMarginLastItemInConferenceGroup == null) {
        break missingId;
      }

      id = R.id.icon_corner_view;
      ValtatixRoundedCornersView iconCornerView = rootView.findViewById(id);
      if (iconCornerView == null) {
        break missingId;
      }

      id = R.id.icon_holder;
      RelativeLayout iconHolder = rootView.findViewById(id);
      if (iconHolder == null) {
        break missingId;
      }

      id = R.id.queue_substatus;
      ValtatixTextView queueSubstatus = rootView.findViewById(id);
      if (queueSubstatus == null) {
        break missingId;
      }

      id = R.id.status_holder;
      RelativeLayout statusHolder = rootView.findViewById(id);
      if (statusHolder == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout; any other root type throws
      // ClassCastException even though every child was found.
      return new FragmentServicesConferenceItemBinding((LinearLayout) rootView,
          alternativeTaggableView, conferenceCallIcon, conferenceIcon, conferenceTitle,
          extraMarginLastItemInConferenceGroup, iconCornerView, iconHolder, queueSubstatus,
          statusHolder);
    }
    // Converts the last recorded ID to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
