/*
 * Base product description keyed by ProductEntityKey, with name, text, image, currency, monthly,
 * original and one-time costs, and a bind time. The Jackson annotations make it polymorphic: each
 * instance is written with a DTOSubtype property naming its registered type. When reading, that
 * property picks ProductDTO, PbxLicenseProductDTO or LicenseProductDTO.
 */
package se.valtatix.api.internal.dto;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import se.valtatix.api.internal.entity.IdentifiableEntity;
import se.valtatix.api.internal.entity.ProductEntityKey;

@JsonTypeInfo(include=JsonTypeInfo.As.PROPERTY, property="DTOSubtype", use=JsonTypeInfo.Id.NAME)
@JsonSubTypes({ 
	@JsonSubTypes.Type(value = ProductDTO.class, name = "ProductDTO"),
	@JsonSubTypes.Type(value = PbxLicenseProductDTO.class, name = "PbxLicenseProductDTO"),
	@JsonSubTypes.Type(value = LicenseProductDTO.class, name = "LicenseProductDTO")
})
public class ProductDTO extends IdentifiableEntity<ProductEntityKey>
{

	// Equals the name registered for this class in @JsonSubTypes above.
	protected static final String DTO_SUBTYPE = "ProductDTO";
	// Fields are package-private, so other classes in this package can read and write them without
	// the accessors.
	String description;
	String image;
	CurrencyDTO currency;
	String name;
	Double monthCost;
	Double originalMonthCost;
	Double oneTimeCost;
	
	Integer bindTime;
	
	public Double getMonthCost()
	{
		return monthCost;
	}
	// Cost and bind time setters take primitives, so these fields start null but cannot be set
	// back to null through them; each value passed is autoboxed into the Double or Integer field.
	public void setMonthCost(double monthCost)
	{
		this.monthCost = monthCost;
	}
	public Double getOriginalMonthCost()
	{
		return originalMonthCost;
	}
	public void setOriginalMonthCost(double originalMonthCost)
	{
		this.originalMonthCost = originalMonthCost;
	}
	public Double getOneTimeCost()
	{
		return oneTimeCost;
	}
	public void setOneTimeCost(double oneTimeCost)
	{
		this.oneTimeCost = oneTimeCost;
	}
	public String getName()
	{
		return name;
	}
	public void setName(String name)
	{
		this.name = name;
	}
	public String getDescription()
	{
		return description;
	}
	public void setDescription(String description)
	{
		this.description = description;
	}
	public String getImage()
	{
		return image;
	}
	public void setImage(String image)
	{
		this.image = image;
	}
	public Integer getBindTime()
	{
		return bindTime;
	}
	public void setBindTime(int bindtime)
	{
		this.bindTime = bindtime;
	}
	public CurrencyDTO getCurrency()
	{
		return currency;
	}
	public void setCurrency(CurrencyDTO currency)
	{
		this.currency = currency;
	}
}
