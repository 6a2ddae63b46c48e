package se.valtatix.api.internal.dto.customerporting.property;

/**
 * Every property interface in this package extends this, so one type covers them all.
 */
public interface HasDTOProperty {
	// Marker interface shared by the DTO property interfaces
}
