/*
 * Serializable snapshot of one social integration account: its sync source, email and guid,
 * whether authorization is still in progress, the enabled sync types, and the status per type. It
 * also carries a last-sync text and counts of synced contacts and calendar events. Every field is
 * a reference type, so any of them may be null when unset.
 */
package se.valtatix.api.internal.dto.socialintegration;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;

public class SocialIntegrationSettingsDTO implements Serializable
{
	/**
	 * Java serialization rejects a stored form whose version id differs from this value.
	 */
	private static final long serialVersionUID = 3L;
	
	private SyncSource syncSource;
	private String email;
	private String guid;
	/**
	 * Boxed Boolean, so it can be true, false or null; callers that unbox it must handle null.
	 */
	private Boolean authInProgress;
	private Set<SyncType> syncTypes;
	/**
	 * One status per sync type, for example a contacts entry mapped to ERROR while another type
	 * maps to OK; both key and value serialize through their enums' JSON text.
	 */
	private Map<SyncType, SyncStatus> syncStatus;
	/**
	 * Kept as ready-made text rather than a date, so no formatting happens here.
	 */
	private String lastSyncString;
	/**
	 * Boxed counts that stay null when never set, which is distinct from zero.
	 */
	private Integer contactCount;
	private Integer calendarEventCount;
	
	public SyncSource getSyncSource() {
		return syncSource;
	}
	
	public void setSyncSource(SyncSource syncSource) {
		this.syncSource = syncSource;
	}
	
	public String getEmail() {
		return email;
	}
	
	public void setEmail(String email) {
		this.email = email;
	}
	
	public String getGuid() {
		return guid;
	}
	
	public void setGuid(String guid) {
		this.guid = guid;
	}
	
	public Boolean getAuthInProgress() {
		return authInProgress;
	}
	
	public void setAuthInProgress(Boolean authInProgress) {
		this.authInProgress = authInProgress;
	}

	public Set<SyncType> getSyncTypes() {
		return syncTypes;
	}

	public void setSyncTypes(Set<SyncType> syncTypes) {
		this.syncTypes = syncTypes;
	}

	public Map<SyncType, SyncStatus> getSyncStatus() {
		return syncStatus;
	}

	public void setSyncStatus(Map<SyncType, SyncStatus> syncStatus) {
		this.syncStatus = syncStatus;
	}

	public String getLastSyncString() {
		return lastSyncString;
	}

	public void setLastSyncString(String lastSyncString) {
		this.lastSyncString = lastSyncString;
	}

	public Integer getContactCount() {
		return contactCount;
	}

	public void setContactCount(Integer contactCount) {
		this.contactCount = contactCount;
	}

	public Integer getCalendarEventCount() {
		return calendarEventCount;
	}

	public void setCalendarEventCount(Integer calendarEventCount) {
		this.calendarEventCount = calendarEventCount;
	}
}
