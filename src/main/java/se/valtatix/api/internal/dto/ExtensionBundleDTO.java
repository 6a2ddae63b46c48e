/*
 * Bundle identified by its own key, with a description, a link to a customer bundle key, a track
 * key and a list of capability strings. Values are stored as references and returned unchanged.
 */
package se.valtatix.api.internal.dto;

import java.util.List;

import se.valtatix.api.internal.entity.BundleEntityKey;
import se.valtatix.api.internal.entity.IdentifiableEntity;
import se.valtatix.api.internal.entity.TrackEntityKey;

public class ExtensionBundleDTO extends IdentifiableEntity<BundleEntityKey> {
	
	private String description;
	/**
	 * A second bundle key alongside the entity's own key, linking this extension bundle to a
	 * customer bundle.
	 */
	private BundleEntityKey customerBundleKey;
	private TrackEntityKey trackKey;
	private List<String> capabilities;
	
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public BundleEntityKey getCustomerBundleKey() {
		return customerBundleKey;
	}
	public void setCustomerBundleKey(BundleEntityKey customerBundleKey) {
		this.customerBundleKey = customerBundleKey;
	}
	public TrackEntityKey getTrackKey() {
		return trackKey;
	}
	public void setTrackKey(TrackEntityKey trackKey) {
		this.trackKey = trackKey;
	}
	
	/**
	 * Returns the stored list itself, so a caller that modifies it changes this DTO; null until
	 * set.
	 */
	public List<String> getCapabilities() {
		return capabilities;
	}
	
	public void setCapabilities(List<String> capabilities) {
		this.capabilities = capabilities;
	}	
}
