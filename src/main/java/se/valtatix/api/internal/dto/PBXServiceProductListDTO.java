/*
 * Pairs a list of feature products with a country, as a serializable holder with plain accessors.
 * The list is stored by reference as passed.
 */
package se.valtatix.api.internal.dto;

import java.io.Serializable;
import java.util.List;

public class PBXServiceProductListDTO implements Serializable 
{

	private List<FeatureProductDTO> featureProducts;
	private CountryDTO country;
	
	public List<FeatureProductDTO> getFeatureProducts()
	{
		return featureProducts;
	}
	public void setFeatureProducts(List<FeatureProductDTO> featureProducts)
	{
		this.featureProducts = featureProducts;
	}
	public CountryDTO getCountry()
	{
		return country;
	}
	public void setCountry(CountryDTO country)
	{
		this.country = country;
	}
}
