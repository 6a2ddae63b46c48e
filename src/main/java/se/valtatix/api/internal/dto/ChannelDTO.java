/*
 * Carries a channel's name, uuid, editable flag, active profile, all profiles, members and chat
 * sessions, and extends IdentifiableEntity typed with ChannelEntityKey. Getters and setters pass
 * values straight through, so the lists are shared with the caller, not copied.
 */
package se.valtatix.api.internal.dto;

import java.util.List;
import se.valtatix.api.internal.entity.ChannelEntityKey;
import se.valtatix.api.internal.entity.IdentifiableEntity;

public class ChannelDTO extends IdentifiableEntity<ChannelEntityKey> {

    private static final long serialVersionUID = 1L;

    private String channelName;
    private String channelUuid;
    /**
     * Nothing here requires the active profile to be one of profiles.
     */
    private ProfileDTO activeProfile;
    private List<ProfileDTO> profiles;
    /**
     * Both lists are null on a fresh instance until a setter fills them.
     */
    private List<ChannelMemberDTO> channelMemberDTOs;
    private List<ChatSessionDTO> chatSessionDTOs;
    /**
     * Boxed, so it has three states; unboxing a null into a boolean throws NullPointerException.
     */
    private Boolean editable;

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelUuid() {
        return channelUuid;
    }

    public void setChannelUuid(String channelUuid) {
        this.channelUuid = channelUuid;
    }

    public ProfileDTO getActiveProfile() {
        return activeProfile;
    }

    public void setActiveProfile(ProfileDTO activeProfile) {
        this.activeProfile = activeProfile;
    }

    public List<ProfileDTO> getProfiles() {
        return profiles;
    }

    public void setProfiles(List<ProfileDTO> profiles) {
        this.profiles = profiles;
    }

    public List<ChannelMemberDTO> getChannelMemberDTOs() {
        return channelMemberDTOs;
    }

    public void setChannelMemberDTOs(List<ChannelMemberDTO> channelMemberDTOs) {
        this.channelMemberDTOs = channelMemberDTOs;
    }

    public List<ChatSessionDTO> getChatSessionDTOs() {
        return chatSessionDTOs;
    }

    public void setChatSessionDTOs(List<ChatSessionDTO> chatSessionDTOs) {
        this.chatSessionDTOs = chatSessionDTOs;
    }

    public Boolean getEditable() {
        return editable;
    }

    public void setEditable(Boolean editable) {
        this.editable = editable;
    }
}
