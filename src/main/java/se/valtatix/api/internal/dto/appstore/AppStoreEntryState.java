/*
 * Install state of a store entry, serialized as its lowercase text. fromString matches text
 * exactly, so "installable" yields LINK, while "Installed" or null yields UNKNOWN rather than an
 * error.
 */
package se.valtatix.api.internal.dto.appstore;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

public enum AppStoreEntryState {
	AVAILABLE("available"), INSTALLED("installed"), UNFINISHED_INSTALL("unfinished_install"), BROKEN_INSTALL("broken_install"), LINK("installable"), UNAVAILABLE("unavailable"), UNKNOWN("unknown");

	private final String text;

	AppStoreEntryState(String text) {
		this.text = text;
	}

	@JsonCreator
	public static AppStoreEntryState fromString(String str) {
		for (AppStoreEntryState state : AppStoreEntryState.values()) {
			if (state.text.equals(str)) {
				return state;
			}
		}
		return UNKNOWN;
	}

	@JsonValue
	@Override
	public String toString() {
		return text;
	}
}
