/*
 * Records one action taken on a call: the acting agent as an extension, the named action, an
 * outgoing call record key and a timestamp. All four are set through plain setters after the
 * no-argument constructor, with no checks.
 */
package se.valtatix.api.internal.dto;

import java.util.Date;

import se.valtatix.api.internal.entity.CallActionEntityKey;
import se.valtatix.api.internal.entity.CallRecordEntityKey;
import se.valtatix.api.internal.entity.IdentifiableEntity;

public class CallActionDTO extends IdentifiableEntity<CallActionEntityKey> {

	private static final long serialVersionUID = 1L;
	
	private ExtensionDTO agent;
	private CallActionName name;
	private CallRecordEntityKey outgoingCallEntityKey;
	private Date timestamp;
	
	public CallActionDTO() {
		super();
	}

	public ExtensionDTO getAgent() {
		return agent;
	}

	public void setAgent(ExtensionDTO agent) {
		this.agent = agent;
	}

	public CallActionName getName() {
		return name;
	}

	public void setName(CallActionName name) {
		this.name = name;
	}

	public Date getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(Date timestamp) {
		this.timestamp = timestamp;
	}

	public CallRecordEntityKey getOutgoingCallEntityKey() {
		return outgoingCallEntityKey;
	}

	/**
	 * The parameter name differs from the field name. The value still goes into
	 * outgoingCallEntityKey and is read back by getOutgoingCallEntityKey.
	 */
	public void setOutgoingCallEntityKey(CallRecordEntityKey outgoingCallRecordEntityKey) {
		this.outgoingCallEntityKey = outgoingCallRecordEntityKey;
	}
	
}
