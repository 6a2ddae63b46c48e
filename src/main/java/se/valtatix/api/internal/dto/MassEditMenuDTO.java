/*
 * Holds the mass-edit menu as a list of sections plus one selected item. The selected item is a
 * separate reference, and nothing here checks that it appears in any section.
 */
package se.valtatix.api.internal.dto;

import java.io.Serializable;
import java.util.List;

public class MassEditMenuDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<MassEditMenuSectionDTO> menuSections;
	
	private MassEditMenuItemDTO selectedMenuItem;

	public List<MassEditMenuSectionDTO> getMenuSections() {
		return menuSections;
	}

	public void setMenuSections(List<MassEditMenuSectionDTO> menuSections) {
		this.menuSections = menuSections;
	}

	public MassEditMenuItemDTO getSelectedMenuItem() {
		return selectedMenuItem;
	}

	public void setSelectedMenuItem(MassEditMenuItemDTO selectedMenuItem) {
		this.selectedMenuItem = selectedMenuItem;
	}
}
