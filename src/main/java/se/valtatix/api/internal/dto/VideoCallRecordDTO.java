/*
 * Extends the conference call record with an attached ChatSessionDTO and its own subtype text.
 */
package se.valtatix.api.internal.dto;

public class VideoCallRecordDTO extends ConferenceCallRecordDTO {

	private static final long serialVersionUID = 1L;
	
	protected static final String DTO_SUBTYPE = "video-call";
	
	private ChatSessionDTO chatSession;
	
	public VideoCallRecordDTO() {
		
	}
	
	/**
	 * Copies from a CallRecordDTO through the superclass constructor. chatSession is left null and
	 * must be set separately.
	 */
	public VideoCallRecordDTO(CallRecordDTO dto) {
		super(dto);
		
	}

	public ChatSessionDTO getChatSession() {
		return chatSession;
	}

	public void setChatSession(ChatSessionDTO chatSession) {
		this.chatSession = chatSession;
	}

}
