/*
 * Wraps the conference screen layout in an object that exposes twenty-two of its views. These
 * include the app bar and collapsing toolbar, a scroll view, a member RecyclerView, text, switch,
 * icon and button views, and a nested binding for the empty-participants section. inflate builds
 * the tree and hands it to bind. bind resolves each id in a fixed order, delegates the
 * no_participants_layout subtree to EmptyStateNoParticipantsBinding.bind, and returns an instance
 * only when every lookup succeeds. The first absent id stops the process with a
 * NullPointerException that names it, so a built binding has no null fields.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.CircleIcon;
import se.valtatix.android.otg.shared.view.ValtatixBtnCircular;
import se.valtatix.android.otg.shared.view.ValtatixSwitch;
import se.valtatix.android.otg.shared.view.ValtatixTextView;
import se.valtatix.android.otg.shared.view.ValtatixToolbarView;

public final class ViewConferenceBinding implements ViewBinding {
    /**
     * Private; getRoot returns it typed as RelativeLayout, matching the cast that bind applies.
     */
    private final RelativeLayout rootView;

    public final AppBarLayout appBarLayout;

    public final ValtatixBtnCircular callConfBtn;

    public final CollapsingToolbarLayout collapsingToolbar;

    public final CircleIcon confSwitchLayout;

    public final ImageView conferenceCall;

    public final RelativeLayout conferenceCallLayout;

    public final CircleIcon conferenceIconLayout;

    /**
     * Only the view handle is stored; bind sets no adapter or layout manager, so callers must
     * supply them.
     */
    public final RecyclerView conferenceMembersList;

    public final ValtatixTextView conferenceMembersTitle;

    public final ValtatixTextView conferenceNumberText;

    public final ValtatixTextView conferenceOpenText;

    public final ValtatixTextView conferencePincodeText;

    public final ValtatixSwitch conferenceSwitch;

    public final CircleIcon internationalLayout;

    public final RelativeLayout internationalNumberRow;

    public final ValtatixTextView internationalNumberText;

    public final ImageView internationalOpenIcon;

    public final ValtatixBtnCircular inviteConfBtn;

    /**
     * Not a view but a binding over the no_participants_layout subtree; that section's views are
     * reached through this object's own fields.
     */
    public final EmptyStateNoParticipantsBinding noParticipantsLayoutContainer;

    public final CircleIcon pinIconLayout;

    public final NestedScrollView scrollview;

    public final ValtatixToolbarView valtatixToolbarView;

    /**
     * Private and called only by bind, with arguments in field order. Adding a view means changing
     * the parameter list, the assignments and the bind call together.
     */
    private ViewConferenceBinding(RelativeLayout rootView, AppBarLayout appBarLayout,
            ValtatixBtnCircular callConfBtn, CollapsingToolbarLayout collapsingToolbar,
            CircleIcon confSwitchLayout, ImageView conferenceCall,
            RelativeLayout conferenceCallLayout, CircleIcon conferenceIconLayout,
            RecyclerView conferenceMembersList, ValtatixTextView conferenceMembersTitle,
            ValtatixTextView conferenceNumberText, ValtatixTextView conferenceOpenText,
            ValtatixTextView conferencePincodeText, ValtatixSwitch conferenceSwitch,
            CircleIcon internationalLayout, RelativeLayout internationalNumberRow,
            ValtatixTextView internationalNumberText, ImageView internationalOpenIcon,
            ValtatixBtnCircular inviteConfBtn,
            EmptyStateNoParticipantsBinding noParticipantsLayoutContainer,
            CircleIcon pinIconLayout, NestedScrollView scrollview,
            ValtatixToolbarView valtatixToolbarView) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.callConfBtn = callConfBtn;
        this.collapsingToolbar = collapsingToolbar;
        this.confSwitchLayout = confSwitchLayout;
        this.conferenceCall = conferenceCall;
        this.conferenceCallLayout = conferenceCallLayout;
        this.conferenceIconLayout = conferenceIconLayout;
        this.conferenceMembersList = conferenceMembersList;
        this.conferenceMembersTitle = conferenceMembersTitle;
        this.conferenceNumberText = conferenceNumberText;
        this.conferenceOpenText = conferenceOpenText;
        this.conferencePincodeText = conferencePincodeText;
        this.conferenceSwitch = conferenceSwitch;
        this.internationalLayout = internationalLayout;
        this.internationalNumberRow = internationalNumberRow;
        this.internationalNumberText = internationalNumberText;
        this.internationalOpenIcon = internationalOpenIcon;
        this.inviteConfBtn = inviteConfBtn;
        this.noParticipantsLayoutContainer = noParticipantsLayoutContainer;
        this.pinIconLayout = pinIconLayout;
        this.scrollview = scrollview;
        this.valtatixToolbarView = valtatixToolbarView;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ViewConferenceBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent, so the root has no container layout params and stays detached.
        return inflate(inflater, null, false);
    }

    public static ViewConferenceBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's own root, and parent is used only
        // to build its layout params. Attaching then happens explicitly, and a true flag with a
        // null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.view_conference, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ViewConferenceBinding bind(View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        // Labeled block: a null lookup breaks out with id still holding that view's id, which the
        // code after the block turns into the error message.
        missingId: {
            // Lookups run in field order. When several views are absent, only the first in this
            // order is reported.
            id = R.id.app_bar_layout;
            AppBarLayout appBarLayout = rootView.findViewById(id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.callConfBtn;
            ValtatixBtnCircular callConfBtn = rootView.findViewById(id);
            if (callConfBtn == null) {
                break missingId;
            }

            id = R.id.collapsing_toolbar;
            CollapsingToolbarLayout collapsingToolbar = rootView.findViewById(id);
            if (collapsingToolbar == null) {
                break missingId;
            }

            id = R.id.conf_switch_layout;
            CircleIcon confSwitchLayout = rootView.findViewById(id);
            if (confSwitchLayout == null) {
                break missingId;
            }

            id = R.id.conferenceCall;
            ImageView conferenceCall = rootView.findViewById(id);
            if (conferenceCall == null) {
                break missingId;
            }

            id = R.id.conference_call_layout;
            RelativeLayout conferenceCallLayout = rootView.findViewById(id);
            if (conferenceCallLayout == null) {
                break missingId;
            }

            id = R.id.conference_icon_layout;
            CircleIcon conferenceIconLayout = rootView.findViewById(id);
            if (conferenceIconLayout == null) {
                break missingId;
            }

            id = R.id.conference_members_list;
            RecyclerView conferenceMembersList = rootView.findViewById(id);
            if (conferenceMembersList == null) {
                break missingId;
            }

            id = R.id.conference_members_title;
            ValtatixTextView conferenceMembersTitle = rootView.findViewById(id);
            if (conferenceMembersTitle == null) {
                break missingId;
            }

            id = R.id.conference_number_text;
            ValtatixTextView conferenceNumberText = rootView.findViewById(id);
            if (conferenceNumberText == null) {
                break missingId;
            }

            id = R.id.conferenceOpenText;
            ValtatixTextView conferenceOpenText = rootView.findViewById(id);
            if (conferenceOpenText == null) {
                break missingId;
            }

            id = R.id.conferencePincodeText;
            ValtatixTextView conferencePincodeText = rootView.findViewById(id);
            if (conferencePincodeText == null) {
                break missingId;
            }

            id = R.id.conferenceSwitch;
            ValtatixSwitch conferenceSwitch = rootView.findViewById(id);
            if (conferenceSwitch == null) {
                break missingId;
            }

            id = R.id.international_layout;
            CircleIcon internationalLayout = rootView.findViewById(id);
            if (internationalLayout == null) {
                break missingId;
            }

            id = R.id.international_number_row;
            RelativeLayout internationalNumberRow = rootView.findViewById(id);
            if (internationalNumberRow == null) {
                break missingId;
            }

            id = R.id.international_number_text;
            ValtatixTextView internationalNumberText = rootView.findViewById(id);
            if (internationalNumberText == null) {
                break missingId;
            }

            id = R.id.international_open_icon;
            ImageView internationalOpenIcon = rootView.findViewById(id);
            if (internationalOpenIcon == null) {
                break missingId;
            }

            id = R.id.inviteConfBtn;
            ValtatixBtnCircular inviteConfBtn = rootView.findViewById(id);
            if (inviteConfBtn == null) {
                break missingId;
            }

            // The included section is first looked up as a plain View, so its absence is reported
            // like any other missing id.
            id = R.id.no_participants_layout;
            View noParticipantsLayout = rootView.findViewById(id);
            if (noParticipantsLayout == null) {
                break missingId;
            }
            // The nested bind runs on the found subtree before the remaining lookups. Anything it
            // throws propagates out of this method unchanged, and it cannot change the local id.
            EmptyStateNoParticipantsBinding noParticipantsLayoutContainer = EmptyStateNoParticipantsBinding.bind(noParticipantsLayout);

            // Lookups resume after the nested binding is built, so a missing pin_icon_layout is
            // reported only if the nested bind returned normally.
            id = R.id.pin_icon_layout;
            CircleIcon pinIconLayout = rootView.findViewById(id);
            if (pinIconLayout == null) {
                break missingId;
            }

            id = R.id.scrollview;
            NestedScrollView scrollview = rootView.findViewById(id);
            if (scrollview == null) {
                break missingId;
            }

            id = R.id.valtatixToolbarView;
            ValtatixToolbarView valtatixToolbarView = rootView.findViewById(id);
            if (valtatixToolbarView == null) {
                break missingId;
            }

            // The root cast comes last, so a root that is not a RelativeLayout throws
            // ClassCastException only after every child lookup succeeded.
            return new ViewConferenceBinding((RelativeLayout) rootView, appBarLayout, callConfBtn,
                    collapsingToolbar, confSwitchLayout, conferenceCall, conferenceCallLayout,
                    conferenceIconLayout, conferenceMembersList, conferenceMembersTitle,
                    conferenceNumberText, conferenceOpenText, conferencePincodeText, conferenceSwitch,
                    internationalLayout, internationalNumberRow, internationalNumberText,
                    internationalOpenIcon, inviteConfBtn, noParticipantsLayoutContainer,
                    pinIconLayout, scrollview, valtatixToolbarView);
        }
        // Example: if conferenceSwitch is absent, the twelve lookups before it succeed, id holds
        // R.id.conferenceSwitch, and the message ends with that id's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
