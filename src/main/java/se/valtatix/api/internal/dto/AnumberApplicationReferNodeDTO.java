/*
 * Tree node for an application step that holds one option and a list of child refer nodes, which
 * may themselves be further nodes.
 */
package se.valtatix.api.internal.dto;

import java.util.ArrayList;
import java.util.List;

public class AnumberApplicationReferNodeDTO extends ReferNodeDTO
{
	private AnumberApplicationOptionDTO option;
	/**
	 * Starts as an empty list, so getChildren returns non-null unless setChildren(null) is called.
	 */
	private List<ReferNodeDTO> children = new ArrayList<ReferNodeDTO>();

	public List<ReferNodeDTO> getChildren()
	{
		return children;
	}
	
	public void setChildren(List<ReferNodeDTO> children)
	{
		this.children = children;
	}

	public AnumberApplicationOptionDTO getOption()
	{
		return option;
	}

	public void setOption(AnumberApplicationOptionDTO option)
	{
		this.option = option;
	}
}
