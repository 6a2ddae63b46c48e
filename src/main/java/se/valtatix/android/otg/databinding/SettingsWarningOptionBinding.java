/*
 * Inflates the settings_warning_option layout and binds its root RelativeLayout and four required
 * children to final typed fields. Both inflate overloads end in bind. bind looks up navigate,
 * option_image, title and value in order and constructs the binding only when all four exist, so
 * callers never see a partially filled binding. The same IDs and field types appear in
 * SettingsCircularOptionBinding; only the layout resource differs.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixTextView;

public final class SettingsWarningOptionBinding {
    /**
     * bind casts the root to RelativeLayout, so this layout's root must be that class or a
     * subclass.
     */
    private final RelativeLayout rootView;
    public final ImageView navigate;
    public final ImageView optionImage;
    public final ValtatixTextView title;
    public final ValtatixTextView value;

    /**
     * Gives the same root as getRoot_2, typed as View.
     */
    public View getRoot() {
        return getRoot_2();
    }

    private SettingsWarningOptionBinding(RelativeLayout rootView, ImageView navigate, ImageView optionImage,
            ValtatixTextView title, ValtatixTextView value) {
        this.rootView = rootView;
        this.navigate = navigate;
        this.optionImage = optionImage;
        this.title = title;
        this.value = value;
    }

/**
 * The root view.
 */
    public RelativeLayout getRoot_2() {
      return rootView;
    }

    /**
     * No parent is given, so the option is returned unattached and without parent-derived layout
     * params.
     */
    public static SettingsWarningOptionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    /**
     * When attachToParent is true, parent must not be null, because it is dereferenced in addView.
     */
    public static SettingsWarningOptionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false keeps the returned value as the option's own root,
        // which bind relies on; the parent only shapes the layout params.
        View root = inflater.inflate(R.layout.settings_warning_option, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * All four IDs are required, and the first missing one in the order navigate, option_image,
     * title, value is reported. navigate and optionImage only need to be ImageView subclasses,
     * while title and value must be ValtatixTextViews.
     */
    public static SettingsWarningOptionBinding bind(View rootView) {
        int id;
        // A break skips the remaining lookups. For example, if option_image is missing, title and
        // value are never searched and id stays R.id.option_image.
        missingId: {
            id = R.id.navigate;
                View navigate = rootView.findViewById(R.id.navigate);
            if (navigate == null) {
                break missingId;
            }
            id = R.id.option_image;
                View optionImage = rootView.findViewById(R.id.option_image);
            if (optionImage == null) {
                break missingId;
            }
            id = R.id.title;
                View title = rootView.findViewById(R.id.title);
            if (title == null) {
                break missingId;
            }
            id = R.id.value;
                View value = rootView.findViewById(R.id.value);
            if (value == null) {
                break missingId;
            }

            return new SettingsWarningOptionBinding((RelativeLayout) rootView, 
                    ((ImageView) navigate), 
                    ((ImageView) optionImage), 
                    ((ValtatixTextView) title), 
                    ((ValtatixTextView) value));
        }
        // Reached only after a break. getResourceName turns the recorded id into a readable name
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
