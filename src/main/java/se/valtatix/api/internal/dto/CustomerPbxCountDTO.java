/*
 * Holds per-customer counts of queues, refers, voicemail, faxes and shared extensions as nullable
 * Integers, so null marks a count that was never set.
 */
package se.valtatix.api.internal.dto;

import java.io.Serializable;

/**
 * Serializable without a declared serialVersionUID, so the JVM computes one from the class shape
 * and any change to the fields alters it.
 */
public class CustomerPbxCountDTO implements Serializable {

	private Integer nbrOfQueues;
	private Integer nbrOfRefers;
	private Integer nbrOfVoicemail;
	private Integer nbrOfFaxes;
	private Integer nbrOfSharedExtensions;

	public Integer getNbrOfQueues() {
		return nbrOfQueues;
	}

	public void setNbrOfQueues(Integer nbrOfQueues) {
		this.nbrOfQueues = nbrOfQueues;
	}

	public Integer getNbrOfRefers() {
		return nbrOfRefers;
	}

	public void setNbrOfRefers(Integer nbrOfRefers) {
		this.nbrOfRefers = nbrOfRefers;
	}

	public Integer getNbrOfVoicemail() {
		return nbrOfVoicemail;
	}

	public void setNbrOfVoicemail(Integer nbrOfVoicemail) {
		this.nbrOfVoicemail = nbrOfVoicemail;
	}

	public Integer getNbrOfFaxes() {
		return nbrOfFaxes;
	}

	public void setNbrOfFaxes(Integer nbrOfFaxes) {
		this.nbrOfFaxes = nbrOfFaxes;
	}

	public Integer getNbrOfSharedExtensions() {
		return nbrOfSharedExtensions;
	}

	public void setNbrOfSharedExtensions(Integer nbrOfSharedExtensions) {
		this.nbrOfSharedExtensions = nbrOfSharedExtensions;
	}

}
