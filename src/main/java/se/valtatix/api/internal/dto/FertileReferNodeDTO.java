/*
 * Refer node holding an ordered list of child refer nodes and a timeout value, so nodes can nest
 * into a tree.
 */
package se.valtatix.api.internal.dto;

import java.util.List;

public class FertileReferNodeDTO extends ReferNodeDTO{
	/**
	 * The children are themselves refer nodes, so any of them can be a fertile node with its own
	 * children.
	 */
	private List<ReferNodeDTO> children;
	private Integer timeoutTime;

	protected static final String DTO_SUBTYPE = "FertileReferNodeDTO";

	public List<ReferNodeDTO> getChildren() {
		return children;
	}

	public void setChildren(List<ReferNodeDTO> children) {
		this.children = children;
	}

	public Integer getTimeoutTime() {
		return timeoutTime;
	}

	/**
	 * Takes a primitive int, so this setter can set the timeout but cannot clear it back to null.
	 */
	public void setTimeoutTime(int timeoutTime) {
		this.timeoutTime = timeoutTime;
	}

}
