/*
 * Binds the free-upgrade item layout: a RelativeLayout root with one image and two text views
 * exposed as final fields. inflate creates the tree and passes it to bind. bind checks image, text
 * and title in that order and throws, naming the first one that is missing.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixTextView;

public final class ViewFlowFreeUpgradeItemBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final ImageView image;

    public final ValtatixTextView text;

    public final ValtatixTextView title;

    /**
     * Private; bind constructs an instance only after all three views were found.
     */
    private ViewFlowFreeUpgradeItemBinding(RelativeLayout rootView, ImageView image,
            ValtatixTextView text, ValtatixTextView title) {
        this.rootView = rootView;
        this.image = image;
        this.text = text;
        this.title = title;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ViewFlowFreeUpgradeItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ViewFlowFreeUpgradeItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // With attachToRoot false the returned view stays the layout root; parent only contributes
        // layout params, and attaching is done below.
        View root = inflater.inflate(R.layout.view_flow_free_upgrade_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ViewFlowFreeUpgradeItemBinding bind(View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        // Each failed lookup breaks here with id set to that view. For example, if image is found
        // but text is missing, id is left at R.id.text for the message below.
        missingId: {
            id = R.id.image;
            ImageView image = rootView.findViewById(id);
            if (image == null) {
                break missingId;
            }

            id = R.id.text;
            ValtatixTextView text = rootView.findViewById(id);
            if (text == null) {
                break missingId;
            }

            id = R.id.title;
            ValtatixTextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a RelativeLayout, raised only after all
            // three children were found.
            return new ViewFlowFreeUpgradeItemBinding((RelativeLayout) rootView, image, text, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
