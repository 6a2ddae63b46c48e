/*
 * Binds the toplist list item layout, whose single required child is a TopListItemView, into an
 * object that holds that child next to the RelativeLayout root. inflate loads the layout and
 * delegates to bind, which checks for the child and throws if it is absent.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.features.colleague.suggestions.TopListItemView;

public final class ToplistListitemBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final TopListItemView toplistView;

    private ToplistListitemBinding(RelativeLayout rootView, TopListItemView toplistView) {
        this.rootView = rootView;
        this.toplistView = toplistView;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ToplistListitemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ToplistListitemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // parent is used only for layout params. Attaching is done separately, so bind runs on the
        // same root either way, and a true flag with a null parent fails at addView.
        View root = inflater.inflate(R.layout.toplist_listitem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ToplistListitemBinding bind(View rootView) {
        // With a single lookup the id is checked inline, not through a labeled block. The root
        // cast below throws ClassCastException if the root is not a RelativeLayout.
        TopListItemView toplistView = (TopListItemView) rootView.findViewById(R.id.toplist_view);
        if (toplistView == null) {
            String missingId = rootView.getResources().getResourceName(R.id.toplist_view);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new ToplistListitemBinding((RelativeLayout) rootView, toplistView);
    }
}
