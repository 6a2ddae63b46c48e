/*
 * Carries one extension's settings for mass editing as a plain bean: a no-argument constructor and
 * a getter and setter per field, with no logic tying fields together. Identity comes from
 * IdentifiableEntity, typed here with ExtensionEntityKey, and the editable flag fulfils the
 * Editable interface. Every instance field starts null, and each setter stores the exact reference
 * it receives. A list passed in therefore stays shared with the caller, and later changes to it
 * show through the getter. Callers must treat null as "not provided", which is distinct from an
 * empty list or from false.
 */
package se.valtatix.api.internal.dto;

import java.util.List;

import se.valtatix.api.internal.dto.operator.OperatorDTO;
import se.valtatix.api.internal.entity.CountryEntityKey;
import se.valtatix.api.internal.entity.ExtensionEntityKey;
import se.valtatix.api.internal.entity.IdentifiableEntity;
import se.valtatix.api.internal.v2.webhooks.WebhookSubscriberDTO;

public class MassEditExtensionDTO extends IdentifiableEntity<ExtensionEntityKey> implements Editable {
    /**
     * Version number that Java serialization compares when reading a stored instance back; it has
     * to change when a field change makes older serialized forms incompatible.
     */
    private static final long serialVersionUID = 2L;

    /**
     * Two lists of the same element type held side by side. Nothing here keeps userRights within
     * availableUserRights or removes duplicates, so any such rule belongs to the code that fills
     * them.
     */
    private List<UserRightDTO> userRights;
    private List<UserRightDTO> availableUserRights;

    private List<BlocklistDTO> blocklists;

    /**
     * speeddials and mobileSpeeddials are separate lists of SpeeddialDTO. Setting one never
     * touches the other, so an edit meant for both must call both setters.
     */
    private List<SpeeddialDTO> speeddials;
    private List<SpeeddialDTO> mobileSpeeddials;

    /**
     * Delivery and invoice places use different DTO types and are set independently; neither falls
     * back to the other when null.
     */
    private DeliveryPlaceDTO deliveryPlace;
    private InvoicePlaceDTO invoicePlace;

    /**
     * The SIP credentials are plain strings with no format or length check here.
     * hasSipUserInformation below is a separate flag and is not derived from whether these are
     * set, so the two can disagree unless the code filling the DTO keeps them aligned.
     */
    private String sipUsername;
    private String sipPassword;

    /**
     * Nested DTOs are held by reference: getters return the same object, so changing a returned
     * DTO also changes what this one holds.
     */
    private MobileSubscriptionDTO mobileSubscriptionDTO;
    private MobileExtensionDTO mobileExtensionDTO;
    private TerminalDTO terminalDTO;
    /**
     * editableContactDTO and contactDTO are independent fields of different types; setting one
     * leaves the other as it was.
     */
    private EditableContactDTO editableContactDTO;
    private ContactDTO contactDTO;

    private List<ExtensionBundleDTO> bundles;
    private List<ProfileDTO> profiles;
    private List<TrackDTO> tracks;

    private SipTrunkUserDTO sipTrunkUser;

    private List<AccountOperatorDTO> accountOperators;

    private List<OperatorClientDTO> allowedOperatorClients;
    private List<OperatorDTO> privateOperators;

    private List<CallWidgetDTO> callWidgets;

    /**
     * language and soundLanguage share the LanguageDTO type but are separate values; this class
     * never fills a null soundLanguage from language.
     */
    private LanguageDTO language;
    private LanguageDTO soundLanguage;
    private SoundDTO musicOnHold;
    private SkypeSettingsDTO skypeSettings;

    /**
     * Both voicemail fields are NumberDTO values set independently; nothing here checks that the
     * speed dial relates to the number.
     */
    private NumberDTO internationalVoicemailNumber;
    private NumberDTO internationalVoicemailSpeeddial;

    private FlowAccountDTO flowAccountDTO;
    private List<WebhookSubscriberDTO> webhookSubscribers;

    /**
     * Holds LoginMethod values exactly as given. Duplicates are kept, since this is a List and the
     * setter does not filter it.
     */
    private List<LoginMethod> disabledLoginMethods;

    private UsageDTO usageDTO;

    private VoicemailSettingsDTO voicemailSettingsDTO;
    /**
     * Enum value that stays null until set; nothing here picks a default.
     */
    private AttendedTransferType attendedTransfer;
    private FlowLicenseDTO flowLicenseDTO;

    /**
     * These flags are Boolean wrappers rather than boolean, so each has three states: true, false,
     * and null for not set. Unboxing a null flag, as in if (dto.getImported()), throws
     * NullPointerException, so callers should compare with Boolean.TRUE.
     */
    private Boolean allowExternalSync;
    private Boolean hasSipUserInformation;
    private Boolean imported;
    private Boolean editable;

    private TemplateDetailsDTO templateDetails;
    private MembershipsDTO memberships;

    /**
     * The country is held twice, once as a code string and once as an entity key. The setters do
     * not sync them: setting countryCode leaves countryEntityKey unchanged, and a reader must know
     * which one the filling code used.
     */
    private String countryCode;
    private CountryEntityKey countryEntityKey;

    /**
     * Leaves every field null and pre-creates no list, so getters may return null until the
     * matching setter runs.
     */
    public MassEditExtensionDTO() {
    }

    public VoicemailSettingsDTO getVoicemailSettingsDTO() {
        return voicemailSettingsDTO;
    }

    public void setVoicemailSettingsDTO(VoicemailSettingsDTO voicemailSettingsDTO) {
        this.voicemailSettingsDTO = voicemailSettingsDTO;
    }

    public EditableContactDTO getEditableContactDTO() {
        return editableContactDTO;
    }

    public void setEditableContactDTO(EditableContactDTO editableContactDTO) {
        this.editableContactDTO = editableContactDTO;
    }

    public MobileSubscriptionDTO getMobileSubscriptionDTO() {
        return mobileSubscriptionDTO;
    }

    public void setMobileSubscriptionDTO(MobileSubscriptionDTO mobileSubscriptionDTO) {
        this.mobileSubscriptionDTO = mobileSubscriptionDTO;
    }

    public MobileExtensionDTO getMobileExtensionDTO() {
        return mobileExtensionDTO;
    }

    public void setMobileExtensionDTO(MobileExtensionDTO mobileExtensionDTO) {
        this.mobileExtensionDTO = mobileExtensionDTO;
    }

    public TerminalDTO getTerminalDTO() {
        return terminalDTO;
    }

    public void setTerminalDTO(TerminalDTO terminalDTO) {
        this.terminalDTO = terminalDTO;
    }

    public ContactDTO getContactDTO() {
        return contactDTO;
    }

    public void setContactDTO(ContactDTO contactDTO) {
        this.contactDTO = contactDTO;
    }

    public String getCountryCode() { return countryCode; }

    public void setCountryCode(String countryCode) { this.countryCode = countryCode; }

    public CountryEntityKey getCountryEntityKey() { return countryEntityKey; }

    public void setCountryEntityKey(CountryEntityKey countryEntityKey) { this.countryEntityKey = countryEntityKey; }

    public FlowAccountDTO getFlowAccountDTO() {
        return flowAccountDTO;
    }

    public void setFlowAccountDTO(FlowAccountDTO flowAccountDTO) {
        this.flowAccountDTO = flowAccountDTO;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to it changes this DTO.
     */
    public List<UserRightDTO> getUserRights() {
        return userRights;
    }

    /**
     * Stores the caller's list as it is; passing null clears the value rather than failing.
     */
    public void setUserRights(List<UserRightDTO> userRights) {
        this.userRights = userRights;
    }

    public List<UserRightDTO> getAvailableUserRights() { return availableUserRights; }

    public void setAvailableUserRights(List<UserRightDTO> availableUserRights) { this.availableUserRights = availableUserRights; }

    public List<ProfileDTO> getProfiles() {
        return profiles;
    }

    public void setProfiles(List<ProfileDTO> profiles) {
        this.profiles = profiles;
    }

    public NumberDTO getInternationalVoicemailNumber() {
        return internationalVoicemailNumber;
    }

    public void setInternationalVoicemailNumber(NumberDTO internationalVoicemailNumber) {
        this.internationalVoicemailNumber = internationalVoicemailNumber;
    }

    public NumberDTO getInternationalVoicemailSpeeddial() {
        return internationalVoicemailSpeeddial;
    }

    public void setInternationalVoicemailSpeeddial(NumberDTO internationalVoicemailSpeeddial) {
        this.internationalVoicemailSpeeddial = internationalVoicemailSpeeddial;
    }

    public List<AccountOperatorDTO> getAccountOperators() {
        return accountOperators;
    }

    public void setAccountOperators(List<AccountOperatorDTO> accountOperators) {
        this.accountOperators = accountOperators;
    }

    public List<OperatorClientDTO> getAllowedOperatorClients() {
        return allowedOperatorClients;
    }

    public void setAllowedOperatorClients(List<OperatorClientDTO> allowedOperatorClients) {
        this.allowedOperatorClients = allowedOperatorClients;
    }

    public List<OperatorDTO> getPrivateOperators() {
        return privateOperators;
    }

    public void setPrivateOperators(List<OperatorDTO> privateOperators) {
        this.privateOperators = privateOperators;
    }

    public UsageDTO getUsageDTO() {
        return usageDTO;
    }

    public void setUsageDTO(UsageDTO usageDTO) {
        this.usageDTO = usageDTO;
    }

    public LanguageDTO getLanguage() {
        return language;
    }

    public void setLanguage(LanguageDTO language) {
        this.language = language;
    }

    public SoundDTO getMusicOnHold() {
        return musicOnHold;
    }

    public void setMusicOnHold(SoundDTO musicOnHold) {
        this.musicOnHold = musicOnHold;
    }

    public AttendedTransferType getAttendedTransfer() {
        return attendedTransfer;
    }

    public void setAttendedTransfer(AttendedTransferType attendedTransfer) {
        this.attendedTransfer = attendedTransfer;
    }

    public FlowLicenseDTO getFlowLicenseDTO() {
        return flowLicenseDTO;
    }

    public void setFlowLicenseDTO(FlowLicenseDTO flowLicenseDTO) {
        this.flowLicenseDTO = flowLicenseDTO;
    }

    public List<BlocklistDTO> getBlocklists() {
        return blocklists;
    }

    public void setBlocklists(List<BlocklistDTO> blocklists) {
        this.blocklists = blocklists;
    }

    public LanguageDTO getSoundLanguage() {
        return soundLanguage;
    }

    public void setSoundLanguage(LanguageDTO soundLanguage) {
        this.soundLanguage = soundLanguage;
    }

    public Boolean getAllowExternalSync() { return allowExternalSync; }

    public void setAllowExternalSync(Boolean allowExternalSync) { this.allowExternalSync = allowExternalSync; }

    public Boolean getHasSipUserInformation() { return hasSipUserInformation; }

    public void setHasSipUserInformation(Boolean hasSipUserInformation) { this.hasSipUserInformation = hasSipUserInformation; }

    public String getSipUsername() {
        return sipUsername;
    }

    public void setSipUsername(String sipUsername) {
        this.sipUsername = sipUsername;
    }

    public String getSipPassword() {
        return sipPassword;
    }

    /**
     * Stores the password string unchanged; this class does no hashing or masking, so whatever is
     * set is exactly what the getter returns.
     */
    public void setSipPassword(String sipPassword) {
        this.sipPassword = sipPassword;
    }

    public SkypeSettingsDTO getSkypeSettings() {
        return skypeSettings;
    }

    public void setSkypeSettings(SkypeSettingsDTO skypeSettings) {
        this.skypeSettings = skypeSettings;
    }

    public List<SpeeddialDTO> getSpeeddials() {
        return speeddials;
    }

    public void setSpeeddials(List<SpeeddialDTO> speeddials) {
        this.speeddials = speeddials;
    }

    public List<SpeeddialDTO> getMobileSpeeddials() { return mobileSpeeddials; }

    public void setMobileSpeeddials(List<SpeeddialDTO> mobileSpeeddials) {
        this.mobileSpeeddials = mobileSpeeddials;
    }

    public InvoicePlaceDTO getInvoicePlace() {
        return invoicePlace;
    }

    public void setInvoicePlace(InvoicePlaceDTO invoicePlace) {
        this.invoicePlace = invoicePlace;
    }

    public DeliveryPlaceDTO getDeliveryPlace() {
        return deliveryPlace;
    }

    public void setDeliveryPlace(DeliveryPlaceDTO deliveryPlace) {
        this.deliveryPlace = deliveryPlace;
    }

    /**
     * Fulfils Editable and returns the wrapper as stored, so the result is null when no one has
     * set it.
     */
    @Override
    public Boolean getEditable() {
        return editable;
    }

    @Override
    public void setEditable(Boolean editable) {
        this.editable = editable;
    }

    public TemplateDetailsDTO getTemplateDetails() {
        return templateDetails;
    }

    public void setTemplateDetails(TemplateDetailsDTO templateDetails) {
        this.templateDetails = templateDetails;
    }

    public MembershipsDTO getMemberships() {
        return memberships;
    }

    public void setMemberships(MembershipsDTO memberships) {
        this.memberships = memberships;
    }

    public SipTrunkUserDTO getSipTrunkUser()
    {
        return sipTrunkUser;
    }

    public void setSipTrunkUser( SipTrunkUserDTO sipTrunkUser )
    {
        this.sipTrunkUser = sipTrunkUser;
    }

    public List<CallWidgetDTO> getCallWidgets()
    {
      return callWidgets;
    }

    public void setCallWidgets( List<CallWidgetDTO> callWidgets )
    {
        this.callWidgets = callWidgets;
    }

    /**
     * Returns the stored list, which may be null; callers that call contains on it must guard for
     * that.
     */
    public List<LoginMethod> getDisabledLoginMethods()
    {
        return disabledLoginMethods;
    }

    public void setDisabledLoginMethods( List<LoginMethod> disabledLoginMethods )
    {
        this.disabledLoginMethods = disabledLoginMethods;
    }

    public Boolean getImported() {
        return imported;
    }

    public void setImported(Boolean imported) {
        this.imported = imported;
    }

    public List<WebhookSubscriberDTO> getWebhookSubscribers()
    {
        return webhookSubscribers;
    }

    public void setWebhookSubscribers( List<WebhookSubscriberDTO> webhookSubscribers )
    {
        this.webhookSubscribers = webhookSubscribers;
    }

	public List<TrackDTO> getTracks() {
		return tracks;
	}

	public void setTracks(List<TrackDTO> tracks) {
		this.tracks = tracks;
	}

	/**
	 * Returns the bundle list by reference, like the other list getters, and may return null when
	 * it was never set.
	 */
	public List<ExtensionBundleDTO> getBundles() {
		return bundles;
	}

	public void setBundles(List<ExtensionBundleDTO> bundles) {
		this.bundles = bundles;
	}
}
