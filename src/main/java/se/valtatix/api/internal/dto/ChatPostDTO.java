/*
 * A chat message that is also a post: it adds a title, comments, a comment count and the list of
 * users who liked it. Its constructor switches the inherited type from MESSAGE to POST. likeCount
 * and likedByMe are deprecated. Nothing here keeps commentCount equal to the size of chatComments,
 * or likeCount equal to the size of likedBy.
 */
package se.valtatix.api.internal.dto;

import java.util.List;

import se.valtatix.api.internal.annotation.PersonalData;

public class ChatPostDTO extends ChatMessageDTO implements HasTitle, HasComments, HasLikedBy
{
	/**
	 * Hides the parent's constant, giving posts the DTOSubtype name "ChatPostDTO".
	 */
	protected static final String DTO_SUBTYPE = "ChatPostDTO";
	@PersonalData
	private String title;

	private Integer likeCount;
	private Boolean likedByMe;
	private List<ChatCommentDTO> chatComments;
	private Integer commentCount;
	private List<ChatUserDTO> likedBy;

	public ChatPostDTO() {
		setType(ChatMessageType.POST);
	}

	@Override
	public String getTitle() {
		return title;
	}
	@Override
	public void setTitle(String title) {
		this.title = title;
	}

	@Deprecated
	public Integer getLikeCount() {
		return likeCount;
	}
	@Override
	public List<ChatCommentDTO> getChatComments() {
		return chatComments;
	}
	@Override
	public void setChatComments(List<ChatCommentDTO> chatComments) {
		this.chatComments = chatComments;
	}

	@Deprecated
	public void setLikeCount(Integer likeCount) {
		this.likeCount = likeCount;
	}

	public Integer getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(Integer commentCount) {
		this.commentCount = commentCount;
	}

	@Override
	public List<ChatUserDTO> getLikedBy() {
		return likedBy;
	}

	@Override
	public void setLikedBy(List<ChatUserDTO> likedBy) {
		this.likedBy = likedBy;
	}

	@Deprecated
	public Boolean getLikedByMe() {
		return likedByMe;
	}

	@Deprecated
	public void setLikedByMe(Boolean likedByMe) {
		this.likedByMe = likedByMe;
	}
}
