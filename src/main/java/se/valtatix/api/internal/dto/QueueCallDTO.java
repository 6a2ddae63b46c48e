/*
 * Describes one queued call: caller details, the agent as a QueueMemberDTO, join and start times,
 * the current and original positions, and several NumberDTO values. Deprecated string fields for
 * the caller's name and number sit beside the structured caller and callerContact. Both deprecated
 * fields are marked as personal data. All state is set and read through plain accessors, with no
 * checks between fields.
 */
package se.valtatix.api.internal.dto;

import java.util.Date;

import se.valtatix.api.internal.annotation.PersonalData;
import se.valtatix.api.internal.entity.IdentifiableEntity;
import se.valtatix.api.internal.entity.QueueCallEntityKey;

public class QueueCallDTO extends IdentifiableEntity<QueueCallEntityKey>
{
	private static final long serialVersionUID = 1L;

	private QueueMemberDTO agent;
	private Boolean answered;
	@PersonalData @Deprecated private String callerName;
	private ContactDTO callerContact;
	@PersonalData @Deprecated private String number;
	private NumberDTO caller;
	private Date joinTime;
	/**
	 * The field ocn is exposed as the originalCalledNumber property, so field-based and
	 * accessor-based mapping see different names.
	 */
	private NumberDTO ocn;
	private NumberDTO originalCaller;
	private Integer originalPosition;
	private Integer position;
	private NumberDTO rdnis;
	/**
	 * Read and written as rdnisReason through its accessors, despite the underscored field name.
	 */
	private String rdnis_reason;

	private Date startTime;

	public QueueCallDTO()
	{
	}

	@Deprecated
	public String getNumber()
	{
		return number;
	}
	@Deprecated
	public void setNumber(String number)
	{
		this.number = number;
	}
	public NumberDTO getCaller()
	{
		return caller;
	}
	public void setCaller(NumberDTO caller)
	{
		this.caller = caller;
	}
	@Deprecated
	public String getCallerName()
	{
		return callerName;
	}
	@Deprecated
	public void setCallerName(String callerName)
	{
		this.callerName = callerName;
	}
	public Date getJoinTime()
	{
		return joinTime;
	}
	public void setJoinTime(Date joinTime)
	{
		this.joinTime = joinTime;
	}
	public NumberDTO getOriginalCalledNumber()
	{
		return ocn;
	}
	public void setOriginalCalledNumber(NumberDTO ocn)
	{
		this.ocn = ocn;
	}
	public NumberDTO getOriginalCaller()
	{
		return originalCaller;
	}
	public void setOriginalCaller(NumberDTO originalCaller)
	{
		this.originalCaller = originalCaller;
	}
	public Integer getOriginalPosition()
	{
		return originalPosition;
	}
	public void setOriginalPosition(Integer originalPosition)
	{
		this.originalPosition = originalPosition;
	}
	public Integer getPosition()
	{
		return position;
	}
	public void setPosition(Integer position)
	{
		this.position = position;
	}
	public NumberDTO getRdnis()
	{
		return rdnis;
	}
	public void setRdnis(NumberDTO rdnis)
	{
		this.rdnis = rdnis;
	}
	public String getRdnisReason()
	{
		return rdnis_reason;
	}
	public void setRdnisReason(String rdnis_reason)
	{
		this.rdnis_reason = rdnis_reason;
	}
	public Date getStartTime()
	{
		return startTime;
	}
	public void setStartTime(Date startTime)
	{
		this.startTime = startTime;
	}
	public Boolean getAnswered()
	{
		return answered;
	}
	/**
	 * Primitive parameter: answered can't be set back to null here, and a null Boolean argument
	 * throws on unboxing. Before any call, getAnswered returns null.
	 */
	public void setAnswered(boolean answered)
	{
		this.answered = answered;
	}

	public QueueMemberDTO getAgent()
	{
		return agent;
	}

	public void setAgent(QueueMemberDTO agent)
	{
		this.agent = agent;
	}


	public ContactDTO getCallerContact()
	{
		return callerContact;
	}

	public void setCallerContact(ContactDTO callerContact)
	{
		this.callerContact = callerContact;
	}

}
