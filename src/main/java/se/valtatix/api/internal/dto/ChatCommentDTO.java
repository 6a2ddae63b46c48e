/*
 * Represents a comment on a chat message: its own ChatCommentEntityKey, the parent message key,
 * text, sent date, sender and an attachment. It satisfies HasAttachment, HasMessage, HasSender,
 * HasSentDate and HasChildMessage through plain field accessors. Code written against those
 * interfaces therefore handles comments and messages the same way.
 */
package se.valtatix.api.internal.dto;

import java.util.Date;

import se.valtatix.api.internal.annotation.PersonalData;
import se.valtatix.api.internal.entity.ChatCommentEntityKey;
import se.valtatix.api.internal.entity.ChatMessageEntityKey;
import se.valtatix.api.internal.entity.IdentifiableEntity;

public class ChatCommentDTO extends IdentifiableEntity<ChatCommentEntityKey>
	implements HasAttachment, HasMessage, HasSender, HasSentDate, HasChildMessage
{
	private static final long serialVersionUID = 1L;
	/**
	 * Parent key, text and sent date are marked PersonalData, whereas ChatMessageDTO marks only
	 * its text.
	 */
	@PersonalData
	private ChatMessageEntityKey parentChatMessageKey;
	@PersonalData
	private String message;
	@PersonalData
	private Date sent;

	private ChatUserDTO from;
	private AttachmentDTO attachment;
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

	@Override
	public ChatMessageEntityKey getParentChatMessageKey() {
		return parentChatMessageKey;
	}

	@Override
	public void setParentChatMessageKey(ChatMessageEntityKey parentChatMessageKey) {
		this.parentChatMessageKey = parentChatMessageKey;
	}
	@Override
	public AttachmentDTO getAttachment() {
		return attachment;
	}
	@Override
	public void setAttachment(AttachmentDTO attachment) {
		this.attachment = attachment;
	}

}
