/*
 * Store entry for the Brilliant provider. Alongside the BrilliantInstanceDTO payload it adds web
 * service login fields, a company reference code and two queue lists.
 */
package se.valtatix.api.internal.dto.appstore;

import java.util.List;

import se.valtatix.api.internal.dto.QueueDTO;
import se.valtatix.api.internal.entity.QueueEntityKey;

public class BrilliantAppStoreEntryDTO extends AppStoreEntryDTO<BrilliantInstanceDTO> {
	/**
	 * Version 1 here against 3 on the base class; each Serializable class in the hierarchy keeps
	 * its own id.
	 */
	private static final long serialVersionUID = 1L;

	private String companyReferenceCode;
	private String webServiceUsername;
	private String password;
	/**
	 * Holds only queue keys, while availableQueues carries full QueueDTO objects; nothing here
	 * requires the keys to appear among the available queues.
	 */
	private List<QueueEntityKey> connectedQueues;
	private List<QueueDTO> availableQueues;

	public String getCompanyReferenceCode() {
		return companyReferenceCode;
	}

	public void setCompanyReferenceCode(String companyReferenceCode) {
		this.companyReferenceCode = companyReferenceCode;
	}

	public String getWebServiceUsername() {
		return webServiceUsername;
	}

	public void setWebServiceUsername(String webServiceUsername) {
		this.webServiceUsername = webServiceUsername;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public List<QueueEntityKey> getConnectedQueues() {
		return connectedQueues;
	}

	public void setConnectedQueues(List<QueueEntityKey> connectedQueues) {
		this.connectedQueues = connectedQueues;
	}

	public List<QueueDTO> getAvailableQueues() {
		return availableQueues;
	}

	public void setAvailableQueues(List<QueueDTO> availableQueues) {
		this.availableQueues = availableQueues;
	}
}
