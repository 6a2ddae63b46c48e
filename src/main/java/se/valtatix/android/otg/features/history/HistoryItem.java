package se.valtatix.android.otg.features.history;

import android.content.Context;

import java.util.Date;

import kotlin.Pair;
import se.valtatix.android.otg.module.telavoxadapter.PresentableItem;
import se.valtatix.android.otg.shared.compose.AvatarViewModel;
import se.valtatix.android.otg.shared.utils.DateFormatHelper;
import se.valtatix.android.otg.shared.utils.IntegrationContact;
import se.valtatix.api.internal.dto.ContactDTO;
import se.valtatix.api.internal.dto.ExtensionDTO;
import se.valtatix.api.internal.dto.IntegrationContactDTO;
import se.valtatix.api.internal.dto.NumberDTO;
import se.valtatix.api.internal.dto.QueueCallRecordDTO;
import se.valtatix.api.internal.dto.VideoCallRecordDTO;

/**
 * One row of the call history: a call record or a voice message, with the extension and
 * phone-book contact looked up for its number.
 */
public abstract class HistoryItem implements PresentableItem {

    public enum HistoryItemType {
        CALL_RECORD, LOGGED_CALL, RECORDED_CALL, VOICEMESSAGE, SHARED_VOICEMESSAGE
    }

    private String uniqueId;
    private boolean titleHolder;
    private ExtensionDTO extensionDTO;
    private ContactDTO phoneBookContact;

    public abstract HistoryItemType getType();

    public abstract ContactDTO getContact();

    public abstract void updateContact(ContactDTO contactDTO);

    public abstract Date getReceivedTime();

    public abstract int getDurationInSeconds();

    public abstract NumberDTO getNumber();

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public boolean getTitleHolder() {
        return titleHolder;
    }

    public void setTitleHolder(boolean titleHolder) {
        this.titleHolder = titleHolder;
    }

    public ExtensionDTO getExtensionDTO() {
        return extensionDTO;
    }

    public void setExtensionDTO(ExtensionDTO extensionDTO) {
        this.extensionDTO = extensionDTO;
    }

    public ContactDTO getPhoneBookContact() {
        return phoneBookContact;
    }

    public void setPhoneBookContact(ContactDTO phoneBookContact) {
        this.phoneBookContact = phoneBookContact;
    }

    public String getReceivedTimeInHHMM() {
        return DateFormatHelper.INSTANCE.formatDateToHourMinute(getReceivedTime());
    }

    public String getGroupTitle(Context context) {
        String title = DateFormatHelper.INSTANCE.getShortDateForThisWeek(context, getReceivedTime());
        return title != null ? title : "";
    }

    /** The avatar of the row: the item's contact, with the live status of its extension. */
    public AvatarViewModel avatarViewModel() {
        return new AvatarViewModel.user(getContact(), getExtensionDTO());
    }

    /** Overridden by call records; voice messages are never video calls. */
    public VideoCallRecordDTO getVideoCallRecord() {
        return null;
    }

    public boolean isVideoCall() {
        return getVideoCallRecord() != null;
    }

    /** Overridden by call records that came through a queue. */
    public QueueCallRecordDTO getQueueCallRecord() {
        return null;
    }

    public boolean isQueueCall() {
        return getQueueCallRecord() != null;
    }

    /**
     * The icon beside the title as (drawable, image URL): an integration contact shows its
     * source's icon. Null when there is none.
     */
    public Pair<Integer, String> getContactTypeOrSourceIcon() {
        ContactDTO contact = getContact();
        if (!(contact instanceof IntegrationContactDTO)) {
            return null;
        }
        String url = new IntegrationContact(contact).getValue(SOURCE_ICON, null);
        return url != null && !url.isEmpty() && !url.equals(SOURCE_ICON) ? new Pair<>(null, url) : null;
    }

    private static final String SOURCE_ICON = "{CONTACT.sourceIcon}";
}
