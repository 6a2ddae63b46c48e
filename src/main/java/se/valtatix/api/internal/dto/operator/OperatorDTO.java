/*
 * Describes an operator keyed by OperatorEntityKey and tied to a customer key. It holds a name, a
 * default flag, its current members, candidate members and a member count, plus an action marker.
 * Both member lists hold bindings of mixed concrete types.
 */
package se.valtatix.api.internal.dto.operator;

import java.util.List;

import se.valtatix.api.internal.entity.CustomerEntityKey;
import se.valtatix.api.internal.entity.IdentifiableEntity;
import se.valtatix.api.internal.entity.OperatorEntityKey;

public class OperatorDTO extends IdentifiableEntity<OperatorEntityKey> {

	private static final long serialVersionUID = 1L;

	private CustomerEntityKey customerKey;

	private String name;
	private Boolean defaultOperator;
	/**
	 * Jackson rebuilds each element as its concrete binding class from the element's DTOSubtype
	 * property.
	 */
	private List<OperatorBindingDTO> possibleMembers;
	private List<OperatorBindingDTO> members;
	/**
	 * Set on its own and never derived from members here, so it can hold a value while members is
	 * null.
	 */
	private Integer membersCount;
	
	/**
	 * Readable only through getAction; this class declares no setter for it.
	 */
	private Action action;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public CustomerEntityKey getCustomerKey() {
		return customerKey;
	}

	public void setCustomerKey(CustomerEntityKey customerKey) {
		this.customerKey = customerKey;
	}

	/**
	 * Boxed Boolean, so the flag may be null as well as true or false.
	 */
	public Boolean getDefaultOperator() {
		return defaultOperator;
	}

	public void setDefaultOperator(Boolean defaultOperator) {
		this.defaultOperator = defaultOperator;
	}

	public List<OperatorBindingDTO> getPossibleMembers() {
		return possibleMembers;
	}

	public void setPossibleMembers(List<OperatorBindingDTO> possibleMembers) {
		this.possibleMembers = possibleMembers;
	}

	public List<OperatorBindingDTO> getMembers() {
		return members;
	}

	public void setMembers(List<OperatorBindingDTO> members) {
		this.members = members;
	}

	public Integer getMembersCount() {
		return membersCount;
	}

	public void setMembersCount(Integer membersCount) {
		this.membersCount = membersCount;
	}

    public Action getAction() {
        return action;
    }

    /**
     * Two-value marker returned by getAction.
     */
    public enum Action {
        ADDED,
        REMOVED;
    }

}
