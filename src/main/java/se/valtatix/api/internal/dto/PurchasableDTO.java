/*
 * Describes an item that can be bought: a cost with its currency, a description, a payment
 * recurrence type, a purchasable type and a VAT percentage, identified through an
 * IdentifiableEntity key. Every field is a nullable wrapper stored as given, and no value is
 * derived from another here.
 */
package se.valtatix.api.internal.dto;

import se.valtatix.api.internal.entity.IdentifiableEntity;
import se.valtatix.api.internal.entity.PurchasableEntityKey;

public class PurchasableDTO extends IdentifiableEntity<PurchasableEntityKey>
{
	private static final long serialVersionUID = 1L;

	private Integer cost;
	private String description;

	private CurrencyDTO currency;
	private PaymentRecurranceType paymentRecurranceType;
	private PurchasableType purchasableType;

	/**
	 * Deprecated, but the accessors below still read and write it.
	 */
	@Deprecated
	private String productID;

	/**
	 * Kept separate from cost; nothing in this class applies it to cost.
	 */
	private Double vatPercent;

	@Deprecated
	public String getProductID()
	{
		return this.productID;
	}

	@Deprecated
	public void setProductID(String productID)
	{
		this.productID = productID;
	}

	public Integer getCost()
	{
		return cost;
	}

	public void setCost(Integer cost)
	{
		this.cost = cost;
	}

	public CurrencyDTO getCurrency()
	{
		return currency;
	}

	public void setCurrency(CurrencyDTO currency)
	{
		this.currency = currency;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public PaymentRecurranceType getPaymentRecurranceType()
	{
		return paymentRecurranceType;
	}

	public void setPaymentRecurranceType(PaymentRecurranceType paymentRecurranceType)
	{
		this.paymentRecurranceType = paymentRecurranceType;
	}

	public PurchasableType getPurchasableType()
	{
		return purchasableType;
	}

	public void setPurchasableType(PurchasableType purchasableType)
	{
		this.purchasableType = purchasableType;
	}

	public Double getVatPercent()
	{
		return vatPercent;
	}

	public void setVatPercent(Double vatPercent)
	{
		this.vatPercent = vatPercent;
	}
}
