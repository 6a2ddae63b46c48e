/*
 * Gives typed access to the nineteen views of the fragment_email layout, whose root is a
 * LinearLayout. The views include two progress buttons, a change button, an email input, status
 * and inbox texts and icons, and two cards. A caller either inflates the layout through an inflate
 * overload or passes an existing tree to bind. Either way, bind resolves every view in a fixed
 * order and throws a NullPointerException for the first ID it cannot find. The instance keeps only
 * final references and has no other state, so it can be held for as long as the view tree lives.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixBtn;
import se.valtatix.android.otg.shared.view.btn.ValtatixBtnProgress;
import se.valtatix.android.otg.shared.view.ValtatixEditText;
import se.valtatix.android.otg.shared.view.ValtatixTextView;
import se.valtatix.android.otg.shared.view.ValtatixToolbarView;

public final class FragmentEmailBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Both verification buttons share the ValtatixBtnProgress type. Only their position among the
     * constructor arguments keeps them apart.
     */
    @NonNull
    public final ValtatixBtnProgress btnSendNewVerificationEmail;

    @NonNull
    public final ValtatixBtnProgress btnVerifyEmail;

    @NonNull
    public final ValtatixBtn changeEmail;

    @NonNull
    public final ValtatixTextView changeEmailDescriptionText;

    @NonNull
    public final ValtatixTextView changeEmailErrorText;

    @NonNull
    public final CardView checkInboxCardview;

    @NonNull
    public final LinearLayout editEmailContainer;

    /**
     * Typed as plain View, so bind does no cast for it and any view class with this ID satisfies
     * the lookup.
     */
    @NonNull
    public final View editEmailSeparator;

    @NonNull
    public final ValtatixEditText edittextfieldEmail;

    @NonNull
    public final CardView emailMainCardview;

    @NonNull
    public final ValtatixTextView emailText;

    @NonNull
    public final ImageView iconInboxVerified;

    @NonNull
    public final ValtatixTextView inboxSubtitleText;

    @NonNull
    public final ValtatixTextView inboxTitleText;

    @NonNull
    public final ImageView statusIcon;

    @NonNull
    public final ValtatixTextView statusText;

    @NonNull
    public final ValtatixToolbarView valtatixToolbarView;

    @NonNull
    public final LinearLayout verificationUi;

    /**
     * Private so that bind is the only way to build an instance. It stores each argument
     * unchanged.
     */
    private FragmentEmailBinding(@NonNull LinearLayout rootView,
            @NonNull ValtatixBtnProgress btnSendNewVerificationEmail,
            @NonNull ValtatixBtnProgress btnVerifyEmail, @NonNull ValtatixBtn changeEmail,
            @NonNull ValtatixTextView changeEmailDescriptionText,
            @NonNull ValtatixTextView changeEmailErrorText, @NonNull CardView checkInboxCardview,
            @NonNull LinearLayout editEmailContainer, @NonNull View editEmailSeparator,
            @NonNull ValtatixEditText edittextfieldEmail, @NonNull CardView emailMainCardview,
            @NonNull ValtatixTextView emailText, @NonNull ImageView iconInboxVerified,
            @NonNull ValtatixTextView inboxSubtitleText, @NonNull ValtatixTextView inboxTitleText,
            @NonNull ImageView statusIcon, @NonNull ValtatixTextView statusText,
            @NonNull ValtatixToolbarView valtatixToolbarView, @NonNull LinearLayout verificationUi) {
        this.rootView = rootView;
        this.btnSendNewVerificationEmail = btnSendNewVerificationEmail;
        this.btnVerifyEmail = btnVerifyEmail;
        this.changeEmail = changeEmail;
        this.changeEmailDescriptionText = changeEmailDescriptionText;
        this.changeEmailErrorText = changeEmailErrorText;
        this.checkInboxCardview = checkInboxCardview;
        this.editEmailContainer = editEmailContainer;
        this.editEmailSeparator = editEmailSeparator;
        this.edittextfieldEmail = edittextfieldEmail;
        this.emailMainCardview = emailMainCardview;
        this.emailText = emailText;
        this.iconInboxVerified = iconInboxVerified;
        this.inboxSubtitleText = inboxSubtitleText;
        this.inboxTitleText = inboxTitleText;
        this.statusIcon = statusIcon;
        this.statusText = statusText;
        this.valtatixToolbarView = valtatixToolbarView;
        this.verificationUi = verificationUi;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEmailBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent, which leaves the new root unattached and without
        // container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEmailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false in every case, because passing true would return the
        // parent instead of the new root. Attaching is then done by hand with addView. When
        // attachToParent is true, parent must not be null, or addView throws a
        // NullPointerException.
        View root = inflater.inflate(R.layout.fragment_email, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentEmailBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that its last value survives a break and can be
        // reported below.
        int id;
        // Each lookup updates id before calling findViewById. A null result breaks out to the
        // error path with id still set to that view's resource ID. The checks run in the same
        // order as the fields, so when several views are absent only the first one in that order
        // is reported.
        missingId: {
            id = R.id.btn_send_new_verification_email;
            // The cast assumes the layout declares this ID on a ValtatixBtnProgress. A different
            // class with the same ID throws a ClassCastException rather than taking the
            // missing-view path.
            ValtatixBtnProgress btnSendNewVerificationEmail = (ValtatixBtnProgress) rootView.findViewById(id);
            if (btnSendNewVerificationEmail == null) {
                break missingId;
            }

            id = R.id.btn_verify_email;
            ValtatixBtnProgress btnVerifyEmail = (ValtatixBtnProgress) rootView.findViewById(id);
            if (btnVerifyEmail == null) {
                break missingId;
            }

            id = R.id.change_email;
            ValtatixBtn changeEmail = (ValtatixBtn) rootView.findViewById(id);
            if (changeEmail == null) {
                break missingId;
            }

            id = R.id.change_email_description_text;
            ValtatixTextView changeEmailDescriptionText = (ValtatixTextView) rootView.findViewById(id);
            if (changeEmailDescriptionText == null) {
                break missingId;
            }

            id = R.id.change_email_error_text;
            ValtatixTextView changeEmailErrorText = (ValtatixTextView) rootView.findViewById(id);
            if (changeEmailErrorText == null) {
                break missingId;
            }

            id = R.id.check_inbox_cardview;
            CardView checkInboxCardview = (CardView) rootView.findViewById(id);
            if (checkInboxCardview == null) {
                break missingId;
            }

            id = R.id.edit_email_container;
            LinearLayout editEmailContainer = (LinearLayout) rootView.findViewById(id);
            if (editEmailContainer == null) {
                break missingId;
            }

            id = R.id.edit_email_separator;
            // No cast here, matching the plain View field type.
            View editEmailSeparator = rootView.findViewById(id);
            if (editEmailSeparator == null) {
                break missingId;
            }

            id = R.id.edittextfield_email;
            ValtatixEditText edittextfieldEmail = (ValtatixEditText) rootView.findViewById(id);
            if (edittextfieldEmail == null) {
                break missingId;
            }

            id = R.id.email_main_cardview;
            CardView emailMainCardview = (CardView) rootView.findViewById(id);
            if (emailMainCardview == null) {
                break missingId;
            }

            id = R.id.email_text;
            ValtatixTextView emailText = (ValtatixTextView) rootView.findViewById(id);
            if (emailText == null) {
                break missingId;
            }

            id = R.id.icon_inbox_verified;
            ImageView iconInboxVerified = (ImageView) rootView.findViewById(id);
            if (iconInboxVerified == null) {
                break missingId;
            }

            id = R.id.inbox_subtitle_text;
            ValtatixTextView inboxSubtitleText = (ValtatixTextView) rootView.findViewById(id);
            if (inboxSubtitleText == null) {
                break missingId;
            }

            id = R.id.inbox_title_text;
            ValtatixTextView inboxTitleText = (ValtatixTextView) rootView.findViewById(id);
            if (inboxTitleText == null) {
                break missingId;
            }

            id = R.id.status_icon;
            ImageView statusIcon = (ImageView) rootView.findViewById(id);
            if (statusIcon == null) {
                break missingId;
            }

            id = R.id.status_text;
            ValtatixTextView statusText = (ValtatixTextView) rootView.findViewById(id);
            if (statusText == null) {
                break missingId;
            }

            id = R.id.valtatix_toolbar_view;
            ValtatixToolbarView valtatixToolbarView = (ValtatixToolbarView) rootView.findViewById(id);
            if (valtatixToolbarView == null) {
                break missingId;
            }

            id = R.id.verification_ui;
            LinearLayout verificationUi = (LinearLayout) rootView.findViewById(id);
            if (verificationUi == null) {
                break missingId;
            }

            // Arguments must follow the constructor's parameter order. Many share a type, such as
            // the ValtatixTextView and CardView pairs, so a swap would still compile and bind the
            // wrong view.
            return new FragmentEmailBinding((LinearLayout) rootView, btnSendNewVerificationEmail,
                    btnVerifyEmail, changeEmail, changeEmailDescriptionText, changeEmailErrorText,
                    checkInboxCardview, editEmailContainer, editEmailSeparator, edittextfieldEmail,
                    emailMainCardview, emailText, iconInboxVerified, inboxSubtitleText,
                    inboxTitleText, statusIcon, statusText, valtatixToolbarView, verificationUi);
        }
        // getResourceName maps the stored integer to a readable name. For example, if status_icon
        // is absent, the message ends in "id/status_icon".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
