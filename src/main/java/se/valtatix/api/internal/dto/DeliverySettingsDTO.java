/*
 * Serializable holder for a single delivery option, read and written through a plain getter and
 * setter, and null until it is set.
 */
package se.valtatix.api.internal.dto;

import java.io.Serializable;

public class DeliverySettingsDTO implements Serializable {

	DeliveryOptions deliveryOption;

	public DeliverySettingsDTO() {
	}

	public DeliveryOptions getDeliveryOption() {
		return deliveryOption;
	}

	public void setDeliveryOption(DeliveryOptions deliveryOption) {
		this.deliveryOption = deliveryOption;
	}
}
