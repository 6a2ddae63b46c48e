/*
 * Holds three ticket settings under an OmniTicketSettingEntityKey identity taken from
 * IdentifiableEntity, through plain getters and setters that check nothing.
 */
package se.valtatix.api.internal.dto;

import se.valtatix.api.internal.entity.IdentifiableEntity;
import se.valtatix.api.internal.entity.OmniTicketSettingEntityKey;

public class OmniTicketSettingDTO extends IdentifiableEntity<OmniTicketSettingEntityKey>
{
	private static final long serialVersionUID = 1L;

	/**
	 * Free text, not a flag; nothing here limits which values it may hold.
	 */
	private String autoCreateTicket;
	
	/**
	 * Both flags are Boolean objects, so null stays distinct from false until a setter is called.
	 */
	private Boolean closeOnHangUp;
	private Boolean closeOnMissedCall;
	public String getAutoCreateTicket()
	{
		return autoCreateTicket;
	}
	public void setAutoCreateTicket(String autoCreateTicket)
	{
		this.autoCreateTicket = autoCreateTicket;
	}
	public Boolean getCloseOnHangUp()
	{
		return closeOnHangUp;
	}
	public void setCloseOnHangUp(Boolean closeOnHangUp)
	{
		this.closeOnHangUp = closeOnHangUp;
	}
	public Boolean getCloseOnMissedCall()
	{
		return closeOnMissedCall;
	}
	public void setCloseOnMissedCall(Boolean closeOnMissedCall)
	{
		this.closeOnMissedCall = closeOnMissedCall;
	}

	
}
