/*
 * Base chat message for JSON: a ChatMessageEntityKey identity, text, sent date, read and alsoAsSMS
 * flags, sender, attachment, stylings and a ChatMessageType. Jackson reads the DTOSubtype property
 * to pick this class, ChatPostDTO or ChatArchiveMessageDTO, and uses this class when the property
 * is absent. The type field is separate from DTOSubtype: constructors set it, but a type value in
 * JSON goes through setType and can override it.
 */
package se.valtatix.api.internal.dto;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.Date;
import java.util.List;

import se.valtatix.api.internal.annotation.PersonalData;
import se.valtatix.api.internal.entity.ChatMessageEntityKey;
import se.valtatix.api.internal.entity.IdentifiableEntity;

@JsonSubTypes({
	@JsonSubTypes.Type(name = ChatMessageDTO.DTO_SUBTYPE, value = ChatMessageDTO.class),
	@JsonSubTypes.Type(name = ChatPostDTO.DTO_SUBTYPE, value = ChatPostDTO.class),
	@JsonSubTypes.Type(name = "ChatArchiveMessageDTO", value = ChatArchiveMessageDTO.class),
	})
@JsonTypeInfo(defaultImpl=ChatMessageDTO.class, use=JsonTypeInfo.Id.NAME, include=JsonTypeInfo.As.PROPERTY, property="DTOSubtype")
public class ChatMessageDTO extends IdentifiableEntity<ChatMessageEntityKey> implements HasAttachment, HasMessage, HasSender, HasSentDate, HasStylings
{
	// Type name equal to the class name. ChatPostDTO declares a same-named constant that hides
	// this one, so the annotations qualify each constant with its class.
	protected static final String DTO_SUBTYPE = "ChatMessageDTO";
	private static final long serialVersionUID = 1L;
	@PersonalData
	private String message;
	private Date sent;
	private Boolean read, alsoAsSMS;

	private ChatUserDTO from;
	private AttachmentDTO attachment;
	private List<StylingDTO> stylings;
	private ChatMessageType type;

	// Defaults type to MESSAGE; a subclass constructor runs this first and can then replace it, as
	// ChatPostDTO does with POST.
	public ChatMessageDTO() {
		setType(ChatMessageType.MESSAGE);
	}

	@Override
	public String getMessage() {
		return message;
	}
	@Override
	public void setMessage(String message) {
		this.message = message;
	}
	@Override
	public ChatUserDTO getFrom() {
		return from;
	}
	@Override
	public void setFrom(ChatUserDTO from) {
		this.from = from;
	}
	@Override
	public Date getSent() {
		return sent;
	}
	@Override
	public void setSent(Date sent) {
		this.sent = sent;
	}

	public Boolean getRead() {
		return read;
	}
	public void setRead(Boolean read) {
		this.read = read;
	}

	public Boolean getAlsoAsSMS() {
		return alsoAsSMS;
	}
	public void setAlsoAsSMS(Boolean alsoAsSMS) {
		this.alsoAsSMS = alsoAsSMS;
	}

	@Override
	public AttachmentDTO getAttachment() {
		return attachment;
	}
	@Override
	public void setAttachment(AttachmentDTO attachment) {
		this.attachment = attachment;
	}
	@Override
	public List<StylingDTO> getStylings() {
		return stylings;
	}
	@Override
	public void setStylings(List<StylingDTO> stylings) {
		this.stylings = stylings;
	}
	public ChatMessageType getType() {
		return this.type;
	}

	public void setType(ChatMessageType type) {
		this.type = type;
	}
}
