/*
 * A message object that is serialized with a fixed json_command value. It carries a customer and
 * account, the call event to hook, the target kind, a wait-for-response flag and target-specific
 * options.
 */
package se.valtatix.api.internal.dto;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonValue;

import java.io.Serializable;

public class CallHookDTO implements Serializable {
	
	/**
	 * json_command reads this value when each instance is created, so an instance serializes the
	 * value that was current when it was built.
	 */
	public static String AGI_JSON_COMMAND = "add_call_hook";
	
	@JsonProperty("json_command")
	public final String		json_command	= AGI_JSON_COMMAND;
	public Integer					customerId;
	public Integer					accountId;
	public HookType				hookType;
	public TargetType				targetType;
	public Boolean					waitForResponse;
	public CallHookOptionDTO 		option;
	
	public enum HookType {
		Answer,
		Hangup,
		Ringing,
		Cancel,
		Unknown;
		
		@JsonValue
		@Override
		public String toString() {
			return super.name();
		}
		
		/**
		 * Matches the constant name exactly and case-sensitively, so "Hangup" gives Hangup, but
		 * "hangup" or null gives Unknown.
		 */
		@JsonCreator
		public static HookType fromString(String value) {
			for (HookType type : HookType.values()) {
				if (type.name().equals(value))
					return type;
			}
			return HookType.Unknown;
		}
	}
	
	public enum TargetType {
		HTTP, TeamsSetPresence, RecordCall;
	}
	
	public CallHookDTO() {
		
	}
}
