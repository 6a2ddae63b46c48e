/*
 * Holds one immutable token string and defines CredentialType, an enum written to JSON as fixed
 * lowercase text and read back from it, with any unrecognised value becoming UNKNOWN.
 */
package se.valtatix.api.internal.dto.appmixer;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.io.Serializable;

public class AppmixerTokenDTO implements Serializable {
	private static final long serialVersionUID = 3L;

	private final String token;

	public String getToken() {
		return token;
	}

	public AppmixerTokenDTO(String token) {
		this.token = token;
	}

	public enum CredentialType {
		APP_DIRECTORY("appdirectory"), AUTOMATED_WORKFLOWS("automatedworkflows"), UNKNOWN("unknown");

		private final String type;

		CredentialType(String type) {
			this.type = type;
		}

		@JsonCreator
		public static CredentialType fromString(String str) {
			for (CredentialType credType : CredentialType.values()) {
				// The match is exact and case-sensitive; a null str never equals a constant, so
				// null also falls through to UNKNOWN.
				if (credType.type.equals(str)) {
					return credType;
				}
			}
			return UNKNOWN;
		}

		@JsonValue
		@Override
		public String toString() {
			return type;
		}

	}
}
