/*
 * Inflates the valtatix_header_left_aligned layout, whose single view is the header text, and
 * wraps that view in a binding. inflate creates the view unattached, attaches it only on request,
 * and calls bind. bind performs no ID lookup and rejects only a null root.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixTextView;

/**
 * The layout's root is itself the title view, so rootView and title always refer to the same
 * ValtatixTextView.
 */
public final class ValtatixHeaderLeftAlignedBinding {
    private final ValtatixTextView rootView;
    public final ValtatixTextView title;

    /**
     * Returns the getRoot_2 value widened to View.
     */
    public View getRoot() {
        return getRoot_2();
    }

    private ValtatixHeaderLeftAlignedBinding(ValtatixTextView rootView, ValtatixTextView title) {
        this.rootView = rootView;
        this.title = title;
    }

/**
 * The root view.
 */
    public ValtatixTextView getRoot_2() {
      return rootView;
    }

    public static ValtatixHeaderLeftAlignedBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    /**
     * A true attachToParent with a null parent throws NullPointerException in addView.
     */
    public static ValtatixHeaderLeftAlignedBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.valtatix_header_left_aligned, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ValtatixHeaderLeftAlignedBinding bind(View rootView) {
        // This null check replaces the missing-ID check the other bindings perform, because no
        // child is looked up.
        if (rootView == null) {
          throw new NullPointerException("rootView");
    }

        // Both arguments are the same root cast to ValtatixTextView, so a root of any other class
        // throws ClassCastException here.
        return new ValtatixHeaderLeftAlignedBinding((ValtatixTextView) rootView, 
            ((ValtatixTextView) rootView));
  }
}
