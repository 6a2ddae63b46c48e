/*
 * Wraps the top row of the queue call details screen in a typed holder. It uses the same set of
 * view ids and the same lookup order as the colleague item binding, but it inflates its own
 * layout. Both inflate overloads end in bind, which finds each child by id, one after another.
 * Bind gives up at the first missing one by throwing a NullPointerException that names it, so a
 * built holder has every field set.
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

public final class FragmentQueueCallDetailsTopItemBinding {
    /**
     * Filled once by bind; these references stay valid for as long as the inflated row exists.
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
     * Also stored in colleagueitemRootview, since bind hands the same root view to both
     * parameters.
     */
    private final RelativeLayout rootView;

    /**
     * Widens getRootView's RelativeLayout to View and returns the same object.
     */
    public View getRoot() {
        return getRootView();
    }

    /**
     * Called only from bind, once each required view has been found.
     */
    private FragmentQueueCallDetailsTopItemBinding(RelativeLayout rootView, RelativeLayout callButton, ImageView callIcon, ProgressBar callIconProgress, RelativeLayout colleagueitemRootview, ImageView contacttypeIcon, RelativeLayout extraMarginLastItemInGroup, ValtatixTextView subTitle, ValtatixTextView title, RelativeLayout titleContainer, RelativeLayout topRowContainer, RelativeLayout visiblecontent) {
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
     * Convenience form with no parent: the row is returned detached and without parent-derived
     * layout parameters.
     */
    public static FragmentQueueCallDetailsTopItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static FragmentQueueCallDetailsTopItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // False is passed here whatever attachToParent says, so the returned view is the row
        // itself; addView below attaches it when asked.
        View inflate = layoutInflater.inflate(R.layout.fragment_queue_call_details_top_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static FragmentQueueCallDetailsTopItemBinding bind(View view) {
        // Tracks which id is being looked up so a failed lookup can be reported by its resource
        // name.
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
                    // Casting the passed view rather than looking it up means bind assumes the
                    // root of the layout is a RelativeLayout; any other root type fails here with
                    // ClassCastException.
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
                                                // Runs only when the whole chain found a non-null
                                                // view at every step.
                                                return new FragmentQueueCallDetailsTopItemBinding(colleagueitemRootview, callButton, callIcon, callIconProgress, colleagueitemRootview, contacttypeIcon, extraMarginLastItemInGroup, subTitle, title, titleContainer, topRowContainer, visiblecontent);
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
        // Gets the resource name from the view's own Resources, so the message shows the layout id
        // name rather than the raw number.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
