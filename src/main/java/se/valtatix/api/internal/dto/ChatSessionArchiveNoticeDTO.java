package se.valtatix.api.internal.dto;

import java.io.Serializable;

/**
 * Contains the new chat session after a chat has been archived and
 * the channel it belongs to
 */
public class ChatSessionArchiveNoticeDTO implements Serializable {
	private static final long serialVersionUID = 1L;

	private ChannelDTO channelDTO;
	private ChatSessionDTO sessionDTO;

	public ChannelDTO getChannelDTO() {
		return channelDTO;
	}

	/**
	 * Setters return this, so a notice can be built in one chained expression.
	 */
	public ChatSessionArchiveNoticeDTO setChannelDTO(ChannelDTO channelDTO) {
		this.channelDTO = channelDTO;
		return this;
	}

	public ChatSessionDTO getSessionDTO() {
		return sessionDTO;
	}

	public ChatSessionArchiveNoticeDTO setSessionDTO(ChatSessionDTO sessionDTO) {
		this.sessionDTO = sessionDTO;
		return this;
	}

}
