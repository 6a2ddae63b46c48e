package se.valtatix.api.internal.dto;

/**
* Refer node to an external number.
*/

public class ExternalRedirectDTO extends ReferNodeDTO {

	/**
	 * Number the call is referred to. The field has package access, so same-package code can set
	 * it without the setter.
	 */
	NumberDTO number;

	public NumberDTO getNumber() {
		return number;
	}

	public void setNumber(NumberDTO number) {
		this.number = number;
	}

}
