/*
 * Inflates the queue_in_queue_call_row layout and exposes its nine child views as typed public
 * fields, so callers can reach them without doing their own lookups. Both inflate overloads create
 * the row and pass it to bind. bind looks up each required ID under the root, stops at the first
 * one that is absent, and otherwise casts every view and passes it to the private constructor. The
 * fields are final and set only there, so a binding stays tied to the single row it was built
 * from.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixRoundedCornersView;
import se.valtatix.android.otg.shared.view.ValtatixTextView;
import se.valtatix.android.otg.shared.view.ValtatixTimeCounter;

public final class QueueInQueueCallRowBinding {
    /**
     * Kept private and typed as ConstraintLayout. bind casts the root to this type, so a layout
     * whose root is another class fails there with a ClassCastException.
     */
    private final ConstraintLayout rootView;
    public final ValtatixTimeCounter callDuration;
    public final Guideline centerHorizontalGuide;
    public final RelativeLayout extraMarginLastItemInGroup;
    public final RelativeLayout iconContainer;
    public final ValtatixTextView queuePosition;
    public final ValtatixRoundedCornersView roundedCornersView;
    public final AppCompatImageView statusImage;
    public final ValtatixTextView subtitle;
    public final ValtatixTextView title;

    /**
     * Returns the same object as getRoot_2, typed only as View for callers that need nothing more
     * specific.
     */
    public View getRoot() {
        return getRoot_2();
    }

    private QueueInQueueCallRowBinding(ConstraintLayout rootView, ValtatixTimeCounter callDuration,
            Guideline centerHorizontalGuide, RelativeLayout extraMarginLastItemInGroup, RelativeLayout iconContainer,
            ValtatixTextView queuePosition, ValtatixRoundedCornersView roundedCornersView, AppCompatImageView statusImage,
            ValtatixTextView subtitle, ValtatixTextView title) {
        this.rootView = rootView;
        this.callDuration = callDuration;
        this.centerHorizontalGuide = centerHorizontalGuide;
        this.extraMarginLastItemInGroup = extraMarginLastItemInGroup;
        this.iconContainer = iconContainer;
        this.queuePosition = queuePosition;
        this.roundedCornersView = roundedCornersView;
        this.statusImage = statusImage;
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
     * Inflates with no parent, so the row gets no layout params from a container and is not
     * attached; the caller must add it to a container later.
     */
    public static QueueInQueueCallRowBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    /**
     * Precondition: parent must be non-null when attachToParent is true, because it is
     * dereferenced in addView.
     */
    public static QueueInQueueCallRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params that match the
        // parent's type. Attaching is always left to the explicit addView below, so the view
        // handed to bind is the row itself and never the parent.
        View root = inflater.inflate(R.layout.queue_in_queue_call_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Searches for the IDs in a fixed order, and each search covers rootView and its descendants.
     * For example, if status_image is absent, id still holds R.id.status_image at the break,
     * subtitle and title are never searched, and the exception names status_image.
     */
    public static QueueInQueueCallRowBinding bind(View rootView) {
        int id;
        // id is assigned before each lookup, so after a break it identifies exactly the view that
        // was not found.
        missingId: {
            id = R.id.call_duration;
                View callDuration = rootView.findViewById(R.id.call_duration);
            if (callDuration == null) {
                break missingId;
            }
            id = R.id.center_horizontal_guide;
                View centerHorizontalGuide = rootView.findViewById(R.id.center_horizontal_guide);
            if (centerHorizontalGuide == null) {
                break missingId;
            }
            id = R.id.extra_margin_last_item_in_group;
                View extraMarginLastItemInGroup = rootView.findViewById(R.id.extra_margin_last_item_in_group);
            if (extraMarginLastItemInGroup == null) {
                break missingId;
            }
            id = R.id.icon_container;
                View iconContainer = rootView.findViewById(R.id.icon_container);
            if (iconContainer == null) {
                break missingId;
            }
            id = R.id.queue_position;
                View queuePosition = rootView.findViewById(R.id.queue_position);
            if (queuePosition == null) {
                break missingId;
            }
            id = R.id.rounded_corners_view;
                View roundedCornersView = rootView.findViewById(R.id.rounded_corners_view);
            if (roundedCornersView == null) {
                break missingId;
            }
            id = R.id.status_image;
                View statusImage = rootView.findViewById(R.id.status_image);
            if (statusImage == null) {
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

            // Each cast throws ClassCastException if the found view is not of the declared type,
            // such as a plain TextView under title; a null lookup never reaches this point.
            return new QueueInQueueCallRowBinding((ConstraintLayout) rootView, 
                    ((ValtatixTimeCounter) callDuration), 
                    ((Guideline) centerHorizontalGuide), 
                    ((RelativeLayout) extraMarginLastItemInGroup), 
                    ((RelativeLayout) iconContainer), 
                    ((ValtatixTextView) queuePosition), 
                    ((ValtatixRoundedCornersView) roundedCornersView), 
                    ((AppCompatImageView) statusImage), 
                    ((ValtatixTextView) subtitle), 
                    ((ValtatixTextView) title));
        }
        // Reached only through a break. getResourceName turns the numeric ID into its
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
