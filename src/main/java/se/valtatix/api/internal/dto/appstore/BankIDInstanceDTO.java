/*
 * Instance payload for BankID entries, holding a list of BankIDInstanceData that the setter stores
 * and the getter returns as the same reference.
 */
package se.valtatix.api.internal.dto.appstore;

import java.io.Serializable;
import java.util.List;

public class BankIDInstanceDTO implements Serializable {
	
	private List<BankIDInstanceData> bankIDInstances;

	public List<BankIDInstanceData> getBankIDInstances() {
		return bankIDInstances;
	}

	public void setBankIDInstances(List<BankIDInstanceData> bankIDInstances) {
		this.bankIDInstances = bankIDInstances;
	}
	
}
