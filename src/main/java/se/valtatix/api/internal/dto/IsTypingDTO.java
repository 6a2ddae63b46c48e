/*
 * Reports whether someone is typing in a chat: the channel, chat session, chat user or extension
 * involved, and a typing flag. Every setter returns this, so a message can be built in one chain,
 * for example new IsTypingDTO().setChannel(channel).setTyping(true).
 */
package se.valtatix.api.internal.dto;

import java.io.Serializable;

public class IsTypingDTO implements Serializable {

	private static final long serialVersionUID = 1L;
	private ChannelDTO channel;
	private ChatSessionDTO chatSession;
	private ChatUserDTO chatUser;
	private Boolean isTyping;
	private ExtensionDTO extension;

	public ExtensionDTO getExtension() {
		return extension;
	}

	public IsTypingDTO setExtension(ExtensionDTO extension) {
		this.extension = extension;
		return this;
	}
	
	public ChannelDTO getChannel() {
		return channel;
	}

	public IsTypingDTO setChannel(ChannelDTO channel) {
		this.channel = channel;
		return this;
	}

	public ChatSessionDTO getChatSession() {
		return chatSession;
	}

	public IsTypingDTO setChatSession(ChatSessionDTO chatSession) {
		this.chatSession = chatSession;
		return this;
	}
	
	public ChatUserDTO getChatUser() {
		return chatUser;
	}

	public IsTypingDTO setChatUser(ChatUserDTO chatUser) {
		this.chatUser = chatUser;
		return this;
	}
	
	/**
	 * Named getTyping/setTyping, so under bean naming the property is "typing", even though the
	 * field is isTyping.
	 */
	public Boolean getTyping() {
		return isTyping;
	}

	public IsTypingDTO setTyping(Boolean isTyping) {
		this.isTyping = isTyping;
		return this;
	}

}
