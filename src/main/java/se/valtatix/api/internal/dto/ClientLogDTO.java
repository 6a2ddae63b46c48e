/*
 * Carries a batch of client log rows together with the client kind that sent them and the reason
 * they were sent. Both nested enums bind to JSON through Jackson's JsonValue and JsonCreator,
 * parse input case-insensitively and throw IllegalArgumentException for unknown text instead of
 * falling back to a default.
 */
package se.valtatix.api.internal.dto;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.io.Serializable;
import java.util.List;

public class ClientLogDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private ClientLogType clientLogType;
	private LogReason logReason;
	private List<ClientLogRowDTO> log;


	public enum ClientLogType {
		DESKTOP,
		OPERATOR,
		FLOWAPP,
		IPHONE,
		ANDROID,
		TEAMSFV,
		WALLBOARD;

		@Override
		@JsonValue
		public String toString() {
			// Written in lower case, e.g. TEAMSFV becomes "teamsfv"; fromString upper-cases the
			// text again, so the round trip holds.
			return name().toLowerCase();
		}

		@JsonCreator
		public static ClientLogType fromString(String value) {
			try {
				// A null value throws NullPointerException from toUpperCase, which this catch does
				// not turn into the message below.
				return ClientLogType.valueOf(value.toUpperCase());
			} catch (IllegalArgumentException e) {
				throw new IllegalArgumentException("Invalid client");
			}
		}
	}

	public enum LogReason {
		USER_INITIATED, TIMER, DEBUG_CRASH;

		@Override
		@JsonValue
		public String toString() {
			// Unlike ClientLogType, written as the constant's own upper-case name, e.g.
			// "DEBUG_CRASH", while input such as "timer" still parses as TIMER.
			return name();
		}

		@JsonCreator
		public static LogReason fromString(String value) {
			try {
				return LogReason.valueOf(value.toUpperCase());
			} catch (IllegalArgumentException e) {
				throw new IllegalArgumentException("Invalid reason");
			}
		}

	}

	public ClientLogType getClientLogType() {
		return clientLogType;
	}

	public void setClientLogType(ClientLogType clientLogType) {
		this.clientLogType = clientLogType;
	}

	public LogReason getLogReason() {
		return logReason;
	}

	public void setLogReason(LogReason logReason) {
		this.logReason = logReason;
	}

	public List<ClientLogRowDTO> getLog() {
		return log;
	}

	public void setLog(List<ClientLogRowDTO> log) {
		this.log = log;
	}
}
