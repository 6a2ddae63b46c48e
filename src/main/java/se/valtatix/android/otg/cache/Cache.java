/*
 * Declares the contract for an app-side store of data fetched from the internal API: session,
 * customer, extensions, contacts, chats, voicemails, queues, conferences, tickets, call records,
 * favorites, branding and more. Most data kinds get a family of methods: update methods take fresh
 * DTOs, often with a RequestConfig, and return a DTO or List; get methods read; restore methods
 * return loaded data; and save, clear, delete and remove methods round it out. Loading is split
 * into several separately callable restore steps, and hasRestoredVoipUICache reports a boolean
 * about the VoIP UI step. Callers can observe saves through an RxJava Observable of Boolean.
 */
package se.valtatix.android.otg.cache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.Observable;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import se.valtatix.android.otg.features.omni.main.OmniMainFilter;
import se.valtatix.api.internal.dto.CalendarDTO;
import se.valtatix.api.internal.dto.CallRecordDTO;
import se.valtatix.api.internal.dto.CallRecordPageDTO;
import se.valtatix.api.internal.dto.CallWidgetDTO;
import se.valtatix.api.internal.dto.ChannelDTO;
import se.valtatix.api.internal.dto.ChatArchivedDTO;
import se.valtatix.api.internal.dto.ChatCommentDTO;
import se.valtatix.api.internal.dto.ChatContentFilter;
import se.valtatix.api.internal.dto.ChatMessageDTO;
import se.valtatix.api.internal.dto.ChatMutedDTO;
import se.valtatix.api.internal.dto.ChatSessionDTO;
import se.valtatix.api.internal.dto.ChatSessionDetailsDTO;
import se.valtatix.api.internal.dto.ClientDTO;
import se.valtatix.api.internal.dto.ConferenceDTO;
import se.valtatix.api.internal.dto.ContactDTO;
import se.valtatix.api.internal.dto.CustomerDTO;
import se.valtatix.api.internal.dto.ExtensionDTO;
import se.valtatix.api.internal.dto.FavoriteDTO;
import se.valtatix.api.internal.dto.IntegrationAccessDTO;
import se.valtatix.api.internal.dto.NumberDTO;
import se.valtatix.api.internal.dto.OmniTicketDTO;
import se.valtatix.api.internal.dto.OmniTicketEventDTO;
import se.valtatix.api.internal.dto.OpenGraphDTO;
import se.valtatix.api.internal.dto.PbxLicenseProductDTO;
import se.valtatix.api.internal.dto.ProfileDTO;
import se.valtatix.api.internal.dto.QueueCallRecordDTO;
import se.valtatix.api.internal.dto.QueueDTO;
import se.valtatix.api.internal.dto.QueueMemberDTO;
import se.valtatix.api.internal.dto.QueueWaveDTO;
import se.valtatix.api.internal.dto.QueueWaveMappingDTO;
import se.valtatix.api.internal.dto.ReferDTO;
import se.valtatix.api.internal.dto.SessionDTO;
import se.valtatix.api.internal.dto.SoundDTO;
import se.valtatix.api.internal.dto.ThirdPartyContactDTO;
import se.valtatix.api.internal.dto.VoiceMessageDTO;
import se.valtatix.api.internal.dto.VoicemailDTO;
import se.valtatix.api.internal.dto.VoicemailSettingsDTO;
import se.valtatix.api.internal.entity.CallRecordEntityKey;
import se.valtatix.api.internal.entity.ChannelEntityKey;
import se.valtatix.api.internal.entity.ChatMessageEntityKey;
import se.valtatix.api.internal.entity.ChatSessionEntityKey;
import se.valtatix.api.internal.entity.ChatUserEntityKey;
import se.valtatix.api.internal.entity.ConferenceEntityKey;
import se.valtatix.api.internal.entity.ContactEntityKey;
import se.valtatix.api.internal.entity.EntityKey;
import se.valtatix.api.internal.entity.ExtensionEntityKey;
import se.valtatix.api.internal.entity.OmniTicketEntityKey;
import se.valtatix.api.internal.entity.QueueEntityKey;
import se.valtatix.api.internal.entity.QueueWaveEntityKey;
import se.valtatix.api.internal.entity.ReferEntityKey;
import se.valtatix.api.internal.entity.VoicemailEntityKey;
import se.valtatix.api.internal.util.RequestConfig;
import se.valtatix.api.internal.v2.branding.ColorThemeV2DTO;

/**
 * Every member is abstract, with no default or static methods, so an implementation must supply
 * each one itself.
 */
public interface Cache {

    /**
     * Returns a plain boolean, which lets a caller check this state before calling
     * restoreCacheNeededForVoipUI.
     */
    boolean hasRestoredVoipUICache();

    void restoreCacheNeededForVoipUI();

    /**
     * Unlike restoreCacheNeededForVoipUI and restoreRestOfCache, this restore step returns a
     * boolean result to its caller.
     */
    boolean restoreEssentialCache();

    void restoreRestOfCache();

    /**
     * Takes a RequestConfig next to the new SessionDTO, as most update methods for server-sourced
     * data do; the parameter is a SessionDTO even though its name is profileDTO.
     */
    SessionDTO updateSession(RequestConfig requestConfig, SessionDTO profileDTO);

    SessionDTO getSession();

    boolean saveSession();

    void clearSession();

    /**
     * Returns a boolean, while resetMemoryCache and clearSession return nothing, so only this one
     * reports an outcome to the caller.
     */
    boolean clearCache();

    /**
     * The resetResourceNeed flag is passed through with the list; its effect is left to the
     * implementation.
     */
    List<SoundDTO> updateSoundDTOs(List<SoundDTO> dtos, boolean resetResourceNeed);

    /**
     * Callers choose through includePlaceholder whether a placeholder entry may appear in the
     * returned list.
     */
    List<SoundDTO> getSoundDTOs(boolean includePlaceholder);

    List<ExtensionDTO> updateExtensions(RequestConfig requestConfig, Collection<ExtensionDTO> extensions);

    ExtensionDTO updateExtension(RequestConfig requestConfig, ExtensionDTO extension);

    List<ExtensionDTO> restoreExtensions();

    /**
     * The async flag lets a caller pick how the single-contact update runs; the bulk
     * updateContacts below has no such flag.
     */
    ContactDTO updateContact(ContactDTO contact, boolean async);

    List<ContactDTO> updateContacts(Collection<ContactDTO> contacts);

    List<ContactDTO> restoreContacts();

    /**
     * Needs both the contact key and an extension key, so a caller must know which extension the
     * contact belongs to before deleting it.
     */
    void deleteContact(ContactEntityKey contactEntityKey, ExtensionEntityKey extensionKey);

    @Nullable
    ExtensionDTO getExtension(ContactEntityKey entityKey);

    @Nullable
    ExtensionDTO getExtension(ExtensionEntityKey entityKey);

    @Nullable
    ExtensionDTO getExtension(ChatUserEntityKey chatUserEntityKey);

    /**
     * Varargs, so a caller may pass one number, several, or none; unlike the key-based overloads
     * this one carries no nullability annotation.
     */
    ExtensionDTO getExtension(NumberDTO... numbers);

    @Nullable
    SessionDTO restoreSession();

    boolean restoreCacheNeededForAppStart();

    boolean restoreCache();

    CustomerDTO updateCustomer(RequestConfig requestConfig, CustomerDTO customerDTO);

    CustomerDTO restoreCustomer();

    @Nullable
    CustomerDTO getCustomer();

    boolean saveCustomer();

    List<ContactDTO> getContacts();

    List<ExtensionDTO> getExtensions();

    List<ExtensionDTO> getExtensionsUnsorted();

    List<ChatSessionDTO> getChatSessions();

    List<ThirdPartyContactDTO> getSocialContacts();

    ThirdPartyContactDTO updateSocialContact(ThirdPartyContactDTO contact);

    List<ThirdPartyContactDTO> updateSocialContacts(Collection<ThirdPartyContactDTO> contacts);

    ContactDTO getContact(NumberDTO number);

    ContactDTO getContact(ContactEntityKey contactEntityKey);

    ChatSessionDTO updateChatSession(RequestConfig requestConfig, ChatSessionDTO chatSessionDTO);

    List<ChatSessionDTO> updateChatSessions(RequestConfig requestConfig, Collection<ChatSessionDTO> chatSessionDTOs);

    List<ChatCommentDTO> getChatComments(ChatMessageEntityKey chatMessageEntityKey);

    void updateChatComments(ChatMessageEntityKey chatMessageEntityKey, List<ChatCommentDTO> dtos);

    void replaceChatMessages(ChatSessionEntityKey chatSessionKey, List<ChatMessageDTO> chatMessages);

    List<ChatMessageDTO> getChatMessages(ChatSessionEntityKey chatSessionEntityKey, @Nullable ChatContentFilter filter);

    void updateChatMessages(ChatSessionEntityKey chatSessionEntityKey, List<ChatMessageDTO> dtos, ChatContentFilter filter);

    /**
     * The isMyMessage flag tells the implementation whether the removed message was sent by the
     * current user.
     */
    void removeChatMessage(ChatSessionEntityKey chatSessionEntityKey, ChatMessageEntityKey chatMessageEntityKey, boolean isMyMessage);

    void markAllMessagesAsReadInSession(ChatSessionEntityKey chatSessionEntityKey);

    VoicemailDTO updateVoicemail(RequestConfig requestConfig, VoicemailDTO voicemailDTO);

    VoicemailDTO getVoicemail(NumberDTO numberDTO);

    VoicemailDTO getVoicemail(VoicemailEntityKey voicemailEntityKey);

    List<VoicemailDTO> updateVoicemails(RequestConfig requestConfig, Collection<VoicemailDTO> voicemailDTOs);

    List<VoicemailDTO> restoreVoicemails();

    List<VoicemailDTO> getVoicemails();

    List<ReferDTO> updateRefers(RequestConfig requestConfig, Collection<ReferDTO> referDTOs);

    ReferDTO updateRefer(RequestConfig requestConfig, ReferDTO referDTO);

    List<ReferDTO> getRefers();

    ReferDTO getRefer(NumberDTO numberDTO);

    ReferDTO getRefer(ReferEntityKey referEntityKey);

    List<ReferDTO> restoreRefers();

    void saveCache();

    List<VoiceMessageDTO> getVoiceMessages();

    List<VoiceMessageDTO> getVoiceMessages(VoicemailEntityKey voicemailEntityKey);

    /**
     * Varargs like getExtension(NumberDTO...), so it can be called with zero or more numbers.
     */
    List<VoiceMessageDTO> getVoiceMessages(NumberDTO... numbers);

    void setActiveProfile(EntityKey<?> entityKey, ProfileDTO profile);

    /**
     * includeQueueMembers is a boxed Boolean, so null is a possible argument as well as true and
     * false.
     */
    List<QueueDTO> updateQueues(RequestConfig requestConfig, Collection<QueueDTO> queueDTOs, Boolean includeQueueMembers);

    QueueDTO updateQueue(RequestConfig requestConfig, QueueDTO queueDTO, Boolean includeQueueMembers);

    QueueDTO getQueue(NumberDTO number);

    QueueDTO getQueue(QueueEntityKey queueEntityKey);

    List<QueueDTO> getQueues();

    List<QueueDTO> restoreQueues();

    List<QueueMemberDTO> updateQueueMembers(QueueEntityKey queueEntityKey, List<QueueMemberDTO> dtos);

    /**
     * Receives the current list of extensions for the queue; what counts as old is decided by the
     * implementation against that list.
     */
    void removeOldAllowedQueueMembers(QueueEntityKey queueEntityKey, List<ExtensionDTO> extensions);

    ExtensionDTO updateAllowedQueueMember(RequestConfig requestConfig, QueueEntityKey queueEntityKey, ExtensionDTO extensionDTO);

    List<ExtensionDTO> updateAllowedQueueMembers(RequestConfig requestConfig, QueueEntityKey queueEntityKey, List<ExtensionDTO> dtos);

    List<ExtensionDTO> getAllowedQueueMembers(QueueEntityKey queueEntityKey);

    List<QueueWaveDTO> updateQueueWaves(QueueEntityKey queueEntityKey, List<QueueWaveDTO> dtos);

    /**
     * Takes both the queue key and a wave key, so mappings are addressed per wave within a queue.
     */
    List<QueueWaveDTO> updateQueueWaveMappings(QueueEntityKey queueEntityKey, QueueWaveEntityKey waveEntityKey, List<QueueWaveMappingDTO> dtos);

    PbxLicenseProductDTO updatePBXLicense(PbxLicenseProductDTO license);

    @NonNull
    PbxLicenseProductDTO getPBXlicense();

    PbxLicenseProductDTO restorePBXLicenseProduct();

    void restoreOpenGraph();

    /**
     * Looked up by the plain URL string rather than by an entity key.
     */
    OpenGraphDTO getOpenGraphDTO(String plainUrl);

    void updateOpenGraphDTOs(List<OpenGraphDTO> openGraphDTOS);

    List<ConferenceDTO> updateConferences(RequestConfig requestConfig, Collection<ConferenceDTO> conferenceDTOs);

    ConferenceDTO updateConference(RequestConfig requestConfig, ConferenceDTO conferenceDTO);

    ConferenceDTO getConference(ConferenceEntityKey conferenceDTO);

    ConferenceDTO getConference(NumberDTO conferenceNumber);

    List<ConferenceDTO> getConferences();

    List<ConferenceDTO> restoreConferences();

    /**
     * Public chat sessions have their own update, get and restore methods apart from
     * getChatSessions and updateChatSessions.
     */
    List<ChatSessionDTO> updatePublicChatSessions(RequestConfig requestConfig, Collection<ChatSessionDTO> chatSessions);

    ChatSessionDTO updatePublicChatSession(RequestConfig requestConfig, ChatSessionDTO chatSession);

    List<ChatSessionDTO> getPublicChatSessions();

    ChatSessionDTO getPublicChatSession(ChatSessionEntityKey chatSessionEntityKey);

    List<ChatSessionDTO> restorePublicChatSessions();

    /**
     * Clients are looked up by ClientDTO.ClientType, and updateClient takes the same type, so each
     * client type is addressed through that enum.
     */
    ClientDTO getClient(ClientDTO.ClientType clientType);

    ClientDTO updateClient(ClientDTO clientDTO, ClientDTO.ClientType clientType);

    ChannelDTO getCustomerWidgetChannel(ChannelEntityKey channelEntityKey);

    /**
     * Although named like a key, the first parameter is a full ChannelDTO; the chat sessions and
     * RequestConfig travel with it.
     */
    ChannelDTO updateCustomerWidgetChannelChatSessions(ChannelDTO channelEntityKey, List<ChatSessionDTO> dtos, RequestConfig requestConfig);

    List<ChannelDTO> updateCustomerWidgetChannels(List<ChannelDTO> dtos);

    @NonNull
    List<ChannelDTO> getCustomerWidgetChannels();

    ChatSessionDTO deleteChatSession(ChatSessionEntityKey chatSessionEntityKey);

    void clearTickets();

    /**
     * Ticket updates and reads both take an OmniMainFilter, so a caller passes a filter to each.
     */
    List<OmniTicketDTO> updateOmniTickets(List<OmniTicketDTO> dtos, OmniMainFilter filter);

    OmniTicketDTO getTicket(String ticketId);

    OmniTicketDTO updateOmniTicket(OmniTicketDTO ticket);

    List<OmniTicketDTO> getTickets(OmniMainFilter filter);

    /**
     * Returns events with a wildcard type parameter, so a caller must check or cast each event's
     * payload type itself.
     */
    List<OmniTicketEventDTO<?>> getTicketEvents(OmniTicketEntityKey key);

    List<OmniTicketEventDTO<?>> updateTicketEvents(OmniTicketEntityKey key, List<OmniTicketEventDTO<?>> ticketEvents);

    List<CallRecordDTO> updateExtensionCallRecords(String extensionKey, @Nullable CallRecordPageDTO history, Boolean appending);

    CallRecordDTO updateExtensionCallRecord(String extensionKey, @Nullable CallRecordDTO callRecord);

    List<CallRecordDTO> getExtensionCallRecords(String extensionKey);

    CallRecordDTO getExtensionCallRecord(String extensionKey, CallRecordEntityKey callRecordEntityKey);

    List<CallRecordDTO> getExtensionCallRecordsByNumber(String extensionKey, String number);

    /**
     * The number-mapped variants add a phone number string to the extension key, giving a second
     * lookup path read back by getExtensionCallRecordsByNumber.
     */
    CallRecordDTO updateNumberMappedExtensionCallRecord(String extensionKey, String number, @Nullable CallRecordDTO callRecord);

    List<CallRecordDTO> updateNumberMappedExtensionCallRecords(String extensionKey, String number, @Nullable CallRecordPageDTO history, Boolean appending);

    VoicemailSettingsDTO updateVoiceMailSettings(ExtensionEntityKey extensionEntityKey, VoicemailSettingsDTO settings);

    VoicemailSettingsDTO getVoiceMailSettings(ExtensionEntityKey extensionEntityKey);

    List<FavoriteDTO> getFavorites();

    /**
     * Takes a raw EntityKey and may return null when no favorite matches.
     */
    @Nullable
    FavoriteDTO getFavoriteFromEntityKey(EntityKey favoriteEntityKey);

    List<EntityKey> getFavoriteObjectsKeys();

    /**
     * Returns a boxed Boolean, so callers comparing the result should guard against null before
     * unboxing.
     */
    Boolean removeFavorite(FavoriteDTO favorite);

    List<FavoriteDTO> updateFavorites(RequestConfig requestConfig, Collection<FavoriteDTO> dtos);

    FavoriteDTO updateFavorite(FavoriteDTO dto);

    /**
     * Sound data is stored as raw bytes keyed by the voice message id string and read back with
     * getVoiceMessageSound.
     */
    void updateVoiceMessageSound(String voiceMessageId, byte[] soundBytes);

    byte[] getVoiceMessageSound(String voiceMessageId);

    void deleteAllVoiceMessagesInCallRecords(ExtensionEntityKey extensionEntityKey);

    void deleteVoicemessage(ExtensionEntityKey extensionEntityKey, String voicemailMessageId);

    void updateCalendarDTO(QueueEntityKey queueKey, CalendarDTO calendarDTO);

    CalendarDTO getCalendar(QueueEntityKey queueKey);

    List<CallWidgetDTO> getCallWidgets();

    List<CallWidgetDTO> updateCallWidgets(List<CallWidgetDTO> callWidgetDTOs);

    /**
     * Exposed as a concrete HashMap of string pairs, and setGoogleSignInToken takes the same type.
     */
    HashMap<String, String> getGoogleSignInToken();

    void setGoogleSignInToken(HashMap<String, String> googleSignInToken);

    IntegrationAccessDTO updateIntegrationAccessDTO(IntegrationAccessDTO accessDTO);

    /**
     * Nullable; isChatSessionCached below gives a boolean check for the same key.
     */
    @Nullable
    ChatSessionDTO getChatSession(ChatSessionEntityKey sessionEntityKey);

    List<ChatSessionDTO> getChatSessionsWithoutAgentChatSessions();

    ConferenceDTO getChatConference(ChatSessionEntityKey chatSessionEntityKey);

    ConferenceDTO getChatConference(String sessionId);

    boolean isChatSessionCached(ChatSessionEntityKey sessionEntityKey);

    /**
     * Two overloads take the chat session either as a ChatSessionEntityKey or as a String,
     * matching the two getChatConference overloads.
     */
    ConferenceDTO updateChatConference(RequestConfig requestConfig, ConferenceDTO conferenceDTO, ChatSessionEntityKey sessionEntityKey);

    ConferenceDTO updateChatConference(RequestConfig requestConfig, ConferenceDTO conferenceDTO, String sessionEntityKey);

    boolean saveChatSessions();

    List<ChatSessionDTO> restoreChatSessions();

    ChatSessionDetailsDTO getChatDetails(@NonNull ChatSessionEntityKey chatSessionEntityKey);

    void resetMemoryCache();

    /**
     * RxJava Observable of Boolean values that callers can subscribe to around saving.
     */
    Observable<Boolean> getSaveCacheSubscription();

    ChatSessionDTO updateChatArchivedStatus(ChatSessionEntityKey sessionKey, ChatArchivedDTO archived);

    ChatSessionDTO updateChatMuteStatus(ChatSessionEntityKey sessionEntityKey, ChatMutedDTO isMuted);

    ChatSessionDetailsDTO updateChatDetails(ChatSessionEntityKey chatSessionEntityKey, ChatSessionDetailsDTO sessionDetailsDTO);

    /**
     * Parameters are final here, which has no effect on implementers; the extra message key picks
     * out the message whose comments are updated.
     */
    void updatePostComments(final ChatSessionEntityKey chatSessionEntityKey, final ChatMessageEntityKey listenToMessageEntityKey, List<ChatCommentDTO> chatComments);

    ColorThemeV2DTO getColorTheme();

    ColorThemeV2DTO updateColorTheme(@NonNull ColorThemeV2DTO colorTheme);

    List<ContactDTO> getContactsUnsorted();

    /**
     * Queue call records use a String queue key instead of QueueEntityKey and mirror the extension
     * call record methods, including the number-mapped variants and nullable history.
     */
    List<QueueCallRecordDTO> getQueueCallRecords(String queueEntityKey);

    List<QueueCallRecordDTO> getQueueCallRecordsByNumber(String queueEntityKey, String number);

    QueueCallRecordDTO updateQueueCallRecord(String queueEntityKey, @Nullable QueueCallRecordDTO queueCallRecordDTO);

    QueueCallRecordDTO updateNumberMappedQueueCallRecord(String queueId, String number, @Nullable QueueCallRecordDTO queueCallRecord);

    List<QueueCallRecordDTO> updateNumberMappedQueueCallRecords(String queueId, String number, @Nullable CallRecordPageDTO history, Boolean appending);

    /**
     * As with extension call records, appending is a boxed Boolean and history may be null.
     */
    List<QueueCallRecordDTO> updateQueueCallRecords(String queueEntityKey, @Nullable CallRecordPageDTO history, Boolean appending);
}
