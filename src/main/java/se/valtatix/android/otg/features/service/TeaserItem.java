/*
 * Service list entry holding a fixed title and subtitle, with no contact, and an id derived from
 * its text.
 */
package se.valtatix.android.otg.features.service;

import se.valtatix.api.internal.dto.ContactDTO;

public class TeaserItem extends ServiceItem {

    private String mDisplayName = "";
    private String mSubTitle = "";

    public TeaserItem(String displayName, String subTitle) {
        mDisplayName = displayName;
        mSubTitle = subTitle;
    }


    @Override
    public String getDisplayName() {
        return mDisplayName;
    }

    /**
     * Kept as a no-op, so the title given to the constructor cannot be changed.
     */
    @Override
    public void setDisplayName(String displayName) {
        // do nothing
    }

    public String getSubTitle() {
        return mSubTitle;
    }

    @Override
    public ContactDTO getContact() {
        return null;
    }

    @Override
    public Long getItemId() {
        // When both texts are non-blank, the id is the hash of their concatenation, e.g. "A" and
        // "B" give "AB".hashCode() = 2081. Otherwise the id falls back to the object's own
        // hashCode().
        if(mDisplayName != null && mSubTitle != null && !mDisplayName.trim().isEmpty() && !mSubTitle.trim().isEmpty()) {
            return Long.valueOf((mDisplayName+mSubTitle).hashCode());
        } else {
            return Long.valueOf(hashCode());
        }
    }
}
