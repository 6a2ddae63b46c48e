/*
 * Wraps the fragment_esim_activate_confirm_dialog layout, whose root is a single FrameLayout. That
 * same view serves both as the binding root and as fragmentContainer, so no ID lookups are needed.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import se.valtatix.android.otg.R;

public final class FragmentEsimActivateConfirmDialogBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Refers to the very same object as rootView, because bind passes the root view for both
     * parameters.
     */
    @NonNull
    public final FrameLayout fragmentContainer;

    private FragmentEsimActivateConfirmDialogBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout fragmentContainer) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEsimActivateConfirmDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEsimActivateConfirmDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so that bind receives the FrameLayout itself. A caller asking
        // to attach must supply a non-null parent.
        View root = inflater.inflate(R.layout.fragment_esim_activate_confirm_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentEsimActivateConfirmDialogBinding bind(@NonNull View rootView) {
        // The @NonNull annotation does not stop a null at runtime, so this check throws a
        // NullPointerException with the message "rootView".
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast throws a ClassCastException if the root is not a FrameLayout.
        FrameLayout fragmentContainer = (FrameLayout) rootView;

        return new FragmentEsimActivateConfirmDialogBinding((FrameLayout) rootView,
                fragmentContainer);
    }
}
