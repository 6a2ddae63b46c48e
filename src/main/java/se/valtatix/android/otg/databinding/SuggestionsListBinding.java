/*
 * Inflates the suggestions_list layout, a LinearLayout root with a RecyclerView at
 * suggestions_list, and exposes both through the binding. inflate always hands the inflated root
 * to bind. bind throws a NullPointerException naming suggestions_list when that view is absent,
 * and otherwise returns a binding with both fields set.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import se.valtatix.android.otg.R;

public final class SuggestionsListBinding {
    private final LinearLayout rootView;
    public final RecyclerView suggestionsList;

    public View getRoot() {
        return getRoot_2();
    }

    /**
     * Reached only from bind, after suggestions_list has been found, so suggestionsList is never
     * null.
     */
    private SuggestionsListBinding(LinearLayout rootView, RecyclerView suggestionsList) {
        this.rootView = rootView;
        this.suggestionsList = suggestionsList;
    }

/**
 * The root view.
 */
    public LinearLayout getRoot_2() {
      return rootView;
    }

    public static SuggestionsListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    public static SuggestionsListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that bind searches inside this layout's own root; attaching here
        // would return the parent instead.
        View root = inflater.inflate(R.layout.suggestions_list, parent, false);
        // parent must be non-null when this is true, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SuggestionsListBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.suggestions_list;
                View suggestionsList = rootView.findViewById(R.id.suggestions_list);
            if (suggestionsList == null) {
                break missingId;
            }

            // The root must be a LinearLayout and the found view a RecyclerView, or these casts
            // throw ClassCastException.
            return new SuggestionsListBinding((LinearLayout) rootView, 
                    ((RecyclerView) suggestionsList));
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
