/*
 * Describes one component of a customer widget as a keyed entity (WidgetComponentEntityKey). It
 * holds an account key, an alias, a free-text component type, email settings, phone display
 * options, agent extension keys and a channel key. Three nested enums define the JSON form of
 * queue info, email response time and number format: toString writes the lowercase text, and
 * fromString maps it back by exact, case-sensitive match. None of them rejects bad input; each
 * fromString returns its own default, so an unexpected value is replaced silently, not reported.
 */
package se.valtatix.api.internal.dto;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.List;

import se.valtatix.api.internal.entity.ChannelEntityKey;
import se.valtatix.api.internal.entity.EntityKey;
import se.valtatix.api.internal.entity.ExtensionEntityKey;
import se.valtatix.api.internal.entity.IdentifiableEntity;
import se.valtatix.api.internal.entity.WidgetComponentEntityKey;

public class InternalWidgetComponentDTO extends IdentifiableEntity<WidgetComponentEntityKey> {
	
	private static final long serialVersionUID = 1L;

	/**
	 * Typed as the generic EntityKey<Integer> rather than a specific key class, so any
	 * integer-keyed entity key fits.
	 */
	private EntityKey<Integer> accountEntityKey;
	private String alias;
	private WidgetComponentQueueInfo queueInfo;
	/**
	 * A plain String with no enum behind it, so any value passes through unchecked.
	 */
	private String componentType;
	private String email;
	private Boolean onHookWaitIsAllowed;
	private EmailWidgetComponentResponseTime responseTime;
	private NumberFormat numberFormat;
	private Boolean showNumber;
	private Boolean showOpeningHours;
	/**
	 * Holds keys only, not ExtensionDTO objects; the list reference is stored and returned as
	 * given.
	 */
	private List<ExtensionEntityKey> agentExtensionKeys;
	private ChannelEntityKey channelEntityKey;

	public enum EmailWidgetComponentResponseTime {
		ONE_HOUR("one_hour"), 
		FEW_HOURS("few_hours"), 
		TWENTYFOUR_HOURS("twentyfour_hours"), 
		WORKDAY("workday"), 
		DONT_SHOW("dont_show");
		
		private final String text;

		private EmailWidgetComponentResponseTime(final String text) {
			this.text = text;
		}
	    
		@JsonValue
	    @Override
	    public String toString() {
	        return text;
	    }

	    /**
	     * Unknown text or null gives WORKDAY, so "1 hour" or "ONE_HOUR" both become WORKDAY rather
	     * than ONE_HOUR.
	     */
	    @JsonCreator
	    public static EmailWidgetComponentResponseTime fromString(final String text) {
				for(EmailWidgetComponentResponseTime e : EmailWidgetComponentResponseTime.values()) {
		             if(e.text.equals(text)) {
		               return e;
		             }
		        }
				return WORKDAY;
	    }
	}

	public enum NumberFormat {
		INTERNATIONAL("international"),
		NATIONAL("national");
		
		private final String text;
		
		private NumberFormat(final String text) {
			this.text = text;
		}
		
	    @JsonValue
		@Override
		public String toString() {
			return text;
		}

		/**
		 * Falls back to NATIONAL, so "International" with a capital letter reads as NATIONAL.
		 */
		@JsonCreator
		public static NumberFormat fromString(final String text) {
			for(NumberFormat v : values()){
				if (v.text.equals(text)) {
					return v;
				}
			}
			return NumberFormat.NATIONAL;
		}
	}
	
	public enum WidgetComponentQueueInfo {
		/**
		 * The wire texts have no underscore, unlike the constant names: "inqueue" and
		 * "estimatedwaittime".
		 */
		IN_QUEUE("inqueue"),
		ESTIMATED_WAIT_TIME("estimatedwaittime");
		
		private final String text;
		
		private WidgetComponentQueueInfo(final String text) {
			this.text = text;
		}
		
	    @JsonValue
		@Override
		public String toString() {
			return text;
		}

		/**
		 * Any other text gives IN_QUEUE, so "estimated_wait_time" with underscores reads as
		 * IN_QUEUE, not ESTIMATED_WAIT_TIME.
		 */
		@JsonCreator
		public static WidgetComponentQueueInfo fromString(final String text) {
			for(WidgetComponentQueueInfo v : values()){
				if (v.text.equals(text)) {
					return v;
				}
			}
			return WidgetComponentQueueInfo.IN_QUEUE;
		}
	}
	
	public void setShowOpeningHours(Boolean showOpeningHours) {
		this.showOpeningHours = showOpeningHours;
	}

	public Boolean getShowOpeningHours() {
		return showOpeningHours;
	}

	public void setShowNumber(Boolean showNumber) {
		this.showNumber = showNumber;
	}

	public Boolean getShowNumber() {
		return showNumber;
	}
	
	public EntityKey<Integer> getAccountEntityKey() {
		return accountEntityKey;
	}

	public void setAccountEntityKey(EntityKey<Integer> accountEntityKey) {
		this.accountEntityKey = accountEntityKey;
	}
	
	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getAlias() {
		return alias;
	}

	public void setQueueInfo(WidgetComponentQueueInfo queueInfo) {
		this.queueInfo = queueInfo;
	}

	public WidgetComponentQueueInfo getQueueInfo() {
		return queueInfo;
	}
	
	public String getComponentType() {
		return componentType;
	}

	public void setComponentType(String componentType) {
		this.componentType = componentType;
	}
	
	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public Boolean getOnHookWaitIsAllowed() {
		return onHookWaitIsAllowed;
	}

	public void setOnHookWaitIsAllowed(Boolean onHookWaitIsAllowed) {
		this.onHookWaitIsAllowed = onHookWaitIsAllowed;
	}

	public EmailWidgetComponentResponseTime getResponseTime() {
		return responseTime;
	}

	public void setResponseTime(EmailWidgetComponentResponseTime responseTime) {
		this.responseTime = responseTime;
	}
	
	public void setNumberFormat(NumberFormat numberFormat) {
		this.numberFormat = numberFormat;
	}

	public NumberFormat getNumberFormat() {
		return numberFormat;
	}

	public List<ExtensionEntityKey> getAgentExtensionKeys() {
		return agentExtensionKeys;
	}

	public void setAgentExtensionKeys(List<ExtensionEntityKey> agentExtensionKeys) {
		this.agentExtensionKeys = agentExtensionKeys;
	}

	public ChannelEntityKey getChannelEntityKey() {
		return channelEntityKey;
	}

	public void setChannelEntityKey(ChannelEntityKey channelEntityKey) {
		this.channelEntityKey = channelEntityKey;
	}
}
