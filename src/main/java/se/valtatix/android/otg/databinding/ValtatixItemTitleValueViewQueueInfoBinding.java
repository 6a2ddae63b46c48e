/*
 * Binds the queue-info title-value row layout: a LinearLayout root, a container field that is that
 * same root, an image, a separator and two text views. inflate creates the tree and hands it to
 * bind. bind resolves the four child ids in order and throws, naming the first missing one.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixTextView;

/**
 * Typed handles to the views of the valtatix_item_title_value_view_queue_info layout. Every field
 * is non-null once built, because bind throws instead of leaving a view empty.
 */
public final class ValtatixItemTitleValueViewQueueInfoBinding implements ViewBinding {
    /**
     * Same object as container, since bind passes the cast root for both.
     */
    private final LinearLayout rootView;

    public final LinearLayout container;

    public final ImageView next;

    /**
     * Typed as a plain View, so any view type under that id satisfies the lookup.
     */
    public final View separator;

    public final ValtatixTextView title;

    public final ValtatixTextView value;

    private ValtatixItemTitleValueViewQueueInfoBinding(LinearLayout rootView, LinearLayout container,
            ImageView next, View separator, ValtatixTextView title, ValtatixTextView value) {
        this.rootView = rootView;
        this.container = container;
        this.next = next;
        this.separator = separator;
        this.title = title;
        this.value = value;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ValtatixItemTitleValueViewQueueInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ValtatixItemTitleValueViewQueueInfoBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the returned view is the layout's own root, not parent;
        // attaching afterward keeps that.
        View root = inflater.inflate(R.layout.valtatix_item_title_value_view_queue_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ValtatixItemTitleValueViewQueueInfoBinding bind(View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        missingId: {
            // The root itself serves as container, so there is no lookup and no id to report for
            // it. A root that is not a LinearLayout throws ClassCastException here, before any
            // child is checked.
            LinearLayout container = (LinearLayout) rootView;

            id = R.id.next;
            ImageView next = rootView.findViewById(id);
            if (next == null) {
                break missingId;
            }

            id = R.id.separator;
            View separator = rootView.findViewById(id);
            if (separator == null) {
                break missingId;
            }

            id = R.id.title;
            ValtatixTextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            id = R.id.value;
            ValtatixTextView value = rootView.findViewById(id);
            if (value == null) {
                break missingId;
            }

            // rootView and container refer to one object, so changes made through either field
            // affect the same view.
            return new ValtatixItemTitleValueViewQueueInfoBinding((LinearLayout) rootView, container,
                    next, separator, title, value);
        }
        // id can only hold one of the four child ids here, because the container step never sets
        // it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
