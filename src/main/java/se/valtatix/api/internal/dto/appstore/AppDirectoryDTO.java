/*
 * Bundles a list of store entries with lists of tag types and vendor names into one serializable
 * holder; each setter stores the given list and each getter returns that same reference, not a
 * copy.
 */
package se.valtatix.api.internal.dto.appstore;

import java.io.Serializable;
import java.util.List;

public class AppDirectoryDTO implements Serializable {
	private static final long serialVersionUID = 3L;

	/**
	 * The wildcard lets a list of any entry subclass be assigned; in JSON each element still
	 * carries its own DTOSubtype name, declared on AppStoreEntryDTO.
	 */
	private List<? extends AppStoreEntryDTO> appStoreEntries;
	private List<String> appStoreAppTagTypes;
	private List<String> appVendors;

	
	/**
	 * Gets list of AppStoreEntries
	 * @return appStoreEntries
	 */
	public List<? extends AppStoreEntryDTO> getAppStoreEntries() {
		return appStoreEntries;
	}

	public void setAppStoreEntries(List<? extends AppStoreEntryDTO> appStoreEntries) {
		this.appStoreEntries = appStoreEntries;
	}

	
	/**
	 * Gets list of AppTagTypes
	 * @return appStoreAppTagTypes
	 */
	public List<String> getAppStoreAppTagTypes() {
		return appStoreAppTagTypes;
	}

	public void setAppStoreAppTagTypes(List<String> appTagTypes) {
		this.appStoreAppTagTypes = appTagTypes;
	}

	/**
	 * Gets list of vendors
	 * @return appVendors
	 */
	public List<String> getAppVendors() {
		return appVendors;
	}

	public void setAppVendors(List<String> appVendors) {
		this.appVendors = appVendors;
	}
}
