/*
 * Extends LicenseDTO with one nullable Integer limit on PBX services and its own subtype name.
 */
package se.valtatix.api.internal.dto;

public class PbxLicenseDTO extends LicenseDTO
{
	protected static final String DTO_SUBTYPE = "PbxLicenseDTO";
	private Integer pbxServiceLimit;

	public Integer getPbxServiceLimit()
	{
		return pbxServiceLimit;
	}
	public void setPbxServiceLimit(Integer pbxServiceLimit)
	{
		this.pbxServiceLimit = pbxServiceLimit;
	}
}
