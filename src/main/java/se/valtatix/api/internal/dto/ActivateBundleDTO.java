/*
 * Describes a request to activate a bundle for one extension as a set of keys: the bundle, the
 * product, optional reserved fixed and mobile numbers and the delivery settings. It is identified
 * by an OrderEntityKey, so bundle activation is keyed like an order.
 */
package se.valtatix.api.internal.dto;

import se.valtatix.api.internal.entity.BundleEntityKey;
import se.valtatix.api.internal.entity.ExtensionEntityKey;
import se.valtatix.api.internal.entity.IdentifiableEntity;
import se.valtatix.api.internal.entity.OrderEntityKey;
import se.valtatix.api.internal.entity.ProductEntityKey;
import se.valtatix.api.internal.entity.ReservedNumberEntityKey;

/**
 * All fields start null and nothing is validated, so checks on which keys must be present happen
 * wherever this object is read.
 */
public class ActivateBundleDTO extends IdentifiableEntity<OrderEntityKey> {
  private ExtensionEntityKey extensionKey;
  private BundleEntityKey bundleEntityKey;
  private ProductEntityKey productKey;
  /**
   * Reserved numbers are passed only as keys; unlike AccountOrderDTO there is no porting
   * alternative here.
   */
  private ReservedNumberEntityKey reservedFixedKey;
  private ReservedNumberEntityKey reservedMobileKey;
  private DeliverySettingsDTO deliverySettings;

  public ExtensionEntityKey getExtensionKey() {
    return extensionKey;
  }

  public void setExtensionKey(ExtensionEntityKey extensionKey) {
    this.extensionKey = extensionKey;
  }

  public BundleEntityKey getBundleEntityKey() {
    return bundleEntityKey;
  }

  public void setBundleEntityKey(BundleEntityKey bundleEntityKey) {
    this.bundleEntityKey = bundleEntityKey;
  }

  public ProductEntityKey getProductKey() {
    return productKey;
  }

  public void setProductKey(ProductEntityKey productKey) {
    this.productKey = productKey;
  }

  public ReservedNumberEntityKey getReservedFixedKey() {
    return reservedFixedKey;
  }

  public void setReservedFixedKey(ReservedNumberEntityKey reservedFixedKey) {
    this.reservedFixedKey = reservedFixedKey;
  }

  public ReservedNumberEntityKey getReservedMobileKey() {
    return reservedMobileKey;
  }

  public void setReservedMobileKey(ReservedNumberEntityKey reservedMobileKey) {
    this.reservedMobileKey = reservedMobileKey;
  }

  public DeliverySettingsDTO getDeliverySettings() {
    return deliverySettings;
  }

  public void setDeliverySettings(DeliverySettingsDTO deliverySettings) {
    this.deliverySettings = deliverySettings;
  }
}
