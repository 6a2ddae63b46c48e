/*
 * Wraps a list of RsfAmountDTO entries in a serializable holder; the field is named as a map but
 * holds a List.
 */
package se.valtatix.api.internal.dto;

import java.io.Serializable;
import java.util.List;

public class AddonCountDTO implements Serializable
{
	private List<RsfAmountDTO> addonCountMap;

	public List<RsfAmountDTO> getAddonCountMap()
	{
		return addonCountMap;
	}

	public void setAddonCountMap(List<RsfAmountDTO> addonCountMap)
	{
		this.addonCountMap = addonCountMap;
	}
	
}
