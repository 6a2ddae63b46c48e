/*
 * Lists audio formats by their file extension, which is both the JSON form and the lookup key.
 */
package se.valtatix.api.internal.dto;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

public enum AudioFormatType 
{
	WAV(".wav"),
	OGG(".ogg"),
	MP3(".mp3"),
	ALAW(".al"),
	ULAW(".ul"),
	GSM(".gsm"),
	FLAC(".flac"),
	UNKNOWN("UNKNOWN");
	
	private AudioFormatType(String format) 
	{
		this.format = format;
	}
	
	@JsonCreator 
	public static AudioFormatType fromString(String value)
	{
		// Compares against the extension with its leading dot: ".mp3" gives MP3, "mp3" or null
		// gives UNKNOWN.
		for(AudioFormatType mt : AudioFormatType.values())
		{
			if(mt.format.equals(value))
				return mt;
		}
		
		return UNKNOWN;
	}
	
	@JsonValue
	@Override
	public String toString() 
	{
		return format;
	}	
		
	private final String format;
	
}
