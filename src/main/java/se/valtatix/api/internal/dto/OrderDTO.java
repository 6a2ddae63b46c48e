/*
 * Groups what one order holds, keyed by OrderEntityKey: an invoice place, one PBX license product,
 * number portings and user licenses. The accessors store and return the given objects and lists
 * themselves, so a caller that later changes a list also changes this order.
 */
package se.valtatix.api.internal.dto;

import java.util.List;

import se.valtatix.api.internal.entity.IdentifiableEntity;
import se.valtatix.api.internal.entity.OrderEntityKey;

public class OrderDTO extends IdentifiableEntity<OrderEntityKey>
{
	private InvoicePlaceDTO invoicePlace;
	private PbxLicenseProductDTO pbxLicenseProduct;
	/**
	 * Null until set; nothing here turns a missing list into an empty one.
	 */
	private List<PortingDTO> portings;
	private List<LicenseProductDTO> userLicenses;
	
	public List<LicenseProductDTO> getUserLicenses()
	{
		return userLicenses;
	}
	public void setUserLicenses(List<LicenseProductDTO> userLicenses)
	{
		this.userLicenses = userLicenses;
	}
	public List<PortingDTO> getPortings()
	{
		return portings;
	}
	public void setPortings(List<PortingDTO> portings)
	{
		this.portings = portings;
	}
	public PbxLicenseProductDTO getPbxLicenseProduct()
	{
		return pbxLicenseProduct;
	}
	public void setPbxLicenseProduct(PbxLicenseProductDTO pbxLicenseProduct)
	{
		this.pbxLicenseProduct = pbxLicenseProduct;
	}
	public void setInvoicePlace(InvoicePlaceDTO invoicePlace)
	{
		this.invoicePlace = invoicePlace;
	}
	public InvoicePlaceDTO getInvoicePlace()
	{
		return invoicePlace;
	}
	

}
