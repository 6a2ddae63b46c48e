/*
 * Plain bean holding two boxed top-up counts, a maximum and the number performed. Both getters are
 * @NotNull, and nothing here keeps the performed count within the maximum.
 */
package se.valtatix.api.internal.v2.mobiledata;

import javax.validation.constraints.NotNull;

public class TopUpV2DTO {

	private Integer maxAllowedTopUps;
	private Integer performedTopUps;

	public TopUpV2DTO() {
	}

	@NotNull
	public Integer getMaxAllowedTopUps() {
		return maxAllowedTopUps;
	}

	public void setMaxAllowedTopUps(Integer maxAllowedTopUps) {
		this.maxAllowedTopUps = maxAllowedTopUps;
	}

	@NotNull
	public Integer getPerformedTopUps() {
		return performedTopUps;
	}

	public void setPerformedTopUps(Integer performedTopUps) {
		this.performedTopUps = performedTopUps;
	}

}
