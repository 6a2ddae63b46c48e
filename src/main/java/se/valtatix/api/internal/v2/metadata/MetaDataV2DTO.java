/*
 * Serializable bean pairing a resource name with a list of ColumnV2DTO entries. Both getters are
 * @NotNull, and the list is stored and returned as the same reference.
 */
package se.valtatix.api.internal.v2.metadata;

import java.io.Serializable;
import java.util.List;

import javax.validation.constraints.NotNull;

public class MetaDataV2DTO implements Serializable {

	private List<ColumnV2DTO> columns;
	private String resourceName;

	public MetaDataV2DTO() {
	}

	@NotNull
	public List<ColumnV2DTO> getColumns() {
		return columns;
	}

	public void setColumns(List<ColumnV2DTO> columns) {
		this.columns = columns;
	}

	@NotNull
	public String getResourceName() {
		return resourceName;
	}

	public void setResourceName(String resourceName) {
		this.resourceName = resourceName;
	}

}
