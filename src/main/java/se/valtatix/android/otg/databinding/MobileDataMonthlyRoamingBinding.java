/*
 * Binds the mobile_data_monthly_roaming layout: a LinearLayout with a block-data switch row and
 * two SimcardView entries. inflate produces the root and hands it to bind. bind checks the switch
 * and both SIM views by ID, then constructs the binding. The first missing ID ends bind with a
 * NullPointerException that names it.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.features.settings.mobile.mobiledata.SimcardView;
import se.valtatix.android.otg.shared.view.ValtatixSwitchListItem;

/**
 * ViewBinding class for {@link se.valtatix.android.otg.R.layout#mobile_data_monthly_roaming}
 */
@SuppressWarnings("unused")
public final class MobileDataMonthlyRoamingBinding {
    /**
     * Private root, returned as View by getRoot and as LinearLayout by getRoot_2.
     */
    private final LinearLayout rootView;
    public final ValtatixSwitchListItem blockDataSwitch;
    /**
     * Refers to the same object as rootView, because bind assigns it from the root cast rather
     * than from an ID lookup. Callers can reach the root through this public field without calling
     * getRoot_2.
     */
    public final LinearLayout monthlyRoamingRootview;
    public final SimcardView roamingSimcard1;
    public final SimcardView roamingSimcard2;

    private MobileDataMonthlyRoamingBinding(LinearLayout rootView,
            ValtatixSwitchListItem blockDataSwitch, LinearLayout monthlyRoamingRootview,
            SimcardView roamingSimcard1, SimcardView roamingSimcard2) {
        this.rootView = rootView;
        this.blockDataSwitch = blockDataSwitch;
        this.monthlyRoamingRootview = monthlyRoamingRootview;
        this.roamingSimcard1 = roamingSimcard1;
        this.roamingSimcard2 = roamingSimcard2;
    }

    @NonNull
    public View getRoot() {
        return getRoot_2();
    }

    @NonNull
    public LinearLayout getRoot_2() {
        return rootView;
    }

    @NonNull
    public static MobileDataMonthlyRoamingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MobileDataMonthlyRoamingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so bind gets the layout root. An attach request then adds that
        // root to the parent, which must not be null.
        View root = inflater.inflate(R.layout.mobile_data_monthly_roaming, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MobileDataMonthlyRoamingBinding bind(@NonNull View rootView) {
        int id;
        // When a check fails, id still holds the failing ID, so the message names the absent view.
        // For example, if only roaming_simcard2 is missing, the first two lookups succeed and the
        // message names roaming_simcard2.
        missingId: {
            id = R.id.block_data_switch;
            ValtatixSwitchListItem blockDataSwitch = rootView.findViewById(id);
            if (blockDataSwitch == null) {
                break missingId;
            }

            // The root view itself serves as the monthly roaming root view
            LinearLayout monthlyRoamingRootview = (LinearLayout) rootView;

            // The two SIM views are separate IDs of the same type. Both are required, so a layout
            // showing only one SIM still needs the second element present.
            id = R.id.roaming_simcard1;
            SimcardView roamingSimcard1 = rootView.findViewById(id);
            if (roamingSimcard1 == null) {
                break missingId;
            }

            id = R.id.roaming_simcard2;
            SimcardView roamingSimcard2 = rootView.findViewById(id);
            if (roamingSimcard2 == null) {
                break missingId;
            }

            // rootView is cast to LinearLayout a second time for the root field. That cast cannot
            // fail once the earlier cast has succeeded.
            return new MobileDataMonthlyRoamingBinding((LinearLayout) rootView, blockDataSwitch,
                    monthlyRoamingRootview, roamingSimcard1, roamingSimcard2);
        }
        // Resource name of the failing ID, used in the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
