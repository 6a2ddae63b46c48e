/*
 * Carries one purchasable bundle. The constructor wraps raw integer ids into two keys: a bundle
 * key, stored through the inherited setKey, and a track key. It keeps the description, capability
 * strings, monthly cost and bundle type as given. Every field except the bundle type can be
 * replaced later through its setter.
 */
package se.valtatix.api.internal.dto;

import java.math.BigDecimal;
import java.util.List;

import se.valtatix.api.internal.entity.BundleEntityKey;
import se.valtatix.api.internal.entity.IdentifiableEntity;
import se.valtatix.api.internal.entity.TrackEntityKey;

public class AvailableBundleDTO extends IdentifiableEntity<BundleEntityKey> {
	private TrackEntityKey trackKey;
	private String description;
	private List<String> capabilities;
	private BigDecimal monthlyCost;
	/**
	 * This field is final and has no setter, so the type can be chosen only when the object is
	 * built. A null passed to the constructor stays null.
	 */
	private final BundleType bundleType;

	public AvailableBundleDTO(Integer bundleId, String description, Integer trackId, List<String> capabilities, BigDecimal monthlyCost, BundleType bundleType) {
		super();
		setKey(new BundleEntityKey(bundleId));
		setTrackKey(new TrackEntityKey(trackId));
		this.description = description;
		this.capabilities = capabilities;
		this.monthlyCost = monthlyCost;
		this.bundleType = bundleType;
	}

	public TrackEntityKey getTrackKey() {
		return trackKey;
	}

	public void setTrackKey(TrackEntityKey trackKey) {
		this.trackKey = trackKey;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public List<String> getCapabilities() {
		return capabilities;
	}

	public void setCapabilities(List<String> capabilities) {
		this.capabilities = capabilities;
	}

	public BigDecimal getMonthlyCost() {
		return monthlyCost;
	}

	public void setMonthlyCost(BigDecimal monthlyCost) {
		this.monthlyCost = monthlyCost;
	}

	public BundleType getBundleType() {
		return bundleType;
	}
}
