/*
 * Gives the queue info screen a typed holder for its toolbar, setting rows, section titles and
 * dividers. Inflate calls bind, which checks each required id in a fixed order. For included
 * sub-layouts, bind finds the include's root by id and hands it to that layout's own bind, so the
 * holder nests a SettingsRegularOptionBinding and several DividerBinding objects. Bind stops at
 * the first id it cannot find and throws a NullPointerException carrying that id's resource name.
 * No holder is returned unless all twenty-two lookups succeed.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.features.queue.main.SettingFavouriteView;
import se.valtatix.android.otg.shared.view.ValtatixTextView;
import se.valtatix.android.otg.shared.view.ValtatixTitleValueView;
import se.valtatix.android.otg.shared.view.ValtatixToolbarView;

public final class FragmentQueueInfoBinding {
    /**
     * Each of these fields is assigned once in the private constructor from a non-null lookup
     * result.
     */
    public final ValtatixTextView callerExperienceTitle;
    public final ValtatixTitleValueView callstrategyItem;
    public final SettingFavouriteView favoriteItem;
    public final RelativeLayout membersRow;
    public final ValtatixTextView membersTitle;
    public final ImageView navigate;
    public final ValtatixTitleValueView openhoursItem;
    public final ValtatixTextView otherSettingsTitle;
    public final ValtatixTextView queueLoggedInCount;
    /**
     * A nested binding rather than a view: its views are reached through its own fields, and its
     * root is the view found under the include's id.
     */
    public final SettingsRegularOptionBinding queueNameSetting;
    public final ValtatixTextView queueSubstatus;
    /**
     * Seven divider rows, each wrapped in its own DividerBinding built from the view found under
     * that separator's id.
     */
    public final DividerBinding separatorCallMethod;
    public final DividerBinding separatorCallMethod2;
    public final DividerBinding separatorCallMethod3;
    public final DividerBinding separatorCallMethod4;
    public final DividerBinding separatorMembersIte2m;
    public final DividerBinding separatorMembersItem1;
    public final DividerBinding separatorMembersItem3;
    public final ValtatixTitleValueView statisticsItem;
    public final ValtatixToolbarView valtatixToolbarView;
    public final ValtatixTitleValueView waitingsoundItem;
    public final ValtatixTitleValueView welcomingmessageItem;
    /**
     * The screen's root, which bind casts from the view it was given; it is not looked up by id.
     */
    private final LinearLayout rootView;

    /**
     * Same object as getRootView, typed as View.
     */
    public View getRoot() {
        return getRootView();
    }

    /**
     * Private and called only from bind, after every lookup has passed; the order of parameters
     * matches the order of the fields.
     */
    private FragmentQueueInfoBinding(LinearLayout rootView, ValtatixTextView callerExperienceTitle, ValtatixTitleValueView callstrategyItem, SettingFavouriteView favoriteItem, RelativeLayout membersRow, ValtatixTextView membersTitle, ImageView navigate, ValtatixTitleValueView openhoursItem, ValtatixTextView otherSettingsTitle, ValtatixTextView queueLoggedInCount, SettingsRegularOptionBinding queueNameSetting, ValtatixTextView queueSubstatus, DividerBinding separatorCallMethod, DividerBinding separatorCallMethod2, DividerBinding separatorCallMethod3, DividerBinding separatorCallMethod4, DividerBinding separatorMembersIte2m, DividerBinding separatorMembersItem1, DividerBinding separatorMembersItem3, ValtatixTitleValueView statisticsItem, ValtatixToolbarView valtatixToolbarView, ValtatixTitleValueView waitingsoundItem, ValtatixTitleValueView welcomingmessageItem) {
        this.rootView = rootView;
        this.callerExperienceTitle = callerExperienceTitle;
        this.callstrategyItem = callstrategyItem;
        this.favoriteItem = favoriteItem;
        this.membersRow = membersRow;
        this.membersTitle = membersTitle;
        this.navigate = navigate;
        this.openhoursItem = openhoursItem;
        this.otherSettingsTitle = otherSettingsTitle;
        this.queueLoggedInCount = queueLoggedInCount;
        this.queueNameSetting = queueNameSetting;
        this.queueSubstatus = queueSubstatus;
        this.separatorCallMethod = separatorCallMethod;
        this.separatorCallMethod2 = separatorCallMethod2;
        this.separatorCallMethod3 = separatorCallMethod3;
        this.separatorCallMethod4 = separatorCallMethod4;
        this.separatorMembersIte2m = separatorMembersIte2m;
        this.separatorMembersItem1 = separatorMembersItem1;
        this.separatorMembersItem3 = separatorMembersItem3;
        this.statisticsItem = statisticsItem;
        this.valtatixToolbarView = valtatixToolbarView;
        this.waitingsoundItem = waitingsoundItem;
        this.welcomingmessageItem = welcomingmessageItem;
    }

    public LinearLayout getRootView() {
        return this.rootView;
    }

    /**
     * No parent, so the returned layout is detached and its root layout parameters are not
     * resolved against any container.
     */
    public static FragmentQueueInfoBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static FragmentQueueInfoBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflates unattached even when attaching is wanted, so that bind receives the screen's
        // root and not the parent ViewGroup; the manual addView below does the attaching.
        View inflate = layoutInflater.inflate(R.layout.fragment_queue_info, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Looks up each required view in turn, updating missingId before each lookup so that a failure
     * is always reported against the right id.
     */
    public static FragmentQueueInfoBinding bind(View view) {
        // Starts at the first id in the chain; if the very first lookup fails, this is the name
        // the exception reports.
        int missingId = R.id.caller_experience_title;
        ValtatixTextView callerExperienceTitle = (ValtatixTextView) view.findViewById(R.id.caller_experience_title);
        if (callerExperienceTitle != null) {
            missingId = 2131296503;
            ValtatixTitleValueView callstrategyItem = (ValtatixTitleValueView) view.findViewById(2131296503);
            if (callstrategyItem != null) {
                missingId = 2131296735;
                SettingFavouriteView favoriteItem = (SettingFavouriteView) view.findViewById(2131296735);
                if (favoriteItem != null) {
                    missingId = 2131297001;
                    RelativeLayout membersRow = (RelativeLayout) view.findViewById(2131297001);
                    if (membersRow != null) {
                        missingId = R.id.members_title;
                        ValtatixTextView membersTitle = (ValtatixTextView) view.findViewById(R.id.members_title);
                        if (membersTitle != null) {
                            missingId = 2131297070;
                            ImageView navigate = (ImageView) view.findViewById(2131297070);
                            if (navigate != null) {
                                missingId = 2131297114;
                                ValtatixTitleValueView openhoursItem = (ValtatixTitleValueView) view.findViewById(2131297114);
                                if (openhoursItem != null) {
                                    missingId = R.id.other_settings_title;
                                    ValtatixTextView otherSettingsTitle = (ValtatixTextView) view.findViewById(R.id.other_settings_title);
                                    if (otherSettingsTitle != null) {
                                        missingId = 2131297221;
                                        ValtatixTextView queueLoggedInCount = (ValtatixTextView) view.findViewById(2131297221);
                                        if (queueLoggedInCount != null) {
                                            missingId = 2131297225;
                                            // The included setting row is found as a plain View
                                            // because its type belongs to the included layout; it
                                            // is checked for null before being bound.
                                            View queueNameSettingView = view.findViewById(2131297225);
                                            if (queueNameSettingView != null) {
                                                // Delegates to the included layout's bind, which
                                                // looks up its own children; if that fails, its
                                                // exception escapes from here before missingId moves
                                                // on.
                                                SettingsRegularOptionBinding queueNameSetting = SettingsRegularOptionBinding.bind(queueNameSettingView);
                                                missingId = 2131297232;
                                                ValtatixTextView queueSubstatus = (ValtatixTextView) view.findViewById(2131297232);
                                                if (queueSubstatus != null) {
                                                    missingId = R.id.separator_call_method;
                                                    View separatorCallMethodView = view.findViewById(R.id.separator_call_method);
                                                    if (separatorCallMethodView != null) {
                                                        // Each separator is bound right after its view is
                                                        // found, so later failures throw after some child
                                                        // bindings have already been built; those partial
                                                        // objects are simply dropped.
                                                        DividerBinding separatorCallMethod = DividerBinding.bind(separatorCallMethodView);
                                                        missingId = R.id.separator_call_method2;
                                                        View separatorCallMethod2View = view.findViewById(R.id.separator_call_method2);
                                                        if (separatorCallMethod2View != null) {
                                                            DividerBinding separatorCallMethod2 = DividerBinding.bind(separatorCallMethod2View);
                                                            missingId = R.id.separator_call_method3;
                                                            View separatorCallMethod3View = view.findViewById(R.id.separator_call_method3);
                                                            if (separatorCallMethod3View != null) {
                                                                DividerBinding separatorCallMethod3 = DividerBinding.bind(separatorCallMethod3View);
                                                                missingId = R.id.separator_call_method4;
                                                                View separatorCallMethod4View = view.findViewById(R.id.separator_call_method4);
                                                                if (separatorCallMethod4View != null) {
                                                                    DividerBinding separatorCallMethod4 = DividerBinding.bind(separatorCallMethod4View);
                                                                    missingId = R.id.separator_members_ite2m;
                                                                    // The field and id names are spelled as they stand
                                                                    // in the layout; renaming either one without the
                                                                    // other breaks this lookup.
                                                                    View separatorMembersIte2mView = view.findViewById(R.id.separator_members_ite2m);
                                                                    if (separatorMembersIte2mView != null) {
                                                                        DividerBinding separatorMembersIte2m = DividerBinding.bind(separatorMembersIte2mView);
                                                                        missingId = R.id.separator_members_item1;
                                                                        View separatorMembersItem1View = view.findViewById(R.id.separator_members_item1);
                                                                        if (separatorMembersItem1View != null) {
                                                                            DividerBinding separatorMembersItem1 = DividerBinding.bind(separatorMembersItem1View);
                                                                            missingId = R.id.separator_members_item3;
                                                                            View separatorMembersItem3View = view.findViewById(R.id.separator_members_item3);
                                                                            if (separatorMembersItem3View != null) {
                                                                                // For example, if the third members separator is
                                                                                // missing, missingId holds
                                                                                // R.id.separator_members_item3 at this point. The
                                                                                // bindings for the six earlier dividers and the
                                                                                // setting row already exist, and the throw below
                                                                                // names separator_members_item3.
                                                                                DividerBinding separatorMembersItem3 = DividerBinding.bind(separatorMembersItem3View);
                                                                                missingId = 2131297447;
                                                                                ValtatixTitleValueView statisticsItem = (ValtatixTitleValueView) view.findViewById(2131297447);
                                                                                if (statisticsItem != null) {
                                                                                    missingId = 2131297498;
                                                                                    // This toolbar id is also looked up in
                                                                                    // FragmentReferBinding, so the same resource id is
                                                                                    // used for the toolbar in both layouts.
                                                                                    ValtatixToolbarView valtatixToolbarView = (ValtatixToolbarView) view.findViewById(2131297498);
                                                                                    if (valtatixToolbarView != null) {
                                                                                        missingId = 2131297671;
                                                                                        ValtatixTitleValueView waitingsoundItem = (ValtatixTitleValueView) view.findViewById(2131297671);
                                                                                        if (waitingsoundItem != null) {
                                                                                            missingId = 2131297678;
                                                                                            ValtatixTitleValueView welcomingmessageItem = (ValtatixTitleValueView) view.findViewById(2131297678);
                                                                                            if (welcomingmessageItem != null) {
                                                                                                // Only reached when all twenty-two lookups
                                                                                                // succeeded; the root view is cast to LinearLayout
                                                                                                // here, which throws ClassCastException if the
                                                                                                // layout's root is another type.
                                                                                                return new FragmentQueueInfoBinding((LinearLayout) view, callerExperienceTitle, callstrategyItem, favoriteItem, membersRow, membersTitle, navigate, openhoursItem, otherSettingsTitle, queueLoggedInCount, queueNameSetting, queueSubstatus, separatorCallMethod, separatorCallMethod2, separatorCallMethod3, separatorCallMethod4, separatorMembersIte2m, separatorMembersItem1, separatorMembersItem3, statisticsItem, valtatixToolbarView, waitingsoundItem, welcomingmessageItem);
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
            }
        }
        // Reports the last id written to missingId, which is always the first lookup in the chain
        // that returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
