/*
 * Binds the refer screen, which shows a number in a container together with a circle icon, a phone
 * icon, a profile status view, a toolbar and a CoordinatorLayout named for snackbars. Inflate
 * produces the root view and passes it to bind. Bind resolves the eight children by id in order
 * and constructs the holder only when every one is present; otherwise it throws a
 * NullPointerException naming the first absent id.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.CircleIcon;
import se.valtatix.android.otg.shared.view.ProfilestatusView;
import se.valtatix.android.otg.shared.view.ValtatixTextView;
import se.valtatix.android.otg.shared.view.ValtatixToolbarView;

public final class FragmentReferBinding {
    public final CircleIcon circleNumber;
    public final ImageView iconPhone;
    public final RelativeLayout iconPhoneHolder;
    public final ValtatixTextView referNumber;
    public final ConstraintLayout referNumberContainer;
    public final ProfilestatusView referProfileStatusView;
    /**
     * Typed as CoordinatorLayout rather than a plain container, so code that anchors to it gets
     * the coordinator's behaviour.
     */
    public final CoordinatorLayout snackbarHolder;
    public final ValtatixToolbarView valtatixToolbarView;
    /**
     * The layout root, cast from the view handed to bind.
     */
    private final RelativeLayout rootView;

    /**
     * Returns rootView typed as View.
     */
    public View getRoot() {
        return getRootView();
    }

    /**
     * Only bind calls this, and only once all eight children have been found.
     */
    private FragmentReferBinding(RelativeLayout rootView, CircleIcon circleNumber, ImageView iconPhone, RelativeLayout iconPhoneHolder, ValtatixTextView referNumber, ConstraintLayout referNumberContainer, ProfilestatusView referProfileStatusView, CoordinatorLayout snackbarHolder, ValtatixToolbarView valtatixToolbarView) {
        this.rootView = rootView;
        this.circleNumber = circleNumber;
        this.iconPhone = iconPhone;
        this.iconPhoneHolder = iconPhoneHolder;
        this.referNumber = referNumber;
        this.referNumberContainer = referNumberContainer;
        this.referProfileStatusView = referProfileStatusView;
        this.snackbarHolder = snackbarHolder;
        this.valtatixToolbarView = valtatixToolbarView;
    }

    public RelativeLayout getRootView() {
        return this.rootView;
    }

    /**
     * Inflates without a parent and leaves the view detached.
     */
    public static FragmentReferBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static FragmentReferBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The inflater is told not to attach, so it returns the refer root itself; when
        // attachToParent is true the root is added to viewGroup on the next line instead.
        View inflate = layoutInflater.inflate(R.layout.fragment_refer, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static FragmentReferBinding bind(View view) {
        // missingId always holds the id of the lookup in progress, starting with the circle icon.
        int missingId = R.id.circle_number;
        CircleIcon circleNumber = (CircleIcon) view.findViewById(R.id.circle_number);
        if (circleNumber != null) {
            missingId = 2131296851;
            ImageView iconPhone = (ImageView) view.findViewById(2131296851);
            if (iconPhone != null) {
                missingId = R.id.icon_phone_holder;
                RelativeLayout iconPhoneHolder = (RelativeLayout) view.findViewById(R.id.icon_phone_holder);
                if (iconPhoneHolder != null) {
                    missingId = 2131297252;
                    ValtatixTextView referNumber = (ValtatixTextView) view.findViewById(2131297252);
                    if (referNumber != null) {
                        missingId = 2131297253;
                        ConstraintLayout referNumberContainer = (ConstraintLayout) view.findViewById(2131297253);
                        if (referNumberContainer != null) {
                            missingId = 2131297254;
                            ProfilestatusView referProfileStatusView = (ProfilestatusView) view.findViewById(2131297254);
                            if (referProfileStatusView != null) {
                                missingId = 2131297421;
                                CoordinatorLayout snackbarHolder = (CoordinatorLayout) view.findViewById(2131297421);
                                if (snackbarHolder != null) {
                                    missingId = 2131297498;
                                    ValtatixToolbarView valtatixToolbarView = (ValtatixToolbarView) view.findViewById(2131297498);
                                    if (valtatixToolbarView != null) {
                                        // The final cast requires the layout's root to be a
                                        // RelativeLayout; the other eight views are already known
                                        // to be non-null here.
                                        return new FragmentReferBinding((RelativeLayout) view, circleNumber, iconPhone, iconPhoneHolder, referNumber, referNumberContainer, referProfileStatusView, snackbarHolder, valtatixToolbarView);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if every view up to the snackbar holder exists but the toolbar does not,
        // missingId is the toolbar's id and its resource name is put into the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
