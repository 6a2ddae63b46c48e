/*
 * Bean keyed by an extension key, holding a data package size, this month's and last month's
 * consumption, and a nested top-up record. Every value getter is @NotNull.
 */
package se.valtatix.api.internal.v2.mobiledata;

import javax.validation.constraints.NotNull;

import se.valtatix.api.internal.entity.ExtensionEntityKey;
import se.valtatix.api.internal.entity.IdentifiableEntity;

public class MobileDataV2DTO extends IdentifiableEntity<ExtensionEntityKey> {

	/**
	 * The package size is an Integer but both consumption figures are Long; nothing here converts
	 * or compares them.
	 */
	private Integer dataPackageSizeMB;
	private Long currentMonthConsumptionMB;
	private Long previousMonthConsumptionMB;
	private TopUpV2DTO topUpDTO;

	public MobileDataV2DTO() {
	}

	@NotNull
	public Integer getDataPackageSizeMB() {
		return dataPackageSizeMB;
	}

	public void setDataPackageSizeMB(Integer dataPackageSizeMB) {
		this.dataPackageSizeMB = dataPackageSizeMB;
	}

	@NotNull
	public Long getCurrentMonthConsumptionMB() {
		return currentMonthConsumptionMB;
	}

	public void setCurrentMonthConsumptionMB(Long currentMonthConsumptionMB) {
		this.currentMonthConsumptionMB = currentMonthConsumptionMB;
	}

	@NotNull
	public Long getPreviousMonthConsumptionMB() {
		return previousMonthConsumptionMB;
	}

	public void setPreviousMonthConsumptionMB(Long previousMonthConsumptionMB) {
		this.previousMonthConsumptionMB = previousMonthConsumptionMB;
	}

	@NotNull
	public TopUpV2DTO getTopUpDTO() {
		return topUpDTO;
	}

	public void setTopUpDTO(TopUpV2DTO topUpDTO) {
		this.topUpDTO = topUpDTO;
	}

}
