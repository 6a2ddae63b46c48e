/*
 * Inflates the queue_ongoing_call_row layout and binds its nine required child views to typed
 * public fields. The inflate overloads build the row and delegate to bind. bind checks each ID in
 * turn, reports the first missing one through a NullPointerException, and only constructs the
 * binding once all nine are found. Because the fields are final and assigned once by the private
 * constructor, a binding always refers to the views of one row.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixRoundedCornersView;
import se.valtatix.android.otg.shared.view.ValtatixTextView;
import se.valtatix.android.otg.shared.view.ValtatixTimeCounter;

public final class QueueOngoingCallRowBinding {
    /**
     * The root must be a ConstraintLayout, since bind casts it to that class before constructing
     * the binding.
     */
    private final ConstraintLayout rootView;
    public final ValtatixTimeCounter agentDuration;
    public final ValtatixTextView agentName;
    public final RelativeLayout extraMarginLastItemInGroup;
    public final AppCompatImageView headsetIcon;
    /**
     * Unlike headsetIcon, this field accepts any ImageView, so the layout may use a plain
     * ImageView at icon.
     */
    public final ImageView icon;
    public final RelativeLayout iconContainer;
    public final ValtatixRoundedCornersView roundedCornersView;
    public final ValtatixTextView subtitle;
    public final ValtatixTextView title;

    /**
     * Gives the same root as getRoot_2, widened to View.
     */
    public View getRoot() {
        return getRoot_2();
    }

    private QueueOngoingCallRowBinding(ConstraintLayout rootView, ValtatixTimeCounter agentDuration,
            ValtatixTextView agentName, RelativeLayout extraMarginLastItemInGroup, AppCompatImageView headsetIcon,
            ImageView icon, RelativeLayout iconContainer, ValtatixRoundedCornersView roundedCornersView,
            ValtatixTextView subtitle, ValtatixTextView title) {
        this.rootView = rootView;
        this.agentDuration = agentDuration;
        this.agentName = agentName;
        this.extraMarginLastItemInGroup = extraMarginLastItemInGroup;
        this.headsetIcon = headsetIcon;
        this.icon = icon;
        this.iconContainer = iconContainer;
        this.roundedCornersView = roundedCornersView;
        this.subtitle = subtitle;
        this.title = title;
    }

/**
 * The root view.
 */
    public ConstraintLayout getRoot_2() {
      return rootView;
    }

    /**
     * Uses a null parent, so the row is neither attached nor given parent-derived layout params.
     */
    public static QueueOngoingCallRowBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    /**
     * attachToParent true with a null parent throws NullPointerException at addView.
     */
    public static QueueOngoingCallRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false here and calling addView separately keeps the inflated row as the value
        // given to bind, whereas attaching inside inflate would return the parent instead.
        View root = inflater.inflate(R.layout.queue_ongoing_call_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run from agent_duration through title. For example, if headset_icon is missing, the
     * break happens with id equal to R.id.headset_icon, icon, icon_container and the later IDs are
     * skipped, and the message names headset_icon.
     */
    public static QueueOngoingCallRowBinding bind(View rootView) {
        int id;
        // Leaving this block through a break is the only route to the exception below; a complete
        // set of views returns from inside it.
        missingId: {
            id = R.id.agent_duration;
                View agentDuration = rootView.findViewById(R.id.agent_duration);
            if (agentDuration == null) {
                break missingId;
            }
            id = R.id.agent_name;
                View agentName = rootView.findViewById(R.id.agent_name);
            if (agentName == null) {
                break missingId;
            }
            id = R.id.extra_margin_last_item_in_group;
                View extraMarginLastItemInGroup = rootView.findViewById(R.id.extra_margin_last_item_in_group);
            if (extraMarginLastItemInGroup == null) {
                break missingId;
            }
            id = R.id.headset_icon;
                View headsetIcon = rootView.findViewById(R.id.headset_icon);
            if (headsetIcon == null) {
                break missingId;
            }
            id = R.id.icon;
                View icon = rootView.findViewById(R.id.icon);
            if (icon == null) {
                break missingId;
            }
            id = R.id.icon_container;
                View iconContainer = rootView.findViewById(R.id.icon_container);
            if (iconContainer == null) {
                break missingId;
            }
            id = R.id.rounded_corners_view;
                View roundedCornersView = rootView.findViewById(R.id.rounded_corners_view);
            if (roundedCornersView == null) {
                break missingId;
            }
            id = R.id.subtitle;
                View subtitle = rootView.findViewById(R.id.subtitle);
            if (subtitle == null) {
                break missingId;
            }
            id = R.id.title;
                View title = rootView.findViewById(R.id.title);
            if (title == null) {
                break missingId;
            }

            // A view found under an ID but of the wrong class, such as a plain TextView at
            // agent_duration, fails here with ClassCastException rather than with the missing-ID
            // message.
            return new QueueOngoingCallRowBinding((ConstraintLayout) rootView, 
                    ((ValtatixTimeCounter) agentDuration), 
                    ((ValtatixTextView) agentName), 
                    ((RelativeLayout) extraMarginLastItemInGroup), 
                    ((AppCompatImageView) headsetIcon), 
                    ((ImageView) icon), 
                    ((RelativeLayout) iconContainer), 
                    ((ValtatixRoundedCornersView) roundedCornersView), 
                    ((ValtatixTextView) subtitle), 
                    ((ValtatixTextView) title));
        }
        // id still holds the last ID attempted, which is the missing one, and getResourceName
        // gives its readable name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
