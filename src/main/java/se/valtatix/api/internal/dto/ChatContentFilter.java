/*
 * Maps lowercase filter text to constants for JSON. fromString matches exactly and
 * case-sensitively, so "files" gives FILES while "Files", null or unknown text gives UNKNOWN.
 */
package se.valtatix.api.internal.dto;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Filters used for searching chats content (ie, files, posts, etc.)
 */
public enum ChatContentFilter
{
	FILES("files"),
	POSTS("posts"),
	IMAGES("images"),
	UNKNOWN("unknown");

	private final String str;

	private ChatContentFilter(String str)
	{
		this.str = str;
	}

	@JsonCreator
	public static ChatContentFilter fromString(String str)
	{
		for(ChatContentFilter chatContentFilter : values())
		{
			if(chatContentFilter.str.equals(str))
				return chatContentFilter;
		}
		return UNKNOWN;
	}

	@JsonValue
	@Override
	public String toString() {
		return str;
	}
}
