/*
 * Holds three counts for a chat session (files, posts and images) as nullable Long values, so an
 * unset count reads as null rather than zero; the accessors read and write the fields directly.
 */
package se.valtatix.api.internal.dto;

import java.io.Serializable;

public class ChatSessionDetailsDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long numberOfFiles;
	private Long numberOfPosts;
	private Long numberOfImages;

	public Long getNumberOfFiles() {
		return numberOfFiles;
	}

	public void setNumberOfFiles(Long numberOfFiles) {
		this.numberOfFiles = numberOfFiles;
	}

	public Long getNumberOfPosts() {
		return numberOfPosts;
	}

	public void setNumberOfPosts(Long numberOfPosts) {
		this.numberOfPosts = numberOfPosts;
	}

	public Long getNumberOfImages() {
		return numberOfImages;
	}

	public void setNumberOfImages(Long numberOfImages) {
		this.numberOfImages = numberOfImages;
	}

}
