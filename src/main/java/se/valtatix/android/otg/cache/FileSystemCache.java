/*
 * Keeps the app's server data (contacts, extensions, queues, refers, voicemails, conferences, chat
 * sessions and messages, call records, favorites, channels and tickets) in concurrent in-memory
 * maps, and writes a chosen subset to files through FileUtils. Update methods merge each incoming
 * DTO into the instance already cached, field by field, guided by the RequestConfig params
 * requested, so objects handed out earlier see later changes. Bulk update methods then drop cached
 * entries whose keys are absent from the incoming collection. Presence set locally through
 * setActiveProfile is stamped with a time, and server updates within five seconds do not overwrite
 * it. restoreCache reads the files back in four stages, each step guarded so one failing type does
 * not stop the rest, and clearCache deletes the files and resets memory.
 */
package se.valtatix.android.otg.cache;

import io.reactivex.Observable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import javax.ws.rs.NotFoundException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import se.valtatix.android.otg.ValtatixApplication;
import se.valtatix.android.otg.api.APIClient;
import se.valtatix.android.otg.features.omni.main.OmniMainFilter;
import se.valtatix.android.otg.shared.data.Comparators;
import se.valtatix.android.otg.shared.data.TvxNumber;
import se.valtatix.android.otg.shared.ktextensions.MapKt;
import se.valtatix.android.otg.shared.ktextensions.ThirdPartyContactDTOKt;
import se.valtatix.android.otg.shared.utils.ContactUtils;
import se.valtatix.android.otg.shared.utils.ExtensionUtils;
import se.valtatix.android.otg.shared.utils.FileUtils;
import se.valtatix.android.otg.shared.utils.Utils;
import se.valtatix.api.internal.dto.ActiveCallDTO;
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
import se.valtatix.api.internal.dto.ChatPostDTO;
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
import se.valtatix.api.internal.dto.RoomType;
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
import se.valtatix.api.internal.entity.FavoriteEntityKey;
import se.valtatix.api.internal.entity.OmniTicketEntityKey;
import se.valtatix.api.internal.entity.QueueEntityKey;
import se.valtatix.api.internal.entity.QueueWaveEntityKey;
import se.valtatix.api.internal.entity.ReferEntityKey;
import se.valtatix.api.internal.entity.VoicemailEntityKey;
import se.valtatix.api.internal.util.RequestConfig;
import se.valtatix.api.internal.v2.branding.ColorThemeV2DTO;

public class FileSystemCache implements Cache {

    /**
     * Keys into mSoundDtosMap. updateSoundDTOs fills PRIVATE_SOUNDS_KEY only when called with
     * isProfile true and always refills NON_PRIVATE_SOUNDS_KEY; getSoundDTOs reads whichever key
     * matches its flag.
     */
    public static final String NON_PRIVATE_SOUNDS_KEY = "NO_PRIVATE_SOUNDS";
    public static final String PRIVATE_SOUNDS_KEY = "PRIVATE_SOUNDS";
    public static final int MAX_CACHED_QUEUE_LOGGED_CALLS = 300;
    /**
     * Count passed to MapKt.getLastNbrItemsAsList for each session when saveChatMessages builds
     * the chat message file; the in-memory message maps are never trimmed by it.
     */
    private static final int NUMBER_OF_MESSAGES_TO_CACHE_PER_SESSION = 25;
    private static final Logger LOG = LoggerFactory.getLogger(FileSystemCache.class);
    /**
     * Held in memory between updateColorTheme calls. saveCache writes it under COLORTHEME,
     * restoreColorTheme reads it back and resetMemoryCache sets it to null.
     */
    private ColorThemeV2DTO colorThemeV2DTO;

    // Storage file objects
    private File mCacheDir;
    /**
     * Serialized cache files are written to and read from mFilesDir. mCacheDir is only used by
     * clearCache, which deletes its top-level files along with those in mFilesDir.
     */
    private File mFilesDir;

    /**
     * Milliseconds (5 * 1000 = 5000) during which a presence set through setActiveProfile wins
     * over presence received by updateExtension, updateQueue and updateRefer. With the local set
     * at t=1000, an update at t=4000 gives 3000 < 5000 and the local value stays; one at t=7000
     * gives 6000 and the received value is taken.
     */
    private long SET_PRESENCE_TIMEOUT = 5 * 1000;

    /**
     * Contacts by key. These are the instances updateContact mutates in place and returns, so a
     * contact handed out earlier reflects later merges.
     */
    private Map<ContactEntityKey, ContactDTO> mContactKeyMap = new ConcurrentHashMap<>();
    private Map<String, ThirdPartyContactDTO> socialContactKeyMap = new ConcurrentHashMap<>();
    /**
     * Reverse index from a raw number string to its contact, filled by updateContact from the
     * mobile, fixed and both alternate numbers. getContact(NumberDTO) also probes it with a
     * national format string.
     */
    private Map<String, ContactDTO> mNumberContactMap = new ConcurrentHashMap<>();
    /**
     * Profile lists keyed by extension, queue or refer key, kept beside the profiles set on the
     * cached DTOs themselves; an incoming null list usually removes the entry.
     */
    private Map<EntityKey<?>,List<ProfileDTO>> mProfilesKeyMap = new ConcurrentHashMap<>();
    /**
     * Voice message lists per extension key, refreshed by updateExtension only when the config has
     * ALL.
     */
    private Map<EntityKey<?>,List<VoiceMessageDTO>> mVoiceMessagesKeyMap = new ConcurrentHashMap<>();
    private Map<QueueEntityKey, QueueDTO> mQueueKeyMap = new ConcurrentHashMap<>();
    /**
     * Allowed members per queue, each an inner map from extension key to extension, so a member
     * listed twice collapses to one entry.
     */
    private Map<QueueEntityKey, Map<ExtensionEntityKey, ExtensionDTO>> mQueueAllowedMembersMap = new ConcurrentHashMap<>();
    /**
     * Queue call records: the outer key is the queue key string and the inner map is keyed by call
     * record key, so a record received again replaces the earlier copy instead of being listed
     * twice.
     */
    private Map<String, Map<CallRecordEntityKey,QueueCallRecordDTO>> mQueueCallRecordsKeyMap = new ConcurrentHashMap<>();

    /**
     * Queue call records narrowed to one number: queue key, then number string, then record key.
     * Written by updateNumberMappedQueueCallRecord and read by getQueueCallRecordsByNumber.
     */
    private Map<String, Map<String, Map<CallRecordEntityKey,QueueCallRecordDTO>>> mQueueCallRecordsByNumberKeyMap = new ConcurrentHashMap<>();
    /**
     * Extension call records keyed by the extension key string, then by record key. Through
     * updateExtensionCallRecords only records with a disconnected value get stored.
     */
    private Map<String, Map<CallRecordEntityKey,CallRecordDTO>> mExtensionCallRecordsKeyMap = new ConcurrentHashMap<>();
    /**
     * Extension call records per number: extension key, number string, record key. deleteContact
     * replaces this whole map with an empty one.
     */
    private Map<String, Map<String, Map<CallRecordEntityKey,CallRecordDTO>>> mExtensionCallRecordsByNumberKeyMap = new ConcurrentHashMap<>();

    private Map<ReferEntityKey, ReferDTO> mReferKeyMap = new ConcurrentHashMap<>();
    /**
     * Extensions by key, the instances updateExtension merges into. Most reads lock on this map
     * while copying its values; the 500 passed to the constructor is only an initial sizing hint.
     */
    private Map<ExtensionEntityKey, ExtensionDTO> mExtensionKeyMap = new ConcurrentHashMap<>(500);
    private Map<VoicemailEntityKey, VoicemailDTO> mVoicemailKeyMap = new ConcurrentHashMap<>();
    private Map<ExtensionEntityKey, VoicemailSettingsDTO> mVoicemailsettingsKeyMap = new ConcurrentHashMap<>();

    /**
     * Downloaded voice message audio by unique id. saveCache does not write this map, so it starts
     * empty after each restart.
     */
    private Map<String, byte[]> mVoicemessageKeyMap = new ConcurrentHashMap<>();
    private Map<QueueEntityKey, CalendarDTO> mCalendarKeyMap = new ConcurrentHashMap<>();
    /**
     * Public chat sessions, kept apart from mChatSessionKeyMap and saved under
     * PUBLIC_CHAT_SESSIONS.
     */
    private Map<ChatSessionEntityKey, ChatSessionDTO> mPublicChatSessionKeyMap = new ConcurrentHashMap<>();
    private Map<ChatSessionEntityKey, ChatSessionDetailsDTO> mChatDetailsKeyMap = new ConcurrentHashMap<>();
    private Map<ConferenceEntityKey, ConferenceDTO> mConferenceKeyMap = new ConcurrentHashMap<>();
    /**
     * Conferences that belong to a chat session, keyed by that session; getChatConference reaches
     * them through mChatConferenceMeetingCodeChatSessionKeyMap.
     */
    private Map<ChatSessionEntityKey, ConferenceDTO> mChatConferenceKeyMap = new ConcurrentHashMap<>();
    /**
     * Meeting code to chat session key, for conferences whose DTO carries a chat session id. The
     * first mapping stored for a code is the one kept.
     */
    private Map<String, ChatSessionEntityKey> mChatConferenceMeetingCodeChatSessionKeyMap = new ConcurrentHashMap<>();
    /**
     * Meeting code to conference key for conferences without a chat session id; the conference
     * itself lives in mConferenceKeyMap.
     */
    private Map<String, ConferenceEntityKey> mChatConferenceMeetingCodeConferenceKeyMap = new ConcurrentHashMap<>();
    /**
     * Single-value slots are AtomicReferences, so a reader on another thread sees the latest value
     * set without taking a lock.
     */
    private AtomicReference<CustomerDTO> mCustomer = new AtomicReference<>();
    private AtomicReference<ClientDTO> mClient = new AtomicReference<>();
    private AtomicReference<ClientDTO> mVoipClient = new AtomicReference<>();
    /**
     * Replaced wholesale by updateCallWidgets and restoreCallWidgets; getCallWidgets hands out
     * this list itself, not a copy.
     */
    private List<CallWidgetDTO> mCallWidgets = new ArrayList<>();

    private AtomicReference<PbxLicenseProductDTO> mPbxLicenseProductDTO = new AtomicReference<>();
    private Map<ChatSessionEntityKey, ChatSessionDTO> mChatSessionKeyMap = new ConcurrentHashMap<>();
    /**
     * Customer widget channels by channel key. The chat sessions inside each channel are also
     * merged into mChatSessionKeyMap.
     */
    private Map<ChannelEntityKey, ChannelDTO> mCustomerWidgetChannels = new ConcurrentHashMap<>();
    /**
     * Holds at most two entries, under PRIVATE_SOUNDS_KEY and NON_PRIVATE_SOUNDS_KEY, the only
     * keys updateSoundDTOs writes.
     */
    private Map<String, List<SoundDTO>> mSoundDtosMap = new ConcurrentHashMap<>();
    /**
     * Link previews keyed by the URL string each OpenGraphDTO reports.
     */
    private Map<String, OpenGraphDTO> mOpenGraphMap = new ConcurrentHashMap<>();

    /**
     * Chat messages per session keyed by message key; saveChatMessages writes only a selection of
     * each session.
     */
    private ConcurrentHashMap<ChatSessionEntityKey, Map<ChatMessageEntityKey, ChatMessageDTO>> mChatMessagesKeyMap = new ConcurrentHashMap<>();
    /**
     * Messages fetched with a ChatContentFilter, stored per session and then per filter. They are
     * kept apart from mChatMessagesKeyMap and not written by saveCache.
     */
    private ConcurrentHashMap<ChatSessionEntityKey, Map<ChatContentFilter, Map<ChatMessageEntityKey, ChatMessageDTO>>> mChatContentKeyMap = new ConcurrentHashMap<>();

    /**
     * Comments per chat message key, stored as the list handed in.
     */
    private ConcurrentHashMap<ChatMessageEntityKey, List<ChatCommentDTO>> mChatComments = new ConcurrentHashMap<>();
    /**
     * Favorites by favorite key. mFavoriteObjectKeyMap below is the reverse index from the
     * favorite's target contact, extension or queue key to the favorite key; updateFavorite and
     * removeFavorite keep both in step.
     */
    private ConcurrentHashMap<FavoriteEntityKey, FavoriteDTO> mFavoriteKeyMap = new ConcurrentHashMap<>();
    private ConcurrentHashMap<EntityKey, FavoriteEntityKey> mFavoriteObjectKeyMap = new ConcurrentHashMap<>();

    /**
     * Key and time of the last presence set locally by setActiveProfile, read together with
     * SET_PRESENCE_TIMEOUT by the update methods.
     */
    private EntityKey mLatestSetPresenceKey = null;
    private long mTimestampOfLatestSetPresence = 0;
    /**
     * Number string, raw and national format, to extension, built from each extension contact's
     * fixed and mobile numbers by populateSpeedyLookup and reused until a forced rebuild.
     */
    private HashMap<String, ExtensionDTO> speedyLookup = new HashMap<>();
    /**
     * The logged-in session; getSession swaps in the cached extension before returning it.
     */
    private AtomicReference<SessionDTO> mLoggedInSession = new AtomicReference<>();

    private ChannelDTO mockchannelDTO = null;

    /**
     * Sign-in token map handed between callers; the getter and setter pass the same map instance,
     * no copy is made.
     */
    private HashMap<String, String> tempSSOMap = new HashMap<>();
    private IntegrationAccessDTO integrationAccessDTO = null;

    /**
     * A CopyOnWriteArrayList, so each loop walks a snapshot and updateOmniTicket can call set
     * while iterating without a ConcurrentModificationException.
     */
    private List<OmniTicketDTO> omniTickets = new CopyOnWriteArrayList<>();
    /**
     * Events per ticket key; updateTicketEvents does not replace a longer cached list with a
     * shorter one.
     */
    private Map<OmniTicketEntityKey, List<OmniTicketEventDTO<?>>> omniTicketEvents = new ConcurrentHashMap<>();

    /**
     * Set to true as soon as restoreCacheNeededForVoipUI starts, not when it finishes.
     */
    boolean hasRestoredCacheVoipUICache = false;

    /**
     * Stores the two directories only; nothing is read until a restore method runs.
     */
    public FileSystemCache(File cacheDir, File filesDir) {
        mCacheDir = cacheDir;
        mFilesDir = filesDir;
    }

    /**
     * Each cache type is written in its own try block, so an IOException on one file is printed
     * and the rest are still written. Voice message audio, profiles, calendars, sounds, chat
     * conferences, filtered chat content and omni tickets are not written here and are lost on
     * restart.
     */
    @Override
    public void saveCache() {
        LOG.debug("### CACHE: Saving");
        // The session is written first. saveSession catches its own IOException, so its boolean
        // result is ignored here.
        saveSession();
        try {
            FileUtils.serialize(mFilesDir, APIClient.CacheType.PBX_LICENSE, getPBXlicense());
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            FileUtils.serialize(mFilesDir, APIClient.CacheType.CONTACTS, getContactsUnsorted());
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            FileUtils.serialize(mFilesDir, APIClient.CacheType.COLORTHEME, getColorTheme());
        } catch (IOException e) {
            e.printStackTrace();
        }
        // saveChatSessions and saveChatMessages catch their own IOExceptions, as saveCustomer does
        // further down.
        saveChatSessions();
        saveChatMessages();
        try {
            // Maps handed to FileUtils directly are serialized while holding the lock on the map
            // object. Most other types go through getters that first copy the values into a new
            // list.
            synchronized (mChatDetailsKeyMap){
                FileUtils.serialize(mFilesDir, APIClient.CacheType.CHAT_DETAILS, mChatDetailsKeyMap);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            FileUtils.serialize(mFilesDir, APIClient.CacheType.PUBLIC_CHAT_SESSIONS, getPublicChatSessions());
        } catch (IOException e) {
            e.printStackTrace();
        }
        saveCustomer();
        try {
            synchronized (mOpenGraphMap) {
                FileUtils.serialize(mFilesDir, APIClient.CacheType.OPEN_GRAPH, mOpenGraphMap);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            FileUtils.serialize(mFilesDir, APIClient.CacheType.CONFERENCE, getConferences());
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            FileUtils.serialize(mFilesDir, APIClient.CacheType.VOICEMAIL, getVoicemails());
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            FileUtils.serialize(mFilesDir, APIClient.CacheType.QUEUES, getQueues());
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            FileUtils.serialize(mFilesDir, APIClient.CacheType.REFERS, getRefers());
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            FileUtils.serialize(mFilesDir, APIClient.CacheType.EXTENSIONS, getExtensionsUnsorted());
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            synchronized (mChatComments) {
                FileUtils.serialize(mFilesDir, APIClient.CacheType.CHAT_COMMENTS, mChatComments);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            FileUtils.serialize(mFilesDir, APIClient.CacheType.CUSTOMER_WIDGET_CHANNELS, getCustomerWidgetChannels());
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            FileUtils.serialize(mFilesDir, APIClient.CacheType.FAVORITES, getFavorites());
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            synchronized (mQueueCallRecordsKeyMap){
                FileUtils.serialize(mFilesDir, APIClient.CacheType.QUEUE_CALL_RECORDS, mQueueCallRecordsKeyMap);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            synchronized (mQueueCallRecordsByNumberKeyMap) {
                FileUtils.serialize(mFilesDir, APIClient.CacheType.QUEUE_CALL_RECORDS_BY_NUMBER, mQueueCallRecordsByNumberKeyMap);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
       try {
            synchronized (mExtensionCallRecordsKeyMap){
                FileUtils.serialize(mFilesDir, APIClient.CacheType.EXTENSION_CALL_RECORDS, mExtensionCallRecordsKeyMap);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            synchronized (mExtensionCallRecordsByNumberKeyMap) {
                FileUtils.serialize(mFilesDir, APIClient.CacheType.EXTENSION_CALL_RECORDS_BY_NUMBER, mExtensionCallRecordsByNumberKeyMap);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            synchronized (mVoicemailsettingsKeyMap){
                FileUtils.serialize(mFilesDir, APIClient.CacheType.VOICEMAIL_SETTINGS, mVoicemailsettingsKeyMap);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            synchronized (mQueueAllowedMembersMap){
                FileUtils.serialize(mFilesDir, APIClient.CacheType.ALLOWED_QUEUE_MEMBERS, mQueueAllowedMembersMap);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            FileUtils.serialize(mFilesDir, APIClient.CacheType.CALL_WIDGETS, getCallWidgets());
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            synchronized (socialContactKeyMap) {
                FileUtils.serialize(mFilesDir, APIClient.CacheType.THIRDPARTY_CONTACTS, socialContactKeyMap);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        LOG.debug("### save cache end ");
    }

    @Override
    public Observable<Boolean> getSaveCacheSubscription(){
         // Each subscription runs the whole saveCache on the subscribing thread, then emits a
         // single true and completes. The thread is whatever scheduler the caller subscribes on.
         return Observable.create(emitter -> {
             saveCache();
             emitter.onNext(true);
             emitter.onComplete();
         });
    }

    /**
     * Builds a reduced copy of every session's messages and writes it under CHAT_MESSAGES, holding
     * the lock on mChatMessagesKeyMap for the whole walk and the write. Returns false only when
     * FileUtils throws an IOException.
     */
    public boolean saveChatMessages() {
        try {
            @SuppressWarnings("UnnecessaryLocalVariable")
            Map<ChatSessionEntityKey, Map<ChatMessageEntityKey, ChatMessageDTO>> saveMap = new HashMap<>();
            synchronized (mChatMessagesKeyMap) {
                for (Map.Entry<ChatSessionEntityKey, Map<ChatMessageEntityKey, ChatMessageDTO>> entry : mChatMessagesKeyMap.entrySet()) {
                    // Each session's message map, the limit of 25 and the chat message comparator
                    // go to MapKt.getLastNbrItemsAsList, and whatever list comes back is what gets
                    // saved.
                    List chatMessageList = MapKt.getLastNbrItemsAsList(entry.getValue(),
                            NUMBER_OF_MESSAGES_TO_CACHE_PER_SESSION,
                            Comparators.SortMode.CHAT_MESSAGES.getComparator());
                    // Rebuilt as a map keyed by message key, so the file has the same shape as
                    // mChatMessagesKeyMap and restoreChatMessages can merge it back with putAll.
                    Map<ChatMessageEntityKey, ChatMessageDTO> sessionMessages = new HashMap<>();
                    for (int i = 0; i < chatMessageList.size(); i++) {
                        ChatMessageDTO chatMessageDTO = (ChatMessageDTO) chatMessageList.get(i);
                        sessionMessages.put(chatMessageDTO.getKey(), chatMessageDTO);
                    }
                    synchronized (saveMap) {
                        saveMap.put(entry.getKey(), sessionMessages);
                    }
                }
                FileUtils.serialize(mFilesDir, APIClient.CacheType.CHAT_MESSAGES, saveMap);
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean saveChatSessions() {
        try {
            FileUtils.serialize(mFilesDir, APIClient.CacheType.CHAT_SESSIONS, getChatSessions());
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean saveSession() {
        try {
            SessionDTO session = getSession();
            FileUtils.serialize(mFilesDir, APIClient.CacheType.SESSION, session);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean saveCustomer() {
        try {
            FileUtils.serialize(mFilesDir, APIClient.CacheType.CUSTOMER, getCustomer());
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Whatever is read, null included, replaces the current theme through updateColorTheme. On
     * ClassNotFoundException (printed) or a value of the wrong class (logged at trace) the theme
     * stays as it was and null is returned.
     */
    public ColorThemeV2DTO restoreColorTheme() {
        ColorThemeV2DTO colorThemeDTO = null;
        try {
            colorThemeDTO = updateColorTheme((ColorThemeV2DTO)FileUtils.deserialize(mFilesDir, APIClient.CacheType.COLORTHEME));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            LOG.trace("Session of wrong class type", e);
        }
        return colorThemeDTO;
    }

    @Override
    public SessionDTO restoreSession() {
        RequestConfig config = new RequestConfig(RequestConfig.RequestParam.ALL,
                RequestConfig.RequestParam.CONTACT, RequestConfig.RequestParam.LIVE,
                RequestConfig.RequestParam.SETTINGS, RequestConfig.RequestParam.STATISTICS);
        SessionDTO session = null;
        try {
            session = (SessionDTO) FileUtils.deserialize(mFilesDir, APIClient.CacheType.SESSION);
            updateSession(config, session);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            LOG.trace("Session of wrong class type", e);
        }
        return getSession();
    }

    @Override
    public PbxLicenseProductDTO restorePBXLicenseProduct() {
        PbxLicenseProductDTO pbxLicenseProductDTO;
        try {
            pbxLicenseProductDTO = (PbxLicenseProductDTO) FileUtils.deserialize(mFilesDir, APIClient.CacheType.PBX_LICENSE);
            updatePBXLicense(pbxLicenseProductDTO);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            LOG.trace("PBXLicenseProduct of wrong class type", e);
        }
        return getPBXlicense();
    }

    @Override
    public List<ChatSessionDTO> restoreChatSessions() {
        RequestConfig config = new RequestConfig(RequestConfig.RequestParam.ALL,
                RequestConfig.RequestParam.CONTACT, RequestConfig.RequestParam.LIVE,
                RequestConfig.RequestParam.SETTINGS, RequestConfig.RequestParam.STATISTICS);
        List<ChatSessionDTO> sessions = new ArrayList<>();
        try {
            sessions = (List<ChatSessionDTO>) FileUtils.deserialize(mFilesDir, APIClient.CacheType.CHAT_SESSIONS);
            updateChatSessions(config, sessions);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            LOG.trace("ChatSessions of wrong class type", e);
        }
        return getChatSessions();
    }

    @SuppressWarnings("unchecked")
    public void restoreChatMessages() {
        try {
            Map<ChatSessionEntityKey, Map<ChatMessageEntityKey, ChatMessageDTO>> sessions =
                    (Map<ChatSessionEntityKey, Map<ChatMessageEntityKey, ChatMessageDTO>>) FileUtils.deserialize(mFilesDir, APIClient.CacheType.CHAT_MESSAGES);
            if (sessions != null) {
                this.mChatMessagesKeyMap.putAll(sessions);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            LOG.trace("ChatSessions of wrong class type", e);
        }
    }

    @SuppressWarnings("unchecked")
    public List<ChannelDTO> restoreCustomerChannels() {
        List<ChannelDTO> restoredChannelDTOs = new ArrayList<>();
        try {
            restoredChannelDTOs = (List<ChannelDTO>) FileUtils.deserialize(mFilesDir, APIClient.CacheType.CUSTOMER_WIDGET_CHANNELS);
            updateCustomerWidgetChannels(restoredChannelDTOs);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            LOG.trace("ChatSessions of wrong class type", e);
        }
        return getCustomerWidgetChannels();
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<ChatSessionDTO> restorePublicChatSessions() {
        RequestConfig config = new RequestConfig(RequestConfig.RequestParam.ALL,
                RequestConfig.RequestParam.CONTACT, RequestConfig.RequestParam.LIVE,
                RequestConfig.RequestParam.SETTINGS, RequestConfig.RequestParam.STATISTICS);
        List<ChatSessionDTO> sessions = new ArrayList<>();
        try {
            sessions = (List<ChatSessionDTO>)FileUtils.deserialize(mFilesDir,
                    APIClient.CacheType.PUBLIC_CHAT_SESSIONS);
            updatePublicChatSessions(config, sessions);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            LOG.trace("Public chatsessions of wrong class type", e);
        }
        return getPublicChatSessions();
    }

    @SuppressWarnings("unchecked")
    public List<ChatSessionDTO> restoreChatDetails() {
        try {
            Map<ChatSessionEntityKey, ChatSessionDetailsDTO> sessions = (Map<ChatSessionEntityKey, ChatSessionDetailsDTO>) FileUtils.deserialize(mFilesDir,
                    APIClient.CacheType.CHAT_DETAILS);
            if (sessions == null) {
                mChatDetailsKeyMap = new ConcurrentHashMap<>();
            } else {
                mChatDetailsKeyMap = new ConcurrentHashMap<>(sessions);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            LOG.trace("Public chatsessions of wrong class type", e);
        }
        return getPublicChatSessions();
    }

    @Override
    public CustomerDTO restoreCustomer() {
        RequestConfig config = new RequestConfig(RequestConfig.RequestParam.ALL,
                RequestConfig.RequestParam.CONTACT, RequestConfig.RequestParam.LIVE,
                RequestConfig.RequestParam.SETTINGS, RequestConfig.RequestParam.STATISTICS);
        CustomerDTO customer = null;
        try {
            customer = (CustomerDTO)FileUtils.deserialize(mFilesDir, APIClient.CacheType.CUSTOMER);
            updateCustomer(config, customer);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            LOG.trace("Customer of wrong class type", e);
        }
        return getCustomer();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void restoreOpenGraph() {
        try {
            Map<String, OpenGraphDTO> openGraphs = (Map<String, OpenGraphDTO>)FileUtils.deserialize(mFilesDir, APIClient.CacheType.OPEN_GRAPH);
            if (openGraphs == null) {
                mOpenGraphMap = new ConcurrentHashMap<>();
            } else {
                mOpenGraphMap = new ConcurrentHashMap<>(openGraphs);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            LOG.trace("Opengraph of wrong class type", e);
        }
    }

    @Override
    public List<ConferenceDTO> restoreConferences() {
        RequestConfig config = new RequestConfig(RequestConfig.RequestParam.ALL,
                RequestConfig.RequestParam.CONTACT, RequestConfig.RequestParam.LIVE,
                RequestConfig.RequestParam.SETTINGS, RequestConfig.RequestParam.STATISTICS);
        List<ConferenceDTO> conferences = new ArrayList<>();
        try {
            conferences = (List<ConferenceDTO>)FileUtils.deserialize(mFilesDir, APIClient.CacheType.CONFERENCE);
            updateConferences(config, conferences);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            LOG.trace("Conferences of wrong class type", e);
        }
        return getConferences();
    }

    @Override
    public List<VoicemailDTO> restoreVoicemails() {
        RequestConfig config = new RequestConfig(RequestConfig.RequestParam.ALL,
                RequestConfig.RequestParam.CONTACT, RequestConfig.RequestParam.LIVE,
                RequestConfig.RequestParam.SETTINGS, RequestConfig.RequestParam.STATISTICS);
        List<VoicemailDTO> voicemails = new ArrayList<>();
        try {
            voicemails = (List<VoicemailDTO>)FileUtils.deserialize(mFilesDir, APIClient.CacheType.VOICEMAIL);
            updateVoicemails(config, voicemails);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            LOG.trace("Voicemails of wrong class type", e);
        }
        return getVoicemails();
    }

    @Override
    public List<QueueDTO> restoreQueues() {
        RequestConfig config = new RequestConfig(RequestConfig.RequestParam.ALL,
                RequestConfig.RequestParam.CONTACT,
                RequestConfig.RequestParam.SETTINGS, RequestConfig.RequestParam.STATISTICS);
        List<QueueDTO> queues = new ArrayList<>();
        try {
            queues = (List<QueueDTO>)FileUtils.deserialize(mFilesDir, APIClient.CacheType.QUEUES);
            updateQueues(config, queues, true);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            LOG.trace("Queues of wrong class type", e);
        }
        return getQueues();
    }

    @Override
    public List<ReferDTO> restoreRefers() {
        RequestConfig config = new RequestConfig(RequestConfig.RequestParam.ALL,
                RequestConfig.RequestParam.CONTACT, RequestConfig.RequestParam.LIVE,
                RequestConfig.RequestParam.SETTINGS, RequestConfig.RequestParam.STATISTICS);
        List<ReferDTO> refers = new ArrayList<>();
        try {
            refers = (List<ReferDTO>)FileUtils.deserialize(mFilesDir, APIClient.CacheType.REFERS);
            updateRefers(config, refers);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            LOG.trace("Refers of wrong class type", e);
        }
        return getRefers();
    }

    @Override
    public List<ExtensionDTO> restoreExtensions() {
        RequestConfig config = new RequestConfig(RequestConfig.RequestParam.ALL,
                RequestConfig.RequestParam.CONTACT, RequestConfig.RequestParam.LIVE,
                RequestConfig.RequestParam.SETTINGS, RequestConfig.RequestParam.STATISTICS);
        List<ExtensionDTO> extensions = new ArrayList<>();
        try {
            extensions = (List<ExtensionDTO>)FileUtils.deserialize(mFilesDir, APIClient.CacheType.EXTENSIONS);
            updateExtensions(config, extensions);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            LOG.trace("Extensions of wrong class type", e);
        }
        List<ExtensionDTO> restoredExtensions = getExtensions();
        LOG.debug("### [TIME] Cache extensions loaded " + restoredExtensions.size());
        return restoredExtensions;
    }

    @Override
    public List<ContactDTO> restoreContacts() {
        List<ContactDTO> contacts = new ArrayList<>();
        try {
            contacts = (List<ContactDTO>)FileUtils.deserialize(mFilesDir, APIClient.CacheType.CONTACTS);
            updateContacts(contacts);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            LOG.trace("Contacts of wrong class type", e);
        }

        List<ContactDTO> restoredContacts = getContacts();
        LOG.debug("### [TIME] Cache contacts loaded " + restoredContacts.size());
        return restoredContacts;
    }

    @SuppressWarnings("unchecked")
    public void restoreChatComments() {
        if (mChatComments != null &&  !mChatComments.isEmpty()) {
            return;
        }
        try {
            Map<ChatMessageEntityKey, List<ChatCommentDTO>> chats =
                    (Map<ChatMessageEntityKey, List<ChatCommentDTO>>)FileUtils.deserialize(mFilesDir, APIClient.CacheType.CHAT_COMMENTS);
            if (chats != null) {
                this.mChatComments = new ConcurrentHashMap<>(chats);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            LOG.trace("ChatComments of wrong class type", e);
        }
    }

    @SuppressWarnings("unchecked")
    public List<FavoriteDTO> restoreFavorites() {
        List<FavoriteDTO> getFavorites = null;
        try {
            getFavorites =
                    (List<FavoriteDTO>)FileUtils.deserialize(mFilesDir, APIClient.CacheType.FAVORITES);
            if (getFavorites != null) {
                mFavoriteObjectKeyMap = new ConcurrentHashMap<>();
                updateFavorites(RequestConfig.ABBREVIATED, getFavorites);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            LOG.trace("favoritedtos of wrong class type", e);
        }
        return getFavorites();
    }

    @SuppressWarnings("unchecked")
    public void restoreCallRecords() {
        try {
            Map<String, Map<CallRecordEntityKey,QueueCallRecordDTO>> cCRs = (Map<String, Map<CallRecordEntityKey,QueueCallRecordDTO>>) FileUtils.deserialize(mFilesDir, APIClient.CacheType.QUEUE_CALL_RECORDS);
            if (cCRs == null) {
                this.mQueueCallRecordsKeyMap = new ConcurrentHashMap<>();
            } else {
                mQueueCallRecordsKeyMap = new ConcurrentHashMap<>(cCRs);
            }
            LOG.debug("### CACHE: Restored queueCallRecords " + mQueueCallRecordsKeyMap.size());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            LOG.trace("Queuecallrecords of wrong class type", e);
        }
    }

    @SuppressWarnings("unchecked")
    public void restoreExtensionCallRecords() {
        try {
            Map<String, Map<CallRecordEntityKey,CallRecordDTO>> cCRs = (Map<String, Map<CallRecordEntityKey,CallRecordDTO>>) FileUtils.deserialize(mFilesDir, APIClient.CacheType.EXTENSION_CALL_RECORDS);
            if (cCRs == null) {
                LOG.debug("### CACHE: restoring callrecords but none found");
                this.mExtensionCallRecordsKeyMap = new ConcurrentHashMap<>();
            } else {
                mExtensionCallRecordsKeyMap = new ConcurrentHashMap<>(cCRs);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            LOG.debug("### CACHE: restoring callrecords ClassNotFoundException");
        } catch (ClassCastException e) {
            LOG.trace("Extensioncallrecords of wrong class type", e);
            LOG.debug("### CACHE: restoring callrecords ClassCastException");
        }
    }

    @SuppressWarnings("unchecked")
    public void restoreExtensionCallRecordsByNumber() {
        synchronized (mExtensionCallRecordsByNumberKeyMap) {
            try {
                Map<String, Map<String, Map<CallRecordEntityKey, CallRecordDTO>>> cCRs = (Map<String, Map<String, Map<CallRecordEntityKey, CallRecordDTO>>>) FileUtils.deserialize(mFilesDir, APIClient.CacheType.EXTENSION_CALL_RECORDS_BY_NUMBER);
                if (cCRs == null) {
                    mExtensionCallRecordsByNumberKeyMap = new ConcurrentHashMap<>();
                } else {
                    mExtensionCallRecordsByNumberKeyMap = new ConcurrentHashMap<>(cCRs);
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (ClassCastException e) {
                LOG.trace("Extensioncallrecordsbynumber of wrong class type", e);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public void restoreCallRecordsByNumber() {
        try {
            Map<String, Map<String, Map<CallRecordEntityKey,QueueCallRecordDTO>>> cCRs = (Map<String, Map<String, Map<CallRecordEntityKey,QueueCallRecordDTO>>>)FileUtils.deserialize(mFilesDir, APIClient.CacheType.QUEUE_CALL_RECORDS_BY_NUMBER);
            if (cCRs == null) {
                mQueueCallRecordsByNumberKeyMap = new ConcurrentHashMap<>();
            } else {
                mQueueCallRecordsByNumberKeyMap = new ConcurrentHashMap<>(cCRs);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            LOG.trace("Logged calls of wrong class type", e);
        }
    }

    @SuppressWarnings("unchecked")
    private void restoreVoicemailsettings() {
        try {
            ConcurrentHashMap<ExtensionEntityKey, VoicemailSettingsDTO> vms =
                    (ConcurrentHashMap<ExtensionEntityKey, VoicemailSettingsDTO>)FileUtils.deserialize(mFilesDir, APIClient.CacheType.VOICEMAIL_SETTINGS);
            if (vms == null) {
                mVoicemailsettingsKeyMap = new ConcurrentHashMap<>();
            } else {
                mVoicemailsettingsKeyMap = vms;
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            LOG.trace("Voicemailsettings of wrong class type", e);
        }
    }

    @SuppressWarnings("unchecked")
    private void restoreAllowedQueueMembers() {
        try {
            Map<QueueEntityKey, Map<ExtensionEntityKey, ExtensionDTO>> allowedqueuemembers = (Map<QueueEntityKey, Map<ExtensionEntityKey, ExtensionDTO>>)
                    FileUtils.deserialize(mFilesDir, APIClient.CacheType.ALLOWED_QUEUE_MEMBERS);
            if (allowedqueuemembers == null) {
                mQueueAllowedMembersMap = new ConcurrentHashMap<>();
            } else {
                LOG.debug("### restoring allowedQueueMembers " + allowedqueuemembers.toString());
                mQueueAllowedMembersMap = new ConcurrentHashMap<>(allowedqueuemembers);
                LOG.debug("### restoring allowedQueueMembers " + mQueueAllowedMembersMap.size());
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            LOG.trace("AllowedQueueMembers of wrong class type", e);
        }
    }

    @SuppressWarnings("unchecked")
    public void restoreCallWidgets() {
        try {
            List<CallWidgetDTO> callWidgetDTOs = (List<CallWidgetDTO>) FileUtils.deserialize(mFilesDir, APIClient.CacheType.CALL_WIDGETS);
            if (callWidgetDTOs == null) {
                mCallWidgets = new ArrayList<>();
            } else {
                mCallWidgets = callWidgetDTOs;
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            LOG.trace("CallWidgets of wrong class type", e);
        }
    }

    @SuppressWarnings("unchecked")
    public void restoreThirdPartyContacts() {
        try {
            Map<String, ThirdPartyContactDTO> contacts = (Map<String, ThirdPartyContactDTO>)FileUtils.deserialize(mFilesDir, APIClient.CacheType.THIRDPARTY_CONTACTS);
            if (contacts == null) {
                socialContactKeyMap = new ConcurrentHashMap<>();
            } else {
                this.socialContactKeyMap = new ConcurrentHashMap<String, ThirdPartyContactDTO>(contacts);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            LOG.trace("Public Thirdpartycontacts of wrong class type", e);
        }
    }

    @Override
    public boolean restoreEssentialCache(){
        try {
            restoreColorTheme();
        } catch (Exception e) {
            LOG.error("Failed color theme from cache", e);
        }

        ValtatixApplication.getInstance().getClientLogger().logTime("Time Did load essential cache");
        return true;
    }

    @Override
    public boolean hasRestoredVoipUICache() {
        return hasRestoredCacheVoipUICache;
    }

    @Override
    public void restoreCacheNeededForVoipUI() {
        hasRestoredCacheVoipUICache = true;
        try {
            restoreSession();
        } catch (Exception e) {
            LOG.error("Failed loading session from cache", e);
        }
        try {
            restoreExtensions();
        } catch (Exception e) {
            LOG.error("Failed loading extensions from cache", e);
        }
        try {
            restoreContacts();
        } catch (Exception e) {
            LOG.error("Failed loading contacts from cache", e);
        }
    }

    @Override
    public boolean restoreCacheNeededForAppStart(){
       try {
            restoreCustomer();
        } catch (Exception e) {
            LOG.error("Failed loading customer from cache", e);
        }

        try {
            restoreExtensionCallRecords();
        } catch (Exception e) {
            LOG.error("Failed loading extensioncallrecords from cache", e);
        }
        try {
            restoreCallWidgets();
        } catch (Exception e) {
            LOG.error("Failed loading callWidgets from cache", e);
        }
        try {
            restoreChatSessions();
        } catch (Exception e) {
            LOG.error("Failed loading chatsessions from cache", e);
        }

        try {
            restoreFavorites();
        } catch (Exception e) {
            LOG.error("Failed loading favorites from cache", e);
        }

        try {
            restoreChatMessages();
        } catch (Exception e) {
            LOG.error("Failed loading chatsessions from cache", e);
        }

        ValtatixApplication.getInstance().getClientLogger().logTime("Time Did load needed cache");
        return true;
    }

    @Override
    public void restoreRestOfCache(){
        try {
            restorePBXLicenseProduct();
        } catch (Exception e) {
            LOG.error("Failed loading pbxlicense from cache", e);
        }

        try {
            restorePublicChatSessions();
        } catch (Exception e) {
            LOG.error("Failed loading public chatsessions from cache", e);
        }

        try {
            restoreChatDetails();
        } catch (Exception e) {
            LOG.error("Failed loading public chatsessions from cache", e);
        }

        try {
            restoreOpenGraph();
        } catch (Exception e) {
            LOG.error("Failed loading opengraph from cache", e);
        }

        try {
            restoreConferences();
        } catch (Exception e) {
            LOG.error("Failed loading conferences from cache", e);
        }
        try {
            restoreVoicemails();
        } catch (Exception e) {
            LOG.error("Failed loading voicemails from cache", e);
        }
        try {
            restoreQueues();
        } catch (Exception e) {
            LOG.error("Failed loading queues from cache", e);
        }
        try {
            restoreRefers();
        } catch (Exception e) {
            LOG.error("Failed loading refers from cache", e);
        }
        try {
            restoreChatComments();
        } catch (Exception e) {
            LOG.error("Failed loading chat comments from cache", e);
        }
        try {
            restoreCustomerChannels();
        } catch (Exception e) {
            LOG.error("Failed loading customer channels from cache", e);
        }
        try {
            restoreCallRecords();
        } catch (Exception e) {
            LOG.error("Failed loading queuecallrecords from cache", e);
        }
        try {
            restoreExtensionCallRecordsByNumber();
        } catch (Exception e) {
            LOG.error("Failed loading extensioncallrecordsbynumber from cache", e);
        }
        try {
            restoreCallRecordsByNumber();
        } catch (Exception e) {
            LOG.error("Failed loading queue calls details from cache", e);
        }
        try {
            restoreVoicemailsettings();
        } catch (Exception e) {
            LOG.error("Failed loading voicemailsettings from cache", e);
        }
        try {
            restoreAllowedQueueMembers();
        } catch (Exception e) {
            LOG.error("Failed loading allowed queue members from cache", e);
        }

        try {
            restoreThirdPartyContacts();
        } catch (Exception e) {
            LOG.error("Failed loading thirdparty contacts from cache", e);
        }

        ValtatixApplication.getInstance().getClientLogger().logTime("Time Did load the rest of the cache");
    }

    @Override
    public boolean restoreCache() {
        restoreEssentialCache();

        restoreCacheNeededForVoipUI();

        restoreCacheNeededForAppStart();

        restoreRestOfCache();

        return true;
    }

    @Override
    public boolean clearCache() {
        if (mCacheDir != null) {
            // listFiles returns null when the path is not a directory or cannot be read, hence the
            // check.
            File[] files = mCacheDir.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (!file.delete()) {
                        LOG.error("Unable to remove cache data store '" + file.getName() + "'");
                    }
                }
            }
        }
        if (mFilesDir != null) {
            File[] files = mFilesDir.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (!file.delete()) {
                        LOG.error("Unable to remove cache data store '" + file.getName() + "'");
                    }
                }
            }
        }

        resetMemoryCache();

        return true;
    }

    @Override
    public void resetMemoryCache() {
        mContactKeyMap = new ConcurrentHashMap<>();
        mNumberContactMap = new ConcurrentHashMap<>();
        mProfilesKeyMap = new ConcurrentHashMap<>();
        mVoiceMessagesKeyMap = new ConcurrentHashMap<>();
        mQueueKeyMap = new ConcurrentHashMap<>();
        mReferKeyMap = new ConcurrentHashMap<>();
        mExtensionKeyMap = new ConcurrentHashMap<>(200);
        mVoicemailKeyMap = new ConcurrentHashMap<>();
        mVoicemessageKeyMap = new ConcurrentHashMap<>();
        mCalendarKeyMap = new ConcurrentHashMap<>();
        mPublicChatSessionKeyMap = new ConcurrentHashMap<>();
        mConferenceKeyMap = new ConcurrentHashMap<>();
        mCustomer = new AtomicReference<>();
        mClient = new AtomicReference<>();
        mVoipClient = new AtomicReference<>();
        mCallWidgets = new ArrayList<>();
        mPbxLicenseProductDTO = new AtomicReference<>();
        mChatSessionKeyMap = new ConcurrentHashMap<>();
        mCustomerWidgetChannels = new ConcurrentHashMap<>();
        mSoundDtosMap = new ConcurrentHashMap<>();
        mOpenGraphMap = new ConcurrentHashMap<>();

        mLatestSetPresenceKey = null;
        mTimestampOfLatestSetPresence = 0;
        speedyLookup = new HashMap<>();
        mLoggedInSession = new AtomicReference<>();
        mChatComments = new ConcurrentHashMap<>();
        mChatMessagesKeyMap = new ConcurrentHashMap<>();
        mFavoriteObjectKeyMap = new ConcurrentHashMap<>();
        mFavoriteKeyMap = new ConcurrentHashMap<>();

        mQueueCallRecordsKeyMap = new ConcurrentHashMap<>();
        mExtensionCallRecordsKeyMap = new ConcurrentHashMap<>();

        mExtensionCallRecordsByNumberKeyMap = new ConcurrentHashMap<>();

        mVoicemailsettingsKeyMap = new ConcurrentHashMap<>();
        colorThemeV2DTO = null;

    }

    @Override
    public List<ContactDTO> getContacts() {
        LinkedList<ContactDTO> contacts = new LinkedList<>(mContactKeyMap.values());
        return ContactUtils.Companion.sortContacts(contacts);
    }

    @Override
    public List<ContactDTO> getContactsUnsorted() {
        return new LinkedList<>(mContactKeyMap.values());
    }

    @Override
    public List<ThirdPartyContactDTO> getSocialContacts() {
        return new LinkedList<>(socialContactKeyMap.values());
    }

    @Override
    public List<ContactDTO> updateContacts(Collection<ContactDTO> contactDTOs) {
        if (contactDTOs != null) {
            for (ContactDTO contactDTO : contactDTOs) {
                updateContact(contactDTO, true);
            }
            removeOldContacts(contactDTOs);
        }
        return getContacts();
    }

    @Override
    public List<ThirdPartyContactDTO> updateSocialContacts(Collection<ThirdPartyContactDTO> thirdPartyContactDTOs) {
        if (thirdPartyContactDTOs != null) {
            socialContactKeyMap.clear();
            for (ThirdPartyContactDTO socialContactDTO : thirdPartyContactDTOs) {
                updateSocialContact(socialContactDTO);
            }
            removeOldSocialContacts(thirdPartyContactDTOs);
        }
        return getSocialContacts();
    }

    /**
     * Removal compares safeKey strings. First all incoming keys go into a set, then cached entries
     * with no match are collected, then removed, so the map is not modified while it is being
     * iterated.
     */
    private void removeOldSocialContacts(Collection<ThirdPartyContactDTO> thirdPartyContactDTOs) {
        if (thirdPartyContactDTOs != null) {
            Map<String, ThirdPartyContactDTO> changedKeyMap = new HashMap<>();
            for (ThirdPartyContactDTO thirdPartyContactDTO : thirdPartyContactDTOs) {
                String cachedKey = ThirdPartyContactDTOKt.safeKey(thirdPartyContactDTO);
                changedKeyMap.put(cachedKey, thirdPartyContactDTO);
            }

            List<ThirdPartyContactDTO> keysToRemove = new LinkedList<>();
            for (ThirdPartyContactDTO socialContactDTO : socialContactKeyMap.values()) {
                String key = ThirdPartyContactDTOKt.safeKey(socialContactDTO);
                if (!changedKeyMap.containsKey(key)) {
                    keysToRemove.add(socialContactKeyMap.get(key));
                }
            }

            for (ThirdPartyContactDTO keyToRemove : keysToRemove) {
                String key = ThirdPartyContactDTOKt.safeKey(keyToRemove);
                socialContactKeyMap.remove(key);
            }
        }
    }

    /**
     * Same three-pass pattern as removeOldSocialContacts, on ContactEntityKey. For each removed
     * contact the index entries for its mobile and fixed numbers are dropped too.
     */
    private void removeOldContacts(Collection<ContactDTO> contactDTOs) {
        if (contactDTOs != null) {
            Map<ContactEntityKey, ContactDTO> changedKeyMap = new HashMap<>();
            for (ContactDTO contactDTO : contactDTOs) {
                ContactEntityKey key = contactDTO.getKey();
                changedKeyMap.put(key, contactDTO);
            }

            List<ContactDTO> keysToRemove = new LinkedList<>();
            for (ContactEntityKey key : mContactKeyMap.keySet()) {
                if (!changedKeyMap.containsKey(key)) {
                    keysToRemove.add(mContactKeyMap.get(key));
                }
            }

            for (ContactDTO keyToRemove : keysToRemove) {
                mContactKeyMap.remove(keyToRemove.getKey());

                NumberDTO mobileNumber = keyToRemove.getMobile();
                NumberDTO fixedNumber = keyToRemove.getFixed();

                if (mobileNumber != null && mobileNumber.getNumber() != null) {
                    mNumberContactMap.remove(mobileNumber.getNumber());
                }

                if (fixedNumber != null && fixedNumber.getNumber() != null) {
                    mNumberContactMap.remove(fixedNumber.getNumber());
                }
            }
        }
    }

    @Override
    public ContactDTO getContact(ContactEntityKey key) {
        if (key == null) {
            return null;
        }
        synchronized (mContactKeyMap) {
            if (mContactKeyMap.containsKey(key)) {
                return mContactKeyMap.get(key);
            }
        }
        return null;
    }

    @Override
    public ContactDTO getContact(NumberDTO number) {
        if (number != null && (number.getNumber() == null || number.getNumber().length() > 3)) {
            synchronized (mNumberContactMap) {
                if (number.getNationalFormat() != null && mNumberContactMap.containsKey(number.getNationalFormat())) {
                    return mNumberContactMap.get(number.getNationalFormat());
                }

                if (number.getNumber() != null) {
                    return mNumberContactMap.get(number.getNumber());
                }
            }
        }
        return null;
    }

    @Override
    public ThirdPartyContactDTO updateSocialContact(ThirdPartyContactDTO socialContactDTO) {
        if (socialContactDTO != null && socialContactDTO.getKey() != null) {
            String key = ThirdPartyContactDTOKt.safeKey(socialContactDTO);
            socialContactKeyMap.put(key, socialContactDTO);
            return socialContactDTO;
        }
        return null;
    }

    @Override
    public ContactDTO updateContact(ContactDTO contactDTO, boolean fullUpdate) {
        ContactDTO cachedContactDTO;
        synchronized (mContactKeyMap) {
            NumberDTO mobileNumber = contactDTO.getMobile();
            NumberDTO fixedNumber = contactDTO.getFixed();
            NumberDTO altTelephoneNumber1 = contactDTO.getAltTelephone1();
            NumberDTO altTelephoneNumber2 = contactDTO.getAltTelephone2();

            if (contactDTO.getKey() != null && mContactKeyMap.containsKey(contactDTO.getKey())) {
                cachedContactDTO = mContactKeyMap.get(contactDTO.getKey());
                if (cachedContactDTO != null) {
                    // Company, description, address and the other fields below are only
                    // overwritten on a full update; extension-driven updates pass false and keep
                    // the values a full contact fetch set.
                    if(fullUpdate){
                        cachedContactDTO.setCompanyName(contactDTO.getCompanyName());
                        cachedContactDTO.setDescription(contactDTO.getDescription());
                        cachedContactDTO.setCountry(contactDTO.getCountry());
                        cachedContactDTO.setCity(contactDTO.getCity());
                        cachedContactDTO.setPostalcode(contactDTO.getPostalcode());
                        cachedContactDTO.setAddress(contactDTO.getAddress());
                        cachedContactDTO.setOccupation(contactDTO.getOccupation());
                        cachedContactDTO.setAdditionalFields(contactDTO.getAdditionalFields());
                        cachedContactDTO.setEditable(contactDTO.getEditable());
                        cachedContactDTO.setDeletable(contactDTO.getDeletable());
                        cachedContactDTO.setKeywords(contactDTO.getKeywords());
                    }

                    // Names, email, department, avatar, type and all four numbers are copied on
                    // every update, full or not.
                    cachedContactDTO.setDepartment(contactDTO.getDepartment());
                    cachedContactDTO.setEmail(contactDTO.getEmail());
                    cachedContactDTO.setFirstName(contactDTO.getFirstName());
                    cachedContactDTO.setFixed(fixedNumber);
                    cachedContactDTO.setAltTelephone1(altTelephoneNumber1);
                    cachedContactDTO.setAltTelephone2(altTelephoneNumber2);
                    cachedContactDTO.setAvatarResource(contactDTO.getAvatarResource());
                    cachedContactDTO.setLastName(contactDTO.getLastName());
                    cachedContactDTO.setMobile(mobileNumber);
                    cachedContactDTO.setType(contactDTO.getType());
                }
                // Every non-null number string is pointed at the cached instance, so a number
                // lookup returns the same object as a key lookup.
                synchronized (mNumberContactMap) {
                    if (mobileNumber != null && mobileNumber.getNumber() != null) {
                        mNumberContactMap.put(mobileNumber.getNumber(), cachedContactDTO);
                    }

                    if (fixedNumber != null && fixedNumber.getNumber() != null) {
                        mNumberContactMap.put(fixedNumber.getNumber(), cachedContactDTO);
                    }

                    if (altTelephoneNumber1 != null && altTelephoneNumber1.getNumber() != null) {
                        mNumberContactMap.put(altTelephoneNumber1.getNumber(), cachedContactDTO);
                    }

                    if (altTelephoneNumber2 != null && altTelephoneNumber2.getNumber() != null) {
                        mNumberContactMap.put(altTelephoneNumber2.getNumber(), cachedContactDTO);
                    }
                    // A null lastUpdate in the incoming DTO keeps the cached timestamp.
                    if(cachedContactDTO != null && contactDTO.getLastUpdate() != null){
                        cachedContactDTO.setLastUpdate(contactDTO.getLastUpdate());
                    }
                }
            } else {
                // A new contact is stored only when its key is not null, but its numbers are
                // indexed either way.
                synchronized (mNumberContactMap) {
                    if (contactDTO.getKey() != null) {
                        mContactKeyMap.put(contactDTO.getKey(), contactDTO);
                    }

                    if (mobileNumber != null && mobileNumber.getNumber() != null) {
                        mNumberContactMap.remove(mobileNumber.getNumber());
                        mNumberContactMap.put(mobileNumber.getNumber(), contactDTO);
                    }

                    if (fixedNumber != null && fixedNumber.getNumber() != null) {
                        mNumberContactMap.remove(fixedNumber.getNumber());
                        mNumberContactMap.put(fixedNumber.getNumber(), contactDTO);
                    }

                    if (altTelephoneNumber1 != null && altTelephoneNumber1.getNumber() != null) {
                        mNumberContactMap.remove(altTelephoneNumber1.getNumber());
                        mNumberContactMap.put(altTelephoneNumber1.getNumber(), contactDTO);
                    }

                    if (altTelephoneNumber2 != null && altTelephoneNumber2.getNumber() != null) {
                        mNumberContactMap.remove(altTelephoneNumber2.getNumber());
                        mNumberContactMap.put(altTelephoneNumber2.getNumber(), contactDTO);
                    }
                }
            }
        }

        if (contactDTO.getKey() != null && mContactKeyMap.containsKey(contactDTO.getKey())) {
            return mContactKeyMap.get(contactDTO.getKey());
        } else {
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void setActiveProfile(EntityKey<?> entityKey, ProfileDTO activeProfileDTO) {
        if (activeProfileDTO == null) {
            return;
        }
        if (entityKey instanceof ExtensionEntityKey) {
            synchronized (mExtensionKeyMap) {
                if (mExtensionKeyMap.containsKey(entityKey)) {
                    ExtensionDTO extensionDTO = mExtensionKeyMap.get(entityKey);
                    if (extensionDTO != null) {
                        extensionDTO.setActiveProfile(activeProfileDTO);
                        // A null available flag counts as false, so the entity is shown as
                        // unavailable.
                        boolean available = false;
                        if (activeProfileDTO.getAvailable() != null) {
                            available = activeProfileDTO.getAvailable();
                        }
                        // Only these four states are replaced by AVAILABLE or UNAVAILABLE; any
                        // other state the extension holds is kept. An UNKNOWN extension with an
                        // available profile becomes AVAILABLE.
                        if (extensionDTO.getState() == null
                                || extensionDTO.getState() == ExtensionDTO.ExtensionState.AVAILABLE
                                || extensionDTO.getState() == ExtensionDTO.ExtensionState.UNAVAILABLE
                                || extensionDTO.getState() == ExtensionDTO.ExtensionState.UNKNOWN) {
                            extensionDTO.setState(available ? ExtensionDTO.ExtensionState.AVAILABLE : ExtensionDTO.ExtensionState.UNAVAILABLE);
                        }
                        // Stamped only when the extension was found, which opens the window
                        // checked in updateExtension.
                        mLatestSetPresenceKey = (ExtensionEntityKey) entityKey;
                        mTimestampOfLatestSetPresence = System.currentTimeMillis();
                    }
                }
            }
        } else if (entityKey instanceof ReferEntityKey) {
            synchronized (mReferKeyMap) {
                if (mReferKeyMap.containsKey(entityKey)) {
                    ReferDTO referDTO = mReferKeyMap.get(entityKey);
                    if (referDTO != null) {
                        referDTO.setActiveProfile(activeProfileDTO);
                        boolean available = false;
                        if (activeProfileDTO.getAvailable() != null) {
                            available = activeProfileDTO.getAvailable();
                        }
                        referDTO.setReferState(available ? ReferDTO.ReferState.AVAILABLE : ReferDTO.ReferState.UNAVAILABLE);
                    }
                }
                // For refers the key and time are recorded even when the refer is not cached.
                mLatestSetPresenceKey = entityKey;
                mTimestampOfLatestSetPresence = System.currentTimeMillis();
            }
        } else if (entityKey instanceof QueueEntityKey) {
            synchronized (mQueueKeyMap) {
                if (mQueueKeyMap.containsKey(entityKey)) {
                    QueueDTO queueDTO = mQueueKeyMap.get(entityKey);
                    if (queueDTO != null) {
                        queueDTO.setActiveProfile(activeProfileDTO);
                        boolean available = false;
                        if (activeProfileDTO.getAvailable() != null) {
                            available = activeProfileDTO.getAvailable();
                        }
                        // A queue whose operators are busy keeps that state; only the profile is
                        // swapped.
                        if (queueDTO.getQueueState() != null && queueDTO.getQueueState() == QueueDTO.QueueState.OPERATORS_BUSY) {
                            // do nothing
                        } else {
                            queueDTO.setQueueState(available ? QueueDTO.QueueState.AVAILABLE : QueueDTO.QueueState.UNAVAILABLE);
                        }
                        mLatestSetPresenceKey = entityKey;
                        mTimestampOfLatestSetPresence = System.currentTimeMillis();
                    }
                }
            }
        } else if(entityKey instanceof ChannelEntityKey) {
            // For a channel only the profile is set and the time recorded; the channel has no
            // state field changed here.
            synchronized (mCustomerWidgetChannels) {
                if (mCustomerWidgetChannels.containsKey(entityKey)) {
                    ChannelDTO channelEntityKey = mCustomerWidgetChannels.get(entityKey);
                    if(channelEntityKey != null){
                        channelEntityKey.setActiveProfile(activeProfileDTO);
                        boolean available = false;
                        if(activeProfileDTO.getAvailable() != null){
                            available = activeProfileDTO.getAvailable();
                        }
                        mLatestSetPresenceKey = entityKey;
                        mTimestampOfLatestSetPresence = System.currentTimeMillis();
                    }
                }
            }


        }
    }

    @Override
    public List<ExtensionDTO> getExtensions() {
        synchronized (mExtensionKeyMap) {
            return ExtensionUtils.sortExtensions(new ArrayList<>(mExtensionKeyMap.values()));
        }
    }

    @Override
    public List<ExtensionDTO> getExtensionsUnsorted() {
        synchronized (mExtensionKeyMap) {
            return new LinkedList<>(mExtensionKeyMap.values());
        }
    }

    @Override
    public ExtensionDTO getExtension(NumberDTO... numbers) {
        if (numbers == null) {
            return null;
        }
        // Built only when empty; updateExtensions forces a rebuild, so the lookup follows each
        // bulk update.
        populateSpeedyLookup(false);

        synchronized (speedyLookup) {
            for (NumberDTO number : numbers) {
                if (number != null) {
                    if (number.getNumber() != null && speedyLookup.containsKey(number.getNumber())) {
                        return speedyLookup.get(number.getNumber());
                    }
                    if (number.getNationalFormat() != null && speedyLookup.containsKey(number.getNationalFormat())) {
                        return speedyLookup.get(number.getNationalFormat());
                    }
                }
            }
        }

        return null;
    }

    /**
     * Rebuilds the lookup under its own lock and then the extension map lock. Empty number strings
     * are skipped; a national format is added only when the raw number was added.
     */
    private void populateSpeedyLookup(boolean force) {
        if (speedyLookup.isEmpty() || force) {
            synchronized (speedyLookup) {
                speedyLookup.clear();
                ExtensionDTO extension;
                NumberDTO fixed;
                NumberDTO mobile;
                synchronized (mExtensionKeyMap) {
                    if (mExtensionKeyMap != null) {
                        // When two extensions share a number, whichever the map iterates later
                        // overwrites the earlier entry.
                        for (ExtensionEntityKey key : mExtensionKeyMap.keySet()) {
                            extension = mExtensionKeyMap.get(key);
                            if (extension != null && extension.getContact() != null) {
                                fixed = extension.getContact().getFixed();
                                if (fixed != null && fixed.getNumber() != null && !fixed.getNumber().isEmpty()) {
                                    speedyLookup.put(fixed.getNumber(), extension);
                                    if (fixed.getNationalFormat() != null && !fixed.getNationalFormat().isEmpty()) {
                                        speedyLookup.put(fixed.getNationalFormat(), extension);
                                    }
                                }
                                mobile = extension.getContact().getMobile();
                                if (mobile != null && mobile.getNumber() != null && !mobile.getNumber().isEmpty()) {
                                    speedyLookup.put(mobile.getNumber(), extension);
                                    if (mobile.getNationalFormat() != null && !mobile.getNationalFormat().isEmpty()) {
                                        speedyLookup.put(mobile.getNationalFormat(), extension);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public ExtensionDTO getExtension(ContactEntityKey contactEntityKey) {
        ExtensionDTO extensionDTOToReturn = null;

        synchronized (mExtensionKeyMap) {
            if (mExtensionKeyMap != null && contactEntityKey != null) {
                List<ExtensionDTO> allExtensions = new ArrayList<>(mExtensionKeyMap.values());
                for (ExtensionDTO extensionDTO : allExtensions) {
                    if (extensionDTO.getContact() != null && extensionDTO.getContact().getKey() != null) {
                        if (contactEntityKey.equals(extensionDTO.getContact().getKey())) {
                            extensionDTOToReturn = extensionDTO;
                            break;
                        }
                    }
                }
            }
        }

        return extensionDTOToReturn;
    }

    @Override
    public ExtensionDTO getExtension(ChatUserEntityKey chatUserEntityKey) {
        ExtensionDTO extensionDTOToReturn = null;

        synchronized (mExtensionKeyMap) {
            if (mExtensionKeyMap != null && chatUserEntityKey != null) {
                List<ExtensionDTO> allExtensions = new ArrayList<>(mExtensionKeyMap.values());
                for (ExtensionDTO extensionDTO : allExtensions) {
                    if (extensionDTO.getChatUserKey() != null) {
                        if (chatUserEntityKey.equals(extensionDTO.getChatUserKey())) {
                            extensionDTOToReturn = extensionDTO;
                            break;
                        }
                    }
                }
            }
        }

        return extensionDTOToReturn;
    }

    @Override
    public List<ExtensionDTO> updateExtensions(RequestConfig config, Collection<ExtensionDTO> extensionDTOs) {
        if (extensionDTOs != null && config != null) {
            for (ExtensionDTO extensionDTO : extensionDTOs) {
                updateExtension(config, extensionDTO);
            }
            removeOldExtensions(extensionDTOs);
        }

        populateSpeedyLookup(true);

        return new LinkedList<>(mExtensionKeyMap.values());
    }

    private void removeOldExtensions(Collection<ExtensionDTO> extensionDTOs) {
        // Nothing is removed before login, since the logged-in key is still null then.
        ExtensionEntityKey key = ValtatixApplication.getLoggedInKey();
        if (key == null) {
            // have not logged in
            return;
        }

        if (extensionDTOs != null) {
            Map<ExtensionEntityKey, ExtensionDTO> changedKeyMap = new HashMap<>();
            for (ExtensionDTO extensionDTO : extensionDTOs) {
                ExtensionEntityKey cachedKey = extensionDTO.getKey();
                changedKeyMap.put(cachedKey, extensionDTO);
            }

            List<ExtensionDTO> keysToRemove = new LinkedList<>();
            synchronized (mExtensionKeyMap) {
                for (ExtensionEntityKey cacheKey : mExtensionKeyMap.keySet()) {
                    // The logged-in extension is kept even when absent from the incoming list, so
                    // getSession can still find it.
                    boolean isMyExtension = cacheKey.equals(key);
                    if (!changedKeyMap.containsKey(cacheKey) && !isMyExtension) {
                        keysToRemove.add(mExtensionKeyMap.get(cacheKey));
                    }
                }

                for (ExtensionDTO keyToRemove : keysToRemove) {
                    mExtensionKeyMap.remove(keyToRemove.getKey());
                }
            }

        }
    }

    @Override
    public ExtensionDTO getExtension(ExtensionEntityKey extensionEntityKey) {
        if (extensionEntityKey == null) {
            return null;
        }
        synchronized (mExtensionKeyMap) {
            return mExtensionKeyMap.get(extensionEntityKey);
        }
    }

    @Override
    public ExtensionDTO updateExtension(RequestConfig config, ExtensionDTO extensionDTO) {
        if (extensionDTO != null) {
            ExtensionDTO cachedExtension = null;
            synchronized (mExtensionKeyMap) {
                cachedExtension = mExtensionKeyMap.get(extensionDTO.getKey());
            }
            if (cachedExtension != null) {
                // Only this path replaces a null config with a fresh RequestConfig before calling
                // has.
                if (config == null) {
                    config = new RequestConfig();
                }
                // The contact is merged without a full update, then the extension is pointed at
                // the cached contact instance, so both maps share one object.
                if (config.has(RequestConfig.RequestParam.CONTACT) && extensionDTO.getContact() != null) {
                    updateContact(extensionDTO.getContact(), false);
                    cachedExtension.setContact(mContactKeyMap.get(extensionDTO.getContact().getKey()));
                }
                // Profiles, mexa user, position, usage, voice messages and mobile fields change
                // only when ALL was requested; partial fetches leave them as they were.
                if (config.has(RequestConfig.RequestParam.ALL)) {
                    cachedExtension.setProfiles(extensionDTO.getProfiles());
                    if (extensionDTO.getProfiles() != null) {
                        mProfilesKeyMap.put(extensionDTO.getKey(), extensionDTO.getProfiles());
                    } else {
                        mProfilesKeyMap.remove(extensionDTO.getKey());
                    }
                }
                if (config.has(RequestConfig.RequestParam.SETTINGS)) {
                    cachedExtension.setLicense(extensionDTO.getLicense());
                }
                // SIP info, admin flag, chat user key and show position are copied on every
                // update.
                cachedExtension.setSipInfo(extensionDTO.getSipInfo());
                if (config.has(RequestConfig.RequestParam.ALL)) {
                    cachedExtension.setMexaUser(extensionDTO.getMexaUser());
                }
                if (config.has(RequestConfig.RequestParam.ALL)) {
                    cachedExtension.setPosition(extensionDTO.getPosition());
                }
                if (config.has(RequestConfig.RequestParam.ALL)) {
                    cachedExtension.setUsage(extensionDTO.getUsage());
                }
                cachedExtension.setAdmin(extensionDTO.getAdmin());
                if (config.has(RequestConfig.RequestParam.ALL)) {
                    cachedExtension.setVoiceMessages(extensionDTO.getVoiceMessages());
                    synchronized (mVoiceMessagesKeyMap) {
                        if (extensionDTO.getKey() != null && extensionDTO.getVoiceMessages() != null) {
                            mVoiceMessagesKeyMap.put(extensionDTO.getKey(), extensionDTO.getVoiceMessages());
                        } else if (extensionDTO.getKey() != null) {
                            mVoiceMessagesKeyMap.remove(extensionDTO.getKey());
                        }
                    }
                }
                if (config.has(RequestConfig.RequestParam.ALL)) {
                    cachedExtension.setMobileSubscription(extensionDTO.getMobileSubscription());
                }
                if (config.has(RequestConfig.RequestParam.ALL)) {
                    cachedExtension.setMobileExtension(extensionDTO.getMobileExtension());
                }

                cachedExtension.setChatUserKey(extensionDTO.getChatUserKey());
                cachedExtension.setShowPosition(extensionDTO.getShowPosition());
                if (config.has(RequestConfig.RequestParam.LIVE)) {
                    // a presence set locally within the timeout wins over the received one
                    boolean doNotIncludeActiveProfile = (mLatestSetPresenceKey != null
                            && mLatestSetPresenceKey.getKey().equals(cachedExtension.getKey().getKey())
                            && System.currentTimeMillis() - mTimestampOfLatestSetPresence < SET_PRESENCE_TIMEOUT);
                    if (!doNotIncludeActiveProfile) {
                        cachedExtension.setActiveProfile(extensionDTO.getActiveProfile());
                    }

                    if (extensionDTO.getActiveCalls() != null) {
                        for (ActiveCallDTO t : extensionDTO.getActiveCalls()) {
                            LOG.info("ActiveCall id: " + t.getKey().toString());
                        }
                    }
                    // Active calls are replaced on every LIVE update, even inside the presence
                    // window; only the profile and state are held back.
                    cachedExtension.setActiveCalls(extensionDTO.getActiveCalls());
                    if (!doNotIncludeActiveProfile) {
                        cachedExtension.setState(extensionDTO.getState());
                    }
                }
                return cachedExtension;
            } else {
                // The contact is put straight into mContactKeyMap here; unlike the merge path,
                // updateContact is not called, so its numbers are not indexed.
                if (config.has(RequestConfig.RequestParam.CONTACT) && extensionDTO.getContact() != null) {
                    synchronized (mContactKeyMap) {
                        mContactKeyMap.put(extensionDTO.getContact().getKey(), extensionDTO.getContact());
                    }
                }

                if (config.has(RequestConfig.RequestParam.ALL)) {
                    synchronized (mProfilesKeyMap) {
                        if (extensionDTO.getProfiles() != null) {
                            mProfilesKeyMap.put(extensionDTO.getKey(), extensionDTO.getProfiles());
                        } else {
                            mProfilesKeyMap.remove(extensionDTO.getKey());
                        }
                    }
                }

                if (config.has(RequestConfig.RequestParam.ALL)) {
                    synchronized (mVoiceMessagesKeyMap) {
                        if (extensionDTO.getVoiceMessages() != null) {
                            mVoiceMessagesKeyMap.put(extensionDTO.getKey(), extensionDTO.getVoiceMessages());
                        } else {
                            mVoiceMessagesKeyMap.remove(extensionDTO.getKey());
                        }
                    }
                }

                // The incoming object becomes the cached instance.
                synchronized (mExtensionKeyMap) {
                    mExtensionKeyMap.put(extensionDTO.getKey(), extensionDTO);
                }
            }
        }
        // Read back from the map, so the caller gets the cached instance in both branches.
        if (extensionDTO != null && mExtensionKeyMap.containsKey(extensionDTO.getKey())) {
            return mExtensionKeyMap.get(extensionDTO.getKey());
        } else {
            return null;
        }
    }

    @Override
    public List<QueueDTO> getQueues() {
        synchronized (mQueueKeyMap) {
            return new LinkedList<>(mQueueKeyMap.values());
        }
    }

    @Override
    public List<QueueDTO> updateQueues(RequestConfig config, Collection<QueueDTO> queueDTOs, Boolean isRestore) {
        if (queueDTOs != null && config != null) {
            for (QueueDTO queueDTO : queueDTOs) {
                updateQueue(config, queueDTO, isRestore);
            }
            removeOldQueues(queueDTOs);
        }
        return getQueues();
    }

    /**
     * Empties the number's record map in place instead of removing it, so a later lookup returns
     * an empty list.
     */
    private void clearNumberMappedExtensionCallRecordsCache(String extensionKey, String number) {
        synchronized (mExtensionCallRecordsByNumberKeyMap) {
            if (mExtensionCallRecordsByNumberKeyMap.containsKey(extensionKey)) {
                Map<String, Map<CallRecordEntityKey,CallRecordDTO>> numberedItem = mExtensionCallRecordsByNumberKeyMap.get(extensionKey);
                if (numberedItem != null && numberedItem.containsKey(number)) {
                    Map<CallRecordEntityKey,CallRecordDTO> callRecordDTOs = numberedItem.get(number);
                    if (callRecordDTOs != null) {
                        callRecordDTOs.clear();
                    }
                }
            }
        }
    }

    /**
     * Same in-place clearing for queue records by number.
     */
    private void clearNumberMappedQueueCallRecordsCache(String queueKey, String number) {
        if (mQueueCallRecordsByNumberKeyMap.containsKey(queueKey)) {
            Map<String, Map<CallRecordEntityKey,QueueCallRecordDTO>> numberedItem = mQueueCallRecordsByNumberKeyMap.get(queueKey);
            if (numberedItem != null && numberedItem.containsKey(number)) {
                Map<CallRecordEntityKey,QueueCallRecordDTO> callRecordDTOs = numberedItem.get(number);
                if (callRecordDTOs != null) {
                    callRecordDTOs.clear();
                }
            }
        }
    }

    /**
     * The cache counts as invalid only when it holds records, the page holds records, and no
     * disconnected page record is already cached. An empty cache or an empty page counts as valid.
     */
    private Boolean numberMappedExtensionCallRecordsCacheIsValid(String extensionKey, String number, CallRecordPageDTO callRecordPageDTO) {
        //check if we got any changes since last time of renewal
        List<CallRecordDTO> retrievedCallRecordDTOs = getExtensionCallRecordsByNumber(extensionKey, number);
        if (retrievedCallRecordDTOs != null && !retrievedCallRecordDTOs.isEmpty()) {
            List<CallRecordDTO> callRecordDTOs = callRecordPageDTO.getRecords();
            if (callRecordDTOs != null && callRecordDTOs.size() > 0) {
                for (CallRecordDTO callRecordDTO : callRecordDTOs) {
                    if (callRecordDTO.getDisconnected() != null) {
                        for (CallRecordDTO retrievedCallRecordDTO : retrievedCallRecordDTOs) {
                            if (retrievedCallRecordDTO.getKey().equals(callRecordDTO.getKey())) {
                                LOG.debug("***** callrecord found match history details cache is valid");
                                return true;
                            }
                        }
                    }
                }
                LOG.debug("***** callrecord NO match cache in historydetail is INvalid");
                return false;
            }
            return true;
        }
        return true;
    }

    private Boolean numberMappedQueueCallRecordsCacheIsValid(String queueKey, String number, CallRecordPageDTO callRecordPageDTO) {
        //check if we got any changes since last time of renewal
        List<QueueCallRecordDTO> retrievedCallRecordDTOs = getQueueCallRecordsByNumber(queueKey, number);
        if (retrievedCallRecordDTOs != null && !retrievedCallRecordDTOs.isEmpty()) {
            List<CallRecordDTO> callRecordDTOs = callRecordPageDTO.getRecords();
            if (callRecordDTOs != null && callRecordDTOs.size() > 0) {
                for (CallRecordDTO callRecordDTO : callRecordDTOs) {
                    if (callRecordDTO.getDisconnected() != null) {
                        for (CallRecordDTO retrievedCallRecordDTO : retrievedCallRecordDTOs) {
                            if (retrievedCallRecordDTO.getKey().equals(callRecordDTO.getKey())) {
                                LOG.debug("***** queuecallrecord found match queuedetails cache is valid");
                                return true;
                            }
                        }
                    }
                }
                LOG.debug("***** queuecallrecord NO match cache in queuedetail is INvalid");
                return false;
            }
            return true;
        }
        return true;
    }

    @Override
    public List<CallRecordDTO> updateNumberMappedExtensionCallRecords(String extensionKey, String number, CallRecordPageDTO callRecordPageDTO, Boolean validate) {
        // With validation on, a page sharing no disconnected record with the cache clears it
        // first. Cached {A,B} and page {B,C} keep A and give {A,B,C}; page {C,D} clears and gives
        // {C,D}. Records without a disconnected value are not stored.
        if (validate && !numberMappedExtensionCallRecordsCacheIsValid(extensionKey, number, callRecordPageDTO)) {
            clearNumberMappedExtensionCallRecordsCache(extensionKey, number);
        }
        List<CallRecordDTO> callRecordDTOs = callRecordPageDTO.getRecords();
        if (callRecordDTOs != null && callRecordDTOs.size() > 0) {
            for (CallRecordDTO callRecordDTO : callRecordDTOs) {
                if (callRecordDTO.getDisconnected() != null) {
                    updateNumberMappedExtensionCallRecord(extensionKey, number, callRecordDTO);
                }
            }
        }
        return getExtensionCallRecordsByNumber(extensionKey, number);
    }

    /**
     * Same rule as the number-mapped check, applied to all records of the extension.
     */
    private Boolean extensionCallRecordsCacheIsValid(String extensionKey, CallRecordPageDTO callRecordPageDTO) {
        //check if we got any changes since last time of renewal
        List<CallRecordDTO> retrievedCallRecordDTOs = getExtensionCallRecords(extensionKey);
        if (retrievedCallRecordDTOs != null && !retrievedCallRecordDTOs.isEmpty()) {
            List<CallRecordDTO> callRecordDTOs = callRecordPageDTO.getRecords();
            if (callRecordDTOs != null && callRecordDTOs.size() > 0) {
                for (CallRecordDTO callRecordDTO : callRecordDTOs) {
                    if (callRecordDTO.getDisconnected() != null) {
                        for (CallRecordDTO retrievedCallRecordDTO : retrievedCallRecordDTOs) {
                            if (retrievedCallRecordDTO.getKey().equals(callRecordDTO.getKey())) {
                                LOG.debug("***** callrecord found match cache is valid");
                                return true;
                            }
                        }
                    }
                }
                LOG.debug("***** callrecord NO match cache is INvalid");
                return false;
            }
            return true;
        }
        return true;
    }

    /**
     * Same rule for queue records, comparing by record key.
     */
    private Boolean queueCallRecordsCacheIsValid(String queueKey, CallRecordPageDTO callRecordPageDTO) {
        //check if we got any changes since last time of renewal
        List<QueueCallRecordDTO> retrievedCallRecordDTOs = getQueueCallRecords(queueKey);
        if (retrievedCallRecordDTOs != null && !retrievedCallRecordDTOs.isEmpty()) {
            List<CallRecordDTO> callRecordDTOs = callRecordPageDTO.getRecords();
            if (callRecordDTOs != null && callRecordDTOs.size() > 0) {
                for (CallRecordDTO callRecordDTO : callRecordDTOs) {
                    if (callRecordDTO.getDisconnected() != null) {
                        for (CallRecordDTO retrievedCallRecordDTO : retrievedCallRecordDTOs) {
                            if (retrievedCallRecordDTO.getKey().equals(callRecordDTO.getKey())) {
                                LOG.debug("***** queuecallrecord found match cache is valid");
                                return true;
                            }
                        }
                    }
                }
                LOG.debug("***** queuecallrecord NO match cache is INvalid");
                return false;
            }
            return true;
        }
        return true;
    }

    @Override
    public List<CallRecordDTO> updateExtensionCallRecords(String extensionKey, CallRecordPageDTO callRecordPageDTO, Boolean validate) {
        if (validate && !extensionCallRecordsCacheIsValid(extensionKey, callRecordPageDTO)) {
            clearExtensionCallRecordsCache(extensionKey);
        }
        List<CallRecordDTO> callRecordDTOs = callRecordPageDTO.getRecords();
        if (callRecordDTOs != null && callRecordDTOs.size() > 0) {
            for (CallRecordDTO callRecordDTO : callRecordDTOs) {
                if (callRecordDTO.getDisconnected() != null) {
                    updateExtensionCallRecord(extensionKey, callRecordDTO);
                }
            }
        }
        return getExtensionCallRecords(extensionKey);
    }

    /**
     * Removes the whole entry; updateExtensionCallRecord creates a new one on the next record.
     */
    private void clearExtensionCallRecordsCache(String extensionKey) {
        mExtensionCallRecordsKeyMap.remove(extensionKey);
    }

    /**
     * Clears the queue's record map in place, keeping the entry.
     */
    private void clearQueueCallRecordsCache(String queueKey) {
        synchronized (mQueueCallRecordsKeyMap) {
            if (mQueueCallRecordsKeyMap.containsKey(queueKey)) {
                Map<CallRecordEntityKey, QueueCallRecordDTO> callRecordDTOs = mQueueCallRecordsKeyMap.get(queueKey);
                if (callRecordDTOs != null) {
                    callRecordDTOs.clear();
                }
            }
        }
    }

    @Override
    public CallRecordDTO updateExtensionCallRecord(String extensionKey, CallRecordDTO callRecordDTO) {
        if (!mExtensionCallRecordsKeyMap.containsKey(extensionKey)) {
            mExtensionCallRecordsKeyMap.put(extensionKey, new ConcurrentHashMap<>());
        }
        Map<CallRecordEntityKey,CallRecordDTO> callRecordDTOs = mExtensionCallRecordsKeyMap.get(extensionKey);
        if (callRecordDTOs == null) {
            callRecordDTOs = new ConcurrentHashMap<>();
        }
        callRecordDTOs.put(callRecordDTO.getKey(), callRecordDTO);
        return callRecordDTO;
    }

    @Override
    public CallRecordDTO updateNumberMappedExtensionCallRecord(String extensionKey, String number, CallRecordDTO callRecordDTO) {
        synchronized (mExtensionCallRecordsByNumberKeyMap) {
            if (!mExtensionCallRecordsByNumberKeyMap.containsKey(extensionKey)) {
                mExtensionCallRecordsByNumberKeyMap.put(extensionKey, new ConcurrentHashMap<>());
            }
            Map<String, Map<CallRecordEntityKey,CallRecordDTO>> extensionCallRecordsByNumnberKeyEntry = mExtensionCallRecordsByNumberKeyMap.get(extensionKey);
            if (extensionCallRecordsByNumnberKeyEntry != null) {
                if (!extensionCallRecordsByNumnberKeyEntry.containsKey(number)) {
                    extensionCallRecordsByNumnberKeyEntry.put(number, new ConcurrentHashMap<>());
                }
                Map<CallRecordEntityKey,CallRecordDTO> callRecordDTOs = extensionCallRecordsByNumnberKeyEntry.get(number);
                if (callRecordDTOs != null) {
                    callRecordDTOs.put(callRecordDTO.getKey(), callRecordDTO);
                }
            }
        }
        return callRecordDTO;
    }

    @Override
    public CallRecordDTO getExtensionCallRecord(String extensionKey, CallRecordEntityKey callRecordEntityKey) {
        if (mExtensionCallRecordsKeyMap.get(extensionKey) != null) {
            Map<CallRecordEntityKey,CallRecordDTO> callRecordDTOs = mExtensionCallRecordsKeyMap.get(extensionKey);
            if (callRecordDTOs != null) {
                return callRecordDTOs.get(callRecordEntityKey);
            }
        }
        return null;
    }

    @Override
    public List<CallRecordDTO> getExtensionCallRecords(String extensionKey) {
        if (mExtensionCallRecordsKeyMap.get(extensionKey) != null) {
            Map callRecordDTOs = mExtensionCallRecordsKeyMap.get(extensionKey);
            if (callRecordDTOs != null) {
                return new ArrayList<>(callRecordDTOs.values());
            }
        }
        return new ArrayList<>();
    }

    @Override
    public List<CallRecordDTO> getExtensionCallRecordsByNumber(String extensionKey, String number) {
        synchronized (mExtensionCallRecordsByNumberKeyMap) {
            Map<String, Map<CallRecordEntityKey,CallRecordDTO>> extensionCallRecordsByNumnberKeyEntry = mExtensionCallRecordsByNumberKeyMap.get(extensionKey);
            if (extensionCallRecordsByNumnberKeyEntry != null) {
                Map callRecordDTOs = extensionCallRecordsByNumnberKeyEntry.get(number);
                if (callRecordDTOs != null) {
                    return new ArrayList<>(callRecordDTOs.values());
                }
            }
            return new ArrayList<>();
        }
    }

    @Override
    public List<QueueCallRecordDTO> getQueueCallRecords(String queueKey) {
        synchronized (mQueueCallRecordsKeyMap) {
            if (mQueueCallRecordsKeyMap.get(queueKey) != null) {
                Map callRecordDTOs = mQueueCallRecordsKeyMap.get(queueKey);
                if (callRecordDTOs != null) {
                    return new ArrayList<>(callRecordDTOs.values());
                }
            }
            return new ArrayList<>();
        }
    }

    @Override
    public List<QueueCallRecordDTO> updateQueueCallRecords(String queueKey, CallRecordPageDTO callRecordPageDTO, Boolean validate) {
        if (validate && !queueCallRecordsCacheIsValid(queueKey, callRecordPageDTO)) {
            clearQueueCallRecordsCache(queueKey);
        }
        List<CallRecordDTO> callRecordDTOs = callRecordPageDTO.getRecords();
        if (callRecordDTOs != null && callRecordDTOs.size() > 0) {
            for (CallRecordDTO callRecordDTO : callRecordDTOs) {
                updateQueueCallRecord(queueKey, (QueueCallRecordDTO)callRecordDTO);
            }
        }
        return getQueueCallRecords(queueKey);
    }

    @Override
    public QueueCallRecordDTO updateQueueCallRecord(String queueKey, QueueCallRecordDTO callRecordDTO) {
        LOG.debug("### alex update queuecall "+callRecordDTO.getActions());
        synchronized (mQueueCallRecordsKeyMap) {
            if (!mQueueCallRecordsKeyMap.containsKey(queueKey)) {
                mQueueCallRecordsKeyMap.put(queueKey, new ConcurrentHashMap<>());
            }
            Map<CallRecordEntityKey,QueueCallRecordDTO> callRecordDTOs = mQueueCallRecordsKeyMap.get(queueKey);
            if (callRecordDTOs == null) {
                callRecordDTOs = new ConcurrentHashMap<>();
            }
            callRecordDTOs.put(callRecordDTO.getKey(), callRecordDTO);
            mQueueCallRecordsKeyMap.put(queueKey, callRecordDTOs);
            return callRecordDTO;
        }
    }

    @Override
    public List<QueueCallRecordDTO> updateNumberMappedQueueCallRecords(String queueKey, String number, CallRecordPageDTO callRecordPageDTO, Boolean validate) {
        //check if we got any changes since last time of renewal
        if (validate && !numberMappedQueueCallRecordsCacheIsValid(queueKey, number, callRecordPageDTO)) {
            clearNumberMappedQueueCallRecordsCache(queueKey, number);
        }
        List<CallRecordDTO> callRecordDTOs = callRecordPageDTO.getRecords();
        if (callRecordDTOs != null && callRecordDTOs.size() > 0) {
            for (CallRecordDTO callRecordDTO : callRecordDTOs) {
                if (callRecordDTO.getDisconnected() != null) {
                    updateNumberMappedQueueCallRecord(queueKey, number, (QueueCallRecordDTO)callRecordDTO);
                }
            }
        }
        return getQueueCallRecordsByNumber(queueKey, number);
    }

    @Override
    public QueueCallRecordDTO updateNumberMappedQueueCallRecord(String queueKey, String number, QueueCallRecordDTO callRecordDTO) {
        if (!mQueueCallRecordsByNumberKeyMap.containsKey(queueKey)) {
            mQueueCallRecordsByNumberKeyMap.put(queueKey, new ConcurrentHashMap<>());
        }
        Map<String, Map<CallRecordEntityKey, QueueCallRecordDTO>> queueCallRecordsByNumnberKeyEntry = mQueueCallRecordsByNumberKeyMap.get(queueKey);
        if (queueCallRecordsByNumnberKeyEntry != null) {
            if (!queueCallRecordsByNumnberKeyEntry.containsKey(number)) {
                queueCallRecordsByNumnberKeyEntry.put(number, new ConcurrentHashMap<>());
            }
            Map<CallRecordEntityKey,QueueCallRecordDTO> callRecordDTOs = queueCallRecordsByNumnberKeyEntry.get(number);
            if (callRecordDTOs != null) {
                callRecordDTOs.put(callRecordDTO.getKey(), callRecordDTO);
            }
        }
        return callRecordDTO;
    }

    @Override
    public List<QueueCallRecordDTO> getQueueCallRecordsByNumber(String queueKey, String number) {
        Map<String, Map<CallRecordEntityKey,QueueCallRecordDTO>> queueCallRecordsByNumnberKeyEntry = mQueueCallRecordsByNumberKeyMap.get(queueKey);
        if (queueCallRecordsByNumnberKeyEntry != null) {
            Map callRecordDTOs = queueCallRecordsByNumnberKeyEntry.get(number);
            if (callRecordDTOs != null) {
                return new ArrayList<>(callRecordDTOs.values());
            }
        }
        return new ArrayList<>();
    }

    @Override
    public List<FavoriteDTO> getFavorites() {
        synchronized (mFavoriteKeyMap) {
            return new LinkedList<>(mFavoriteKeyMap.values());
        }
    }

    @Override
    public List<EntityKey> getFavoriteObjectsKeys() {
        return new LinkedList<>(mFavoriteObjectKeyMap.keySet());
    }

    @Override
    public FavoriteDTO getFavoriteFromEntityKey(EntityKey entityKey) {
        FavoriteEntityKey favoriteEntityKey = mFavoriteObjectKeyMap.get(entityKey);
        FavoriteDTO favoriteDTO = null;
        if (favoriteEntityKey != null) {
            try {
                favoriteDTO = mFavoriteKeyMap.get(favoriteEntityKey);
            } catch (NullPointerException e) {
                // could not find favorite in hashmap, should never happen
            }
        }
        return favoriteDTO;
    }

    @Override
    public List<FavoriteDTO> updateFavorites(RequestConfig config, Collection<FavoriteDTO> favoriteDTOs) {
        if (favoriteDTOs != null && config != null) {
            for (FavoriteDTO favoriteDTO: favoriteDTOs) {
                updateFavorite(favoriteDTO);
            }
            removeOldFavorites(favoriteDTOs);
        }
        return getFavorites();
    }

    @Override
    public FavoriteDTO updateFavorite(FavoriteDTO favoriteDTO) {
        FavoriteDTO cachedFavoriteDTO;
        if (favoriteDTO != null) {
            cachedFavoriteDTO = mFavoriteKeyMap.get(favoriteDTO.getKey());
            if (cachedFavoriteDTO != null) {
                // Re-points the target key at this favorite key, so a target moved between
                // favorites resolves to the latest one.
                switch (favoriteDTO.getType()) {
                    case contact:
                        if (mFavoriteObjectKeyMap.containsKey(favoriteDTO.getContact().getKey())) {
                            mFavoriteObjectKeyMap.remove(favoriteDTO.getContact().getKey());
                            mFavoriteObjectKeyMap.put(favoriteDTO.getContact().getKey(), favoriteDTO.getKey());
                        } else {
                            mFavoriteObjectKeyMap.put(favoriteDTO.getContact().getKey(), favoriteDTO.getKey());
                        }
                        break;
                    case extension:
                        if (mFavoriteObjectKeyMap.containsKey(favoriteDTO.getExtension().getKey())) {
                            mFavoriteObjectKeyMap.remove(favoriteDTO.getExtension().getKey());
                            mFavoriteObjectKeyMap.put(favoriteDTO.getExtension().getKey(), favoriteDTO.getKey());
                        } else {
                            mFavoriteObjectKeyMap.put(favoriteDTO.getExtension().getKey(), favoriteDTO.getKey());
                        }
                        break;
                    case queue:
                        if (mFavoriteObjectKeyMap.containsKey(favoriteDTO.getQueue().getKey())) {
                            mFavoriteObjectKeyMap.remove(favoriteDTO.getQueue().getKey());
                            mFavoriteObjectKeyMap.put(favoriteDTO.getQueue().getKey(), favoriteDTO.getKey());
                        } else {
                            mFavoriteObjectKeyMap.put(favoriteDTO.getQueue().getKey(), favoriteDTO.getKey());
                        }
                        break;
                }
                // need to check for each type to see if not null
                if (favoriteDTO.getContact() != null) {
                    cachedFavoriteDTO.setContact(favoriteDTO.getContact());
                }
                if (favoriteDTO.getExtension() != null) {
                    cachedFavoriteDTO.setExtension(favoriteDTO.getExtension());
                }
                if (favoriteDTO.getQueue() != null) {
                    cachedFavoriteDTO.setQueue(favoriteDTO.getQueue());
                }

                if (favoriteDTO.getType() != null) {
                    cachedFavoriteDTO.setType(favoriteDTO.getType());
                }
                return cachedFavoriteDTO;
            }  else {
                // The incoming object becomes the cached instance; the switch adds its reverse
                // index entry.
                mFavoriteKeyMap.put(favoriteDTO.getKey(), favoriteDTO);
                switch (favoriteDTO.getType()) {
                    case contact:
                        mFavoriteObjectKeyMap.put(favoriteDTO.getContact().getKey(), favoriteDTO.getKey());
                        break;
                    case extension:
                        mFavoriteObjectKeyMap.put(favoriteDTO.getExtension().getKey(), favoriteDTO.getKey());
                        break;
                    case queue:
                        mFavoriteObjectKeyMap.put(favoriteDTO.getQueue().getKey(), favoriteDTO.getKey());
                        break;
                }
            }
            return favoriteDTO;
        } else {
            return null;
        }
    }

    @Override
    public Boolean removeFavorite(FavoriteDTO favoriteDTO) {
        mFavoriteKeyMap.remove(favoriteDTO.getKey());
        switch (favoriteDTO.getType()) {
            case contact:
                mFavoriteObjectKeyMap.remove(favoriteDTO.getContact().getKey());
                break;
            case extension:
                mFavoriteObjectKeyMap.remove(favoriteDTO.getExtension().getKey());
                break;
            case queue:
                mFavoriteObjectKeyMap.remove(favoriteDTO.getQueue().getKey());
                break;
        }
        return true;
    }

    /**
     * Goes through removeFavorite so the reverse index is cleaned along with the main map.
     */
    private void removeOldFavorites(Collection<FavoriteDTO> favoriteDTOs) {
        if (favoriteDTOs != null) {
            Map<FavoriteEntityKey, FavoriteDTO> changedKeyMap = new HashMap<>();
            for (FavoriteDTO favoriteDTO : favoriteDTOs) {
                FavoriteEntityKey cachedKey = favoriteDTO.getKey();
                changedKeyMap.put(cachedKey, favoriteDTO);
            }

            List<FavoriteDTO> keysToRemove = new LinkedList<>();
            for (FavoriteEntityKey cacheKey : mFavoriteKeyMap.keySet()) {
                if (!changedKeyMap.containsKey(cacheKey)) {
                    keysToRemove.add(mFavoriteKeyMap.get(cacheKey));
                }
            }

            for (FavoriteDTO keyToRemove : keysToRemove) {
                removeFavorite(keyToRemove);
            }
        }
    }

    /**
     * Same collect-then-remove pattern, on queue keys.
     */
    private void removeOldQueues(Collection<QueueDTO> queueDTOs) {
        if (queueDTOs != null) {
            Map<QueueEntityKey, QueueDTO> changedKeyMap = new HashMap<>();
            for (QueueDTO queueDTO : queueDTOs) {
                QueueEntityKey cachedKey = queueDTO.getKey();
                changedKeyMap.put(cachedKey, queueDTO);
            }

            List<QueueDTO> keysToRemove = new LinkedList<>();
            for (QueueEntityKey cacheKey : mQueueKeyMap.keySet()) {
                if (!changedKeyMap.containsKey(cacheKey)) {
                    keysToRemove.add(mQueueKeyMap.get(cacheKey));
                }
            }

            for (QueueDTO keyToRemove : keysToRemove) {
                mQueueKeyMap.remove(keyToRemove.getKey());
            }
        }
    }

    @Override
    public QueueDTO getQueue(QueueEntityKey queueEntityKey) {
        if (queueEntityKey != null && mQueueKeyMap.containsKey(queueEntityKey)) {
            return mQueueKeyMap.get(queueEntityKey);
        } else {
            return null;
        }
    }

    @Override
    public QueueDTO getQueue(NumberDTO numberDTO) {
        if (numberDTO != null && numberDTO.getNumber() != null) {
            for (QueueDTO queueDTO : mQueueKeyMap.values()) {
                if (queueDTO != null && queueDTO.getNumber() != null)
                if (queueDTO.getNumber() != null && queueDTO.getNumber().getNumber() != null &&
                    queueDTO.getNumber().getNumber().equals(numberDTO.getNumber())) {
                    return queueDTO;
                }
            }
        }
        return null;
    }

    @Override
    public QueueDTO updateQueue(RequestConfig config, QueueDTO queueDTO, Boolean isRestore) {
        if (queueDTO != null) {
            QueueDTO cachedQueueDTO;
            synchronized (mQueueKeyMap) {
                cachedQueueDTO = mQueueKeyMap.get(queueDTO.getKey());
            }

            if (cachedQueueDTO != null) {
                // Editable, description, number and waves are taken only when the incoming value
                // is not null; members are always replaced.
                if (queueDTO.getEditable() != null) {
                    cachedQueueDTO.setEditable(queueDTO.getEditable());
                }
                if (config.has(RequestConfig.RequestParam.SETTINGS) && queueDTO.getSettings() != null) {
                    cachedQueueDTO.setSettings(queueDTO.getSettings());
                    cachedQueueDTO.setQueueCallStrategy(queueDTO.getQueueCallStrategy());
                }
                if (queueDTO.getDescription() != null) {
                    cachedQueueDTO.setDescription(queueDTO.getDescription());
                }

                if (!isRestore){ // sounds are kept as they are when restoring from cache
                    cachedQueueDTO.setWelcomeSound(queueDTO.getWelcomeSound());
                    cachedQueueDTO.setWaitingSound(queueDTO.getWaitingSound());
                }

                cachedQueueDTO.setQueueMembers(queueDTO.getQueueMembers());
                if(queueDTO.getNumber() != null){
                    cachedQueueDTO.setNumber(queueDTO.getNumber());
                }
                // Profiles, queue calls, active profile and state change only for ALL or APPS;
                // logged calls are cleared each time so stale ones do not linger.
                if (config.has(RequestConfig.RequestParam.ALL) || config.has(RequestConfig.RequestParam.APPS)) {
                    cachedQueueDTO.setProfiles(queueDTO.getProfiles());
                    synchronized (mProfilesKeyMap) {
                        if (queueDTO.getProfiles() != null) {
                            LOG.debug("### got queue check in cache "+queueDTO.getProfiles().size());
                            mProfilesKeyMap.put(queueDTO.getKey(), queueDTO.getProfiles());
                        } else {
                            LOG.debug("### got queue check in cache No profiles received");
                            mProfilesKeyMap.remove(queueDTO.getKey());
                        }
                    }

                    cachedQueueDTO.setLoggedCalls(null);
                    // Same presence window as in updateExtension: a profile set locally on this
                    // queue within five seconds keeps its profile and state.
                    boolean doNotIncludeActiveProfile = (mLatestSetPresenceKey != null
                            && mLatestSetPresenceKey.getKey().equals(cachedQueueDTO.getKey().getKey())
                            && System.currentTimeMillis() - mTimestampOfLatestSetPresence < SET_PRESENCE_TIMEOUT);
                    cachedQueueDTO.setQueueCalls(queueDTO.getQueueCalls());
                    if (!doNotIncludeActiveProfile) {
                        cachedQueueDTO.setActiveProfile(queueDTO.getActiveProfile());
                    }
                    if (!doNotIncludeActiveProfile) {
                        cachedQueueDTO.setQueueState(queueDTO.getQueueState());
                    }
                }

                if (queueDTO.getQueueWaves() != null) {
                    cachedQueueDTO.setQueueWaves(queueDTO.getQueueWaves());
                }

                // The contact is rebuilt on every update, so a changed description or number shows
                // in contact-style views.
                ContactDTO contact = new ContactDTO();
                contact.setFirstName(queueDTO.getDescription());
                contact.setFixed(queueDTO.getNumber());

                cachedQueueDTO.setContact(contact);
            } else {
                // For a new queue, profiles go to the side map only with ALL.
                if (config.has(RequestConfig.RequestParam.ALL)) {
                    synchronized (mProfilesKeyMap) {
                        if (queueDTO.getProfiles() != null) {
                            mProfilesKeyMap.put(queueDTO.getKey(), queueDTO.getProfiles());
                        } else {
                            mProfilesKeyMap.remove(queueDTO.getKey());
                        }
                    }
                }
                synchronized (mQueueKeyMap) {
                    mQueueKeyMap.put(queueDTO.getKey(), queueDTO);
                }

                ContactDTO contact = new ContactDTO();
                contact.setFirstName(queueDTO.getDescription());
                contact.setFixed(queueDTO.getNumber());

                queueDTO.setContact(contact);
            }
        }
        if (queueDTO != null && mQueueKeyMap.containsKey(queueDTO.getKey())) {
            return mQueueKeyMap.get(queueDTO.getKey());
        } else {
            return null;
        }
    }

    @Override
    public List<ExtensionDTO> getAllowedQueueMembers(QueueEntityKey queueEntityKey) {
        Map<ExtensionEntityKey, ExtensionDTO> allowedMembers = mQueueAllowedMembersMap.get(queueEntityKey);
        if (allowedMembers != null) {
            return new ArrayList<>(allowedMembers.values());
        }
        return null;
    }

    @Override
    public List<ExtensionDTO> updateAllowedQueueMembers(RequestConfig config, QueueEntityKey queueEntityKey, List<ExtensionDTO> extensionDTOs) {
        if (!mQueueAllowedMembersMap.containsKey(queueEntityKey)) {
            Map<ExtensionEntityKey,ExtensionDTO> extensionDTOIdentifiableEntityHashMap = new HashMap<>();
            synchronized (extensionDTOIdentifiableEntityHashMap) {
                for (ExtensionDTO extensionDTO : extensionDTOs) {
                    extensionDTOIdentifiableEntityHashMap.put(extensionDTO.getKey(), extensionDTO);
                }
            }
            synchronized (mQueueAllowedMembersMap) {
                mQueueAllowedMembersMap.put(queueEntityKey, extensionDTOIdentifiableEntityHashMap);
            }
        } else {
            for (ExtensionDTO extensionDTO : extensionDTOs) {
                updateAllowedQueueMember(config, queueEntityKey, extensionDTO);
            }
            removeOldAllowedQueueMembers(queueEntityKey, extensionDTOs);
        }
        Map<ExtensionEntityKey, ExtensionDTO> allowedMembers = mQueueAllowedMembersMap.get(queueEntityKey);
        if (allowedMembers != null) {
            return new ArrayList<>(allowedMembers.values());
        } else {
            return null;
        }
    }

    @Override
    public ExtensionDTO updateAllowedQueueMember(RequestConfig config, QueueEntityKey queueEntityKey, ExtensionDTO extensionDTO) {
        Map<ExtensionEntityKey, ExtensionDTO> allowedMembers = mQueueAllowedMembersMap.get(queueEntityKey);
        if (allowedMembers != null) {
            synchronized (allowedMembers) {
                if (!allowedMembers.containsKey(extensionDTO.getKey())) {
                    allowedMembers.put(extensionDTO.getKey(), extensionDTO);
                }
                ExtensionDTO cachedExtensionDTO = allowedMembers.get(extensionDTO.getKey());
                if (cachedExtensionDTO == null) {
                    cachedExtensionDTO = allowedMembers.put(extensionDTO.getKey(), extensionDTO);
                }
                if (cachedExtensionDTO != null) {
                    if (config.has(RequestConfig.RequestParam.LIVE)) {
                        cachedExtensionDTO.setState(extensionDTO.getState());
                        cachedExtensionDTO.setActiveProfile(extensionDTO.getActiveProfile());
                    }
                    if (config.has(RequestConfig.RequestParam.CONTACT)) {
                        cachedExtensionDTO.setContact(extensionDTO.getContact());
                    }
                }
                return cachedExtensionDTO;
            }
        } else {
            return null;
        }
    }

    @Override
    public void removeOldAllowedQueueMembers(QueueEntityKey queueEntityKey, List<ExtensionDTO> extendionDTOs) {
        Map<ExtensionEntityKey, ExtensionDTO> allowedMembersMap = mQueueAllowedMembersMap.get(queueEntityKey);

        if (allowedMembersMap != null) {
            Map<ExtensionEntityKey, ExtensionDTO> changedKeyMap = new HashMap<>();
            for (ExtensionDTO extensionDTO : extendionDTOs) {
                ExtensionEntityKey cachedKey = extensionDTO.getKey();
                changedKeyMap.put(cachedKey, extensionDTO);
            }

            List<ExtensionDTO> keysToRemove = new LinkedList<>();
            for (ExtensionEntityKey cacheKey : allowedMembersMap.keySet()) {
                if (!changedKeyMap.containsKey(cacheKey)) {
                    keysToRemove.add(allowedMembersMap.get(cacheKey));
                }
            }
            synchronized (mQueueAllowedMembersMap) {
                for (ExtensionDTO keyToRemove : keysToRemove) {
                    allowedMembersMap.remove(keyToRemove.getKey());
                }
            }
        }
    }

    @Override
    public List<QueueMemberDTO> updateQueueMembers(QueueEntityKey queueEntityKey, List<QueueMemberDTO> queueMemberDTOs) {
        if (mQueueKeyMap.containsKey(queueEntityKey)) {
            QueueDTO queueDTO = mQueueKeyMap.get(queueEntityKey);
            if (queueDTO != null) {
                queueDTO.setQueueMembers(queueMemberDTOs);
                return queueDTO.getQueueMembers();
            }
        }
        return null;
    }

    @Override
    public List<QueueWaveDTO> updateQueueWaves(QueueEntityKey queueEntityKey, List<QueueWaveDTO> queueWaveDTOs) {
        if (mQueueKeyMap.containsKey(queueEntityKey)) {
            QueueDTO queueDTO = mQueueKeyMap.get(queueEntityKey);
            if (queueDTO != null) {
                queueDTO.setQueueWaves(queueWaveDTOs);
                return queueDTO.getQueueWaves();
            }
        }
        return new ArrayList<>();
    }

    @Override
    public List<QueueWaveDTO> updateQueueWaveMappings(QueueEntityKey queueEntityKey, QueueWaveEntityKey queueWaveEntityKey, List<QueueWaveMappingDTO> queueWaveMappingDTOs) {
        if (mQueueKeyMap.containsKey(queueEntityKey)) {
            QueueDTO queueDTO = mQueueKeyMap.get(queueEntityKey);
            if (queueDTO != null && queueDTO.getQueueWaves() != null) {
                for (QueueWaveDTO queueWaveDTO: queueDTO.getQueueWaves()) {
                    if (queueWaveDTO.getKey().getKey().equals(queueWaveEntityKey.getKey())) {
                        queueWaveDTO.getQueueWaveMappingDTOs().clear();
                        queueWaveDTO.getQueueWaveMappingDTOs().addAll(queueWaveMappingDTOs);
                    }
                }
                return queueDTO.getQueueWaves();
            } else {
                return new ArrayList<>();
            }
        }
        return new ArrayList<>();
    }

    @Override
    public List<ReferDTO> getRefers() {
        synchronized (mReferKeyMap) {
            return new LinkedList<>(mReferKeyMap.values());
        }
    }

    @Override
    public List<ReferDTO> updateRefers(RequestConfig config, Collection<ReferDTO> referDTOs) {
        if (referDTOs != null && config != null) {
            for (ReferDTO referDTO : referDTOs) {
                updateRefer(config, referDTO);
            }
            removeOldRefers(referDTOs);
        }
        return getRefers();
    }

    /**
     * Same collect-then-remove pattern, removing under the map lock.
     */
    private void removeOldRefers(Collection<ReferDTO> referDTOs) {
        if (referDTOs != null) {
            Map<ReferEntityKey, ReferDTO> changedKeyMap = new HashMap<>();
            for (ReferDTO referDTO : referDTOs) {
                ReferEntityKey cachedKey = referDTO.getKey();
                changedKeyMap.put(cachedKey, referDTO);
            }

            List<ReferDTO> keysToRemove = new LinkedList<>();
            for (ReferEntityKey cacheKey : mReferKeyMap.keySet()) {
                if (!changedKeyMap.containsKey(cacheKey)) {
                    keysToRemove.add(mReferKeyMap.get(cacheKey));
                }
            }
            synchronized (mReferKeyMap) {
                for (ReferDTO keyToRemove : keysToRemove) {
                    mReferKeyMap.remove(keyToRemove.getKey());
                }
            }
        }
    }

    @Override
    public ReferDTO getRefer(ReferEntityKey referEntityKey) {
        if (mReferKeyMap.containsKey(referEntityKey)) {
            return mReferKeyMap.get(referEntityKey);
        }
        return null;
    }

    @Override
    public ReferDTO getRefer(NumberDTO numberDTO) {
        if (numberDTO != null && numberDTO.getNumber() != null) {
            for (ReferDTO referDTO : mReferKeyMap.values()) {
                if (referDTO.getNumber() != null && referDTO.getNumber().getNumber() != null &&
                    referDTO.getNumber().getNumber().equals(numberDTO.getNumber())) {
                    return referDTO;
                }
            }
        }
        return null;
    }

    @Override
    public ReferDTO updateRefer(RequestConfig config, ReferDTO referDTO) {
        if (referDTO != null) {
            ReferDTO cachedReferDTO;
            synchronized (mReferKeyMap) {
                cachedReferDTO = mReferKeyMap.get(referDTO.getKey());
            }
            if (cachedReferDTO != null) {
                // Profiles follow ALL, APPS or SETTINGS.
                if (config.has(RequestConfig.RequestParam.ALL) || config.has(RequestConfig.RequestParam.APPS) || config.has(RequestConfig.RequestParam.SETTINGS)) {
                    cachedReferDTO.setProfiles(referDTO.getProfiles());
                    synchronized (mProfilesKeyMap) {
                        if (referDTO.getProfiles() != null) {
                            mProfilesKeyMap.put(referDTO.getKey(), referDTO.getProfiles());
                        } else {
                            mProfilesKeyMap.remove(referDTO.getKey());
                        }
                    }
                }

                // Presence follows LIVE, APPS or SETTINGS, held back within five seconds of a
                // local change.
                if (config.has(RequestConfig.RequestParam.LIVE) || config.has(RequestConfig.RequestParam.APPS) || config.has(RequestConfig.RequestParam.SETTINGS)) {
                    boolean doNotIncludeActiveProfile = (mLatestSetPresenceKey != null
                            && mLatestSetPresenceKey.getKey().equals(cachedReferDTO.getKey().getKey())
                            && System.currentTimeMillis() - mTimestampOfLatestSetPresence < SET_PRESENCE_TIMEOUT);
                    if (!doNotIncludeActiveProfile) {
                        cachedReferDTO.setActiveProfile(referDTO.getActiveProfile());
                    }
                    if (!doNotIncludeActiveProfile) {
                        cachedReferDTO.setReferState(referDTO.getReferState());
                    }
                }

                ContactDTO contact = new ContactDTO();
                contact.setFirstName(referDTO.getDescription());
                contact.setFixed(referDTO.getNumber());

                cachedReferDTO.setContact(contact);
            } else {
                // For a new refer a null profile list leaves any existing side map entry in place.
                if (config.has(RequestConfig.RequestParam.ALL) || config.has(RequestConfig.RequestParam.APPS) || config.has(RequestConfig.RequestParam.SETTINGS)) {
                    synchronized (mProfilesKeyMap) {
                        if (referDTO.getProfiles() != null) {
                            mProfilesKeyMap.put(referDTO.getKey(), referDTO.getProfiles());
                        }
                    }
                }
                synchronized (mReferKeyMap) {
                    mReferKeyMap.put(referDTO.getKey(), referDTO);
                }

                ContactDTO contact = new ContactDTO();
                contact.setFirstName(referDTO.getDescription());
                contact.setFixed(referDTO.getNumber());

                referDTO.setContact(contact);
            }
        }
        if (referDTO != null && mReferKeyMap.containsKey(referDTO.getKey())) {
            return mReferKeyMap.get(referDTO.getKey());
        } else {
            return null;
        }
    }

    @Override
    public SessionDTO getSession() {
        synchronized (mLoggedInSession) {
            // update with the latest knowledge of the extension
            if (mLoggedInSession.get() != null) {
                ExtensionDTO extensionDTO = mLoggedInSession.get().getExtension();
                if (mExtensionKeyMap.containsKey(extensionDTO.getKey())) {
                    mLoggedInSession.get().setExtension(mExtensionKeyMap.get(mLoggedInSession.get().getExtension().getKey()));
                }
            }
            return mLoggedInSession.get();
        }
    }

    @Override
    public SessionDTO updateSession(RequestConfig config, SessionDTO sessionDTO) {
        LOG.debug("SetSessionDTO Setting... sessionDTO: " + sessionDTO);
        synchronized (mLoggedInSession) {
            if (sessionDTO == null) {
                return null;
            }
            ExtensionDTO extensionDTO = sessionDTO.getExtension();
            if (extensionDTO == null) {
                LOG.error("Received session but sessions extension was null");
                return null;
            }
            updateExtension(config, extensionDTO);
            mLoggedInSession.set(sessionDTO);
        }
        return getSession();
    }

    @Override
    public void clearSession() {
        mLoggedInSession = new AtomicReference<>();
    }

    @Override
    public void deleteAllVoiceMessagesInCallRecords(ExtensionEntityKey extensionEntityKey) {
        List<CallRecordDTO> cachedCallRecordDTOs = getExtensionCallRecords(extensionEntityKey.getKey());
        if (cachedCallRecordDTOs != null) {
            for (CallRecordDTO callRecordDTO: cachedCallRecordDTOs) {
                if (callRecordDTO.getVoiceMessage() != null) {
                    callRecordDTO.setVoiceMessage(null);
                }
            }
        }
    }

    @Override
    public void deleteVoicemessage(ExtensionEntityKey extensionEntityKey, String uniqueId) {
        if (getSession() != null) {
            List<VoiceMessageDTO> voicemessages = getSession().getExtension().getVoiceMessages();
            if (voicemessages != null) {
                for (VoiceMessageDTO voiceMessageDTO : voicemessages) {
                    if (voiceMessageDTO.getUniqueId().equals(uniqueId)) {
                        voicemessages.remove(voiceMessageDTO);
                        // Stops right after the removal; a for-each that goes on after removing
                        // from an ArrayList can throw ConcurrentModificationException.
                        break;
                    }
                }
            }
            List<CallRecordDTO> cachedCallRecordDTOs = getExtensionCallRecords(extensionEntityKey.getKey());
            if (cachedCallRecordDTOs != null) {
                for (CallRecordDTO callRecordDTO: cachedCallRecordDTOs) {
                    if (callRecordDTO.getVoiceMessage() != null && callRecordDTO.getVoiceMessage().getUniqueId().equals(uniqueId)) {
                        callRecordDTO.setVoiceMessage(null);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public List<VoiceMessageDTO> getVoiceMessages() {
        if (getSession() != null) {
            return getSession().getExtension().getVoiceMessages();
        }
        return null;
    }

    @Override
    public List<VoiceMessageDTO> getVoiceMessages(VoicemailEntityKey voicemailEntityKey) {
        if (voicemailEntityKey != null && mVoicemailKeyMap != null && mVoicemailKeyMap.containsKey(voicemailEntityKey)) {
            VoicemailDTO voicemailDTO;
            synchronized (mVoicemailKeyMap) {
                voicemailDTO = mVoicemailKeyMap.get(voicemailEntityKey);
            }
            if (voicemailDTO != null) {
                return voicemailDTO.getVoiceMessages();
            }
        }
        return null;
    }

    @Override
    public List<VoiceMessageDTO> getVoiceMessages(NumberDTO... numberDTOs) {
        if (getSession() != null) {
            List<VoiceMessageDTO> voiceMessageDTOs = new LinkedList<>();

            List<VoiceMessageDTO> cachedVoiceMessages =
                    mLoggedInSession.get().getExtension().getVoiceMessages();

            if (cachedVoiceMessages != null) {
                for (VoiceMessageDTO cachedVoiceMessageDTO : cachedVoiceMessages) {
                    for (NumberDTO numberDTO : numberDTOs) {
                        if (numberDTO != null) {
                            NumberDTO voiceMessageNumberDTO = new TvxNumber(cachedVoiceMessageDTO.getNumber(), null).getNumberDTO();

                            boolean equal = Utils.Companion.checkIfNumberDTOMatchesNumberinNumberDTO(voiceMessageNumberDTO, numberDTO);

                            if (equal) {
                                voiceMessageDTOs.add(cachedVoiceMessageDTO);
                            }
                        }
                    }
                }
                return voiceMessageDTOs;
            }
        }
        return null;
    }

    @Override
    public VoicemailDTO updateVoicemail(RequestConfig config, VoicemailDTO voicemailDTO) {
        if (voicemailDTO != null && voicemailDTO.getKey() != null) {
            VoicemailDTO cachedVoicemailDTO = null;
            synchronized (mVoicemailKeyMap) {
                if (mVoicemailKeyMap.containsKey(voicemailDTO.getKey())) {
                    cachedVoicemailDTO = mVoicemailKeyMap.get(voicemailDTO.getKey());
                }
            }

            if (cachedVoicemailDTO != null) {
                if (config != null) {
                    if (config.has(RequestConfig.RequestParam.ALL)) {
                        cachedVoicemailDTO.setSettings(voicemailDTO.getSettings());
                    }
                    if (config.has(RequestConfig.RequestParam.CONTACT)) {
                        cachedVoicemailDTO.setContact(voicemailDTO.getContact());
                        cachedVoicemailDTO.setDescription(voicemailDTO.getDescription());
                    }
                }

                // Runs after the CONTACT branch, so a non-empty incoming description always wins;
                // with CONTACT an empty one also replaces the cached description.
                if (voicemailDTO.getDescription() != null && !voicemailDTO.getDescription().isEmpty()) {
                    cachedVoicemailDTO.setDescription(voicemailDTO.getDescription());
                }

                cachedVoicemailDTO.setCountry(voicemailDTO.getCountry());

                cachedVoicemailDTO.setNumber(voicemailDTO.getNumber());

                cachedVoicemailDTO.setProfiles(voicemailDTO.getProfiles());

                cachedVoicemailDTO.setVoiceMessages(voicemailDTO.getVoiceMessages());
            } else {
                synchronized (mVoicemailKeyMap) {
                    mVoicemailKeyMap.put(voicemailDTO.getKey(), voicemailDTO);
                }
            }

        }
        if (voicemailDTO != null && mVoicemailKeyMap.containsKey(voicemailDTO.getKey())) {
            return mVoicemailKeyMap.get(voicemailDTO.getKey());
        } else {
            return null;
        }
    }

    @Override
    public List<VoicemailDTO> updateVoicemails(RequestConfig config, Collection<VoicemailDTO> voicemailDTOs) {
        if (voicemailDTOs != null) {
            for (VoicemailDTO voicemailDTO : voicemailDTOs) {
                updateVoicemail(config, voicemailDTO);
            }
            removeVoicemails(voicemailDTOs);
        }
        return getVoicemails();
    }


    @Override
    public VoicemailSettingsDTO updateVoiceMailSettings(ExtensionEntityKey extensionEntityKey, VoicemailSettingsDTO voicemailSettingsDTO) {
        if (voicemailSettingsDTO != null) {
            synchronized (mVoicemailKeyMap) {
                mVoicemailsettingsKeyMap.put(extensionEntityKey, voicemailSettingsDTO);
            }
            return mVoicemailsettingsKeyMap.get(extensionEntityKey);
        } else {
            return null;
        }
    }

    @Override
    public VoicemailSettingsDTO getVoiceMailSettings(ExtensionEntityKey extensionEntityKey) {

        if (mVoicemailsettingsKeyMap.containsKey(extensionEntityKey)) {
            return mVoicemailsettingsKeyMap.get(extensionEntityKey);
        }
        return null;
    }

    @Override
    public List<VoicemailDTO> getVoicemails() {
        synchronized (mVoicemailKeyMap) {
            if (mVoicemailKeyMap != null) {
                return new LinkedList<>(mVoicemailKeyMap.values());
            } else {
                return new LinkedList<>();
            }
        }
    }

    /**
     * Collects and removes absent voicemails inside one lock on the voicemail map.
     */
    private void removeVoicemails(Collection<VoicemailDTO> voicemailDTOs) {
        if (voicemailDTOs != null) {
            Map<VoicemailEntityKey, VoicemailDTO> changedKeyMap = new HashMap<>();
            for (VoicemailDTO voicemailDTO : voicemailDTOs) {
                VoicemailEntityKey cachedKey = voicemailDTO.getKey();
                changedKeyMap.put(cachedKey, voicemailDTO);
            }

            List<VoicemailDTO> keysToRemove = new LinkedList<>();
            synchronized (mVoicemailKeyMap) {
                for (VoicemailEntityKey cacheKey : mVoicemailKeyMap.keySet()) {
                    if (!changedKeyMap.containsKey(cacheKey)) {
                        keysToRemove.add(mVoicemailKeyMap.get(cacheKey));
                    }
                }

                for (VoicemailDTO keyToRemove : keysToRemove) {
                    mVoicemailKeyMap.remove(keyToRemove.getKey());
                }
            }
        }
    }

    @Override
    public VoicemailDTO getVoicemail(VoicemailEntityKey voicemailEntityKey) {
        if (mVoicemailKeyMap.containsKey(voicemailEntityKey)) {
            return mVoicemailKeyMap.get(voicemailEntityKey);
        }

        return null;
    }

    @Override
    public VoicemailDTO getVoicemail(NumberDTO numberDTO) {
        if (numberDTO != null && numberDTO.getNumber() != null) {
            for (VoicemailDTO voicemailDTO : mVoicemailKeyMap.values()) {
                if (voicemailDTO.getNumber() != null && voicemailDTO.getNumber().getNumber() != null &&
                        voicemailDTO.getNumber().getNumber().equals(numberDTO.getNumber())) {
                    return voicemailDTO;
                }
            }
        }
        return null;
    }

    @Override
    public byte[] getVoiceMessageSound(String uniqueID) {
        if (mVoicemessageKeyMap.containsKey(uniqueID)) {
            return mVoicemessageKeyMap.get(uniqueID);
        }
        return null;
    }

    @Override
    public void updateVoiceMessageSound(String uniqueID, byte[] voicemessagesound) {
        synchronized (mVoicemessageKeyMap) {
            mVoicemessageKeyMap.put(uniqueID, voicemessagesound);
        }
    }

    @Override
    public void updateCalendarDTO(QueueEntityKey queueEntityKey, CalendarDTO calendarDTO) {
        if (calendarDTO != null) {
            synchronized (mCalendarKeyMap) {
                mCalendarKeyMap.put(queueEntityKey, calendarDTO);
            }
        }
    }

    @Override
    public CalendarDTO getCalendar(QueueEntityKey queueEntityKey) {
        if (queueEntityKey == null) {
            return null;
        }
        synchronized (mCalendarKeyMap) {
            return mCalendarKeyMap.get(queueEntityKey);
        }
    }

    @Override
    public ClientDTO updateClient(ClientDTO clientDTO, ClientDTO.ClientType clientType) {
        if (clientType == ClientDTO.ClientType.ANDROID) {
            mClient.set(clientDTO);
        } else if (clientType == ClientDTO.ClientType.ANDROID_SOFTPHONE) {
            mVoipClient.set(clientDTO);
        }
        return clientDTO;
    }

    @Override
    public ClientDTO getClient(ClientDTO.ClientType clientType) {
        if (clientType == ClientDTO.ClientType.ANDROID) {
            return mClient.get();
        } else if (clientType == ClientDTO.ClientType.ANDROID_SOFTPHONE) {
            return mVoipClient.get();
        }
        return null;
    }

    @Override
    public PbxLicenseProductDTO getPBXlicense() {
        return mPbxLicenseProductDTO.get();
    }

    @Override
    public PbxLicenseProductDTO updatePBXLicense(PbxLicenseProductDTO pbxLicenseProductDTO) {
        mPbxLicenseProductDTO.set(pbxLicenseProductDTO);
        return pbxLicenseProductDTO;
    }

    @Override
    public List<ChatSessionDTO> updateChatSessions(RequestConfig config, Collection<ChatSessionDTO> chatSessionDTOs) {
        if (chatSessionDTOs != null ) {
            for (ChatSessionDTO chatSessionDTO : chatSessionDTOs) {
                updateChatSession(config, chatSessionDTO);
            }
            removeOldChatSessions(chatSessionDTOs, this.mChatSessionKeyMap);
        }
        if (chatSessionDTOs != null) {
            return new LinkedList<>(chatSessionDTOs);
        } else {
            return new LinkedList<>();
        }
    }

    @Override
    public List<ChatSessionDTO> getChatSessions() {
        synchronized (mChatSessionKeyMap) {
            if (mChatSessionKeyMap != null && mChatSessionKeyMap.size() > 0) {
                return new LinkedList<>(mChatSessionKeyMap.values());
            }
        }
        return new LinkedList<>();
    }

    @Override
    public List<ChatSessionDTO> getChatSessionsWithoutAgentChatSessions() {
        synchronized (mChatSessionKeyMap) {
            if (mChatSessionKeyMap != null && mChatSessionKeyMap.size() > 0) {
                List<ChatSessionDTO> chatSessionsWithoutAgents = new LinkedList<>();
                for(ChatSessionDTO sessionDTO : mChatSessionKeyMap.values()){
                    if(sessionDTO.getRoomType() != RoomType.EXTERNAL) {
                        chatSessionsWithoutAgents.add(sessionDTO);
                    }
                }
                return chatSessionsWithoutAgents;
            }
        }
        return new LinkedList<>();
    }

    @Override
    public ChatSessionDTO getChatSession(ChatSessionEntityKey chatSessionEntityKey) {
        if (mChatSessionKeyMap != null && mChatSessionKeyMap.containsKey(chatSessionEntityKey)) {
            synchronized (mChatSessionKeyMap) {
                return mChatSessionKeyMap.get(chatSessionEntityKey);
            }
        } else {
            return null;
        }
    }

    @Override
    public ChatSessionDTO deleteChatSession(ChatSessionEntityKey chatSessionEntityKey) {
        if (mChatSessionKeyMap != null) {
            synchronized (mChatSessionKeyMap) {
                return mChatSessionKeyMap.remove(chatSessionEntityKey);
            }
        } else {
            return null;
        }
    }

    @Override
    public List<ChatSessionDTO> getPublicChatSessions() {
        if (mPublicChatSessionKeyMap != null && mPublicChatSessionKeyMap.size() > 0) {
            synchronized (mPublicChatSessionKeyMap) {
                return new LinkedList<>(mPublicChatSessionKeyMap.values());
            }

        } else {
            return new LinkedList<>();
        }
    }

    @Override
    public ChatSessionDTO updateChatSession(RequestConfig config, ChatSessionDTO chatSessionDTO) {
        if (!mChatSessionKeyMap.containsKey(chatSessionDTO.getKey())) {
            synchronized (mChatSessionKeyMap) {
                mChatSessionKeyMap.put(chatSessionDTO.getKey(), chatSessionDTO);
                return chatSessionDTO;
            }
        }

        ChatSessionDTO existingData;
        synchronized (mChatSessionKeyMap) {
            existingData = mChatSessionKeyMap.get(chatSessionDTO.getKey());
        }
        if (existingData != null) {
            existingData.setRoomType(chatSessionDTO.getRoomType());
            // the name is only replaced when missing or when contact data was requested
            if (existingData.getName() == null || config.has(RequestConfig.RequestParam.CONTACT)) {
                existingData.setName(chatSessionDTO.getName());
            }
            existingData.setChatArchived(chatSessionDTO.getChatArchived());
            existingData.setRoomDescription(chatSessionDTO.getRoomDescription());
            existingData.setChatMuted(chatSessionDTO.getChatMuted());

            existingData.setAdmins(chatSessionDTO.getAdmins());

            existingData.setLastReadMessage(chatSessionDTO.getLastReadMessage());
            existingData.setLatestMessage(chatSessionDTO.getLatestMessage());
            existingData.setRoomImageResource(chatSessionDTO.getRoomImageResource());
            // Members change only when contact data was requested, so a partial fetch keeps the
            // list.
            if (config.has(RequestConfig.RequestParam.CONTACT)) {
                existingData.setMembers(chatSessionDTO.getMembers());
            }
            existingData.setNumberOfUnreadMessages(chatSessionDTO.getNumberOfUnreadMessages());
            existingData.setNumberOfActiveMembers(chatSessionDTO.getNumberOfActiveMembers());
        }
        return existingData;
    }

    @Override
    public ChatSessionDTO updateChatArchivedStatus(ChatSessionEntityKey chatSessionEntityKey, ChatArchivedDTO chatArchive) {
        if (mChatSessionKeyMap.containsKey(chatSessionEntityKey)) {
            synchronized (mChatSessionKeyMap) {
                ChatSessionDTO existingChatSessionDTO = mChatSessionKeyMap.get(chatSessionEntityKey);
                if (existingChatSessionDTO != null) {
                    existingChatSessionDTO.setChatArchived(chatArchive);
                    mChatSessionKeyMap.put(chatSessionEntityKey, existingChatSessionDTO);
                    return existingChatSessionDTO;
                }
            }
        }
        throw new NotFoundException("ChatSession Not Found");
    }

    @Override
    public ChatSessionDTO updateChatMuteStatus(ChatSessionEntityKey chatSessionEntityKey, ChatMutedDTO chatMuted) {
        if (mChatSessionKeyMap.containsKey(chatSessionEntityKey)) {
            synchronized (mChatSessionKeyMap) {
                ChatSessionDTO existingChatSessionDTO = mChatSessionKeyMap.get(chatSessionEntityKey);
                if (existingChatSessionDTO != null) {
                    existingChatSessionDTO.setChatMuted(chatMuted);
                    mChatSessionKeyMap.put(chatSessionEntityKey, existingChatSessionDTO);
                    return existingChatSessionDTO;
                }
            }
        }
        throw new NotFoundException("ChatSession Not Found");
    }

    @Override
    public List<ChatSessionDTO> updatePublicChatSessions(RequestConfig config, Collection<ChatSessionDTO> chatSessionDTOs) {
        if (chatSessionDTOs != null ) {
            for (ChatSessionDTO chatSessionDTO : chatSessionDTOs) {
                updatePublicChatSession(config, chatSessionDTO);
            }
            removeOldChatSessions(chatSessionDTOs, this.mPublicChatSessionKeyMap);
        }
        return getPublicChatSessions();
    }

    /**
     * Shared by the private and public maps: keys absent from the incoming collection are
     * collected first, then removed under the map's lock.
     */
    private void removeOldChatSessions(Collection<ChatSessionDTO> chatSessionDTOs, Map<ChatSessionEntityKey, ChatSessionDTO> cache) {
        if (chatSessionDTOs != null) {
            Map<ChatSessionEntityKey, ChatSessionDTO> changedKeyMap = new HashMap<>();
            for (ChatSessionDTO chatSessionDTO : chatSessionDTOs) {
                ChatSessionEntityKey cachedKey = chatSessionDTO.getKey();
                changedKeyMap.put(cachedKey, chatSessionDTO);
            }

            List<ChatSessionDTO> keysToRemove = new LinkedList<>();
            for (ChatSessionEntityKey cacheKey : cache.keySet()) {
                if (!changedKeyMap.containsKey(cacheKey)) {
                    keysToRemove.add(cache.get(cacheKey));
                }
            }

            synchronized (cache) {
                for (ChatSessionDTO keyToRemove : keysToRemove) {
                    cache.remove(keyToRemove.getKey());
                }
            }
        }
    }

    @Override
    public ChatSessionDTO getPublicChatSession(ChatSessionEntityKey chatSessionEntityKey) {
        synchronized (mPublicChatSessionKeyMap) {
            if (mPublicChatSessionKeyMap != null && mPublicChatSessionKeyMap.containsKey(chatSessionEntityKey)) {
                return mPublicChatSessionKeyMap.get(chatSessionEntityKey);
            } else {
                return null;
            }
        }
    }

    @Override
    public ChatSessionDTO updatePublicChatSession(RequestConfig config, ChatSessionDTO chatSessionDTO) {
        if (!mPublicChatSessionKeyMap.containsKey(chatSessionDTO.getKey())) {
            synchronized (mPublicChatSessionKeyMap) {
                mPublicChatSessionKeyMap.put(chatSessionDTO.getKey(), chatSessionDTO);
                return chatSessionDTO;
            }
        }

        ChatSessionDTO existingPublicData;
        synchronized (mPublicChatSessionKeyMap) {
            existingPublicData = mPublicChatSessionKeyMap.get(chatSessionDTO.getKey());
        }
        if (existingPublicData != null) {
            existingPublicData.setRoomType(chatSessionDTO.getRoomType());
            existingPublicData.setName(chatSessionDTO.getName());
            existingPublicData.setRoomDescription(chatSessionDTO.getRoomDescription());
            existingPublicData.setChatMuted(chatSessionDTO.getChatMuted());
            existingPublicData.setAdmins(chatSessionDTO.getAdmins());
            existingPublicData.setRoomImageResource(chatSessionDTO.getRoomImageResource());
            existingPublicData.setLastReadMessage(chatSessionDTO.getLastReadMessage());
            existingPublicData.setLatestMessage(chatSessionDTO.getLatestMessage());
            existingPublicData.setMembers(chatSessionDTO.getMembers());
            existingPublicData.setNumberOfActiveMembers(chatSessionDTO.getNumberOfActiveMembers());
            existingPublicData.setNumberOfUnreadMessages(chatSessionDTO.getNumberOfUnreadMessages());
        }
        return existingPublicData;
    }
    //chat conference
    @Override
    public ConferenceDTO getChatConference(String meetingCode) {
        // Meeting codes tied to a chat session are checked first, resolving through
        // mChatConferenceKeyMap. Otherwise the code's conference key resolves through
        // mConferenceKeyMap. Null code or unknown code gives null.
        if (meetingCode != null) {
            ConferenceDTO conferenceDTO = null;
            ChatSessionEntityKey chatSessionEntityKey = null;
            ConferenceEntityKey conferenceEntityKey = null;
            if (mChatConferenceMeetingCodeChatSessionKeyMap.containsKey(meetingCode)) {
                synchronized (mChatConferenceMeetingCodeChatSessionKeyMap) {
                    chatSessionEntityKey = mChatConferenceMeetingCodeChatSessionKeyMap.get(meetingCode);
                }
                if (chatSessionEntityKey != null) {
                    synchronized (mChatConferenceKeyMap) {
                        conferenceDTO = mChatConferenceKeyMap.get(chatSessionEntityKey);
                        return conferenceDTO;
                    }
                }
            }
            // Reached only when the code has no chat session mapping.
            if (mChatConferenceMeetingCodeConferenceKeyMap.containsKey(meetingCode)) {
                synchronized (mChatConferenceMeetingCodeConferenceKeyMap) {
                    conferenceEntityKey = mChatConferenceMeetingCodeConferenceKeyMap.get(meetingCode);
                }
                if (conferenceEntityKey != null) {
                    synchronized (mChatConferenceKeyMap) {
                        conferenceDTO = mConferenceKeyMap.get(conferenceEntityKey);
                    }
                    return conferenceDTO;
                } else {
                    return null;
                }
            }
        }
        return null;
    }

    @Override
    public ConferenceDTO getChatConference(ChatSessionEntityKey chatConferenceEntityKey) {
        return mChatConferenceKeyMap.get(chatConferenceEntityKey);
    }

    @Override
    public ConferenceDTO updateChatConference(RequestConfig config, ConferenceDTO chatConferenceDTO, String meetingCode) {
        if (chatConferenceDTO.getChatSessionId() != null) {
            // The id is parsed with Integer.parseInt, so a non-numeric id throws
            // NumberFormatException.
            ChatSessionEntityKey chatSessionEntityKey = new ChatSessionEntityKey(Integer.parseInt(chatConferenceDTO.getChatSessionId()));
            if (!mChatConferenceMeetingCodeChatSessionKeyMap.containsKey(meetingCode)) {
                synchronized (mChatConferenceMeetingCodeChatSessionKeyMap) {
                    mChatConferenceMeetingCodeChatSessionKeyMap.put(meetingCode, chatSessionEntityKey);
                }
            }
            return updateChatConference(config, chatConferenceDTO, chatSessionEntityKey);
        } else {
            if (!mChatConferenceMeetingCodeConferenceKeyMap.containsKey(meetingCode)) {
                synchronized (mChatConferenceMeetingCodeConferenceKeyMap) {
                    mChatConferenceMeetingCodeConferenceKeyMap.put(meetingCode, chatConferenceDTO.getKey());
                }
            }
            return updateConference(config, chatConferenceDTO);
        }

    }

    @Override
    public ConferenceDTO updateChatConference(RequestConfig config, ConferenceDTO chatConferenceDTO, ChatSessionEntityKey chatSessionEntityKey) {
        if (chatConferenceDTO != null && chatConferenceDTO.getKey() != null) {
            ConferenceDTO cachedChatConferenceDTO = null;
            if (mChatConferenceKeyMap.containsKey(chatSessionEntityKey)) {
                synchronized (mChatConferenceKeyMap) {
                    cachedChatConferenceDTO = mChatConferenceKeyMap.get(chatSessionEntityKey);
                }
            }

            if(cachedChatConferenceDTO != null){
                // With LIVE, members are sorted by connection time in the incoming list itself,
                // then that list and the state are set.
                if (config != null && config.has(RequestConfig.RequestParam.LIVE)) {
                    List conferenceMemberDTOs = null;
                    if (chatConferenceDTO.getConferenceMembers() != null) {
                        conferenceMemberDTOs = chatConferenceDTO.getConferenceMembers();
                        Collections.sort(conferenceMemberDTOs, Comparators.SortMode.CONFERENCE_CONNECTION_TIME.getComparator());
                    }
                    cachedChatConferenceDTO.setConferenceMembers(conferenceMemberDTOs);
                    cachedChatConferenceDTO.setState(chatConferenceDTO.getState());
                }
                if (chatConferenceDTO.getNumber() != null){
                    cachedChatConferenceDTO.setNumber(chatConferenceDTO.getNumber());
                }
                if (chatConferenceDTO.getName() != null){
                    cachedChatConferenceDTO.setName(chatConferenceDTO.getName());
                }

                if (chatConferenceDTO.getMeetingCode() != null) {
                    cachedChatConferenceDTO.setMeetingCode(chatConferenceDTO.getMeetingCode());
                }
                // The pin is always copied, even when null.
                cachedChatConferenceDTO.setPin(chatConferenceDTO.getPin());
                // Profiles are replaced only when the cached conference already has a list; a
                // cached null list stays null.
                if (cachedChatConferenceDTO.getProfiles() != null){
                    cachedChatConferenceDTO.setProfiles(chatConferenceDTO.getProfiles());
                }
                return cachedChatConferenceDTO;

            } else {
                synchronized (mChatConferenceKeyMap) {
                    mChatConferenceKeyMap.put(chatSessionEntityKey, chatConferenceDTO);
                }
                return chatConferenceDTO;
            }

        } else {
            return null;
        }
    }

    @Override
    public ConferenceDTO updateConference(RequestConfig config, ConferenceDTO conferenceDTO) {
        if (conferenceDTO != null && conferenceDTO.getKey() != null) {
            ConferenceDTO cachedConferenceDTO = null;
            if (mConferenceKeyMap.containsKey(conferenceDTO.getKey())) {
                synchronized (mConferenceKeyMap) {
                    cachedConferenceDTO = mConferenceKeyMap.get(conferenceDTO.getKey());
                }
            }

            if(cachedConferenceDTO != null){
                if (config != null && config.has(RequestConfig.RequestParam.LIVE)) {
                    if (conferenceDTO.getConferenceMembers() != null) {
                        Collections.sort(conferenceDTO.getConferenceMembers(), Comparators.SortMode.CONFERENCE_CONNECTION_TIME.getComparator());
                    }
                    cachedConferenceDTO.setConferenceMembers(conferenceDTO.getConferenceMembers());
                    cachedConferenceDTO.setState(conferenceDTO.getState());
                }
                if (conferenceDTO.getNumber() != null){
                    cachedConferenceDTO.setNumber(conferenceDTO.getNumber());
                }
                if (conferenceDTO.getName() != null){
                    cachedConferenceDTO.setName(conferenceDTO.getName());
                }

                cachedConferenceDTO.setPin(conferenceDTO.getPin());
                if (cachedConferenceDTO.getProfiles() != null){
                    cachedConferenceDTO.setProfiles(conferenceDTO.getProfiles());
                }
                return cachedConferenceDTO;

            } else {
                synchronized (mConferenceKeyMap) {
                    mConferenceKeyMap.put(conferenceDTO.getKey(), conferenceDTO);
                }
                return conferenceDTO;
            }

        } else {
            return null;
        }
    }

    @Override
    public List<ConferenceDTO> updateConferences(RequestConfig config, Collection<ConferenceDTO> conferenceDTOs) {
        if (conferenceDTOs != null && config != null) {
            for (ConferenceDTO conferenceDTO : conferenceDTOs) {
                updateConference(config, conferenceDTO);
            }
            removeOldConferences(conferenceDTOs);
        }
        return getConferences();
    }

    /**
     * Collects absent conference keys, then removes them under the map lock.
     */
    private void removeOldConferences(Collection<ConferenceDTO> conferenceDTOs) {
        if (conferenceDTOs != null) {
            Map<ConferenceEntityKey, ConferenceDTO> changedKeyMap = new HashMap<>();
            for (ConferenceDTO conferenceDTO : conferenceDTOs) {
                ConferenceEntityKey cachedKey = conferenceDTO.getKey();
                changedKeyMap.put(cachedKey, conferenceDTO);
            }

            List<ConferenceDTO> keysToRemove = new LinkedList<>();
            for (ConferenceEntityKey cacheKey : mConferenceKeyMap.keySet()) {
                if (!changedKeyMap.containsKey(cacheKey)) {
                    keysToRemove.add(mConferenceKeyMap.get(cacheKey));
                }
            }

            synchronized (mConferenceKeyMap) {
                for (ConferenceDTO keyToRemove : keysToRemove) {
                    mConferenceKeyMap.remove(keyToRemove.getKey());
                }
            }
        }
    }

    @Override
    public ConferenceDTO getConference(ConferenceEntityKey conferenceEntityKey) {
        synchronized (mConferenceKeyMap) {
            if (conferenceEntityKey != null && mConferenceKeyMap.containsKey(conferenceEntityKey)) {
                return mConferenceKeyMap.get(conferenceEntityKey);
            } else {
                return null;
            }
        }
    }

    @Override
    public ConferenceDTO getConference(NumberDTO numberDTO) {
        if (numberDTO != null && numberDTO.getNumber() != null) {
            for (ConferenceDTO conferenceDTO : getConferences()) {
                if (conferenceDTO.getNumber() != null && conferenceDTO.getNumber().getE164() != null &&
                        conferenceDTO.getNumber().getE164().equals(numberDTO.getNumber())) {
                    return conferenceDTO;
                }
            }
        }
        return null;
    }

    @Override
    public List<ConferenceDTO> getConferences() {
        synchronized (mConferenceKeyMap) {
            if (mConferenceKeyMap != null && !mConferenceKeyMap.isEmpty()) {
                return new LinkedList<>(mConferenceKeyMap.values());
            } else {
                return new LinkedList<>();
            }
        }
    }

    @Override
    public CustomerDTO updateCustomer(RequestConfig config, CustomerDTO customerDTO) {
        mCustomer.set(customerDTO);
        return customerDTO;
    }

    @Override
    public CustomerDTO getCustomer() {
        return mCustomer.get();
    }

    @Override
    public List<SoundDTO> getSoundDTOs(boolean isProfile) {
        synchronized (mSoundDtosMap) {
            if (isProfile) {
                if (mSoundDtosMap.containsKey(PRIVATE_SOUNDS_KEY)) {
                    return mSoundDtosMap.get(PRIVATE_SOUNDS_KEY);
                }
            } else if (mSoundDtosMap.containsKey(NON_PRIVATE_SOUNDS_KEY)) {
                return mSoundDtosMap.get(NON_PRIVATE_SOUNDS_KEY);
            }

            return null;
        }
    }

    @Override
    public List<SoundDTO> updateSoundDTOs(List<SoundDTO> soundDTOs, boolean isProfile) {
        List<SoundDTO> privateLessSoundDTOs = new ArrayList<>();
        List<SoundDTO> privateSoundDTOs = new ArrayList<>();

        for (SoundDTO soundDTO : soundDTOs) {
            if (isProfile && soundDTO.getPrivateSound() != null && soundDTO.getPrivateSound()) {
                privateSoundDTOs.add(soundDTO);
            } else {
                privateLessSoundDTOs.add(soundDTO);
            }
        }

        synchronized (mSoundDtosMap) {
            if (isProfile) {
                mSoundDtosMap.put(PRIVATE_SOUNDS_KEY, privateSoundDTOs);
            }
            mSoundDtosMap.put(NON_PRIVATE_SOUNDS_KEY, privateLessSoundDTOs);
        }

        return getSoundDTOs(isProfile);
    }

    @Override
    public List<CallWidgetDTO> getCallWidgets() {
        synchronized (mCallWidgets) {
            return this.mCallWidgets;
        }
    }

    @Override
    public List<CallWidgetDTO> updateCallWidgets(List<CallWidgetDTO> callWidgetDTOs) {
        this.mCallWidgets = callWidgetDTOs;
        return this.mCallWidgets;
    }

    @Override
    public void updateOpenGraphDTOs(List<OpenGraphDTO> openGraphDTOs) {
        synchronized (mOpenGraphMap) {
            for (OpenGraphDTO openGraphDTO : openGraphDTOs) {
                mOpenGraphMap.put(openGraphDTO.getUrlString(), openGraphDTO);
            }
        }
    }

    @Override
    public OpenGraphDTO getOpenGraphDTO(String url) {
        synchronized (mOpenGraphMap) {
            return mOpenGraphMap.get(url);
        }
    }

    /**
     * Assigns a new empty map instead of clearing each entry.
     */
    private void clearExtensionCallRecordsByNumberCache() {
        synchronized (mExtensionCallRecordsByNumberKeyMap) {
            mExtensionCallRecordsByNumberKeyMap = new ConcurrentHashMap<>();
        }
    }

    @Override
    public void deleteContact(ContactEntityKey contactEntityKey, ExtensionEntityKey extensionEntityKey) {
        ContactDTO cachedContactDTO = null;
        if (mContactKeyMap.containsKey(contactEntityKey)) {
            synchronized (mContactKeyMap) {
                cachedContactDTO = mContactKeyMap.remove(contactEntityKey);
            }
        }
        if (cachedContactDTO != null) {
            NumberDTO mobileNumber = cachedContactDTO.getMobile();
            NumberDTO fixedNumber = cachedContactDTO.getFixed();
            synchronized (mNumberContactMap) {
                if (mobileNumber != null && mobileNumber.getNumber() != null) {
                    mNumberContactMap.remove(mobileNumber.getNumber());
                }

                if (fixedNumber != null && fixedNumber.getNumber() != null) {
                    mNumberContactMap.remove(fixedNumber.getNumber());
                }
            }
        }
        // call records may still refer to the removed contact
        clearExtensionCallRecordsCache(extensionEntityKey.getKey());
        // Replaces the whole by-number map, so records for every extension are dropped, not only
        // this one.
        clearExtensionCallRecordsByNumberCache();
    }

    @Override
    public void removeChatMessage(ChatSessionEntityKey chatSessionEntityKey, ChatMessageEntityKey chatMessageEntityKey, boolean update) {
        if (mChatMessagesKeyMap.containsKey(chatSessionEntityKey)) {
            Map<ChatMessageEntityKey, ChatMessageDTO> cachedChatSessionMessages;
            synchronized (mChatMessagesKeyMap) {
                cachedChatSessionMessages = mChatMessagesKeyMap.get(chatSessionEntityKey);
            }

            if (cachedChatSessionMessages != null && cachedChatSessionMessages.containsKey(chatMessageEntityKey)) {
                synchronized (mChatMessagesKeyMap) {
                    cachedChatSessionMessages.remove(chatMessageEntityKey);
                }
                if(update){
                    updateChatMessages(chatSessionEntityKey, new ArrayList<>(cachedChatSessionMessages.values()), null);
                }
            }
        }
    }

    @Override
    public boolean isChatSessionCached(ChatSessionEntityKey chatSessionEntityKey) {
        return mChatMessagesKeyMap.containsKey(chatSessionEntityKey);
    }

    @Override
    public List<ChannelDTO> updateCustomerWidgetChannels(List<ChannelDTO> channelDTOs) {
        if (channelDTOs != null) {
            mCustomerWidgetChannels.clear();
            for (ChannelDTO channelDTO : channelDTOs) {
                //add to cache
                updateCustomerWidgetChannelChatSessions(channelDTO, null, null);
            }
        } else {
            mCustomerWidgetChannels.clear();
        }
        return getCustomerWidgetChannels();
    }

    @Override
    public ChannelDTO updateCustomerWidgetChannelChatSessions(ChannelDTO channelDTO, List<ChatSessionDTO> chatSessionDTOs, RequestConfig config) {
        List<ChatSessionDTO> updatedChatSessionDTOs = new ArrayList<>();
        if (chatSessionDTOs == null) {
            chatSessionDTOs = channelDTO.getChatSessionDTOs();
        }
        // A new channel without sessions is returned right after being stored.
        if (!mCustomerWidgetChannels.containsKey(channelDTO.getKey())) {
            synchronized (mCustomerWidgetChannels) {
                mCustomerWidgetChannels.put(channelDTO.getKey(), channelDTO);
            }
            if (chatSessionDTOs == null) {
                return channelDTO;
            }
        } else {
            ChannelDTO existingChannelDTO;
            synchronized (mCustomerWidgetChannels) {
                existingChannelDTO = mCustomerWidgetChannels.get(channelDTO.getKey());
            }

            // Uuid and name are always refreshed, members only with CONTACT; with no sessions the
            // cached channel's session list is set to null.
            if (existingChannelDTO != null) {
                existingChannelDTO.setChannelUuid(channelDTO.getChannelUuid());
                existingChannelDTO.setChannelName(channelDTO.getChannelName());
                if (config != null && config.has(RequestConfig.RequestParam.CONTACT)) {
                    existingChannelDTO.setChannelMemberDTOs(channelDTO.getChannelMemberDTOs());
                }
                if (chatSessionDTOs == null) {
                    existingChannelDTO.setChatSessionDTOs(null);
                    return existingChannelDTO;
                }
            }
            channelDTO = existingChannelDTO;
        }

        // updateChatSession returns the cached instance for known sessions and the incoming one
        // for new sessions, so the channel list holds what the session map holds.
        for (ChatSessionDTO chatSessionDTO : chatSessionDTOs) {
            updatedChatSessionDTOs.add(updateChatSession(new RequestConfig(RequestConfig.RequestParam.CONTACT), chatSessionDTO));
        }

        if (channelDTO != null) {
            channelDTO.setChatSessionDTOs(updatedChatSessionDTOs);
        }

        return channelDTO;
    }

    @Override
    public List<ChannelDTO> getCustomerWidgetChannels() {
        synchronized (mCustomerWidgetChannels) {
            if (mCustomerWidgetChannels != null && mCustomerWidgetChannels.size() > 0) {
                return new LinkedList<>(mCustomerWidgetChannels.values());
            }
            return new LinkedList<>();
        }
    }

    @Override
    public ChannelDTO getCustomerWidgetChannel(ChannelEntityKey channelEntityKey) {
        if (mCustomerWidgetChannels != null) {
            return mCustomerWidgetChannels.get(channelEntityKey);
        } else {
            return null;
        }
    }

    @Override
    public void updateChatComments(ChatMessageEntityKey entityKey, List<ChatCommentDTO> chatCommentDTOs) {
        synchronized (mChatComments) {
            mChatComments.put(entityKey, chatCommentDTOs);
        }
    }

    @Override
    public void updatePostComments(ChatSessionEntityKey chatSessionEntityKey, ChatMessageEntityKey chatMessageEntityKey,
                                   List<ChatCommentDTO> postCommentsDTOs) {
        List<ChatMessageDTO> cachedChatMessageDtos = getChatMessages(chatSessionEntityKey, null);
        if (postCommentsDTOs != null) {
            for (ChatMessageDTO chatMessageDTO : cachedChatMessageDtos) {
                if (chatMessageDTO.getKey().equals(chatMessageEntityKey)) {
                    if (chatMessageDTO instanceof ChatPostDTO) {
                        ChatPostDTO chatPostDTO = (ChatPostDTO) chatMessageDTO;
                        chatPostDTO.setChatComments(postCommentsDTOs);
                        chatPostDTO.setCommentCount(postCommentsDTOs.size());
                    }
                }
            }
        }
    }

    @Override
    public List<ChatCommentDTO> getChatComments(ChatMessageEntityKey entityKey) {
        synchronized (mChatComments) {
            if (mChatComments.containsKey(entityKey)) {
                return mChatComments.get(entityKey);
            } else {
                return null;
            }
        }
    }

    @Override
    public void replaceChatMessages(ChatSessionEntityKey chatSessionEntityKey, List<ChatMessageDTO> chatMessageDTOs) {
        if (chatSessionEntityKey != null && chatMessageDTOs != null) {
            if(mChatMessagesKeyMap.get(chatSessionEntityKey) != null){
                synchronized (mChatMessagesKeyMap) {
                    mChatMessagesKeyMap.remove(chatSessionEntityKey);
                }
            }
            updateChatMessages(chatSessionEntityKey, chatMessageDTOs, null);
        }
    }

    /**
     * Creates the per-session and per-filter maps on first use, then adds messages by key, so a
     * repeated message replaces the earlier copy. The maps are stored back so a newly created one
     * is kept.
     */
    private void updateChatContent(ChatSessionEntityKey chatSessionEntityKey, List<ChatMessageDTO> chatMessageDTOs, ChatContentFilter chatContentFilter) {
        Map<ChatContentFilter, Map<ChatMessageEntityKey, ChatMessageDTO>> cachedFilteredChatMessages = mChatContentKeyMap.get(chatSessionEntityKey);
        if(cachedFilteredChatMessages == null){
            cachedFilteredChatMessages = new HashMap<>();
        }
        Map<ChatMessageEntityKey, ChatMessageDTO> cachedFilteredChatMessagePerTypeMap = cachedFilteredChatMessages.get(chatContentFilter);
        if(cachedFilteredChatMessagePerTypeMap == null){
            synchronized (cachedFilteredChatMessages){
                cachedFilteredChatMessages.put(chatContentFilter, new HashMap<>());
                cachedFilteredChatMessagePerTypeMap = cachedFilteredChatMessages.get(chatContentFilter);
            }

        }
        if(cachedFilteredChatMessagePerTypeMap != null) {
            synchronized (cachedFilteredChatMessagePerTypeMap) {
                for (ChatMessageDTO chatMessageDTO : chatMessageDTOs) {
                    cachedFilteredChatMessagePerTypeMap.put(chatMessageDTO.getKey(), chatMessageDTO);
                }
            }

            synchronized (cachedFilteredChatMessages) {
                cachedFilteredChatMessages.put(chatContentFilter, cachedFilteredChatMessagePerTypeMap);
            }

            synchronized (mChatContentKeyMap) {
                mChatContentKeyMap.put(chatSessionEntityKey, cachedFilteredChatMessages);
            }
        }
    }

    @Override
    public void updateChatMessages(ChatSessionEntityKey chatSessionEntityKey, List<ChatMessageDTO> chatMessageDTOs, ChatContentFilter chatContentFilter) {
        if (chatSessionEntityKey != null && chatMessageDTOs != null) {
            if(chatContentFilter != null){
                updateChatContent(chatSessionEntityKey, chatMessageDTOs, chatContentFilter);
                return;
            }
            Map<ChatMessageEntityKey, ChatMessageDTO> cachedChatMessages = mChatMessagesKeyMap.get(chatSessionEntityKey);
            synchronized (mChatMessagesKeyMap) {
                if (cachedChatMessages == null) {
                    cachedChatMessages = new HashMap<>();
                    for (ChatMessageDTO chatMessageDTO : chatMessageDTOs) {
                        cachedChatMessages.put(chatMessageDTO.getKey(), chatMessageDTO);
                    }
                    mChatMessagesKeyMap.put(chatSessionEntityKey, cachedChatMessages);
                } else {
                    for (ChatMessageDTO chatMessageDTO : chatMessageDTOs) {
                        cachedChatMessages.put(chatMessageDTO.getKey(), chatMessageDTO);
                    }
                    mChatMessagesKeyMap.put(chatSessionEntityKey, cachedChatMessages);
                }
            }

        }
    }

    @Override
    public void markAllMessagesAsReadInSession(ChatSessionEntityKey chatSessionEntityKey) {
        ChatSessionDTO chatSessionDTO = mChatSessionKeyMap.get(chatSessionEntityKey);
        if(chatSessionDTO != null){
            chatSessionDTO.setNumberOfUnreadMessages(0);
            synchronized (mChatSessionKeyMap) {
                mChatSessionKeyMap.put(chatSessionEntityKey, chatSessionDTO);
            }
        }

    }

    @Override
    public ChatSessionDetailsDTO updateChatDetails(ChatSessionEntityKey chatsessionKey, ChatSessionDetailsDTO chatSessionDetailsDTO) {
        synchronized (mChatDetailsKeyMap){
            if(chatsessionKey == null || chatSessionDetailsDTO == null)return null;

            mChatDetailsKeyMap.put(chatsessionKey, chatSessionDetailsDTO);
            return mChatDetailsKeyMap.get(chatsessionKey);
        }
    }

    @Override
    public ChatSessionDetailsDTO getChatDetails(ChatSessionEntityKey chatsessionKey) {
        synchronized (mChatDetailsKeyMap){
            if(mChatDetailsKeyMap.containsKey(chatsessionKey)){
                return mChatDetailsKeyMap.get(chatsessionKey);
            }else {
                return null;
            }
        }

    }

    @Override
    public List<ChatMessageDTO> getChatMessages(ChatSessionEntityKey chatSessionEntityKey, ChatContentFilter chatContentFilter) {
        Map<ChatMessageEntityKey, ChatMessageDTO> cachedChatMessages = null;

        if(chatContentFilter == null) {
            cachedChatMessages = mChatMessagesKeyMap.get(chatSessionEntityKey);
        }else {
            Map<ChatContentFilter, Map<ChatMessageEntityKey, ChatMessageDTO>> cachedFilteredChatMessages = null;
            cachedFilteredChatMessages = mChatContentKeyMap.get(chatSessionEntityKey);

            if(cachedFilteredChatMessages != null) {
                cachedChatMessages = cachedFilteredChatMessages.get(chatContentFilter);
            }
        }

        if (cachedChatMessages != null){
            return new ArrayList<>(cachedChatMessages.values());
        } else {
            return new ArrayList<>();
        }
    }

    @Override
    public HashMap<String, String> getGoogleSignInToken() {
        return tempSSOMap;
    }

    @Override
    public void setGoogleSignInToken(HashMap<String, String> signInTokenMap) {
        tempSSOMap = signInTokenMap;
    }

    public IntegrationAccessDTO getIntegrationAccessDTO() {
        return integrationAccessDTO;
    }

    public void setIntegrationAccessDTO(IntegrationAccessDTO integrationAccessDTO) {
        this.integrationAccessDTO = integrationAccessDTO;
    }

    @Override
    public IntegrationAccessDTO updateIntegrationAccessDTO(IntegrationAccessDTO mIntegrationAccessDTO) {
        setIntegrationAccessDTO(mIntegrationAccessDTO);
        return getIntegrationAccessDTO();
    }

    @Override
    public ColorThemeV2DTO updateColorTheme(ColorThemeV2DTO colorThemeV2DTO) {
        this.colorThemeV2DTO = colorThemeV2DTO;
        return this.colorThemeV2DTO;
    }

    @Override
    public ColorThemeV2DTO getColorTheme() {
        return this.colorThemeV2DTO;
    }

    @Override
    public OmniTicketDTO updateOmniTicket(OmniTicketDTO ticket) {
        // replace a cached ticket with the same key, otherwise add it
        boolean found = false;
        // Tickets are matched on their inner key strings. Every cached ticket with that key is
        // replaced at its position; when none matches, the ticket is appended.
        for(OmniTicketDTO omniTicketDTO : omniTickets){
            if(omniTicketDTO.getKey().getKey().equals(ticket.getKey().getKey())){
                int idx = omniTickets.indexOf(omniTicketDTO);
                omniTickets.set(idx, ticket);
                found = true;
            }
        }
        if(!found){
            omniTickets.add(ticket);
        }
        return ticket;
    }

    @Override
    public OmniTicketDTO getTicket(String ticketKey) {
        LOG.debug("### navigating getting cached ticket for "+ticketKey);
        if (ticketKey == null) return null;
        for (OmniTicketDTO itemDto : omniTickets) {
            if (ticketKey.equals(itemDto.getKey().getKey())) {
                return itemDto;
            }
        }
        return null;
    }

    @Override
    public List<OmniTicketDTO> updateOmniTickets(List<OmniTicketDTO> tickets, OmniMainFilter filter) {
        synchronized (omniTickets) {
            for (OmniTicketDTO ticket : tickets) {
                updateOmniTicket(ticket);
            }
            return getTickets(filter);
        }
    }

    @Override
    public void clearTickets() {
        omniTickets.clear();
    }

    @Override
    public List<OmniTicketEventDTO<?>> updateTicketEvents(OmniTicketEntityKey ticketKey, List<OmniTicketEventDTO<?>> events) {
        //ensure that we don't override an already cached list with an older list
        List<OmniTicketEventDTO<?>> cachedEvents = omniTicketEvents.get(ticketKey);
        // With 5 cached events and 3 incoming, the cached 5 are returned and kept; with 5 or more
        // incoming, they replace the cache.
        if (cachedEvents != null && events != null && cachedEvents.size() > events.size()) {
            return cachedEvents;
        }
        synchronized (omniTicketEvents) {
            omniTicketEvents.put(ticketKey, events);
            cachedEvents = omniTicketEvents.get(ticketKey);
        }

        if (cachedEvents != null) {
            return cachedEvents;
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * mine means OPEN and assigned to the logged-in extension key; unassigned means OPEN with no
     * assignee; any other filter accepts every ticket. The result is whether the ticket's inner
     * key is among those selected.
     */
    private boolean ticketMatchesFiltration(OmniTicketDTO ticket, OmniMainFilter filter) {
        List<OmniTicketDTO> ticketList;
        if (filter == OmniMainFilter.mine) {
            ticketList = omniTickets.stream().filter(omniTicketDTO -> {
                if (omniTicketDTO.getState() == OmniTicketDTO.TicketState.OPEN &&
                        omniTicketDTO.getAssignee() != null &&
                        omniTicketDTO.getAssignee().getKey() != null &&
                        omniTicketDTO.getAssignee().getKey().equals(ValtatixApplication.getLoggedInKey().getKey())) {
                    return true;
                }
                return false;
            }).collect(Collectors.toList());
        } else if (filter == OmniMainFilter.unassigned) {
            ticketList = omniTickets.stream().filter(omniTicketDTO ->
                    omniTicketDTO.getState() == OmniTicketDTO.TicketState.OPEN &&
                            omniTicketDTO.getAssignee() == null).collect(Collectors.toList());
        } else {
            ticketList = omniTickets;
        }

        return ticketList.stream().map(ticketDTO -> ticketDTO.getKey().getKey()).collect(Collectors.toList()).contains(ticket.getKey().getKey());
    }

    @Override
    public List<OmniTicketDTO> getTickets(OmniMainFilter filter) {
        synchronized (omniTickets) {
            LOG.debug("### load items search in cache getTickets");
            List<OmniTicketDTO> searchResult = omniTickets.stream().filter(ticketDTO ->
                    ticketMatchesFiltration(ticketDTO, filter)
            ).sorted(Comparator.comparing(OmniTicketDTO::getCreatedDate)).collect(Collectors.toList());
            Collections.reverse(searchResult);
            return searchResult;
        }
    }

    @Override
    public List<OmniTicketEventDTO<?>> getTicketEvents(OmniTicketEntityKey ticketKey) {
        List<OmniTicketEventDTO<?>> result = omniTicketEvents.get(ticketKey);
        if (result != null) {
            LOG.debug("### tickets getTicketEvents()"+result.size());
            return result;
        }
        LOG.debug("### tickets getTicketEvents() no events");
        return new ArrayList<>();
    }
}
