/*
 * Gives typed access to the views of the fragment_confirm_esim_step2 layout: an OK button, an
 * input field, an info container, a toolbar and a reminder text under a RelativeLayout root. Both
 * inflate overloads end in bind, and bind can also be called directly on a view tree that is
 * already inflated. bind looks up each required view by ID and throws a NullPointerException
 * naming the first one that is absent. Every reference is final, so a binding never changes after
 * construction.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixBtn;
import se.valtatix.android.otg.shared.view.ValtatixEditText;
import se.valtatix.android.otg.shared.view.ValtatixTextView;
import se.valtatix.android.otg.shared.view.ValtatixToolbarView;

public final class FragmentConfirmEsimStep2Binding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ValtatixBtn confirmEsimOk;

    @NonNull
    public final ValtatixEditText confirmInput;

    @NonNull
    public final LinearLayout infoView;

    @NonNull
    public final ValtatixToolbarView valtatixToolbarView;

    @NonNull
    public final ValtatixTextView tvReminder;

    /**
     * Private, so instances come only from bind, which passes the constructor only non-null views.
     */
    private FragmentConfirmEsimStep2Binding(@NonNull RelativeLayout rootView,
            @NonNull ValtatixBtn confirmEsimOk, @NonNull ValtatixEditText confirmInput,
            @NonNull LinearLayout infoView, @NonNull ValtatixToolbarView valtatixToolbarView,
            @NonNull ValtatixTextView tvReminder) {
        this.rootView = rootView;
        this.confirmEsimOk = confirmEsimOk;
        this.confirmInput = confirmInput;
        this.infoView = infoView;
        this.valtatixToolbarView = valtatixToolbarView;
        this.tvReminder = tvReminder;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentConfirmEsimStep2Binding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and no attaching, so the root is built without layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentConfirmEsimStep2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is kept false even when attaching, because true would make inflate return
        // the parent and bind needs the layout's own root. If attachToParent is true, parent must
        // be non-null, or addView throws.
        View root = inflater.inflate(R.layout.fragment_confirm_esim_step2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentConfirmEsimStep2Binding bind(@NonNull View rootView) {
        int id;
        // The labeled block is the single failure exit. Each step stores its ID in id before
        // searching, so a break leaves id holding exactly the view that was not found. Only a full
        // pass through all five lookups reaches the return.
        missingId: {
            id = R.id.confirm_esim_ok;
            ValtatixBtn confirmEsimOk = (ValtatixBtn) rootView.findViewById(id);
            if (confirmEsimOk == null) {
                break missingId;
            }

            id = R.id.confirm_input;
            ValtatixEditText confirmInput = (ValtatixEditText) rootView.findViewById(id);
            if (confirmInput == null) {
                break missingId;
            }

            id = R.id.info_view;
            LinearLayout infoView = (LinearLayout) rootView.findViewById(id);
            if (infoView == null) {
                break missingId;
            }

            id = R.id.valtatix_toolbar_view;
            ValtatixToolbarView valtatixToolbarView = (ValtatixToolbarView) rootView.findViewById(id);
            if (valtatixToolbarView == null) {
                break missingId;
            }

            id = R.id.tv_reminder;
            ValtatixTextView tvReminder = (ValtatixTextView) rootView.findViewById(id);
            if (tvReminder == null) {
                break missingId;
            }

            return new FragmentConfirmEsimStep2Binding((RelativeLayout) rootView, confirmEsimOk,
                    confirmInput, infoView, valtatixToolbarView, tvReminder);
        }
        // Turns the numeric ID back into its resource name for the message. For example, a layout
        // without tv_reminder ends in a message of the form "Missing required view with ID:
        // package:id/tv_reminder".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
