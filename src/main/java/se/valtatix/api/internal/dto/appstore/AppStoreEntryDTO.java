/*
 * Base shape of an app store entry: display text, images, tags, vendor, provider type and install
 * state, plus a provider-specific instance payload whose type each subclass fixes through
 * INSTANCE_DATA. Jackson writes a DTOSubtype property holding the registered name of the concrete
 * class and reads it back to choose which class to build, so JSON carrying
 * "BankIDAppStoreEntryDTO" is rebuilt as that subclass. ProviderType and AppStoreEntryState are
 * written as their lowercase text and read back leniently, with unknown text becoming UNKNOWN.
 */
package se.valtatix.api.internal.dto.appstore;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.List;

import se.valtatix.api.internal.entity.AppStoreEntryEntityKey;
import se.valtatix.api.internal.entity.IdentifiableEntity;

/**
 * Each class that must round-trip through JSON needs an entry here. By default, a DTOSubtype value
 * missing from this list makes Jackson fail to resolve the type. Renaming an entry stops
 * previously written JSON from being read.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "DTOSubtype")
@JsonSubTypes({
	@JsonSubTypes.Type(value = AppmixerAppStoreEntryDTO.class, 						name = "AppmixerAppStoreEntryDTO"), 
	@JsonSubTypes.Type(value = LinkAppStoreEntryDTO.class, 								name = "LinkAppStoreEntryDTO"), 
	@JsonSubTypes.Type(value = BankIDAppStoreEntryDTO.class, 							name = "BankIDAppStoreEntryDTO"), 
	@JsonSubTypes.Type(value = MsAdminConnectAppStoreEntryDTO.class, 			name = "MsAdminConnectAppStoreEntryDTO"),
	@JsonSubTypes.Type(value = MsAdSyncAppStoreEntryDTO.class, 						name = "MsAdSyncAppStoreEntryDTO"),
	@JsonSubTypes.Type(value = MsPresenceSyncAppStoreEntryDTO.class,			name = "MsPresenceSyncAppStoreEntryDTO"),
	@JsonSubTypes.Type(value = TacdisAppStoreEntryDTO.class, 							name = "TacdisAppStoreEntryDTO"),
	@JsonSubTypes.Type(value = AdvancedNodesAppStoreEntryDTO.class, 							name = "AdvancedNodesAppStoreEntryDTO"),
	@JsonSubTypes.Type(value = BrilliantAppStoreEntryDTO.class, 							name = "BrilliantAppStoreEntryDTO"),
	@JsonSubTypes.Type(value = TeamsPackageInstallerAppStoreEntryDTO.class, 							name = "TeamsPackageInstallerAppStoreEntryDTO"),
	@JsonSubTypes.Type(value = AppStoreAppTagDTO.class, 									name = "AppStoreAppTagDTO"), 
	@JsonSubTypes.Type(value = AppStoreVendorDTO.class, 									name = "AppStoreVendorDTO") })
public class AppStoreEntryDTO<INSTANCE_DATA> extends IdentifiableEntity<AppStoreEntryEntityKey> {
	// Fixed version for Java serialization; changing it makes previously serialized entries
	// unreadable.
	private static final long serialVersionUID = 3L;

	private String name;
	private String company;
	private String shortDescription;
	private String longDescription;
	private String installationInstructions;
	private String icon;
	private List<String> images;
	private List<AppStoreAppTagDTO> tags;
	// Boxed Boolean, so an entry can leave beta status unset as null, distinct from false.
	private Boolean isBeta;
	private ProviderType providerType;
	private AppStoreEntryState state;
	// The subclass fixes this type; where a subclass binds it to Void, the only value it can hold
	// is null.
	private INSTANCE_DATA instance;
	private AppStoreVendorDTO vendor;

	// The no-argument constructor lets Jackson instantiate the base and its subclasses before
	// filling properties through the setters.
	public AppStoreEntryDTO() {
		super();
	}

	/**
	 * Gets company
	 * @return company
	 */
	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public INSTANCE_DATA getInstance() {
		return instance;
	}
	
	public void setInstance(INSTANCE_DATA instance) {
		this.instance = instance;
	}

	/**
	 * Gets App provider type
	 * @return providerType
	 */
	public ProviderType getProviderType() {
		return providerType;
	}

	public void setProviderType(ProviderType providerType) {
		this.providerType = providerType;
	}
	
	/**
	 * Gets State ({@link AppStoreEntryState})
	 * @return state
	 */
	public AppStoreEntryState getState() {
		return state;
	}

	public void setState(AppStoreEntryState state) {
		this.state = state;
	}

	/**
	 * Gets App name/title
	 * @return name
	 */
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Gets Short app description
	 * @return shortDescription
	 */
	public String getShortDescription() {
		return shortDescription;
	}

	public void setShortDescription(String shortDescription) {
		this.shortDescription = shortDescription;
	}

	/**
	 * Gets Long app description
	 * @return longDescription
	 */
	public String getLongDescription() {
		return longDescription;
	}

	public void setLongDescription(String longDescription) {
		this.longDescription = longDescription;
	}

	/**
	 * Gets Installation instructions
	 * @return installationInstructions
	 */
	public String getInstallationInstructions() {
		return installationInstructions;
	}

	public void setInstallationInstructions(String installationInstructions) {
		this.installationInstructions = installationInstructions;
	}

	/**
	 * Gets Icon image
	 * @return icon
	 */
	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	/**
	 * Gets List of image strings
	 * @return images
	 */
	public List<String> getImages() {
		return images;
	}

	// Stores the caller's list itself, so later changes to that list show through getImages.
	public void setImages(List<String> images) {
		this.images = images;
	}

	/**
	 * Gets If App is marked beta
	 * @return isBeta
	 */
	public Boolean getIsBeta() {
		return isBeta;
	}

	public void setIsBeta(Boolean isBeta) {
		this.isBeta = isBeta;
	}

	/**
	 * Gets List of {@link AppStoreAppTagDTO}
	 * @return tags
	 */
	public List<AppStoreAppTagDTO> getTags() {
		return tags;
	}

	// Like images, the given list is kept by reference rather than copied.
	public void setTags(List<AppStoreAppTagDTO> tags) {
		this.tags = tags;
	}

	/**
	 * Gets Vendor
	 * @return vendor
	 */
	public AppStoreVendorDTO getVendor() {
		return vendor;
	}
	
	public void setVendor(AppStoreVendorDTO vendor) {
		this.vendor = vendor;
	}
}
