/*
 * Binds the mobile_data layout: a RelativeLayout holding an error text, a toolbar and three
 * feature views for roaming, usage and a premium prompt. inflate creates the tree and passes its
 * root to bind. bind finds each of the five views by ID in a fixed order and constructs the
 * binding only after all are present. The first absent ID ends bind with a NullPointerException
 * that names it. Each field's declared type must match the class of the element under its ID,
 * because the assignments in bind are checked casts.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.features.settings.mobile.mobiledata.MonthlyRoamingView;
import se.valtatix.android.otg.features.settings.mobile.mobiledata.MonthlyUsageView;
import se.valtatix.android.otg.features.settings.mobile.mobiledata.PromotePremiumView;
import se.valtatix.android.otg.shared.view.ValtatixTextView;
import se.valtatix.android.otg.shared.view.ValtatixToolbarView;

/**
 * ViewBinding class for {@link se.valtatix.android.otg.R.layout#mobile_data}
 */
@SuppressWarnings("unused")
public final class MobileDataBinding {
    /**
     * Private root, exposed as View by getRoot and as RelativeLayout by getRoot_2. bind casts to
     * RelativeLayout, which fails with ClassCastException for any other root type.
     */
    private final RelativeLayout rootView;
    /**
     * Text view for the roaming error; it is found and checked first in bind.
     */
    public final ValtatixTextView globalMobileRoamingError;
    /**
     * The three feature views are typed as their own classes, so callers can use their methods
     * directly without casting.
     */
    public final MonthlyRoamingView monthlyRoamingView;
    public final MonthlyUsageView monthlyUsageView;
    public final PromotePremiumView promotePremiumView;
    /**
     * Looked up by the same valtatixToolbarView ID that FragmentVmSettingsBinding uses. Each
     * binding searches only within its own root, so the two do not collide.
     */
    public final ValtatixToolbarView valtatixToolbarView;

    private MobileDataBinding(RelativeLayout rootView, ValtatixTextView globalMobileRoamingError,
            MonthlyRoamingView monthlyRoamingView, MonthlyUsageView monthlyUsageView,
            PromotePremiumView promotePremiumView, ValtatixToolbarView valtatixToolbarView) {
        this.rootView = rootView;
        this.globalMobileRoamingError = globalMobileRoamingError;
        this.monthlyRoamingView = monthlyRoamingView;
        this.monthlyUsageView = monthlyUsageView;
        this.promotePremiumView = promotePremiumView;
        this.valtatixToolbarView = valtatixToolbarView;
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
    public static MobileDataBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MobileDataBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so the root returned is the layout's own. Attaching to the
        // parent, which must then be non-null, happens as a separate step.
        View root = inflater.inflate(R.layout.mobile_data, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MobileDataBinding bind(@NonNull View rootView) {
        int id;
        // Order of lookups: error text, roaming, usage, premium, toolbar. When several views are
        // absent, only the first in this order is reported, because the break skips every later
        // check.
        missingId: {
            id = R.id.global_mobile_roaming_error;
            ValtatixTextView globalMobileRoamingError = rootView.findViewById(id);
            if (globalMobileRoamingError == null) {
                break missingId;
            }

            id = R.id.monthly_roaming_view;
            MonthlyRoamingView monthlyRoamingView = rootView.findViewById(id);
            if (monthlyRoamingView == null) {
                break missingId;
            }

            id = R.id.monthly_usage_view;
            MonthlyUsageView monthlyUsageView = rootView.findViewById(id);
            if (monthlyUsageView == null) {
                break missingId;
            }

            id = R.id.promote_premium_view;
            PromotePremiumView promotePremiumView = rootView.findViewById(id);
            if (promotePremiumView == null) {
                break missingId;
            }

            id = R.id.valtatixToolbarView;
            ValtatixToolbarView valtatixToolbarView = rootView.findViewById(id);
            if (valtatixToolbarView == null) {
                break missingId;
            }

            // Every argument is non-null at this point because each lookup was checked before
            // reaching the return.
            return new MobileDataBinding((RelativeLayout) rootView, globalMobileRoamingError,
                    monthlyRoamingView, monthlyUsageView, promotePremiumView, valtatixToolbarView);
        }
        // getResourceName turns the last value of id into a readable resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
