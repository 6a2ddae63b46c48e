/*
 * Inflates the suggestion_list_item layout and binds its RelativeLayout root and six required
 * child views to final typed fields. Both inflate overloads create the item and hand it to bind.
 * bind searches for the IDs in a fixed order and throws a NullPointerException for the first one
 * missing; otherwise it casts each view and constructs the binding, so no field of a returned
 * binding is null.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixTextView;

public final class SuggestionListItemBinding {
    /**
     * bind casts the root to RelativeLayout, so the layout's root must be of that class.
     */
    private final RelativeLayout rootView;
    public final ImageView background;
    public final ImageView call;
    public final RelativeLayout callLayout;
    public final RelativeLayout messageLayout;
    public final ValtatixTextView title;
    public final LinearLayout visibleContent;

    /**
     * Returns the getRoot_2 root typed as View.
     */
    public View getRoot() {
        return getRoot_2();
    }

    private SuggestionListItemBinding(RelativeLayout rootView, ImageView background, ImageView call,
            RelativeLayout callLayout, RelativeLayout messageLayout, ValtatixTextView title, LinearLayout visibleContent) {
        this.rootView = rootView;
        this.background = background;
        this.call = call;
        this.callLayout = callLayout;
        this.messageLayout = messageLayout;
        this.title = title;
        this.visibleContent = visibleContent;
    }

/**
 * The root view.
 */
    public RelativeLayout getRoot_2() {
      return rootView;
    }

    /**
     * With no parent the item is returned unattached, as a list adapter usually needs, but without
     * parent-derived layout params.
     */
    public static SuggestionListItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    /**
     * Requesting attachment with a null parent throws NullPointerException at addView.
     */
    public static SuggestionListItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The false flag keeps the value passed to bind as the item itself; attaching here would
        // return the parent, and bind would then search the wrong view.
        View root = inflater.inflate(R.layout.suggestion_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SuggestionListItemBinding bind(View rootView) {
        int id;
        // Lookups run from background to visible_content. For example, if call_layout is missing,
        // id remains R.id.call_layout, message_layout and later IDs are not searched, and the
        // message names call_layout.
        missingId: {
            id = R.id.background;
                View background = rootView.findViewById(R.id.background);
            if (background == null) {
                break missingId;
            }
            id = R.id.call;
                View call = rootView.findViewById(R.id.call);
            if (call == null) {
                break missingId;
            }
            id = R.id.call_layout;
                View callLayout = rootView.findViewById(R.id.call_layout);
            if (callLayout == null) {
                break missingId;
            }
            id = R.id.message_layout;
                View messageLayout = rootView.findViewById(R.id.message_layout);
            if (messageLayout == null) {
                break missingId;
            }
            id = R.id.title;
                View title = rootView.findViewById(R.id.title);
            if (title == null) {
                break missingId;
            }
            id = R.id.visible_content;
                View visibleContent = rootView.findViewById(R.id.visible_content);
            if (visibleContent == null) {
                break missingId;
            }

            // The callLayout and messageLayout views must be RelativeLayouts and visibleContent a
            // LinearLayout; a mismatch throws ClassCastException here, even though every ID was
            // found.
            return new SuggestionListItemBinding((RelativeLayout) rootView, 
                    ((ImageView) background), 
                    ((ImageView) call), 
                    ((RelativeLayout) callLayout), 
                    ((RelativeLayout) messageLayout), 
                    ((ValtatixTextView) title), 
                    ((LinearLayout) visibleContent));
        }
        // Only a break reaches this line, and getResourceName turns the recorded ID into its
        // resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
