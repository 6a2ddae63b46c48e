/*
 * Builds a typed holder for the views of one colleague row in the queue call details list, either
 * by inflating the layout or by wrapping a view that already exists. The two-argument inflate
 * calls bind, and the one-argument inflate goes through the two-argument one, so every instance
 * comes out of bind. Bind looks up each child by id in a fixed order and stops at the first one it
 * cannot find. It then throws with that id's resource name, so a holder is never built with a null
 * view.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixTextView;

public final class FragmentQueueCallDetailsColleagueItemBinding {
    /**
     * Each public field is set once in bind and never reassigned, so callers can reach these views
     * without calling findViewById again.
     */
    public final RelativeLayout callButton;
    public final ImageView callIcon;
    public final ProgressBar callIconProgress;
    public final RelativeLayout colleagueitemRootview;
    public final ImageView contacttypeIcon;
    public final RelativeLayout extraMarginLastItemInGroup;
    public final ValtatixTextView subTitle;
    public final ValtatixTextView title;
    public final RelativeLayout titleContainer;
    public final RelativeLayout topRowContainer;
    public final RelativeLayout visiblecontent;
    /**
     * Same object as colleagueitemRootview, because bind passes the cast root view into both
     * constructor slots.
     */
    private final RelativeLayout rootView;

    /**
     * Returns the same object as getRootView, only typed as View for callers that don't need the
     * RelativeLayout type.
     */
    public View getRoot() {
        return getRootView();
    }

    /**
     * Private, so the only way in is bind, and bind calls it only after every lookup has returned
     * non-null.
     */
    private FragmentQueueCallDetailsColleagueItemBinding(RelativeLayout rootView, RelativeLayout callButton, ImageView callIcon, ProgressBar callIconProgress, RelativeLayout colleagueitemRootview, ImageView contacttypeIcon, RelativeLayout extraMarginLastItemInGroup, ValtatixTextView subTitle, ValtatixTextView title, RelativeLayout titleContainer, RelativeLayout topRowContainer, RelativeLayout visiblecontent) {
        this.rootView = rootView;
        this.callButton = callButton;
        this.callIcon = callIcon;
        this.callIconProgress = callIconProgress;
        this.colleagueitemRootview = colleagueitemRootview;
        this.contacttypeIcon = contacttypeIcon;
        this.extraMarginLastItemInGroup = extraMarginLastItemInGroup;
        this.subTitle = subTitle;
        this.title = title;
        this.titleContainer = titleContainer;
        this.topRowContainer = topRowContainer;
        this.visiblecontent = visiblecontent;
    }

    public RelativeLayout getRootView() {
        return this.rootView;
    }

    /**
     * Passes a null parent and false, so the inflater has no parent to build layout parameters
     * from, and nothing is attached.
     */
    public static FragmentQueueCallDetailsColleagueItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static FragmentQueueCallDetailsColleagueItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Always inflates with attachToRoot false and attaches by hand afterwards. Inflating with
        // true would make the inflater return the parent rather than the row, and bind would then
        // search the wrong view.
        View inflate = layoutInflater.inflate(R.layout.fragment_queue_call_details_colleague_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static FragmentQueueCallDetailsColleagueItemBinding bind(View view) {
        // Holds the id of the lookup currently being checked, so the throw at the end can name the
        // view that was missing.
        int missingId;
        RelativeLayout callButton = (RelativeLayout) view.findViewById(2131296459);
        if (callButton == null) {
            missingId = 2131296459;
        } else {
            missingId = 2131296467;
            ImageView callIcon = (ImageView) view.findViewById(2131296467);
            if (callIcon != null) {
                missingId = 2131296468;
                ProgressBar callIconProgress = (ProgressBar) view.findViewById(2131296468);
                if (callIconProgress != null) {
                    // The row's root is itself the colleague root view; this cast throws
                    // ClassCastException if the view passed in is not a RelativeLayout.
                    RelativeLayout colleagueitemRootview = (RelativeLayout) view;
                    missingId = 2131296627;
                    ImageView contacttypeIcon = (ImageView) view.findViewById(2131296627);
                    if (contacttypeIcon != null) {
                        missingId = 2131296725;
                        RelativeLayout extraMarginLastItemInGroup = (RelativeLayout) view.findViewById(2131296725);
                        if (extraMarginLastItemInGroup != null) {
                            missingId = 2131297466;
                            ValtatixTextView subTitle = (ValtatixTextView) view.findViewById(2131297466);
                            if (subTitle != null) {
                                missingId = R.id.title;
                                ValtatixTextView title = (ValtatixTextView) view.findViewById(R.id.title);
                                if (title != null) {
                                    missingId = 2131297546;
                                    RelativeLayout titleContainer = (RelativeLayout) view.findViewById(2131297546);
                                    if (titleContainer != null) {
                                        missingId = R.id.top_row_container;
                                        RelativeLayout topRowContainer = (RelativeLayout) view.findViewById(R.id.top_row_container);
                                        if (topRowContainer != null) {
                                            missingId = R.id.visiblecontent;
                                            RelativeLayout visiblecontent = (RelativeLayout) view.findViewById(R.id.visiblecontent);
                                            if (visiblecontent != null) {
                                                // Reached only when all nine lookups succeeded; the
                                                // root goes in twice, once as rootView and once as
                                                // colleagueitemRootview.
                                                return new FragmentQueueCallDetailsColleagueItemBinding(colleagueitemRootview, callButton, callIcon, callIconProgress, colleagueitemRootview, contacttypeIcon, extraMarginLastItemInGroup, subTitle, title, titleContainer, topRowContainer, visiblecontent);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if the call button and call icon are found but the progress bar is not,
        // missingId still holds the progress bar's id and its resource name goes into the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
