/*
 * Wraps the colleague toplist layout in an object that exposes eight child views alongside the
 * RelativeLayout root, among them an expandable content view, a visible content row, and call,
 * chat and contact areas. inflate builds the view tree and passes it to bind. bind looks up each
 * id in a fixed order and stops at the first absent one with an exception naming it. Only a fully
 * resolved tree yields an instance, so callers can use every field without null checks.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.module.expandableview.ValtatixExpandableView;
import se.valtatix.android.otg.shared.view.ValtatixTextView;

public final class ToplistViewColleagueBinding implements ViewBinding {
    /**
     * Typed as RelativeLayout so getRoot returns that type; bind casts the root to match.
     */
    private final RelativeLayout rootView;

    public final ImageView background;

    public final ImageView call;

    public final RelativeLayout callLayout;

    public final RelativeLayout chat;

    public final RelativeLayout contact;

    public final ValtatixExpandableView expandableContent;

    public final ValtatixTextView topSuggestionTitle;

    public final LinearLayout visibleContent;

    /**
     * Private; bind is the only caller and passes arguments in field order.
     */
    private ToplistViewColleagueBinding(RelativeLayout rootView, ImageView background,
            ImageView call, RelativeLayout callLayout, RelativeLayout chat, RelativeLayout contact,
            ValtatixExpandableView expandableContent, ValtatixTextView topSuggestionTitle,
            LinearLayout visibleContent) {
        this.rootView = rootView;
        this.background = background;
        this.call = call;
        this.callLayout = callLayout;
        this.chat = chat;
        this.contact = contact;
        this.expandableContent = expandableContent;
        this.topSuggestionTitle = topSuggestionTitle;
        this.visibleContent = visibleContent;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ToplistViewColleagueBinding inflate(LayoutInflater inflater) {
        // No parent: the root is created without container layout params and is left detached.
        return inflate(inflater, null, false);
    }

    public static ToplistViewColleagueBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // false is passed so the inflater uses parent only for layout params; attaching happens on
        // the next lines. A true flag with a null parent fails there with a NullPointerException.
        View root = inflater.inflate(R.layout.toplist_view_colleague, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ToplistViewColleagueBinding bind(View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        // Each null result breaks here with id naming the absent view; falling through to the
        // return means all eight ids resolved.
        missingId: {
            id = R.id.background;
            ImageView background = rootView.findViewById(id);
            if (background == null) {
                break missingId;
            }

            id = R.id.call;
            ImageView call = rootView.findViewById(id);
            if (call == null) {
                break missingId;
            }

            id = R.id.call_layout;
            RelativeLayout callLayout = rootView.findViewById(id);
            if (callLayout == null) {
                break missingId;
            }

            id = R.id.chat;
            RelativeLayout chat = rootView.findViewById(id);
            if (chat == null) {
                break missingId;
            }

            id = R.id.contact;
            RelativeLayout contact = rootView.findViewById(id);
            if (contact == null) {
                break missingId;
            }

            id = R.id.expandable_content;
            ValtatixExpandableView expandableContent = rootView.findViewById(id);
            if (expandableContent == null) {
                break missingId;
            }

            id = R.id.top_suggestion_title;
            ValtatixTextView topSuggestionTitle = rootView.findViewById(id);
            if (topSuggestionTitle == null) {
                break missingId;
            }

            id = R.id.visible_content;
            LinearLayout visibleContent = rootView.findViewById(id);
            if (visibleContent == null) {
                break missingId;
            }

            // The cast to RelativeLayout happens only after the lookups, so a wrong root type
            // surfaces as ClassCastException and not as the missing-id message.
            return new ToplistViewColleagueBinding((RelativeLayout) rootView, background, call,
                    callLayout, chat, contact, expandableContent, topSuggestionTitle,
                    visibleContent);
        }
        // Example: if chat is absent, background, call and call_layout were already found, id
        // holds R.id.chat, and the message ends with that resource's full name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
