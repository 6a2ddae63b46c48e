/*
 * Gives typed access to the fragment_esim layout. Its LinearLayout root holds download and order
 * sections with their buttons and texts, six divider includes, a pin option include, a spacer and
 * a toolbar. Views from included layouts are not stored directly. bind wraps each one in its own
 * nested binding (DividerBinding or SettingsRegularOptionBinding) by calling that class's bind on
 * the included root. As in the other bindings, both inflate overloads end in bind. bind throws a
 * NullPointerException naming the first required ID it cannot resolve.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.btn.ValtatixBtnProgress;
import se.valtatix.android.otg.shared.view.ValtatixTextView;
import se.valtatix.android.otg.shared.view.ValtatixToolbarView;

public final class FragmentEsimBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout downloadContainer;

    /**
     * The download and order buttons share the ValtatixBtnProgress type, and the description and
     * sub texts are all ValtatixTextView. Only constructor argument order keeps each one in the
     * right field.
     */
    @NonNull
    public final ValtatixBtnProgress downloadProfileButton;

    @NonNull
    public final ValtatixTextView downloadProfileDescriptionText;

    @NonNull
    public final ValtatixTextView downloadProfileFinlandMobileIdInfo;

    @NonNull
    public final ValtatixTextView downloadProfileSubText;

    /**
     * Holds a nested DividerBinding, not the divider view. The included view's root is reached
     * through that binding.
     */
    @NonNull
    public final DividerBinding gsSeparatorDownload;

    @NonNull
    public final DividerBinding gsSeparatorDownloadBelow;

    @NonNull
    public final DividerBinding gsSeparatorOrder;

    @NonNull
    public final DividerBinding gsSeparatorOrderBelow;

    @NonNull
    public final DividerBinding gsSeparatorPin;

    @NonNull
    public final DividerBinding gsSeparatorPinBelow;

    @NonNull
    public final LinearLayout orderContainer;

    @NonNull
    public final ValtatixBtnProgress orderProfileButton;

    @NonNull
    public final ValtatixTextView orderProfileDescriptionText;

    @NonNull
    public final ValtatixTextView orderProfileSubText;

    /**
     * A nested SettingsRegularOptionBinding built from the included view found under the pin ID.
     */
    @NonNull
    public final SettingsRegularOptionBinding pin;

    /**
     * Kept as a plain View, so bind does no cast for it.
     */
    @NonNull
    public final View spacerFinlandNoOtherSim;

    @NonNull
    public final ValtatixToolbarView valtatixToolbarView;

    /**
     * Private, so instances come only from bind, which passes the constructor only non-null views
     * and nested bindings.
     */
    private FragmentEsimBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout downloadContainer,
            @NonNull ValtatixBtnProgress downloadProfileButton,
            @NonNull ValtatixTextView downloadProfileDescriptionText,
            @NonNull ValtatixTextView downloadProfileFinlandMobileIdInfo,
            @NonNull ValtatixTextView downloadProfileSubText,
            @NonNull DividerBinding gsSeparatorDownload,
            @NonNull DividerBinding gsSeparatorDownloadBelow,
            @NonNull DividerBinding gsSeparatorOrder,
            @NonNull DividerBinding gsSeparatorOrderBelow,
            @NonNull DividerBinding gsSeparatorPin,
            @NonNull DividerBinding gsSeparatorPinBelow,
            @NonNull LinearLayout orderContainer,
            @NonNull ValtatixBtnProgress orderProfileButton,
            @NonNull ValtatixTextView orderProfileDescriptionText,
            @NonNull ValtatixTextView orderProfileSubText,
            @NonNull SettingsRegularOptionBinding pin,
            @NonNull View spacerFinlandNoOtherSim,
            @NonNull ValtatixToolbarView valtatixToolbarView) {
        this.rootView = rootView;
        this.downloadContainer = downloadContainer;
        this.downloadProfileButton = downloadProfileButton;
        this.downloadProfileDescriptionText = downloadProfileDescriptionText;
        this.downloadProfileFinlandMobileIdInfo = downloadProfileFinlandMobileIdInfo;
        this.downloadProfileSubText = downloadProfileSubText;
        this.gsSeparatorDownload = gsSeparatorDownload;
        this.gsSeparatorDownloadBelow = gsSeparatorDownloadBelow;
        this.gsSeparatorOrder = gsSeparatorOrder;
        this.gsSeparatorOrderBelow = gsSeparatorOrderBelow;
        this.gsSeparatorPin = gsSeparatorPin;
        this.gsSeparatorPinBelow = gsSeparatorPinBelow;
        this.orderContainer = orderContainer;
        this.orderProfileButton = orderProfileButton;
        this.orderProfileDescriptionText = orderProfileDescriptionText;
        this.orderProfileSubText = orderProfileSubText;
        this.pin = pin;
        this.spacerFinlandNoOtherSim = spacerFinlandNoOtherSim;
        this.valtatixToolbarView = valtatixToolbarView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEsimBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent, so the root is created without container layout params and
        // is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEsimBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Uses attachToRoot false so that inflate returns the layout root, which bind needs. The
        // optional attach is done afterward with addView. That call needs a non-null parent
        // whenever attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_esim, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentEsimBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores the ID it is about to look up, so a break leaves id set to the missing
        // view. The checks follow field order, and the first absent view in that order is the one
        // reported.
        missingId: {
            id = R.id.download_container;
            LinearLayout downloadContainer = (LinearLayout) rootView.findViewById(id);
            if (downloadContainer == null) {
                break missingId;
            }

            id = R.id.download_profile_button;
            ValtatixBtnProgress downloadProfileButton = (ValtatixBtnProgress) rootView.findViewById(id);
            if (downloadProfileButton == null) {
                break missingId;
            }

            id = R.id.download_profile_description_text;
            ValtatixTextView downloadProfileDescriptionText = (ValtatixTextView) rootView.findViewById(id);
            if (downloadProfileDescriptionText == null) {
                break missingId;
            }

            id = R.id.download_profile_finland_mobile_id_info;
            ValtatixTextView downloadProfileFinlandMobileIdInfo = (ValtatixTextView) rootView.findViewById(id);
            if (downloadProfileFinlandMobileIdInfo == null) {
                break missingId;
            }

            id = R.id.download_profile_sub_text;
            ValtatixTextView downloadProfileSubText = (ValtatixTextView) rootView.findViewById(id);
            if (downloadProfileSubText == null) {
                break missingId;
            }

            id = R.id.gs_separator_download;
            View gsSeparatorDownload = rootView.findViewById(id);
            if (gsSeparatorDownload == null) {
                break missingId;
            }
            // The nested binding is built right after its view is found, before the later lookups.
            // If a later view is missing, the nested bindings already made are simply dropped with
            // the exception.
            DividerBinding binding_gsSeparatorDownload = DividerBinding.bind(gsSeparatorDownload);

            id = R.id.gs_separator_download_below;
            View gsSeparatorDownloadBelow = rootView.findViewById(id);
            if (gsSeparatorDownloadBelow == null) {
                break missingId;
            }
            DividerBinding binding_gsSeparatorDownloadBelow = DividerBinding.bind(gsSeparatorDownloadBelow);

            id = R.id.gs_separator_order;
            View gsSeparatorOrder = rootView.findViewById(id);
            if (gsSeparatorOrder == null) {
                break missingId;
            }
            DividerBinding binding_gsSeparatorOrder = DividerBinding.bind(gsSeparatorOrder);

            id = R.id.gs_separator_order_below;
            View gsSeparatorOrderBelow = rootView.findViewById(id);
            if (gsSeparatorOrderBelow == null) {
                break missingId;
            }
            DividerBinding binding_gsSeparatorOrderBelow = DividerBinding.bind(gsSeparatorOrderBelow);

            id = R.id.gs_separator_pin;
            View gsSeparatorPin = rootView.findViewById(id);
            if (gsSeparatorPin == null) {
                break missingId;
            }
            DividerBinding binding_gsSeparatorPin = DividerBinding.bind(gsSeparatorPin);

            id = R.id.gs_separator_pin_below;
            View gsSeparatorPinBelow = rootView.findViewById(id);
            if (gsSeparatorPinBelow == null) {
                break missingId;
            }
            DividerBinding binding_gsSeparatorPinBelow = DividerBinding.bind(gsSeparatorPinBelow);

            id = R.id.order_container;
            LinearLayout orderContainer = (LinearLayout) rootView.findViewById(id);
            if (orderContainer == null) {
                break missingId;
            }

            id = R.id.order_profile_button;
            ValtatixBtnProgress orderProfileButton = (ValtatixBtnProgress) rootView.findViewById(id);
            if (orderProfileButton == null) {
                break missingId;
            }

            id = R.id.order_profile_description_text;
            ValtatixTextView orderProfileDescriptionText = (ValtatixTextView) rootView.findViewById(id);
            if (orderProfileDescriptionText == null) {
                break missingId;
            }

            id = R.id.order_profile_sub_text;
            ValtatixTextView orderProfileSubText = (ValtatixTextView) rootView.findViewById(id);
            if (orderProfileSubText == null) {
                break missingId;
            }

            id = R.id.pin;
            // Looked up as plain View because it is the root of an included layout. Only the
            // nested binding on the next line is stored.
            View pin = rootView.findViewById(id);
            if (pin == null) {
                break missingId;
            }
            SettingsRegularOptionBinding binding_pin = SettingsRegularOptionBinding.bind(pin);

            id = R.id.spacer_finland_no_other_sim;
            View spacerFinlandNoOtherSim = rootView.findViewById(id);
            if (spacerFinlandNoOtherSim == null) {
                break missingId;
            }

            id = R.id.valtatix_toolbar_view;
            ValtatixToolbarView valtatixToolbarView = (ValtatixToolbarView) rootView.findViewById(id);
            if (valtatixToolbarView == null) {
                break missingId;
            }

            // The return is reached only after all nineteen lookups succeed. Views with the same
            // type sit next to each other here, so reordering arguments would still compile but
            // bind the wrong view to a field.
            return new FragmentEsimBinding((LinearLayout) rootView, downloadContainer,
                    downloadProfileButton, downloadProfileDescriptionText,
                    downloadProfileFinlandMobileIdInfo, downloadProfileSubText,
                    binding_gsSeparatorDownload, binding_gsSeparatorDownloadBelow,
                    binding_gsSeparatorOrder, binding_gsSeparatorOrderBelow, binding_gsSeparatorPin,
                    binding_gsSeparatorPinBelow, orderContainer, orderProfileButton,
                    orderProfileDescriptionText, orderProfileSubText, binding_pin,
                    spacerFinlandNoOtherSim, valtatixToolbarView);
        }
        // Converts the stored ID into its resource name for the message. For example, a missing
        // gs_separator_pin_below gives a message ending in "id/gs_separator_pin_below".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
