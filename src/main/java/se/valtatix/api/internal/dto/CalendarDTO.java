/*
 * Carries one account's calendar state: its source and URL, the last update time, opening hours
 * keyed by weekday, a list of events with an event count, and flags for editing, automatic
 * meetings and parent or child linkage. The two nested enums convert to and from JSON through
 * their lower-case names. Both fall back to UNKNOWN instead of failing on text they do not
 * recognise.
 */
package se.valtatix.api.internal.dto;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class CalendarDTO implements Serializable {

	/**
	 * The class implements Serializable, so changing this value makes instances serialized under
	 * the old value unreadable by Java deserialization.
	 */
	private static final long serialVersionUID = 3L;
	private Integer					accountId;
	private Date					lastUpdate;
	private String					url;
	private CalendarSource			source;
	private Map<WeekDay, OpenHoursDTO> openingHours;
	private List<CalendarEventDTO>	events;
	private Boolean					editable;
	private Boolean					autoMeeting;
	private CalendarConfigurationDTO configurationDTO;
	private Boolean isParent;
	private Boolean isChild;
	private Integer nbEvents;

	public Integer getAccountId() {
		return accountId;
	}

	public void setAccountId(Integer accountId) {
		this.accountId = accountId;
	}

	public Date getLastUpdate() {
		return lastUpdate;
	}

	public void setLastUpdate(Date lastUpdate) {
		this.lastUpdate = lastUpdate;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public CalendarSource getSource() {
		return source;
	}

	public void setSource(CalendarSource source) {
		this.source = source;
	}

	public Map<WeekDay, OpenHoursDTO> getOpeningHours() {
		return openingHours;
	}

	public void setOpeningHours(Map<WeekDay, OpenHoursDTO> openingHours) {
		this.openingHours = openingHours;
	}

	public List<CalendarEventDTO> getEvents() {
		return events;
	}

	public void setEvents(List<CalendarEventDTO> events) {
		this.events = events;
	}

	public Boolean getEditable() {
		return editable;
	}

	public void setEditable(Boolean editable) {
		this.editable = editable;
	}
	
	

	public Boolean getAutoMeeting() {
		return autoMeeting;
	}

	public void setAutoMeeting(Boolean autoMeeting) {
		this.autoMeeting = autoMeeting;
	}

	public CalendarConfigurationDTO getConfigurationDTO() {
		return configurationDTO;
	}

	public void setConfigurationDTO(CalendarConfigurationDTO configurationDTO) {
		this.configurationDTO = configurationDTO;
	}

	public Boolean getIsParent() {
		return isParent;
	}
	public void setIsParent(Boolean isParent) {
		this.isParent = isParent;
	}
	public Boolean getIsChild() {
		return isChild;
	}
	public void setIsChild(Boolean isChild) {
		this.isChild = isChild;
	}

	public Integer getNbEvents() {
		return nbEvents;
	}
	public void setNbEvents(Integer nbEvents) {
		this.nbEvents = nbEvents;
	}

	/**
	 * Monday to Sunday carry the indexes 1 to 7, which matches ISO weekday numbering. UNKNOWN has
	 * -1, so it cannot collide with a real day.
	 */
	public enum WeekDay {
		MONDAY("monday", 1),
		TUESDAY("tuesday", 2),
		WEDNESDAY("wednesday", 3),
		THURSDAY("thursday", 4),
		FRIDAY("friday", 5),
		SATURDAY("saturday", 6),
		SUNDAY("sunday", 7),
		UNKNOWN("unknown", -1);

		private final String				name;
		private final Integer				dayIndex;


		WeekDay(String name, int dayIndex) {
			this.name = name;
			this.dayIndex = dayIndex;
		}

		/**
		 * The lookup ignores case, so "Monday" and "MONDAY" both give MONDAY. Null, or an
		 * unmatched word such as "mon", gives UNKNOWN instead of an exception.
		 */
		@JsonCreator
		public static WeekDay fromString(String text) {
			for (WeekDay r : WeekDay.values()) {
				if (r.name.equalsIgnoreCase(text)) {
					return r;
				}
			}
			return WeekDay.UNKNOWN;
		}

		@Override
		@JsonValue
		public String toString() {
			return name;
		}

		/**
		 * Returns the int given at construction, boxed as an Integer, so it is never null.
		 */
		public Integer getDayIndex() {
			return dayIndex;
		}

		public String getName() {
			return name;
		}

	}

	/**
	 * Where the calendar data comes from. The text values are the lower-case names used in JSON.
	 */
	public enum CalendarSource {
		WEBDAV("webdav"),
		HOME("home"),
		ICSFILE("icsfile"),
		PUBLISHED("published"),
		UNKNOWN("unknown");

		private final String				text;

		CalendarSource(String text) {
			this.text = text;
		}

		/**
		 * Follows the same rule as WeekDay.fromString. Case is ignored and null or unmatched text
		 * gives UNKNOWN, so for example "ICSFile" gives ICSFILE.
		 */
		@JsonCreator
		public static CalendarSource fromString(String text) {
			for (CalendarSource r : CalendarSource.values()) {
				if (r.text.equalsIgnoreCase(text)) {
					return r;
				}
			}
			return CalendarSource.UNKNOWN;
		}

		@Override
		@JsonValue
		public String toString() {
			return text;
		}

	}

}
