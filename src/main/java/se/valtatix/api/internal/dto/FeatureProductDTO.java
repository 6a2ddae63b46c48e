/*
 * Feature product with a key, name, description, monthly, original monthly and one-time costs, a
 * cancel flag and a delivery date string, set up for Jackson polymorphic typing. Its JSON carries
 * a DTOSubtype property that names the concrete class, so a SurfPackageFeatureProductDTO read
 * through this base type comes back as that subtype.
 */
package se.valtatix.api.internal.dto;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import se.valtatix.api.internal.entity.FeatureProductEntityKey;
import se.valtatix.api.internal.entity.IdentifiableEntity;

/**
 * When the DTOSubtype property is absent, Jackson uses this base class as the default
 * implementation.
 */
@JsonTypeInfo(
		use = JsonTypeInfo.Id.NAME,
		include = JsonTypeInfo.As.PROPERTY,
		property = "DTOSubtype",
		defaultImpl = FeatureProductDTO.class
)
@JsonSubTypes({
		// The base type's name comes from DTO_SUBTYPE, while the subtype's name is written as a
		// literal.
		@JsonSubTypes.Type(value = FeatureProductDTO.class, name = FeatureProductDTO.DTO_SUBTYPE),
		@JsonSubTypes.Type(value = SurfPackageFeatureProductDTO.class, name = "SurfPackageFeatureProductDTO")
})
public class FeatureProductDTO extends IdentifiableEntity<FeatureProductEntityKey>{

	private static final long serialVersionUID = 2L;

	private String description;
	private String name;
	private Double monthCost;
	private Double originalMonthCost;
	private Double oneTimeCost;
	private Boolean isCanceled;
	private String deliveryDate;

	// Protected so subclasses can see it; it is also the type name this class writes in the
	// DTOSubtype property.
	protected static final String DTO_SUBTYPE = "FeatureProductDTO";
	
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Double getMonthCost() {
		return monthCost;
	}

	// Takes a primitive double, so this setter cannot clear the cost to null, though the getter
	// returns null until a value is set.
	public void setMonthCost(final double monthCost) {
		this.monthCost = monthCost;
	}
	public Double getOriginalMonthCost() {
		return originalMonthCost;
	}

	// Unlike the other two cost setters, this one takes a Double, so null can be stored.
	public void setOriginalMonthCost(final Double originalMonthCost) {
		this.originalMonthCost = originalMonthCost;
	}
	
	public Double getOneTimeCost() {
		return oneTimeCost;
	}

	public void setOneTimeCost(final double oneTimeCost) {
		this.oneTimeCost = oneTimeCost;
	}

	public Boolean getIsCanceled() {
		return isCanceled;
	}

	public void setIsCanceled(Boolean isCanceled) {
		this.isCanceled = isCanceled;
	}

	public String getDeliveryDate() {
		return deliveryDate;
	}

	public void setDeliveryDate(String deliveryDate) {
		this.deliveryDate = deliveryDate;
	}
}
