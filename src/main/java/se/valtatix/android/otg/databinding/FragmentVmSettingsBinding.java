/*
 * Connects the views of the fragment_vm_settings layout to typed final fields, so callers reach
 * each settings row, title, toolbar and divider without doing their own lookups. Either inflate
 * method builds the view tree and passes its root to bind. bind looks up every required ID in a
 * fixed order, wraps each separator in a DividerBinding, and only then calls the private
 * constructor. A missing view ends the lookup at once and becomes an exception naming that ID, so
 * a returned instance never holds a null field. The layout's root must be a ConstraintLayout.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.module.settingview.SettingView;
import se.valtatix.android.otg.module.settingview.SwitchSettingView;
import se.valtatix.android.otg.shared.view.ValtatixTextView;
import se.valtatix.android.otg.shared.view.ValtatixToolbarView;

/**
 * ViewBinding class for {@link se.valtatix.android.otg.R.layout#fragment_vm_settings}
 */
@SuppressWarnings("unused")
public final class FragmentVmSettingsBinding {
    /**
     * Root of the bound tree. It is kept private and exposed through getRoot and getRoot_2. bind
     * casts it to ConstraintLayout, so a layout whose top element is of another type fails there
     * with a ClassCastException.
     */
    private final ConstraintLayout rootView;
    /**
     * Each public field holds the view that bind found under the matching R.id. The constructor
     * assigns every field once and nothing reassigns it, so a field keeps pointing at the same
     * view for the life of the binding.
     */
    public final SettingView alternativesListitem;
    public final SettingView busyListitem;
    public final ValtatixTextView generalTitle;
    /**
     * The three SwitchSettingView rows are looked up as that type. If the element under the ID is
     * a different class, the assignment in bind throws ClassCastException.
     */
    public final SwitchSettingView loginListitem;
    public final SwitchSettingView notificationEmailListitem;
    public final SwitchSettingView notificationSmsListitem;
    public final SettingView pinListitem;
    /**
     * Separators are held as DividerBinding objects rather than raw views. bind finds each
     * divider's View and passes it to DividerBinding.bind, so callers reach a divider's own
     * contents through these fields.
     */
    public final DividerBinding separatorBelowAlternatives;
    public final DividerBinding separatorBelowGeneralSettings;
    public final DividerBinding separatorBelowNotificationEmailListitem;
    public final DividerBinding separatorBelowPlayback;
    public final DividerBinding separatorBelowSpace;
    public final DividerBinding separatorBusySoundListitem;
    public final DividerBinding separatorLoginListitem;
    public final DividerBinding separatorNotificationEmailListitem;
    public final DividerBinding separatorNotificationSmsListitem;
    public final DividerBinding separatorPinListitem;
    public final DividerBinding separatorUnansweredSoundListitem;
    public final ValtatixTextView soundTitle;
    public final ValtatixTextView subtextChargesmayapply;
    public final ValtatixTextView subtextFilesAttached;
    public final ValtatixToolbarView valtatixToolbarView;
    public final SettingView unansweredListitem;
    public final ValtatixTextView vmInfoSpeeddialNumber;

    /**
     * Private, so an instance can only come from bind, either directly or through inflate. That
     * path only calls this constructor after every lookup has returned non-null. Arguments arrive
     * in the same order as the fields.
     */
    private FragmentVmSettingsBinding(ConstraintLayout rootView, SettingView alternativesListitem,
            SettingView busyListitem, ValtatixTextView generalTitle,
            SwitchSettingView loginListitem, SwitchSettingView notificationEmailListitem,
            SwitchSettingView notificationSmsListitem, SettingView pinListitem,
            DividerBinding separatorBelowAlternatives,
            DividerBinding separatorBelowGeneralSettings,
            DividerBinding separatorBelowNotificationEmailListitem,
            DividerBinding separatorBelowPlayback, DividerBinding separatorBelowSpace,
            DividerBinding separatorBusySoundListitem, DividerBinding separatorLoginListitem,
            DividerBinding separatorNotificationEmailListitem,
            DividerBinding separatorNotificationSmsListitem, DividerBinding separatorPinListitem,
            DividerBinding separatorUnansweredSoundListitem, ValtatixTextView soundTitle,
            ValtatixTextView subtextChargesmayapply, ValtatixTextView subtextFilesAttached,
            ValtatixToolbarView valtatixToolbarView, SettingView unansweredListitem,
            ValtatixTextView vmInfoSpeeddialNumber) {
        this.rootView = rootView;
        this.alternativesListitem = alternativesListitem;
        this.busyListitem = busyListitem;
        this.generalTitle = generalTitle;
        this.loginListitem = loginListitem;
        this.notificationEmailListitem = notificationEmailListitem;
        this.notificationSmsListitem = notificationSmsListitem;
        this.pinListitem = pinListitem;
        this.separatorBelowAlternatives = separatorBelowAlternatives;
        this.separatorBelowGeneralSettings = separatorBelowGeneralSettings;
        this.separatorBelowNotificationEmailListitem = separatorBelowNotificationEmailListitem;
        this.separatorBelowPlayback = separatorBelowPlayback;
        this.separatorBelowSpace = separatorBelowSpace;
        this.separatorBusySoundListitem = separatorBusySoundListitem;
        this.separatorLoginListitem = separatorLoginListitem;
        this.separatorNotificationEmailListitem = separatorNotificationEmailListitem;
        this.separatorNotificationSmsListitem = separatorNotificationSmsListitem;
        this.separatorPinListitem = separatorPinListitem;
        this.separatorUnansweredSoundListitem = separatorUnansweredSoundListitem;
        this.soundTitle = soundTitle;
        this.subtextChargesmayapply = subtextChargesmayapply;
        this.subtextFilesAttached = subtextFilesAttached;
        this.valtatixToolbarView = valtatixToolbarView;
        this.unansweredListitem = unansweredListitem;
        this.vmInfoSpeeddialNumber = vmInfoSpeeddialNumber;
    }

    @NonNull
    public View getRoot() {
        // Delegates to getRoot_2, so both getters return the same object; this one only widens its
        // type to View.
        return getRoot_2();
    }

    @NonNull
    public ConstraintLayout getRoot_2() {
        // Returns the same root with its concrete ConstraintLayout type, for callers that need
        // methods of that layout.
        return rootView;
    }

    @NonNull
    public static FragmentVmSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment. With a null parent, LayoutInflater does not
        // apply the root's layout_* attributes against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentVmSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so LayoutInflater returns the layout's own root
        // rather than the parent. A non-null parent only supplies layout parameters at this point.
        View root = inflater.inflate(R.layout.fragment_vm_settings, parent, false);
        // The root is added to the parent only after inflation, which keeps bind working on the
        // layout root rather than on the container. Passing true requires a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentVmSettingsBinding bind(@NonNull View rootView) {
        // Holds the ID currently being checked. After a break it still carries the failing ID,
        // which is how the error message below names the exact missing view.
        int id;
        // Each null check breaks out of this labeled block to the throw below and skips the
        // return, so the first missing ID in lookup order is the one reported. For example, if
        // alternatives_listitem is present but busy_listitem is absent, id equals
        // R.id.busy_listitem at the break and the message names busy_listitem.
        missingId: {
            id = R.id.alternatives_listitem;
            // findViewById searches the whole subtree under rootView, including rootView itself,
            // so rows nested at any depth are found.
            SettingView alternativesListitem = rootView.findViewById(id);
            if (alternativesListitem == null) {
                break missingId;
            }

            id = R.id.busy_listitem;
            SettingView busyListitem = rootView.findViewById(id);
            if (busyListitem == null) {
                break missingId;
            }

            id = R.id.general_title;
            ValtatixTextView generalTitle = rootView.findViewById(id);
            if (generalTitle == null) {
                break missingId;
            }

            id = R.id.login_listitem;
            SwitchSettingView loginListitem = rootView.findViewById(id);
            if (loginListitem == null) {
                break missingId;
            }

            id = R.id.notification_email_listitem;
            SwitchSettingView notificationEmailListitem = rootView.findViewById(id);
            if (notificationEmailListitem == null) {
                break missingId;
            }

            id = R.id.notification_sms_listitem;
            SwitchSettingView notificationSmsListitem = rootView.findViewById(id);
            if (notificationSmsListitem == null) {
                break missingId;
            }

            id = R.id.pin_listitem;
            SettingView pinListitem = rootView.findViewById(id);
            if (pinListitem == null) {
                break missingId;
            }

            id = R.id.separator_below_alternatives;
            // Dividers are first found as plain View. Only after the null check is the View passed
            // to DividerBinding.bind, so that call always receives a non-null view and a missing
            // divider is reported under this layout's ID.
            View separatorBelowAlternatives = rootView.findViewById(id);
            if (separatorBelowAlternatives == null) {
                break missingId;
            }
            // Nothing here catches exceptions, so anything DividerBinding.bind throws for a
            // malformed divider propagates out of this bind call unchanged.
            DividerBinding bindingSeparatorBelowAlternatives = DividerBinding.bind(separatorBelowAlternatives);

            id = R.id.separator_below_general_settings;
            View separatorBelowGeneralSettings = rootView.findViewById(id);
            if (separatorBelowGeneralSettings == null) {
                break missingId;
            }
            DividerBinding bindingSeparatorBelowGeneralSettings = DividerBinding.bind(separatorBelowGeneralSettings);

            id = R.id.separator_below_notification_email_listitem;
            View separatorBelowNotificationEmailListitem = rootView.findViewById(id);
            if (separatorBelowNotificationEmailListitem == null) {
                break missingId;
            }
            DividerBinding bindingSeparatorBelowNotificationEmailListitem = DividerBinding.bind(separatorBelowNotificationEmailListitem);

            id = R.id.separator_below_playback;
            View separatorBelowPlayback = rootView.findViewById(id);
            if (separatorBelowPlayback == null) {
                break missingId;
            }
            DividerBinding bindingSeparatorBelowPlayback = DividerBinding.bind(separatorBelowPlayback);

            id = R.id.separator_below_space;
            View separatorBelowSpace = rootView.findViewById(id);
            if (separatorBelowSpace == null) {
                break missingId;
            }
            DividerBinding bindingSeparatorBelowSpace = DividerBinding.bind(separatorBelowSpace);

            id = R.id.separator_busy_sound_listitem;
            View separatorBusySoundListitem = rootView.findViewById(id);
            if (separatorBusySoundListitem == null) {
                break missingId;
            }
            DividerBinding bindingSeparatorBusySoundListitem = DividerBinding.bind(separatorBusySoundListitem);

            id = R.id.separator_login_listitem;
            View separatorLoginListitem = rootView.findViewById(id);
            if (separatorLoginListitem == null) {
                break missingId;
            }
            DividerBinding bindingSeparatorLoginListitem = DividerBinding.bind(separatorLoginListitem);

            id = R.id.separator_notification_email_listitem;
            View separatorNotificationEmailListitem = rootView.findViewById(id);
            if (separatorNotificationEmailListitem == null) {
                break missingId;
            }
            DividerBinding bindingSeparatorNotificationEmailListitem = DividerBinding.bind(separatorNotificationEmailListitem);

            id = R.id.separator_notification_sms_listitem;
            View separatorNotificationSmsListitem = rootView.findViewById(id);
            if (separatorNotificationSmsListitem == null) {
                break missingId;
            }
            DividerBinding bindingSeparatorNotificationSmsListitem = DividerBinding.bind(separatorNotificationSmsListitem);

            id = R.id.separator_pin_listitem;
            View separatorPinListitem = rootView.findViewById(id);
            if (separatorPinListitem == null) {
                break missingId;
            }
            DividerBinding bindingSeparatorPinListitem = DividerBinding.bind(separatorPinListitem);

            id = R.id.separator_unanswered_sound_listitem;
            View separatorUnansweredSoundListitem = rootView.findViewById(id);
            if (separatorUnansweredSoundListitem == null) {
                break missingId;
            }
            DividerBinding bindingSeparatorUnansweredSoundListitem = DividerBinding.bind(separatorUnansweredSoundListitem);

            // The text views that follow use the same look-up-then-check step. Their order here
            // only decides which ID is reported when several are missing.
            id = R.id.sound_title;
            ValtatixTextView soundTitle = rootView.findViewById(id);
            if (soundTitle == null) {
                break missingId;
            }

            id = R.id.subtext_chargesmayapply;
            ValtatixTextView subtextChargesmayapply = rootView.findViewById(id);
            if (subtextChargesmayapply == null) {
                break missingId;
            }

            id = R.id.subtext_files_attached;
            ValtatixTextView subtextFilesAttached = rootView.findViewById(id);
            if (subtextFilesAttached == null) {
                break missingId;
            }

            // This toolbar ID is a camelCase resource name, unlike the snake_case IDs around it.
            // The field takes the same name.
            id = R.id.valtatixToolbarView;
            ValtatixToolbarView valtatixToolbarView = rootView.findViewById(id);
            if (valtatixToolbarView == null) {
                break missingId;
            }

            id = R.id.unanswered_listitem;
            SettingView unansweredListitem = rootView.findViewById(id);
            if (unansweredListitem == null) {
                break missingId;
            }

            id = R.id.vm_info_speeddial_number;
            ValtatixTextView vmInfoSpeeddialNumber = rootView.findViewById(id);
            if (vmInfoSpeeddialNumber == null) {
                break missingId;
            }

            // This return is reached only when every lookup succeeded, so all constructor
            // arguments are non-null. The cast of rootView to ConstraintLayout is the last check
            // and throws ClassCastException if the root is of another type.
            return new FragmentVmSettingsBinding((ConstraintLayout) rootView, alternativesListitem,
                    busyListitem, generalTitle, loginListitem, notificationEmailListitem,
                    notificationSmsListitem, pinListitem, bindingSeparatorBelowAlternatives,
                    bindingSeparatorBelowGeneralSettings,
                    bindingSeparatorBelowNotificationEmailListitem, bindingSeparatorBelowPlayback,
                    bindingSeparatorBelowSpace, bindingSeparatorBusySoundListitem,
                    bindingSeparatorLoginListitem, bindingSeparatorNotificationEmailListitem,
                    bindingSeparatorNotificationSmsListitem, bindingSeparatorPinListitem,
                    bindingSeparatorUnansweredSoundListitem, soundTitle, subtextChargesmayapply,
                    subtextFilesAttached, valtatixToolbarView, unansweredListitem,
                    vmInfoSpeeddialNumber);
        }
        // getResourceName turns the numeric ID into its package:type/entry name, so the message
        // identifies the view by name rather than by number.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported as NullPointerException. Code catching other exception types
        // will not intercept it.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
