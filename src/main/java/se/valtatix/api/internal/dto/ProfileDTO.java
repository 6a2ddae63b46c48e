/*
 * Carries the settings of one profile as a mutable bean of nullable fields, keyed through its
 * IdentifiableEntity base and exposing editable through the Editable interface. Nested DTOs hold
 * the caller id, call forwarding, parallel calls and spoken notification settings, and two lists
 * hold queue and channel logins. The copy constructor fills a new instance through copyValues.
 * copyValues shares most references with the source but rebuilds the queue login list element by
 * element, so adding or removing queue logins on the copy leaves the source list untouched.
 */
package se.valtatix.api.internal.dto;

import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import se.valtatix.api.internal.annotation.PersonalData;
import se.valtatix.api.internal.entity.IdentifiableEntity;
import se.valtatix.api.internal.entity.ProfileEntityKey;

public class ProfileDTO extends IdentifiableEntity<ProfileEntityKey> implements Editable
{
	private static final long serialVersionUID = 1L;

	private Integer plusId;

	private String description;
	private String defaultDuration;
	private Integer pauseDuration;
	private String operatorNote;

	private Boolean defaultProfile;
	private Boolean available;
	private Boolean active;
	private Date activeUntil;
	private ProfileCallerIdDTO callerId;
	private ProfileCallForwardingDTO callForwarding;
	private ProfileParallelCallsDTO parallelCalls;
	private ProfileSpokenNotificationDTO profileSpokenNotification;
	/**
	 * Starts null like the other Boolean fields, so getRecordCalls can return null and callers
	 * must check before unboxing.
	 */
	private Boolean recordCalls = null;

	private SoundDTO preReferSound;

	@PersonalData
	private SMSSenderNameIdDTO smsSenderNameId;

	private Integer priority;

	private List<QueueLoginDTO> queueLoginList;

	private List<ChannelLoginDTO> channelLoginList;

	private Boolean callMVoip;

	private Boolean editable;
	private Boolean pauseProfile;

	private Boolean canBeCoMonitored;

	public Integer getPlusId()
	{
		return plusId;
	}

	public void setPlusId(Integer plusId)
	{
		this.plusId = plusId;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public String getDefaultDuration()
	{
		return defaultDuration;
	}

	public void setDefaultDuration(String defaultDuration)
	{
		this.defaultDuration = defaultDuration;
	}

	public Integer getPauseDuration()
	{
		return pauseDuration;
	}

	public void setPauseDuration(Integer pauseDuration)
	{
		this.pauseDuration = pauseDuration;
	}

	public String getOperatorNote()
	{
		return operatorNote;
	}

	public void setOperatorNote(String operatorNote)
	{
		this.operatorNote = operatorNote;
	}

	/**
	 * wraps getDefaultProfile
	 */
	@Deprecated
	public Boolean isDefaultProfile()
	{
		// Returns the boxed value unchanged, so it is null before setDefaultProfile runs, and
		// using it directly in a condition would throw.
		return getDefaultProfile();
	}

	public Boolean getDefaultProfile()
	{
		return defaultProfile;
	}

	/**
	 * Takes a primitive, so this setter can't store null; passing a null Boolean unboxes and
	 * throws NullPointerException before the field changes.
	 */
	public void setDefaultProfile(boolean defaultProfile)
	{
		this.defaultProfile = defaultProfile;
	}

	/**
	 * wraps getAvailable
	 */
	@Deprecated
	public Boolean isAvailable()
	{
		return getAvailable();
	}

	public Boolean getAvailable()
	{
		return available;
	}

	public void setAvailable(Boolean available)
	{
		this.available = available;
	}

	/**
	 * wraps getActive
	 */
	@Deprecated
	public Boolean isActive()
	{
		return getActive();
	}

	public Boolean getActive()
	{
		return active;
	}

	/**
	 * As with setDefaultProfile, the primitive parameter means this path never puts active back to
	 * null.
	 */
	public void setActive(boolean active)
	{
		this.active = active;
	}

	/**
	 * Stores the caller's Date object itself, so later mutation of that Date also changes this
	 * profile's value.
	 */
	public void setActiveUntil(Date activeUntil)
	{
		this.activeUntil = activeUntil;
	}

	public Date getActiveUntil()
	{
		return activeUntil;
	}

	public ProfileCallForwardingDTO getCallForwarding()
	{
		return callForwarding;
	}

	public void setCallForwarding(ProfileCallForwardingDTO callForwarding)
	{
		this.callForwarding = callForwarding;
	}

	public ProfileCallerIdDTO getCallerId()
	{
		return callerId;
	}

	public void setCallerId(ProfileCallerIdDTO callerId)
	{
		this.callerId = callerId;
	}

	public Boolean getRecordCalls()
	{
		return recordCalls;
	}

	public void setRecordCalls(Boolean recordCalls)
	{
		this.recordCalls = recordCalls;
	}

	public ProfileParallelCallsDTO getParallelCalls()
	{
		return parallelCalls;
	}

	public void setParallelCalls(ProfileParallelCallsDTO parallelCalls)
	{
		this.parallelCalls = parallelCalls;
	}

	/**
	 * The accessor pair is named spokenNotification while the field is profileSpokenNotification,
	 * so bean introspection sees the property under the accessor name.
	 */
	public ProfileSpokenNotificationDTO getSpokenNotification()
	{
		return profileSpokenNotification;
	}

	public void setSpokenNotification(ProfileSpokenNotificationDTO profileSpokenNotification)
	{
		this.profileSpokenNotification = profileSpokenNotification;
	}

	public Integer getPriority()
	{
		return priority;
	}

	public void setPriority(Integer priority)
	{
		this.priority = priority;
	}

	public List<QueueLoginDTO> getQueueLoginList()
	{
		return queueLoginList;
	}

	public void setQueueLoginList(List<QueueLoginDTO> queueLoginList)
	{
		this.queueLoginList = queueLoginList;
	}

	public SoundDTO getPreReferSound()
	{
		return preReferSound;
	}

	public void setPreReferSound(SoundDTO preReferSound)
	{
		this.preReferSound = preReferSound;
	}

	public SMSSenderNameIdDTO getSmsSenderNameId()
	{
		return smsSenderNameId;
	}

	public void setSmsSenderNameId(SMSSenderNameIdDTO smsSenderNameId)
	{
		this.smsSenderNameId = smsSenderNameId;
	}

	public List<ChannelLoginDTO> getChannelLoginList()
	{
		return channelLoginList;
	}

	public void setChannelLoginList(List<ChannelLoginDTO> channelLoginList)
	{
		this.channelLoginList = channelLoginList;
	}

	/**
	 * Part of the Editable contract; it returns null until setEditable is called.
	 */
	@Override
	public Boolean getEditable()
	{
		return editable;
	}

	@Override
	public void setEditable(Boolean editable)
	{
		this.editable = editable;
	}

	public Boolean getPauseProfile()
	{
		return pauseProfile;
	}

	public void setPauseProfile(Boolean pauseProfile)
	{
		this.pauseProfile = pauseProfile;
	}

	public Boolean getCanBeCoMonitored()
	{
		return canBeCoMonitored;
	}

	public void setCanBeCoMonitored(Boolean canBeCoMonitored)
	{
		this.canBeCoMonitored = canBeCoMonitored;
	}

	public ProfileDTO()
	{

	}

	/**
	 * Delegates to copyValues, so a null argument throws NullPointerException on the first field
	 * read.
	 */
	public ProfileDTO(ProfileDTO profileDTO)
	{
		copyValues(profileDTO);
	}

	private void copyValues(ProfileDTO profileDTO)
	{
		// Plain assignments share the source's references: nested DTOs, the channel login list and
		// the activeUntil Date are the same objects in both instances.
		this.plusId = profileDTO.plusId;
		this.description = profileDTO.description;
		this.defaultDuration = profileDTO.defaultDuration;
		this.pauseDuration = profileDTO.pauseDuration;
		this.operatorNote = profileDTO.operatorNote;
		this.defaultProfile = profileDTO.defaultProfile;
		this.available = profileDTO.available;
		this.active = profileDTO.active;
		this.activeUntil = profileDTO.activeUntil;
		this.callerId = profileDTO.callerId;
		this.callForwarding = profileDTO.callForwarding;
		this.parallelCalls = profileDTO.parallelCalls;
		this.recordCalls = profileDTO.recordCalls;
		this.profileSpokenNotification = profileDTO.profileSpokenNotification;
		this.priority = profileDTO.priority;
		// Only the queue login list is rebuilt, which gives the copy its own list and its own
		// QueueLoginDTO for each entry.
		this.queueLoginList = getQueueLoginList(profileDTO);
		this.channelLoginList = profileDTO.channelLoginList;
		this.preReferSound = profileDTO.preReferSound;
		this.smsSenderNameId = profileDTO.smsSenderNameId;
		this.pauseProfile = profileDTO.pauseProfile;
		this.canBeCoMonitored = profileDTO.canBeCoMonitored;
		this.callMVoip = profileDTO.callMVoip;
	}

	/**
	 * An overload of the getter that takes the profile being copied. A null list stays null, and
	 * an empty list becomes a new empty list. A source list of three logins yields a new list of
	 * three QueueLoginDTO objects in the same order.
	 */
	private List<QueueLoginDTO> getQueueLoginList(ProfileDTO profileDTO)
	{

		if(profileDTO.getQueueLoginList() == null)
			return null;

		return profileDTO.getQueueLoginList().stream()
				.map(qLogin -> new QueueLoginDTO(qLogin))
				.collect(Collectors.toList());
	}


	public Boolean getCallMVoip()
	{
		return callMVoip;
	}

	public void setCallMVoip(Boolean callMVoip)
	{
		this.callMVoip = callMVoip;
	}
}
