/*
 * Inflates the section_date_group_header layout and binds its root LinearLayout, two views at
 * line_1 and line_2, and a title text view. inflate always builds the view without attaching,
 * attaches it only on request, and then hands it to bind. bind either returns a fully populated
 * binding or throws for the first missing ID.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixTextView;

public final class SectionDateGroupHeaderBinding {
    /**
     * bind casts the root to LinearLayout, so a layout with any other root class fails with
     * ClassCastException.
     */
    private final LinearLayout rootView;
    public final View line1;
    public final View line2;
    public final ValtatixTextView title;

    /**
     * Same object as getRoot_2, typed as View.
     */
    public View getRoot() {
        return getRoot_2();
    }

    private SectionDateGroupHeaderBinding(LinearLayout rootView, View line1, View line2, ValtatixTextView title) {
        this.rootView = rootView;
        this.line1 = line1;
        this.line2 = line2;
        this.title = title;
    }

/**
 * The root view.
 */
    public LinearLayout getRoot_2() {
      return rootView;
    }

    /**
     * With no parent, the header has no layout params from a container until the caller adds it
     * somewhere.
     */
    public static SectionDateGroupHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    /**
     * parent must be non-null whenever attachToParent is true, because addView is called on it.
     */
    public static SectionDateGroupHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false leaves the header unattached here, so bind receives the header itself; the
        // parent only supplies layout params.
        View root = inflater.inflate(R.layout.section_date_group_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * line1 and line2 stay uncast, so any View type with those IDs is accepted. Only title must be
     * a ValtatixTextView. The first missing ID in the order line_1, line_2, title is the one
     * reported.
     */
    public static SectionDateGroupHeaderBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.line_1;
                View line1 = rootView.findViewById(R.id.line_1);
            if (line1 == null) {
                break missingId;
            }
            id = R.id.line_2;
                View line2 = rootView.findViewById(R.id.line_2);
            if (line2 == null) {
                break missingId;
            }
            id = R.id.title;
                View title = rootView.findViewById(R.id.title);
            if (title == null) {
                break missingId;
            }

            return new SectionDateGroupHeaderBinding((LinearLayout) rootView, 
                    line1, 
                    line2, 
                    ((ValtatixTextView) title));
        }
        // Only a break reaches this point, with id set to the missing view's ID, which
        // getResourceName converts to its package:type/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
