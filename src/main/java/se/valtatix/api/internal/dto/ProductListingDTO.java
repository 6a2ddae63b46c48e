/*
 * Catalogue of products grouped into fixed slots: mobile broadband, lists of PBX and user license
 * products, single and series porting, three goldNumber products and a reserved-number product. It
 * is only a serializable container. Every slot is null until its setter is called, and lists are
 * held by reference.
 */
package se.valtatix.api.internal.dto;

import java.io.Serializable;
import java.util.List;

public class ProductListingDTO implements Serializable
{
	private MobileBroadbandDTO mobileBroadband;
	/**
	 * Elements of these lists are registered ProductDTO subtypes, so each one is also written with
	 * its DTOSubtype property.
	 */
	private List<PbxLicenseProductDTO> pbxLicenses;
	private List<LicenseProductDTO> userLicenses;
	/**
	 * Because ProductDTO carries Jackson type info, each ProductDTO slot is written with its
	 * DTOSubtype property, so a subclass instance placed here keeps its concrete type through
	 * JSON.
	 */
	private ProductDTO portingSingle;
	private ProductDTO portingSeries;
	private ProductDTO goldNumber00;
	private ProductDTO goldNumber000;
	private ProductDTO goldNumber0000;
	private ProductDTO reservedNumber;
		
	public List<LicenseProductDTO> getUserLicenses()
	{
		return userLicenses;
	}
	public void setUserLicenses(List<LicenseProductDTO> userLicenses)
	{
		this.userLicenses = userLicenses;
	}
	public List<PbxLicenseProductDTO> getPbxLicenses()
	{
		return pbxLicenses;
	}
	public void setPbxLicenses(List<PbxLicenseProductDTO> pbxLicenses)
	{
		this.pbxLicenses = pbxLicenses;
	}
	public MobileBroadbandDTO getMobileBroadband()
	{
		return mobileBroadband;
	}
	public void setMobileBroadband(MobileBroadbandDTO mobileBroadband)
	{
		this.mobileBroadband = mobileBroadband;
	}
	public ProductDTO getPortingSingle()
	{
		return portingSingle;
	}
	public void setPortingSingle(ProductDTO portingSingle)
	{
		this.portingSingle = portingSingle;
	}
	public ProductDTO getPortingSeries()
	{
		return portingSeries;
	}
	public void setPortingSeries(ProductDTO portingSeries)
	{
		this.portingSeries = portingSeries;
	}
	public ProductDTO getGoldNumber00()
	{
		return goldNumber00;
	}
	public void setGoldNumber00(ProductDTO goldNumber00)
	{
		this.goldNumber00 = goldNumber00;
	}
	public ProductDTO getGoldNumber000()
	{
		return goldNumber000;
	}
	public void setGoldNumber000(ProductDTO goldNumber000)
	{
		this.goldNumber000 = goldNumber000;
	}
	public ProductDTO getGoldNumber0000()
	{
		return goldNumber0000;
	}
	public void setGoldNumber0000(ProductDTO goldNumber0000)
	{
		this.goldNumber0000 = goldNumber0000;
	}
	public ProductDTO getReservedNumber()
	{
		return reservedNumber;
	}
	public void setReservedNumber(ProductDTO reservedNumber)
	{
		this.reservedNumber = reservedNumber;
	}
}
