/*
 * Row view holder that draws a phone icon from both the logged-in extension's state and the row's
 * extension state. A view tag, on the icon or on an alternative view, marks whether the icon has
 * been set up. The first call draws a plain colored phone, and later calls let the list helper
 * pick the icon from both states. Each call stores the current own state in that tag.
 */
package se.valtatix.android.otg.shared.holders;

import android.view.View;
import android.widget.ImageView;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.ValtatixApplication;
import se.valtatix.android.otg.shared.utils.ImageHelperUtils;
import se.valtatix.android.otg.shared.utils.ValtatixListHelper;
import se.valtatix.android.otg.shared.utils.Utils;
import se.valtatix.api.internal.dto.ExtensionDTO;

public abstract class LiveCallViewHolder extends LiveViewHolder {
    public View mAlternativeTaggableView;
    public ExtensionDTO viewHolderExtension;
    public ImageView phoneIcon;

    /**
     * Logged-in extension, fetched lazily and kept once it is non-null.
     */
    private ExtensionDTO myExtension;

    public LiveCallViewHolder(View v) {
        super(v);
    }

    /**
     * Set the phone icon for the viewholder.
     * If an alternative taggable view is set, its tag is checked and updated instead of the icon's.
     */
    public void setPhoneIcon() {
        if (myExtension == null) {
            // Looked up again on each call until the application returns a non-null extension.
            myExtension = ValtatixApplication.Companion.getLoggedInExtension();
        }
        if (myExtension != null) {
            ExtensionDTO.ExtensionState myState = myExtension.getState();
            if (mAlternativeTaggableView != null) {
                // When the alternative view is set, its tag alone decides between the default icon
                // and the state-based one. The icon drawn is still phoneIcon.
                if (mAlternativeTaggableView.getTag() != null) {
                    ExtensionDTO.ExtensionState theirState = null;
                    if (viewHolderExtension != null) {
                        theirState = viewHolderExtension.getState();
                    }
                    // theirState is null when no row extension is set. The active-call flag and
                    // the own SIP info also feed into the choice.
                    ValtatixListHelper.INSTANCE.setPhoneIconByUserExtensionState(phoneIcon, Utils.Companion.getHasActiveCall(), theirState, myExtension.getSipInfo());
                } else {
                    if(phoneIcon.getTag() == null){
                        phoneIcon.setImageDrawable(ImageHelperUtils.getDrawableInColor(phoneIcon.getContext(), R.drawable.ic_phone_black_24dp, phoneIcon.getContext().getResources().getColor(R.color.app_icon)));
                    }
                }
                mAlternativeTaggableView.setTag(myState);
            } else if (phoneIcon != null) {
                if (phoneIcon.getTag() != null) {
                    ExtensionDTO.ExtensionState theirState = null;
                    if (viewHolderExtension != null) {
                        theirState = viewHolderExtension.getState();
                    }
                    ValtatixListHelper.INSTANCE.setPhoneIconByUserExtensionState(phoneIcon, Utils.Companion.getHasActiveCall(), theirState, myExtension.getSipInfo());
                } else {
                    if(phoneIcon.getTag() == null){
                        phoneIcon.setImageDrawable(ImageHelperUtils.getDrawableInColor(phoneIcon.getContext(), R.drawable.ic_phone_black_24dp, phoneIcon.getContext().getResources().getColor(R.color.app_icon)));
                    }
                }
                phoneIcon.setTag(myState);
            }
        } else {
            // Without a logged-in extension the default colored phone is drawn and no tag is set,
            // so the next call starts over.
            phoneIcon.setImageDrawable(ImageHelperUtils.getDrawableInColor(phoneIcon.getContext(), R.drawable.ic_phone_black_24dp, phoneIcon.getContext().getResources().getColor(R.color.app_icon)));
        }
    }

    @Override
    public void updateBLF() {}
}
