/*
 * Carries one chat session's data between layers: its name, members, unread count, latest message,
 * last-read message key, mute and archive state, room type, admins, channel key, room description,
 * image resource and meeting code, keyed by a ChatSessionEntityKey through IdentifiableEntity.
 * Every accessor reads or writes its field directly, with no checks and no copying. The members
 * list starts empty, while every other reference field, including the admins set, starts null
 * until its setter is called.
 */
package se.valtatix.api.internal.dto;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import se.valtatix.api.internal.annotation.PersonalData;
import se.valtatix.api.internal.entity.ChannelEntityKey;
import se.valtatix.api.internal.entity.ChatMessageEntityKey;
import se.valtatix.api.internal.entity.ChatSessionEntityKey;
import se.valtatix.api.internal.entity.ChatUserEntityKey;
import se.valtatix.api.internal.entity.IdentifiableEntity;

// Aka chat session/chat conversation
public class ChatSessionDTO extends IdentifiableEntity<ChatSessionEntityKey> {

	private static final long serialVersionUID = 1L;

	private String name;
	/**
	 * Deprecated and kept apart from roomDescription; nothing here copies a value from one to the
	 * other, so callers must set whichever one readers expect.
	 */
	@Deprecated
	private String description;
	/**
	 * Deprecated flag that sits beside roomType with no syncing between the two, so they can
	 * disagree if only one is set.
	 */
	private Boolean isChatRoom;
	/**
	 * Deprecated full user DTO, whereas admins holds only user keys and may name several users.
	 */
	@Deprecated
	private ChatUserDTO owner;
	/**
	 * Initialized so getMembers returns an empty list rather than null until setMembers is called,
	 * possibly with null.
	 */
	private List<ChatUserDTO> members = new ArrayList<>();
	private Integer numberOfUnreadMessages;
	private ChatMessageDTO latestMessage;
	/**
	 * Only a message key, unlike latestMessage which carries the full message DTO.
	 */
	@PersonalData
	private ChatMessageEntityKey lastReadMessage;
	private Integer numberOfActiveMembers;
	private ChatMutedDTO chatMuted;

	private String roomImageResource;
	private RoomType roomType;
	/**
	 * A Set, so adding the same user key twice keeps one entry.
	 */
	private Set<ChatUserEntityKey> admins;
	private ChannelEntityKey channelEntityKey;
	private String roomDescription;

	private String meetingCode;
	private ChatArchivedDTO chatArchived;

	@Deprecated
	public String getDescription() {
		return description;
	}

	@Deprecated
	public void setDescription(String description) {
		this.description = description;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Deprecated
	public Boolean getIsChatRoom() {
		return isChatRoom;
	}

	@Deprecated
	public void setIsChatRoom(Boolean isChatRoom) {
		this.isChatRoom = isChatRoom;
	}

	@Deprecated
	public ChatUserDTO getOwner() {
		return owner;
	}

	@Deprecated
	public void setOwner(ChatUserDTO owner) {
		this.owner = owner;
	}

	/**
	 * Returns the stored list itself, so a caller that adds or removes entries changes this DTO.
	 */
	public List<ChatUserDTO> getMembers() {
		return members;
	}

	public void setMembers(List<ChatUserDTO> members) {
		this.members = members;
	}

	public Integer getNumberOfUnreadMessages() {
		return numberOfUnreadMessages;
	}

	public void setNumberOfUnreadMessages(Integer numberOfUnreadMessages) {
		this.numberOfUnreadMessages = numberOfUnreadMessages;
	}

	public ChatMessageDTO getLatestMessage() {
		return latestMessage;
	}

	public void setLatestMessage(ChatMessageDTO latestMessage) {
		this.latestMessage = latestMessage;
	}

	public ChatMessageEntityKey getLastReadMessage() {
		return lastReadMessage;
	}

	public void setLastReadMessage(ChatMessageEntityKey lastReadMessage) {
		this.lastReadMessage = lastReadMessage;
	}

	public Integer getNumberOfActiveMembers() {
		return numberOfActiveMembers;
	}

	public void setNumberOfActiveMembers(Integer numberOfActiveMembers) {
		this.numberOfActiveMembers = numberOfActiveMembers;
	}

	public ChatMutedDTO getChatMuted() {
		return chatMuted;
	}

	public void setChatMuted(ChatMutedDTO chatMuted) {
		this.chatMuted = chatMuted;
	}

	public RoomType getRoomType() {
		return roomType;
	}

	public void setRoomType(RoomType roomType) {
		this.roomType = roomType;
	}

	/**
	 * Null until setAdmins is called, unlike members, which starts empty.
	 */
	public Set<ChatUserEntityKey> getAdmins() {
		return admins;
	}

	public void setAdmins(Set<ChatUserEntityKey> admins) {
		this.admins = admins;
	}

	public void setRoomImageResource(String roomImageResource) {
		this.roomImageResource = roomImageResource;
	}

	public String getRoomImageResource() {
		return roomImageResource;
	}

	public ChannelEntityKey getChannelEntityKey() {
		return channelEntityKey;
	}

	public void setChannelEntityKey(ChannelEntityKey channelEntityKey) {
		this.channelEntityKey = channelEntityKey;
	}

	public void setRoomDescription(String roomDescription) {
		this.roomDescription = roomDescription;
	}

	public String getRoomDescription() {
		return roomDescription;
	}

	public String getMeetingCode() {
		return meetingCode;
	}

	public void setMeetingCode(String meetingCode) {
		this.meetingCode = meetingCode;
	}

	public ChatArchivedDTO getChatArchived() {
		return chatArchived;
	}

	public void setChatArchived(ChatArchivedDTO chatArchived) {
		this.chatArchived = chatArchived;
	}

}
