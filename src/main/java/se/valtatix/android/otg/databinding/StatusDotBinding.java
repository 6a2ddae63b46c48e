/*
 * Inflates the status_dot layout and binds its RelativeLayout root and the ImageView at
 * iconstatus. inflate delegates to bind. bind either returns a binding in which both fields are
 * set, or throws a NullPointerException that names the missing ID. StatusDot20Binding has the same
 * shape and differs only in the layout it inflates.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import se.valtatix.android.otg.R;

public final class StatusDotBinding {
    private final RelativeLayout rootView;
    public final ImageView iconstatus;

    public View getRoot() {
        return getRoot_2();
    }

    /**
     * Private, so bind is the only way to get an instance, and it always supplies a non-null
     * iconstatus.
     */
    private StatusDotBinding(RelativeLayout rootView, ImageView iconstatus) {
        this.rootView = rootView;
        this.iconstatus = iconstatus;
    }

/**
 * The root view.
 */
    public RelativeLayout getRoot_2() {
      return rootView;
    }

    public static StatusDotBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    public static StatusDotBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that bind receives the dot itself; attachment, if requested,
        // happens through addView.
        View root = inflater.inflate(R.layout.status_dot, parent, false);
        // A null parent here leads to a NullPointerException in addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static StatusDotBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.iconstatus;
                View iconstatus = rootView.findViewById(R.id.iconstatus);
            if (iconstatus == null) {
                break missingId;
            }

            // A root that is not a RelativeLayout, or an iconstatus that is not an ImageView,
            // throws ClassCastException here.
            return new StatusDotBinding((RelativeLayout) rootView, 
                    ((ImageView) iconstatus));
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
