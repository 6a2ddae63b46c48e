/*
 * Identifies which provider backs a store entry, serialized as its lowercase text. fromString is
 * an exact, case-sensitive lookup, so "ipaas" yields APPMIXER and "bankid" yields BANKID. Any
 * unmatched text or null yields UNKNOWN instead of failing deserialization.
 */
package se.valtatix.api.internal.dto.appstore;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

public enum ProviderType {
	APPMIXER("ipaas"), LINK("link"), BANKID("bankid"), MS_ADMIN_CONNECT("ms_admin_connect"), MS_AD_SYNC("ms_ad_sync"), MS_PRESENCE_SYNC("ms_presence_sync"), TACDIS("tacdis"), BRILLIANT("brilliant"), ADVANCED_NODES("advanced_nodes"), TEAMS_PACKAGE_INSTALLER("teams_package_installer"), UNKNOWN("unknown");

	private final String text;

	ProviderType(String text) {
		this.text = text;
	}

	@JsonCreator
	public static ProviderType fromString(String str) {
		for (ProviderType providerType : ProviderType.values()) {
			if (providerType.text.equals(str)) {
				return providerType;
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
