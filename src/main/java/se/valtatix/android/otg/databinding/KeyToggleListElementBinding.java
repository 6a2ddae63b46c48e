/*
 * Binds the key_toggle_list_element layout, a RelativeLayout row holding a label, a switch and a
 * divider. inflate builds the row and hands its root to bind. bind finds the key and toggle views,
 * then wraps the separator in a DividerBinding before constructing the instance. Any missing ID
 * stops bind with an exception naming that ID.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixSwitch;
import se.valtatix.android.otg.shared.view.ValtatixTextView;

/**
 * ViewBinding class for {@link se.valtatix.android.otg.R.layout#key_toggle_list_element}
 */
@SuppressWarnings("unused")
public final class KeyToggleListElementBinding {
    /**
     * Root row, exposed through getRoot and getRoot_2. bind casts the root to RelativeLayout, so a
     * differently typed root fails with ClassCastException.
     */
    private final RelativeLayout rootView;
    public final ValtatixTextView key;
    public final ValtatixSwitch toggle;
    /**
     * Divider kept as a DividerBinding, so callers reach its contents without another lookup.
     */
    public final DividerBinding valueSeparator;

    private KeyToggleListElementBinding(RelativeLayout rootView, ValtatixTextView key,
            ValtatixSwitch toggle, DividerBinding valueSeparator) {
        this.rootView = rootView;
        this.key = key;
        this.toggle = toggle;
        this.valueSeparator = valueSeparator;
    }

    @NonNull
    public View getRoot() {
        return getRoot_2();
    }

    @NonNull
    public RelativeLayout getRoot_2() {
        return rootView;
    }

    @NonNull
    public static KeyToggleListElementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KeyToggleListElementBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is passed as false so the returned view is always the row's own root.
        // Attachment, when asked for, happens explicitly afterwards and requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.key_toggle_list_element, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KeyToggleListElementBinding bind(@NonNull View rootView) {
        int id;
        // The first failed check breaks here to the throw, with id still holding that ID. For
        // example, a missing toggle reports R.id.toggle even though key was found.
        missingId: {
            id = R.id.key;
            ValtatixTextView key = rootView.findViewById(id);
            if (key == null) {
                break missingId;
            }

            id = R.id.toggle;
            ValtatixSwitch toggle = rootView.findViewById(id);
            if (toggle == null) {
                break missingId;
            }

            id = R.id.value_separator;
            View valueSeparator = rootView.findViewById(id);
            if (valueSeparator == null) {
                break missingId;
            }
            // Called only after the null check, so DividerBinding.bind always receives a found
            // view.
            DividerBinding bindingValueSeparator = DividerBinding.bind(valueSeparator);

            return new KeyToggleListElementBinding((RelativeLayout) rootView, key, toggle,
                    bindingValueSeparator);
        }
        // Converts the failing numeric ID into its resource name for the NullPointerException
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
